/*
 * Shows the launcher's status bar Wi-Fi icon while the Wi-Fi network reports connected and hides
 * it otherwise, checking again on each broadcast that has an action.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

final class WifiStateReceiver extends BroadcastReceiver {
    final Launcher launcher;

    WifiStateReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Any exception in the connectivity lookup or the view update is swallowed, so the
            // icon keeps its last state.
            try {
                if (((ConnectivityManager) this.launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                    this.launcher.statusBarWifiImage.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden icon takes no room in the layout.
                    this.launcher.statusBarWifiImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }
}
