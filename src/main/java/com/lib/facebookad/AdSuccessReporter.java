/*
 * Records an ad success against a FacebookAdManager: it sets the manager's shared adStatus to
 * LOADED, logs an analytics event, broadcasts an update action and stores the current time.
 */
package com.lib.facebookad;

import android.content.Intent;

import com.analytics.event.EventLogger;

import java.util.HashMap;

final class AdSuccessReporter {
   final FacebookAdManager manager;

   AdSuccessReporter(FacebookAdManager manager) {
      this.manager = manager;
   }

   public final void reportSuccess() {
      this.manager.adStatus = AdState.LOADED;
      HashMap params = new HashMap();
      params.put("type", "succ");
      EventLogger.logEvent(this.manager.appContext, "charging_locker_ad_get_para", params);
      // The action string is the app's package name followed by a fixed suffix.
      this.manager.appContext.sendBroadcast(new Intent(this.manager.appContext.getPackageName() + ".UPDATE_FACEBOOK_AD.ACTION"));
      FacebookAdManager.recordAdSuccessTime(this.manager.appContext);
   }
}
