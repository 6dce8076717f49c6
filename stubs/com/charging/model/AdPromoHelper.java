// Stand-in for the ad SDK's promotion helper: no promotion is started or shown.
package com.charging.model;

import android.content.Context;

public final class AdPromoHelper {
    private static final AdPromoHelper INSTANCE = new AdPromoHelper();

    public static AdPromoHelper getInstance(Context context) {
        return INSTANCE;
    }

    public static void markShown(Context context) {
    }

    public void start(String promoId, String channel, String tag) {
    }
}
