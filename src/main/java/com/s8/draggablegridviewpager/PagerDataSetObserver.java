package com.s8.draggablegridviewpager;

import android.database.DataSetObserver;

/**
 * Rebuilds the pager's items whenever the adapter reports its data changed or invalidated, for
 * example after notifyDataSetChanged in GridItemMoveListener.
 */
final class PagerDataSetObserver extends DataSetObserver {
    final DraggableGridViewPager pager;

    PagerDataSetObserver(DraggableGridViewPager p) {
        this.pager = p;
    }

    @Override
    public final void onChanged() {
    	DraggableGridViewPager.rebuildItems(this.pager);
    }

    @Override
    public final void onInvalidated() {
    	DraggableGridViewPager.rebuildItems(this.pager);
    }
}
