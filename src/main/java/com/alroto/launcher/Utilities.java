package com.alroto.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Static helpers shared by the launcher's views.
 */
public final class Utilities {
    /** True on phones whose screen diagonal is about six inches or more. */
    public static boolean isSixInChPhone(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double inches = Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.densityDpi;
        return inches >= 5.8;
    }
}
