package com.s8.advertising;

import android.content.Context;

import java.util.Locale;

/**
 * Tags sent with offer requests. No offer network is reached, so the picks tag is empty.
 */
final class AdUtil {
    static String getPickTag(Context context) {
        return "";
    }

    static String getLocale(Context context) {
        return Locale.getDefault().toString();
    }
}
