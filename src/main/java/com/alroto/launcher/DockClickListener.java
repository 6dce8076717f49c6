/*
 * Opens the dock icon size setting when its preference is clicked, after reporting the click
 * through LauncherSetting.GAOnPreferenceClick.
 */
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
    LauncherSetting.showDockIconSizeSet(this.setting, this.setting);
    // Returning false lets the preference's default click handling still run.
    return false;
}
}
