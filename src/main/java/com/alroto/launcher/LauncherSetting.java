/*
 * Builds the launcher's settings from the launcher_settings XML tree and attaches a listener
 * object or lambda to each row; most rows open dialogs (grid, scale, label size, backup, restore,
 * import, icon packs) whose confirm handlers write through SettingData. Activities started for a
 * result report back through onActivityResult by request code, which ticks a switch only once its
 * feature was granted. Any change to the default shared preferences, and theme or folder preview
 * changes, set flags that make onDestroy end the process when the screen finishes, so the home
 * screen starts again with the new values.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.gesture.AppChooserActivity;
import com.alroto.launcher.importdb.ImportDesktopDb;
import com.alroto.launcher.locker.ChooseLockPattern;
import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.sub.CustomPreference;
import com.alroto.launcher.setting.sub.CustomSwitchPreference;
import com.alroto.launcher.setting.sub.FontListPreference;
import com.alroto.launcher.theme.ITheme;
import com.alroto.launcher.theme.IconThemeApplyActivity;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.BackupUtil;
import com.alroto.launcher.util.GestureActionUtil;
import com.alroto.launcher.util.HelpActivity;
import com.alroto.launcher.util.SystemUIUtils;
import com.alroto.launcher.util.UIUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.accessibility.NotificationAccessibilityService;
import com.s8.advertising.ProFeatureManager;
import com.s8.request.AnalyticsTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The launcher's settings screen: one list of sub-screens (desktop, dock, folder, gestures,
 * notifications, more, about), each opening as a dialog with an action bar. Changes that the home
 * screen only reads at start make the launcher restart when the user leaves settings.
 */
public class LauncherSetting extends PreferenceActivity {
    /**
     * Gesture rows in a fixed order: onCreate gives indexes 0 to 8 their own chooser listeners in
     * this order, and onResume refreshes every row's summary through gestureSummary.
     */
    static final String[] GESTURE_KEYS = {"pref_guesture_swipe_down", "pref_guesture_swipe_up",
            "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"};

    /**
     * Badge rows; index i here matches index i of mBadgeApps, and the key plus "_string" names
     * where the app chosen for that badge is stored.
     */
    static final String[] BADGE_KEYS = {"pref_more_missed_call_count", "pref_more_unread_sms_count",
            "pref_more_unread_gmail_count"};

    /**
     * Static and set in onCreate; onDestroy sets them back to null, so outside a live settings
     * screen they hold nothing.
     */
    public static CheckBoxPreference mMissedCallCount;
    public static CheckBoxPreference mUnreadSMSCount;
    public static CheckBoxPreference mUnreadGmailCount;
    public boolean isUpdataDefaultLauncherSummarry;
    /**
     * Bar position the label size dialog opened at, computed in showDesktopTextSizeSet.
     */
    public int mDesktopTitleSize;
    /**
     * Number of steps on the label size bar, which gives five positions, 0 to 4.
     */
    public int mTitlePart = 4;
    public DeviceProfile mProfile;

    CustomSwitchPreference pref_set_default_launcher;
    CheckBoxPreference pref_test;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_destop_enable_infinite_scrolling;
    CheckBoxPreference pref_guesture_home_button_to_turn_off_screen;
    CheckBoxPreference pref_guesture_desktop_double_tap_to_turn_off_screen;
    CheckBoxPreference pref_more_unread_whatsapp_count;
    WhatsAppWidgetHost mWhatsAppWidgetHost;
    Preference pref_desktop_grid_size;
    Preference pref_desktop_icon_scale;
    Preference pref_desktop_text_size;
    Preference pref_max_folder_grid_size;
    Preference pref_folder_icon_scale;
    Preference pref_dock_icon_size;
    CustomPreference pref_icon_theme;
    FontListPreference pref_theme_select_font;
    /**
     * Receives the icon pack picked in showIconThemeList as message 0.
     */
    private final IconThemeHandler mThemeHandler = new IconThemeHandler(this);

    /** True once a setting the home screen reads at start has changed: leaving restarts it. */
    boolean mNeedRestart;
    /**
     * Set through setThemeChanged and setFolderPreviewChanged; either one, like mNeedRestart,
     * makes a finishing onDestroy end the process.
     */
    private boolean mThemeChanged;
    private boolean mFolderPreviewChanged;
    /** The badge apps as they were when settings last left the screen, to see what the chooser saved. */
    private final String[] mBadgeApps = new String[3];
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts reach them only while
     * this activity lives.
     */
    private NotificationToolbarReceiver mToolbarReceiver;
    private SidebarGoogleNowReceiver mSidebarReceiver;
    /**
     * Any key written to the default shared preferences while this screen is registered counts as
     * a change that needs a restart, whatever the key.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mChangeListener =
            (prefs, key) -> mNeedRestart = true;

    public static void startLauncherSetting(Launcher launcher) {
        launcher.startActivity(new Intent(launcher, LauncherSetting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML tree must be loaded before any findPreference call below, which would otherwise
        // return null and fail on first use.
        addPreferencesFromResource(R.xml.launcher_settings);
        // LauncherAppState gets the application context before its instance is fetched for the
        // device profile that the grid and folder summaries read.
        LauncherAppState.setApplicationContext(getApplicationContext());
        mProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Each sub-screen's click listener is handed the screen itself as well as this activity.
        screen("pref_desktop").setOnPreferenceClickListener(new DesktopPrefClickListener(this, screen("pref_desktop")));
        screen("pref_dock").setOnPreferenceClickListener(new DockPrefClickListener(this, screen("pref_dock")));
        screen("pref_folder").setOnPreferenceClickListener(new FolderPrefClickListener(this, screen("pref_folder")));
        screen("pref_gesture").setOnPreferenceClickListener(new GesturePrefClickListener(this, screen("pref_gesture")));
        screen("pref_common").setOnPreferenceClickListener(new CommonPrefClickListener(this, screen("pref_common")));
        screen("pref_more").setOnPreferenceClickListener(new MorePrefClickListener(this, screen("pref_more")));
        screen("pref_about").setOnPreferenceClickListener(new AboutPrefClickListener(this, screen("pref_about")));
        findPreference("pref_theme_store").setOnPreferenceClickListener(new StoreClickListener(this));
        findPreference("pref_drawer").setOnPreferenceClickListener(new DrawerSettingClickListener(this));
        findPreference("pref_sidebar").setOnPreferenceClickListener(new SiderBarConfigClickListener(this));

        pref_set_default_launcher = (CustomSwitchPreference) findPreference("pref_set_default_launcher");
        pref_set_default_launcher.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));

        // Desktop
        pref_desktop_grid_size = findPreference("pref_desktop_grid_size");
        // The summary reads rows x columns, so a 5-row, 4-column grid shows "5 x 4".
        pref_desktop_grid_size.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
        // Returning false leaves the Preference's own click handling to run after the dialog is
        // opened.
        pref_desktop_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showGridDialog(true);
            return false;
        });
        pref_desktop_icon_scale = findPreference("pref_desktop_icon_scale");
        pref_desktop_icon_scale.setSummary(scaleSummary(SettingData.getDesktopIconScale(this)));
        pref_desktop_icon_scale.setOnPreferenceClickListener(new DesktopIconScaleClickListener(this));
        findPreference("pref_desktop_custom_icon").setOnPreferenceClickListener(new CustomIconClickListener(this));
        pref_desktop_text_size = findPreference("pref_desktop_text_size");
        pref_desktop_text_size.setSummary(textSizeSummary(SettingData.getDesktopTextSize(this)));
        pref_desktop_text_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showDesktopTextSizeSet();
            return false;
        });
        // Both margin lists start with their current entry as summary; their change listeners get
        // the row as well.
        ListPreference horizontal = (ListPreference) findPreference("pref_desktop_horizontal_margin");
        horizontal.setSummary(horizontal.getEntry());
        horizontal.setOnPreferenceChangeListener(new HorizontalMarginChangeListener(this, horizontal));
        ListPreference vertical = (ListPreference) findPreference("pref_desktop_vertical_margin");
        vertical.setSummary(vertical.getEntry());
        vertical.setOnPreferenceChangeListener(new VerticalMarginChangeListener(this, vertical));
        findPreference("pref_desktop_editmode_style").setOnPreferenceChangeListener(new DesktopEditModeChangeListener(this));
        pref_destop_enable_infinite_scrolling = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        lockDesktop.setOnPreferenceClickListener(new LockDesktopClickListener(this, lockDesktop));

        // Dock
        findPreference("pref_dock_icon_num").setOnPreferenceChangeListener(new DockWidthChangeListener(this));
        findPreference("pref_dock_show_app_label").setOnPreferenceChangeListener(new DockLabelChangeListener(this));
        pref_dock_icon_size = findPreference("pref_dock_icon_size");
        pref_dock_icon_size.setSummary(scaleSummary(SettingData.getDockIconSize(this)));
        pref_dock_icon_size.setOnPreferenceClickListener(new DockClickListener(this));

        // Folder
        pref_max_folder_grid_size = findPreference("pref_max_folder_grid_size");
        // Same rows x columns summary for the largest folder grid.
        pref_max_folder_grid_size.setSummary(mProfile.folderNumRows + " x " + mProfile.folderNumColumns);
        pref_max_folder_grid_size.setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            showGridDialog(false);
            return false;
        });
        pref_folder_icon_scale = findPreference("pref_folder_icon_scale");
        pref_folder_icon_scale.setSummary(scaleSummary(SettingData.getFolderIconScale(this)));
        pref_folder_icon_scale.setOnPreferenceClickListener(new FolderIconScaleClickListener(this));
        findPreference("pref_folder_preview").setOnPreferenceChangeListener(new FolderPreviewChangeListener(this));

        // Gestures
        findPreference(GESTURE_KEYS[0]).setOnPreferenceClickListener(new SwipeDownAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[1]).setOnPreferenceClickListener(new SwipeUpAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[2]).setOnPreferenceClickListener(new PinchInAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[3]).setOnPreferenceClickListener(new PinchOutAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[4]).setOnPreferenceClickListener(new DoubleTapAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[5]).setOnPreferenceClickListener(new TwoFingersUpAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[6]).setOnPreferenceClickListener(new TwoFingersDownAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[7]).setOnPreferenceClickListener(new RotateCcwAppChooserClickListener(this));
        findPreference(GESTURE_KEYS[8]).setOnPreferenceClickListener(new RotateCwAppChooserClickListener(this));
        // The two screen-off switches rely on device admin; see showDeviceAdminDialog and the
        // 3101/3102 branch of onActivityResult.
        pref_guesture_home_button_to_turn_off_screen = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
        pref_guesture_home_button_to_turn_off_screen.setOnPreferenceClickListener(new HomeButtonScreenOffClickListener(this));
        pref_guesture_desktop_double_tap_to_turn_off_screen = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
        pref_guesture_desktop_double_tap_to_turn_off_screen.setOnPreferenceClickListener(new DesktopDoubleTapScreenOffClickListener(this));

        // Theme, icons and fonts
        screen("pref_theme").setOnPreferenceClickListener(new ThemePrefClickListener(this, screen("pref_theme")));
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        pref_icon_theme.setOnPreferenceClickListener(new IconClickListener(this));
        pref_icon_theme.setOnPreferenceVisibleListener(new ThemeIconVisibleListener(this));
        pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
        findPreference("pref_theme_scan_font").setOnPreferenceClickListener(new FontScanClickListener(this));

        // Unread counts
        screen("pref_counter").setOnPreferenceClickListener(new CounterPrefClickListener(this, screen("pref_counter")));
        mMissedCallCount = (CheckBoxPreference) findPreference(BADGE_KEYS[0]);
        mMissedCallCount.setOnPreferenceClickListener(new MissedCallClickListener(this));
        mUnreadSMSCount = (CheckBoxPreference) findPreference(BADGE_KEYS[1]);
        mUnreadSMSCount.setOnPreferenceClickListener(new UnreadSmsClickListener(this));
        mUnreadGmailCount = (CheckBoxPreference) findPreference(BADGE_KEYS[2]);
        mUnreadGmailCount.setOnPreferenceClickListener(new UnreadGmailClickListener(this));
        pref_more_unread_whatsapp_count = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        pref_more_unread_whatsapp_count.setOnPreferenceClickListener(new UnreadWhatsAppClickListener(this));

        // Notifications
        pref_desktop_hide_notification_bar = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        pref_desktop_hide_notification_bar.setOnPreferenceClickListener(new NotificationBarClickListener(this));
        pref_desktop_transparent_status_bar_clone = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        pref_desktop_transparent_status_bar_clone.setOnPreferenceClickListener(new TransparentStatusBarClickListener(this));
        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new ShowNotificationClickListener(this));
        pref_enable_notification_toolbar = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        pref_enable_notification_toolbar.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        findPreference("pref_common_change_unlock_pattern").setOnPreferenceClickListener(new ChangeUnlockPatternClickListener(this));
        // When hidden apps are locked and an unlock pattern exists, the list opens only after the
        // pattern screen returns RESULT_OK under request 1101; otherwise it opens at once.
        // Returning true marks the click as handled.
        findPreference("pref_hidden_apps").setOnPreferenceClickListener(p -> {
            GAOnPreferenceClick(p);
            if (SettingData.getCommonLockHiddenApp(this) && !SettingData.getCommonChangeUnlockPattern(this).isEmpty()) {
                UnlockPatternActivity.startUnlockActivity(this, 1101, null, null);
            } else {
                startActivity(new Intent(this, HideAppsShowActivity.class));
            }
            return true;
        });
        findPreference("pref_charging_screen").setOnPreferenceChangeListener(new ChargingToggleChangeListener(this));

        // More
        findPreference("pref_restart_launcher").setOnPreferenceClickListener(new RestartLauncherClickListener(this));
        findPreference("pref_exit_launcher").setOnPreferenceClickListener(new ExitLauncherClickListener(this));
        findPreference("pref_show_guide").setOnPreferenceClickListener(new ShowGuideClickListener(this));
        findPreference("pref_setting_action").setOnPreferenceClickListener(new SettingActionClickListener(this));
        findPreference("pref_backup").setOnPreferenceClickListener(new BackupClickListener(this));
        findPreference("pref_restore").setOnPreferenceClickListener(new RestoreClickListener(this));
        findPreference("pref_import").setOnPreferenceClickListener(new ImportClickListener(this));
        findPreference("pref_restore_default").setOnPreferenceClickListener(new RestoreDefaultClickListener(this));
        findPreference("pref_reset").setOnPreferenceClickListener(new ResetClickListener(this));

        // About
        findPreference("pref_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pref_share").setOnPreferenceClickListener(new ShareClickListener(this));
        findPreference("pref_update").setOnPreferenceClickListener(new UpdateClickListener(this));
        findPreference("pref_prime").setOnPreferenceClickListener(new PrimeKeyClickListener(this));
        findPreference("pref_help").setOnPreferenceClickListener(new HelpClickListener(this));
        findPreference("pref_privacy").setOnPreferenceClickListener(new PrivacyClickListener(this));
        findPreference("pref_terms").setOnPreferenceClickListener(new TermsClickListener(this));
        findPreference("pref_features").setOnPreferenceClickListener(new LauncherFeatureClickListener(this));

        mToolbarReceiver = new NotificationToolbarReceiver(this);
        registerReceiver(mToolbarReceiver, new IntentFilter("com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR_CHANGED"));
        mSidebarReceiver = new SidebarGoogleNowReceiver(this);
        registerReceiver(mSidebarReceiver, new IntentFilter("com.alroto.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW"));
        // SharedPreferences holds its listeners weakly, so the field keeps this lambda alive;
        // onDestroy removes the same instance.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mChangeListener);
    }

    private PreferenceScreen screen(String key) {
        return (PreferenceScreen) findPreference(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch follows the system's current default home each time the screen returns, for
        // instance after the settings page opened by makeDefaultLauncherPre.
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        isUpdataDefaultLauncherSummarry = false;
        // A badge app the chooser just saved turns its count on.
        for (int i = 0; i < BADGE_KEYS.length; i++) {
            String app = SettingData.getNotificationAppsPkg(this, BADGE_KEYS[i] + "_string");
            // mBadgeApps[i] is null on the first resume, so the first pass only records the stored
            // apps; later passes tick a switch only when a non-empty stored app differs from the
            // one recorded.
            if (mBadgeApps[i] != null && !app.isEmpty() && !app.equals(mBadgeApps[i])) {
                ((CheckBoxPreference) findPreference(BADGE_KEYS[i])).setChecked(true);
            }
            mBadgeApps[i] = app;
        }
        Resources res = getResources();
        // Summaries are rebuilt on every resume, so a choice made in the app chooser shows on
        // return.
        String[] actions = res.getStringArray(R.array.pref_guesture_action_entries);
        for (String key : GESTURE_KEYS) {
            findPreference(key).setSummary(gestureSummary(this, key, actions));
        }
    }

    /** What a gesture row shows: the action's name, the chosen app's title or the shortcut's label. */
    static String gestureSummary(Context context, String key, String[] actions) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored action string is turned into a number by GestureActionUtil, and that number
        // picks the text.
        int action = GestureActionUtil.switchGuestureStringToInt(GestureActionUtil.getGestureAction(context, key));
        // For code 6 the key's "_string" value is split on ';' and its third field shown; fewer
        // than three fields fall through to the entry list.
        if (action == 6) {
            String[] app = SettingData.getNotificationAppsPkg(context, key + "_string").split(";");
            if (app.length > 2) {
                return app[2];
            }
        } else if (action == 7) {
            // For code 7 the intent stored under the key's "_shortcut" suffix is parsed and its
            // "shortcut_extra_name" extra shown; a URI that cannot be parsed, or a missing extra,
            // falls through.
            try {
                String name = Intent.parseUri(prefs.getString(key + "_shortcut", ""), 0)
                        .getStringExtra("shortcut_extra_name");
                if (name != null) {
                    return name;
                }
            } catch (Exception e) {
            }
        }
        // Otherwise the code indexes the entry array, with a negative code clamped to entry 0.
        return actions[Math.max(action, 0)];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Folder preview image: only a RESULT_OK with a URI that copies successfully keeps the
            // new file; a cancel, no data or a failed copy sets the preview back to "0" in both
            // the list row and SettingData.
            case 1:
                if (resultCode == RESULT_OK && data != null && data.getData() != null
                        && saveFolderPreviewImage(data.getData())) {
                    break;
                }
                ((ListPreference) findPreference("pref_folder_preview")).setValue("0");
                SettingData.setFolderPreviewBackground(this, "0");
                break;
            // Request 1101 follows the unlock pattern screen started from the hidden apps row.
            case 1101:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this, HideAppsShowActivity.class));
                }
                break;
            // After request 1102 returns OK, the pattern chooser opens under request 1100.
            case 1102:
                if (resultCode == RESULT_OK) {
                    ChooseLockPattern.startChooseLockActivity(this, 1100);
                }
                break;
            case 1110: {
                // The picked widget is kept only when WhatsApp provides it.
                int id = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                // No result data gives id -1. A returned id that is not kept is deleted through a
                // new widget host, so the id allocated for the pick is released.
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(id);
                if (resultCode == RESULT_OK && info != null && "com.whatsapp".equals(info.provider.getPackageName())) {
                    SettingData.setWhatsAppWidgetId(this, id);
                    pref_more_unread_whatsapp_count.setChecked(true);
                } else if (id != -1) {
                    new WhatsAppWidgetHost(getApplicationContext()).deleteAppWidgetId(id);
                }
                break;
            }
            // The result code is not consulted: the notification switch is ticked only if the
            // accessibility service named by this package and NotificationAccessibilityService is
            // enabled on return.
            case 2001:
                if (SystemUIUtils.isAccessibilityEnabled(this,
                        getPackageName() + "/" + NotificationAccessibilityService.class.getName())) {
                    pref_desktop_show_notification.setChecked(true);
                }
                break;
            // 3101 and 3102 come from showDeviceAdminDialog; on RESULT_OK the matching screen-off
            // switch is ticked and the screen-off shortcut flag set.
            case 3101:
            case 3102:
                if (resultCode == RESULT_OK) {
                    (requestCode == 3101 ? pref_guesture_home_button_to_turn_off_screen
                            : pref_guesture_desktop_double_tap_to_turn_off_screen).setChecked(true);
                    SettingData.setShortcutEnableTrunOffScreen(this, true);
                }
                break;
            default:
                break;
        }
    }

    /** Copies the picked image to the folder preview file; false if it cannot be read. */
    private boolean saveFolderPreviewImage(Uri uri) {
        // The preview file's parent directories are created first. The copy reads 8 KB chunks
        // until read returns -1; any exception, including a URI that cannot be opened, gives
        // false, and try-with-resources closes both streams either way.
        File file = FolderIcon.customPreviewFile();
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Up closes settings instead of navigating to a parent, so onDestroy sees isFinishing()
        // and can restart the launcher.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static badge fields are cleared first so they stop pointing at this activity's rows.
        mMissedCallCount = mUnreadSMSCount = mUnreadGmailCount = null;
        if (mWhatsAppWidgetHost != null) {
            mWhatsAppWidgetHost.stopListening();
        }
        // Receivers registered in onCreate must be unregistered here, or Android reports a leaked
        // receiver.
        unregisterReceiver(mToolbarReceiver);
        unregisterReceiver(mSidebarReceiver);
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mChangeListener);
        // The process ends only when settings is left for good, not on a configuration change, and
        // only if a flag was set; nothing runs after killProcess, so it must stay the last step.
        if (isFinishing() && (mNeedRestart || mThemeChanged || mFolderPreviewChanged)) {
            Process.killProcess(Process.myPid());
        }
    }

    // Analytics: events only, never an error for the screen.

    public static void GAOnPreferenceClick(Preference preference) {
        try {
            AnalyticsTracker.logEvent(preference.getContext(), "KKSetting_onPreferenceClick", preference.getKey());
        } catch (Exception e) {
        }
    }

    public static void GAOnPreferenceChange(Preference preference, Object newValue) {
        try {
            // The label joins the key and the new value, so a dock count change to 5 logs
            // pref_dock_icon_num_5.
            AnalyticsTracker.logEvent(preference.getContext(), "KKSetting_onPreferenceChange",
                    preference.getKey() + "_" + newValue);
        } catch (Exception e) {
        }
    }

    public static void GAOnPrimeFeatureEnable(String feature, Context context) {
        // Uses the default event name for premium features.
        GAOnPrimeFeatureEnable("KKSetting_prime_feature", feature, context);
    }

    public static void GAOnPrimeFeatureEnable(String event, String feature, Context context) {
        try {
            AnalyticsTracker.logEvent(context, event, feature);
        } catch (Exception e) {
        }
    }

    public static void GAOnImportAndGuide(String event, String label, Context context) {
        // Same logger, under the event name the caller gives.
        GAOnPrimeFeatureEnable(event, label, context);
    }

    /**
     * Puts the premium gate in front of a row. A check box can not be turned on while its feature
     * is locked: the change is refused and the click shows the premium dialog.
     */
    public static void setupPrimePreferenceClick(final PreferenceActivity activity, Preference pref) {
        // Wraps whatever listeners the row has at call time, so it must run after the row's own
        // listeners are set; a later setter replaces the gate.
        if (pref == null) {
            return;
        }
        // The click wrapper is handed the previous click listener.
        pref.setOnPreferenceClickListener(new PremiumCheckClickListener(activity, pref.getOnPreferenceClickListener()));
        if (pref instanceof TwoStatePreference) {
            final Preference.OnPreferenceChangeListener old = pref.getOnPreferenceChangeListener();
            pref.setOnPreferenceChangeListener((p, newValue) -> {
                // Only turning on is refused while locked; turning off always reaches the previous
                // listener, and a row without one accepts the change.
                if (Boolean.TRUE.equals(newValue) && isPremiumLocked(activity, p.getKey())) {
                    return false;
                }
                return old == null || old.onPreferenceChange(p, newValue);
            });
        }
    }

    /** The same test AppUtil.showPremiumDialog makes before it shows its dialog. */
    static boolean isPremiumLocked(Context context, String key) {
        // Locked unless ProFeatureManager has unlocked this key or the paid key app with the
        // package and component below is installed.
        return !ProFeatureManager.isUnlocked(context, key)
                && !AppUtil.isInstallPaidApk(context, "com.alroto.launcher.prokey", "com.alroto.launcher.PREMIUN_KEY");
    }

    /** Gives a sub-screen's dialog the settings look: action bar with an Up arrow that closes it. */
    public static void initDialogActionBar(PreferenceScreen screen) {
        Dialog dialog = screen.getDialog();
        // A screen whose dialog has not been built has none, and nothing is changed.
        if (dialog == null) {
            return;
        }
        ActionBar actionBar = dialog.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The Up arrow shows without the app icon, and the bar title is the screen's own.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(screen.getTitle());
        }
        View.OnClickListener up = new DismissDialogClickListener(dialog);
        // The framework's action_bar view id is looked up by name; 0 means there is none and the
        // home-view fallback below is used.
        int barId = Resources.getSystem().getIdentifier("action_bar", "id", "android");
        View bar = barId == 0 ? null : dialog.findViewById(barId);
        // With a Toolbar as bar the Up click goes to its navigation listener; otherwise the home
        // view's parent takes the click. Either way DismissDialogClickListener closes the dialog.
        if (bar instanceof Toolbar) {
            ((Toolbar) bar).setNavigationOnClickListener(up);
        } else {
            View home = dialog.findViewById(android.R.id.home);
            if (home != null) {
                ((View) home.getParent()).setOnClickListener(up);
            }
        }
        Context context = screen.getContext();
        // The dialog's status bar takes the settings primary color.
        UIUtil.setWindowStatusBarColor(dialog.getWindow(),
                context.getResources().getColor(R.color.setting_primary_color), 0);
    }

    public static void showAppChooserAcivity(LauncherSetting setting, Preference preference) {
        AppChooserActivity.showAppChooserAcivity(setting, preference.getKey());
    }

    /** Hiding the status bar leaves swipe down to show it: the user agrees to that first. */
    public static void showNoticesDialog(LauncherSetting setting, CheckBoxPreference preference) {
        MaterialDialog dialog = new MaterialDialog(setting);
        // Yes hands the row and the dialog to HideNotificationBarConfirmListener; no has no
        // listener.
        dialog.setTitle(R.string.notice).setMessage(R.string.pref_desktop_hide_notification_bar_msg)
                .setPositiveButton(R.string.yes, new HideNotificationBarConfirmListener(setting, preference, dialog))
                .setNegativeButton(R.string.no, null).show();
    }

    /** No unlock pattern yet: offers to draw one. */
    public static void showNoticesPrefDialog(LauncherSetting setting) {
        final MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.notice).setMessage(R.string.lock_pattern_none_msg)
                .setPositiveButton(R.string.yes, v -> {
                    // Yes dismisses the notice and opens the pattern chooser under request 1100.
                    dialog.dismiss();
                    ChooseLockPattern.startChooseLockActivity(setting, 1100);
                })
                .setNegativeButton(R.string.no, null).show();
    }

    // Default launcher, exit, restart

    /** Whether this launcher is the default home. */
    public static boolean isDefaultLauncher(LauncherSetting setting) {
        // With MATCH_DEFAULT_ONLY the resolver returns the chosen home app; when no default is set
        // it returns the system chooser, whose package differs, so the answer is false.
        ResolveInfo info = setting.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && setting.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Lets the user pick the default home app in the system settings. */
    public static void makeDefaultLauncherPre(Activity activity) {
        // Where no home settings screen exists, starting ACTION_HOME_SETTINGS throws and the
        // general settings page opens instead.
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    // About

    /** Shows a circle moving over the stars twice, then opens the store page to rate. */
    public static void rate(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.rate_guide_layout, null);
        ImageView circle = (ImageView) view.findViewById(R.id.rate_guide_circle);
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setView(view);
        // The circle slides 160 dp, converted to pixels with the display density, while fading to
        // 40% alpha.
        float distance = context.getResources().getDisplayMetrics().density * 160;
        AnimatorSet circleAnim = new AnimatorSet();
        circleAnim.playTogether(ObjectAnimator.ofFloat(circle, "translationX", 0, distance),
                ObjectAnimator.ofFloat(circle, "alpha", 1f, 0.4f));
        circleAnim.setDuration(800);
        circleAnim.addListener(new RateCircleAnimatorListener(circleAnim, circle));
        // A 2200 ms timer, two 800 ms circle passes plus 600 ms, whose end listener is given the
        // dialog and the context.
        ValueAnimator end = ValueAnimator.ofFloat(0, 1).setDuration(2 * 800 + 600);
        end.addListener(new RateEndAnimatorListener(dialog, context));
        dialog.show();
        // The circle starts 300 ms after the dialog shows, while the timer starts at once.
        new Handler().postDelayed(new RateCircleStartRunnable(circleAnim), 300);
        end.start();
    }

    public static void helpIntent(LauncherSetting setting) {
        startHelp(setting, 204);
    }

    public static void privacyPolicyIntent(LauncherSetting setting) {
        startHelp(setting, 205);
    }

    public static void termsServiceIntent(LauncherSetting setting) {
        startHelp(setting, 206);
    }

    /**
     * Help, privacy and terms share HelpActivity: the page extra (204, 205 or 206) selects which,
     * and 101 is passed as the title extra.
     */
    private static void startHelp(LauncherSetting setting, int page) {
        setting.startActivity(new Intent(setting, HelpActivity.class)
                .putExtra("show_or_hide_title", 101).putExtra("switch_webview_select", page));
    }

    /** The launcher's features. */
    public static void showFeaturesDialog(LauncherSetting setting, LauncherSetting activity) {
        new MaterialDialog(activity).setTitle(R.string.pref_features_title)
                .setMessage(R.string.pref_features_msg).setPositiveButton(R.string.got_it, null).show();
    }

    /** How to put a launcher action on the desktop. */
    public static void showSettingActionDialog(LauncherSetting setting, LauncherSetting activity) {
        new MaterialDialog(activity).setTitle(R.string.pref_setting_action_title)
                .setMessage(R.string.pref_setting_action_msg).setPositiveButton(R.string.got_it, null).show();
    }

    /** Lists the icon packs; the one picked is applied and shown on the icon theme row. */
    public static void showIconThemeList(LauncherSetting setting, LauncherSetting activity) {
        // ITheme lists the installed packs; on a pick the apply screen starts with the pack's
        // package and name, and the same data goes to mThemeHandler as message 0.
        ITheme theme = new ITheme();
        theme.setType();
        theme.showLauncherListTheme(activity, object -> {
            ITheme.ThemeData data = (ITheme.ThemeData) object;
            activity.startActivity(new Intent(activity, IconThemeApplyActivity.class)
                    .putExtra("com.alroto.launcher.theme.EXTRA_PKG", data.getPackageName())
                    .putExtra("com.alroto.launcher.theme.EXTRA_NAME", data.getAppName()));
            setting.mThemeHandler.obtainMessage(0, data).sendToTarget();
        });
    }

    /** Opens the store's search for the themes of a theme format. */
    public static void searchGOLauncherTheme(Context context, String query) {
        AppUtil.gotoGooglePlayByUrl(context, "market://search?q=" + query);
    }

    // Backup, restore, import, reset

    /** Restarts the launcher's process; Android starts the home screen again with what is stored. */
    static void restartLauncher(Context context) {
        // The context is not used: the current process is killed, and Android starts the home
        // screen again, which reads the stored layout and settings afresh.
        Process.killProcess(Process.myPid());
    }

    /** Asks for a backup name (today's date to start with) and backs up under it. */
    public static void createBackupDialog(LauncherSetting setting) {
        EditText name = new EditText(setting);
        name.setSingleLine();
        // The default name is the current time as yyyy-MM-dd_HH-mm, formatted in the US locale so
        // the digits are ASCII.
        name.setText(new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US).format(new Date()));
        MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_backup_title).setContentView(name)
                .setPositiveButton(R.string.confirm, new BackupNameClickListener(name, setting, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the backups; the one picked replaces the home screen and the settings. */
    public void createRestoreDialog() {
        final String[] names = BackupUtil.listBackups();
        // With no backups only a toast shows.
        if (names.length == 0) {
            Toast.makeText(this, R.string.pref_no_backup, Toast.LENGTH_SHORT).show();
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            try {
                // A successful restore restarts the launcher so the restored data is read; a
                // failure shows an error and nothing restarts.
                BackupUtil.restoreData(this, names[position]);
                restartLauncher(this);
            } catch (Exception e) {
                Toast.makeText(this, R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setTitle(R.string.pref_restore_title).setContentView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /** Lists the other launchers on the device; the one picked gives its home screen to this one. */
    public static void showImportDialog(LauncherSetting setting, boolean fromGuide) {
        final List<ImportDesktopDb> launchers = ImportDesktopDb.findLaunchers(setting);
        // With no other launcher found only a toast shows.
        if (launchers.isEmpty()) {
            Toast.makeText(setting, R.string.pref_no_launcher_to_import, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[launchers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = launchers.get(i).getAppName();
        }
        final MaterialDialog dialog = new MaterialDialog(setting);
        ListView list = new ListView(setting);
        list.setAdapter(new ArrayAdapter<String>(setting, android.R.layout.simple_list_item_1, names));
        // The pick is first passed to ImportLauncherItemClickListener together with fromGuide,
        // then the chosen launcher's desktop is imported: success restarts, failure shows an
        // error.
        final ImportLauncherItemClickListener report = new ImportLauncherItemClickListener(fromGuide, launchers, setting);
        list.setOnItemClickListener((parent, view, position, id) -> {
            report.onItemClick(parent, view, position, id);
            dialog.dismiss();
            if (launchers.get(position).importDesktop(setting)) {
                restartLauncher(setting);
            } else {
                Toast.makeText(setting, R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setTitle(R.string.pref_import_title).setContentView(list).setNegativeButton(R.string.cancel, null).show();
    }

    /** Resets the home screen to the default layout: the database starts afresh on restart. */
    public static void showResetDialog(LauncherSetting setting) {
        final MaterialDialog dialog = new MaterialDialog(setting);
        dialog.setTitle(R.string.pref_reset_title).setMessage(R.string.pref_reset_msg)
                .setPositiveButton(R.string.confirm, v -> {
                    dialog.dismiss();
                    // launcher.db is the name LauncherProvider opens; after the restart its helper
                    // recreates the tables and sets the empty-database flag, so the default first
                    // page and dock are laid out again.
                    setting.deleteDatabase("launcher.db");
                    restartLauncher(setting);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    // Screen off by device admin

    /** Explains the device admin, then asks Android for it with requestCode (3101 or 3102). */
    public static void showDeviceAdminDialog(LauncherSetting setting, int requestCode) {
        MaterialDialog dialog = new MaterialDialog(setting);
        // requestCode comes back to onActivityResult, where 3101 ticks the home button switch and
        // 3102 the double tap switch; no goes to ScreenOffDeclineClickListener.
        dialog.setTitle(R.string.notice).setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
                .setPositiveButton(R.string.got_it, v -> {
                    dialog.dismiss();
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                    new ComponentName(setting, DeviceAdminHomeButtonReceiver.class));
                    setting.startActivityForResult(intent, requestCode);
                })
                .setNegativeButton(R.string.no, new ScreenOffDeclineClickListener(setting, dialog)).show();
    }

    /** With neither screen-off switch on, the device admin is released so the app can be removed. */
    public void setTurnOffScreenEnable(LauncherSetting setting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(setting);
        // Both switches are read from the default preferences, and if either is on nothing
        // changes. Otherwise the admin is removed only if it is active, then the screen-off flag
        // is cleared.
        if (!prefs.getBoolean("pref_guesture_home_button_to_turn_off_screen", false)
                && !prefs.getBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false)) {
            DevicePolicyManager dpm = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName admin = new ComponentName(setting, DeviceAdminHomeButtonReceiver.class);
            if (dpm.isAdminActive(admin)) {
                dpm.removeActiveAdmin(admin);
            }
            SettingData.setShortcutEnableTrunOffScreen(setting, false);
        }
    }

    // Grid, scale and label size dialogs

    private void showGridDialog(final boolean desktop) {
        // Rows and columns range from 2 to 10 for the desktop and 2 to 8 for folders, starting at
        // the current profile values; confirm goes to the desktop or folder grid listener with
        // both pickers and the dialog.
        View view = getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rows = (NumberPicker) view.findViewById(R.id.picker1);
        NumberPicker columns = (NumberPicker) view.findViewById(R.id.picker2);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        rows.setMinValue(2);
        rows.setMaxValue(desktop ? 10 : 8);
        columns.setMinValue(2);
        columns.setMaxValue(desktop ? 10 : 8);
        rows.setValue(desktop ? (int) mProfile.numRows : mProfile.folderNumRows);
        columns.setValue(desktop ? (int) mProfile.numColumns : mProfile.folderNumColumns);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(desktop ? pref_desktop_grid_size.getTitle() : pref_max_folder_grid_size.getTitle())
                .setContentView(view)
                .setPositiveButton(R.string.confirm, desktop
                        ? new DesktopGridClickListener(this, rows, columns, this, dialog)
                        : new FolderGridClickListener(this, rows, columns, this, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public void showDesktopIconScaleSet(LauncherSetting activity, Preference preference) {
        showScaleDialog(activity, preference);
    }

    /** Folder icon scale. */
    public static void showFolderIconScaleSet(LauncherSetting setting, LauncherSetting activity, Preference preference) {
        setting.showScaleDialog(activity, preference);
    }

    /** Dock icon size. */
    public static void showDockIconSizeSet(LauncherSetting setting, LauncherSetting activity) {
        setting.showScaleDialog(activity, setting.pref_dock_icon_size);
    }

    /** A scale of 0.70 to 1.50 in steps of 0.10 on a bar of 8 steps, shown 10 below (60% to 140%). */
    private void showScaleDialog(Activity activity, final Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        // A maximum of 160 is 8 steps of 20, each step 0.10 of scale.
        seekBar.setMax(160);
        // Scale to progress: 1.00 gives (100 - 70) / 10 = 3 steps, and 3 x 20 = 60. The rounding
        // absorbs float error in scale * 100.
        seekBar.setProgress(Math.round((readScale(preference) * 100 - 70) / 10) * 20);
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(preference.getTitle()).setContentView(view)
                .setPositiveButton(R.string.confirm, v -> {
                    // Progress to scale, snapped to the nearest step: 70 gives round(3.5) = 4
                    // steps, so (70 + 40) / 100 = 1.10.
                    float scale = (70 + Math.round(seekBar.getProgress() / 20f) * 10) / 100f;
                    writeScale(preference, scale);
                    preference.setSummary(scaleSummary(scale));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    private float readScale(Preference preference) {
        // Rows are told apart by identity: the folder and dock rows have their own settings, and
        // any other row, such as the desktop scale row, reads the desktop scale.
        if (preference == pref_folder_icon_scale) {
            return SettingData.getFolderIconScale(this);
        }
        return preference == pref_dock_icon_size ? SettingData.getDockIconSize(this) : SettingData.getDesktopIconScale(this);
    }

    private void writeScale(Preference preference, float scale) {
        // Same identity rule as readScale, so a write goes to the setting the dialog was opened
        // from.
        if (preference == pref_folder_icon_scale) {
            SettingData.setFolderIconScale(this, scale);
        } else if (preference == pref_dock_icon_size) {
            SettingData.setDockIconSize(this, scale);
        } else {
            SettingData.setDesktopIconScale(this, scale);
        }
    }

    static String scaleSummary(float scale) {
        // The shown value is the scale in percent minus 10: 1.00 reads 90%, 0.70 reads 60% and
        // 1.50 reads 140%.
        return (Math.round(scale * 100) - 10) + "%";
    }

    /** The label sizes 0.70/0.90/1.05/1.30/1.50 read 60% to 140%. */
    static String textSizeSummary(float size) {
        // The first size at or above the value picks the label: 1.00 rounds to 100, first reached
        // by 105 at index 2, so 60 + 40 = 100%. Anything above 150 reads 140%.
        int[] sizes = {70, 90, 105, 130, 150};
        int value = Math.round(size * 100);
        for (int i = 0; i < sizes.length; i++) {
            if (value <= sizes[i]) {
                return (60 + 20 * i) + "%";
            }
        }
        return "140%";
    }

    private void showDesktopTextSizeSet() {
        View view = getLayoutInflater().inflate(R.layout.pref_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        // step is a quarter of the bar's layout maximum. The stored size becomes a position
        // through its shown percent: 100% gives (100 - 60) / 20 = 2, so with a maximum of 100 the
        // bar starts at 50.
        int step = seekBar.getMax() / mTitlePart;
        int part = (Integer.parseInt(textSizeSummary(SettingData.getDesktopTextSize(this)).replace("%", "")) - 60) / 20;
        mDesktopTitleSize = part * step;
        seekBar.setProgress(mDesktopTitleSize);
        seekBar.setOnSeekBarChangeListener(new DesktopTextSizeSeekBarListener(this));
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.pref_desktop_text_size_title).setContentView(view)
                .setPositiveButton(R.string.confirm, new DesktopTextSizeClickListener(this, this, seekBar, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Lists the drawer's apps; the one picked opens in the launcher's icon and name editor, as an
     * app dropped on the drop bar's Edit does.
     */
    public void showCustomIconSet(Activity activity) {
        // The app list is copied into a new ArrayList, and positions in the dialog index that
        // copy.
        final ArrayList<AppInfo> apps = new ArrayList<AppInfo>(((LauncherApplication) activity.getApplication()).getAllApps());
        ArrayList<String> titles = new ArrayList<String>();
        for (AppInfo app : apps) {
            titles.add(String.valueOf(app.title));
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.pref_desktop_custom_icon_title).setContentView(list).setNegativeButton(R.string.cancel, null);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The picked app's component goes to Launcher as EXTRA_EDIT_ICON.
            activity.startActivity(new Intent(activity, Launcher.class)
                    .putExtra(Launcher.EXTRA_EDIT_ICON, apps.get(position).componentName));
        });
        dialog.show();
    }

    /** Snaps the bar to the nearest of its parts steps. */
    public static int getDesktopTitleCaculate(SeekBar seekBar, int parts) {
        // Integer arithmetic with step = max / parts. With max 100 and 4 parts, step is 25:
        // progress 38 has remainder 13 > 12 and rounds up to 50; progress 10 stays 0; progress 90
        // rounds to 100 and, being above 100 - 12 = 88, returns the maximum.
        int step = seekBar.getMax() / parts;
        int progress = seekBar.getProgress();
        int snapped = progress / step;
        if (progress % step > step / 2) {
            snapped++;
        }
        snapped *= step;
        if (snapped <= step / 2) {
            return 0;
        }
        return snapped > seekBar.getMax() - step / 2 ? seekBar.getMax() : snapped;
    }

    /** The band of the bar: 0..half a step is 0, then one band per step up to 4. */
    private static int textBand(SeekBar seekBar) {
        // With max 100 the step is 25 and the band limits (2 x band + 1) x 25 / 2 are 12, 37, 62
        // and 87: progress 50 is band 2, progress 95 is band 4.
        int step = seekBar.getMax() / 4;
        int progress = seekBar.getProgress();
        for (int band = 0; band < 4; band++) {
            if (progress <= (2 * band + 1) * step / 2) {
                return band;
            }
        }
        return 4;
    }

    /** The label size, in percent, that the bar stands at: 70, 90, 105, 130 or 150. */
    public static double getDesktopTextCaculate(SeekBar seekBar) {
        // Band 2 gives 105, the stored size that textSizeSummary shows as 100%.
        return new int[] {70, 90, 105, 130, 150}[textBand(seekBar)];
    }

    /** The label size as shown: 60, 80, 100, 120 or 140. */
    public static String getDesktopTextShow(SeekBar seekBar) {
        // The same band as a shown percent, so band 2 reads "100".
        return String.valueOf(60 + 20 * textBand(seekBar));
    }

    // Flags that make leaving settings restart the launcher.

    public static void setThemeChanged(LauncherSetting setting) {
        setting.mThemeChanged = true;
    }

    public static void setFolderPreviewChanged(LauncherSetting setting) {
        setting.mFolderPreviewChanged = true;
    }

    /** Applies an edit-mode style: the launcher reloads with it when settings close. */
    public static void onclickCommonLauncherLightStyle(LauncherSetting setting, int style) {
        setting.mNeedRestart = true;
    }
}
