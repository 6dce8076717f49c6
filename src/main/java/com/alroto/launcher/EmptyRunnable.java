/*
 * A Runnable whose run does nothing; it only keeps the launcher reference.
 */
package com.alroto.launcher;

final class EmptyRunnable implements Runnable {
    final Launcher launcher;

    EmptyRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void run() {
    }
}
