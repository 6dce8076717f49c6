/*
 * Refreshes the activity's cleanup tool view when run, holding nothing beyond the activity
 * reference.
 */
package com.welrovan.sidebar;

final class CleanupViewRunnable implements Runnable {
   final CleanerActivity activity;

   CleanupViewRunnable(CleanerActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.mCleanupToolView.refresh();
   }
}
