// Stand-in for the charging-screen SDK's switch: there is no charging screen to start or stop.
package com.charging.manager;

import android.content.Context;

public final class ChargingManager {
    private static final ChargingManager INSTANCE = new ChargingManager();

    public static ChargingManager getInstance(Context context) {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }
}
