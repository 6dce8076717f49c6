package com.s8.widget.rahmen;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Where each photo frame widget keeps its picture and frame, by widget id. A picture made for a
 * widget being added is kept aside until the widget is placed (onWidgetAdded).
 */
public class FrameWidgetUtils {
    public static final String ACTION_WIDGET_CREATE = "com.s8.kkwidget.ACTION_FRAME_WIDGET_CREATE";
    public static final String ACTION_WIDGET_UPDATE = "com.s8.kkwidget.ACTION_FRAME_WIDGET_UPDATE";
    /** Sent when a built-in widget's chooser is left with Back: nothing waits for it any more. */
    public static final String ACTION_WIDGET_CANCEL = "com.s8.kkwidget.ACTION_WIDGET_CANCEL";
    public static final String EXTRA_WIDGET_ID = "extra_widget_id";
    public static final String EXTRA_DROP_WIDGET = "extra_drop_widget";
    public static final int INVALID_WIDGET_ID = -1;
    private static final String PREFS = "frame_widget_pref";
    private static final int PENDING = INVALID_WIDGET_ID;

    /** The framed picture of a widget; PENDING is the one of the widget being added. */
    static File photoFile(Context context, int widgetId) {
        File dir = new File(context.getFilesDir(), "frame_widget");
        dir.mkdirs();
        return new File(dir, (widgetId == PENDING ? "pending" : String.valueOf(widgetId)) + ".png");
    }

    static int getFrame(Context context, int widgetId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(String.valueOf(widgetId), 0);
    }

    static void setFrame(Context context, int widgetId, int frame) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(String.valueOf(widgetId), frame).commit();
    }

    /** The widget being added is placed with this id: its picture and frame become its own. */
    public static void onWidgetAdded(Context context, int widgetId) {
        photoFile(context, PENDING).renameTo(photoFile(context, widgetId));
        setFrame(context, widgetId, getFrame(context, PENDING));
        context.sendBroadcast(new Intent(ACTION_WIDGET_UPDATE).putExtra(EXTRA_WIDGET_ID, widgetId));
    }
}
