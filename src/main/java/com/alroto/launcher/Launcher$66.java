package com.alroto.launcher;

/**
 * Defers finishBindingItems and passes the upgradePath flag captured at construction.
 */
final class Launcher$66 implements Runnable {
    final Launcher launcher;
    final boolean upgradePath;

    Launcher$66(Launcher launcher, boolean z) {
        this.launcher = launcher;
        this.upgradePath = z;
    }

    public final void run() {
        this.launcher.finishBindingItems(this.upgradePath);
    }
}
