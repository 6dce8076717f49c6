/*
 * When the missed call count checkbox reads checked after a click, it is unchecked again and the
 * notification app chooser opens with the packages stored under
 * pref_more_missed_call_count_string.
 */
package com.alroto.launcher;

import android.preference.Preference;

import com.alroto.launcher.hide.ChoseNotificationAppActivity;
import com.alroto.launcher.setting.data.SettingData;

final class MissedCallClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

MissedCallClickListener(LauncherSetting lauchersettings) {
    this.setting = lauchersettings;
}

@Override
public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.GAOnPreferenceClick(preference);
    if (LauncherSetting.mMissedCallCount.isChecked()) {
        LauncherSetting.mMissedCallCount.setChecked(false);
        // The same key both fetches the stored package list and is passed on to the chooser with
        // it.
        ChoseNotificationAppActivity.startActivity(this.setting, SettingData.getNotificationAppsPkg(this.setting, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
    }
    return false;
}
}
