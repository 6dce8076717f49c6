package com.s8.draggablegridviewpager;

/**
 * Told when a dragged item takes another item's place.
 */
interface GridItemMoveCallback {
    void onItemMove(int fromPos, int toPos);
}
