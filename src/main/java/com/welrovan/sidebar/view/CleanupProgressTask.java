/*
 * Measures memory off the UI thread and shows it on a CleanupToolView without cleaning anything.
 * doInBackground reads total and available memory from MemoryUtils and formats the used and
 * available sizes. onPostExecute then fills the two text views and sets the bar to the used
 * percentage.
 */
package com.welrovan.sidebar.view;

import android.os.AsyncTask;

import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.SizeFormatter;

final class CleanupProgressTask extends AsyncTask {
   private String availableText;
   final CleanupToolView cleanupView;
   private long totalMemory;
   private long usedMemory;
   private String usedText;

   CleanupProgressTask(CleanupToolView cleanupView) {
      this.cleanupView = cleanupView;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      this.totalMemory = MemoryUtils.getTotalMemory();
      // Used memory is total minus available; available memory is read again below, so the two
      // figures come from separate reads.
      this.usedMemory = this.totalMemory - MemoryUtils.getAvailableMemory(this.cleanupView.context);
      this.usedText = SizeFormatter.formatSize(this.usedMemory);
      this.availableText = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.cleanupView.context));
      return null;
   }

   @Override
   protected final void onPostExecute(Object result) {
      super.onPostExecute(result);
      if(this.cleanupView.usedMemoryText != null) {
         this.cleanupView.usedMemoryText.setText(this.cleanupView.context.getString(StringIds.usedMemoryFormat, new Object[]{this.usedText}));
      }

      if(this.cleanupView.availableMemoryText != null) {
         this.cleanupView.availableMemoryText.setText(this.cleanupView.context.getString(StringIds.availableMemoryFormat, new Object[]{this.availableText}));
      }

      if(this.cleanupView.progressBar != null) {
         // For example, 1536 used of 2048 total gives 0.75, shown as progress 75; the fraction and
         // the used size stay on the view, where the clean tasks' onPreExecute reads them.
         float usedFraction = (float)this.usedMemory / (float)this.totalMemory;
         this.cleanupView.savedProgress = usedFraction;
         this.cleanupView.remainMemorySize = this.usedMemory;
         this.cleanupView.progressBar.setProgress(Math.round(usedFraction * 100.0F));
      }

   }
}
