/*
 * Draws a grid of slots for one free style widget, using the style's columns and rows and each
 * slot's stored app. build clears and recreates every slot view. It runs at construction, on
 * attach, and whenever an ACTION_UPDATE broadcast names this widget id. The receiver is registered
 * on attach and unregistered on detach, so updates arrive only while the view is attached. Tapping
 * a slot either starts its app or opens the settings screen.
 */
package com.s8.widget.freestyle;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.freestyle.util.FreeStyleWidgetUtils;

/**
 * Built-in widget 8091: the app slots of its style, each with the icon of the app set for it.
 * A tap opens the app; an empty slot opens FreeStyleSettingActivity to choose apps.
 */
public class FreeStyleWidgetView extends LauncherKKWidgetHostView {
    private final int mWidgetId;
    private final LinearLayout mRows;
    /**
     * All free style widgets receive the same broadcast, so the id check makes only the named
     * widget rebuild.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("appWidgetId", -1) == mWidgetId) {
                build();
            }
        }
    };

    public FreeStyleWidgetView(Context context, int widgetId) {
        super(context);
        mWidgetId = widgetId;
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows);
        build();
    }

    /** Lays out the style's slots with their apps. */
    void build() {
        // Clears the old slots so repeated builds do not stack rows.
        mRows.removeAllViews();
        // Each style is {columns, rows}; a widget with no stored style gets style 0, {2, 1}.
        int[] style = FreeStyleWidgetUtils.STYLES[FreeStyleWidgetUtils.getStyle(getContext(), mWidgetId)];
        PackageManager pm = getContext().getPackageManager();
        for (int row = 0; row < style[1]; row++) {
            LinearLayout line = new LinearLayout(getContext());
            // Zero height with weight 1 gives every row an equal share of the height.
            mRows.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            for (int col = 0; col < style[0]; col++) {
                // Slots are numbered across the rows, so in {2, 2} row 1, column 0 is slot 2, the
                // same numbering the settings list uses.
                final ComponentName app = FreeStyleWidgetUtils.getApp(getContext(), mWidgetId, row * style[0] + col);
                View slot;
                if (app != null) {
                    ImageView icon = new ImageView(getContext());
                    // getActivityIcon throws when the component no longer exists, and the default
                    // icon is shown instead.
                    try {
                        icon.setImageDrawable(pm.getActivityIcon(app));
                    } catch (PackageManager.NameNotFoundException e) {
                        icon.setImageDrawable(pm.getDefaultActivityIcon());
                    }
                    slot = icon;
                } else {
                    TextView add = new TextView(getContext());
                    add.setText("+");
                    add.setTextSize(24);
                    add.setTextColor(0xFFFFFFFF);
                    add.setGravity(Gravity.CENTER);
                    add.setBackgroundResource(R.drawable.widget_bg);
                    slot = add;
                }
                // A null app opens the settings screen instead of starting an app.
                slot.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        open(app);
                    }
                });
                // Zero width with weight 1 gives equal columns; each margin is 4 pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(4, 4, 4, 4);
                line.addView(slot, lp);
            }
        }
    }

    void open(ComponentName app) {
        if (app == null) {
            FreeStyleSettingActivity.start(getContext(), mWidgetId);
            return;
        }
        // The app is started in its own task from the launcher, as with a normal launcher icon.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only update broadcasts are received here; ACTION_CREATE is not.
        getContext().registerReceiver(mReceiver, new IntentFilter(FreeStyleWidgetUtils.ACTION_UPDATE));
        // Rebuilds to pick up slot changes made while the view was detached.
        build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(mReceiver);
    }
}
