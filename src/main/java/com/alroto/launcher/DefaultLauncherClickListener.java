package com.alroto.launcher;

import android.app.Activity;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

/**
 * "Set as default launcher": opens the system's choice of home app and closes the dialog.
 */
final class DefaultLauncherClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final Activity activity;
	final MaterialDialog dialog;

	DefaultLauncherClickListener(LauncherSetting launcherSetting, Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		LauncherSetting.makeDefaultLauncherPre(activity);
		dialog.dismiss();
	}
}
