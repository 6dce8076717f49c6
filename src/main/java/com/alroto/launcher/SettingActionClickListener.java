/*
 * Reports the click, then opens the setting action dialog through
 * LauncherSetting.showSettingActionDialog with the settings activity as both arguments, and
 * returns false to keep default click handling.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class SettingActionClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingActionClickListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showSettingActionDialog(this.setting, this.setting);
        return false;
    }
}
