package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint laid over the launcher until its button is pressed, with a scrim that dims
 * what lies under the part it points at.
 */
public class Cling extends FrameLayout {
    private View mScrim;

    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the scrim, then the cling, on top of the parent's children. */
    void show(ViewGroup parent) {
        mScrim = new View(getContext());
        mScrim.setBackgroundColor(0x66000000);
        parent.addView(mScrim);
        parent.addView(this);
    }

    public void bringScrimToFront() {
        mScrim.bringToFront();
    }

    /** Takes the scrim away; the cling itself leaves its parent after. */
    public void cleanup() {
        ((ViewGroup) mScrim.getParent()).removeView(mScrim);
    }
}
