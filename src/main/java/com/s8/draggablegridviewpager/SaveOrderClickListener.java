package com.s8.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.alroto.launcher.data.DrawerResortManager;
import com.alroto.launcher.data.DrawerResortManager.SortApps;
import com.alroto.launcher.setting.data.SettingData;

import java.util.Iterator;

/**
 * Done-button handler. It stores the queued new entries first, then the changed indexes, through
 * DrawerResortManager, and clears each queue after its writes. It then replaces the sort setting
 * with 3, returns RESULT_OK and finishes the screen.
 */
final class SaveOrderClickListener implements View.OnClickListener {
    final DraggableGridViewPagerTestActivity activity;

    SaveOrderClickListener(DraggableGridViewPagerTestActivity testActivity) {
        this.activity = testActivity;
    }

    @Override
    public final void onClick(View v) {
    	if (activity.resortManager == null) {
			activity.resortManager = DrawerResortManager.getInstance(activity);
		}
        if (activity.pendingInserts.size() > 0) {
            Iterator it = activity.pendingInserts.iterator();
            while (it.hasNext()) {
                // Uses the insert that takes only the entry, unlike insertSortApps, which also
                // passes an id; the return value is ignored.
                activity.resortManager.insert((SortApps) it.next()); 
            }
            activity.pendingInserts.clear();
        }

        if (activity.pendingUpdates.size() > 0) {
            Iterator it = activity.pendingUpdates.iterator();
            while (it.hasNext()) {
                // The queue holds references to shared SortApps objects, so each copy of an entry
                // writes that entry's latest sIndex.
                activity.resortManager.update((SortApps) it.next());
            }
            activity.pendingUpdates.clear();
        }
        
        // The stored sort value is removed before 3 is written.
        SettingData.removeAppsSort(activity);
        SettingData.setAppsSort(activity, 3);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
