package com.alroto.launcher;

import android.graphics.Bitmap;
import android.view.View;

import com.image.loader.BitmapLoadListener;

/**
 * Stores a loaded bitmap on the suggestion and redraws its icon; a failed load changes nothing.
 */
final class SuggestIconLoadListener implements BitmapLoadListener {
    final AppsCustomizePagedView paged;
    final SuggestAppInfo info;
    final View icon;

    SuggestIconLoadListener(AppsCustomizePagedView paged, SuggestAppInfo info, View view) {
        this.paged = paged;
        this.info = info;
        this.icon = view;
    }

    @Override
	public final void onBitmapFailed() {
    }

    @Override
	public final void onBitmapLoaded(Bitmap bitmap) {
        this.info.iconBitmap = bitmap;
        // Only PagedViewIcon views are redrawn; for other views the bitmap is kept only on info.
        if (this.icon instanceof PagedViewIcon) {
            ((PagedViewIcon) this.icon).applyFromApplicationInfo(this.info, this.paged);
        }
    }
}
