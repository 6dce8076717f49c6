package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

// 重新显示引导页并关闭设置
final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$6(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// The flag is stored before finish so it is already saved once this screen closes.
		SettingData.setIsShowTeachingView(launcherSetting, true);
		launcherSetting.finish();
		return false;
	}
}
