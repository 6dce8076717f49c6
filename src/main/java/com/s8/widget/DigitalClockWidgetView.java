/*
 * Pairs the clock from the layout with two text views filled here: the AM/PM marker and a date in
 * the locale's own order. updateDate runs at construction, on attach, and while attached on every
 * minute tick, time change or zone change. So the date and the 12/24-hour choice catch up within a
 * minute. A tap hands off to AnalogClockWidgetView.openAlarms.
 */
package com.s8.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import com.s8.widget.clock.AnalogClockWidgetView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.Date;
import java.util.Locale;

/**
 * Built-in widget 8093: the time in large digits (a DigitalClock, 12 or 24 hours as the phone is
 * set), AM/PM in 12-hour mode, and the date. A tap opens the alarm clock.
 */
public class DigitalClockWidgetView extends LauncherKKWidgetHostView {
    private final TextView mAmPm;
    private final TextView mDate;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            updateDate();
        }
    };

    public DigitalClockWidgetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.digital_clock_widget, this);
        mAmPm = (TextView) findViewById(R.id.digital_clock_am_pm);
        mDate = (TextView) findViewById(R.id.digital_clock_date);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AnalogClockWidgetView.openAlarms(getContext());
            }
        });
        updateDate();
    }

    void updateDate() {
        Date now = new Date();
        boolean is24 = DateFormat.is24HourFormat(getContext());
        mAmPm.setVisibility(is24 ? View.GONE : View.VISIBLE);
        // The marker text is set even while hidden, so it is current as soon as the phone switches
        // to 12-hour mode.
        mAmPm.setText(DateFormat.format("a", now));
        // getBestDateTimePattern arranges full weekday, full month and day in the locale's order
        // and punctuation.
        mDate.setText(DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd"), now));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_TIME_TICK reaches only receivers registered at run time, so it is registered here
        // and removed on detach.
        getContext().registerReceiver(mReceiver, filter);
        updateDate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }
}
