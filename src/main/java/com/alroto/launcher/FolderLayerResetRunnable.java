/*
 * Puts the folder view back to View.LAYER_TYPE_NONE, so it stops using a separate drawing layer.
 */
package com.alroto.launcher;

import android.view.View;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;

    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
