package com.s8.advertising;

import android.content.Context;

/**
 * Hands the offer service the launcher's ad configuration.
 */
public class AdHelper {
    /** The ad units the launcher places. */
    public static String[] getAdConfig(Context context) {
        return AdConstants.adUnitIds;
    }
}
