package com.alroto.launcher.graphics;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alroto.launcher.PreloadIconDrawable;
import com.alroto.launcher.Workspace;

/**
 * Holds the view being dragged and the padding to use for its preview.
 */
public class DragPreviewProvider {
    /**
     * Amount of space to leave around the drag preview (adjusted for TextView icons)
     */
    public final int previewPadding;

    /**
     * The view that needs to be drawn in DragView
     */
    protected final View mView;

    private final Rect mTempRect = new Rect();

    /**
     * The padding is worked out once here from the icon of a TextView; any other view gets a fixed
     * 2.
     */
    public DragPreviewProvider(View view) {
        mView = view;

        if (mView instanceof TextView) {
            final Drawable d = Workspace.getTextViewIcon((TextView) mView);
            final Rect bounds = new Rect();
            d.copyBounds(bounds);
            // An icon without bounds yet falls back to its intrinsic size; otherwise only its size
            // is kept by moving it to the origin, so left and top start at 0.
            if (bounds.width() == 0 || bounds.height() == 0) {
                bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            } else {
                bounds.offsetTo(0, 0);
            }
            // The negative inset grows the bounds by the outset on every side, which makes left
            // and top negative.
            if (d instanceof PreloadIconDrawable) {
                bounds.inset(-((PreloadIconDrawable) d).getOutset(),
                        -((PreloadIconDrawable) d).getOutset());
            }
            // With left = top = -outset this gives 2 + 2*outset; for example an outset of 5 gives
            // a padding of 12.
            previewPadding = 2 - bounds.left - bounds.top;
        } else {
            previewPadding = 2;
        }
    }
}
