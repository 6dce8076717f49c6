/*
 * A drag preview provider for an item waiting to be added. It keeps the pending item info and a
 * ready-made preview bitmap next to the view handed to DragPreviewProvider.
 */
package com.alroto.launcher.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.alroto.launcher.PendingAddItemInfo;
import com.alroto.launcher.graphics.DragPreviewProvider;

public final class PendingItemPreviewProvider extends DragPreviewProvider {

    private final PendingAddItemInfo mAddInfo;
    private final Bitmap mPreviewBitmap;

    public PendingItemPreviewProvider(View view, PendingAddItemInfo addInfo, Bitmap previewBitmap) {
        super(view);
        mAddInfo = addInfo;
        mPreviewBitmap = previewBitmap;
    }
}
