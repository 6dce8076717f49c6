/*
 * Closes the recommendation overlay when the close-recommend broadcast arrives. It hides the
 * manager's window, if the service has created one, and then stops the owning service.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseRecommendReceiver extends BroadcastReceiver {
    final NewInstallNotifyService service;

    CloseRecommendReceiver(NewInstallNotifyService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, although the service registers this receiver only for this
        // one.
        if("com.alroto.launcher.ACTION_CLOSE_NEW_RECOMMEND".equals(action)){
            if(service.mInstallManger != null){
                service.mInstallManger.hideRecommend();
            }
            service.stopSelf();
        }
    }
}
