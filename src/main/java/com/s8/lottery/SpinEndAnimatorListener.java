/*
 * Starts the wheel spin once the squash before it ends, and resets the wheel's scale if that
 * squash is cancelled. Each pass runs 2000 ms from 0 to targetRotation. Theme and wallpaper
 * results turn at a constant rate with 3 repeats, up to four passes or 8000 ms, so
 * ResultAnimatorListener can stop them once the preview loads. Other results slow down over a
 * single pass to land on the won slot.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

final class SpinEndAnimatorListener extends AnimatorListenerAdapter {
	final SpinClickListener clickListener;

	SpinEndAnimatorListener(SpinClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		super.onAnimationCancel(animator);
		clickListener.activity.spinWheel.setScaleY(1.0f);
		clickListener.activity.spinWheel.setScaleX(1.0f);
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		if (clickListener.activity.spinAnimator != null) {
			clickListener.activity.spinAnimator.setFloatValues(0f, clickListener.activity.targetRotation);
			clickListener.activity.spinAnimator.setDuration(2000L);
			if (clickListener.activity.showingThemes || clickListener.activity.showingWallpapers) {
				clickListener.activity.spinAnimator.setInterpolator(new LinearInterpolator());
				clickListener.activity.spinAnimator.setRepeatCount(3);
			} else {
				clickListener.activity.spinAnimator.setInterpolator(new DecelerateInterpolator());
				clickListener.activity.spinAnimator.setRepeatCount(0);
			}
			clickListener.activity.spinAnimator.start();
		}
	}
}
