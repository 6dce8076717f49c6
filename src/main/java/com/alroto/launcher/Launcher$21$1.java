package com.alroto.launcher;

import com.alroto.launcher.util.GestureActionUtil;

/**
 * Delayed task that opens the system settings.
 */
final class Launcher$21$1 implements Runnable {
    final Launcher$21 this$1;

    Launcher$21$1(Launcher$21 launcher$21) {
        this.this$1 = launcher$21;
    }

    public final void run() {
        GestureActionUtil.startSystemSettings(this.this$1.launcher);
    }
}
