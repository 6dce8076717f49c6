/*
 * Draws a pill-shaped switch over CompoundButton's checked state and slides a thumb between the
 * two ends when that state changes. setChecked drives a ValueAnimator that writes the shared thumb
 * field and invalidates, and onDraw reads thumb to place the circle. setCheckedImmediately and
 * state restore skip the slide by cancelling the animator and setting thumb directly.
 */
package com.welrovan.sidebar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, blue when on, with a thumb that slides across on a tap.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /** Thumb position, 0 = off, 1 = on. */
    private float thumb;
    private ValueAnimator animator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Taken before super.setChecked, since after that call isChecked already reports the new
        // state.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Reads as !changed || (animator == null && !attached), so a repeated value, or a first
        // change before the view is attached, just snaps the thumb.
        if (!changed || animator == null && !isAttachedToWindow()) {
            thumb = checked ? 1 : 0;
            return;
        }
        if (animator != null) animator.cancel();
        // Starts from the current thumb, so a tap during a slide turns it back from where it is.
        animator = ValueAnimator.ofFloat(thumb, checked ? 1 : 0).setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                thumb = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Sets the state at once, without the slide; listeners hear it as from setChecked. */
    public void setCheckedImmediately(boolean checked) {
        if (animator != null) animator.cancel();
        // Cleared so that a later setChecked on a detached view snaps again instead of animating.
        animator = null;
        super.setChecked(checked);
        thumb = checked ? 1 : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? 0xFF2196F3 : 0xFFBDBDBD);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb centre runs from h/2 to width - h/2; on a 100x40 view that is 20 at off and 80
        // at on, with radius 17.
        canvas.drawCircle(h / 2 + thumb * (getWidth() - h), h / 2, h / 2 - 3, paint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SwitchButton$SavedState state = new SwitchButton$SavedState(super.onSaveInstanceState());
        state.checked = isChecked();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SwitchButton$SavedState saved = (SwitchButton$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setCheckedImmediately(saved.checked);
    }
}
