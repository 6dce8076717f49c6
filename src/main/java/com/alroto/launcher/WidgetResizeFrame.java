package com.alroto.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame the drag layer shows around a widget being resized. Dragging the handle of a side
 * moves that side by whole cells, within the widget's minimum span, the page and the free cells;
 * the new place and span are saved when the finger lifts.
 */
class WidgetResizeFrame extends View {
    static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final View mWidget;
    private final CellLayout mLayout;
    private final DragLayer mDragLayer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHandle;
    private int mSide = -1;
    /** The widget's cellX, cellY, spanX and spanY when the handle was taken. */
    private final int[] mStart = new int[4];

    WidgetResizeFrame(Context context, View widget, CellLayout layout, DragLayer dragLayer) {
        super(context);
        mWidget = widget;
        mLayout = layout;
        mDragLayer = dragLayer;
        mHandle = (int) (24 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF29B6F6);
        mPaint.setStrokeWidth(mHandle / 8f);
    }

    /** Puts the frame over the widget. */
    void snapToWidget() {
        Rect r = new Rect();
        mDragLayer.getDescendantRectRelativeToSelf(mWidget, r);
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        lp.x = r.left;
        lp.y = r.top;
        lp.width = r.width();
        lp.height = r.height();
        mDragLayer.requestLayout();
    }

    /** Takes the handle of the side under the point (frame coordinates); false when none is. */
    boolean beginResizeIfPointInRegion(int x, int y) {
        boolean inX = x > -mHandle && x < getWidth() + mHandle;
        boolean inY = y > -mHandle && y < getHeight() + mHandle;
        mSide = !inX || !inY ? -1 : Math.abs(x) < mHandle ? LEFT : Math.abs(x - getWidth()) < mHandle ? RIGHT
                : Math.abs(y) < mHandle ? TOP : Math.abs(y - getHeight()) < mHandle ? BOTTOM : -1;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        mStart[0] = lp.cellX;
        mStart[1] = lp.cellY;
        mStart[2] = lp.cellHSpan;
        mStart[3] = lp.cellVSpan;
        return mSide >= 0;
    }

    /** Moves the taken side by the finger's travel since it was taken, in whole cells. */
    void visualizeResizeForDelta(int dx, int dy) {
        float cellWidth = (mLayout.getWidth() - mLayout.getPaddingLeft() - mLayout.getPaddingRight()) / (float) mLayout.getCountX();
        float cellHeight = (mLayout.getHeight() - mLayout.getPaddingTop() - mLayout.getPaddingBottom()) / (float) mLayout.getCountY();
        int delta = Math.round(mSide == LEFT || mSide == RIGHT ? dx / cellWidth : dy / cellHeight);
        ItemInfo info = (ItemInfo) mWidget.getTag();
        Point min = info.itemType == LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET
                ? LauncherKKWidgetHost.getKKWidgetMinSpan(((LauncherAppWidgetInfo) info).appWidgetId)
                : new Point(info.minSpanX, info.minSpanY);
        int[] to = resize(mSide, delta, mStart, min.x, min.y, mLayout.getCountX(), mLayout.getCountY());
        if (mLayout.resizeItem(mWidget, to[0], to[1], to[2], to[3])) {
            snapToWidget();
        }
    }

    /**
     * The cellX, cellY, spanX and spanY after moving a side by delta cells from start: no smaller
     * than the minimum span and not past the page's edges.
     */
    static int[] resize(int side, int delta, int[] start, int minSpanX, int minSpanY, int countX, int countY) {
        int[] to = start.clone();
        if (side == RIGHT) {
            to[2] = Math.max(minSpanX, Math.min(start[2] + delta, countX - start[0]));
        } else if (side == BOTTOM) {
            to[3] = Math.max(minSpanY, Math.min(start[3] + delta, countY - start[1]));
        } else if (side == LEFT) {
            to[0] = Math.max(0, Math.min(start[0] + delta, start[0] + start[2] - minSpanX));
            to[2] = start[0] + start[2] - to[0];
        } else if (side == TOP) {
            to[1] = Math.max(0, Math.min(start[1] + delta, start[1] + start[3] - minSpanY));
            to[3] = start[1] + start[3] - to[1];
        }
        return to;
    }

    /** Saves the widget's place and span. */
    void commitResize() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mWidget.getLayoutParams();
        ItemInfo info = (ItemInfo) mWidget.getTag();
        info.cellX = lp.cellX;
        info.cellY = lp.cellY;
        info.spanX = lp.cellHSpan;
        info.spanY = lp.cellVSpan;
        LauncherModel.updateItemInDatabase(getContext(), info);
        mSide = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = mHandle / 3f;
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, r, w - r, h - r, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(r, h / 2f, r, mPaint);
        canvas.drawCircle(w - r, h / 2f, r, mPaint);
        canvas.drawCircle(w / 2f, r, r, mPaint);
        canvas.drawCircle(w / 2f, h - r, r, mPaint);
    }
}
