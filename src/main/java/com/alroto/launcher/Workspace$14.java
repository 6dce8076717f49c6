package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Workspace$14 extends AnimatorListenerAdapter {
    final Workspace this$0;

    Workspace$14(Workspace workspace) {
        this$0 = workspace;
    }

    /**
     * Clears the static edit-mode flag and ends the transition before setApps, so a failure in
     * setApps cannot skip either step.
     */
    public final void onAnimationEnd(Animator animation) {
    	Workspace.isStartAnimationTOEditMode = false;
        this$0.onTransitionEnd();
        // Either the launcher or its edit-mode view may be absent when the animation ends.
        if (this$0.mLauncher != null && this$0.mLauncher.mEditModePagedView != null) {
        	try{
        		this$0.mLauncher.mEditModePagedView.setApps(this$0.mLauncher.mDrawerShowApps);
        	} catch (Exception e) {
        	}
        }
    }
}
