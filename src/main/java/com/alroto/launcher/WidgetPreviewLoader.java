/*
 * Renders one add-panel item into a new bitmap of the size last given to setPreviewSize. The
 * item's type picks the drawable, which is scaled evenly to fit and centred with transparent
 * margins. Nothing is cached, so each call builds a fresh bitmap.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws the add panel's previews at the preview size: a system widget's preview image (else its
 * icon), a built-in widget's preview, a shortcut maker's icon.
 */
class WidgetPreviewLoader {
    private final Context mContext;
    /**
     * Both sizes start at 1 because Bitmap.createBitmap rejects zero sizes, so getPreview works
     * even before setPreviewSize is called.
     */
    private int mPreviewWidth = 1;
    private int mPreviewHeight = 1;

    WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    void setPreviewSize(int previewWidth, int previewHeight, PagedViewGridLayout widgetSpacingLayout) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
    }

    /** The item's picture fitted, whole and centred, into the preview size. */
    Bitmap getPreview(Object item) {
        Drawable drawable;
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo provider = (AppWidgetProviderInfo) item;
            drawable = provider.loadPreviewImage(mContext, 0);
            if (drawable == null) {
                drawable = provider.loadIcon(mContext, 0);
            }
        } else if (item instanceof ResolveInfo) {
            drawable = ((ResolveInfo) item).loadIcon(mContext.getPackageManager());
        } else {
            // Any other item is cast to LauncherAppWidgetInfo, so an item of some other type
            // throws ClassCastException here.
            drawable = mContext.getDrawable(LauncherKKWidgetHost.getPreviewImage((LauncherAppWidgetInfo) item));
        }
        Bitmap preview = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
        // A drawable with no intrinsic size reports -1, and clamping to 1 keeps the scale below
        // finite and positive.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // The smaller ratio keeps the whole drawable in view: a 50x50 icon in a 200x100 preview
        // gets scale 2 and is drawn 100x100 at left 50, top 0.
        float scale = Math.min(mPreviewWidth / (float) width, mPreviewHeight / (float) height);
        int left = (int) (mPreviewWidth - width * scale) / 2;
        int top = (int) (mPreviewHeight - height * scale) / 2;
        drawable.setBounds(left, top, left + (int) (width * scale), top + (int) (height * scale));
        drawable.draw(new Canvas(preview));
        return preview;
    }
}
