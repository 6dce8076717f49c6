/*
 * Dialog button handler that opens the system accessibility settings and then closes the dialog.
 * The settings page is started for a result with request code 2001, so the result comes back to
 * LauncherSetting tagged with that code.
 */
package com.alroto.launcher;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alroto.launcher.dialog.MaterialDialog;

final class AccessibilitySettingsClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final MaterialDialog dialog;

	AccessibilitySettingsClickListener(LauncherSetting launcherSetting, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		launcherSetting.startActivityForResult(intent, 2001);

		dialog.dismiss();		
	}
}
