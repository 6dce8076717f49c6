package com.s8.advertising;

import android.view.View;

/**
 * The apps tab's label: shows the apps page.
 */
final class AppsTabClickListener implements View.OnClickListener {
    private final AdAppRecommendActivity activity;

    AppsTabClickListener(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(0);
    }
}
