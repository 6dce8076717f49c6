package com.alroto.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.WindowManager;

import com.alroto.launcher.AppsCustomizeTabHost;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem;

/**
 * Helpers of the desktop and dock gestures.
 */
public class GestureActionUtil {
    /** Desktop gestures, as the Workspace reports them; 3 and 4 are also the dock's up and down. */
    public static final int GESTURE_PINCH_IN = 1;
    public static final int GESTURE_PINCH_OUT = 2;
    public static final int GESTURE_SWIPE_UP = 3;
    public static final int GESTURE_SWIPE_DOWN = 4;
    public static final int GESTURE_TWO_FINGERS_UP = 5;
    public static final int GESTURE_TWO_FINGERS_DOWN = 6;
    public static final int GESTURE_DOUBLE_TAP = 7;
    public static final int GESTURE_ROTATE_CCW = 8;
    public static final int GESTURE_ROTATE_CW = 9;
    private static final String[] GESTURE_KEYS = {null, "pref_guesture_pinch_in", "pref_guesture_pinch_out",
            "pref_guesture_swipe_up", "pref_guesture_swipe_down", "pref_guesture_two_fingers_up",
            "pref_guesture_two_fingers_down", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"};

    /** The system status bar's height in pixels, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** "pkg;cls;title;" split in its parts; null when nothing is stored. */
    public static String[] initStringData(String data) {
        if (data == null || data.isEmpty() || data.equals("null_string")) {
            return null;
        }
        return data.split(";");
    }

    /** A dock gesture record "id::3::action::app::uri::…" split in its fields; null when empty. */
    public static String[] initStringDataFirst(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.split("::");
    }

    /** The action code 0 to 14 a stored String holds, or -1. */
    public static int switchGuestureStringToInt(String action) {
        try {
            int code = Integer.parseInt(action);
            return code >= 0 && code <= 14 ? code : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The action code stored for a gesture key; swipe up and down have one before the user sets any. */
    public static String getGestureAction(Context context, String key) {
        String def = key.equals("pref_guesture_swipe_up") ? "8" : key.equals("pref_guesture_swipe_down") ? "1" : "0";
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    /** The action code the gesture settings give a desktop gesture; 0 (or -1) is none. */
    public static int getGestureAction(int gesture, Context context) {
        return switchGuestureStringToInt(getGestureAction(context, GESTURE_KEYS[gesture]));
    }

    /** Hides (or shows again) the system status bar over the activity. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs the action the gesture settings give this gesture: 1 expand the notification bar,
     * 2 system settings, 3 launcher settings, 4 the app drawer, 5 the first page, 6 the chosen app, 7 the chosen
     * shortcut, 8 overview, 9 recent apps, 10 hide or show the notification bar, 11 search, 12 voice search,
     * 13 hidden apps; 0 is none (14, an item's cover widget, runs from Launcher.runItemGesture).
     */
    public static void startGestureAction(int gesture, Launcher launcher) {
        String key = GESTURE_KEYS[gesture];
        startAction(getGestureAction(gesture, launcher), SettingData.getNotificationAppsPkg(launcher, key + "_string"),
                SettingData.getNotificationAppsPkg(launcher, key + "_shortcut"), launcher);
    }

    /**
     * Runs one of those actions; app is the chosen app as "pkg;cls;title;" (action 6), shortcut the
     * chosen shortcut's intent URI (action 7).
     */
    public static void startAction(int action, String app, String shortcut, Launcher launcher) {
        try {
            switch (action) {
                case 1:
                    Object statusBar = launcher.getSystemService("statusbar");
                    statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
                    break;
                case 2:
                    startSystemSettings(launcher);
                    break;
                case 3:
                    launcher.startSettings();
                    break;
                case 4:
                    launcher.showAllApps(true);
                    break;
                case 5:
                    launcher.mWorkspace.snapToPage(launcher.mWorkspace.hasCustomContent() ? 1 : 0);
                    break;
                case 6:
                    String[] parts = app.split(";");
                    launcher.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(new ComponentName(parts[0], parts[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 7:
                    launcher.startActivity(Intent.parseUri(shortcut, 0)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 8:
                    launcher.mWorkspace.enterOverviewMode();
                    break;
                case 9:
                    launcher.callStatusBar("toggleRecentApps");
                    break;
                case 10:
                    boolean hidden = (launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                    setFullScreen(launcher, !hidden);
                    break;
                case 11:
                    launcher.openSearch();
                    break;
                case 12:
                    launcher.startActivity(new Intent(RecognizerIntent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 13:
                    launcher.mAppsCustomizeTabHost.onDropDownItemClick(
                            new DropDownItem(AppsCustomizeTabHost.DRAWER_MENU_ITEM_HIDE_APP, null, 0));
                    break;
            }
        } catch (Exception e) {
            // The chosen app or shortcut is gone, or the system has no such panel: nothing runs.
        }
    }
}
