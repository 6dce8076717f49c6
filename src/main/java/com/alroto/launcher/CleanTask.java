/*
 * Cleans memory off the main thread and reports how much was freed. onPreExecute loads the
 * used-memory figure saved by the last run, doInBackground cleans and measures, and onPostExecute
 * compares the two figures. It then opens ClearAdDialogActivity with the message and saves the new
 * figure.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cleanupwidget.CleanupHelper;
import com.s8.cleanupwidget.SizeFormatter;
import com.s8.widget.ClearAdDialogActivity;

final class CleanTask extends AsyncTask {
	 final LauncherService service;
	 CleanTask(LauncherService service){
	         this.service = service;
	 }
		String AvailMemory = "";
		String RemainMemory ="";
		/**
		 * Holds the total memory from CleanupHelper; RemainMemorySize holds total minus available,
		 * the used amount.
		 */
		long AvailMemorySize = 0L;
		long RemainMemorySize = 0L;
		
		long mOldRemain;
		Context mContext;
		
		boolean isCleaning;
		protected void onPreExecute() {
			mContext =this.service.getApplicationContext();   
			SharedPreferences pref =mContext.getSharedPreferences("cleanup_widget_pref", 0);
			mOldRemain = pref.getLong("RemainMemorySize", 0);
			isCleaning = true;
			super.onPreExecute();
		}
		
		protected Object doInBackground(Object[] arg0) {
			CleanupHelper.cleanMemory(this.service.getApplicationContext());
			AvailMemorySize = CleanupHelper.getTotalMemory();
			// Reads mContext, which onPreExecute set before this runs.
			RemainMemorySize = AvailMemorySize - CleanupHelper.getAvailableMemory(mContext);   
			RemainMemory = SizeFormatter.format(RemainMemorySize);
			AvailMemory = SizeFormatter.format(CleanupHelper.getAvailableMemory(mContext));
			
			return 0;
		}
		
		protected void onPostExecute(Object result) {
			super.onPostExecute((Integer) result);
			String message = "";
			SharedPreferences pref =mContext.getSharedPreferences("cleanup_widget_pref", 0);
			// Shifting by 20 divides by 1,048,576. Example: a saved 3,221,225,472 gives 3072 and a
			// new 2,936,012,800 gives 2800, so b is 272. A b at or below zero picks the
			// nothing-to-release message.
			float a = RemainMemorySize >> 20 ;
			int b = (int) ((mOldRemain >> 20) -a);
			if (b <= 0) {
				message = this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
				Intent intent = new Intent(this.service.getBaseContext(),ClearAdDialogActivity.class);
				intent.putExtra("message", message);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.service.getApplication().startActivity(intent);
			}else {
				message = this.service.getString(R.string.cleaner_widget_toast_have_release,b);
				Intent intent = new Intent(this.service.getBaseContext(),ClearAdDialogActivity.class);
				intent.putExtra("message", message);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.service.getApplication().startActivity(intent);
			}
			
			// Saved so the next run has a figure to compare against.
			pref.edit().putLong("RemainMemorySize", RemainMemorySize).commit();
		}
	}
