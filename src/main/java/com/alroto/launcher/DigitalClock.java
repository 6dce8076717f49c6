/*
 * Shows the current time as hours and minutes, using a 24-hour or 12-hour pattern picked from the
 * system setting. While the view is attached, a TickerRunnable refreshes the text and reschedules
 * itself at each minute boundary of uptime. A screen-on broadcast posts an extra refresh, and a
 * settings observer re-reads the pattern. Detaching sets mTickerStopped, so the next tick neither
 * updates the text nor reschedules.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;

public class DigitalClock extends TextView {

    Calendar mCalendar;
    String mFormat;
    private FormatChangeObserver mFormatChangeObserver;
    Handler mHandler;
    Runnable mTicker;
    /**
     * Read by TickerRunnable; once it is true, the minute chain ends at its next run.
     */
    boolean mTickerStopped = false;
	/**
	 * Set by ScreenOnReceiver so that the ticker run it posts refreshes the text without starting
	 * a second minute chain.
	 */
	boolean isSceenOn = false;
	
    /**
     * Registered on attach and unregistered on detach.
     */
    private final BroadcastReceiver mReceiver = new ScreenOnReceiver(this);
    
    public DigitalClock(Context context) {
        super(context);
        initClock();
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock();
    }
    
    /**
     * Replaces the handler and ticker and runs the ticker at once, so the text is correct right
     * away and the minute chain starts.
     */
    final void changeTheTime(){
    	mHandler = new Handler();
    	mTicker = new TickerRunnable(this);
		mTicker.run();
    }
    
    /**
     * Runs from the constructors; the receiver and observer are registered only while attached.
     */
    private void initClock() {
        if (mCalendar == null) {
            try {
            	 mCalendar = Calendar.getInstance(); 
            }catch(Exception e){ }
        }
        mFormatChangeObserver = new FormatChangeObserver(this);
        setFormat();
    }
    
     final void setFormat() {
        // Neither pattern has an AM/PM marker; only the hour field differs.
        if (android.text.format.DateFormat.is24HourFormat(getContext())) {
            mFormat = "k:mm";
        } else {
            mFormat = "h:mm";
        }
    }

    @Override
    protected void onAttachedToWindow() {
    	mTickerStopped = false;
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		getContext().registerReceiver(mReceiver, filter);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        // The format may have changed while detached.
        setFormat();
        changeTheTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
		if (mReceiver != null) {
			try {
				// unregisterReceiver throws when the receiver is not registered; the catch absorbs
				// that.
				getContext().unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
		}
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(DigitalClock.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DigitalClock.class.getName());
    }

}
