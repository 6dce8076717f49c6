/*
 * Reports the click on the reset preference and shows the dialog from
 * LauncherSetting.showResetDialog; false keeps the preference's standard click processing.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class ResetClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

ResetClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.showResetDialog(this.setting);
    return false;
}
}
