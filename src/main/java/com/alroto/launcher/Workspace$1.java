package com.alroto.launcher;

/**
 * Asks the model to bind the remaining synchronous pages.
 */
final class Workspace$1 implements Runnable {
    final Workspace this$0;

    Workspace$1(Workspace workspace) {
        this$0 = workspace;
    }

    /**
     * Goes through the launcher's model, so mLauncher must already be set when this runs.
     */
    public final void run() {
        this$0.mLauncher.getModel().bindRemainingSynchronousPages();
    }
}
