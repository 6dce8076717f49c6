/*
 * Frees memory through MemoryUtils, then moves the CleanupToolView bar down from full to the new
 * used percentage, clearing the memory texts instead of filling them. onPreExecute restores the
 * last fraction and size from "cleanup_widget_pref" when the view holds zero, marks the view as
 * cleaning, sets newProgress to -1 and posts a CleanupResetTickRunnable. doInBackground cleans and
 * measures. onPostExecute saves the new values, publishes newProgress and posts the runnable
 * again.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.SizeFormatter;

final class CleanupResetTask extends AsyncTask {
   String availableText = "";
   final CleanupToolView cleanupView;
   int progressStep;
   int targetProgress;
   long totalMemory = 0L;
   long usedMemory = 0L;
   String usedText = "";

   CleanupResetTask(CleanupToolView cleanupView) {
      this.cleanupView = cleanupView;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      MemoryUtils.cleanMemory(this.cleanupView.context);
      this.totalMemory = MemoryUtils.getTotalMemory();
      this.usedMemory = this.totalMemory - MemoryUtils.getAvailableMemory(this.cleanupView.context);
      this.usedText = SizeFormatter.formatSize(this.usedMemory);
      this.availableText = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.cleanupView.context));
      return Integer.valueOf(0);
   }

   @Override
   protected final void onPostExecute(Object result) {
      super.onPostExecute(result);
      if(this.cleanupView.usedMemoryText != null) {
         this.cleanupView.usedMemoryText.setText("");
      }

      if(this.cleanupView.availableMemoryText != null) {
         this.cleanupView.availableMemoryText.setText("");
      }

      SharedPreferences sharedPreferences = this.cleanupView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
      // For example, 1024 used of 4096 total gives 0.25, so the runnable counts the bar from 100
      // down to 25.
      float usedFraction = (float)this.usedMemory / (float)this.totalMemory;
      sharedPreferences.edit().putFloat("progress", usedFraction).commit();
      this.cleanupView.savedProgress = usedFraction;
      // Moving newProgress away from -1 is what lets the runnable start stepping the bar.
      this.cleanupView.newProgress = usedFraction;
      this.targetProgress = Math.round(usedFraction * 100.0F);
      // Posted again because the run queued in onPreExecute found newProgress at -1 and did not
      // post itself again.
      if(this.cleanupView.progressBar != null && this.cleanupView.progressRunnable != null) {
         this.cleanupView.progressBar.postDelayed(this.cleanupView.progressRunnable, 15L);
      }

      sharedPreferences.edit().putLong("RemainMemorySize", this.usedMemory).commit();
      this.cleanupView.remainMemorySize = this.usedMemory;
      // Cleared last, after both preference writes, so isCleaning stays true until the new values
      // are stored.
      this.cleanupView.isCleaning = false;
   }

   @Override
   protected final void onPreExecute() {
      SharedPreferences sharedPreferences = this.cleanupView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
      // Zero means the view holds no value yet, so the fraction saved by an earlier clean is used
      // instead.
      if(this.cleanupView.savedProgress == 0.0F) {
         this.cleanupView.savedProgress = sharedPreferences.getFloat("progress", 0.0F);
      }

      if(this.cleanupView.remainMemorySize == 0L) {
         this.cleanupView.remainMemorySize = sharedPreferences.getLong("RemainMemorySize", 0L);
      }

      this.cleanupView.isCleaning = true;
      this.cleanupView.newProgress = -1.0F;
      // The saved fraction until onPostExecute puts in the one after the clean.
      this.targetProgress = Math.round(this.cleanupView.savedProgress * 100.0F);
      // The reset animation starts from a full bar and counts down.
      this.progressStep = 100;
      if(this.cleanupView.progressBar != null) {
         this.cleanupView.progressRunnable = new CleanupResetTickRunnable(this);
         this.cleanupView.progressBar.postDelayed(this.cleanupView.progressRunnable, 15L);
      }

      super.onPreExecute();
   }
}
