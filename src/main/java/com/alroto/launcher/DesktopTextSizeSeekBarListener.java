/*
 * Seek bar listener that snaps the desktop label size to the value getDesktopTitleCaculate
 * computes from the bar and mTitlePart. It keeps that value in mDesktopTitleSize.
 */
package com.alroto.launcher;

import android.widget.SeekBar;

final class DesktopTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LauncherSetting launcherSetting;

	DesktopTextSizeSeekBarListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress below calls this method again with the snapped value. That value now equals
		// mDesktopTitleSize, so this check ends the loop.
		if (launcherSetting.mDesktopTitleSize != progress) {
			launcherSetting.mDesktopTitleSize = LauncherSetting.getDesktopTitleCaculate(seekBar, launcherSetting.mTitlePart);
			seekBar.setProgress(launcherSetting.mDesktopTitleSize);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
