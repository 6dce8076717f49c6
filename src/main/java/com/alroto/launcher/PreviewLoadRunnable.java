/*
 * Sets the widget preview size for one page of the widget list. It then either loads and applies
 * that page's previews right away, or prepares them through the owner, deferring the work while
 * the owner is in a transition.
 */
package com.alroto.launcher;

import java.util.ArrayList;

final class PreviewLoadRunnable implements Runnable {
    final EditModePagedView owner;
    final int cellWidth;
    final int cellHeight;
    final PagedViewGridLayout layout;
    final boolean immediate;
    final int page;
    final ArrayList items;

    PreviewLoadRunnable(EditModePagedView editPage, int width, int height, PagedViewGridLayout gridLayout, boolean isImmediate, int pageIndex, ArrayList itemList) {
        owner = editPage;
        cellWidth = width;
        cellHeight = height;
        layout = gridLayout;
        immediate = isImmediate;
        page = pageIndex;
        items = itemList;
    }

    @Override
    public final void run() {
        int width = cellWidth;
        int height = cellHeight;
        // A laid-out child's preview size wins over the cell size; for example, cells of 200x150
        // with a first child reporting 180x120 give 180x120.
        if (layout.getChildCount() > 0) {
            int[] size =
                    ((PagedViewWidget) layout.getChildAt(0))
                            .getPreviewSize();
            width = size[0];
            height = size[1];
        }
        owner.mWidgetPreviewLoader.setPreviewSize((int) width,
                (int) height, owner.mWidgetSpacingLayout);
        if (immediate) {
            AsyncTaskPageData data =
                    new AsyncTaskPageData(page, items, width, height,
                            null, null, owner.mWidgetPreviewLoader);
            // No task is passed, so loading and applying happen one after the other on this
            // thread.
            EditModePagedView.runPageLoad(owner, null, data);
            EditModePagedView.finishPageLoad(owner, data);
        } else {
            if (owner.mInTransition) {
                // The runnable is queued as it is, so the same page, items and sizes can be used
                // when it runs later.
                owner.mDeferredPrepareLoadWidgetPreviewsTasks.add(this);
            } else {
                EditModePagedView.prepareWidgetPreviews(owner, page, items, width, height);
            }
        }
        layout.setOnLayoutListener(null);
    }
}
