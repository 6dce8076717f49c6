/*
 * On message what 1001 it returns the lottery manager from LOADING to IDLE, and other states and
 * messages change nothing. Built with the no-argument Handler constructor, it runs on the looper
 * of the thread that creates it.
 */
package com.s8.advertising;

import android.os.Handler;
import android.os.Message;

final class LotteryHandler extends Handler {
    final LotteryAdManager owner;

    LotteryHandler(LotteryAdManager lotteryAdManager) {
        super();
        owner = lotteryAdManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                if (owner.state == LotteryAdState.LOADING) {
                    owner.state = LotteryAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
