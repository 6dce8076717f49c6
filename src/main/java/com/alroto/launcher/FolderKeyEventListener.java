/*
 * Sends every key event from a folder view to FocusHelper.handleFolderKeyEvent and returns its
 * result as consumed or not.
 */
package com.alroto.launcher;

import android.view.KeyEvent;
import android.view.View;

final class FolderKeyEventListener implements View.OnKeyListener {
    FolderKeyEventListener() {
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusHelper.handleFolderKeyEvent(v, keyCode, event);
    }
}
