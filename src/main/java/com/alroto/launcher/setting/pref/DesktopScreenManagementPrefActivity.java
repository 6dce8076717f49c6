/*
 * Shows the desktop screen management settings from an XML resource and attaches click handlers to
 * the lock-desktop checkbox and the how-to-add-a-desktop help entry. Both handlers log the click
 * through the static GAOnPreferenceClick before acting. StatsAgent calls are paired across
 * onResume and onPause.
 */
package com.alroto.launcher.setting.pref;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.stats.agent.StatsAgent;

public class DesktopScreenManagementPrefActivity extends PreferenceActivity {
    /**
     * Static, so it needs no instance; any exception from the analytics call is swallowed, so a
     * logging failure never breaks the click.
     */
    public static void GAOnPreferenceClick(Preference preference) {
        try {
            AnalyticsTracker.onEvent(preference.getContext(), "ScreenManagementPrefActivity_onPreferenceClick", preference.getKey());
        } catch (Exception ignored) {}
    }

    /**
     * Builds a dialog from a title and a message string resource; no buttons are set here.
     */
    public static void helpHowAddDesktopDialog(Activity activity) {
        new MaterialDialog(activity)
                .setTitle(R.string.pref_desktop_how_to_add_desktop_title)
                .setMessage(R.string.pref_desktop_how_to_add_desktop_content)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.desktop_screen_management);
        final CheckBoxPreference lockDesktopPref = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPref != null) {
            lockDesktopPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    GAOnPreferenceClick(preference);
                    // The checkbox has already toggled when this listener runs, so isChecked is
                    // the new state: checking the box also stores unlock-desktop as false, while
                    // unchecking stores nothing extra.
                    if(lockDesktopPref.isChecked()) {
                        SettingData.setDesktopUnLockDesktop(DesktopScreenManagementPrefActivity.this, false);
                    }
                    // Returning true marks the click as handled; the checkbox still saves its own
                    // checked state.
                    return true;
                }
            });
        }
        Preference addDesktopPref = findPreference("pref_desktop_how_to_add_desktop");
        if (addDesktopPref != null) {
            addDesktopPref
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            GAOnPreferenceClick(preference);
                            helpHowAddDesktopDialog(DesktopScreenManagementPrefActivity.this);
                            return true;
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
    }
}
