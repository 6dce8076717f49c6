/*
 * A timer on the main looper: setAlarm posts this object at an uptime deadline, run clears the
 * pending flag and then calls the listener, and cancelAlarm takes the posting back.
 */
package com.alroto.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A single timer on the UI thread: setting it again moves the time it goes off.
 */
class Alarm implements Runnable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mAlarmTriggerTime;
    private boolean mAlarmPending;
    private OnAlarmListener mListener;

    void setOnAlarmListener(OnAlarmListener listener) {
        mListener = listener;
    }

    void setAlarm(long millisecondsInFuture) {
        mHandler.removeCallbacks(this);
        // Uses the uptime clock, so 150 ms set at uptime 10000 goes off at 10150, and deep sleep
        // does not count.
        mAlarmTriggerTime = SystemClock.uptimeMillis() + millisecondsInFuture;
        mAlarmPending = true;
        mHandler.postAtTime(this, mAlarmTriggerTime);
    }

    void cancelAlarm() {
        mHandler.removeCallbacks(this);
        mAlarmPending = false;
    }

    boolean alarmPending() {
        return mAlarmPending;
    }

    public void run() {
        // Cleared first, so a listener that sets the alarm again leaves it pending.
        mAlarmPending = false;
        if (mListener != null) {
            mListener.onAlarm();
        }
    }
}
