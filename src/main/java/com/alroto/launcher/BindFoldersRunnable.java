/*
 * Keeps a launcher and folder map so running it calls bindFolders later.
 */
package com.alroto.launcher;

import java.util.HashMap;

/**
 * Defers bindFolders with the map captured at construction.
 */
final class BindFoldersRunnable implements Runnable {
    final Launcher launcher;
    /**
     * Stores the given map by reference, so edits before run reach bindFolders.
     */
    final HashMap folders;

    BindFoldersRunnable(Launcher launcher, HashMap hashMap) {
        this.launcher = launcher;
        this.folders = hashMap;
    }

    public final void run() {
        this.launcher.bindFolders(this.folders);
    }
}
