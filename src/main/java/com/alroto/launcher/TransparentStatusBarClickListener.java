/*
 * Reports clicks on the transparent status bar checkbox and, when its clone preference reads
 * unchecked, stops NotificationAccessibilityService.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.s8.accessibility.NotificationAccessibilityService;

final class TransparentStatusBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

TransparentStatusBarClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    // The clone preference held on the settings activity is read, not the clicked one; a failure
    // to stop the service is ignored.
    if (!this.setting.pref_desktop_transparent_status_bar_clone.isChecked()) {
        try {
            NotificationAccessibilityService.stop(this.setting);
        } catch (Exception e) {
        }
    }
    return false;
}
}
