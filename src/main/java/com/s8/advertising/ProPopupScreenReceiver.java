package com.s8.advertising;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen-on and connectivity changes for the ProPopupAdManager. Ads stay inert, so no popup ad is ever
 * loaded or shown on them.
 */
final class ProPopupScreenReceiver extends BroadcastReceiver {
    ProPopupScreenReceiver(ProPopupAdManager manager) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
