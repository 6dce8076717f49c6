/*
 * Action mode callback whose methods all return false. onCreateActionMode returning false stops
 * any action mode it is given from starting, so no selection toolbar appears.
 */
package com.alroto.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class FolderNameActionModeCallback implements ActionMode.Callback {
    final Folder folder;

    FolderNameActionModeCallback(Folder folder) {
        this.folder = folder;
    }

    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public final void onDestroyActionMode(ActionMode mode) {
    }

    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
