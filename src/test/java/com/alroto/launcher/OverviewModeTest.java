/*
 * Robolectric tests for the launcher's overview mode and what can be reached from it: adding a
 * page, the wallpaper and settings buttons, marking the home page, the add panel with built-in
 * widgets, system widgets and app shortcuts, and the resize frame around a widget. Most tests
 * start the home screen through LauncherTest.startHome and open the overview by long-pressing page
 * 0. They then act on views of mOverviewPanel or mEditModePagedView, and call
 * BuiltInWidgetsTest.restart to check that the change was stored and comes back. Time is driven by
 * hand: idleFor advances the main looper's clock, while LauncherTest.idle drains the model's
 * worker looper and the main looper.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.widget.ClearViewIconCircle;
import com.s8.widget.CleanerWidgetView;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.search.SearchWidgetView;
import com.s8.widget.search.SelectSearchStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverviewModeTest {
    private static void idleFor(int ms) {
        // Moves the main looper's clock forward by ms and runs every runnable that falls due in
        // that span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void longPressOnEmptySpaceOrPinchOpensOverviewWhereAPageIsAddedAWallpaperPickedSettingsOpenedAndBackLeaves() {
        Launcher launcher = LauncherTest.startHome();
        // Count before a page is added, kept so the count after the restart further down can be
        // compared against it.
        int pages = launcher.mWorkspace.getPageCount();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        launcher.mOverviewPanel.findViewById(R.id.overview_add_page).performClick();
        // No looper is idled before this check, so adding a page must take effect during the click
        // itself.
        assertEquals(pages + 1, launcher.mWorkspace.getPageCount());
        launcher.mOverviewPanel.findViewById(R.id.wallpaper_button).performClick();
        idleFor(500);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        // The wallpaper button starts a chooser, and the ACTION_SET_WALLPAPER request is the
        // intent wrapped in the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        launcher.mOverviewPanel.findViewById(R.id.settings_button).performClick();
        idleFor(500);
        // A plain click in the default style opens the launcher's own LauncherSetting screen,
        // while OverviewExtrasTest shows that a long press, or style "2", opens the system
        // Settings.
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.onBackPressed();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        // Centre of the workspace: the two point sets put two fingers 400 px apart and then 100 px
        // apart around it, a pinch inward that must reopen the overview.
        float cx = launcher.mWorkspace.getWidth() / 2f;
        float cy = launcher.mWorkspace.getHeight() / 2f;
        DesktopExtrasTest.gesture(launcher, new float[][] {{cx - 200, cy}, {cx + 200, cy}}, new float[][] {{cx - 50, cy}, {cx + 50, cy}});
        assertTrue(launcher.mWorkspace.isInOverviewMode());
        launcher.onBackPressed();

        // The extra page is still there after a restart, so it was stored and not only shown.
        launcher = BuiltInWidgetsTest.restart();
        assertEquals(pages + 1, launcher.mWorkspace.getPageCount());
        launcher.mWorkspace.getPageAt(0).performLongClick();
        // In the overview, a click on a page both leaves the overview and moves to that page, so
        // the next page becomes 1.
        launcher.mWorkspace.getPageAt(1).performClick();
        assertFalse(launcher.mWorkspace.isInOverviewMode());
        assertEquals(1, launcher.mWorkspace.getNextPage());
    }

    /** The add panel's tile whose title starts with the text. */
    static View tile(Launcher launcher, String title) {
        // Tiles are the direct children of the panel's first child, and the first one whose title
        // starts with the text wins. A missing tile fails the test with an AssertionError instead
        // of returning null.
        ViewGroup tiles = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.widget_tile_title);
            if (text.getText().toString().startsWith(title)) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static void tapTile(Launcher launcher, int title) {
        // Because of the appended space, the tile's title must continue past the resource string
        // after a space. A title that only starts with the same letters, such as a longer word, is
        // not matched.
        tile(launcher, launcher.getString(title) + " ").performClick();
    }

    @Test
    public void builtInWidgetsAreAddedFromThePanelAtTheFirstFreePlaceThroughTheirChoosers() {
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, launcher.mEditModePagedView.getVisibility());

        // Each built-in tile is placed at the first free cell of page 0 once both loopers are
        // drained. Boost takes column 0, row 0, and the four-cell-wide cleaner then lands at
        // column 0 of row 1 instead of beside it in row 0.
        tapTile(launcher, R.string.boost);
        LauncherTest.idle();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 0) instanceof ClearViewIconCircle);
        tapTile(launcher, R.string.cleaner_widget);
        LauncherTest.idle();
        View cleaner = BuiltInWidgetsTest.widgetAt(launcher, 0, 1);
        assertTrue(cleaner instanceof CleanerWidgetView);
        assertEquals(4, ((CellLayout.LayoutParams) cleaner.getLayoutParams()).cellHSpan);

        tapTile(launcher, R.string.search_widget);
        // The search tile does not add a widget at once. It starts a style chooser, and the id in
        // its appWidgetId extra equals the provider's next new item id, which the placed widget
        // then carries.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        int id = chooser.getIntExtra("appWidgetId", -1);
        assertEquals(LauncherAppState.getLauncherProvider().getNextNewItemId(), id);
        // The chooser activity is built from the very intent the launcher started, so it receives
        // the same extras. Picking the enhanced style is what completes the add.
        SelectSearchStyleActivity select = Robolectric.buildActivity(SelectSearchStyleActivity.class, chooser).setup().get();
        select.findViewById(R.id.enhanced_search_style).performClick();
        LauncherTest.idle();
        View search = BuiltInWidgetsTest.widgetAt(launcher, 0, 2);
        assertTrue(search instanceof SearchWidgetView);
        assertEquals(id, ((ItemInfo) search.getTag()).id);

        launcher = BuiltInWidgetsTest.restart();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 0) instanceof ClearViewIconCircle);
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 1) instanceof CleanerWidgetView);
        // After the restart the search widget at column 0, row 2 shows its search_button_hint
        // view.
        assertEquals(View.VISIBLE, BuiltInWidgetsTest.widgetAt(launcher, 0, 2).findViewById(R.id.search_button_hint).getVisibility());
    }

    @Test
    public void aBuiltInWidgetsChooserLeftWithBackLeavesNothingWaitingForALaterClockSave() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        idleFor(500);
        // Each of these tiles opens a chooser activity. Backing out of it must cancel the add, so
        // a clock setting saved afterwards through ClockSettingActivity.start must not place
        // anything at cell 0,0.
        for (int title : new int[] {R.string.frame_widget_title, R.string.free_style_widget, R.string.search_widget,
                R.string.analog_clock_widget}) {
            tapTile(launcher, title);
            Intent chooser = shadowOf(launcher).getNextStartedActivity();
            // The chooser's class is loaded from the component name in the started intent, so each
            // tile's own activity is built with that intent and then backed out of.
            Class<? extends Activity> type = Class.forName(chooser.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, chooser).setup().get().onBackPressed();
            ClockSettingActivity.start(launcher, 102, false);
            Robolectric.buildActivity(ClockSettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup()
                    .get().findViewById(R.id.clock_save).performClick();
            LauncherTest.idle();
            // An empty cell 0,0 after the unrelated save shows that the back press left no add
            // waiting to be finished.
            assertNull(BuiltInWidgetsTest.widgetAt(launcher, 0, 0));
        }
    }

    @Test
    public void theHomePageIsKeptAndTheHomeButtonReturnsThere() {
        // Without the search page left of the first one, which a new install has.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_allow_swipe_left", false).commit();
        // The controller is kept, not just the activity, so newIntent can deliver a second home
        // intent later, as pressing Home on a running launcher does.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = controller.get();
        LauncherTest.idle();
        // An empty page is added and shown, so the current page 1 differs from page 0.
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        launcher.mWorkspace.setCurrentPage(1);
        launcher.mWorkspace.getPageAt(1).performLongClick();
        // The home label is hidden on a page that is not home. Clicking overview_home marks the
        // current page 1 as home and shows the label.
        assertEquals(View.GONE, launcher.mOverviewPanel.findViewById(R.id.overview_home_label).getVisibility());
        launcher.mOverviewPanel.findViewById(R.id.overview_home).performClick();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.findViewById(R.id.overview_home_label).getVisibility());
        // Clicking page 0 leaves the overview on page 0. The home intent delivered next must then
        // move back to page 1, the page marked as home.
        launcher.mWorkspace.getPageAt(0).performClick();
        assertEquals(0, launcher.mWorkspace.getNextPage());
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, launcher.mWorkspace.getNextPage());

        launcher = BuiltInWidgetsTest.restart();
        // The home choice survives a restart: page 1 is both the default page and the page shown.
        assertEquals(1, launcher.mWorkspace.getDefaultPage());
        assertEquals(1, launcher.mWorkspace.getCurrentPage());
    }

    /**
     * Sends a down, a single move and an up at the same y, within 20 ms, so the whole dx arrives
     * in one step. The obtain arguments are downTime, eventTime, action, x, y and metaState.
     */
    private static void drag(DragLayer layer, float x, float y, float dx) {
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void aWidgetsFrameChangesItsSpanWithinItsLimitsAndTheSpanIsSaved() {
        Launcher launcher = LauncherTest.startHome();
        // The 2x1 item is written at 0,0 and the launcher restarted, so the widget view tested
        // below is the one the reload creates.
        BuiltInWidgetsTest.insertWidget(launcher, 8093, 0, 0, 2, 1);
        launcher = BuiltInWidgetsTest.restart();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View clock = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        DragLayer layer = launcher.getDragLayer();
        layer.addResizeFrame((LauncherKKWidgetHostView) clock, page);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper has run, the resize frame is the drag layer's last child.
        View frame = layer.getChildAt(layer.getChildCount() - 1);
        // Width of one cell in px. The drags below move five cells, more than the widget has room
        // for, so the frame must clamp them.
        float cell = page.getWidth() / (float) page.getCountX();

        // Dragging the right edge five cells to the right stops at the page edge. On a 4-column
        // page, for example, a 2-wide widget at column 0 grows to span 4, not 7.
        drag(layer, frame.getRight(), frame.getTop() + frame.getHeight() / 2f, cell * 5);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) clock.getLayoutParams();
        assertEquals(page.getCountX(), lp.cellHSpan);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging the left edge right then shrinks the widget from the left until it stops at
        // span 2. The right edge stays at the page edge, so cellX ends at countX - 2.
        drag(layer, frame.getLeft(), frame.getTop() + frame.getHeight() / 2f, cell * 5);
        assertEquals(page.getCountX() - 2, lp.cellX);
        assertEquals(2, lp.cellHSpan);
        // Both loopers are drained so that the new cell and span are written before the restart.
        LauncherTest.idle();

        launcher = BuiltInWidgetsTest.restart();
        View saved = BuiltInWidgetsTest.widgetAt(launcher, page.getCountX() - 2, 0);
        assertEquals(2, ((ItemInfo) saved.getTag()).spanX);
        // Cell 0,0 is empty after the restart, so the new position was stored along with the span.
        assertNull(BuiltInWidgetsTest.widgetAt(launcher, 0, 0));
    }

    @Test
    public void resizingStaysWithinTheMinimumSpanThePageAndTheFreeCells() {
        // Each case starts from x 1, y 1, span 2x2; judging by the results, the arguments are
        // edge, cells moved, start cells, minimum spanX and spanY, and column and row counts.
        // RIGHT +5 stops at the fourth column, giving span 3. LEFT +3 shrinks only to the minimum
        // span 1, so x becomes 2. LEFT -4 stops at x 0, giving span 3. TOP +2 leaves spanY 1 at y
        // 2. BOTTOM -1 changes nothing, because spanY is already at its minimum of 2.
        int[] start = {1, 1, 2, 2};
        assertArrayEquals(new int[] {1, 1, 3, 2}, WidgetResizeFrame.resize(WidgetResizeFrame.RIGHT, 5, start, 1, 1, 4, 5));
        assertArrayEquals(new int[] {2, 1, 1, 2}, WidgetResizeFrame.resize(WidgetResizeFrame.LEFT, 3, start, 1, 1, 4, 5));
        assertArrayEquals(new int[] {0, 1, 3, 2}, WidgetResizeFrame.resize(WidgetResizeFrame.LEFT, -4, start, 1, 1, 4, 5));
        assertArrayEquals(new int[] {1, 2, 2, 1}, WidgetResizeFrame.resize(WidgetResizeFrame.TOP, 2, start, 1, 1, 4, 5));
        assertArrayEquals(new int[] {1, 1, 2, 2}, WidgetResizeFrame.resize(WidgetResizeFrame.BOTTOM, -1, start, 2, 2, 4, 5));

        Launcher launcher = LauncherTest.startHome();
        BuiltInWidgetsTest.insertWidget(launcher, 8092, 2, 0, 1, 1);
        BuiltInWidgetsTest.insertWidget(launcher, 8093, 0, 0, 2, 1);
        launcher = BuiltInWidgetsTest.restart();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View clock = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        // The 1x1 item at column 2 blocks the 2x1 item at 0,0 from growing to three cells, so
        // resizeItem returns false and keeps span 2. Growing down to 2x2 is accepted: cell 1,1
        // becomes occupied and row 2 stays free.
        assertFalse(page.resizeItem(clock, 0, 0, 3, 1));
        assertEquals(2, ((CellLayout.LayoutParams) clock.getLayoutParams()).cellHSpan);
        assertTrue(page.resizeItem(clock, 0, 0, 2, 2));
        assertTrue(page.isOccupied(1, 1));
        assertFalse(page.isOccupied(1, 2));
    }

    @Test
    public void aSystemWidgetFromThePanelIsBoundConfiguredAndKeptAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Provider");
        provider.configure = new ComponentName("com.example.weather", "com.example.weather.Configure");
        provider.minWidth = 10;
        provider.minHeight = 10;
        provider.initialLayout = android.R.layout.simple_list_item_1;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.example.weather";
        provider.providerInfo.name = "com.example.weather.Provider";
        provider.providerInfo.nonLocalizedLabel = "Forecast";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "com.example.weather";
        shadowOf(widgets).addInstalledProvider(provider);
        // With binding not allowed, the launcher has to ask for the id through
        // ACTION_APPWIDGET_BIND instead of binding it itself.
        shadowOf(widgets).setAllowedToBindAppWidgets(false);
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        idleFor(500);
        tile(launcher, "Forecast").performClick();

        Intent bind = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        int id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Binding the id in the shadow and returning RESULT_OK lets the launcher go on to the
        // provider's configure activity.
        shadowOf(widgets).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_OK, null);
        Intent configure = shadowOf(launcher).getNextStartedActivity();
        assertEquals(provider.configure, configure.getComponent());
        // A RESULT_OK from the configure activity places the widget at 0,0, and a resize frame is
        // added for it as the drag layer's last child.
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, null);
        LauncherTest.idle();
        assertTrue(BuiltInWidgetsTest.widgetAt(launcher, 0, 0) instanceof AppWidgetHostView);
        DragLayer layer = launcher.getDragLayer();
        assertTrue(layer.getChildAt(layer.getChildCount() - 1) instanceof WidgetResizeFrame);

        launcher = BuiltInWidgetsTest.restart();
        View widget = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        assertTrue(widget instanceof AppWidgetHostView);
        // The restored view carries the same widget id, so the bound id was stored with the item.
        assertEquals(id, ((AppWidgetHostView) widget).getAppWidgetId());
    }

    @Test
    public void aShortcutFromThePanelComesFromItsAppIsKeptAfterARestartAndLeavesNoAddPending() {
        ComponentName maker = new ComponentName("com.example.dialer", "com.example.dialer.DirectCall");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = maker.getPackageName();
        activity.name = maker.getClassName();
        activity.nonLocalizedLabel = "Direct call";
        activity.exported = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = maker.getPackageName();
        // An exported activity with an ACTION_CREATE_SHORTCUT filter is what the add panel lists,
        // under its label.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(maker, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        idleFor(500);
        tile(launcher, "Direct call").performClick();

        Intent create = shadowOf(launcher).getNextStartedActivity();
        assertEquals(maker, create.getComponent());
        Intent call = new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:555"));
        // The result carries the shortcut intent and its name, and the name becomes the icon's
        // text at 0,0.
        shadowOf(launcher).receiveResult(create, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, call).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom"));
        LauncherTest.idle();
        assertEquals("Call Mom", ((TextView) BuiltInWidgetsTest.widgetAt(launcher, 0, 0)).getText().toString());
        // All apps is opened and a screen-off broadcast sent, after which all apps must no longer
        // be visible.
        launcher.showAllApps(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LauncherTest.idle();
        assertFalse(launcher.isAllAppsVisible());

        launcher = BuiltInWidgetsTest.restart();
        View shortcut = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        assertEquals("Call Mom", ((TextView) shortcut).getText().toString());
        // After the restart the stored shortcut keeps the tel: data of the intent returned by the
        // app.
        assertEquals(call.getData(), ((ShortcutInfo) shortcut.getTag()).intent.getData());
    }

    @Test
    public void aDroppedWidgetGetsItsFrameAtOnceWhenNoPageMoves() {
        Launcher launcher = LauncherTest.startHome();
        BuiltInWidgetsTest.insertWidget(launcher, 8093, 0, 0, 2, 1);
        launcher = BuiltInWidgetsTest.restart();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        LauncherKKWidgetHostView clock = (LauncherKKWidgetHostView) BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        DragLayer layer = launcher.getDragLayer();
        // run() is called on the test thread with no looper idled. With no page scroll pending,
        // the frame must already be added when it returns.
        new DelayedResizeFrameRunnable(launcher.mWorkspace, () -> layer.addResizeFrame(clock, page)).run();
        assertTrue(layer.getChildAt(layer.getChildCount() - 1) instanceof WidgetResizeFrame);
    }
}
