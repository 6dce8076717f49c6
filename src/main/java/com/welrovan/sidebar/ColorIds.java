/*
 * Gives the sidebar's color resources fixed constants under the names its code uses. The values
 * are resource ids, not ARGB colors, so they must be resolved through Resources before use.
 */
package com.welrovan.sidebar;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The sidebar's color resources under the names its code uses.
 */
public final class ColorIds {
    /**
     * Each constant just mirrors its R.color entry, so changing a color means editing the
     * resource, not this class.
     */
    public static final int dividerDark = R.color.sidebar_divider_dark;
    public static final int dividerLight = R.color.sidebar_divider_light;
    public static final int separatorLight = R.color.sidebar_separator_light;
    public static final int secondaryDark = R.color.sidebar_secondary_dark;
    public static final int secondaryLight = R.color.sidebar_secondary_light;
    public static final int titleLight = R.color.sidebar_title_light;
    public static final int titleTextColor = R.color.sidebar_title_text;
    public static final int textPrimaryLight = R.color.sidebar_text_primary_light;
    public static final int batteryDivider = R.color.sidebar_battery_divider;
    public static final int storageDivider = R.color.sidebar_storage_divider;
    public static final int adOverlayBackground = R.color.sidebar_ad_overlay;
    public static final int statusBarColor = R.color.sidebar_status_bar;
}
