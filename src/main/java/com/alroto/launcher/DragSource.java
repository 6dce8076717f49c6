package com.alroto.launcher;

import android.view.View;

/**
 * Where a dragged item comes from; it is told how the drag ended.
 */
public interface DragSource {
    boolean supportsFlingToDelete();

    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}
