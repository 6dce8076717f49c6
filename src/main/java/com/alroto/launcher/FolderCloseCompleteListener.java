/*
 * Tracks the folder's state during the close animation. It sets mState to 1 and announces the
 * closing to accessibility on start. On end it runs onCloseComplete, drops the hardware layer and
 * then sets mState to 0.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderCloseCompleteListener extends AnimatorListenerAdapter {
    final Folder folder;
    final boolean isUnableHardware;

    FolderCloseCompleteListener(Folder folder, boolean isUnableHardware) {
        this.folder = folder;
        this.isUnableHardware = isUnableHardware;
    }

    public final void onAnimationEnd(Animator animation) {
        this.folder.onCloseComplete();
        // The layer reset is skipped when the caller passed isUnableHardware as true.
        if (!this.isUnableHardware) {
            this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        this.folder.mState = 0;
    }

    public final void onAnimationStart(Animator animation) {
        this.folder.sendCustomAccessibilityEvent(this.folder.getContext().getString(com.note8edge.note8launcher.galaxynote.R.string.folder_closed));
        this.folder.mState = 1;
    }
}
