/*
 * Tests CleanerActivity's app list against packages installed in Robolectric's shadow
 * PackageManager, each with storage stats registered. startCleaner installs three apps with
 * different sizes, labels and install times, then idles all loopers until the list is filled.
 * names keeps only the test packages, so other entries do not affect the order checks. The tests
 * cover the default size order, CleanClickListener's no-selection toast and uninstall intent,
 * removal after a package-removed broadcast, and SortMenuItemListener's name, date and size
 * orders.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;

import com.battery.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {
    /**
     * Registers a package with a label, an icon, and codeBytes stored under the default storage
     * volume for the current user.
     */
    private static void install(String pkg, String label, long codeBytes, long installTime) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        shadowOf((StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    private static CleanerActivity startCleaner() {
        // Sizes 3 GiB, 40 MiB and 1 MiB with install times 2000, 3000 and 1000; the labels differ
        // in case, so the expected name order below is case-insensitive.
        install("com.example.big", "Zebra", 3L << 30, 2000);
        install("com.example.mid", "apple", 40L << 20, 3000);
        install("com.example.small", "Mango", 1L << 20, 1000);
        CleanerActivity cleaner = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        // the apps are read on the cleaner's worker thread
        for (int i = 0; i < 100 && cleaner.mAppsListItem.isEmpty(); i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
            SystemClock.sleep(20);
        }
        return cleaner;
    }

    private static List<String> names(List items) {
        List<String> names = new ArrayList<String>();
        for (Object item : items) {
            String pkg = ((AppItem) item).getPackageName();
            if (pkg.startsWith("com.example.")) names.add(((AppItem) item).getName());
        }
        return names;
    }

    @Test
    public void cleanerListsAppsBySizeAndUninstallsTheCheckedOnes() {
        Application app = RuntimeEnvironment.getApplication();
        CleanerActivity cleaner = startCleaner();
        // Largest first: 3 GiB, 40 MiB, 1 MiB.
        assertEquals(List.of("Zebra", "apple", "Mango"), names(cleaner.mAppsListItem));

        // With nothing checked, the click only shows a toast and starts nothing.
        new CleanClickListener(cleaner).onClick(null);
        assertEquals(app.getString(StringIds.noAppSelected), ShadowToast.getTextOfLatestToast());
        ((AppItem) cleaner.mAppsListItem.get(1)).setChecked(true);
        new CleanClickListener(cleaner).onClick(null);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.mid", uninstall.getDataString());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mid")));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the broadcast has been handled on the main looper, the removed package's entry is
        // gone.
        assertEquals(List.of("Zebra", "Mango"), names(cleaner.mAppsListItem));
    }

    @Test
    public void sortMenuOrdersByNameDateAndSize() {
        CleanerActivity cleaner = startCleaner();
        SortMenuItemListener sort = new SortMenuItemListener(cleaner);
        sort.onMenuItemClick(new RoboMenuItem(IdRes.sort_by_name));
        // Case-insensitive order: apple, Mango, Zebra.
        assertEquals(List.of("apple", "Mango", "Zebra"), names(cleaner.mAppsListItem));
        sort.onMenuItemClick(new RoboMenuItem(IdRes.sort_by_date));
        // Newest install first: times 3000, 2000, 1000.
        assertEquals(List.of("apple", "Zebra", "Mango"), names(cleaner.mAppsListItem));
        // sizes past 2 GiB still sort first
        sort.onMenuItemClick(new RoboMenuItem(IdRes.sort_by_size));
        assertEquals(List.of("Zebra", "apple", "Mango"), names(cleaner.mAppsListItem));
    }
}
