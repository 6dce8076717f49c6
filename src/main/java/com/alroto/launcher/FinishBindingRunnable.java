package com.alroto.launcher;

/**
 * Defers finishBindingItems and passes the upgradePath flag captured at construction.
 */
final class FinishBindingRunnable implements Runnable {
    final Launcher launcher;
    final boolean upgradePath;

    FinishBindingRunnable(Launcher launcher, boolean z) {
        this.launcher = launcher;
        this.upgradePath = z;
    }

    public final void run() {
        this.launcher.finishBindingItems(this.upgradePath);
    }
}
