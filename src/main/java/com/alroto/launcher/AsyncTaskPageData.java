package com.alroto.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A page of the add panel being loaded: its items, the previews drawn for them (in the same
 * order), the size they are drawn at and the two steps of the load.
 */
class AsyncTaskPageData {
    final int page;
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final int maxImageWidth;
    final int maxImageHeight;
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList<Object> items, int maxImageWidth, int maxImageHeight,
            AsyncTaskCallback doInBackgroundCallback, AsyncTaskCallback postExecuteCallback,
            WidgetPreviewLoader widgetPreviewLoader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = doInBackgroundCallback;
        this.postExecuteCallback = postExecuteCallback;
        this.widgetPreviewLoader = widgetPreviewLoader;
    }

    /** Lets the previews go; those of a cancelled load are recycled, as nothing shows them. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap preview : generatedImages) {
                preview.recycle();
            }
        }
        generatedImages.clear();
    }
}
