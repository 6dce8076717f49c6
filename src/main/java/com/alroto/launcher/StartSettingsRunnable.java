package com.alroto.launcher;

/**
 * Delayed task that opens the launcher settings.
 */
final class StartSettingsRunnable implements Runnable {
    final StartSettingsClickListener this$1;

    StartSettingsRunnable(StartSettingsClickListener launcher$23) {
        this.this$1 = launcher$23;
    }

    public final void run() {
        this.this$1.launcher.startSettings();
    }
}
