package com.alroto.launcher;

import android.app.Activity;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

/**
 * "Set as default launcher": opens the system's choice of home app and closes the dialog.
 */
final class LauncherSetting$95 implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final Activity activity;
	final MaterialDialog dialog;

	LauncherSetting$95(LauncherSetting launcherSetting, Activity activity, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		LauncherSetting.makeDefaultLauncherPre(activity);
		dialog.dismiss();
	}
}
