package com.alroto.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * App-wide helpers: versions, other apps, the store, sharing and the premium gate.
 */
public final class AppUtil {

    private AppUtil() {
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * True when this version is newer than the one recorded at install (key_primary_version,
     * written by LauncherApplication) or by the last setCurrentVersion: the user came by an update.
     */
    public static boolean isOldUser(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("key_primary_version", 0) < getVersionCode(context);
    }

    /** Records this version, so isOldUser answers false until the next update. */
    public static void setCurrentVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_primary_version", getVersionCode(context))
                .putLong("key_current_version_install_time", System.currentTimeMillis())
                .commit();
    }
}
