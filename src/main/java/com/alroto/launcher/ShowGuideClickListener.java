/*
 * Preference click handler that sets the flag to show the teaching view again and then finishes
 * the settings activity.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

// 重新显示引导页并关闭设置
final class ShowGuideClickListener implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	ShowGuideClickListener(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		SettingData.setIsShowTeachingView(launcherSetting, true);
		// The flag is written before finish, so it is already stored when the settings screen
		// closes.
		launcherSetting.finish();
		return false;
	}
}
