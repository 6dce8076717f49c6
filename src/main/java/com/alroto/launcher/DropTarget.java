package com.alroto.launcher;

import android.graphics.Rect;

/**
 * A view that a dragged item can be dropped on. Coordinates are the drag layer's.
 */
public interface DropTarget {
    /** The item being dragged, where it is, and where it came from. */
    class DragObject {
        public int x = -1;
        public int y = -1;
        /** Where the touch sits inside the drag view. */
        public int xOffset = -1;
        public int yOffset = -1;
        public boolean dragComplete;
        public DragView dragView;
        public Object dragInfo;
        public DragSource dragSource;
        /** False when the drag view may go as soon as the drop is handled. */
        public boolean deferDragViewCleanupPostAnimation = true;
    }

    boolean isDropEnabled();

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** Called, instead of onDrop, when the item is flung at this target. */
    void onFlingToDelete(DragObject d);

    boolean acceptDrop(DragObject d);

    void getHitRectRelativeToDragLayer(Rect outRect);
}
