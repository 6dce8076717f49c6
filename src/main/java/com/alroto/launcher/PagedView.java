/*
 * Pages are the children, laid side by side one view width apart, so page i is shown when scrollX
 * equals i times the width. A Scroller animates snaps, and computeScroll moves the view on each
 * frame. When the snap ends, computeScroll copies mNextPage into mCurrentPage. Touch handling
 * takes over a gesture once it passes the touch slop and drags the content within the page range.
 * On release it picks the page under the view's centre, or for a fast fling the page beside
 * mCurrentPage. A VelocityTracker lives from the first tracked event until the gesture ends.
 */
package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-width pages that the user swipes through; a swipe or fling snaps to the next
 * page, a slow drag to the nearest one.
 */
public class PagedView extends ViewGroup {
    /**
     * mNextPage holds this value whenever no snap is pending, and getNextPage then answers with
     * mCurrentPage.
     */
    static final int INVALID_PAGE = -1;
    /**
     * Snap length in milliseconds; snapToPage uses zero instead when there is no distance to
     * cover.
     */
    private static final int PAGE_SNAP_DURATION = 550;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownMotionX;
    private float mLastMotionX;
    private boolean mIsBeingDragged;
    private boolean mIsPageMoving;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // A fling must beat four times the system minimum; with a 50 px/s minimum it needs more
        // than 200 px/s.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // With no pages, getPageCount() - 1 is -1, and the max clamp still gives page 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        // Jumps straight to the page with no animation, and any pending snap is dropped.
        scrollTo(mCurrentPage * getWidth(), 0);
        invalidate();
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    public void snapToPage(int whichPage) {
        // Out-of-range targets are clamped, so snapToPage(5) on three pages goes to page 2.
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        mNextPage = whichPage;
        // Measured from the current scroll, not from mCurrentPage, so a snap after a drag starts
        // where the finger left off: width 1080, target 2, scrollX 1500 gives delta 660.
        int delta = whichPage * getWidth() - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mIsPageMoving = true;
        // A zero delta gets zero duration, so the scroller ends at once and computeScroll commits
        // mNextPage on the next frame.
        mScroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : PAGE_SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, invalidate asks for another frame. Once it stops, the pending
        // page becomes current and mIsPageMoving is cleared, which happens only here.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = mNextPage;
            mNextPage = INVALID_PAGE;
            mIsPageMoving = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is forced to exactly the view's size less its padding.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The stride is the full view width, so padding offsets every page the same way.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // After a size change the scroll is realigned to the current page, unless a snap is still
        // running.
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                // A touch that lands during a snap is treated as a drag at once, so the finger
                // catches the moving page.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastMotionX is reset when the slop is crossed, so the page does not jump by the
                // slop distance.
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownMotionX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Velocity is tracked while intercepting too, so the early samples count once this view
        // takes over.
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mIsBeingDragged = !mScroller.isFinished();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownMotionX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionX = ev.getX();
                }
                if (mIsBeingDragged) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    mIsPageMoving = true;
                    int maxScroll = Math.max(0, (getPageCount() - 1) * getWidth());
                    // Content moves against the finger: moving the finger 30 px left raises
                    // scrollX by 30. The result is then clamped between page 0 and the last page.
                    int scrollX = (int) (getScrollX() + mLastMotionX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
                    mLastMotionX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Units of 1000 give pixels per second, the same unit as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // Rounds to the nearest page: width 1080 and scrollX 1700 give (1700 + 540) /
                    // 1080 = 2. The max(1, …) avoids dividing by zero before layout.
                    int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // A leftward fling, with negative velocity, goes one page past
                        // mCurrentPage, whatever the drag position. From page 0 it goes to 1, and
                        // snapToPage clamps past the ends.
                        page = velocity < 0 ? mCurrentPage + 1 : mCurrentPage - 1;
                    }
                    snapToPage(page);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here and has already snapped, so only a cancel snaps
                // back to the current page.
                if (mIsBeingDragged && ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    snapToPage(mCurrentPage);
                }
                mIsBeingDragged = false;
                // The tracker is released at the end of each gesture, and trackVelocity obtains a
                // new one on the next event.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                return true;
        }
        return true;
    }

    /**
     * Obtains the tracker lazily, so both touch paths can add events without checking for null.
     */
    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }
}
