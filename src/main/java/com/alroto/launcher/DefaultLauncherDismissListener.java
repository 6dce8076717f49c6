package com.alroto.launcher;

import android.content.DialogInterface;

/**
 * When the "set as default launcher" dialog closes, the switch shows whether this launcher really
 * is the default home.
 */
final class DefaultLauncherDismissListener implements DialogInterface.OnDismissListener {
	final LauncherSetting launcherSetting;

	DefaultLauncherDismissListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public void onDismiss(DialogInterface dialog) {
		launcherSetting.pref_set_default_launcher.setChecked(LauncherSetting.isDefaultLauncher(launcherSetting));
	}
}
