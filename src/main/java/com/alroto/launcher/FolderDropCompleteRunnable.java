/*
 * Calls the folder's completeRunnable when run, so the work can be posted or deferred.
 */
package com.alroto.launcher;

final class FolderDropCompleteRunnable implements Runnable {
    final Folder folder;

    FolderDropCompleteRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        this.folder.completeRunnable();
    }
}
