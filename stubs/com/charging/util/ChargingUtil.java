// Stand-in for the charging SDK's per-process set-up: nothing to set up.
package com.charging.util;

import android.content.Context;

public final class ChargingUtil {
    public static void init(Context context) {
    }
}
