/*
 * Handles the confirm button of the desktop text size dialog. It reads the seek bar through
 * LauncherSetting's helpers, saves the size, updates the preference summary, and then closes the
 * dialog.
 */
package com.alroto.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;

final class DesktopTextSizeClickListener implements View.OnClickListener {
	final LauncherSetting launcherSetting;
	final Activity activity;
	final SeekBar seekBar;
	final MaterialDialog dialog;

	DesktopTextSizeClickListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar, MaterialDialog dialog) {
		this.launcherSetting = launcherSetting;
		this.activity = activity;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The computed value is stored divided by 100, e.g. 120 becomes 1.2f.
		SettingData.setDesktopTextSize(activity, (float) (LauncherSetting.getDesktopTextCaculate(seekBar) / 100.0));
		// The summary uses getDesktopTextShow plus a percent sign.
		launcherSetting.pref_desktop_text_size.setSummary(LauncherSetting.getDesktopTextShow(seekBar) + "%");
		// The dialog closes only after the setting and the summary are written.
		dialog.dismiss();
	}
}
