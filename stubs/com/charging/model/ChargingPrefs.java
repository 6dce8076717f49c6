// Stand-in for the charging SDK's own settings: the app's preference keeps the switch, there is
// no charging screen to tell.
package com.charging.model;

import android.content.Context;

public final class ChargingPrefs {
    public static void setChargingEnabled(Context context, boolean enabled) {
    }
}
