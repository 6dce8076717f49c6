package com.alroto.launcher;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A page of the add panel, a row of tiles, that runs its layout listener after each layout
 * until the listener is taken off.
 */
public class PagedViewGridLayout extends LinearLayout {
    private Runnable mOnLayoutListener;

    public PagedViewGridLayout(Context context) {
        super(context);
    }

    public void setOnLayoutListener(Runnable listener) {
        mOnLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }
}
