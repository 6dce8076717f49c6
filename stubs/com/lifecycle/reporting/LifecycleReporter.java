// Stand-in for the lifecycle reporting SDK: records nothing and sends nothing.
package com.lifecycle.reporting;

import android.content.Context;

public final class LifecycleReporter {
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
