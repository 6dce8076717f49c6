// Stand-in for the charging/ad SDK's version and config service: no config is fetched, every
// switch answers off ("0"/false), and the pro version is never reported.
package com.lib.ch;

import android.content.Context;

public final class ChargingVersionService {
    public static void setChannel(String channel) {
    }

    public static boolean shouldStart(Context context) {
        return false;
    }

    public static void start(Context context) {
    }

    public static void init(Context context) {
    }

    public static void onFirstInstall(Context context) {
    }

    /** Upgrade hook the launcher runs for old users. */
    public static void G(Context context) {
    }

    public static boolean shouldRefreshConfig(Context context) {
        return false;
    }

    public static void refreshConfig(Context context) {
    }

    /** The paid state stays with the app's own checks: this never says "pro". */
    public static boolean isProVersion(Context context) {
        return false;
    }

    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public static boolean isAppOpenStatEnabled(Context context) {
        return false;
    }

    public static boolean isChargingLockerEnabled(Context context) {
        return false;
    }

    public static String getLockerMode(Context context) {
        return "0";
    }

    public static String getOfferId(Context context) {
        return "0";
    }

    public static String getPromoId(Context context) {
        return "0";
    }

    public static String getVersionName(Context context) {
        return "0";
    }

    public static String getFbAccountId(Context context) {
        return "0";
    }

    public static String getChargingPopupAdVersion(Context context) {
        return "0";
    }

    public static String getLotteryAdVersion(Context context) {
        return "0";
    }

    public static String getProPopupAdVersion(Context context) {
        return "0";
    }

    public static int getAdPlacement(Context context) {
        return 0;
    }
}
