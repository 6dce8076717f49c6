/*
 * Static accessors for the launcher's settings, each reading or writing one key of the default
 * SharedPreferences with its own default value. Writes use commit, so a value is saved before the
 * setter returns. Grid sizes fall back through a chain: the user's key, then the same key plus
 * DEFAULT_SIZE seeded for the device, then a resource or fixed value. A few methods do more than
 * store: the colour wallpaper setter also sets the wallpaper, restorePrefValue checks the device
 * admin, and the notification seeders look up installed apps.
 */
package com.alroto.launcher.setting.data;

import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.note8edge.note8launcher.galaxynote.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Every launcher setting, kept in the default SharedPreferences under the keys the preference
 * screens persist ("pref_xxx_yyy" for getXxxYyy). List preferences store Strings, so their int
 * getters parse them.
 */
public final class SettingData {
    /** Suffix of the key that holds the first-install default of a grid size key. */
    private static final String DEFAULT_SIZE = "pref_default_size";

    /**
     * Private constructor: the class has only static members and is never instantiated.
     */
    private SettingData() {
    }

    private static SharedPreferences prefs(Context context) {
        // Every accessor goes through this one file, so the preference screens and the launcher
        // read and write the same values.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        // The default applies only while the key is absent; a stored value of another type makes
        // SharedPreferences throw ClassCastException.
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // commit writes on the calling thread and returns when done, so the value is on disk
        // before the next read anywhere in the process.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    private static float getFloat(Context context, String key, float def) {
        return prefs(context).getFloat(key, def);
    }

    private static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** A list preference value, stored as a String, read as an int. */
    private static int getListInt(Context context, String key, String def) {
        // Integer.parseInt throws NumberFormatException for a non-numeric stored value; e.g. a
        // stored "2" gives 2.
        return Integer.parseInt(getString(context, key, def));
    }

    // Desktop

    /** The user's grid, else the default seeded on first install, else the config value. */
    public static int getDesktopGridRow(Context context) {
        // Three levels: with neither key set and a config value of 5 it answers 5; after
        // setDesktopGridRowDefault(6) it answers 6; after setDesktopGridRow(4) it answers 4.
        return getInt(context, "pref_desktop_grid_row_size",
                getInt(context, "pref_desktop_grid_row_size" + DEFAULT_SIZE,
                        context.getResources().getInteger(R.integer.config_desktop_grid_new_row)));
    }

    public static void setDesktopGridRow(Context context, int rows) {
        putInt(context, "pref_desktop_grid_row_size", rows);
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        // Stored under the suffixed key, so it is used only while the user's own key is absent.
        putInt(context, "pref_desktop_grid_row_size" + DEFAULT_SIZE, rows);
    }

    public static int getDesktopGridColumn(Context context) {
        // The same chain as the rows, with the column keys and the column config value.
        return getInt(context, "pref_desktop_grid_cloumn_size",
                getInt(context, "pref_desktop_grid_cloumn_size" + DEFAULT_SIZE,
                        context.getResources().getInteger(R.integer.config_desktop_grid__new_column)));
    }

    public static void setDesktopGridColumn(Context context, int columns) {
        putInt(context, "pref_desktop_grid_cloumn_size", columns);
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        putInt(context, "pref_desktop_grid_cloumn_size" + DEFAULT_SIZE, columns);
    }

    public static float getDesktopTextSize(Context context) {
        // A float multiplier kept under its own key, 1.0 when unset.
        return getFloat(context, "pref_desktop_text_size", 1.0f);
    }

    public static void setDesktopTextSize(Context context, float scale) {
        putFloat(context, "pref_desktop_text_size", scale);
    }

    public static float getDesktopIconScale(Context context) {
        return getFloat(context, "pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        putFloat(context, "pref_desktop_icon_scale", scale);
    }

    /** "0", "1" or "2"; DeviceProfile turns it into a margin scale. */
    public static int getDesktopHorizontalMargin(Context context) {
        return getListInt(context, "pref_desktop_horizontal_margin", "1");
    }

    public static int getDesktopVerticalMargin(Context context) {
        return getListInt(context, "pref_desktop_vertical_margin", "1");
    }

    public static boolean getDesktopHideDesktopIndicator(Context context) {
        return getBoolean(context, "pref_desktop_hide_desktop_indicator", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return getBoolean(context, "pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return getBoolean(context, "pref_desktop_transparent_status_bar_clone", false);
    }

    public static boolean getDesktopShowSearchBar(Context context) {
        // Defaults to true, so the bar shows until the user removes it.
        return getBoolean(context, "pref_desktop_show_search_bar", true);
    }

    /** Confirms "remove search bar": the bar stays hidden until the setting is switched on again. */
    public static void setDesktopShowSearchBar(Context context) {
        putBoolean(context, "pref_desktop_show_search_bar", false);
    }

    public static String getDesktopSearchBarStyle(Context context) {
        // A style token, "google_search_style" until another is stored.
        return getString(context, "pref_desktop_search_bar_style", "google_search_style");
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return getBoolean(context, "pref_desktop_lock_desktop", false);
    }

    /** True while a locked desktop has been unlocked for the moment. */
    public static boolean getDesktopUnLockDesktop(Context context) {
        return getBoolean(context, "pref_desktop_unlock_desktop", false);
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlocked) {
        putBoolean(context, "pref_desktop_unlock_desktop", unlocked);
    }

    public static int getDesktopEditmodeStyle(Context context) {
        return getListInt(context, "pref_desktop_editmode_style", "0");
    }

    /** Same key and default as the sidebar's own switch (SiderBarConfigActivity). */
    public static boolean getDesktopEnableSideBar(Context context) {
        return getBoolean(context, "pref_desktop_enable_side_bar", true);
    }

    public static boolean getDesktopEnableAllowSwipeLeft(Context context) {
        return getBoolean(context, "pref_desktop_enable_allow_swipe_left", false);
    }

    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        // contains tests presence, not value: a stored false is kept and only a missing key
        // becomes true, so after this call the getter reads true even though its own default is
        // false.
        if (!prefs(context).contains("pref_desktop_enable_allow_swipe_left")) {
            putBoolean(context, "pref_desktop_enable_allow_swipe_left", true);
        }
    }

    /** Keeps the colour and makes it the wallpaper. */
    public static void setDesktopKKColorWallpaper(Context context, int color) {
        // The colour is stored first, so it is kept even when setting the wallpaper fails.
        putInt(context, "pref_desktop_kk_color_wallpaper", color);
        // A single-pixel bitmap filled with the colour is handed to WallpaperManager as the new
        // wallpaper.
        Bitmap wallpaper = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(color);
        try {
            WallpaperManager.getInstance(context).setBitmap(wallpaper);
        } catch (IOException e) {
            // the wallpaper stays as it was
        }
    }

    // Dock

    public static boolean getDockEnableDock(Context context) {
        // The dock is on by default.
        return getBoolean(context, "pref_dock_enable_dock", true);
    }

    public static boolean getDockEnableVibration(Context context) {
        return getBoolean(context, "pref_dock_enable_vibration", false);
    }

    public static int getDockHeight(Context context) {
        // A list preference stored as a String, "1" when unset.
        return getListInt(context, "pref_dock_height", "1");
    }

    public static int getDockIconNum(Context context) {
        // Five icons unless the user chose another count.
        return getListInt(context, "pref_dock_icon_num", "5");
    }

    /** The dock's size after a drag opened or closed a column. */
    public static void setDockIconNum(Context context, int count) {
        // Written as a String because getDockIconNum reads it with getString; an int stored under
        // this key would make that read throw ClassCastException.
        putString(context, "pref_dock_icon_num", String.valueOf(count));
    }

    public static float getDockIconSize(Context context) {
        return getFloat(context, "pref_dock_icon_size", 1.0f);
    }

    public static void setDockIconSize(Context context, float scale) {
        putFloat(context, "pref_dock_icon_size", scale);
    }

    /** Falls back to the default seeded by DeviceProfile, else "2". */
    public static int getDockWidthMargin(Context context) {
        // The inner getString supplies the fallback text: with nothing stored this parses "2", a
        // seeded "3" wins over "2", and a user value such as "1" wins over both.
        return getListInt(context, "pref_dock_width_margin",
                getString(context, "pref_dock_width_margin" + DEFAULT_SIZE, "2"));
    }

    public static void setDockWidthMargin(Context context, String margin) {
        putString(context, "pref_dock_width_margin", margin);
    }

    /** -1 until DeviceProfile has seeded it. */
    public static int getDockWidthMarginDefault(Context context) {
        return getListInt(context, "pref_dock_width_margin" + DEFAULT_SIZE, "-1");
    }

    public static void setDockWidthMarginDefault(Context context, String margin) {
        putString(context, "pref_dock_width_margin" + DEFAULT_SIZE, margin);
    }

    public static boolean getShowDockAppLabel(Context context) {
        // Dock labels are hidden by default.
        return getBoolean(context, "pref_dock_show_app_label", false);
    }

    public static void setShowDockAppLabel(Context context, boolean show) {
        putBoolean(context, "pref_dock_show_app_label", show);
    }

    /** "id::3/4::action::app::uri::..." records of the dock swipe-up (3) and swipe-down (4) actions. */
    public static String getDockAppUpAndDown(Context context) {
        return getString(context, "pref_dock_app_up_and_down", "");
    }

    public static void setDockAppUpAndDown(Context context, String data) {
        putString(context, "pref_dock_app_up_and_down", data);
    }

    public static void setDockIsGuesturesDock(Context context, boolean isGesturesDock) {
        putBoolean(context, "pref_dock_is_guestures_dock", isGesturesDock);
    }

    // Drawer

    /** "Horizontal", "N Style" or "List". */
    public static String getDrawerOrientation(Context context) {
        return getString(context, "pref_drawer_slide_orientation", "N Style");
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        putString(context, "pref_drawer_slide_orientation", orientation);
    }

    public static boolean getIsVerticalOrientation(Context context) {
        // Anything but "Horizontal" counts as vertical, so both "N Style" and "List" return true.
        return !"Horizontal".equals(getDrawerOrientation(context));
    }

    /** "Light", "Dark", "Transparent", "Blur wallpaper" or "Custom". */
    public static String getDrawerBgColorStyle(Context context) {
        return getString(context, "pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        putString(context, "pref_drawer_bg_color_style", style);
    }

    /** The drawer background of the current style; "Custom" uses the picked colour. */
    public static int getDrawerBgColor(Context context) {
        // Fixed colours per style, e.g. "Dark" gives 0x60000000, black at alpha 0x60 (96 of 255);
        // any other style, "Custom" included, falls to the picked colour.
        String style = getDrawerBgColorStyle(context);
        if ("Light".equals(style)) {
            return 0xFFFFFFFF;
        } else if ("Dark".equals(style)) {
            return 0x60000000;
        } else if ("Transparent".equals(style)) {
            return 0x00FFFFFF;
        } else if ("Blur wallpaper".equals(style)) {
            return 0xFF000000;
        }
        return getDrawerCustomBgColor(context);
    }

    /** The colour of the "Custom" style; -1 (opaque white) until one is picked. */
    public static int getDrawerCustomBgColor(Context context) {
        return getInt(context, "pref_drawer_bg_color", -1);
    }

    public static void setDrawerIconBgColor(Context context, int color) {
        // Sets the colour the "Custom" style returns through getDrawerCustomBgColor.
        putInt(context, "pref_drawer_bg_color", color);
    }

    /** Unset, it is black on the light drawer and white on the others. */
    public static int getDrawerIconLabelColor(Context context) {
        // The default is worked out on each call from the current style, so an unset label colour
        // follows style changes; once a colour is stored it no longer does.
        return getInt(context, "pref_drawer_icon_label_color",
                "Light".equals(getDrawerBgColorStyle(context)) ? 0xFF000000 : 0xFFFFFFFF);
    }

    /** "SlideUp" or "Circle". */
    public static String getDrawerTransitionAnimation(Context context) {
        return getString(context, "pref_drawer_transition_animation", "SlideUp");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        putString(context, "pref_drawer_transition_animation", animation);
    }

    public static boolean getDrawerEnableQuickAZBar(Context context) {
        // Defaults to true, the same value the seeding setter writes.
        return getBoolean(context, "pref_drawer_enable_quick_A_Z_bar", true);
    }

    /** Runs on every drawer inflate, so it only seeds the default and keeps the user's choice. */
    public static void setDrawerEnableQuickAZBar(Context context) {
        if (!prefs(context).contains("pref_drawer_enable_quick_A_Z_bar")) {
            putBoolean(context, "pref_drawer_enable_quick_A_Z_bar", true);
        }
    }

    /**
     * 0 A-Z, 1 newest, 2 oldest, 3 custom, 4 most used, 5 quick edit. Stored as the String the
     * sort list preference persists.
     */
    public static int getAppsSort(Context context) {
        return getListInt(context, "pref_apps_sort_new_second", "0");
    }

    public static void setAppsSort(Context context, int sort) {
        // Written as a String because getAppsSort parses one, e.g. 4 is stored as "4".
        putString(context, "pref_apps_sort_new_second", String.valueOf(sort));
    }

    public static void removeAppsSort(Context context) {
        // Once removed, getAppsSort falls back to "0", the A-Z order.
        prefs(context).edit().remove("pref_apps_sort_new_second").commit();
    }

    public static float getDrawerIconScale(Context context) {
        return getFloat(context, "pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        putFloat(context, "pref_drawer_icon_scale", scale);
    }

    public static float getDrawerTextSize(Context context) {
        return getFloat(context, "pref_drawer_text_size", 1.0f);
    }

    public static void setDrawerTextSize(Context context, float scale) {
        putFloat(context, "pref_drawer_text_size", scale);
    }

    /**
     * The drawer's rows in portrait or landscape: the chosen count, else the device default
     * seeded under the key plus "pref_default_size", else 5 (4 in landscape).
     */
    public static int getDrawerGridRow(Context context, boolean landscape) {
        String key = landscape ? "pref_drawer_landscape_grid_row_size" : "pref_drawer_grid_row_size";
        // getDrawerDefaultSize answers 0 when nothing is seeded, so only a value above 0 counts as
        // a seeded size.
        int seeded = getDrawerDefaultSize(context, key + DEFAULT_SIZE);
        // e.g. portrait with nothing stored gives 5, a seeded 6 gives 6, and a user value beats
        // both.
        return getInt(context, key, seeded > 0 ? seeded : landscape ? 4 : 5);
    }

    /** The drawer's columns, as the rows are found; else 4 (6 in landscape). */
    public static int getDrawerGridColumn(Context context, boolean landscape) {
        String key = landscape ? "pref_drawer_landscape_grid_cloumn_size" : "pref_drawer_grid_cloumn_size";
        // e.g. landscape with nothing stored gives 6 columns, portrait 4.
        int seeded = getDrawerDefaultSize(context, key + DEFAULT_SIZE);
        return getInt(context, key, seeded > 0 ? seeded : landscape ? 6 : 4);
    }

    public static void setDrawerGridRow(Context context, int rows) {
        // These write only the portrait keys; landscape has its own setters below.
        putInt(context, "pref_drawer_grid_row_size", rows);
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_grid_cloumn_size", columns);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        putInt(context, "pref_drawer_landscape_grid_row_size", rows);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        putInt(context, "pref_drawer_landscape_grid_cloumn_size", columns);
    }

    /** key is a full default key, e.g. "pref_drawer_grid_row_sizepref_default_size"; 0 when unset. */
    public static int getDrawerDefaultSize(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void setDrawerDefaultSize(Context context, String key, int size) {
        putInt(context, key, size);
    }

    public static boolean getDrawerDisplayLabelAsTwoLines(Context context) {
        return getBoolean(context, "pref_drawer_display_label_as_two_lines", false);
    }

    public static boolean getIsDrawerHideMenu(Context context) {
        return getBoolean(context, "pref_drawer_hide_menu", false);
    }

    /** Hidden apps as "pkg;pkg;". */
    public static String getHideAppsPkg(Context context) {
        return getString(context, "pref_hide_apps_pkg", "");
    }

    public static void setHideAppsPkg(Context context, String pkgs) {
        putString(context, "pref_hide_apps_pkg", pkgs);
    }

    /** Tells the launcher to reload the drawer folders. */
    public static void setDrawerFolderChange(Context context) {
        // Writes only true; this class has no setter that turns the flag back off.
        putBoolean(context, "pref_drawer_folder_change", true);
    }

    // Folder

    public static float getFolderIconScale(Context context) {
        return getFloat(context, "pref_folder_icon_scale", 1.0f);
    }

    public static void setFolderIconScale(Context context, float scale) {
        putFloat(context, "pref_folder_icon_scale", scale);
    }

    public static float getFolderTextSize(Context context) {
        return getFloat(context, "pref_folder_text_size", 1.0f);
    }

    /** The folder grid, else the desktop's. */
    public static int getMaxFolderGridRow(Context context) {
        // The desktop chain is the fallback, so an unset folder grid matches the desktop grid,
        // e.g. 5 x 4.
        return getInt(context, "pref_max_folder_grid_row", getDesktopGridRow(context));
    }

    public static int getMaxFolderGridColumn(Context context) {
        return getInt(context, "pref_max_folder_grid_column", getDesktopGridColumn(context));
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        putInt(context, "pref_max_folder_grid_row", rows);
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        putInt(context, "pref_max_folder_grid_column", columns);
    }

    /** "0" to "5" pick the preview (stack, fan, grid2, grid2x3, grid3, line); "6" is a custom image. */
    public static int getFolderPreviewStyle(Context context) {
        return getListInt(context, "pref_folder_preview", "0");
    }

    /** "1" the normal preview background, "6" the custom image. */
    public static void setFolderPreviewBackground(Context context, String background) {
        putString(context, "pref_folder_preview_background", background);
    }

    public static int getFolderBackgroundColor(Context context) {
        // Dark grey at alpha 0xE6 (230 of 255) until a colour is stored.
        return getInt(context, "pref_folder_background_color", 0xE6303030);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_background_color", color);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        putInt(context, "pref_folder_preview_background_color", color);
    }

    /** A copy the caller may change; SharedPreferences' own set must stay untouched. */
    public static Set<String> getFolderSortSet(Context context) {
        return new HashSet<String>(prefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> folderIds) {
        // Stores a copy, so the caller can keep changing its own set without altering the saved
        // one.
        prefs(context).edit().putStringSet("pref_folder_sort_set", new HashSet<String>(folderIds)).commit();
    }

    /** Folder ids as ":id;" records. */
    public static String getFolderMakeCoverKey(Context context) {
        return getString(context, "pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String ids) {
        putString(context, "pref_folder_make_cover_key", ids);
    }

    public static String getFolderToolboxKey(Context context) {
        return getString(context, "pref_folder_toolbox_key", "");
    }

    public static void setFolderToolboxKey(Context context, String ids) {
        putString(context, "pref_folder_toolbox_key", ids);
    }

    public static String getFolderGameBoostKey(Context context) {
        return getString(context, "pref_folder_game_boost_key", "");
    }

    public static void setFolderGameBoostKey(Context context, String ids) {
        putString(context, "pref_folder_game_boost_key", ids);
    }

    /** 0 while the folder preview keeps its own colour. */
    public static int getFolderPreviewBackgroundColor(Context context) {
        return getInt(context, "pref_folder_preview_background_color", 0);
    }

    public static String getFolderMostUseKey(Context context) {
        return getString(context, "pref_folder_most_use_key", "");
    }

    // Gestures and screen-off

    public static int getGuestureSwipeUp(Context context) {
        // Swipe up defaults to action "8" and swipe down to "1"; the pinch, two-finger and rotate
        // gestures below default to "0".
        return getListInt(context, "pref_guesture_swipe_up", "8");
    }

    public static int getGuestureSwipeDown(Context context) {
        return getListInt(context, "pref_guesture_swipe_down", "1");
    }

    public static int getGuesturePinchIn(Context context) {
        return getListInt(context, "pref_guesture_pinch_in", "0");
    }

    public static int getGuesturePinchOut(Context context) {
        return getListInt(context, "pref_guesture_pinch_out", "0");
    }

    public static int getGuestureTwoFingersUp(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_up", "0");
    }

    public static int getGuestureTwoFingersDown(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_down", "0");
    }

    public static int getGuestureTwoFingersRotateCW(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_rotate_cw", "0");
    }

    public static int getGuestureTwoFingersRotateCCW(Context context) {
        return getListInt(context, "pref_guesture_two_fingers_rotate_ccw", "0");
    }

    /** key is a gesture key such as "pref_guesture_swipe_up"; action the code as a String. */
    public static void setGuestureAction(Context context, String key, String action) {
        putString(context, key, action);
    }

    /** The shortcut a gesture starts (action 7), as an intent URI, under the gesture key + "_shortcut". */
    public static void setShortcutIntent(Context context, String key, String uri) {
        putString(context, key + "_shortcut", uri);
    }

    /** "pkg;cls;title;" under key; never null. */
    public static String getNotificationAppsPkg(Context context, String key) {
        return getString(context, key, "");
    }

    /**
     * Takes the value before the key, the reverse of most setters here.
     */
    public static void setNotificationAppsPkg(Context context, String value, String key) {
        putString(context, key, value);
    }

    public static boolean getGestureDesktopDoubleTapToTurnOfScreen(Context context) {
        return getBoolean(context, "pref_guesture_desktop_double_tap_to_turn_off_screen", false);
    }

    /** True once the screen-off shortcut got its device admin. */
    public static boolean getShortcutEnableTrunOffScreen(Context context) {
        return getBoolean(context, "pref_shortcut_enable_trun_off_screen", false);
    }

    public static void setShortcutEnableTrunOffScreen(Context context, boolean enabled) {
        putBoolean(context, "pref_shortcut_enable_trun_off_screen", enabled);
    }

    /** Without an active device admin of this app the screen-off switches cannot work: both go off. */
    public static void restorePrefValue(Context context) {
        // A null DevicePolicyManager is treated like an inactive admin.
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Names the admin receiver by class string; isAdminActive checks whether this component is
        // among the active device admins.
        ComponentName admin = new ComponentName(context, "com.alroto.launcher.DeviceAdminHomeButtonReceiver");
        if (dpm == null || !dpm.isAdminActive(admin)) {
            // Both switches are written in one edit and one commit, so they change together.
            prefs(context).edit()
                    .putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", false)
                    .putBoolean("pref_guesture_home_button_to_turn_off_screen", false)
                    .commit();
        }
    }

    // Common, security, notifications

    /** The stored unlock pattern; "" when none is set. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return getString(context, "pref_common_change_unlock_pattern", "");
    }

    public static void setCommonChangeUnlockPattern(Context context, String pattern) {
        // Stores the dot string as drawn, e.g. "0125"; ChooseLockPattern writes it only after the
        // two drawings match.
        putString(context, "pref_common_change_unlock_pattern", pattern);
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return getBoolean(context, "pref_common_lock_hidden_app", false);
    }

    /** Locked apps as "pkg/cls;pkg/cls;". */
    public static String getCommonSelectApplication(Context context) {
        return getString(context, "pref_common_select_application", "");
    }

    public static void setCommonSelectApplication(Context context, String apps) {
        putString(context, "pref_common_select_application", apps);
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String apps) {
        putString(context, "pref_common_set_hidden_apps_for_guest_mode", apps);
    }

    public static String getCommonPrivateFolderApps(Context context) {
        return getString(context, "pref_common_private_folder_apps", "");
    }

    /** Same key as the settings screen's check box pref_enable_notification_toolbar. */
    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return getBoolean(context, "pref_enable_notification_toolbar", false);
    }

    /** The toolbar's tools, ";"-separated tokens or flattened components. */
    public static String getNotificationToolbarMore(Context context) {
        // Five tool tokens by default, separated by ";".
        return getString(context, "pref_notification_toolbar_more", "boost;wifi;data;torch;all_apps");
    }

    public static void setNotificationToolbarMore(Context context, String tools) {
        putString(context, "pref_notification_toolbar_more", tools);
    }

    public static void setNotificationEnableMissedCall(Context context) {
        // Writes only true; the missed-call and unread-SMS switches have no off setter here.
        putBoolean(context, "pref_more_missed_call_count", true);
    }

    public static void setNotificationEnableUnreadSMS(Context context) {
        putBoolean(context, "pref_more_unread_sms_count", true);
    }

    /** Seeds the missed-call badge app with the default dialer. */
    public static void setNotificationEnableMissedCallDefault(Context context) {
        seedNotificationApp(context, "pref_more_missed_call_count_string", new Intent(Intent.ACTION_DIAL));
    }

    /** Seeds the unread-SMS badge app with the default messaging app. */
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        seedNotificationApp(context, "pref_more_unread_sms_count_string",
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
    }

    /** Stores "pkg;cls;title;" of the launchable activity of the app that handles intent. */
    private static void seedNotificationApp(Context context, String key, Intent intent) {
        // An existing key is left as it is, so a choice stored earlier is never replaced by the
        // seed.
        if (prefs(context).contains(key)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        // With several candidate apps and no default set, the answer can be the system chooser
        // rather than an app.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return;
        }
        String pkg = info.activityInfo.packageName;
        // The launch intent gives the class to store, because the resolved activity is the dial or
        // send screen, not the app's launcher entry.
        Intent launch = pm.getLaunchIntentForPackage(pkg);
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        CharSequence title = info.activityInfo.applicationInfo.loadLabel(pm);
        // e.g. a messaging app is stored as its package, its launcher activity class and its
        // label, each followed by ";".
        putString(context, key, pkg + ";" + launch.getComponent().getClassName() + ";" + title + ";");
    }

    public static int getWhatsAppWidgetId(Context context) {
        // -1 until a widget id is stored.
        return getInt(context, "pref_whatsapp_widget_id", -1);
    }

    public static void setWhatsAppWidgetId(Context context, int id) {
        putInt(context, "pref_whatsapp_widget_id", id);
    }

    // Theme, first run, sidebar

    /** "native", a built-in theme name or an icon pack's package. */
    public static String getThemePackageName(Context context) {
        return getString(context, "pref_theme_package_name", "native");
    }

    public static void setThemePackageName(Context context, String pkg) {
        putString(context, "pref_theme_package_name", pkg);
    }

    public static void setThemeAppName(Context context, String name) {
        putString(context, "pref_theme_app_name", name);
    }

    public static int getThemeTabInitType(Context context) {
        return getInt(context, "pref_theme_tab_init_type", 0);
    }

    /** True while the drawer guide is to show again (set from the settings, and on first run). */
    public static boolean getIsShowTeachingView(Context context) {
        return getBoolean(context, "pref_is_show_teaching_view", false);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        putBoolean(context, "pref_is_show_teaching_view", show);
    }

    /** True until the terms are accepted after a new install. */
    public static boolean getIsFirstRunWelcome(Context context) {
        return getBoolean(context, "pref_is_first_run_welcome", false);
    }

    public static void setIsFirstRunWelcome(Context context, boolean show) {
        putBoolean(context, "pref_is_first_run_welcome", show);
    }

    public static void setSideBarHotseatHeight(Context context, int px) {
        putInt(context, "pref_side_bar_hotseat_height", px);
    }

    // Daily usage counters

    /** "day;hour;label" of the first run; "" until recorded. */
    public static String getGaFirstRunDayAndHour(Context context) {
        return getString(context, "pref_ga_first_run_day_and_hour", "");
    }

    public static boolean getGaIsOneDayRetentionSent(Context context) {
        return getBoolean(context, "pref_ga_is_one_day_retention_sent", false);
    }

    public static void setGaIsOneDayRetentionSent(Context context, boolean sent) {
        putBoolean(context, "pref_ga_is_one_day_retention_sent", sent);
    }

    public static boolean getGaIsSevendayRetentionSent(Context context) {
        return getBoolean(context, "pref_ga_is_sevenday_retention_sent", false);
    }

    public static void setGaIsSevendayRetentionSent(Context context, boolean sent) {
        putBoolean(context, "pref_ga_is_sevenday_retention_sent", sent);
    }

    /** Day of the year the counters were last reported; -1 before the first report. */
    public static int getGaAlreadyTrackDate(Context context) {
        return getInt(context, "pref_ga_already_track_date", -1);
    }

    public static void setGaAlreadyTrackDate(Context context, int dayOfYear) {
        putInt(context, "pref_ga_already_track_date", dayOfYear);
    }

    public static int getGaOnedayOpenappNum(Context context) {
        // Each daily counter is 0 until written and can be reset by passing 0 to its setter.
        return getInt(context, "pref_ga_oneday_openapp_num", 0);
    }

    public static void setGaOnedayOpenappNum(Context context, int num) {
        putInt(context, "pref_ga_oneday_openapp_num", num);
    }

    public static void setGaOnedayOpenappNumString(Context context, String apps) {
        putString(context, "pref_ga_oneday_openapp_num_string", apps);
    }

    public static int getGaOnedayOpenappTimes(Context context) {
        return getInt(context, "pref_ga_oneday_openapp_times", 0);
    }

    public static void setGaOnedayOpenappTimes(Context context, int times) {
        putInt(context, "pref_ga_oneday_openapp_times", times);
    }

    public static int getGaOnedayInstallAppTimes(Context context) {
        return getInt(context, "pref_ga_oneday_install_app_times", 0);
    }

    public static void setGaOnedayInstallAppTimes(Context context, int times) {
        putInt(context, "pref_ga_oneday_install_app_times", times);
    }

    public static int getGaOnedayUnistallAppTimes(Context context) {
        return getInt(context, "pref_ga_oneday_uninstall_app_times", 0);
    }

    public static void setGaOnedayUninstallAppTimes(Context context, int times) {
        putInt(context, "pref_ga_oneday_uninstall_app_times", times);
    }

    public static int getGaOnedayOpenFolderTimes(Context context) {
        return getInt(context, "pref_ga_oneday_open_folder_times", 0);
    }

    public static void setGaOnedayOpenFolderTimes(Context context, int times) {
        // Each counter pairs a getter and a setter on one key, so a value written here is what the
        // matching getter reads next.
        putInt(context, "pref_ga_oneday_open_folder_times", times);
    }
}
