package com.alroto.launcher;

import android.view.View;

final class DeferredDropCompletedRunnable implements Runnable {
    final Workspace workspace;
    final View val$target;
    final DropTarget.DragObject val$d;
    final boolean val$isFlingToDelete;
    final boolean val$success;

    DeferredDropCompletedRunnable(Workspace workspace, View view, DropTarget.DragObject dragObject,
                 boolean z, boolean z2) {
        this.workspace = workspace;
		val$target = view;
        val$d = dragObject;
        val$isFlingToDelete = z;
        val$success = z2;
    }

    public final void run() {
        // Replays onDropCompleted with the saved arguments, then runs finishDropCompleted
        // afterwards.
        workspace.onDropCompleted(val$target, val$d, val$isFlingToDelete, val$success);
        Workspace.finishDropCompleted(workspace);
    }
}
