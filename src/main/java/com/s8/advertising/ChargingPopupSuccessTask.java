/*
 * Sets the charging popup manager's state to SUCCESS and saves the current time in milliseconds to
 * the "charging_version_name" preferences, written asynchronously by apply.
 */
package com.s8.advertising;

import android.content.Context;

final class ChargingPopupSuccessTask {
    final ChargingPopupAdManager owner;

    ChargingPopupSuccessTask(ChargingPopupAdManager chargingPopupAdManager) {
        owner = chargingPopupAdManager;
    }

    public final void onSuccess() {
        owner.state = ChargingPopupAdState.SUCCESS;
        owner.appContext.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS)
                .edit().putLong("pref_fb_ad_charigng_popup_suc_time",
                System.currentTimeMillis()).apply();
    }
}
