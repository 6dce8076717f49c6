/*
 * Holds the arguments of a drop and replays them later on the folder as one onDropCompleted call.
 */
package com.alroto.launcher;

import android.view.View;

final class FolderDeferredDropRunnable implements Runnable {
    final Folder folder;
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;

    FolderDeferredDropRunnable(Folder folder, View view, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = view;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    public final void run() {
        this.folder.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
        // Suppression is cleared only after onDropCompleted has run, so adds made while the drop
        // completes are still suppressed.
        this.folder.clearSuppressOnAdd();
    }
}
