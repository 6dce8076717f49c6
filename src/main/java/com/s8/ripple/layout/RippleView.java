/*
 * Answers every click with a translucent circle that grows from the centre over 250 ms until it
 * reaches the corners, then clears the circle and calls the listener. performClick starts the
 * animator, its update listener stores the radius and redraws, and onDraw paints the circle
 * beneath the children.
 */
package com.s8.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that answers a click with a ripple spreading over it, then tells its listener.
 */
public class RippleView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private OnRippleCompleteListener mListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the circle would never be painted.
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x33000000);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The normal click listeners run first; the ripple starts afterwards, and the listener is
        // told only when it ends.
        boolean handled = super.performClick();
        // Half the diagonal reaches the corners from the centre. Example: a 300 by 400 view has a
        // diagonal of 500, so the final radius is 250.
        ValueAnimator ripple = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()) / 2);
        ripple.setDuration(250);
        ripple.addUpdateListener(animation -> {
            mRadius = (Float) animation.getAnimatedValue();
            invalidate();
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A zero radius makes onDraw skip the circle, so the view returns to its plain
                // look.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        ripple.start();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
