/*
 * When the alarm fires, hands its drawer view, with that view's mEmptyCell and mTargetCell arrays,
 * to the static AppsCustomizePagedView.reorderToTarget.
 */
package com.alroto.launcher;

/**
 * Alarm handler that passes paged's current empty cell and target cell to reorderToTarget.
 */
final class DrawerReorderAlarmListener implements OnAlarmListener {
    final AppsCustomizePagedView paged;

    DrawerReorderAlarmListener(AppsCustomizePagedView paged) {
        this.paged = paged;
    }

    @Override
    public final void onAlarm() {
        new StringBuilder("前空位置:").append(this.paged.mEmptyCell[0]).append(", ").append(this.paged.mEmptyCell[1]);
        // The cells are read from paged when the alarm fires, not when the listener is created.
        AppsCustomizePagedView.reorderToTarget(this.paged, this.paged.mEmptyCell, this.paged.mTargetCell);
        new StringBuilder("后空位置:").append(this.paged.mEmptyCell[0]).append(", ").append(this.paged.mEmptyCell[1]);
    }
}
