/*
 * Reports the click on the terms of service preference and launches
 * LauncherSetting.termsServiceIntent from the settings activity, returning false so default click
 * handling still runs.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class TermsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

TermsClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.termsServiceIntent(this.setting);
    return false;
}
}
