/*
 * Reports the click and shows the launcher features dialog through
 * LauncherSetting.showFeaturesDialog; returning false keeps the preference's default click
 * behaviour running afterwards.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class LauncherFeatureClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

LauncherFeatureClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showFeaturesDialog(this.setting, this.setting);
    return false;
}
}
