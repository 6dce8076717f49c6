// Stand-in for the stats SDK's event logger: sends nothing.
package com.stats.event;

import android.content.Context;

import java.util.Map;

public final class EventLogger {
    public static void logEvent(Context context, String eventId, Map params) {
    }
}
