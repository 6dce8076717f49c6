/*
 * Draws a RingView whose arc length follows mPercent, the memory use that refresh reads. refresh
 * runs on construction, on attach and on each CleanerWidgetView.ACTION_UPDATE broadcast. boost
 * spins the ring without end and runs CleanupHelper.clean on the worker looper. Back on the main
 * thread it stops the spin, resets the rotation, refreshes and opens ClearAdDialogActivity with
 * CleanupHelper.releaseMessage for the amount freed. Unlike CleanerWidgetView, it sends no
 * broadcast after cleaning.
 */
package com.s8.widget;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.alroto.launcher.LauncherModel;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cleanupwidget.CleanupHelper;

/**
 * Built-in widget 8092, the boost icon: a ring filled to the memory in use over a "Boost" label.
 * A tap spins the ring while memory is freed, then shows what was freed in ClearAdDialogActivity.
 */
public class ClearViewIconCircle extends LauncherKKWidgetHostView {
    private final View mRing;
    /**
     * Written by refresh and read by RingView.onDraw; the invalidate call in refresh is what makes
     * a new value appear.
     */
    private int mPercent;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public ClearViewIconCircle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.boost_widget, this);
        mRing = new RingView(context);
        ((android.view.ViewGroup) findViewById(R.id.boost_ring_frame)).addView(mRing);
        findViewById(R.id.boost_ring_frame).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boost();
            }
        });
        refresh();
    }

    void refresh() {
        mPercent = (int) CleanupHelper.getMemoryUsage();
        mRing.invalidate();
    }

    void boost() {
        final ObjectAnimator spin = ObjectAnimator.ofFloat(mRing, "rotation", 0f, 360f);
        spin.setDuration(600);
        // Repeats until the cancel in the main-thread runnable below.
        spin.setRepeatCount(ObjectAnimator.INFINITE);
        spin.start();
        // Context and a UI-thread handler are taken here, so the worker runnable uses them rather
        // than the view.
        final Context context = getContext();
        final Handler main = new Handler();
        new Handler(LauncherModel.getWorkerLooper()).post(new Runnable() {
            public void run() {
                final int freed = CleanupHelper.clean(context);
                main.post(new Runnable() {
                    public void run() {
                        spin.cancel();
                        // cancel() leaves the ring at whatever angle it reached, so the rotation
                        // is put back to upright.
                        mRing.setRotation(0);
                        refresh();
                        Intent intent = new Intent(context, ClearAdDialogActivity.class);
                        intent.putExtra("message", CleanupHelper.releaseMessage(context, freed));
                        // Needed because the context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mReceiver, new IntentFilter(CleanerWidgetView.ACTION_UPDATE));
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
    }

    /** The ring: grey track, and an arc for the percent of memory in use. */
    private final class RingView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        RingView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Worked case for a 200 x 160 view: stroke 20 and size 140, so the oval spans 30..170
            // by 10..150.
            float stroke = getWidth() / 10f;
            // The stroke is centred on the oval's edge, so shrinking by one stroke keeps it inside
            // the view; in the example it reaches 20..180 by 0..160.
            float size = Math.min(getWidth(), getHeight()) - stroke;
            mOval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(0x66FFFFFF);
            canvas.drawOval(mOval, mPaint);
            // At 80 percent or more the arc switches to its second colour.
            mPaint.setColor(mPercent >= 80 ? 0xFFFF5252 : 0xFF4CAF50);
            // The arc starts at the top (-90 degrees) and sweeps 3.6 degrees per percent, e.g. 50
            // percent gives 180 degrees.
            canvas.drawArc(mOval, -90, mPercent * 3.6f, false, mPaint);
        }
    }
}
