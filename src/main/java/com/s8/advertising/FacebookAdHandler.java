/*
 * Handles messages for FacebookAdManager. On what 1001 it moves adState from LOADING back to IDLE,
 * and any other state or message changes nothing. The no-argument Handler constructor binds it to
 * the looper of the thread that creates it.
 */
package com.s8.advertising;

import android.os.Handler;
import android.os.Message;

final class FacebookAdHandler extends Handler {
    final FacebookAdManager owner;

    FacebookAdHandler(FacebookAdManager facebookAdManager) {
        super();
        owner = facebookAdManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (owner.adState == FacebookAdState.LOADING) {
                    owner.adState = FacebookAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
