// Stand-in for the analytics SDK's event logger: sends nothing.
package com.analytics.event;

import android.content.Context;

import java.util.Map;

public final class EventLogger {
    public static void logEvent(Context context, String eventId, Map params) {
    }
}
