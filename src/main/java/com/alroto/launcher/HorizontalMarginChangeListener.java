/*
 * Keeps the horizontal margin preference's summary in step with its chosen value, reporting each
 * change first.
 */
package com.alroto.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

import com.note8edge.note8launcher.galaxynote.R;

final class HorizontalMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;
    final ListPreference horizontalMarginPref;

    HorizontalMarginChangeListener(LauncherSetting lauchersettings, ListPreference listpreference) {
        this.setting = lauchersettings;
        this.horizontalMarginPref = listpreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        String[] numbers = this.setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The stored value is an index into pref_desktop_margin_entries: "2" shows entry 2 as the
        // summary, and an index outside the array throws ArrayIndexOutOfBoundsException.
        int number = Integer.parseInt((String) newValue);
        this.horizontalMarginPref.setSummary(numbers[number]);
        // True lets the list preference persist the new index.
        return true;
    }
}
