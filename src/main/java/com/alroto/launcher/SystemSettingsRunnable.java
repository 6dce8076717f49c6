/*
 * When run, this hands the launcher held by its long-click listener to
 * GestureActionUtil.startSystemSettings; it keeps no other state.
 */
package com.alroto.launcher;

import com.alroto.launcher.util.GestureActionUtil;

/**
 * Delayed task that opens the system settings.
 */
final class SystemSettingsRunnable implements Runnable {
    final SettingsButtonLongClickListener listener;

    SystemSettingsRunnable(SettingsButtonLongClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        GestureActionUtil.startSystemSettings(this.listener.launcher);
    }
}
