/*
 * Click handler for a rating dialog's button that holds the activity and dialog it acts on.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class RateNowClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final Activity activity;
	final MaterialDialog dialog;

	RateNowClickListener(LauncherSetting launcherSetting, Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Runs the rating flow for the given activity, then closes the dialog.
	 */
	public void onClick(View v) {
		// LauncherSetting.rate runs while the dialog is still showing, and the dialog is dismissed
		// only after rate returns.
		LauncherSetting.rate(activity);
		dialog.dismiss();
	}
}
