package com.alroto.launcher;

final class Workspace$18 implements Runnable {
    final Workspace this$0;
    final Runnable val$addResizeFrame;

    Workspace$18(Workspace workspace, Runnable runnable) {
        this$0 = workspace;
        val$addResizeFrame = runnable;
    }

    @Override
    public final void run() {
        // While a page is moving, the frame is stored for later instead of added; otherwise it
        // is added now.
        if (this$0.isPageMoving()) {
            this$0.mDelayedResizeRunnable = val$addResizeFrame;
        } else {
            val$addResizeFrame.run();
        }
    }
}
