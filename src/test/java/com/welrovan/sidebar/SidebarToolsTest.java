/*
 * Tests the sidebar's tool grid and holds the helpers the other sidebar tests share. openSidebar
 * enables the side bar preferences, starts LauncherService with the sidebar action and sends the
 * show-overlay broadcast. It then returns the SidebarContainerView found among the views added to
 * the window manager. toolGrid reads the nested grid from that view, and clickCell taps one cell
 * and idles. Because each launch from a cell closes the panel, the tests reopen the sidebar before
 * the next click.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alroto.launcher.Launcher;
import com.alroto.launcher.LauncherService;
import com.welrovan.sidebar.holder.RecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SidebarToolsTest {
    static void idle() {
        // Runs main-looper tasks due within the next 500 ms, so posted and delayed work, such as
        // closing the panel, has happened before an assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Starts the sidebar as the launcher does and opens it; returns the open panel. */
    static SidebarContainerView openSidebar() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_side_bar", true)
                .putBoolean("drag_handle_enable", true).commit();
        Intent start = new Intent(app, LauncherService.class).setAction("com.alroto.launcher.LauncherService.ACTION_SIDEBAR");
        // 300 is the flag value SiderBarConfigActivityTest expects on the intent the settings
        // switch sends to turn the sidebar on.
        start.setFlags(300);
        LauncherService service = Robolectric.buildService(LauncherService.class, start).create().get();
        // Building the service only runs onCreate, so the start intent is delivered by calling
        // onStartCommand directly.
        service.onStartCommand(start, 0, 1);
        app.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY"));
        idle();
        // Returns the first SidebarContainerView added through the window manager; if none was
        // added, the test fails with an AssertionError.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof SidebarContainerView) return (SidebarContainerView) view;
        }
        throw new AssertionError("sidebar not shown");
    }

    static RecyclerView toolGrid(SidebarContainerView sidebar) {
        // Adapter position 1 of the sidebar list is a RecyclerHolder whose inner RecyclerView is
        // the tool grid.
        return ((RecyclerHolder) sidebar.recyclerView.findViewHolderForAdapterPosition(1)).recyclerView;
    }

    static void clickCell(RecyclerView grid, int position) {
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        // A cell with an inner container is clicked there; otherwise the cell itself is clicked.
        View target = cell.findViewById(IdRes.toolItemContainer);
        (target != null ? target : cell).performClick();
        idle();
    }

    @Test
    public void toolsStartWhatTheyNameAndChosenAppsJoinTheGrid() {
        Application app = RuntimeEnvironment.getApplication();
        // The flash feature is switched on so that cell 0 can toggle the "light_on_off" flag in
        // "SharedPreTools".
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        SidebarContainerView sidebar = openSidebar();
        RecyclerView grid = toolGrid(sidebar);
        // Six cells: five tools plus the add cell at position 5.
        assertEquals(6, grid.getAdapter().getItemCount());

        clickCell(grid, 0);
        assertTrue(app.getSharedPreferences("SharedPreTools", 0).getBoolean("light_on_off", false));
        clickCell(grid, 0);
        assertFalse(app.getSharedPreferences("SharedPreTools", 0).getBoolean("light_on_off", true));

        clickCell(grid, 1);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        sidebar = openSidebar();
        clickCell(toolGrid(sidebar), 2);
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        sidebar = openSidebar();
        clickCell(toolGrid(sidebar), 4);
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(sidebar.isAttachedToWindow());

        // the add cell opens the app chooser; the app picked there joins the grid
        sidebar = openSidebar();
        clickCell(toolGrid(sidebar), 5);
        assertEquals(ChooseAppsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ChooseAppsActivity chooser = Robolectric.buildActivity(ChooseAppsActivity.class).setup().get();
        chooser.selectedPackages.add(chooser.apps.get(0).label);
        assertFalse(sidebar.isAttachedToWindow());
        chooser.save();
        // After the chooser saves, showing the overlay again should rebuild the grid. The picked
        // app should sit at position 5 and the add cell should move to 6.
        app.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY"));
        idle();
        RecyclerView tools = toolGrid(sidebar);
        assertEquals(7, tools.getAdapter().getItemCount());
        clickCell(tools, 5);
        assertEquals(new ComponentName(app, Launcher.class), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void theAddCellSitsInsideTheGridAndATapOnItOpensTheChooser() {
        Application app = RuntimeEnvironment.getApplication();
        SidebarContainerView sidebar = openSidebar();
        View add = toolGrid(sidebar).findViewHolderForAdapterPosition(5).itemView;
        int[] at = new int[2];
        add.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // These are the window coordinates of the add cell's centre. Both events carry the
            // same time, making a tap sent through the sidebar's own touch dispatch rather than
            // through performClick.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + add.getWidth() / 2f, at[1] + add.getHeight() / 2f, 0);
            sidebar.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        assertEquals(ChooseAppsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
