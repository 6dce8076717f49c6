package com.alroto.launcher;

final class Workspace$13 implements Runnable {
    final Workspace this$0;

    Workspace$13(Workspace workspace) {
        this$0 = workspace;
    }

    /**
     * Lets clearDragState be handed around or scheduled as a callback.
     */
    public final void run() {
    	Workspace.clearDragState(this$0);
    }
}
