package com.s8.advertising;

import android.view.View;

/**
 * The games tab's label: shows the games page.
 */
final class GamesTabClickListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    GamesTabClickListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(1);
    }
}
