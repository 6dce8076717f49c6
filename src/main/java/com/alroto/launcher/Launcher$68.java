package com.alroto.launcher;

import java.util.ArrayList;

/**
 * Defers bindAppsUpdated with the list captured at construction.
 */
final class Launcher$68 implements Runnable {
    final Launcher launcher;
    final ArrayList apps;

    Launcher$68(Launcher launcher, ArrayList arrayList) {
        this.launcher = launcher;
        this.apps = arrayList;
    }

    public final void run() {
        this.launcher.bindAppsUpdated(this.apps);
    }
}
