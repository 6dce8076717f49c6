/*
 * A RelativeLayout that paints a translucent circle spreading from the touch point when a
 * clickable cell is released. A gesture detector also watches its touches for long presses.
 * animateRipple runs a 300 ms animator that grows the radius from 0 to the larger side while
 * fading the paint, and dispatchDraw draws the circle over the children. sendClick routes a click
 * to the enclosing AdapterView's item handlers, or to the view itself.
 */
package com.welrovan.sidebar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * A cell that draws a growing, fading circle from the touch point; a long press ripples and
 * long-clicks the cell.
 */
public class RippleView extends RelativeLayout {
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context here.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new RippleGestureListener(this));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default; this turns it back on so the ripple shows.
        setWillNotDraw(false);
        paint.setColor(0x33000000);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, so 3 dp at density 1.5 is 4.5, which rounds to
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Vertical room between rows of the tool grid. */
    public static int getItemSpacing(Context context) {
        return dpToPx(context, 8);
    }

    public void animateRipple(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        // The radius ends at the larger of the view's width and height.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // On the last frame the radius drops to 0, so dispatchDraw stops drawing the
                // circle.
                radius = animation.getAnimatedFraction() < 1 ? (Float) animation.getAnimatedValue() : 0;
                // Alpha falls from 0x33, the paint's starting alpha, to 0 as the animation ends.
                paint.setAlpha((int) (0x33 * (1 - animation.getAnimatedFraction())));
                invalidate();
            }
        });
        animator.start();
    }

    /** Sends the click (or long click) to this view, or to the list row it sits in. */
    static void sendClick(RippleView view, boolean longClick) {
        ViewParent parent = view.getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            // getPositionForView finds the list row that holds this view.
            int position = list.getPositionForView(view);
            if (longClick) {
                // A long click is passed on only when the list has a long-click listener.
                if (list.getOnItemLongClickListener() != null)
                    list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            } else {
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        } else if (longClick) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; normal view handling still runs and its result is
        // returned.
        gestureDetector.onTouchEvent(event);
        // The ripple starts on release, and only when the cell is clickable.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isClickable()) animateRipple(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the circle sits on top of them.
        super.dispatchDraw(canvas);
        if (radius > 0) canvas.drawCircle(x, y, radius, paint);
    }
}
