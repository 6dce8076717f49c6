package com.alroto.launcher;

import com.alroto.launcher.util.GestureActionUtil;

/**
 * Delayed task that opens the system settings.
 */
final class SystemSettingsRunnable implements Runnable {
    final SettingsButtonLongClickListener this$1;

    SystemSettingsRunnable(SettingsButtonLongClickListener launcher$21) {
        this.this$1 = launcher$21;
    }

    public final void run() {
        GestureActionUtil.startSystemSettings(this.this$1.launcher);
    }
}
