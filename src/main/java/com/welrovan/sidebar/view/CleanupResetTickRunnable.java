/*
 * Steps the reset task's bar down by one per run, from progressStep to targetProgress. It does
 * nothing while newProgress is still -1, and it stops posting itself once the target is reached.
 */
package com.welrovan.sidebar.view;

final class CleanupResetTickRunnable implements Runnable {
   final CleanupResetTask resetTask;

   CleanupResetTickRunnable(CleanupResetTask resetTask) {
      this.resetTask = resetTask;
   }

   @Override
   public final void run() {
      if(this.resetTask.cleanupView.newProgress != -1.0F) {
         if(this.resetTask.targetProgress < this.resetTask.progressStep) {
            --this.resetTask.progressStep;
            this.resetTask.cleanupView.progressBar.setProgress(this.resetTask.progressStep);
            // No delay between steps, unlike the 15 ms wait before the first run.
            this.resetTask.cleanupView.progressBar.postDelayed(this, 0L);
         } else {
            this.resetTask.cleanupView.progressBar.removeCallbacks(this);
         }
      }

   }
}
