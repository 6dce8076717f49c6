/*
 * Handles the charging popup manager's load timeout on the Looper of the thread that created it.
 */
package com.s8.advertising;

import android.os.Handler;
import android.os.Message;

final class ChargingPopupHandler extends Handler {
    /**
     * The manager whose state field this handler changes.
     */
    final ChargingPopupAdManager owner;
    ChargingPopupHandler(ChargingPopupAdManager manager) {
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            // 仍在加载时恢复为初始状态
            case 1001: {
                // A load that already finished or was reset is left alone.
                if(owner.state == PopupAdState.LOADING) {
                    owner.state = PopupAdState.IDLE;
                }
                break;
            }
        }
    }
}
