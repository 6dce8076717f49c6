package com.alroto.launcher;

import java.util.HashMap;

/**
 * Defers bindFolders with the map captured at construction.
 */
final class Launcher$63 implements Runnable {
    final Launcher launcher;
    final HashMap folders;

    Launcher$63(Launcher launcher, HashMap hashMap) {
        this.launcher = launcher;
        this.folders = hashMap;
    }

    public final void run() {
        this.launcher.bindFolders(this.folders);
    }
}
