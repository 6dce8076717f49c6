package com.welrovan.sidebar;

import java.util.Comparator;

final class DataSizeComparator implements Comparator {
   final CleanerActivity activity;

   DataSizeComparator(CleanerActivity activity) {
      this.activity = activity;
   }

   public final int compare(Object first, Object second) {
      com.battery.model.AppItem firstItem = (com.battery.model.AppItem) first;
      com.battery.model.AppItem secondItem = (com.battery.model.AppItem) second;
      // Largest data size first. For a first item of 100 and a second of 300 it is positive, so
      // the larger app sorts first.
      return Long.compare(secondItem.getDataSize(), firstItem.getDataSize());
   }
}
