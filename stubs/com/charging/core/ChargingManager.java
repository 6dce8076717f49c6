// Stand-in for the charging-screen SDK's manager: there is no charging screen, so it does nothing.
package com.charging.core;

import android.content.Context;

public final class ChargingManager {
    private static final ChargingManager INSTANCE = new ChargingManager();

    public static ChargingManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The SDK's gate for the launcher's own sidebar; nothing here forbids it. */
    public static boolean canShowSidebar(Context context) {
        return true;
    }

    public void init(Context context) {
    }

    /** The provider is never asked anything. */
    public void setUserStateProvider(UserStateProvider provider) {
    }

    public void onBrowserStart() {
    }

    public void release() {
    }
}
