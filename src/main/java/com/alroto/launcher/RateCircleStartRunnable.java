/*
 * Runnable that starts circleAnim when run and does nothing if it is null, so the start can be
 * posted for later.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;

final class RateCircleStartRunnable implements Runnable {
	final AnimatorSet circleAnim;

	RateCircleStartRunnable(AnimatorSet circleAnim) {
		this.circleAnim = circleAnim;
	}

	public void run() {
		if (circleAnim != null) {
			circleAnim.start();
		}
	}
}
