// Stand-in for the offer SDK: it is never enabled, has no offers, tracks and reports nothing, and
// hands tracking URLs back unchanged.
package com.charging.model;

import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;

public final class MobiOfferService {
    public static void config(String app, String channel, String product, String pid1, String pid2, String pid3) {
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void start(Context context, Object config) {
    }

    public static ArrayList getOffers(Context context) throws JSONException {
        return new ArrayList();
    }

    public static String getClientInfo(Context context) {
        return "";
    }

    public static String buildTrackUrl(Context context, String url, String pid) {
        return url;
    }

    public static String buildApiTrackUrl(Context context, String url, String pid) {
        return url;
    }

    public static String buildDirectTrackUrl(Context context, String url, String pid) {
        return url;
    }

    public static void openUrl(Context context, String url) {
    }

    public static void recordOffer(Context context, String campId, String placement, String pkg, String source) {
    }

    public static void reportOfferAction(Context context, String campId, String placement, String pkg, String source, String action) {
    }
}
