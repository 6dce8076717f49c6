package com.alroto.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A page of the add panel being loaded: its items, the previews drawn for them (in the same
 * order) and the two steps of the load. The page and size are the preview loader's.
 */
class AsyncTaskPageData {
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    AsyncTaskPageData(int page, ArrayList<Object> items, int maxImageWidth, int maxImageHeight,
            AsyncTaskCallback doInBackgroundCallback, AsyncTaskCallback postExecuteCallback,
            WidgetPreviewLoader widgetPreviewLoader) {
        this.items = items;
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
