/*
 * Handles the arrange screen's Cancel button by reporting RESULT_CANCELED to the caller and
 * closing the activity.
 */
package com.s8.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

/**
 * The arrange screen's Cancel button: it closes with nothing saved.
 */
final class CancelClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    CancelClickListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
