// Stand-in for the offer SDK's click store: no offer is ever clicked, so every time is 0.
package com.charging.offer;

import android.content.Context;

public final class OfferTracker {
    private static final OfferTracker INSTANCE = new OfferTracker();

    public static OfferTracker getInstance(Context context) {
        return INSTANCE;
    }

    public long getLastClickTime(String packageName) {
        return 0L;
    }
}
