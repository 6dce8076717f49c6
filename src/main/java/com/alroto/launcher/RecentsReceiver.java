/*
 * Turns overlay and handle broadcasts into calls on the service's SidebarManager. Show and hide
 * check isOverlayShown first, so repeated broadcasts do nothing extra, and toggle picks whichever
 * one applies. It reads service.mManager on every broadcast, so it relies on the sidebar having
 * been started.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 public class RecentsReceiver extends BroadcastReceiver
{
   final LauncherService service;

public RecentsReceiver(LauncherService service){
	         this.service = service;
	 }
   
   final void hide() {
     this.service.mManager.hideOverlay();
   }

   private void show() {
		   this.service.mManager.showOverlay();
   }

   public void onReceive(Context context, Intent intent) {
     String action = intent.getAction();
     if ("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
       if (!this.service.mManager.isOverlayShown())
       {
         if (LauncherService.DEBUG)
           new StringBuilder("ACTION_SHOW_OVERLAY ").append(System.currentTimeMillis());
         show();
       }
     }
       else if ("com.alroto.launcher.toucher.ACTION_HIDE_OVERLAY".equals(action))
     {
       if (this.service.mManager.isOverlayShown())
         hide();
     }
     else if ("com.alroto.launcher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
        // The requested handle visibility is recorded even when the handle is disabled, but only
        // an enabled handle is shown.
        this.service.isShowHandle = true;
         if(this.service.mConfiguration.handleEnabled)
       this.service.mManager.getHandle().show();
     }
     else if ("com.alroto.launcher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
        this.service.isShowHandle = false;
       this.service.mManager.getHandle().hide();
     } else if ("com.alroto.launcher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
       if (this.service.mManager.isOverlayShown())
         hide();
       else
         show();
     } else if (!"android.intent.action.ACTION_SHUTDOWN".equals(action)
             && "android.intent.action.SCREEN_OFF".equals(action)) {
    	   // Screen off becomes a hide-overlay broadcast, which is then handled by the hide branch
    	   // above.
    	   this.service.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_HIDE_OVERLAY"));
     }
   }
 }
