package com.s8.lottery;

import android.view.View;

/**
 * A tap on an ad won in the lottery closes the result. No ad is ever cached, so it is never shown.
 */
final class AdRecommendListener implements View.OnClickListener {
    private final LotteryActivity activity;

    AdRecommendListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
