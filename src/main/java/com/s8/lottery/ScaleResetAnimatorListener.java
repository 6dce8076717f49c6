/*
 * Listens on the idle wobble set. If a spin cancels the wobble, the wheel's scale is put back to 1
 * on both axes so the next animation starts at normal size.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScaleResetAnimatorListener extends AnimatorListenerAdapter { private final LotteryActivity activity;

ScaleResetAnimatorListener(final LotteryActivity activity) {
this.activity = activity;
}

@Override
public final void onAnimationCancel(Animator animator) {
super.onAnimationCancel(animator);
this.activity.spinWheel.setScaleX(1.0f);
this.activity.spinWheel.setScaleY(1.0f);
}
}
