/*
 * Draws the current progress as a black percentage label after the normal TextView drawing,
 * horizontally centred, at the text size the view had when it was built; setProgress stores the
 * value and invalidates so the next onDraw shows it.
 */
package com.alroto.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
    private TextPaint mTextPaint;
    private int mTextSize;

    private int progress;

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new TextPaint();
        // Read once here, so a later text size change on the view does not resize the percent
        // label.
        mTextSize = (int) this.getTextSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() /  2;
        int y = getHeight() /  2;
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true); // 抗锯齿
        mTextPaint.setTypeface(Typeface.SANS_SERIF);

        // The label's measured width centres it: width 200 and a label 40 wide start it at 100 -
        // 20 = 80.
        int percentlen = (int) mTextPaint.measureText(progress + "%");
        // The baseline sits at three quarters of the height plus half the text size: height 100
        // and size 20 give 50 * 1.5 + 10 = 85.
        canvas.drawText(progress + "%", x - (percentlen / 2), (float) (y * 1.5) + (float)(mTextSize * 0.5), mTextPaint);
    }

    /** The percent shown, 0 to 100. */
    public void setProgress(int progress) {
        // The value is not clamped; it is drawn exactly as given.
        this.progress = progress;
        invalidate();
    }
}
