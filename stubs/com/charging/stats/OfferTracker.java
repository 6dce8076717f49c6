// Stand-in for the offer SDK's click recorder: records nothing.
package com.charging.stats;

import android.content.Context;

public final class OfferTracker {
    private static final OfferTracker INSTANCE = new OfferTracker();

    public static OfferTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void record(String packageName, int action) {
    }
}
