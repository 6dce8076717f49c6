/*
 * Sends debug messages to the Android log under the caller's tag.
 */
package com.alroto.launcher.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public final class Slog {

    private Slog() {
    }

    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
