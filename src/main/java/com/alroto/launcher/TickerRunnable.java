/*
 * Updates the clock text, then reschedules itself at the next whole minute of uptime. Example: now
 * 125000 gives next 180000. A screen-on run only clears the flag instead.
 */
package com.alroto.launcher;

import android.os.SystemClock;

final class TickerRunnable implements Runnable {
	final DigitalClock clock;
	TickerRunnable(DigitalClock digitalclock) {
		super();
		this.clock = digitalclock;
	}

        @Override
		public final void run() {
			if (!clock.mTickerStopped) {
				clock.mCalendar.setTimeInMillis(System.currentTimeMillis());
				clock.setText(android.text.format.DateFormat.format(clock.mFormat, clock.mCalendar));
				clock.invalidate();
						if (!clock.isSceenOn) {
							long now = SystemClock.uptimeMillis();
							long next = now + (60000 - now % 60000);
							clock.mHandler.postAtTime(clock.mTicker, next);
						} else {
							clock.isSceenOn = false;
						}
				}
		}
      }
