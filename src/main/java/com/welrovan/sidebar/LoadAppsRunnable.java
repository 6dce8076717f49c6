/*
 * Collects each installed app without the system flag into the activity's pack list, then passes
 * that list to getAllAppsNoSystem.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;

final class LoadAppsRunnable implements Runnable {
   final CleanerActivity activity;

   LoadAppsRunnable(CleanerActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      // collect non-system apps only
      for (ApplicationInfo applicationInfo : this.activity.pm.getInstalledApplications(0))
         if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
            this.activity.pack.add(applicationInfo);
      // StatsObserver compares its callback count with the size of pack, so pack must be complete
      // when the count is checked.
      this.activity.getAllAppsNoSystem(this.activity.pack);
   }
}
