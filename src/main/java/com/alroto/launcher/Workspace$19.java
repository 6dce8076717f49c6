package com.alroto.launcher;

final class Workspace$19 implements Runnable {
    final Workspace this$0;
    final Runnable val$finalResizeRunnable;

    Workspace$19(Workspace workspace, Runnable runnable) {
        this$0 = workspace;
        val$finalResizeRunnable = runnable;
    }

    @Override
    public final void run() {
    	// Clears the animating flags before running the resize callback and stripping empty
    	// screens; any exception ends the sequence there.
    	try{
	        this$0.mAnimatingViewIntoPlace = false;
	        Workspace.resetAnimatingState(this$0);
	        // The resize callback may be null.
	        if (val$finalResizeRunnable != null) {
	            val$finalResizeRunnable.run();
	        }
	        this$0.stripEmptyScreens();
    	} catch (Exception e) {
        }
    }
}
