/*
 * Holds the sidebar handle's settings as public fields on one shared instance. The fields stay at
 * Java defaults until updatePrefs copies them from the given preferences, using fallback values
 * for keys that were never written.
 */
package com.s8.sidebar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sidebar handle's settings, read from the default preferences by updatePrefs.
 */
public class SidebarConfiguration {
    private static SidebarConfiguration sInstance;

    public boolean handleEnabled;
    public int handleColor;
    /** 0-100. */
    public int handleOpacity;
    public boolean transparent;
    public boolean locationLeft;
    /** Handle height in percent of the screen height. */
    public int heightPort;
    public int heightLand;
    /** Top of the handle as a fraction (0..1) of the screen height. */
    public float posStartRelativePort;
    public float posStartRelativeLand;
    public boolean autoHideHandle;
    public boolean animate;
    public boolean showRamBar;
    public boolean startOnBoot;
    public boolean adjustHandle;

    public static SidebarConfiguration getInstance(Context context) {
        // The context is unused here; the first call creates the instance, and it stays empty
        // until updatePrefs runs.
        if (sInstance == null) {
            sInstance = new SidebarConfiguration();
        }
        return sInstance;
    }

    public void updatePrefs(Context context, SharedPreferences prefs) {
        handleEnabled = prefs.getBoolean("drag_handle_enable", true);
        handleColor = prefs.getInt("drag_handle_color", 0xFF2196F3);
        // A percentage; the handle view scales it to 0-255, so the default 60 becomes alpha 153.
        handleOpacity = prefs.getInt("drag_handle_opacity", 60);
        transparent = prefs.getBoolean("pref_drag_handle_transparent", false);
        // Only the exact string left selects the left edge; any other value means right.
        locationLeft = "left".equals(prefs.getString("drag_handle_location_new", "right"));
        heightPort = prefs.getInt("handle_height_port", 40);
        heightLand = prefs.getInt("handle_height_land", 50);
        // Fractions of the screen height; the handle view writes the matching one back after a
        // drag. Example: the default 0.3 on a 2000-pixel-tall screen puts the top at 600.
        posStartRelativePort = prefs.getFloat("handle_pos_start_relative_port", 0.3f);
        posStartRelativeLand = prefs.getFloat("handle_pos_start_relative_land", 0.25f);
        autoHideHandle = prefs.getBoolean("auto_hide_handle", true);
        animate = prefs.getBoolean("animate", true);
        showRamBar = prefs.getBoolean("show_rambar", false);
        startOnBoot = prefs.getBoolean("start_on_boot", true);
        // When on, a vertical drag on the handle moves it.
        adjustHandle = prefs.getBoolean("adjust_handle", false);
    }
}
