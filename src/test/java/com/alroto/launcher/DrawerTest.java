package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    static void setPref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherTest.idle();
    }

    /** The dock's middle item, the drawer button. */
    static View drawerButton(Launcher launcher) {
        CellLayout dock = launcher.getHotseat().getLayout();
        return dock.getShortcutsAndWidgets().getChildAt(LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile().hotseatAllAppsRank, 0);
    }

    /** Opens the drawer with the dock's drawer button. */
    static Launcher openDrawer(int apps) {
        for (int i = 0; i < apps; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTest.startHome();
        drawerButton(launcher).performClick();
        settle();
        return launcher;
    }

    @Test
    public void theDockButtonOpensTheDrawerWhereATapStartsAnAppAndBackClosesIt() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(30);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(0f, launcher.mAppsCustomizeTabHost.getTranslationY(), 0.5f);
        AppsCustomizePagedView paged = launcher.mAppsCustomizeContent;
        assertTrue(paged.getChildCount() >= 2);
        CellLayout page = (CellLayout) paged.getPageAt(0);
        View first = page.getShortcutsAndWidgets().getChildAt(0, 0);
        assertEquals("App 0", ((PagedViewIcon) first).getText().toString());

        first.performClick();
        settle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app0", "com.example.app0.Main"), started.getComponent());

        launcher.onBackPressed();
        settle();
        assertFalse(launcher.isAllAppsVisible());
        assertTrue(launcher.mAppsCustomizeTabHost.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
    }

    @Test
    public void anAppDraggedFromTheDrawerStaysOnTheHomeScreenAndTheDrawerCloses() {
        setPref("pref_drawer_slide_orientation", "Horizontal");
        Launcher launcher = openDrawer(6);
        CellLayout drawerPage = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        View app1 = drawerPage.getShortcutsAndWidgets().getChildAt(1, 0);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        int[] target = DragAndDropTest.cellCenter(launcher, page, 2, 2);

        DragAndDropTest.drag(launcher, app1, target[0], target[1]);
        settle();

        assertFalse(launcher.isAllAppsVisible());
        assertTrue(launcher.mAppsCustomizeTabHost.getVisibility() != View.VISIBLE);
        View dropped = page.getShortcutsAndWidgets().getChildAt(2, 2);
        assertEquals("App 1", ((BubbleTextView) dropped).getText().toString());
        LauncherAppState.getInstance().onTerminate();
        Launcher restarted = LauncherTest.startHome();
        View kept = ((CellLayout) restarted.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(2, 2);
        assertEquals("App 1", ((BubbleTextView) kept).getText().toString());
    }
}
