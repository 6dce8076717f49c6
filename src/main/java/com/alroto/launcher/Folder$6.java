package com.alroto.launcher;

/**
 * Removes the content's view layer; 0 is LAYER_TYPE_NONE.
 */
final class Folder$6 implements Runnable {
    final Folder folder;

    Folder$6(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        this.folder.mContent.setLayerType(0, null);
    }
}
