/*
 * Shows memory use from CleanupHelper three ways: a percent text, a progress bar and used/total
 * figures. refresh runs at construction, on each ACTION_UPDATE broadcast, and every REFRESH_MS
 * while the view is attached, through the self-reposting mRefresh. boost drains the bar, runs
 * CleanupHelper.cleanUp on the launcher's worker looper, then refreshes on the main handler. It
 * then broadcasts ACTION_UPDATE within the app's package, so this view and other listeners such as
 * ClearViewIconCircle update.
 */
package com.s8.widget;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.widget.ClearProgressTextView;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cleanupwidget.CleanupHelper;
import com.s8.cleanupwidget.SizeFormatter;

/**
 * Built-in widget 8080: the memory in use as a bar and figures; Boost frees memory and tells how
 * much. It refreshes every ten seconds while shown and when a clean elsewhere says so.
 */
public class CleanerWidgetView extends LauncherKKWidgetHostView {
    /**
     * Sent limited to this package after a boost; both memory widgets listen for it while
     * attached.
     */
    public static final String ACTION_UPDATE = "com.alroto.launcher.ACTION_KK_BOOST_CLEAR_UPDATA";
    private static final long REFRESH_MS = 10000;

    private final ClearProgressTextView mPercent;
    private final ProgressBar mBar;
    private final TextView mFigures;
    private final Handler mHandler = new Handler();
    private final Runnable mRefresh = new Runnable() {
        public void run() {
            refresh();
            // Reposts itself each time, so refreshes go on until onDetachedFromWindow removes it.
            mHandler.postDelayed(this, REFRESH_MS);
        }
    };
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public CleanerWidgetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cleaner_widget, this);
        mPercent = (ClearProgressTextView) findViewById(R.id.cleaner_percent);
        mBar = (ProgressBar) findViewById(R.id.cleaner_bar);
        mFigures = (TextView) findViewById(R.id.cleaner_figures);
        findViewById(R.id.cleaner_boost).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                boost();
            }
        });
        refresh();
    }

    /** Shows the memory in use now. */
    void refresh() {
        int percent = (int) CleanupHelper.getMemoryUsage();
        long total = CleanupHelper.getTotalMemory();
        mPercent.setProgress(percent);
        mBar.setProgress(percent);
        // Used memory is total * percent / 100 on longs, e.g. total 4000 at 37 percent gives 1480
        // in getTotalMemory's unit; the percent is truncated to int first.
        mFigures.setText(SizeFormatter.format(total * percent / 100) + " / " + SizeFormatter.format(total));
    }

    /** Frees memory off the main thread; the bar drains, then fills to the new figure. */
    void boost() {
        // Runs on its own for 300 ms, from the bar's current value to 0, while the clean runs
        // elsewhere.
        ObjectAnimator.ofInt(mBar, "progress", mBar.getProgress(), 0).setDuration(300).start();
        new Handler(LauncherModel.getWorkerLooper()).post(new Runnable() {
            public void run() {
                CleanupHelper.cleanUp(getContext());
                // mHandler was made on the view's creating thread, so the refresh and the
                // broadcast leave the worker thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        refresh();
                        getContext().sendBroadcast(new Intent(ACTION_UPDATE).setPackage(getContext().getPackageName()));
                    }
                });
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE));
        // The first tick comes after ten seconds, because the constructor already filled in the
        // current values.
        mHandler.postDelayed(mRefresh, REFRESH_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mReceiver);
        mHandler.removeCallbacks(mRefresh);
    }
}
