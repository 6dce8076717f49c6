/*
 * When the alarm fires, this finishes a drag that left the drawer by calling completeDragExit on
 * it.
 */
package com.alroto.launcher;

final class DrawerDragExitAlarmListener implements OnAlarmListener {
    final AppsCustomizePagedView paged;

    DrawerDragExitAlarmListener(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
    public final void onAlarm() {
        this.paged.completeDragExit();
    }
}
