/*
 * Reports the click on the privacy policy preference and launches
 * LauncherSetting.privacyPolicyIntent from the settings activity; the false return leaves default
 * click handling in place.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class PrivacyClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

PrivacyClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.privacyPolicyIntent(this.setting);
    return false;
}
}
