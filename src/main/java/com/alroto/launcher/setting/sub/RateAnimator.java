/*
 * Loops the star animation of the rate dialog by reposting itself on a Handler, with step as its
 * state. For count stars, one cycle runs like this: -1 enlarges the big star, 0 to count-1 light
 * one star every 100 ms, and count pauses 1000 ms. Then -3 clears all stars, -2 animates the hand,
 * and the cycle returns to -1. It runs until its callbacks are removed from the handler.
 */
package com.alroto.launcher.setting.sub;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class RateAnimator implements Runnable {
	int step;
	final Handler handler;
	final int count;
	final ImageView starView;
	final ImageView handView;
	final Animation smallAnim;
	final Animation bigAnim;
	final Animation bigNoDelayAnim;
	final LinearLayout starLayout;
	final FootMenuPreference preference;
	
	RateAnimator(FootMenuPreference preference, int count, LinearLayout starLayout, ImageView handView, Animation smallAnim,
			     ImageView starView, Animation bigAnim, Animation bigNoDelayAnim, Handler handler) {
		this.step = -1;
		this.preference = preference;
		
		this.handler = handler;
		this.count = count;
		this.starView = starView;
		this.handView = handView;
		this.smallAnim = smallAnim;
		this.bigAnim = bigAnim;
		this.bigNoDelayAnim = bigNoDelayAnim;
		this.starLayout = starLayout;
	}
	
	@Override
	public final void run() {
		int delay;
		if (this.step == -3) {
			for (int i = 0; i < this.count; i++)
				this.starLayout.getChildAt(i).setSelected(false);
			delay = 600;
		} else if (this.step == -2) {
			this.handView.startAnimation(this.smallAnim);
			delay = 200;
		} else if (this.step == -1) {
			this.starView.startAnimation(this.bigAnim);
			delay = 200;
		} else if (this.step == this.count) {
			delay = 1000;
		} else {
			this.starLayout.getChildAt(this.step).setSelected(true);
			// Reached only when there are at least five stars; lighting the fifth star also pops
			// the big star.
			if (this.step == 4)
				this.starView.startAnimation(this.bigNoDelayAnim);
			delay = 100;
		}
		
		this.step ++;

		// Example with count 5: after the pause at step 5 the increment gives 6, which exceeds 5
		// and wraps to -3.
		boolean restart = this.step > this.count;
		if (restart)
			this.step = -3;
		
		this.handler.postDelayed(this, delay);
	}
}
