package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Updates the Wi-Fi status icon on each broadcast that has an action.
 */
final class WifiStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    WifiStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with a null intent or action are ignored.
        if (intent != null && intent.getAction() != null) {
            // Network type 1 is TYPE_WIFI. Any exception, including missing Wi-Fi info, leaves the
            // icon unchanged.
            try {
                if (((ConnectivityManager) this.launcher.getSystemService("connectivity")).getNetworkInfo(1).isConnected()) {
                    // 0 is VISIBLE and 8 is GONE.
                    this.launcher.statusBarWifiImage.setVisibility(0);
                } else {
                    this.launcher.statusBarWifiImage.setVisibility(8);
                }
            } catch (Exception e) {
            }
        }
    }
}
