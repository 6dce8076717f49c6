/*
 * Click handler for a rating dialog's later button: it writes key_later_counts into the default
 * shared preferences of the activity it was given, then closes the dialog.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class RateLaterClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final Activity activity;
	final MaterialDialog dialog;

	RateLaterClickListener(LauncherSetting launcherSetting, Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// commit saves 8 under key_later_counts synchronously before the dialog closes.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
		.putInt("key_later_counts", 8).commit();
		dialog.dismiss();
	}
}
