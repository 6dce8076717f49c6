/*
 * Stores whether dock app labels are shown each time the dock label preference changes; the new
 * value arrives as a Boolean and is written through SettingData.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class DockLabelChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DockLabelChangeListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingData.setShowDockAppLabel(this.setting, ((Boolean) newValue).booleanValue());
        // Returning true lets the preference persist the new value as well.
        return true;
    }
}
