/*
 * Looks up platform resources by name to learn whether a navigation bar is configured and how tall
 * it is in pixels; a failed lookup yields false or 0.
 */
package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Whether the device draws an on-screen navigation bar, and how tall it is.
 */
public class ScreenUtils {
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 for a missing resource, hence the id > 0 check before reading
        // it.
        return id > 0 && res.getBoolean(id);
    }

    public static boolean hasNavBar(Context context) {
        return hasNavigationBar(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
