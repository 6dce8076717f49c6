package com.alroto.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;

/**
 * The gesture settings: the launcher settings screen opened on its gesture rows.
 */
public class GestureAndButtonsPrefActivity {
    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.alroto.launcher.LauncherSetting")
                .putExtra("open_preference", "pref_gesture").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
