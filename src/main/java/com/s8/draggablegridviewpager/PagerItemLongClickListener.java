package com.s8.draggablegridviewpager;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * A long press on an app of the arrange screen picks it up, with a buzz.
 */
final class PagerItemLongClickListener {
    final DraggableGridViewPagerTestActivity activity;

    PagerItemLongClickListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    void onItemLongClick(View item, int position) {
        item.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
