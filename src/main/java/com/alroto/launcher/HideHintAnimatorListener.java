package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the hint once its animation ends.
 */
final class HideHintAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final TextView ccHint;

    HideHintAnimatorListener(Launcher launcher, TextView textView) {
        this.launcher = launcher;
        this.ccHint = textView;
    }

    /**
     * Set to GONE only at the end, so the hint stays laid out while it animates.
     */
    public final void onAnimationEnd(Animator animation) {
        this.ccHint.setVisibility(View.GONE);
    }
}
