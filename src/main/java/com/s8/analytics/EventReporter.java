package com.s8.analytics;

import android.content.Context;

import com.s8.request.AnalyticsTracker;

/**
 * Reports a settings event with its label through the app's analytics tracker.
 */
public class EventReporter {

    public static void onEvent(Context context, String eventId, String label) {
        AnalyticsTracker.logEvent(context, eventId, label);
    }
}
