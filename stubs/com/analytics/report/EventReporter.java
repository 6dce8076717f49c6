// Stand-in for the analytics SDK's event reporter: sends nothing.
package com.analytics.report;

import android.content.Context;

public final class EventReporter {
    public static void onEvent(Context context, String eventId) {
    }
}
