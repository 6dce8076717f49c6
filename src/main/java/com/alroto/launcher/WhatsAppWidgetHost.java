package com.alroto.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/** Hosts the WhatsApp widget picked for the unread count, under its own host id beside the desktop's. */
public class WhatsAppWidgetHost extends AppWidgetHost {
    static final int HOST_ID = 1110;

    public WhatsAppWidgetHost(Context context) {
        super(context, HOST_ID);
    }
}
