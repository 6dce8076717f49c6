/*
 * Applies a drag from fromPos to toPos to both the saved indexes and the list. The moved app gets
 * index toPos, and every app in between moves one place toward the freed slot, with each changed
 * SortApps queued in pendingUpdates. AppInfo is then moved within allApps, followed by one
 * notifyDataSetChanged.
 */
package com.s8.draggablegridviewpager;

import com.alroto.launcher.AppInfo;
import com.alroto.launcher.data.DrawerResortManager.SortApps;

final class GridItemMoveListener implements GridItemMoveCallback {
    final DraggableGridViewPagerTestActivity activity;

    GridItemMoveListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public final void onItemMove(int fromPos, int toPos) {
        // Positions are read from allApps before the move, so they refer to the old order; moving
        // first would shift them.
        if (activity.gridAdapter != null) {
            AppInfo appInfo = activity.gridAdapter.getAppInfo(fromPos);
            String component = appInfo.componentName.flattenToString();
            SortApps sa = (SortApps) activity.sortAppsByComponent.get(component);
            // An app with no map entry still moves in the list but gets no index change queued.
            if (sa != null) {
                sa.sIndex = toPos;
                activity.pendingUpdates.add(sa);
            }

            // Moving up, from 5 to 2 for example: the apps at 4, 3 and 2 get indexes 5, 4 and 3.
            if (fromPos > toPos) {
                for (int i = fromPos - 1; i > toPos - 1; i--) {
                    AppInfo shiftedApp = activity.gridAdapter.getAppInfo(i);
                    SortApps sortApps = (SortApps) activity.sortAppsByComponent.get(shiftedApp.componentName.flattenToString());
                    if (sortApps != null) {
                        sortApps.sIndex = i + 1;
                        activity.pendingUpdates.add(sortApps);
                    }
                }
            } else {
                // Moving down, from 2 to 5 for example: the apps at 3, 4 and 5 get indexes 2, 3
                // and 4.
                for (int j = fromPos + 1; j < toPos + 1; j++) {
                    AppInfo shiftedApp = activity.gridAdapter.getAppInfo(j);
                    SortApps sortApps = (SortApps) activity.sortAppsByComponent.get(shiftedApp.componentName.flattenToString());
                    if (sortApps != null) {
                        sortApps.sIndex = j - 1;
                        activity.pendingUpdates.add(sortApps);
                    }
                }
            }
            GridAppAdapter gridAppAdapter = activity.gridAdapter;
            // Suppresses automatic notifications so the remove and insert show as a single change.
            gridAppAdapter.setNotifyOnChange(false);

            gridAppAdapter.removeAppInfo(appInfo);
            gridAppAdapter.insertAppInfo(appInfo, toPos);
            gridAppAdapter.notifyDataSetChanged();
        }
    }
}
