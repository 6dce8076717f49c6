package com.s8.sidebar.keepalive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.alroto.launcher.LauncherService;
import com.alroto.launcher.setting.data.SettingData;

/**
 * Asks LauncherService to stay alive (200) while the notification toolbar or the sidebar handle is
 * on, and to let go (201) once neither is, if it had asked. Calls close together are sent once.
 */
public class KeepAliveHandler extends Handler {
    private final Context context;
    private boolean kept;

    public KeepAliveHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context.getApplicationContext();
    }

    public void keepAlive(Service service) {
        removeMessages(0);
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        boolean sidebar = SettingData.getDesktopEnableSideBar(context)
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("drag_handle_enable", true);
        boolean need = SettingData.getCommonEnableNotificationToolbar(context) || sidebar;
        if (!need && !kept) return;
        kept = need;
        Intent intent = new Intent(context, LauncherService.class)
                .setAction("com.alroto.launcher.LauncherService.ACTION_NOT_BE_KILL");
        intent.setFlags(need ? 200 : 201);
        context.startService(intent);
    }
}
