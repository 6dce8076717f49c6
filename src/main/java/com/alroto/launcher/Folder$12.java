package com.alroto.launcher;

/**
 * Alarm callback that finishes leaving the folder while dragging.
 */
final class Folder$12 implements OnAlarmListener {
    final Folder folder;

    Folder$12(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAlarm() {
        this.folder.completeDragExit();
    }
}
