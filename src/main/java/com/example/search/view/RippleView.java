package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news rows' ripple cell: the sidebar's ripple layout. A tap on it tells its listener once
 * the ripple has spread (the first-run screens' buttons).
 */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    /** How long a tap's ripple spreads before the listener hears of it. */
    private static final int RIPPLE_DURATION = 300;
    private OnRippleCompleteListener mOnRippleCompleteListener;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets who hears when a tap's ripple is complete; the view becomes tappable. */
    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnRippleCompleteListener = listener;
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mOnRippleCompleteListener != null) {
            postDelayed(new Runnable() {
                public void run() {
                    mOnRippleCompleteListener.onComplete(RippleView.this);
                }
            }, RIPPLE_DURATION);
            return true;
        }
        return handled;
    }
}
