/*
 * Robolectric tests for the launcher's overview mode and the add panel it opens. They cover
 * dimming and page bounds while overview is shown, dropping an installed or a built-in widget from
 * the panel onto the first page, the panel's position above the overview buttons, and setting a
 * solid-colour wallpaper from it. Each test starts a fresh home screen through
 * LauncherTest.startHome, and most open the panel through openPanel. Drags and cell centres come
 * from DragAndDropTest, widget lookup and restart from BuiltInWidgetsTest, and tile lookup by
 * label from OverviewModeTest.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.note8edge.note8launcher.galaxynote.R;

import com.s8.widget.ClearViewIconCircle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OverviewPanelTest {
    /**
     * Long-clicking page 0 enters overview mode, which makes the add button in mOverviewPanel
     * reachable. The final idle lets the panel open so callers can look up its tiles at once.
     */
    private static Launcher openPanel() {
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        LauncherTest.idle();
        return launcher;
    }

    @Test
    public void overviewShowsThePagesBoundsOnADimmedScreenWithoutTheDockUntilItCloses() {
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        // Half a second of main-looper time lets the transition run to its end, so the asserted
        // values are final rather than mid-animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, ((CellLayout) launcher.mWorkspace.getPageAt(0)).getBackgroundAlpha(), 0f);
        // The drag layer background is expected to be ARGB 0x80000000, alpha 0x80 over zero
        // colour, while overview is shown. After closing it must be 0, fully transparent.
        assertEquals(0x80000000, ((ColorDrawable) launcher.mDragLayer.getBackground()).getColor());
        assertFalse(launcher.getHotseat().isShown());
        // Back leaves overview. The checks after the second wait confirm that each effect is
        // undone, down to the workspace scale returning to 1.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, ((CellLayout) launcher.mWorkspace.getPageAt(0)).getBackgroundAlpha(), 0f);
        assertEquals(0, ((ColorDrawable) launcher.mDragLayer.getBackground()).getColor());
        assertTrue(launcher.getHotseat().isShown());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
    }

    @Test
    public void aWidgetDraggedFromThePanelWithItsPreviewLandsOnThePageWithTheIdBoundForTheDrag() throws Exception {
        // The provider is registered with the shadow manager so the panel offers a tile labelled
        // by nonLocalizedLabel. initialLayout is a platform layout, so the host view can inflate
        // it.
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Provider");
        provider.minWidth = 10;
        provider.minHeight = 10;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.example.clock";
        provider.providerInfo.name = "com.example.clock.Provider";
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "com.example.clock";
        shadowOf(widgets).addInstalledProvider(provider);
        // Allowing binding lets the drop bind an id directly instead of stopping at a
        // bind-permission prompt.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        Launcher launcher = openPanel();
        View tile = OverviewModeTest.tile(launcher, "Clock");
        ImageView preview = tile.findViewById(R.id.widget_tile_preview);
        // The preview arrives asynchronously, so this polls by sleeping 10 ms and draining the
        // looper, up to 500 rounds or about 5 seconds.
        for (int i = 0; i < 500 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            LauncherTest.idle();
        }
        assertNotNull(preview.getDrawable());

        int[] to = DragAndDropTest.cellCenter(launcher, (CellLayout) launcher.mWorkspace.getPageAt(0), 1, 1);
        DragAndDropTest.drag(launcher, tile, to[0], to[1]);
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        AppWidgetHostView widget = (AppWidgetHostView) BuiltInWidgetsTest.widgetAt(launcher, 1, 1);
        assertEquals(provider.provider, widgets.getAppWidgetInfo(widget.getAppWidgetId()).provider);
        // No AppWidgetHostView may remain on the drag layer once the drop is done.
        for (int i = 0; i < launcher.mDragLayer.getChildCount(); i++) {
            assertFalse(launcher.mDragLayer.getChildAt(i) instanceof AppWidgetHostView);
        }
        // Exactly one id bound to the provider shows that the drop allocated a single widget id.
        assertEquals(1, widgets.getAppWidgetIds(provider.provider).length);

        // After a restart the same id must sit at cell (1,1), so both placement and binding were
        // persisted.
        launcher = BuiltInWidgetsTest.restart();
        assertEquals(widget.getAppWidgetId(), ((AppWidgetHostView) BuiltInWidgetsTest.widgetAt(launcher, 1, 1)).getAppWidgetId());
    }

    @Test
    public void aBuiltInWidgetDraggedFromThePanelLandsOnThePage() {
        Launcher launcher = openPanel();
        // The tile's label is the boost string plus a trailing space, and the lookup matches that
        // exact text.
        View tile = OverviewModeTest.tile(launcher, launcher.getString(R.string.boost) + " ");
        int[] to = DragAndDropTest.cellCenter(launcher, (CellLayout) launcher.mWorkspace.getPageAt(0), 1, 1);
        DragAndDropTest.drag(launcher, tile, to[0], to[1]);
        LauncherTest.idle();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 1, 1) instanceof ClearViewIconCircle);
        // The page count stays 1, so the widget went onto the existing page instead of a new one.
        assertEquals(1, launcher.mWorkspace.getPageCount());
    }

    @Test
    public void thePanelShowsAboveTheOverviewButtons() {
        Launcher launcher = openPanel();
        Rect panel = new Rect();
        Rect button = new Rect();
        // Both rectangles are taken in drag layer coordinates so their edges compare directly. The
        // panel may touch the add button's top but not pass it, and the message prints both
        // values.
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.mEditModePagedView, panel);
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.mOverviewPanel.findViewById(R.id.add_button), button);
        assertTrue(panel.bottom + " > " + button.top, panel.bottom <= button.top);
    }

    @Test
    public void aColourChosenInThePanelBecomesTheWallpaper() {
        Launcher launcher = openPanel();
        OverviewModeTest.tile(launcher, launcher.getString(R.string.color_wallpaper)).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> swatches = new ArrayList<View>();
        // Swatches are matched by content description, and the first match is clicked before the
        // positive button applies it.
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#F44336", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherTest.idle();
        WallpaperManager wallpaper = WallpaperManager.getInstance(launcher);
        // The wallpaper's first pixel must equal the chosen colour with alpha FF added.
        assertEquals(0xFFF44336, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }
}
