/*
 * On screen-on, marks the clock, creates its handler and ticker if missing, and posts the ticker
 * for an immediate refresh of the shown time.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOnReceiver extends BroadcastReceiver {
        final DigitalClock clock;
		ScreenOnReceiver(DigitalClock digitalclock) {
			super();
			clock = digitalclock;
		}
        @Override
		public final void onReceive(Context pContext,
				Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				clock.isSceenOn = true;
				if (clock.mHandler == null || clock.mTicker == null) {
					clock.changeTheTime();
				}
				clock.mHandler.post(clock.mTicker);

			}
		}
     }
