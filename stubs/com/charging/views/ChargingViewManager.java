// Stand-in for the charging SDK's screen set-up: there is no charging screen.
package com.charging.views;

import android.content.Context;

public final class ChargingViewManager {
    public static void init(Context context) {
    }
}
