package com.alroto.launcher;

import android.preference.Preference;

final class DockClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

DockClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.access$1800(this.setting, this.setting);
    return false;
}
}
