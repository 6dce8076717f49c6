package com.alroto.launcher;

/**
 * Delayed task that opens the launcher settings.
 */
final class StartSettingsRunnable implements Runnable {
    final StartSettingsClickListener listener;

    StartSettingsRunnable(StartSettingsClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.launcher.startSettings();
    }
}
