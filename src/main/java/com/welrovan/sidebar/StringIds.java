/*
 * Maps the sidebar's string resources from the app's generated R class to the names used across
 * these files. Every entry except stringResId refers to an R.string field, so those follow the
 * generated ids.
 */
package com.welrovan.sidebar;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The sidebar's string resources under the names its code uses. stringResId is hard-coded; it
 * must match the generated string id.
 */
public final class StringIds {
    public static final int stringResId = 2131886084;
    public static final int memoryClean = R.string.sidebar_memory_clean;
    public static final int batteryManage = R.string.sidebar_battery_manage;
    public static final int storageManage = R.string.sidebar_storage_manage;
    public static final int news = R.string.sidebar_news;
    /**
     * onCreate and DialogDismissListener show styleTitleDefault for background style 1 and
     * styleTitleAlternate for any other style.
     */
    public static final int styleTitleDefault = R.string.sidebar_style_dark;
    public static final int styleTitleAlternate = R.string.sidebar_style_light;
    public static final int usedMemoryFormat = R.string.sidebar_used_memory;
    public static final int availableMemoryFormat = R.string.sidebar_available_memory;
    public static final int memoryFreedFormat = R.string.sidebar_memory_freed;
    public static final int noMemoryFreed = R.string.sidebar_no_memory_freed;
    public static final int flashNotSupported = R.string.sidebar_flash_not_supported;
    /**
     * CleanClickListener shows this toast when no list item is checked.
     */
    public static final int noAppSelected = R.string.sidebar_no_app_selected;
}
