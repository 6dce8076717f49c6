/*
 * Paints a separator line below each on-screen row, drawn over the row content after the children
 * are drawn.
 */
package com.example.search.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line in the given colour under every row but the last.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public LineItemDecoration(int color) {
        paint.setColor(color);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Counts laid-out children, not adapter positions, so the last visible row gets no line
        // even if more rows follow.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line spans the list's inner width, from its left padding to its right padding.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
