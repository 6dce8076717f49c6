/*
 * Handles the end of the theme preview load into sourceImage. On success it hands the loaded
 * bitmap and blurredImage to BlurFilter, then shows blurredImage and sets spinPending, so
 * ResultAnimatorListener can stop the spin.
 */
package com.s8.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.s8.blurfilter.BlurFilter;
import com.squareup.picasso.Callback;

final class BlurredImageCallback implements Callback
{
	private final LotteryActivity activity;

	BlurredImageCallback(final LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		if (this.activity.sourceImage.getDrawable() != null) {
			final Bitmap bitmap = ((BitmapDrawable)this.activity.sourceImage.getDrawable()).getBitmap();
			if (bitmap != null) {
				BlurFilter.blur(bitmap, this.activity.blurredImage);
				this.activity.blurredImage.setVisibility(View.VISIBLE);
				this.activity.spinPending = true;
			}
		}
	}

	/**
	 * On failure spinPending stays false, so the spin runs all its passes before falling back.
	 */
	@Override
	public final void onError() {
	}
}
