/*
 * Settings fragment for the app drawer sort and slide orientation. saveTheSortState holds the
 * current sort value, and the quick A-Z bar is enabled only when it is 0. Picking sort 3 opens a
 * drag-to-arrange screen with request code 301, and the new value is only kept once that screen
 * returns OK, when onActivityResult sets the list to 3 and disables the A-Z bar.
 */
package com.alroto.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import com.note8edge.note8launcher.galaxynote.R;

import com.alroto.launcher.LauncherSetting;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.sub.IconListPreference;
import com.s8.draggablegridviewpager.DraggableGridViewPagerTestActivity;

public final class DrawerSortPreference extends PreferenceFragment {
    /**
     * Stays -1 until the end of onCreate, which reads the stored sort.
     */
    int saveTheSortState = -1;
    CheckBoxPreference pref_drawer_enable_quick_A_Z_bar;
    private IconListPreference pref_apps_sort_new_second;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Code 301 is the request code started by the sort listener; a cancel leaves both the list
        // value and the bar unchanged.
        if (requestCode == 301) {
            if (resultCode == Activity.RESULT_OK) {

                saveTheSortState = 3;
                if(pref_drawer_enable_quick_A_Z_bar !=null) {
                    pref_drawer_enable_quick_A_Z_bar.setEnabled(false);
                }
                if (pref_apps_sort_new_second != null) {
                    // setValue writes the value without calling the change listener, so the
                    // listener's return-false branch cannot block the "3" set here.
                    pref_apps_sort_new_second.setValue(saveTheSortState + "");
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_sort_preferences);
        pref_drawer_enable_quick_A_Z_bar = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slideOrientationPref != null) {
            // This listener only logs the change and always accepts it.
            slideOrientationPref.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            LauncherSetting.GAOnPreferenceChange(preference, newValue);
                            return true;
                        }
                    });
        }
        pref_apps_sort_new_second = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (pref_apps_sort_new_second != null) {
            pref_apps_sort_new_second
                    .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference,
                                                          Object newValue) {
                            LauncherSetting.GAOnPreferenceChange(preference, newValue);
                            // newValue is the list entry's string value; a non-numeric entry would
                            // make parseInt throw.
                            String s = (String) newValue;
                            int newSort = Integer.parseInt(s);
                            // Example: the stored sort is 0 and the user picks 3, so the arrange
                            // screen opens and false is returned, leaving the list at 0 until the
                            // screen returns OK. If the sort is already 3, picking it again
                            // reopens the screen and the change is accepted.
                            if (newSort == 3)
                            {
                                Intent intent = new Intent(getActivity(), DraggableGridViewPagerTestActivity.class);
                                startActivityForResult(intent, 301);

                                // The custom order is applied when the arrange screen returns
                                if (saveTheSortState != 3) {
                                    return false;
                                }
                            }
                            saveTheSortState = newSort;
                            // With sorts 1, 2 or 3 the A-Z bar is greyed out; only sort 0 enables
                            // it.
                            pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
                            return true;
                        }
                    });
        }
        // Runs after both listeners are attached and sets the A-Z bar's initial state from the
        // stored sort.
        saveTheSortState = SettingData.getAppsSort(getActivity());
        pref_drawer_enable_quick_A_Z_bar.setEnabled(saveTheSortState == 0);
    }
}
