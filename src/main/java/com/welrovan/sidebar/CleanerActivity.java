/*
 * Lists installed apps with their sizes so that they can be uninstalled. onCreate builds the list,
 * with CleanupToolView as its header plus sort and uninstall buttons. It then registers for
 * package removals and posts LoadAppsRunnable to a worker HandlerThread. getAllAppsNoSystem reads
 * sizes through StorageStatsManager on API 26 and later and through reflection on the package
 * manager before that; if the reflection fails, AppInfoHandler on the worker lists the apps
 * without sizes. The adapter, comparators and listeners reach back into the package-visible
 * fields, and setData swaps the list held in mAppsListItem. onDestroy unregisters the receiver and
 * stops the worker.
 */
package com.welrovan.sidebar;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.note8edge.note8launcher.galaxynote.R;
import com.welrovan.sidebar.view.CleanupToolView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The app cleaner: the user's apps with size and install date, sorted by size, name or date;
 * the checked ones go to the system's uninstall dialog, and uninstalled ones leave the list.
 */
public class CleanerActivity extends AppCompatActivity {
    PackageManager pm;
    /**
     * Main-thread handler; onResume posts CleanupViewRunnable through it.
     */
    final Handler mHandler = new Handler();
    /** Apps found without sizes, when sizes can't be read. */
    ArrayList app = new ArrayList();
    /**
     * The list the adapter shows; setData replaces it.
     */
    List mAppsListItem = new ArrayList();
    BaseAdapter mInstallAdapter;
    /** Apps with sizes. */
    ArrayList apps = new ArrayList();
    List<ApplicationInfo> pack = new ArrayList<ApplicationInfo>();
    final ReentrantLock lock = new ReentrantLock();
    int count;
    boolean allStatsLoaded;
    Handler handler;
    CleanupToolView mCleanupToolView;
    private PackageRemovedReceiver removedReceiver;
    private HandlerThread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cleaner_title);
        pm = getPackageManager();
        // UpdateHandler is created here, on the main thread.
        handler = new UpdateHandler(this);
        ListView list = new ListView(this);
        mCleanupToolView = new CleanupToolView(this, null);
        // Converts 16dp to pixels, for example 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mCleanupToolView.setPadding(pad, pad, pad, pad);
        // Because of the header, the ListView counts the header as position 0 in its item clicks.
        list.addHeaderView(mCleanupToolView);
        mInstallAdapter = new InstalledAppsAdapter(this);
        list.setAdapter(mInstallAdapter);
        list.setOnItemClickListener(new AppItemClickListener(this));
        final Button sort = new Button(this);
        sort.setText(R.string.cleaner_sort);
        sort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(CleanerActivity.this, sort);
                menu.inflate(R.menu.cleaner_sort);
                menu.setOnMenuItemClickListener(new SortMenuItemListener(CleanerActivity.this));
                menu.show();
            }
        });
        Button clean = new Button(this);
        clean.setText(R.string.cleaner_uninstall);
        clean.setOnClickListener(new CleanClickListener(this));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(sort, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(clean, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);

        removedReceiver = new PackageRemovedReceiver(this);
        // ACTION_PACKAGE_REMOVED broadcasts carry a package: data URI, so the filter needs the
        // "package" scheme or it matches nothing.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(removedReceiver, filter);
        worker = new HandlerThread("cleaner");
        worker.start();
        // Loading runs on the worker thread, so querying packages doesn't block the UI.
        new Handler(worker.getLooper()).post(new LoadAppsRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run directly, so it runs after onResume returns.
        mHandler.post(new CleanupViewRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate. The worker's looper is quit so that its thread
        // ends.
        unregisterReceiver(removedReceiver);
        worker.quit();
        super.onDestroy();
    }

    /** Shows the list, largest apps first when sort is set. */
    void setData(List list, boolean sort) {
        // When sort is true, apps is reordered with CodeSizeComparator before list replaces
        // mAppsListItem.
        if (sort) sortByCodeSize();
        mAppsListItem = list;
        mInstallAdapter.notifyDataSetChanged();
    }

    /** Reads each app's sizes; where sizes can't be read the apps are listed without them. */
    void getAllAppsNoSystem(List<ApplicationInfo> packages) {
        StatsObserver observer = new StatsObserver(this);
        // From API 26, sizes come from StorageStatsManager, and each app is handed to the observer
        // directly on the calling thread.
        if (Build.VERSION.SDK_INT >= 26) {
            StorageStatsManager storage = (StorageStatsManager) getSystemService(STORAGE_STATS_SERVICE);
            for (ApplicationInfo info : packages) {
                PackageStats stats = new PackageStats(info.packageName);
                try {
                    // Reading another package's stats needs usage access. Without it the query
                    // throws, and the stats keep their default sizes.
                    StorageStats storageStats = storage.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                    stats.codeSize = storageStats.getAppBytes();
                    stats.dataSize = storageStats.getDataBytes();
                } catch (Exception e) {
                    // no usage access: the app is listed with unknown sizes
                }
                // Called with success true, the same callback the package manager drives on the
                // older path.
                observer.onGetStatsCompleted(stats, true);
            }
            return;
        }
        try {
            // Before API 26, the hidden getPackageSizeInfo is looked up by reflection and reports
            // each package to the observer.
            java.lang.reflect.Method sizes = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            for (ApplicationInfo info : packages) sizes.invoke(pm, info.packageName, observer);
        } catch (Exception e) {
            // If the reflection fails, each app is sent as a message to AppInfoHandler on the
            // worker looper, without sizes.
            AppInfoHandler simple = new AppInfoHandler(this, worker.getLooper());
            for (ApplicationInfo info : packages) simple.obtainMessage(0, info).sendToTarget();
        }
    }

    void uninstallAPK(String packageName) {
        // ACTION_DELETE with a package: URI opens the system's uninstall confirmation; a completed
        // removal then reaches PackageRemovedReceiver.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /**
     * These sorts work in place and don't refresh the adapter themselves.
     */
    void sortByName(List list) {
        Collections.sort(list, new NameComparator(this));
    }

    void sortByCodeSize() {
        Collections.sort(apps, new CodeSizeComparator(this));
    }

    void sortByInstallDate(List list) {
        Collections.sort(list, new InstallDateComparator(this));
    }
}
