/*
 * Feeds network changes into LauncherService's cached Wi-Fi and data flags and repaints the
 * toolbar through updataNotification.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
	 static final String ACTION_MOBILE_STATE = "con.kk.launcher.ACTION_MOBILE_STATE";
     final LauncherService service;
	 NetworkStateReceiver(LauncherService service){
	         this.service = service;
	 }

	   public final void onReceive(Context context, Intent intent) {
	     if (intent == null) return;
	     String action = intent.getAction();
	     if (action == null) return;
	     else if (ACTION_MOBILE_STATE.equals(action)) {
	    	 // The mobile-state action carries the data state itself; a missing extra counts as
	    	 // off.
	    	 boolean bool = intent.getBooleanExtra("mobile_state", false);
	    	 this.service.mIsConnectMoblie = bool;
	    	 this.service.updataNotification();
	     } 
	     else 
	     try {
	       // Any other action rereads Wi-Fi as connected-or-connecting, and data through the
	       // service's reflective check. An exception skips the repaint.
	       ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	       NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	       this.service.mIsConnectWiFi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		   this.service.mIsConnectMoblie = this.service.isConnectMobile();
	       this.service.updataNotification();
	     } catch (Exception e) {
	     }  
}}
