/*
 * Posts a delayed check on the view so that a press held for the long-press timeout performs its
 * long click. A repost or cancel removes any pending check first, and the flag tells callers
 * whether the long click fired.
 */
package com.alroto.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a view's long click once a press has lasted the long-press timeout, unless it is
 * cancelled first.
 */
public class CheckLongPressHelper {
    private final View mView;
    private boolean mHasPerformedLongPress;
    private final Runnable mPendingCheckForLongPress = new Runnable() {
        public void run() {
            // Fires only while the view is attached, its window has focus, and no long click has
            // fired yet; the flag is set only when performLongClick reports it was handled.
            if (mView.getParent() != null && mView.hasWindowFocus() && !mHasPerformedLongPress
                    && mView.performLongClick()) {
                mView.setPressed(false);
                mHasPerformedLongPress = true;
            }
        }
    };

    public CheckLongPressHelper(View v) {
        mView = v;
    }

    public void postCheckForLongPress() {
        mHasPerformedLongPress = false;
        // Removing first keeps at most one pending check, so a repeated post restarts the timeout
        // instead of stacking.
        mView.removeCallbacks(mPendingCheckForLongPress);
        mView.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        mHasPerformedLongPress = false;
        mView.removeCallbacks(mPendingCheckForLongPress);
    }

    public boolean hasPerformedLongPress() {
        return mHasPerformedLongPress;
    }
}
