package com.alroto.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.alroto.launcher.Launcher;

/**
 * Helpers of the desktop and dock gestures.
 */
public class GestureActionUtil {
    /**
     * The gesture keys by gesture number: 1 swipe down, 2 swipe up, 5 pinch in, 6 pinch out,
     * 7 double tap, 8/9 two fingers up/down, 10/11 two fingers rotate left/right (3 and 4 are the
     * dock item's swipe up and down, stored with the item).
     */
    private static final String[] GESTURE_KEYS = {null, "pref_guesture_swipe_down", "pref_guesture_swipe_up",
            null, null, "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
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

    /** Runs the action the user gave this desktop gesture in the gesture settings. */
    public static void startGestureAction(int gesture, Launcher launcher) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        String key = gesture > 0 && gesture < GESTURE_KEYS.length ? GESTURE_KEYS[gesture] : null;
        if (key == null) {
            return;
        }
        Intent intent = null;
        switch (switchGuestureStringToInt(getGestureAction(launcher, key))) {
            case 1:
                expandNotificationBar(launcher);
                break;
            case 2:
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
            case 3:
                launcher.startSettings();
                break;
            case 5:
                launcher.mWorkspace.snapToPage(0);
                break;
            case 6:
                String[] app = initStringData(prefs.getString(key + "_string", ""));
                if (app != null && app.length > 1) {
                    intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(new ComponentName(app[0], app[1]));
                }
                break;
            case 7:
                try {
                    intent = Intent.parseUri(prefs.getString(key + "_shortcut", ""), 0);
                } catch (Exception e) {
                }
                break;
            case 11:
                intent = new Intent("android.search.action.GLOBAL_SEARCH");
                break;
            case 12:
                intent = new Intent("android.speech.action.WEB_SEARCH");
                break;
            default:
                break;
        }
        if (intent != null) {
            try {
                launcher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
            }
        }
    }

    /** Pulls the notification shade down through the system's status bar service. */
    private static void expandNotificationBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("expandNotificationsPanel").invoke(service);
        } catch (Exception e) {
        }
    }
}
