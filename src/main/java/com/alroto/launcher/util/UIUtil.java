package com.alroto.launcher.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and dialog helpers of the settings screens.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Paints the status bar in color (Android 5 and later; older systems keep theirs). The action
     * bar height only served the tint of translucent bars on Android 4.4.
     */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
