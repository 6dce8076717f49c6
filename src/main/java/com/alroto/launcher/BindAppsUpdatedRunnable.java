/*
 * Keeps a launcher and app list so running it calls bindAppsUpdated later.
 */
package com.alroto.launcher;

import java.util.ArrayList;

/**
 * Defers bindAppsUpdated with the list captured at construction.
 */
final class BindAppsUpdatedRunnable implements Runnable {
    final Launcher launcher;
    /**
     * The caller's list itself, not a copy; later changes show at run.
     */
    final ArrayList apps;

    BindAppsUpdatedRunnable(Launcher launcher, ArrayList arrayList) {
        this.launcher = launcher;
        this.apps = arrayList;
    }

    public final void run() {
        this.launcher.bindAppsUpdated(this.apps);
    }
}
