/*
 * Sets the lottery manager's state to SUCCESS and stores the current time in milliseconds in the
 * "charging_version_name" preferences, written asynchronously by apply.
 */
package com.s8.advertising;

import android.content.Context;

final class LotterySuccessTask {
    final LotteryAdManager owner;

    LotterySuccessTask(LotteryAdManager lotteryAdManager) {
        owner = lotteryAdManager;
    }

    public final void onSuccess() {
        owner.state = LotteryAdState.SUCCESS;
        owner.appContext.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
                .edit().putLong("pref_fb_ad_lottery_popup_suc_time",
                System.currentTimeMillis()).apply();
    }
}
