// Stand-in for the SDK's advertising-id lookup: there is no id (the caller then sends "-1" nowhere).
package com.charging.util;

import android.content.Context;

public final class AdvertisingIdUtil {
    public static String getAdvertisingId(Context context) {
        return null;
    }
}
