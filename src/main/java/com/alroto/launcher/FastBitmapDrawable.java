package com.alroto.launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon bitmap drawn at its own pixel size, whatever the screen density.
 */
public class FastBitmapDrawable extends BitmapDrawable {
    public FastBitmapDrawable(Bitmap bitmap) {
        super(Resources.getSystem(), bitmap);
    }

    @Override
    public int getIntrinsicWidth() {
        return getBitmap() != null ? getBitmap().getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmap() != null ? getBitmap().getHeight() : 0;
    }
}
