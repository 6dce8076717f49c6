package com.alroto.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;

final class HideNotificationBarConfirmListener implements View.OnClickListener {
	final Context context;
	final CheckBoxPreference preference;
	final MaterialDialog dialog;

	HideNotificationBarConfirmListener(Context context, CheckBoxPreference preference, MaterialDialog dialog) {
		this.context = context;
		this.preference = preference;
		this.dialog = dialog;
	}

	/**
	 * The static flag, stored setting and check box are all updated so the running launcher and
	 * saved state match.
	 */
	public void onClick(View v) {
		Workspace.mSwipeGestureOn = true;
		// "1" is the value stored under the swipe-down gesture key.
		SettingData.setGuestureAction(context, "pref_guesture_swipe_down", "1");
		preference.setChecked(true);
		dialog.dismiss();
	}
}
