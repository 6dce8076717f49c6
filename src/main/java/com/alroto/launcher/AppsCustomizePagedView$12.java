package com.alroto.launcher;

/**
 * Alarm handler that finishes the drag exit when the alarm fires.
 */
final class AppsCustomizePagedView$12 implements OnAlarmListener {
    final AppsCustomizePagedView paged;

    AppsCustomizePagedView$12(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
    public final void onAlarm() {
        this.paged.completeDragExit();
    }
}
