package com.s8.draggablegridviewpager;

/**
 * When run while the pager's actionPending flag is set, it calls moveHeldItem and then relayout on
 * the pager; otherwise it does nothing.
 */
final class PagerDeferredRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerDeferredRunnable(DraggableGridViewPager p) {
        this.pager = p;
    }

    @Override
    public final void run() {
        if (this.pager.actionPending) {
        	DraggableGridViewPager.moveHeldItem(this.pager);
        	DraggableGridViewPager.relayout(this.pager);
        }
    }
}
