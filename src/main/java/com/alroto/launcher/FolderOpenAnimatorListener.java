/*
 * Drives the folder's state during the open animation: 1 while it runs and 2 at its end. The
 * folder background is hidden at alpha 0 while the folder grows, then set to full 255.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimatorListener(Folder folder) {
        this.folder = folder;
    }

    public final void onAnimationStart(Animator animation) {
        // The accessibility message is formatted with the content grid's column and row counts.
        this.folder.sendCustomAccessibilityEvent(String.format(this.folder.getContext().getString(com.note8edge.note8launcher.galaxynote.R.string.folder_opened), new Object[]{Integer.valueOf(this.folder.mContent.getCountX()), Integer.valueOf(this.folder.mContent.getCountY())}));
        this.folder.mState = 1;
        if (this.folder.getBackground() != null) {
            this.folder.getBackground().setAlpha(0);
        }
    }

    public final void onAnimationEnd(Animator animation) {
        this.folder.mState = 2;
        if (this.folder.getBackground() != null) {
            this.folder.getBackground().setAlpha(255);
        }
        if (this.folder.onCompleteRunnable != null) {
            this.folder.onCompleteRunnable.run();
        }
        // Scrim, then folder, then cling are brought to front in that order, which leaves the
        // cling on top, the folder below it and the scrim under both.
        Cling cling = this.folder.mLauncher.showFirstRunFoldersCling();
        if (cling != null) {
            cling.bringScrimToFront();
            this.folder.bringToFront();
            cling.bringToFront();
        }
        this.folder.getGameBoostRecommendData();
        if (this.folder.onChangeGameBoostAdRunnable != null) {
            // The ad change runnable is posted to run 3000 ms after the open finishes, and only if
            // the folder has one.
            this.folder.postDelayed(this.folder.onChangeGameBoostAdRunnable, 3000);
        }
        // Both the folder and its view leave their hardware layers once the animation is over.
        this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
        this.folder.mFolderView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
