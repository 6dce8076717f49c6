/*
 * Reports a dock width change and, for widths of 7 or more, resets the dock width margin to "0".
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class DockWidthChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    DockWidthChangeListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        LauncherSetting.GAOnPreferenceChange(preference, value);
        // The value is the list entry's string: "8" parses to 8 and clears the margin, while "6"
        // leaves it alone; a non-numeric string throws NumberFormatException.
        if (Integer.parseInt((String) value) >= 7) {
            SettingData.setDockWidthMargin(this.setting, "0");
        }
        return true;
    }
}
