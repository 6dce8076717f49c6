package com.alroto.launcher;

/**
 * Removes the folder's view layer once it is no longer needed.
 */
final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // 0 is LAYER_TYPE_NONE.
        this.folder.setLayerType(0, null);
    }
}
