/*
 * Receives one size callback per queried package. For each non-system app it builds an AppItem
 * with label, icon, code and data sizes and install date, and adds it to the activity's apps list.
 * A shared lock guards the callback counter. When the count reaches the size of pack,
 * allStatsLoaded is set and message 1 goes to the activity's handler.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Message;

import java.util.Date;

final class StatsObserver extends IPackageStatsObserver.Stub {
  final CleanerActivity activity;

  StatsObserver(CleanerActivity activity) {
    this.activity = activity;
  }

  public final void onGetStatsCompleted(final PackageStats stats, final boolean succeeded) {
    // Every callback is counted, failed ones too, so the list appears once all packages have
    // reported.
    if (succeeded) {
      try {
        // The application info is looked up twice, once for the label and once for the system
        // flag. A package gone by now falls to the outer catch and is skipped, but it is still
        // counted below.
        final com.battery.model.AppItem item = new com.battery.model.AppItem(stats.packageName,
            this.activity.pm.getApplicationLabel(this.activity.pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA)).toString(),
            this.activity.pm.getApplicationIcon(stats.packageName), stats.codeSize,
            stats.dataSize);
        // skip system apps
        if ((this.activity.pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
        {
          try
          {
            // An install date that cannot be read skips only this app; the item is added only
            // after its date is set.
            final long firstInstallTime = this.activity.pm.getPackageInfo(item.getPackageName(), 0).firstInstallTime;
            item.setInstallDate(new Date(firstInstallTime));
            this.activity.apps.add(item);
          }
          catch (PackageManager.NameNotFoundException e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
      // The counter is incremented and compared under the lock, so two callbacks cannot read the
      // same value.
      this.activity.lock.lock();
      try {
        this.activity.count =this.activity.count+1;
        final Message message;
        // With 12 packages in pack, the 12th callback, whether it succeeded or not, sends the
        // message.
        if (this.activity.count >= this.activity.pack.size())
        {
          this.activity.allStatsLoaded = true;
          message = this.activity.handler.obtainMessage();
          message.what = 1;
          this.activity.handler.sendMessage(message);
        }
      }
      catch (Exception e) {
      }
      // The unlock sits after the try, and the empty catch swallows any exception, so the lock is
      // released even if sending the message fails.
      this.activity.lock.unlock();
  }
}
