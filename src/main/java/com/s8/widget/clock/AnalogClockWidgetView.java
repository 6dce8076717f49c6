/*
 * Paints the whole dial in onDraw: a filled circle in the style's first colour, then twelve ticks
 * and two hands in the second. The style index comes from ClockSettingActivity.getStyle on every
 * draw. The receiver only invalidates, so a minute tick, a time or zone change, or ACTION_UPDATE
 * from the settings screen redraws with the current time and style. openAlarms is static, so the
 * digital clock uses it too.
 */
package com.s8.widget.clock;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.Toast;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.Calendar;

/**
 * Built-in widget 8090: a dial with hour and minute hands in the style chosen in
 * ClockSettingActivity. It redraws each minute, when the time or zone is set and when the style
 * changes. A tap opens the alarm clock.
 */
public class AnalogClockWidgetView extends LauncherKKWidgetHostView {
    /** Dial and hand colours of each style. */
    static final int[][] STYLE_COLORS = {
            {0xFFFFFFFF, 0xFF212121}, {0xFF212121, 0xFFFFFFFF}, {0xFF1E88E5, 0xFFFFEB3B}};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar mTime = Calendar.getInstance();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            invalidate();
        }
    };

    public AnalogClockWidgetView(Context context) {
        super(context);
        // Turns off the view's no-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                openAlarms(getContext());
            }
        });
    }

    /** Opens the alarm clock app, or tells there is none. */
    public static void openAlarms(Context context) {
        try {
            context.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Shows a short message when no app handles the show-alarms intent.
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The saved index picks a row; ClockSettingActivity.STYLE_IDS has one button per row, in
        // the same order.
        int[] colors = STYLE_COLORS[ClockSettingActivity.getStyle(getContext())];
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90 percent of half the smaller side leaves a margin around the dial.
        float r = Math.min(cx, cy) * 0.9f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(colors[0]);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(colors[1]);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < 12; i++) {
            // Angles run clockwise from 12 o'clock: x uses sin and y uses -cos because screen y
            // grows downward, e.g. i = 3 gives pi/2 and a tick straight to the right.
            double a = Math.PI * i / 6;
            mPaint.setStrokeWidth(r / 30);
            // Each tick runs from 0.85 r to 0.95 r.
            canvas.drawLine(cx + (float) Math.sin(a) * r * 0.85f, cy - (float) Math.cos(a) * r * 0.85f,
                    cx + (float) Math.sin(a) * r * 0.95f, cy - (float) Math.cos(a) * r * 0.95f, mPaint);
        }
        // The one Calendar is reused and reset to now on each draw.
        mTime.setTimeInMillis(System.currentTimeMillis());
        float minutes = mTime.get(Calendar.MINUTE);
        // HOUR runs 0..11 and minutes move the hour hand, e.g. 7:30 gives 7.5 hours, so 225
        // degrees, and the minute hand at 180 degrees; seconds are not drawn, so a redraw each
        // minute is enough.
        float hours = mTime.get(Calendar.HOUR) + minutes / 60f;
        drawHand(canvas, cx, cy, hours * 30, r * 0.5f, r / 12);
        // The minute hand is longer and thinner than the hour hand.
        drawHand(canvas, cx, cy, minutes * 6, r * 0.75f, r / 18);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width) {
        double a = Math.toRadians(degrees);
        mPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * length, cy - (float) Math.cos(a) * length, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(ClockSettingActivity.ACTION_UPDATE);
        getContext().registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }
}
