/*
 * Keeps the picks screen's tab strip in step with swipes on its pager.
 */
package com.s8.advertising;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page marks its tab.
 */
final class PicksPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AdAppRecommendActivity activity;

    PicksPageChangeListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Records the index first, so the activity's currentTab matches the tab being marked.
        activity.currentTab = position;
        activity.tabs.setCurrentTab(position);
    }
}
