/*
 * When a drag leaves the folder and is still in progress, switches the launcher to spring-loaded
 * mode and closes the folder; otherwise it does nothing.
 */
package com.alroto.launcher;

final class FolderDragExitRunnable implements Runnable {
    final Folder folder;

    FolderDragExitRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        if (this.folder.mLauncher.getDragController().isDragging()) {
            this.folder.mLauncher.enterSpringLoadedDragMode();
            this.folder.mLauncher.closeFolder();
        }
    }
}
