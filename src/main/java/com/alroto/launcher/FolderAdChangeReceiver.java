/*
 * Runs the folder's onChangeGameBoostAdRunnable whenever this receiver gets a broadcast, whatever
 * the intent holds; if the field is null, nothing happens.
 */
package com.alroto.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FolderAdChangeReceiver extends BroadcastReceiver {
    final Folder folder;

    FolderAdChangeReceiver(Folder folder) {
        this.folder = folder;
    }

    public final void onReceive(Context context, Intent intent) {
        if (this.folder.onChangeGameBoostAdRunnable != null) {
            this.folder.onChangeGameBoostAdRunnable.run();
        }
    }
}
