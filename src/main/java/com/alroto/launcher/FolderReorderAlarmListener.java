/*
 * When the reorder alarm fires, calls the folder's onDropExternal with its current mEmptyCell and
 * mTargetCell.
 */
package com.alroto.launcher;

final class FolderReorderAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderReorderAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        this.folder.onDropExternal(this.folder.mEmptyCell, this.folder.mTargetCell);
    }
}
