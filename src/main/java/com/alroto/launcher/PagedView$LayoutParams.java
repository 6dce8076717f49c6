package com.alroto.launcher;

import android.view.ViewGroup;

/**
 * The size of a page in a paged view.
 */
public class PagedView$LayoutParams extends ViewGroup.LayoutParams {
    public PagedView$LayoutParams(int width, int height) {
        super(width, height);
    }
}
