/*
 * A RecyclerView for the drawer's rows that also drives and draws a fast-scroll bar. Each touch
 * goes first to the bar and reaches the normal list handling only when the bar declines it. Each
 * draw passes the current scroll fraction to the bar, which is then painted over the children.
 * setApps must be called first, or scrolling to a progress returns null.
 */
package com.alroto.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.alroto.launcher.BaseRecyclerViewFastScrollBar;

/**
 * The N-style drawer's list of A-Z sections, with its fast-scroll thumb.
 */
public class AllAppsRecyclerView extends RecyclerView {
    private final BaseRecyclerViewFastScrollBar mScrollbar;
    private AlphabeticalAppsList mApps;

    public AllAppsRecyclerView(Context context) {
        super(context);
        mScrollbar = new BaseRecyclerViewFastScrollBar(this);
        // Lets onDraw run, since that is where the thumb offset is updated.
        setWillNotDraw(false);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public BaseRecyclerViewFastScrollBar getmScrollbar() {
        return mScrollbar;
    }

    /** Scrolls to the heading of the section at that share of the list; its letter comes back. */
    public String scrollToPositionAtProgress(float progress) {
        if (mApps == null || mApps.getAdapterItems().isEmpty()) {
            return null;
        }
        // Example: with 10 items, progress 0.5 gives 5, and progress 1.0 gives 10, which is
        // clamped to 9; the loop then steps back to the nearest section break, stopping at 0.
        int position = Math.min(mApps.getAdapterItems().size() - 1, (int) (progress * mApps.getAdapterItems().size()));
        while (position > 0 && mApps.getAdapterItems().get(position).viewType != AlphabeticalAppsList.SECTION_BREAK_VIEW_TYPE) {
            position--;
        }
        ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        return mApps.getAdapterItems().get(position).sectionName;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollbar.handleTouch(ev.getAction(), (int) ev.getX(), (int) ev.getY()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollbar.handleTouch(ev.getAction(), (int) ev.getX(), (int) ev.getY()) || super.onTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is how far the content can scroll. When everything fits, the range is 0 or less and
        // the thumb is left alone, which also avoids dividing by zero. Example: offset 300 over
        // range 600 gives 0.5.
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range > 0) {
            mScrollbar.setThumbOffsetFor(computeVerticalScrollOffset() / (float) range);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the thumb sits on top of them.
        mScrollbar.drawOn(canvas);
    }
}
