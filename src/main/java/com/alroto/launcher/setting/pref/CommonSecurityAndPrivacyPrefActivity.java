/*
 * Shows the security and privacy settings screen from an XML preference resource and wires click
 * handlers that open a lock-pattern chooser and an app picker. The picker's result comes back
 * through onActivityResult under request code 68 and is stored with SettingData; request code 71
 * stores guest-mode hidden apps instead. When AppUtil reports that the paid key package is not
 * installed, the three premium checkboxes are handed to LauncherSetting's prime-click setup.
 * onPreferenceTreeClick reports clicks on those same three checkboxes to analytics, and StatsAgent
 * calls are paired across onResume and onPause.
 */
package com.alroto.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import com.note8edge.note8launcher.galaxynote.R;
import android.view.Menu;
import android.view.MenuItem;

import com.alroto.launcher.ChoseAppsActivity;
import com.alroto.launcher.LauncherSetting;
import com.alroto.launcher.locker.ChooseLockPattern;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.UIUtil;
import com.s8.request.AnalyticsTracker;
import com.stats.agent.StatsAgent;

import java.util.List;

public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {
    /**
     * Set once in onCreate from the paid-key check; false means the three premium checkboxes get
     * the prime-click handling.
     */
    private boolean isCharge = false;
    /**
     * These three checkboxes are kept as fields so onPreferenceTreeClick can match a clicked
     * preference by identity; onDestroy clears them.
     */
    private CheckBoxPreference pref_common_lock_hidden_app;
    private CheckBoxPreference pref_common_enable_app_lock;
    private CheckBoxPreference pref_common_enable_private_folder;
    /**
     * Starts the screen with a plain intent, so no result comes back to the caller, and logs one
     * analytics event for the launch.
     */
    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
        context.startActivity(intent);
        AnalyticsTracker.onEvent(context, "StartPrefActivity", "CommonSecurityAndPrivacyPrefActivity");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 68 is the request code the select-application handler passes to ChoseAppsActivity;
        // here only a null intent is skipped, and the result code is not checked.
        if (requestCode == 68) {
            if (intent != null) {
                String selectedApplications = intent.getStringExtra("intent_key_apps");
                // Any exception from storing the selection is caught and printed, so the screen
                // stays open.
                try {
                    SettingData.setCommonSelectApplication(this, selectedApplications);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 71) {
            // Guest-mode hidden apps are saved only when the result is RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                SettingData.setCommonSetHiddenAppsForGuestMode(this,
                        intent.getStringExtra("intent_key_apps"));
            }
        }
        // Runs after the branches, so the default handling follows for every request code,
        // including unmatched ones such as 1100.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call, or every lookup below
        // returns null.
        addPreferencesFromResource(R.xml.common_security_privacy);

        // The casts rely on the XML declaring these keys as checkboxes; a missing key gives null,
        // which the code below tolerates.
        pref_common_lock_hidden_app = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        pref_common_enable_app_lock = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        pref_common_enable_private_folder = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        Preference prefCommonChangeUnlockPattern = findPreference("pref_common_change_unlock_pattern");
        if (prefCommonChangeUnlockPattern != null) {
            prefCommonChangeUnlockPattern
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            LauncherSetting.GAOnPreferenceClick(preference);
                            // Request code 1100 has no branch in onActivityResult, so its result
                            // is left to the superclass.
                            ChooseLockPattern.startChooseLockActivity(
                                    CommonSecurityAndPrivacyPrefActivity.this,
                                    1100
                            );
                            return true;
                        }
                    });
        }
        Preference prefCommonSelectApplication = findPreference("pref_common_select_application");
        if (prefCommonSelectApplication != null) {
            prefCommonSelectApplication
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            LauncherSetting.GAOnPreferenceClick(preference);
                            // The stored selection string is turned into a list of component names
                            // and passed to the picker with this app's package name plus a ';',
                            // the screen title and request code 68, which onActivityResult
                            // matches.
                            List<ComponentName> selfSelectAppComponentNameList = AppUtil
                                    .getComponentNameList(SettingData
                                            .getCommonSelectApplication(CommonSecurityAndPrivacyPrefActivity.this));

                            ChoseAppsActivity.startActivityForComponentNameResult(
                                    CommonSecurityAndPrivacyPrefActivity.this,
                                    selfSelectAppComponentNameList,
                                    getPackageName() + ";",
                                    getString(com.note8edge.note8launcher.galaxynote.R.string.pref_common_select_application_title),
                                    68);
                            return true;
                        }
                    });
        }
        // The result depends on the prokey package and the key string passed here; it decides
        // whether the premium checkboxes are set up below.
        isCharge = AppUtil.isInstallPaidApk(this, "com.alroto.launcher.prokey", "com.alroto.launcher.PREMIUN_KEY");
        if (!isCharge) {
            if (pref_common_lock_hidden_app != null)
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_lock_hidden_app);
            if (pref_common_enable_app_lock != null)
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_app_lock);
            if (pref_common_enable_private_folder != null)
                LauncherSetting.setupPrimePreferenceClick(this, pref_common_enable_private_folder);
        }
        // Home is shown as an up button; onOptionsItemSelected closes the screen when it is
        // pressed.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sizes the status bar colour change with the action bar height, read while the options
        // menu is being built.
        UIUtil.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, com.note8edge.note8launcher.galaxynote.R.color.setting_primary_color), getActionBar().getHeight());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The references are dropped after the activity is destroyed, so they no longer point at
        // its preferences.
        pref_common_lock_hidden_app = null;
        pref_common_enable_app_lock = null;
        pref_common_enable_private_folder = null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            // The up button just finishes this activity; every other item goes to the superclass,
            // whose return value is passed on.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Matched with StatsAgent.onResume in onResume, so each visible session is reported as one
        // start and stop.
        StatsAgent.onPause(this);
    }
    @Override
    @Deprecated
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // The identity comparison matches only the three fields found in onCreate; the event is
        // sent whether or not the paid key is installed.
        if (preference == pref_common_lock_hidden_app
                || preference == pref_common_enable_app_lock
                || preference == pref_common_enable_private_folder) {
            LauncherSetting.GAOnPrimeFeatureEnable(preference.getKey(), preference.getContext());
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
    }
}
