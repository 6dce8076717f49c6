/*
 * Picasso Target that receives a suggested app's icon. When the bitmap loads it is stored on the
 * suggestion, and the icon view is rebound from it if the view is a PagedViewIcon. Failed loads
 * and the placeholder step are ignored, so the view keeps whatever image it already had. Picasso
 * holds a Target only weakly, so this listener must be kept referenced elsewhere until loading
 * ends.
 */
package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class SuggestIconLoadListener implements Target {
    final AppsCustomizePagedView paged;
    final SuggestAppInfo info;
    final View icon;

    SuggestIconLoadListener(AppsCustomizePagedView paged, SuggestAppInfo info, View view) {
        this.paged = paged;
        this.info = info;
        this.icon = view;
    }

    @Override
	public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
	public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap is stored before rebinding, so applyFromApplicationInfo draws the new icon.
        this.info.iconBitmap = bitmap;
        if (this.icon instanceof PagedViewIcon) {
            ((PagedViewIcon) this.icon).applyFromApplicationInfo(this.info, this.paged);
        }
    }

    @Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
