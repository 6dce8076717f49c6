/*
 * Gathers every child view of the folder's ad cell layout, then hands them to the folder's ad
 * loader that matches the folder kind. The views go in a list, and the package names of their
 * shortcut tags go in one string.
 */
package com.alroto.launcher;

import android.view.View;

import java.util.ArrayList;

final class FolderAdLoadRunnable implements Runnable {
    final Folder folder;

    FolderAdLoadRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        ArrayList list = new ArrayList();
        StringBuilder gamePkgList = new StringBuilder();
        int count = this.folder.mFolderAdCellLayout.getShortcutsAndWidgets().getChildCount();
        for (int i = 0; i < count; i++) {
            View folderItem = (BubbleTextView) this.folder.mFolderAdCellLayout.getShortcutsAndWidgets().getChildAt(i);
            list.add(folderItem);
            if (folderItem instanceof BubbleTextView) {
                // Each name is followed by ";;", so packages a and b give "a;;b;;"; an empty
                // layout gives an empty string.
                gamePkgList.append(((ShortcutInfo) folderItem.getTag()).packageName + ";;");
            }
        }
        // The toolbox check comes first. A folder with neither flag set loads nothing.
        if (this.folder.mInfo.isToolboxfolder) {
            this.folder.loadToolboxFolderAd(this.folder.getContext(), new String(gamePkgList), new ArrayList(), list);
        } else if (this.folder.mInfo.isGameboostfolder) {
            this.folder.loadGameBoostFolderAd(this.folder.getContext(), new String(gamePkgList), new ArrayList(), list);
        }
    }
}
