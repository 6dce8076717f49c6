package com.welrovan.sidebar.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Load callback for the banner image. It implements Target and stamps the holder's badge onto the
 * bitmap before showing it.
 */
final class AdBitmapCallback implements Target {
    final AdBannerHolder holder;
    AdBitmapCallback(AdBannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            // Draw the badge into the bottom right corner of the bitmap
            this.holder.canvas.setBitmap(bitmap);
            this.holder.canvas.save();
            // Example: a 300x200 bitmap with a 40x20 badge translates to (257, 180), flush with
            // the bottom edge and 3 px in from the right.
            this.holder.canvas.translate(bitmap.getWidth() - this.holder.adDrawable.getBounds().width() - 3, bitmap.getHeight() - this.holder.adDrawable.getBounds().height());
            this.holder.adDrawable.draw(this.holder.canvas);
            this.holder.canvas.restore();
            this.holder.imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // no canvas or an immutable bitmap: the image shows without the badge
            this.holder.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {  }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {  }
}
