/*
 * Builds the memory row in code: a horizontal bar, two text fields and a clean button. The work
 * runs in CleanupScanTask, CleanupResetTask and CleanupProgressTask, each handed this view; they
 * sit in the same package, so they can reach its package-visible fields. isCleaning gates the
 * button, so a tap or long press while it is set starts nothing. Attaching reads the figures
 * again, and detaching removes progressRunnable from the bar.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The memory row: used and available memory, a bar of the used share, and a clean button that
 * frees memory and reports how much (a long press cleans quietly).
 */
public class CleanupToolView extends LinearLayout {
    Context context;
    TextView usedMemoryText;
    TextView availableMemoryText;
    ProgressBar progressBar;
    float savedProgress;
    float newProgress;
    long remainMemorySize;
    Runnable progressRunnable;
    boolean isCleaning;

    public CleanupToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        usedMemoryText = new TextView(context);
        availableMemoryText = new TextView(context);
        row.addView(usedMemoryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(availableMemoryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button clean = new Button(context);
        clean.setText(R.string.sidebar_clean);
        clean.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A clean starts only when isCleaning is false; this view never sets the flag
                // itself.
                if (!isCleaning) new CleanupScanTask(CleanupToolView.this).execute();
            }
        });
        clean.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (!isCleaning) new CleanupResetTask(CleanupToolView.this).execute();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        row.addView(clean);
        addView(row);
        if (BackgroundStyleView.getBackgroundStyle(context) == 1) {
            usedMemoryText.setTextColor(0xFFFFFFFF);
            availableMemoryText.setTextColor(0xFFFFFFFF);
        }
    }

    /** Reads the memory figures again without cleaning. */
    public void refresh() {
        new CleanupProgressTask(this).execute();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh read, so reopening the sidebar shows current figures.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending runnable so it does not run against a detached view.
        progressBar.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
