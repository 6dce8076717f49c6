/*
 * Reads the manifest's application meta-data through the package manager.
 */
package com.s8.advertising;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel named in the manifest's "CHANNEL" meta-data, or "".
 */
final class ChannelUtil {
    static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle, a missing key, or a value that is not a string all give
            // "".
            return info.metaData != null && info.metaData.getString("CHANNEL") != null ? info.metaData.getString("CHANNEL") : "";
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package normally succeeds; on failure it falls back to "".
            return "";
        }
    }
}
