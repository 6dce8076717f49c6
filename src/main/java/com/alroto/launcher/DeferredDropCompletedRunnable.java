/*
 * Lets a workspace drop be completed later. The constructor keeps the target view, the drag object
 * and the fling and success flags, and run hands them back to the workspace.
 */
package com.alroto.launcher;

import android.view.View;

final class DeferredDropCompletedRunnable implements Runnable {
    final Workspace workspace;
    final View target;
    final DropTarget.DragObject d;
    final boolean isFlingToDelete;
    final boolean success;

    DeferredDropCompletedRunnable(Workspace workspace, View view, DropTarget.DragObject dragObject,
                 boolean isFlingToDelete, boolean success) {
        this.workspace = workspace;
		this.target = view;
        this.d = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    public final void run() {
        // Replays onDropCompleted with the saved arguments, then runs finishDropCompleted
        // afterwards.
        workspace.onDropCompleted(target, d, isFlingToDelete, success);
        // This runs second, after onDropCompleted has worked with the saved arguments.
        Workspace.finishDropCompleted(workspace);
    }
}
