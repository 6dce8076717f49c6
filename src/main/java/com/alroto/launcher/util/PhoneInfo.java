/*
 * Collects the device's maker and model, the Android release and API level, the app's version name
 * and code, the default locale, and the screen size and density into one text block.
 */
package com.alroto.launcher.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device description put into feedback mails and debug logs.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    public static String getUserSystemInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The leading blank lines and dashed rule set the block apart from whatever text comes
        // before it.
        return "\n\n----------\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "App version: " + AppUtil.getVersionName(context) + " (" + AppUtil.getVersionCode(context) + ")\n"
                + "Language: " + Locale.getDefault() + "\n"
                + "Screen: " + dm.widthPixels + "x" + dm.heightPixels + " @" + dm.densityDpi + "dpi\n";
    }
}
