package com.s8.advertising;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-on and connectivity changes for the ChargingPopupAdManager. Ads stay inert, so no popup ad is ever
 * loaded or shown on them.
 */
final class ChargingPopupScreenReceiver extends BroadcastReceiver {
    ChargingPopupScreenReceiver(ChargingPopupAdManager manager) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
