/*
 * Shows internal storage use for the data partition. On each attach it reads total and available
 * bytes with StatFs, sets the bar to the used percent, and fills the text with used, total and
 * free sizes. A tap hides the sidebar and starts CleanerActivity.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.utils.SizeFormatter;

/**
 * The storage row: used, total and free internal storage with a bar; a tap opens the app
 * cleaner.
 */
public class StorageManageView extends LinearLayout {
    final TextView usageText;
    final ProgressBar usageBar;

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        usageBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        usageText = new TextView(context);
        addView(usageBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(usageText);
        if (BackgroundStyleView.getBackgroundStyle(context) == 1) usageText.setTextColor(0xFFFFFFFF);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The sidebar is hidden before the cleaner starts in a new task.
                BubbleTextView.hideSidebar(getContext());
                getContext().startActivity(new Intent(getContext(), CleanerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Figures are read only on attach and do not change while the row is shown.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        long free = stat.getAvailableBytes();
        // Used percent, guarded against a total of 0; 64 GB total with 16 GB free gives 75.
        usageBar.setProgress(total > 0 ? (int) ((total - free) * 100 / total) : 0);
        // Free here means bytes available to the app, which can be fewer than the partition's
        // unallocated bytes.
        usageText.setText(getContext().getString(R.string.sidebar_storage_used, SizeFormatter.formatSize(total - free),
                SizeFormatter.formatSize(total), SizeFormatter.formatSize(free)));
    }
}
