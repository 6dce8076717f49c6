package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news rows' ripple cell: the sidebar's ripple layout.
 */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
