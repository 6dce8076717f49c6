/*
 * Re-reads the clock's 12- or 24-hour pattern whenever the observed settings change; the Handler
 * delivers onChange on the constructing thread.
 */
package com.alroto.launcher;

import android.database.ContentObserver;
import android.os.Handler;

 final class FormatChangeObserver extends ContentObserver {
    	final DigitalClock clock;
        public FormatChangeObserver(DigitalClock digitalclock) {
        	 super(new Handler());
        	 clock = digitalclock;
        }

        @Override
        public final void onChange(boolean selfChange) {
        	clock.setFormat();
        }
    }
