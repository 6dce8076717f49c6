/*
 * On a click of the hide notification bar checkbox, a checked box brings up a notices dialog and
 * is then unchecked; for an unchecked box only the click is reported.
 */
package com.alroto.launcher;

import android.preference.Preference;

final class NotificationBarClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationBarClickListener(LauncherSetting lauchersettings) {
        this.setting = lauchersettings;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.setting.pref_desktop_hide_notification_bar.isChecked()) {
            // The dialog receives the preference itself, before this listener clears its check.
            LauncherSetting.showNoticesDialog(this.setting, this.setting.pref_desktop_hide_notification_bar);
            this.setting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
