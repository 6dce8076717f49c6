/*
 * Plays the idle wobble unless a spin is running. It then reposts itself for 10 seconds later
 * while spins remain and the dialog is closed; DialogDismissListener restarts the cycle when the
 * dialog closes.
 */
package com.s8.lottery;

final class SpinRepeatRunnable implements Runnable { private final LotteryActivity activity;

SpinRepeatRunnable(final LotteryActivity activity) {
	this.activity = activity;
}

@Override
public final void run() {
    if (this.activity.spinAnimatorSet != null && !this.activity.spinning) {
        this.activity.spinAnimatorSet.start();
    }
    if (this.activity.remainingSpins != 0) {
        if (!this.activity.dialog.isShowing()) {
            this.activity.handler.postDelayed(this.activity.repeatSpinTask, 10000L);
        }
    }
}
}
