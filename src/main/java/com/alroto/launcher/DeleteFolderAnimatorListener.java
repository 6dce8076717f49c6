/*
 * When the animation it listens to ends, takes the folder icon off the page that holds it and
 * deletes the folder's contents from the database.
 */
package com.alroto.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DeleteFolderAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderIcon folderIcon;
    final FolderInfo info;

    DeleteFolderAnimatorListener(Launcher launcher, FolderIcon folderIcon, FolderInfo folderInfo) {
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.info = folderInfo;
    }

    /**
     * Both steps wait for the end, so the animation plays on an icon that is still attached.
     */
    public final void onAnimationEnd(Animator animation) {
        this.launcher.mWorkspace.getParentCellLayoutForView(this.folderIcon).removeView(this.folderIcon);
        LauncherModel.deleteFolderContentsFromDatabase(this.launcher, this.info);
    }
}
