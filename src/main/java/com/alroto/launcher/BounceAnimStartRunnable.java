/*
 * Defers a bounce: when run, it adds every animator in the collection to the set so they play
 * together, then starts the set.
 */
package com.alroto.launcher;

import android.animation.AnimatorSet;

import java.util.Collection;

final class BounceAnimStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet anim;
    final Collection bounceAnims;

    BounceAnimStartRunnable(Launcher launcher, AnimatorSet animatorSet, Collection collection) {
        this.launcher = launcher;
        this.anim = animatorSet;
        this.bounceAnims = collection;
    }

    public final void run() {
        // The animators must be added before start, or the set would start without them.
        this.anim.playTogether(this.bounceAnims);
        this.anim.start();
    }
}
