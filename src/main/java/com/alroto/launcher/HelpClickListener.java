/*
 * Reports the click on the help preference and hands off to LauncherSetting.helpIntent, returning
 * false so default click handling continues.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class HelpClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

HelpClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.helpIntent(this.setting);
    return false;
}
}
