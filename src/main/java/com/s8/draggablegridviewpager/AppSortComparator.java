/*
 * Orders apps by the saved index in the activity's sortAppsByComponent map, and while comparing it
 * queues apps that have no saved entry. The activity's onCreate sorts allApps with it after
 * loadSortApps has filled the map and maxSortIndex. Each app found missing gets a new SortApps in
 * pendingInserts, which insertSortApps then writes out. Because of that side effect, the result of
 * a sort depends on pendingInserts and maxSortIndex as they stand when compare is called.
 */
package com.s8.draggablegridviewpager;

import com.alroto.launcher.AppInfo;
import com.alroto.launcher.data.DrawerResortManager.SortApps;

import java.util.Comparator;
import java.util.Iterator;

final class AppSortComparator implements Comparator {
    final DraggableGridViewPagerTestActivity activity;

    AppSortComparator(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    /**
     * Any exception, such as a null componentName or title, makes the pair compare as equal
     * instead of breaking the sort.
     */
    private int compareWithSortApps(AppInfo obj1, AppInfo obj2) {
    	try {
            SortApps o1 = (SortApps) activity.sortAppsByComponent.get(obj1.componentName.flattenToString());
            SortApps o2 = (SortApps) activity.sortAppsByComponent.get(obj2.componentName.flattenToString());
            SortApps sortApp;
            boolean existedSortApp = false;
            int returnVal = 0;
            // When both apps are missing, only the first is queued on this call. Missing apps sort
            // after saved ones, as their new indexes do.
            if (o1 == null) {
                returnVal = o2 == null ? 0 : 1;
                sortApp = new SortApps();
                sortApp.sAppName = obj1.title.toString();
                sortApp.sComponentName = obj1.componentName.flattenToString();
                // The new index goes after every saved and already queued one. For example,
                // maxSortIndex 9 with two entries queued gives 12. The queue size only grows when
                // the entry is added, so a duplicate does not use up an index.
                sortApp.sIndex = (activity.maxSortIndex + activity.pendingInserts.size()) + 1;
                // A given app is compared many times during one sort, so this scan keeps at most
                // one queued entry per component.
                Iterator it = activity.pendingInserts.iterator();
                while (it.hasNext()) {
                    if (((SortApps) it.next()).sComponentName.equals(sortApp.sComponentName)) {
                        existedSortApp = true;
                        break;
                    }
                }

                if (!existedSortApp) {
                    activity.pendingInserts.add(sortApp);
                }
            } else if (o2 == null) {
                // Only obj2 is missing, so the saved obj1 goes first.
                returnVal = -1;
                sortApp = new SortApps();
                sortApp.sAppName = obj2.title.toString();
                sortApp.sComponentName = obj2.componentName.flattenToString();
                sortApp.sIndex = (activity.maxSortIndex + activity.pendingInserts.size()) + 1;
                Iterator it = activity.pendingInserts.iterator();
                while (it.hasNext()) {
                    if (((SortApps) it.next()).sComponentName.equals(sortApp.sComponentName)) {
                        existedSortApp = true;
                        break;
                    }
                }
                if (!existedSortApp) {
                    activity.pendingInserts.add(sortApp);
                }
            } else {
                int index1 = o1.sIndex;
                // Equal saved indexes give 0, which leaves the two apps in their current relative
                // order.
                returnVal = index1 > o2.sIndex ? 1 : (index1 < o2.sIndex ? -1 : 0);

            }
            return returnVal;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return compareWithSortApps((AppInfo)obj1, (AppInfo)obj2);
    }
}
