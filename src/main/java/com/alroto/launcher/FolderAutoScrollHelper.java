/*
 * Scrolls a folder's ScrollView up and down while a touch nears its edge; horizontal scrolling is
 * always refused.
 */
package com.alroto.launcher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
    private final ScrollView mTarget;

    public FolderAutoScrollHelper(ScrollView scrollView) {
        super(scrollView);
        this.mTarget = scrollView;
        // With no activation delay and zero ramp times, scrolling starts and stops at once at a
        // speed capped at 1500 on each axis. Exclusive mode lets the helper take the touch events
        // while it scrolls.
        setActivationDelay(0);
        setEdgeType(1);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    public final boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    public final boolean canTargetScrollVertically(int direction) {
        return this.mTarget.canScrollVertically(direction);
    }

    public final void scrollTargetBy(int deltaX, int deltaY) {
        this.mTarget.scrollBy(deltaX, deltaY);
    }
}
