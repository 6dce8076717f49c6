package com.alroto.launcher;

import android.animation.AnimatorSet;

final class LauncherSetting$75 implements Runnable {
	final AnimatorSet circleAnim;

	LauncherSetting$75(AnimatorSet circleAnim) {
		this.circleAnim = circleAnim;
	}

	/**
	 * Null check keeps a delayed post from failing if no animation was built.
	 */
	public void run() {
		if (circleAnim != null) {
			circleAnim.start();
		}
	}
}
