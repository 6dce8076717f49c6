/*
 * Runs on the progress bar's UI thread for a CleanupScanTask, reading and changing the task's
 * counters directly. Its last run shows a toast with the freed amount and stops posting itself.
 */
package com.welrovan.sidebar.view;

import android.widget.Toast;

import com.welrovan.sidebar.StringIds;

final class CleanupTickRunnable implements Runnable {
   final CleanupScanTask scanTask;

   CleanupTickRunnable(CleanupScanTask scanTask) {
      this.scanTask = scanTask;
   }

   // Counts the bar down to zero, then up to the new value once it is known.
   @Override
   public final void run() {
      if(this.scanTask.targetProgress > 0) {
         --this.scanTask.targetProgress;
         this.scanTask.cleanupView.progressBar.setProgress(this.scanTask.targetProgress);
         this.scanTask.cleanupView.progressBar.postDelayed(this, 15L);
      } else if(this.scanTask.cleanupView.newProgress == -1.0F) {
         // Returns without posting itself; CleanupScanTask.onPostExecute posts it again once the
         // new value is set.
         return;
      } else if(this.scanTask.progressStep < Math.round(this.scanTask.cleanupView.newProgress * 100.0F)) {
         ++this.scanTask.progressStep;
         this.scanTask.cleanupView.progressBar.setProgress(this.scanTask.progressStep);
         this.scanTask.cleanupView.progressBar.postDelayed(this, 15L);
      } else {
         // Shifting right by 20 divides by 2^20; for example, previousUsed of 3·2^30 and
         // usedMemory of 2·2^30 give 3072 − 2048 = 1024.
         float usedMb = this.scanTask.usedMemory >> 20;
         int freedMb = (int)((this.scanTask.previousUsed >> 20) - usedMb);
         // A zero or negative difference, meaning usage did not drop, shows the no-memory-freed
         // message instead of a count.
         if(freedMb <= 0) {
            Toast.makeText(this.scanTask.cleanupView.context, StringIds.noMemoryFreed, Toast.LENGTH_SHORT).show();
         } else {
            Toast.makeText(this.scanTask.cleanupView.context, this.scanTask.cleanupView.context.getString(StringIds.memoryFreedFormat, new Object[]{Integer.valueOf(freedMb)}), Toast.LENGTH_SHORT).show();
         }

         this.scanTask.cleanupView.progressBar.removeCallbacks(this);
      }

   }
}
