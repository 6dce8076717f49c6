package com.s8.lottery;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * The won wallpaper's preview has loaded: it shows, and the spin may end.
 */
final class WallpaperLoadCallback implements Callback {
    private final LotteryActivity activity;

    WallpaperLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.blurredImage.setVisibility(View.VISIBLE);
        activity.spinPending = true;
    }

    @Override
    public void onError() {
    }
}
