/*
 * Builds a list with one row per slot of the widget's current style, each row showing its app's
 * label or the empty text. Tapping a row opens a dialog whose first entry empties the slot and
 * whose other entries are the launcher apps. The choice goes to FreeStyleWidgetUtils.setApp, an
 * update broadcast makes the widget rebuild, and the list is redrawn. The app list is loaded and
 * sorted once in onCreate and shared by label lookup and the dialog, so dialog positions map
 * straight back to it.
 */
package com.s8.widget.freestyle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.freestyle.util.FreeStyleWidgetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sets the app of each slot of a free style widget: a tap on a slot lists the installed apps
 * (and "Empty"); the widget shows the choice at once.
 */
public class FreeStyleSettingActivity extends Activity {
    /**
     * Stays -1 when the intent has no id.
     */
    private int mWidgetId;
    private ListView mSlots;
    /**
     * Dialog position which - 1 indexes this list, so the list must not change order after
     * onCreate sorts it.
     */
    private final List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();

    public static void start(Context context, int widgetId) {
        Intent intent = new Intent(context, FreeStyleSettingActivity.class).putExtra("appWidgetId", widgetId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        PackageManager pm = getPackageManager();
        mApps.addAll(pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        // Sorted by display label, so the dialog lists apps alphabetically.
        Collections.sort(mApps, new ResolveInfo.DisplayNameComparator(pm));
        mSlots = new ListView(this);
        setContentView(mSlots);
        // A row's position is its slot number because showSlots adds rows in slot order starting
        // at 0.
        mSlots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseApp(position);
            }
        });
        showSlots();
    }

    void showSlots() {
        // slotCount multiplies columns by rows: style 2, {4, 1}, gives four rows.
        int count = FreeStyleWidgetUtils.slotCount(FreeStyleWidgetUtils.getStyle(this, mWidgetId));
        ArrayList<String> rows = new ArrayList<String>();
        for (int slot = 0; slot < count; slot++) {
            ComponentName app = FreeStyleWidgetUtils.getApp(this, mWidgetId, slot);
            // Slots are shown counting from 1, so slot 0 reads as 1.
            rows.add(getString(R.string.free_style_slot, slot + 1, app == null ? getString(R.string.free_style_empty) : label(app)));
        }
        mSlots.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Finds the label by matching both package and class against the loaded launcher apps; an app
     * no longer among them falls back to its package name.
     */
    private String label(ComponentName app) {
        for (ResolveInfo info : mApps) {
            if (info.activityInfo.packageName.equals(app.getPackageName()) && info.activityInfo.name.equals(app.getClassName())) {
                return info.loadLabel(getPackageManager()).toString();
            }
        }
        return app.getPackageName();
    }

    void chooseApp(final int slot) {
        // The array holds one more entry than there are apps; index 0 is Empty and app i sits at i
        // + 1. With three apps, which = 2 picks mApps.get(1).
        String[] names = new String[mApps.size() + 1];
        names[0] = getString(R.string.free_style_empty);
        for (int i = 0; i < mApps.size(); i++) {
            names[i + 1] = mApps.get(i).loadLabel(getPackageManager()).toString();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A null app makes setApp remove the slot's key, so getApp returns null again.
                ComponentName app = which == 0 ? null : new ComponentName(
                        mApps.get(which - 1).activityInfo.packageName, mApps.get(which - 1).activityInfo.name);
                FreeStyleWidgetUtils.setApp(FreeStyleSettingActivity.this, mWidgetId, slot, app);
                // No drop flag is sent, so the widget only rebuilds.
                sendBroadcast(new Intent(FreeStyleWidgetUtils.ACTION_UPDATE).putExtra("appWidgetId", mWidgetId));
                // Rebuilds the adapter so the changed row shows its new label.
                showSlots();
            }
        }).show();
    }
}
