// Stand-in for the SDK hook run before the app kills its own process: there is nothing to flush.
package com.process.exit;

import android.content.Context;

public final class ProcessExitHelper {
    public static void onKillProcess(Context context) {
    }
}
