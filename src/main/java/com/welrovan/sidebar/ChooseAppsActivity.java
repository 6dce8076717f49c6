/*
 * Lists launchable apps by label, lets the user tick some, and saves up to five as extra tools for
 * the sidebar. onCreate queries and sorts the apps, marks those already saved, queues every app to
 * a background icon loader on its own HandlerThread, and builds the list and the Save button in
 * code. selectedPackages is shared with the adapter and holds labels. save maps them back to
 * components in sorted order, writes them to "SharedPreTools" and broadcasts the same list.
 * onDestroy stops the icon thread.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.note8edge.note8launcher.galaxynote.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks up to five apps for the sidebar's tool grid. Save stores them and tells the sidebar.
 */
public class ChooseAppsActivity extends AppCompatActivity {
    /** Labels of the checked apps. */
    List<String> selectedPackages = new ArrayList<String>();
    /**
     * Created while the activity is built on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    final Handler uiHandler = new Handler();
    AppListAdapter adapter;
    final List<ChooserAppInfo> apps = new ArrayList<ChooserAppInfo>();
    private HandlerThread iconThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_apps_title);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Takes every activity that answers MAIN/LAUNCHER, so an app with two launcher activities
        // appears twice.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            apps.add(new ChooserAppInfo(info, info.loadLabel(getPackageManager()).toString()));
        }
        // Collator orders labels by the default locale's rules rather than by raw character codes.
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<ChooserAppInfo>() {
            public int compare(ChooserAppInfo a, ChooserAppInfo b) {
                return collator.compare(a.label, b.label);
            }
        });
        // Saved entries are matched by component string but recorded by label, because the checked
        // set is keyed by label.
        for (String tool : SidebarContainerView.loadSavedTools(this)) {
            for (ChooserAppInfo app : apps) {
                if (tool.equals(component(app))) selectedPackages.add(app.label);
            }
        }
        // Icons are loaded off the main thread, with one message per app sent to IconLoadHandler.
        iconThread = new HandlerThread("sidebar-icons");
        iconThread.start();
        IconLoadHandler iconLoader = new IconLoadHandler(this, iconThread.getLooper());
        for (ChooserAppInfo app : apps) {
            iconLoader.obtainMessage(0, app).sendToTarget();
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter(this, this, apps);
        list.setAdapter(adapter);
        Button save = new Button(this);
        save.setText(R.string.choose_apps_save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A weight of 1 with zero height lets the list fill all the space above the Save button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(save, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Uses the "package/class" form, for example "com.a.b/com.a.b.Main", which loadSavedTools
     * reads back with ComponentName.unflattenFromString.
     */
    private static String component(ChooserAppInfo app) {
        return app.info.activityInfo.packageName + "/" + app.info.activityInfo.name;
    }

    void save() {
        ArrayList<String> tools = new ArrayList<String>();
        for (ChooserAppInfo app : apps) {
            // Walks apps in sorted order and stops adding at five: with seven ticked, the first
            // five alphabetically are kept.
            if (selectedPackages.contains(app.label) && tools.size() < 5) tools.add(component(app));
        }
        // Entries are joined with ";", for example "a/A;b/B". An empty selection saves "", which
        // loadSavedTools reads as no tools.
        getSharedPreferences("SharedPreTools", MODE_PRIVATE).edit().putString("saved_tools", TextUtils.join(";", tools)).commit();
        // setPackage keeps the broadcast inside this app; SidebarContainerView's receiver listens
        // for this action.
        sendBroadcast(new Intent("action_update_tools_view").setPackage(getPackageName())
                .putStringArrayListExtra("savedToolsList", tools));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Quits the icon thread's looper, which discards any icon messages still queued.
        iconThread.quit();
        super.onDestroy();
    }
}
