/*
 * Puts the folder content view back to layer type 0, View.LAYER_TYPE_NONE, so it stops drawing
 * through a separate layer.
 */
package com.alroto.launcher;

final class FolderContentLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderContentLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        this.folder.mContent.setLayerType(0, null);
    }
}
