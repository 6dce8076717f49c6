// Stand-in for the stats SDK's session agent: records nothing and sends nothing.
package com.stats.agent;

import android.app.Activity;

public final class StatsAgent {
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
