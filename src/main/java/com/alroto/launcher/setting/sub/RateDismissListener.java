/*
 * Stops the rate dialog's star animation when the dialog closes by removing every pending post of
 * the RateAnimator from its handler. Without this, the runnable would keep reposting itself.
 */
package com.alroto.launcher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

final class RateDismissListener implements DialogInterface.OnDismissListener {
	final Handler rateHandler;
	final Runnable rateRunnable;
	final FootMenuPreference preference;
	
	RateDismissListener(FootMenuPreference preference, Handler rateHandler, Runnable rateRunnable) {
		this.preference = preference;
		this.rateHandler = rateHandler;
		this.rateRunnable = rateRunnable;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		this.rateHandler.removeCallbacks(this.rateRunnable);
	}
}
