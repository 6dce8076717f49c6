/*
 * Checks the sidebar's memory, battery and storage rows against figures faked through Robolectric
 * shadows: available memory on the ActivityManager, block counts for the data directory, sticky
 * battery broadcasts and the system clock. After each change the main looper is idled, so the rows
 * can update before the assertions read their texts and progress bars.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.s8.cleanupwidget.CleanupHelper;
import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;
import com.welrovan.sidebar.view.StorageManageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SidebarRowsTest {
    /**
     * Used memory is taken as total minus this figure, so callers pass total minus the amount they
     * want shown as used.
     */
    private static void setAvailableMemory(long bytes) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void memoryBatteryAndStorageRowsShowTheDevicesFigures() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        long total = CleanupHelper.getTotalMemory();
        // 900L << 20 is 900 × 1,048,576 bytes, which should read as 900 MB used.
        setAvailableMemory(total - (900L << 20));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        SidebarContainerView sidebar = SidebarToolsTest.openSidebar();

        CleanupToolView memory = (CleanupToolView) sidebar.findViewById(IdRes.cleanupToolView);
        // Child 1 of the memory row holds the texts: index 0 is the used label and index 2 is the
        // clean button.
        ViewGroup memoryTexts = (ViewGroup) memory.getChildAt(1);
        assertEquals("Used: 900 MB", text(memoryTexts, 0));
        // the clean leaves 600 MB in use: 300 MB were freed
        setAvailableMemory(total - (600L << 20));
        ((Button) memoryTexts.getChildAt(2)).performClick();
        SidebarToolsTest.idle();
        assertEquals("Used: 600 MB", text(memoryTexts, 0));
        assertEquals("300 MB freed", ShadowToast.getTextOfLatestToast());

        BatteryManageView battery = (BatteryManageView) sidebar.findViewById(IdRes.batteryManageView);
        // A sticky broadcast stays with the system, so a receiver registered later still gets the
        // latest battery state. Here 80 of a scale of 100 is 80 %, and plugged 0 means on battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        SidebarToolsTest.idle();
        assertEquals("80% · On battery", text(battery, 1));
        // Sixty minutes pass between the 80 % and 70 % reports, a drain of 10 points an hour that
        // the time-left estimate below is built from.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(60));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 70)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        SidebarToolsTest.idle();
        // 10 % an hour from 70 %: seven hours left
        assertEquals("About 7 h 0 min left", text(battery, 2));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 70)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        SidebarToolsTest.idle();
        assertEquals("70% · Charging (AC)", text(battery, 1));
        // While charging, the time-left text is expected to be empty.
        assertEquals("", text(battery, 2));

        // The storage row sits further down the list and is only found by findViewById once it is
        // scrolled into view and laid out.
        sidebar.recyclerView.scrollToPosition(4);
        SidebarToolsTest.idle();
        StorageManageView storage = (StorageManageView) sidebar.findViewById(IdRes.storageManageView);
        // 1000 blocks, 250 free
        assertEquals(75, ((android.widget.ProgressBar) storage.getChildAt(0)).getProgress());
        storage.performClick();
        assertEquals(CleanerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SidebarToolsTest.idle();
        assertFalse(sidebar.isAttachedToWindow());
    }

    @Test
    public void aQuietCleanMovesTheMemoryBarToTheShareUsedAfterIt() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        long total = CleanupHelper.getTotalMemory();
        setAvailableMemory(total / 10);
        CleanupToolView memory = (CleanupToolView) SidebarToolsTest.openSidebar().findViewById(IdRes.cleanupToolView);
        android.widget.ProgressBar bar = (android.widget.ProgressBar) memory.getChildAt(0);
        // Available memory is a tenth of total, so 90 % is in use.
        assertEquals(90, bar.getProgress());
        setAvailableMemory(total * 7 / 10);
        ((ViewGroup) memory.getChildAt(1)).getChildAt(2).performLongClick();
        SidebarToolsTest.idle();
        // After the long press, available memory is 70 % of total, so the bar should drop to 100 −
        // 70 = 30.
        assertEquals(30, bar.getProgress());
    }
}
