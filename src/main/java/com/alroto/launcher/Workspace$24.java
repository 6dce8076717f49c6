package com.alroto.launcher;

import android.view.View;

final class Workspace$24 implements Runnable {
    final Workspace this$0;
    final View val$target;
    final DropTarget.DragObject val$d;
    final boolean val$isFlingToDelete;
    final boolean val$success;

    Workspace$24(Workspace workspace, View view, DropTarget.DragObject dragObject,
                 boolean z, boolean z2) {
        this$0 = workspace;
		val$target = view;
        val$d = dragObject;
        val$isFlingToDelete = z;
        val$success = z2;
    }

    public final void run() {
        // Replays onDropCompleted with the saved arguments, then runs finishDropCompleted
        // afterwards.
        this$0.onDropCompleted(val$target, val$d, val$isFlingToDelete, val$success);
        Workspace.finishDropCompleted(this$0);
    }
}
