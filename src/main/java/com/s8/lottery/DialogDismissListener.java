/*
 * When the result dialog closes, restarts the idle wobble timer. Any queued repeatSpinTask is
 * removed first so only one stays pending, then it is posted to run after 5 seconds.
 */
package com.s8.lottery;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	private final LotteryActivity activity;

	DialogDismissListener(final LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.activity.handler.removeCallbacks(this.activity.repeatSpinTask);
		this.activity.handler.postDelayed(this.activity.repeatSpinTask, 5000L);
	}
}
