/*
 * Animator listener that replays circleAnim a limited number of times. Before each replay it
 * resets the circle view's vertical translation to the view's top position.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.widget.ImageView;

final class RateCircleAnimatorListener extends AnimatorListenerAdapter {
	final AnimatorSet circleAnim;
	final ImageView circleView;
	int tranYCount = 0;

	RateCircleAnimatorListener(AnimatorSet circleAnim, ImageView circleView) {
		super();
		this.circleAnim = circleAnim;
		this.circleView = circleView;
	}

	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// tranYCount counts starts. After the first start it is 1, so the end triggers a replay.
		// After the second start it is 2, and replays stop.
		if (tranYCount < 2 && circleAnim != null) {
			circleView.setTranslationY(circleView.getTop());
			circleAnim.start();
		}
    }
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		tranYCount++;
	}
}
