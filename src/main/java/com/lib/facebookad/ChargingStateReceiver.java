/*
 * Handles the screen-on and connectivity broadcasts that FacebookAdManager registers it for. On a
 * connectivity change it may refresh configuration first. It then reads whether the battery is
 * charging or full, the locker mode, the charging-locker setting and whether a network is
 * available.
 */
package com.lib.facebookad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;

final class ChargingStateReceiver extends BroadcastReceiver {
   final FacebookAdManager manager;

   ChargingStateReceiver(FacebookAdManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      // Configuration is refreshed only on connectivity changes, and only when
      // ChargingVersionService reports a refresh is due; screen-on broadcasts skip this step.
      if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && ChargingVersionService.shouldRefreshConfig(context)) {
         ChargingVersionService.refreshConfig(context);
      }
      // Registering a null receiver returns the sticky battery intent without subscribing, or null
      // when there is none.
      Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      boolean charging = false;
      if(batteryIntent != null) {
         int status = batteryIntent.getIntExtra("status", -1);
         // 2 = charging, 5 = full
         if(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            charging = true;
         }
      } else {
         charging = false;
      }

      // lockerModeSet ends up true for any mode except the exact string "0", including a null
      // mode.
      boolean lockerModeZero = TextUtils.equals("0", ChargingVersionService.getLockerMode(context));
      boolean lockerModeSet = true;
      if(lockerModeZero) {
         lockerModeSet = false;
      }

      boolean chargingLockerEnabled = ChargingVersionService.isChargingLockerEnabled(context);
      // Parsed as lockerModeSet || (chargingLockerEnabled && charging), because && binds tighter;
      // with mode "0" it passes only when the locker is enabled and the battery is charging or
      // full.
      if(lockerModeSet || chargingLockerEnabled && charging) {
         if(activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            ;
         }
      }
   }
}
