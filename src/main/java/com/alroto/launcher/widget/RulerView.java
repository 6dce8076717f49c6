/*
 * Draws the characters of LETTERS stacked in equal bands over the view's padded height, and maps
 * touches to the same bands. A down or move finds the letter under the finger and calls the
 * listener only when it differs from the last one. Up or cancel clears the highlight. The selected
 * index is shared by touch handling and drawing, and onDraw paints it in blue.
 */
package com.alroto.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawer's A-Z bar: "#" and the letters in a column; touching or sliding over a letter
 * tells the listener.
 */
public class RulerView extends View {
    static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** Told the letter under the finger. */
    public interface OnRulerChangeListener {
        void onRulerChanged(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRulerChangeListener mListener;
    /**
     * -1 means no letter is highlighted; otherwise it is an index into LETTERS.
     */
    private int mSelected = -1;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener listener) {
        mListener = listener;
    }

    /** The letter at a height in the bar. */
    String letterAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a padded height of 540, top padding 0 and y 100 give 100*27/540 = 5, the letter
        // "E". Math.max(1, height) avoids dividing by zero before layout.
        int index = (int) ((y - getPaddingTop()) * LETTERS.length() / Math.max(1, height));
        // Touches above or below the bar clamp to "#" or "Z".
        return String.valueOf(LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, index))));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mSelected = -1;
        } else {
            String letter = letterAt(event.getY());
            int index = LETTERS.indexOf(letter);
            // Sliding within one band fires no repeated callbacks.
            if (index != mSelected) {
                mSelected = index;
                if (mListener != null) {
                    mListener.onRulerChanged(letter);
                }
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length(); i++) {
            mPaint.setColor(i == mSelected ? 0xFF4285F4 : 0xFF888888);
            // Each letter's baseline sits 0.8 of the way down its band, inside the same band that
            // letterAt maps touches to.
            canvas.drawText(LETTERS.substring(i, i + 1), x, getPaddingTop() + step * (i + 0.8f), mPaint);
        }
    }
}
