/*
 * Serves the two fragments the activity already holds, so the pager reuses them instead of
 * creating new ones.
 */
package com.s8.advertising;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The picks screen's two pages: apps, then games.
 */
final class PicksPagerAdapter extends FragmentPagerAdapter {
    private final AdAppRecommendActivity activity;

    PicksPagerAdapter(AdAppRecommendActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the games page.
        return position == 0 ? activity.appsFragment : activity.gamesFragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, matching the two tab indices used by the tab listeners.
        return 2;
    }
}
