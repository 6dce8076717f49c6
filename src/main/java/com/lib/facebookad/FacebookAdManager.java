/*
 * Holds the process-wide ad state in a lazily created singleton. The constructor keeps the
 * application context and reads the version name and ad placement into static fields. It then
 * checks the ad state and registers a ChargingStateReceiver for screen-on and connectivity
 * broadcasts. adStatus and appContext are package-visible, so AdSuccessReporter can mark a load
 * and reach the context. recordAdSuccessTime stores the time of that success in shared
 * preferences.
 */
package com.lib.facebookad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lib.ch.ChargingVersionService;

public final class FacebookAdManager {
    private static int adPlacement = 4;
    Context appContext;
    int adStatus = AdState.IDLE;
    private AdLoader adRequester;
    private final int requestCode = 1001;
    private static String versionName;
    private BroadcastReceiver screenReceiver;
    private static FacebookAdManager instance;

    private FacebookAdManager(Context context) {
        // The singleton keeps the application context rather than the caller's, so it does not
        // hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.adRequester = new AdLoader(this);
        // Both static fields are overwritten from ChargingVersionService here, so the default
        // placement of 4 applies only until the first instance is built.
        versionName = ChargingVersionService.getVersionName(this.appContext);
        adPlacement = ChargingVersionService.getAdPlacement(this.appContext);
        refreshAdState();
       this.screenReceiver = new ChargingStateReceiver(this);
        // A failed registration is swallowed, and the instance is still built and returned.
        try {
            this.appContext.registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
            this.appContext.registerReceiver(this.screenReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } 
        catch (Exception ignored) {
        }      
    }
    
    public static FacebookAdManager getInstance(Context context) {
        // The instance is created on the first call only; later calls ignore their context
        // argument.
        if (instance == null) instance = new FacebookAdManager(context);
        return instance;
    }
    
    public static String getVersionName() {
        return versionName;
    }
    
    public static void setVersionName(String name) {
        versionName = name;
    }
    
    /**
     * The stored time is in milliseconds.
     */
    public static void recordAdSuccessTime(Context context) {
        context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit().putLong("pref_fb_common_ad_suc_time", System.currentTimeMillis()).commit();
    }
        
    private void refreshAdState() {
      if (ChargingVersionService.isAdEnabled(this.appContext) && this.adStatus != AdState.LOADED && this.adStatus != AdState.LOADING) {
          if (!TextUtils.isEmpty(versionName))
          {
            boolean isZeroVersionName = TextUtils.equals(versionName, "0");
          } 
      }
    }

    /** The loaded native ad; ads stay inert, so none is ever loaded. */
    public com.facebook.ads.aq getCachedAd() {
        return null;
    }
}
