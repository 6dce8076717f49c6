/*
 * Routes each touch in a fixed order. A pending touch-complete listener fires on up or cancel. A
 * down on the resize frame starts a resize that this layer handles itself, and a down outside the
 * cover widget closes it. Everything else goes to the drag controller. At most one resize frame
 * exists, and onLayout places it by custom layout params. The opening circle is drawn over the
 * children from a center and radius that callers set.
 */
package com.alroto.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's top view: it holds the workspace, the dock and the bars above them, hands
 * touches to the drag controller while a drag runs, and draws the circle that grows from an icon
 * while its app opens.
 */
public class DragLayer extends FrameLayout {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleX;
    private int mCircleY;
    private int mCircleRadius;
    private DragController mDragController;
    private DragLayer$TouchCompleteListener mTouchCompleteListener;
    private WidgetResizeFrame mResizeFrame;
    private boolean mResizing;
    private int mResizeDownX;
    private int mResizeDownY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xFFF5F5F5);
    }

    void setup(DragController controller) {
        mDragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The listener is cleared after it fires, so it runs once for each registration.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTouchCompleteListener != null) {
            mTouchCompleteListener.onTouchComplete();
            mTouchCompleteListener = null;
        }
        if (action == MotionEvent.ACTION_DOWN && mResizeFrame != null) {
            mResizeDownX = (int) ev.getX();
            mResizeDownY = (int) ev.getY();
            // The point is moved into the frame's coordinates. A down at (300, 500) on a frame at
            // (250, 420) gives (50, 80).
            mResizing = mResizeFrame.beginResizeIfPointInRegion(mResizeDownX - mResizeFrame.getLeft(),
                    mResizeDownY - mResizeFrame.getTop());
            // Returning true takes the gesture, so its moves reach onTouchEvent and not the drag
            // controller.
            if (mResizing) {
                return true;
            }
            // A down that starts no resize takes the frame away.
            clearAllResizeFrames();
        }
        Launcher launcher = (Launcher) getContext();
        // This down closes the cover widget and is consumed, so neither the drag controller nor
        // the children see it.
        if (action == MotionEvent.ACTION_DOWN && launcher.mCoverWidget != null && !isEventOverView(launcher.mCoverWidget, ev)) {
            launcher.closeCoverWidget();
            return true;
        }
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mResizing) {
            // Each move is measured from the down point, not from the previous move.
            mResizeFrame.visualizeResizeForDelta((int) ev.getX() - mResizeDownX, (int) ev.getY() - mResizeDownY);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                mResizeFrame.commitResize();
                mResizing = false;
            }
            return true;
        }
        return mDragController.onTouchEvent(ev);
    }

    /** The descendant's bounds in this layer's coordinates; a TextView's own text scroll is left out. */
    void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        r.set(0, 0, descendant.getWidth(), descendant.getHeight());
        r.offset(descendant.getScrollX(), descendant.getScrollY());
        offsetDescendantRectToMyCoords(descendant, r);
    }

    /** Puts a resize frame around a widget of the page; a touch away from it takes it off. */
    public void addResizeFrame(LauncherKKWidgetHostView widget, CellLayout cellLayout) {
        addResizeFrame((View) widget, cellLayout);
    }

    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        addResizeFrame((View) widget, cellLayout);
    }

    private void addResizeFrame(View widget, CellLayout cellLayout) {
        // Only one frame is kept; any earlier one is removed first.
        clearAllResizeFrames();
        mResizeFrame = new WidgetResizeFrame(getContext(), widget, cellLayout, this);
        // The frame is added with zero size and customPosition set, so onLayout places it by its
        // params. snapToWidget runs only after it is attached.
        LayoutParams lp = new LayoutParams(0, 0);
        lp.customPosition = true;
        addView(mResizeFrame, lp);
        mResizeFrame.snapToWidget();
    }

    public void clearAllResizeFrames() {
        if (mResizeFrame != null) {
            removeView(mResizeFrame);
            mResizeFrame = null;
        }
    }

    /** Tells the listener when the current touch ends. */
    public void setTouchCompleteListener(DragLayer$TouchCompleteListener listener) {
        // This replaces any earlier listener without calling it.
        mTouchCompleteListener = listener;
    }

    /** True when the touch falls inside the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect r = new Rect();
        getDescendantRectRelativeToSelf(view, r);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    void setCircleCenter(int x, int y) {
        mCircleX = x;
        mCircleY = y;
    }

    /** Radius 0 hides the circle. */
    public void setCircleRadius(int radius) {
        // invalidate is needed so that dispatchDraw runs again with the new radius.
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The circle is drawn after the children, so it covers them.
        if (mCircleRadius > 0) {
            canvas.drawCircle(mCircleX, mCircleY, mCircleRadius, mCirclePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other children keep the FrameLayout placement from super.onLayout. A child with
            // x=40, y=60, width 200 and height 100 is laid out at (40, 60, 240, 160).
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /** Places a child at x, y when customPosition is set. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
