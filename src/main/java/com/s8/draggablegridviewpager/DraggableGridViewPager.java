/*
 * Lays the adapter's views out as pages of a fixed column-by-row grid, placed side by side and
 * scrolled one page width at a time, and handles every touch itself. A down starts a long-press
 * timer. Moving past the touch slop cancels that timer, and a sideways move then becomes a page
 * swipe on release. Once the timer fires an item is held: each new cell it passes over is recorded
 * and a deferred move is queued, while layout translates the held view under the finger. The
 * static helpers let outside callbacks rebuild, move, drop and relayout.
 */
package com.s8.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alroto.launcher.setting.data.SettingData;

/**
 * Pages of a grid of the adapter's items, swiped sideways. A long press picks an item up; held
 * over another place, the items make room for it a moment later; let go, it stays there.
 */
public class DraggableGridViewPager extends ViewGroup {
    /**
     * Milliseconds the held item must stay over a new cell before the deferred move runs; each new
     * cell restarts the wait.
     */
    private static final int REARRANGE_DELAY = 150;
    /** A move waits for the held item to rest over a new place. */
    public boolean actionPending;
    private ArrayAdapter mAdapter;
    private final PagerDataSetObserver mObserver = new PagerDataSetObserver(this);
    private PagerPageChangeListener mPageChangeListener;
    private PagerItemClickListener mItemClickListener;
    private PagerItemLongClickListener mItemLongClickListener;
    private GridItemMoveCallback mItemMoveCallback;
    /**
     * The grid size is read from the drawer settings only when the view is made, so a later change
     * to those settings needs a new view.
     */
    private final int mColCount;
    private final int mRowCount;
    private final int mTouchSlop;
    private int mCurrentPage;
    /**
     * Index of the held item, or -1 when nothing is held; it follows the item as moves are
     * applied.
     */
    private int mDragIndex = -1;
    /**
     * Last cell the held item was over, or -1; the long press sets it to the picked item, so
     * resting in place queues nothing.
     */
    private int mLastTarget = -1;
    /**
     * Point of ACTION_DOWN in view coordinates; the long press finds its item here and swipe
     * distances are measured from it.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mSwiping;

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColCount = SettingData.getDrawerGridColumn(context, false);
        mRowCount = SettingData.getDrawerGridRow(context, false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ArrayAdapter adapter) {
        // The old adapter is unregistered so that it no longer rebuilds this pager.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        dataSetChanged();
    }

    public void setOnPageChangeListener(PagerPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnItemClickListener(PagerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(PagerItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setItemMoveCallback(GridItemMoveListener callback) {
        mItemMoveCallback = callback;
    }

    int getPageCount() {
        // Rounds the child count up to whole pages, with at least one. Example with 4 by 5 cells:
        // 21 children give (21 + 19) / 20 = 2 pages, and no children give 1.
        return Math.max(1, (getChildCount() + mColCount * mRowCount - 1) / (mColCount * mRowCount));
    }

    /** The adapter changed: the items are made again. */
    public static void rebuildItems(DraggableGridViewPager pager) {
        pager.dataSetChanged();
    }

    /** The held item is let go: it settles into its place. */
    public static void dropItem(DraggableGridViewPager pager) {
        pager.mDragIndex = -1;
        pager.requestLayout();
    }

    /** The held item rested over a new place: it takes it. */
    public static void moveHeldItem(DraggableGridViewPager pager) {
        pager.actionPending = false;
        // Moves only while an item is held and the last target is a different cell. Example:
        // holding 3 and resting over 7 reports (3, 7), and the held index becomes 7, so a later
        // move starts from where the item now is.
        if (pager.mDragIndex >= 0 && pager.mLastTarget >= 0 && pager.mLastTarget != pager.mDragIndex) {
            int from = pager.mDragIndex;
            pager.mDragIndex = pager.mLastTarget;
            pager.mItemMoveCallback.onItemMove(from, pager.mLastTarget);
        }
    }

    /** The items move to their new places, the held one stays under the finger. */
    public static void relayout(DraggableGridViewPager pager) {
        pager.requestLayout();
        pager.invalidate();
    }

    private void dataSetChanged() {
        // All children are discarded and made again from the adapter, with no view reuse; the held
        // item, if still in range, is dimmed again because its new view starts opaque.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, this);
            addView(item);
        }
        if (mDragIndex >= 0 && mDragIndex < getChildCount()) {
            getChildAt(mDragIndex).setAlpha(0.5f);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child is measured to exactly one cell; the remainder of the integer division is
        // left empty.
        int cellWidth = MeasureSpec.makeMeasureSpec(width / mColCount, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / mRowCount, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = width / mColCount;
        int cellHeight = (b - t) / mRowCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children fill the pages in order, and page p starts at x = p times the view width,
            // so all pages sit in one wide row. Example with 4 by 5 cells: child 25 is on page 1
            // at index 5, which is column 1, row 1.
            int page = i / (mColCount * mRowCount);
            int index = i % (mColCount * mRowCount);
            int left = page * width + (index % mColCount) * cellWidth;
            int top = (index / mColCount) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
            // The held child keeps its cell but is translated so its centre sits on the last touch
            // point; adding the scroll offset turns that view point into content coordinates.
            if (i == mDragIndex) {
                child.setTranslationX(mLastX + getScrollX() - left - cellWidth / 2f);
                child.setTranslationY(mLastY - top - cellHeight / 2f);
            } else {
                // Every other child is reset, which also clears the dimming left on an item once
                // it has been dropped.
                child.setTranslationX(0);
                child.setTranslationY(0);
                child.setAlpha(1f);
            }
        }
        // Scrolling is applied again so the current page stays in view after a size change.
        scrollTo(mCurrentPage * width, 0);
    }

    /** The item under a point of the view, or -1. */
    int positionAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        // Touch points are in view coordinates, so the cell is found on the visible page and then
        // offset by the current page. Example: width 1080 with 4 columns and x = 700 gives column
        // 2; the min keeps a point on the far edge in the last column.
        int col = Math.min(mColCount - 1, (int) ((x) * mColCount / getWidth()));
        int row = Math.min(mRowCount - 1, (int) (y * mRowCount / getHeight()));
        int position = mCurrentPage * mColCount * mRowCount + row * mColCount + col;
        // An empty cell at the end of the last page gives -1.
        return position < getChildCount() ? position : -1;
    }

    private void setPage(int page) {
        // The page is clamped to the pages that exist, so swiping past either end stays put but
        // still notifies the listener.
        mCurrentPage = Math.max(0, Math.min(getPageCount() - 1, page));
        scrollTo(mCurrentPage * getWidth(), 0);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(mCurrentPage, getPageCount());
        }
    }

    private final Runnable mLongPress = new Runnable() {
        public void run() {
            // Uses the down point, not the current one; the timer is cancelled once the finger
            // leaves the slop, so the two points are close.
            int position = positionAt(mDownX, mDownY);
            if (position >= 0) {
                mDragIndex = position;
                mLastTarget = position;
                getChildAt(position).setAlpha(0.5f);
                if (mItemLongClickListener != null) {
                    // The listener gets the pager itself as the view, not the item's view.
                    mItemLongClickListener.onItemLongClick(DraggableGridViewPager.this, position);
                }
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is intercepted, so child views never receive touches; taps reach items only
        // through the item click listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        mLastY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX;
                mDownY = mLastY;
                mSwiping = false;
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragIndex >= 0) {
                    int target = positionAt(mLastX, mLastY);
                    // Only a change of cell restarts the deferred move; moving within the same
                    // cell just lays the held view out again under the finger.
                    if (target >= 0 && target != mLastTarget) {
                        mLastTarget = target;
                        actionPending = true;
                        removeCallbacks(mDeferred);
                        postDelayed(mDeferred, REARRANGE_DELAY);
                    }
                    requestLayout();
                } else if (Math.abs(mLastX - mDownX) > mTouchSlop || Math.abs(mLastY - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                    // A move past the slop ends any chance of a long press; it counts as a swipe
                    // only when the horizontal distance passed the slop.
                    mSwiping = Math.abs(mLastX - mDownX) > mTouchSlop;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (mDragIndex >= 0) {
                    // A move that is still waiting runs at once, so a release right after reaching
                    // a new cell still applies it.
                    if (actionPending) {
                        removeCallbacks(mDeferred);
                        mDeferred.run();
                    }
                    post(new PagerRefreshRunnable(this));
                } else if (mSwiping) {
                    // A finger that ends left of where it went down moves to the next page;
                    // otherwise it moves to the previous one.
                    setPage(mCurrentPage + (mLastX < mDownX ? 1 : -1));
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mItemClickListener != null) {
                    int position = positionAt(mLastX, mLastY);
                    if (position >= 0) {
                        mItemClickListener.onItemClick(position);
                    }
                }
                return true;
        }
        return true;
    }

    private final Runnable mDeferred = new PagerDeferredRunnable(this);
}
