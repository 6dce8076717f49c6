package com.s8.draggablegridviewpager;

import android.widget.Toast;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A tap on an app of the arrange screen says how to move it.
 */
final class PagerItemClickListener {
    final DraggableGridViewPagerTestActivity activity;

    PagerItemClickListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    void onItemClick(int position) {
        Toast.makeText(activity, R.string.drawer_arrange_hint, Toast.LENGTH_SHORT).show();
    }
}
