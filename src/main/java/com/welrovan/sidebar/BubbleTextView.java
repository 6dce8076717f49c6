package com.welrovan.sidebar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

/**
 * A sidebar tool: its label with the icon above. The static helpers start the fixed tools and
 * close the sidebar.
 */
public class BubbleTextView extends TextView {
    /** The torch state, as saved under "light_on_off" in "SharedPreTools". */
    public static boolean flashlightOn;

    public BubbleTextView(Context context) {
        super(context);
    }

    public static void openCamera(Context context) {
        if (!start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))) {
            start(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        }
    }

    /** The calculator. */
    public static void launchTool(Context context) {
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /** The quick settings panel, or the settings screen where it can't be opened. */
    public static void openToolPanel(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("expandSettingsPanel").invoke(statusBar);
            hideSidebar(context);
        } catch (Exception e) {
            start(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void openToolScreen(Context context) {
        start(context, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
    }

    static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        hideSidebar(context);
        return true;
    }

    public static void hideSidebar(Context context) {
        context.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_HIDE_OVERLAY")
                .setPackage(context.getPackageName()));
    }
}
