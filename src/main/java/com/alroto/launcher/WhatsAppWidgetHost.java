package com.alroto.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

/**
 * Hosts the WhatsApp widget picked for the unread count, under its own host id beside the desktop's,
 * and reads the count from the widget's views each time WhatsApp updates them.
 */
public class WhatsAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 1110;

    /** Run after each update of the widget's views. */
    Runnable mOnUpdate;

    public WhatsAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        return new AppWidgetHostView(context) {
            @Override
            public void updateAppWidget(RemoteViews remoteViews) {
                super.updateAppWidget(remoteViews);
                if (mOnUpdate != null) {
                    mOnUpdate.run();
                }
            }
        };
    }

    /** The first number the widget's texts show (as in "3 unread messages"); 0 when none shows one. */
    static int readCount(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(((TextView) view).getText());
            if (m.find()) {
                return Integer.parseInt(m.group());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int count = readCount(((ViewGroup) view).getChildAt(i));
                if (count > 0) {
                    return count;
                }
            }
        }
        return 0;
    }
}
