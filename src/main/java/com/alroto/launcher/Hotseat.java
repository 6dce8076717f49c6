package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The dock: one row of as many cells as the dock settings give.
 */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        mContent = (CellLayout) findViewById(R.id.layout);
        if (grid.isVerticalBarLayout()) {
            mContent.setGridSize(1, (int) grid.numHotseatIcons);
        } else {
            mContent.setGridSize((int) grid.numHotseatIcons, 1);
        }
    }

    /** Where the touch went down, and the dock item there. */
    private final float[] mSwipeStart = new float[2];
    private View mSwipeItem;

    /** A swipe up or down that starts on a dock item runs the item's swipe action, if it has one, instead of a tap. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwipeStart[0] = ev.getX();
            mSwipeStart[1] = ev.getY();
            int[] cell = new int[2];
            mContent.pointToCell((int) ev.getX() - mContent.getLeft(), (int) ev.getY() - mContent.getTop(), cell);
            mSwipeItem = mContent.getShortcutsAndWidgets().getChildAt(cell[0], cell[1]);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mSwipeItem != null) {
            int gesture = Workspace.recognizeGesture(1, mSwipeStart, new float[] {ev.getX(), ev.getY()}, mSwipeItem.getHeight() / 2f);
            if (gesture != 0 && ((Launcher) getContext()).runItemGesture((ItemInfo) mSwipeItem.getTag(), gesture)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            mSwipeItem = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    CellLayout getLayout() {
        return mContent;
    }

    void resetLayout() {
        mContent.removeAllItems();
    }
}
