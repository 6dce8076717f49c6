/*
 * Follows the wheel spin animator and turns its end into the result dialog. On start it marks the
 * activity as spinning and cancels the idle wobble. On each repeat it checks whether the prize
 * preview has loaded and, if so, cancels the spin early. On end it clears spinning, swaps an
 * unloaded prize for the no-prize view, logs what was shown, opens the dialog and refreshes the
 * spin-left text.
 */
package com.s8.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.squareup.picasso.Picasso;

final class ResultAnimatorListener extends AnimatorListenerAdapter
{
	private final LotteryActivity activity;

	ResultAnimatorListener(final LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		super.onAnimationCancel(animator);
		this.activity.spinning = false;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.activity.spinning = false;
		if (this.activity.dialog != null) {
			if (this.activity.dialog.getDialog() != null) {
				this.activity.dialog.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			// the theme or wallpaper preview did not finish loading
			if ((this.activity.showingThemes || this.activity.showingWallpapers) && !this.activity.spinPending) {
				this.activity.showLuckNextTime();
				// Cancels any Picasso load still aimed at blurredImage, the wallpaper target.
				Picasso.with(this.activity).cancelRequest(this.activity.blurredImage);
			}
			// Theme and wallpaper shows are logged only when their preview has loaded.
			if (this.activity.showingThemes && this.activity.spinPending) {
				AnalyticsTracker.logEventParam(this.activity.getApplicationContext(), "jackpot_click_go_show_para", "theme");
			} else if (this.activity.showingWallpapers && this.activity.spinPending) {
				AnalyticsTracker.logEventParam(this.activity.getApplicationContext(), "jackpot_click_go_show_para", "wallpaper");
			}
			this.activity.dialog.show();
		}
		String spinLeft = String.format(this.activity.getResources().getString(R.string.text_lottery_spin_left), this.activity.remainingSpins);
		SpannableStringBuilder builder = new SpannableStringBuilder(spinLeft);
		// Highlights from index 8 to 10 characters before the end, so the formatted text must be
		// at least 18 characters long or setSpan throws.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffeb3b")), 8, spinLeft.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.activity.spinLeftText.setText(builder);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		super.onAnimationRepeat(animator);
		// Only theme and wallpaper spins repeat. While the preview loads the wheel keeps turning;
		// once it has loaded, this cancel ends the spin at this repeat.
		if (!this.activity.spinPending) {
			return;
		}
		this.activity.spinAnimator.cancel();
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		this.activity.spinning = true;
		// The wobble must not rotate the wheel while the spin does.
		if (this.activity.spinAnimatorSet != null) {
			this.activity.spinAnimatorSet.cancel();
		}
	}
}
