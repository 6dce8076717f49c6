package com.s8.lottery;

import android.animation.AnimatorSet;

/**
 * Starts a spin: the idle wobble stops and the wheel's squash begins.
 */
final class SpinStartRunnable implements Runnable {
    private final SpinClickListener clickListener;
    private final AnimatorSet squash;

    SpinStartRunnable(SpinClickListener clickListener, AnimatorSet squash) {
        this.clickListener = clickListener;
        this.squash = squash;
    }

    @Override
    public void run() {
        AnimatorSet idle = clickListener.activity.spinAnimatorSet;
        if (idle != null && idle.isRunning()) {
            idle.cancel();
        }
        squash.start();
    }
}
