package com.s8.lottery;

import android.view.View;

import com.a.a.m;

/**
 * The won wallpaper's preview has loaded: it shows, and the spin may end.
 */
final class WallpaperLoadCallback implements m {
    private final LotteryActivity activity;

    WallpaperLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.blurredImage.setVisibility(View.VISIBLE);
        activity.spinPending = true;
    }
}
