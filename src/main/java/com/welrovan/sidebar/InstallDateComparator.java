/*
 * Orders AppItems by install date, newest first.
 */
package com.welrovan.sidebar;

import android.util.Log;

import java.util.Comparator;

final class InstallDateComparator implements Comparator {
  final CleanerActivity activity;

  InstallDateComparator(CleanerActivity activity) {
    this.activity = activity;
  }

  private static int compareInstallDate(com.battery.model.AppItem first, com.battery.model.AppItem second) {
    try {
      // The arguments are swapped, so an item installed later sorts before one installed earlier.
      return second.getInstallDate().compareTo(first.getInstallDate());
    }
    catch(Exception exception){
      // Any exception, such as a null install date, logs both items and treats them as equal, so
      // the sort goes on.
      Log.e("TAG", first.getName() + "/" + first.getInstallDate());
      Log.e("TAG", second.getName() + "/" + second.getInstallDate());
      return 0;
    }
  }

  @Override
  public final int compare(final Object first, final Object second) {
    return compareInstallDate((com.battery.model.AppItem)first, (com.battery.model.AppItem)second);
  }
}
