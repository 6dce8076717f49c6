/*
 * Cleans memory and moves the CleanupToolView bar from its saved percentage down to zero and back
 * up to the new used percentage, leaving CleanupTickRunnable to report the freed amount.
 * onPreExecute restores saved values when the view holds zero, keeps the pre-clean size and posts
 * the runnable. That runnable can count down while doInBackground cleans and measures.
 * onPostExecute fills the texts, saves the new fraction and size in "cleanup_widget_pref",
 * publishes newProgress and posts the runnable again.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.utils.MemoryUtils;
import com.welrovan.sidebar.utils.SizeFormatter;

final class CleanupScanTask
  extends AsyncTask
{
  String availableText = "";
  final CleanupToolView cleanupView;
  String usedText = "";
  long totalMemory = 0L;
  long usedMemory = 0L;
  /** Used memory before this clean, which the freed amount is counted from. */
  long previousUsed;
  int progressStep;
  int targetProgress;
  
  CleanupScanTask(CleanupToolView cleanupView) {this.cleanupView = cleanupView;}
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
    MemoryUtils.cleanMemory(this.cleanupView.context);
    totalMemory = MemoryUtils.getTotalMemory();
    // Used memory is total minus available; CleanupTickRunnable shifts this value and previousUsed
    // right by 20 to count the freed amount.
    usedMemory = (totalMemory - MemoryUtils.getAvailableMemory(this.cleanupView.context));
    usedText = SizeFormatter.formatSize(usedMemory);
    availableText = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(this.cleanupView.context));
    return Integer.valueOf(0);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    if (this.cleanupView.usedMemoryText != null) {
      this.cleanupView.usedMemoryText.setText(this.cleanupView.context.getString(StringIds.usedMemoryFormat, new Object[] { usedText }));
    }
    if (this.cleanupView.availableMemoryText != null) {
      this.cleanupView.availableMemoryText.setText(this.cleanupView.context.getString(StringIds.availableMemoryFormat, new Object[] { availableText }));
    }
    SharedPreferences sharedPreferences = this.cleanupView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
    float usedFraction = (float)usedMemory / (float)totalMemory;
    sharedPreferences.edit().putFloat("progress", usedFraction).commit();
    // Both view fields get the new fraction, and newProgress leaving -1 is what lets the runnable
    // count back up.
    this.cleanupView.newProgress = (this.cleanupView.savedProgress = usedFraction);
    // Posted again because a runnable that reached zero while newProgress was -1 returned without
    // posting itself.
    if ((this.cleanupView.progressBar != null) && (this.cleanupView.progressRunnable != null)) {
      this.cleanupView.progressBar.postDelayed(this.cleanupView.progressRunnable, 15L);
    }
    sharedPreferences.edit().putLong("RemainMemorySize", usedMemory).commit();
    this.cleanupView.remainMemorySize = usedMemory;
    this.cleanupView.isCleaning = false;
  }
  
  @Override
  protected final void onPreExecute()
  {
    SharedPreferences sharedPreferences = this.cleanupView.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
    if (this.cleanupView.savedProgress == 0.0F)
    {
      this.cleanupView.savedProgress = sharedPreferences.getFloat("progress", 0.0F);
    }
    if (this.cleanupView.remainMemorySize == 0L) {
      this.cleanupView.remainMemorySize = sharedPreferences.getLong("RemainMemorySize", 0L);
    }
    // Taken after the restore above, so the first clean in a new view still has a stored size to
    // compare with.
    this.previousUsed = this.cleanupView.remainMemorySize;
    this.cleanupView.isCleaning = true;
    // -1 marks the new value as not yet known
    this.cleanupView.newProgress = -1.0F;
    // For example, a saved fraction of 0.62 gives 62 downward steps at 15 ms each.
    this.targetProgress = Math.round(this.cleanupView.savedProgress * 100.0F);
    // The upward count starts at zero, where the downward count ends.
    this.progressStep = 0;
    if (this.cleanupView.progressBar != null)
    {
      this.cleanupView.progressRunnable = new CleanupTickRunnable(this);
      this.cleanupView.progressBar.postDelayed(this.cleanupView.progressRunnable, 15L);
    }
    super.onPreExecute();
  }
}
