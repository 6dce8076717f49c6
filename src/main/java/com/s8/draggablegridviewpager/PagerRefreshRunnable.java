package com.s8.draggablegridviewpager;

/**
 * When run, it calls the pager's static dropItem on the pager given at construction.
 */
final class PagerRefreshRunnable implements Runnable {
    final DraggableGridViewPager pager;

    PagerRefreshRunnable(DraggableGridViewPager p) {
        this.pager = p;
    }

    @Override
    public final void run() {
    	DraggableGridViewPager.dropItem(this.pager);
    }
}
