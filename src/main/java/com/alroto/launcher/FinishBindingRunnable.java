/*
 * Defers the launcher's finishBindingItems call, passing along the upgradePath flag it was built
 * with.
 */
package com.alroto.launcher;

final class FinishBindingRunnable implements Runnable {
    final Launcher launcher;
    final boolean upgradePath;

    FinishBindingRunnable(Launcher launcher, boolean upgradePath) {
        this.launcher = launcher;
        this.upgradePath = upgradePath;
    }

    public final void run() {
        this.launcher.finishBindingItems(this.upgradePath);
    }
}
