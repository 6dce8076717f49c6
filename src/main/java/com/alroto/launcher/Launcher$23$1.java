package com.alroto.launcher;

/**
 * Delayed task that opens the launcher settings.
 */
final class Launcher$23$1 implements Runnable {
    final Launcher$23 this$1;

    Launcher$23$1(Launcher$23 launcher$23) {
        this.this$1 = launcher$23;
    }

    public final void run() {
        this.this$1.launcher.startSettings();
    }
}
