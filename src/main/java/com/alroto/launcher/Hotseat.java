package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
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

    CellLayout getLayout() {
        return mContent;
    }

    void resetLayout() {
        mContent.removeAllItems();
    }
}
