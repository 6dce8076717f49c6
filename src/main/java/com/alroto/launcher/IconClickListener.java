/*
 * Reports the click on the icon theme preference, then opens the icon theme list through
 * LauncherSetting.showIconThemeList, passing the settings activity as both arguments.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class IconClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

IconClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showIconThemeList(this.setting, this.setting);
    return false;
}
}
