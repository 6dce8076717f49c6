/*
 * Reports clicks on the lock desktop checkbox and, whenever the box reads checked, writes false to
 * the desktop unlock setting.
 */
package com.alroto.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.alroto.launcher.setting.data.SettingData;

final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    final CheckBoxPreference lockDesktopPref;

    LockDesktopClickListener(LauncherSetting lauchersettings, CheckBoxPreference checkboxpreference) {
        this.setting = lauchersettings;
        this.lockDesktopPref = checkboxpreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The held checkbox is read, not the clicked preference; when it reads unchecked, the
        // unlock setting stays as it was.
        if (this.lockDesktopPref.isChecked()) {
            SettingData.setDesktopUnLockDesktop(this.setting, false);
        }
        return false;
    }
}
