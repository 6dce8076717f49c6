package com.alroto.launcher;

final class DelayedResizeFrameRunnable implements Runnable {
    final Workspace workspace;
    final Runnable addResizeFrame;

    DelayedResizeFrameRunnable(Workspace workspace, Runnable runnable) {
        this.workspace = workspace;
        this.addResizeFrame = runnable;
    }

    @Override
    public final void run() {
        // While a page is moving, the frame is stored for later instead of added; otherwise it
        // is added now.
        if (workspace.isPageMoving()) {
            workspace.mDelayedResizeRunnable = addResizeFrame;
        } else {
            addResizeFrame.run();
        }
    }
}
