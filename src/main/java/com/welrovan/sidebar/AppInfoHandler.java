/*
 * Turns each message carrying an ApplicationInfo into an AppItem with label, icon and
 * first-install date. It then posts an AddAppRunnable to the activity's mHandler, so the list
 * change runs on that handler's thread rather than on the looper this handler was built with.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;

final class AppInfoHandler extends Handler {
   final CleanerActivity activity;

   AppInfoHandler(CleanerActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
   }

   public final void handleMessage(Message message) {
      super.handleMessage(message);
      PackageManager pm = activity.pm;
      ApplicationInfo appInfo = (ApplicationInfo)message.obj;
      PackageInfo packageInfo = null;

      try {
         packageInfo = pm.getPackageInfo(appInfo.packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      // A package that cannot be found leaves packageInfo null, so that app is dropped instead of
      // added.
      if (packageInfo == null) return;
      // firstInstallTime is milliseconds since the epoch, which is the unit Date takes.
      Date date = new Date(packageInfo.firstInstallTime);
      com.battery.model.AppItem item = new com.battery.model.AppItem(appInfo.packageName, appInfo.loadLabel(activity.pm).toString(),
              appInfo.loadIcon(activity.pm), date);
      this.activity.mHandler.post(new AddAppRunnable(this, item));
   }
}
