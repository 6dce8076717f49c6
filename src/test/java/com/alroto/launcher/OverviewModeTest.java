package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.ClearViewIconCircle;
import com.s8.widget.CleanerWidgetView;
import com.s8.widget.search.SearchWidgetView;
import com.s8.widget.search.SelectSearchStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverviewModeTest {
    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void longPressOnEmptySpaceOpensOverviewWhereAPageIsAddedAndBackLeaves() {
        Launcher launcher = LauncherTest.startHome();
        int pages = launcher.mWorkspace.getPageCount();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        launcher.mOverviewPanel.findViewById(R.id.overview_add_page).performClick();
        assertEquals(pages + 1, launcher.mWorkspace.getPageCount());
        launcher.onBackPressed();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());

        launcher = BuiltInWidgetsTest.restart();
        assertEquals(pages + 1, launcher.mWorkspace.getPageCount());
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mWorkspace.getPageAt(1).performClick();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(1, launcher.mWorkspace.getNextPage());
    }

    private static void tapTile(Launcher launcher, int title) {
        ViewGroup tiles = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.widget_tile_title);
            if (text.getText().toString().startsWith(launcher.getString(title) + " ")) {
                tiles.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + launcher.getString(title));
    }

    @Test
    public void builtInWidgetsAreAddedFromThePanelAtTheFirstFreePlaceThroughTheirChoosers() {
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.overview_widgets).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, launcher.mEditModePagedView.getVisibility());

        tapTile(launcher, R.string.boost);
        LauncherTest.idle();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 0) instanceof ClearViewIconCircle);
        tapTile(launcher, R.string.cleaner_widget);
        LauncherTest.idle();
        View cleaner = BuiltInWidgetsTest.widgetAt(launcher, 0, 1);
        assertTrue(cleaner instanceof CleanerWidgetView);
        assertEquals(4, ((CellLayout.LayoutParams) cleaner.getLayoutParams()).cellHSpan);

        tapTile(launcher, R.string.search_widget);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        int id = chooser.getIntExtra("appWidgetId", -1);
        assertEquals(LauncherAppState.getLauncherProvider().getNextNewItemId(), id);
        SelectSearchStyleActivity select = Robolectric.buildActivity(SelectSearchStyleActivity.class, chooser).setup().get();
        select.findViewById(R.id.enhanced_search_style).performClick();
        LauncherTest.idle();
        View search = BuiltInWidgetsTest.widgetAt(launcher, 0, 2);
        assertTrue(search instanceof SearchWidgetView);
        assertEquals(id, ((ItemInfo) search.getTag()).id);

        launcher = BuiltInWidgetsTest.restart();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 0) instanceof ClearViewIconCircle);
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 1) instanceof CleanerWidgetView);
        assertEquals(View.VISIBLE, BuiltInWidgetsTest.widgetAt(launcher, 0, 2).findViewById(R.id.search_button_hint).getVisibility());
    }

    @Test
    public void theHomePageIsKeptAndTheHomeButtonReturnsThere() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = controller.get();
        LauncherTest.idle();
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        launcher.mWorkspace.setCurrentPage(1);
        launcher.mWorkspace.getPageAt(1).performLongClick();
        assertEquals(View.GONE, launcher.mOverviewPanel.findViewById(R.id.overview_home_label).getVisibility());
        launcher.mOverviewPanel.findViewById(R.id.overview_home).performClick();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.findViewById(R.id.overview_home_label).getVisibility());
        launcher.mWorkspace.getPageAt(0).performClick();
        assertEquals(0, launcher.mWorkspace.getNextPage());
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, launcher.mWorkspace.getNextPage());

        launcher = BuiltInWidgetsTest.restart();
        assertEquals(1, launcher.mWorkspace.getDefaultPage());
    }
}
