/*
 * Shows a long toast when this app's device-admin rights are enabled or disabled; the duration 1
 * equals Toast.LENGTH_LONG.
 */
package com.alroto.launcher;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {

    /**
     * Shared by both callbacks so each shows only its message string.
     */
    private static void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, 1).show();
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        showToast(context, context.getString(R.string.pref_home_button_disable));
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        showToast(context, context.getString(R.string.pref_home_button_enable));        
    }
    
}
