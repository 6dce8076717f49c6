/*
 * Turns touch positions into a string of dot indexes and draws it. onTouchEvent maps each touch
 * point to one of nine cells and appends that cell when the point lies within an eighth of the
 * view's smaller side from the cell centre and the dot is not yet used; on lifting it reports the
 * string. onDraw joins the chosen dots in order, with a last segment to the finger, and colours
 * used dots blue and free dots grey. clearPattern empties the string for the next attempt.
 */
package com.alroto.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3 x 3 grid of dots: the finger draws a pattern through them, told to the listener on lifting
 * as the dot numbers 0-8 in drawing order, e.g. "0125".
 */
public class LockPatternView extends View {
    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder mPattern = new StringBuilder();
    private OnPatternListener mListener;
    /**
     * Last touch point, kept so onDraw can run the trailing line to the finger.
     */
    private float mTouchX, mTouchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xFF1976D2);
        // 8 dp converted to pixels, e.g. 16 px on a screen of density 2.
        mLinePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mPattern.setLength(0);
        invalidate();
    }

    private float cellCenter(int index, boolean x) {
        float size = (x ? getWidth() : getHeight()) / 3f;
        // index % 3 is the column and index / 3 the row; e.g. dot 5 on a 300 x 300 px view sits at
        // x = 100 * 2.5 = 250 and y = 100 * 1.5 = 150.
        return size * ((x ? index % 3 : index / 3) + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch starts a new pattern, dropping any dots left from before.
            mPattern.setLength(0);
        }
        // Scales the position to a cell number, e.g. x = 250 on a 300 px width gives column 2.
        int column = (int) (mTouchX * 3 / getWidth());
        int row = (int) (mTouchY * 3 / getHeight());
        if (column >= 0 && column < 3 && row >= 0 && row < 3) {
            int cell = row * 3 + column;
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            if (Math.hypot(mTouchX - cellCenter(cell, true), mTouchY - cellCenter(cell, false)) < radius
                    && mPattern.indexOf(String.valueOf(cell)) < 0) {
                mPattern.append(cell);
            }
        }
        // Only a non-empty pattern is reported, so a tap that hits no dot tells the listener
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null && mPattern.length() > 0) {
            mListener.onPatternDetected(mPattern.toString());
        }
        invalidate();
        // Returning true keeps this view receiving the MOVE and UP events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 16f;
        for (int i = 0; i < mPattern.length(); i++) {
            int cell = mPattern.charAt(i) - '0';
            // For the last dot the segment ends at the current touch point instead of another dot.
            float toX = i + 1 < mPattern.length() ? cellCenter(mPattern.charAt(i + 1) - '0', true) : mTouchX;
            float toY = i + 1 < mPattern.length() ? cellCenter(mPattern.charAt(i + 1) - '0', false) : mTouchY;
            canvas.drawLine(cellCenter(cell, true), cellCenter(cell, false), toX, toY, mLinePaint);
        }
        for (int cell = 0; cell < 9; cell++) {
            mDotPaint.setColor(mPattern.indexOf(String.valueOf(cell)) >= 0 ? 0xFF1976D2 : 0xFF9E9E9E);
            canvas.drawCircle(cellCenter(cell, true), cellCenter(cell, false), radius, mDotPaint);
        }
    }
}
