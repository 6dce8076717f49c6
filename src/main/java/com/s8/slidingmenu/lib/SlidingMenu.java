package com.s8.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A menu that slides over the content; while its sliding is off (the first-run guide shows) it
 * keeps every touch from the views it holds.
 */
public class SlidingMenu extends FrameLayout {
    private boolean mSlidingEnabled = true;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns sliding on or off. */
    public void setSlidingEnabled(boolean slidingEnabled) {
        mSlidingEnabled = slidingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mSlidingEnabled || super.onInterceptTouchEvent(ev);
    }
}
