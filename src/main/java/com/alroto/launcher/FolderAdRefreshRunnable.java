/*
 * Runs when the folder's ad cell layout is refreshed. It collects that layout's item views and
 * their package names, counts one more open of the folder, and asks ChargingModel to refresh
 * against the launcher. The open counter lives on the folder, so it keeps growing across runs.
 */
package com.alroto.launcher;

import com.charging.model.ChargingModel;

import java.util.ArrayList;

final class FolderAdRefreshRunnable implements Runnable {
    final Folder folder;

    FolderAdRefreshRunnable(Folder folder) {
        this.folder = folder;
    }

    public final void run() {
        // Nothing is counted or refreshed when the ad layout is missing or has no children.
        if (this.folder.mFolderAdCellLayout != null && this.folder.mFolderAdCellLayout.getChildCount() > 0) {
            ArrayList list = new ArrayList();
            StringBuilder gamePkgList = new StringBuilder();
            int count = this.folder.mFolderAdCellLayout.getShortcutsAndWidgets().getChildCount();
            for (int i = 0; i < count; i++) {
                // Each child here is cast straight to BubbleTextView, so a child of any other type
                // throws a ClassCastException.
                BubbleTextView folderItem = (BubbleTextView) this.folder.mFolderAdCellLayout.getShortcutsAndWidgets().getChildAt(i);
                list.add(folderItem);
                // Package names are joined as "a;;b;;", the same form FolderAdLoadRunnable builds.
                gamePkgList.append(((ShortcutInfo) folderItem.getTag()).packageName + ";;");
            }
            this.folder.mOpenFolderCount = this.folder.mOpenFolderCount + 1;
            if (this.folder.mInfo.isGameboostfolder) {
                ChargingModel.refresh(this.folder.mLauncher);
                if (0 == 0 || this.folder.mOpenFolderCount % 3 == 0) {
                    ChargingModel.refresh(this.folder.mLauncher);
                    return;
                }
                this.folder.loadGameBoostFolderAd(this.folder.getContext(), new String(gamePkgList), new ArrayList(), list);
                return;
            }
            if (0 == 0 || this.folder.mOpenFolderCount % 3 == 0) {
                ChargingModel.refresh(this.folder.mLauncher);
                return;
            }
            this.folder.loadToolboxFolderAd(this.folder.getContext(), new String(gamePkgList), new ArrayList(), list);
        }
    }
}
