/*
 * Forwards analytics events to StatsAgent in one of two forms: an event id alone, or an event id
 * plus a label. The label is sent as the "type" entry of a one-entry map. Every other method is an
 * alias for one of the two sendEvent overloads, chosen by whether a label is passed.
 */
package com.s8.request;

import android.content.Context;

import com.analytics.agent.StatsAgent;

import java.util.HashMap;

public final class AnalyticsTracker {
    public static final String[] TYPES = {"type1", "type2", "type3", "type4",
            "type5", "type6", "type7", "type8", "type9", "type10"};

    
    public static void sendEvent(Context context, String eventId) {
        StatsAgent.onEvent(context, eventId);
    }

    
    public static void sendEvent(Context context, String eventId, String label) {
        // A null label is still stored, as a null value under the "type" key.
        HashMap map = new HashMap();
        map.put("type", label);
        StatsAgent.onEvent(context, eventId, map);
    }

    // The other names the callers use for the same two kinds of event.

    public static void logEvent(Context context, String eventId) {
        sendEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public static void logEventParam(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public static void logParamEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId) {
        sendEvent(context, eventId);
    }

    public static void track(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        sendEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label);
    }
}
