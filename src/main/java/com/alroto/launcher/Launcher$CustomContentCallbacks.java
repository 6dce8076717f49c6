package com.alroto.launcher;

/**
 * Told when the custom content page left of the first page comes into view.
 */
public interface Launcher$CustomContentCallbacks {
    void onShow();
}
