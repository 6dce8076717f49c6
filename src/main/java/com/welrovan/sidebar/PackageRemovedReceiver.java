/*
 * When a package-removed broadcast arrives, removes the matching app from the activity's displayed
 * list and refreshes the adapter.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final CleanerActivity activity;

    PackageRemovedReceiver(CleanerActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // For data "package:com.example.app", the substring from index 8 gives "com.example.app",
        // because "package:" is 8 characters long.
        String dataString = intent.getDataString();
        // strip the "package:" prefix
        String packageName = dataString.substring(8, dataString.length());
        Iterator iterator = this.activity.mAppsListItem.iterator();

        while(iterator.hasNext()) {
            com.battery.model.AppItem item = (com.battery.model.AppItem)iterator.next();
            if(item.getPackageName().equals(packageName)) {
                // Removal goes through the list, not the iterator, and the loop breaks right after
                // it, because advancing the iterator after such a removal can throw
                // ConcurrentModificationException in standard collections. Only the first match is
                // removed.
                this.activity.mAppsListItem.remove(item);
                this.activity.mInstallAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
