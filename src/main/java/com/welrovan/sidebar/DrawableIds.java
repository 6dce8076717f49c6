/*
 * Gives the sidebar's drawable resources fixed constants under the names its code uses. The values
 * are resource ids, to be loaded through Resources.
 */
package com.welrovan.sidebar;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The sidebar's drawable resources under the names its code uses.
 */
public final class DrawableIds {
    public static final int flashlightOn = R.drawable.sidebar_flashlight_on;
    public static final int flashlightOff = R.drawable.sidebar_flashlight_off;
    public static final int iconBackgroundDark = R.drawable.sidebar_icon_bg_dark;
    public static final int iconBackgroundLight = R.drawable.sidebar_icon_bg_light;
    /**
     * These two point to the same drawables as iconBackgroundDark and iconBackgroundLight, so
     * editing one of those resources changes both uses.
     */
    public static final int toolIconBackgroundDark = R.drawable.sidebar_icon_bg_dark;
    public static final int toolIconBackgroundLight = R.drawable.sidebar_icon_bg_light;
    public static final int sectionIconDark = R.drawable.sidebar_settings_dark;
    public static final int styleSelected = R.drawable.sidebar_style_selected;
    public static final int styleUnselected = R.drawable.sidebar_style_unselected;
    public static final int menuBackground = R.drawable.sidebar_menu_bg;
    public static final int menuIcon = R.drawable.sidebar_menu_icon;
    public static final int news_placeholder = R.drawable.news_placeholder;
    public static final int adBadge = R.drawable.sidebar_ad_badge;
}
