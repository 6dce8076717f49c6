/*
 * Shows battery level and state from ACTION_BATTERY_CHANGED broadcasts and estimates time left
 * from the rate seen since a baseline reading. The receiver is registered while the view is
 * attached, and its sticky intent gives an immediate first update. update keeps firstLevel,
 * firstTime and wasCharging as the baseline, and minutesLeft turns the change since then into
 * minutes. A tap opens the power usage summary, or general settings when no activity handles it.
 */
package com.welrovan.sidebar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The battery row: level and state, the time left once a drain has been seen, and a level bar.
 * A tap opens the system's battery usage screen.
 */
public class BatteryManageView extends LinearLayout {
    final TextView stateText;
    final TextView timeLeftText;
    final ProgressBar levelBar;
    private long firstTime;
    /**
     * -1 means no baseline yet; the first update sets one.
     */
    private int firstLevel = -1;
    private boolean wasCharging;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        timeLeftText = new TextView(context);
        levelBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(levelBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(stateText);
        addView(timeLeftText);
        // Background style 1 switches the texts to white, with the time left slightly translucent.
        if (BackgroundStyleView.getBackgroundStyle(context) == 1) {
            stateText.setTextColor(0xFFFFFFFF);
            timeLeftText.setTextColor(0xB3FFFFFF);
        }
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when nothing handles the intent, so settings opens
                // instead of a failed start.
                if (getContext().getPackageManager().resolveActivity(usage, 0) == null) {
                    usage = new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(usage);
            }
        });
    }

    void update(Intent intent) {
        // Scales the raw level to a percent, so 150 out of a scale of 200 gives 75; Math.max keeps
        // a scale of 0 from dividing by zero.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(1, intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Full takes priority; otherwise the plug type picks the charging string, and unplugged
        // reads as discharging.
        int state = status == BatteryManager.BATTERY_STATUS_FULL ? R.string.sidebar_full
                : plugged == BatteryManager.BATTERY_PLUGGED_AC ? R.string.sidebar_charging_ac
                : plugged == BatteryManager.BATTERY_PLUGGED_USB ? R.string.sidebar_charging_usb
                : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? R.string.sidebar_charging_wireless
                : R.string.sidebar_discharging;
        levelBar.setProgress(level);
        stateText.setText(getContext().getString(R.string.sidebar_battery_level, level, getContext().getString(state)));
        long now = SystemClock.elapsedRealtime();
        boolean charging = plugged != 0;
        // The baseline restarts on the first reading, when charging starts or stops, or when the
        // level moves against the current direction, such as a rise while on battery.
        if (firstLevel < 0 || charging != wasCharging || (charging ? level < firstLevel : level > firstLevel)) {
            firstLevel = level;
            firstTime = now;
            wasCharging = charging;
        }
        long minutes = minutesLeft(firstLevel, firstTime, level, now, charging);
        // Blank until the level has moved; 135 minutes shows as 2 and 15.
        timeLeftText.setText(minutes < 0 ? "" : getContext().getString(R.string.sidebar_battery_left, minutes / 60, minutes % 60));
    }

    /**
     * Minutes until empty (or full when charging) at the rate seen since the first reading; -1
     * until the level has moved.
     */
    static long minutesLeft(int firstLevel, long firstTime, int level, long now, boolean charging) {
        int moved = Math.abs(level - firstLevel);
        // No movement gives -1, which also avoids dividing by zero.
        if (moved == 0) return -1;
        long msPerPercent = (now - firstTime) / moved;
        // Percent left times ms per percent. From 80 to 78 over 1,200,000 ms is 600,000 ms per
        // percent, so at 78 on battery this gives 78 * 600000 / 60000 = 780 minutes.
        return (charging ? 100 - level : level) * msPerPercent / 60000;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // registerReceiver returns the last sticky battery intent, so the row fills in without
        // waiting for a change.
        Intent sticky = getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) update(sticky);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }
}
