/*
 * Preference click handler that logs the click and opens the desktop icon size setting, passing
 * along the pref_desktop_icon_scale preference.
 */
package com.alroto.launcher;

import android.preference.Preference;

// 设置菜单-桌面-桌面图标大小
final class DesktopIconScaleClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	DesktopIconScaleClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		launcherSetting.showDesktopIconScaleSet(launcherSetting, launcherSetting.pref_desktop_icon_scale);

		// False leaves the click to the preference's default handling.
		return false;
	}
}
