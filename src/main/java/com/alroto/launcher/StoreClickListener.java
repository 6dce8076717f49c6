/*
 * Reports the click, marks the theme as changed on the settings activity, then starts the theme
 * store activity, returning false.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.theme.store.KKStoreTabHostActivity;

final class StoreClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

StoreClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    LauncherSetting.setThemeChanged(this.setting);
    KKStoreTabHostActivity.startStoreActivity(this.setting);
    return false;
}
}
