package com.alroto.launcher.util;

import android.content.Context;

/**
 * Helpers of the desktop and dock gestures.
 */
public class GestureActionUtil {
    /** The system status bar's height in pixels, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
