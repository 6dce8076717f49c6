/*
 * On message what 1001 it resets the pro popup manager from LOADING to IDLE and ignores any other
 * state or message. It runs on the looper of the thread that builds it.
 */
package com.s8.advertising;

import android.os.Handler;
import android.os.Message;

final class ProPopupHandler extends Handler {

    final ProPopupAdManager owner;

    ProPopupHandler(ProPopupAdManager proPopupAdManager) {
        super();
        owner = proPopupAdManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1001:
                if (owner.state == ProPopupAdState.LOADING) {
                    owner.state = ProPopupAdState.IDLE;
                }
                break;
            default:
                break;
        }
    }
}
