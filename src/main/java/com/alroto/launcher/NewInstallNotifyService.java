/*
 * Drives the new-install recommendation. Each start reads the package name from the intent extras,
 * creates the manager on the first start only, and shows the overlay only when the manager allows
 * it. Each start also registers the receiver for the close broadcast. That broadcast, sent by the
 * static helper, hides the overlay and stops the service, and destroying the service unregisters
 * the receiver.
 */
package com.alroto.launcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class NewInstallNotifyService extends Service {
    
    private BroadcastReceiver mReceiver = new CloseRecommendReceiver(this);
    NewInstallRecommendManager mInstallManger;
    
    /**
     * Stops the service indirectly: the broadcast reaches the receiver registered in
     * onStartCommand, which calls stopSelf. If no service is running, nothing handles it.
     */
    public static void stopService(Context ctx){
        Intent intent = new Intent("com.alroto.launcher.ACTION_CLOSE_NEW_RECOMMEND");
        ctx.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        try{
            // Unregistering a receiver that was never registered throws, and the exception is
            // swallowed here.
            unregisterReceiver(mReceiver);
        }catch(Exception e){}
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays empty when the intent or its extras are missing, so the manager then finds no app
        // label.
        String packageName = "";
        if(intent != null && intent.getExtras() != null){
            packageName = intent.getExtras().getString("extra_pkg");
        }
        // Later starts reuse the first manager, so a package name sent on a later start is
        // ignored.
        if(mInstallManger == null){
            mInstallManger = new NewInstallRecommendManager(this, packageName);
        }
        if(mInstallManger.checkBatType()){
            mInstallManger.showRecommend();
        }
        registerReceiver(mReceiver, new IntentFilter("com.alroto.launcher.ACTION_CLOSE_NEW_RECOMMEND"));
        return super.onStartCommand(intent, flags, startId);    
    }

}
