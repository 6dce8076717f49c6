/*
 * Listens for the end of the animation into edit mode. It clears the static start flag, finishes
 * the workspace transition, then loads the drawer apps into the edit-mode view when both launcher
 * and view exist.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OverviewEnterAnimatorListener extends AnimatorListenerAdapter {
    final Workspace workspace;

    OverviewEnterAnimatorListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void onAnimationEnd(Animator animation) {
    	Workspace.isStartAnimationTOEditMode = false;
        workspace.onTransitionEnd();
        if (workspace.mLauncher != null && workspace.mLauncher.mEditModePagedView != null) {
        	try{
        		workspace.mLauncher.mEditModePagedView.setApps(workspace.mLauncher.mDrawerShowApps);
        	} catch (Exception e) {
        	}
        }
    }
}
