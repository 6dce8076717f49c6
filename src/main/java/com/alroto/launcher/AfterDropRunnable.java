/*
 * Runs once a dropped view has settled into place. It clears the workspace's animating flag and
 * state, runs the optional final resize step, then strips empty screens; exceptions from these
 * steps are discarded.
 */
package com.alroto.launcher;

final class AfterDropRunnable implements Runnable {
    final Workspace workspace;
    final Runnable finalResizeRunnable;

    AfterDropRunnable(Workspace workspace, Runnable runnable) {
        this.workspace = workspace;
        this.finalResizeRunnable = runnable;
    }

    @Override
    public final void run() {
    	try{
	        workspace.mAnimatingViewIntoPlace = false;
	        Workspace.resetAnimatingState(workspace);
	        if (finalResizeRunnable != null) {
	            finalResizeRunnable.run();
	        }
	        workspace.stripEmptyScreens();
    	} catch (Exception e) {
        }
    }
}
