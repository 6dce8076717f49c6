package com.s8.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * What each free style widget keeps, by widget id: its style (how many app slots, in how many
 * columns and rows) and the app of each slot.
 */
public class FreeStyleWidgetUtils {
    public static final String EXTRA_DROP_WIDGET = "extra_drop_widget";
    public static final String ACTION_CREATE = "com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    public static final String ACTION_UPDATE = "com.s8.kkwidget.ACTION_FREE_STYLE_WIDGET_UPDATE";
    /** Columns and rows of each style. */
    public static final int[][] STYLES = {{2, 1}, {2, 2}, {4, 1}};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("free_style_widget_pref", Context.MODE_PRIVATE);
    }

    public static int getStyle(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_style", 0);
    }

    public static void setStyle(Context context, int widgetId, int style) {
        prefs(context).edit().putInt(widgetId + "_style", style).commit();
    }

    public static int slotCount(int style) {
        return STYLES[style][0] * STYLES[style][1];
    }

    /** The app in a slot, or null for an empty slot. */
    public static ComponentName getApp(Context context, int widgetId, int slot) {
        String app = prefs(context).getString(widgetId + "_" + slot, null);
        return app == null ? null : ComponentName.unflattenFromString(app);
    }

    /** Sets a slot's app; null empties it. */
    public static void setApp(Context context, int widgetId, int slot, ComponentName app) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (app == null) {
            editor.remove(widgetId + "_" + slot);
        } else {
            editor.putString(widgetId + "_" + slot, app.flattenToString());
        }
        editor.commit();
    }
}
