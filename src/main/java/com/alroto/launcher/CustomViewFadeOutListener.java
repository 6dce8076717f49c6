/*
 * When a fade-out ends, removes the launcher's custom view from the launcher view and clears the
 * reference; start and repeat are ignored.
 */
package com.alroto.launcher;

import android.view.animation.Animation;

final class CustomViewFadeOutListener implements Animation.AnimationListener {
    final Launcher launcher;

    CustomViewFadeOutListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.launcher.mLauncherView.removeView(this.launcher.customView);
        // Cleared after removal so the launcher no longer points at a detached view.
        this.launcher.customView = null;
    }
}
