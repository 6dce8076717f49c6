/*
 * Alarm callback that calls the folder's completeDragExit when the alarm fires.
 */
package com.alroto.launcher;

final class FolderExitAlarmListener implements OnAlarmListener {
    final Folder folder;

    FolderExitAlarmListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
