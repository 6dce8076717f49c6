/*
 * Handles the rate button in the rate dialog: it calls LauncherSetting.rate with the stored
 * context and then closes the dialog, whose dismiss listener stops the star animation.
 */
package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.alroto.launcher.LauncherSetting;
import com.alroto.launcher.dialog.MaterialDialog;

final class RateButtonClickListener implements View.OnClickListener {
	final Context context;
	final MaterialDialog dialog;
	final FootMenuPreference preference;
	
	RateButtonClickListener(FootMenuPreference preference, Context context, MaterialDialog dialog) {
		this.preference = preference;
		this.context = context;
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
        LauncherSetting.rate(this.context);
        this.dialog.dismiss();
	}
}
