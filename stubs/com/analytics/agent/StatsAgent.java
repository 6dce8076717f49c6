// Stand-in for the analytics SDK's agent: records nothing and sends nothing.
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public final class StatsAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map map) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void reportError(Context context, Exception e) {
    }
}
