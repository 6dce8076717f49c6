package com.alroto.launcher;

/**
 * Runnable that hands off to the folder's completeRunnable.
 */
final class Folder$14 implements Runnable {
    final Folder folder;

    Folder$14(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        this.folder.completeRunnable();
    }
}
