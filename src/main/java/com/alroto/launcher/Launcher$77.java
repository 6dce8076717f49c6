package com.alroto.launcher;

/**
 * Runnable whose run method does nothing.
 */
final class Launcher$77 implements Runnable {
    final Launcher launcher;

    Launcher$77(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
    }
}
