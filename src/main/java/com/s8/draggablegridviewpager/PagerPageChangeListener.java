package com.s8.draggablegridviewpager;

/**
 * Shows which page of the arrange screen is in view, in its title bar.
 */
final class PagerPageChangeListener {
    final DraggableGridViewPagerTestActivity activity;

    PagerPageChangeListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    void onPageSelected(int page, int pageCount) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setSubtitle((page + 1) + " / " + pageCount);
        }
    }
}
