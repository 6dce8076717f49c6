/*
 * Drives touch-based drags through the launcher's drag layer under Robolectric and checks two
 * things after each drop: which views sit in which cells, and what the favorites content provider
 * stored for the moved items. drag replays a whole gesture, cellCenter turns a cell of a layout
 * into a drag layer point to aim at, and row reads back an item's saved container and cell. The
 * tests cover moving an icon within a page and into the dock across a restart, dropping a wide
 * widget in place, making a folder, removing an item, pushing icons aside or falling back to a
 * free cell, and closing a dock column.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DragAndDropTest {
    /** Long-presses the view and drags it, in steps, to a point of the drag layer, then lets go there. */
    static void drag(Launcher launcher, View view, int toX, int toY) {
        Rect from = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(view, from);
        // Every event in the gesture shares this down time, so the drag layer sees one continuous
        // touch.
        long time = SystemClock.uptimeMillis();
        touch(launcher, time, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        view.performLongClick();
        // Four moves, each a quarter of the way; from x 100 to x 300 they land at 150, 200, 250
        // and 300. Multiplying before dividing keeps the steps even. Idling 50 ms of the main
        // looper after each move lets delayed work posted during the drag run before the next
        // move.
        for (int i = 1; i <= 4; i++) {
            touch(launcher, time, MotionEvent.ACTION_MOVE, from.centerX() + (toX - from.centerX()) * i / 4,
                    from.centerY() + (toY - from.centerY()) * i / 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The up event lands exactly on the target, whatever the moves truncated.
        touch(launcher, time, MotionEvent.ACTION_UP, toX, toY);
        LauncherTest.idle();
    }

    private static void touch(Launcher launcher, long downTime, int action, int x, int y) {
        // The event time is taken fresh, so it comes after the shared down time; the 0 is the meta
        // state. The event is recycled after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.mDragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The centre of a cell of a layout, in drag layer coordinates. */
    static int[] cellCenter(Launcher launcher, CellLayout layout, int cellX, int cellY) {
        int[] center = new int[2];
        // cellToCenterPoint gives the centre relative to the layout. The layout's offset inside
        // the drag layer is then added: a centre of (60, 80) in a layout at (0, 200) becomes (60,
        // 280).
        layout.cellToCenterPoint(cellX, cellY, center);
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(layout, r);
        return new int[] {r.left + center[0], r.top + center[1]};
    }

    /**
     * Queries the provider row for the item's id and returns {container, cellX, cellY}, or null
     * when no row exists. The container is narrowed from long to int. The cursor is closed in
     * finally, even when the early null return is taken.
     */
    private static int[] row(ItemInfo info) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Favorites.getContentUri(info.id),
                null, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new int[] {(int) c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER)),
                    c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX)), c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY))};
        } finally {
            c.close();
        }
    }

    /**
     * Installs count apps named "App 0" and upward, then starts the home screen so the launcher
     * loads them.
     */
    private static Launcher homeWithApps(int count) {
        for (int i = 0; i < count; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        return LauncherTest.startHome();
    }

    @Test
    public void movingAnIconToAnotherCellAndToTheDockIsSavedAcrossARestart() {
        Launcher launcher = homeWithApps(6);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        CellLayout dock = launcher.getHotseat().getLayout();
        View app5 = page.getShortcutsAndWidgets().getChildAt(0, 0);
        ItemInfo info5 = (ItemInfo) app5.getTag();

        // The drag is checked twice: the view must sit in cell (2, 3), and the stored row must
        // hold the same cell.
        int[] target = cellCenter(launcher, page, 2, 3);
        drag(launcher, app5, target[0], target[1]);
        assertSame(app5, page.getShortcutsAndWidgets().getChildAt(2, 3));
        assertEquals(2, row(info5)[1]);
        assertEquals(3, row(info5)[2]);

        // Dropping on dock column 4 grows the dock to six columns, and the column count is saved
        // in the settings.
        int[] dockPoint = cellCenter(launcher, dock, 4, 0);
        drag(launcher, app5, dockPoint[0], dockPoint[1]);
        assertEquals(6, dock.getCountX());
        assertEquals(Favorites.CONTAINER_HOTSEAT, row(info5)[0]);
        assertEquals(6, SettingData.getDockIconNum(launcher));

        // Terminating the app state and starting home again rebuilds the dock from stored data, so
        // the six columns and the item's place must come from what was saved.
        LauncherAppState.getInstance().onTerminate();
        Launcher restarted = LauncherTest.startHome();
        CellLayout newDock = restarted.getHotseat().getLayout();
        assertEquals(6, newDock.getCountX());
        assertEquals("App 4", ((BubbleTextView) newDock.getShortcutsAndWidgets().getChildAt(info5.cellX, 0))
                .getContentDescription().toString());
    }

    @Test
    public void aWideWidgetLetGoWhereItIsKeepsItsCells() {
        // Inserts a built-in widget at cell (0, 0) spanning two columns and one row, then restarts
        // so the widget is loaded from storage.
        BuiltInWidgetsTest.insertWidget(LauncherTest.startHome(), 8093, 0, 0, 2, 1);
        Launcher launcher = BuiltInWidgetsTest.restart();
        View clock = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(clock, r);
        // The widget's own centre lies near the line between its two cells, so the drop must keep
        // cellX 0 rather than shift the widget over by one.
        drag(launcher, clock, r.centerX(), r.centerY());
        assertEquals(0, row((ItemInfo) clock.getTag())[1]);
    }

    @Test
    public void droppingAnIconOnAnotherMakesAFolderOfBoth() {
        // With seven apps, the page holds app5 at (0, 0) and app6 at (1, 0).
        Launcher launcher = homeWithApps(7);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View app5 = page.getShortcutsAndWidgets().getChildAt(0, 0);
        View app6 = page.getShortcutsAndWidgets().getChildAt(1, 0);

        int[] target = cellCenter(launcher, page, 1, 0);
        drag(launcher, app5, target[0], target[1]);

        View folder = page.getShortcutsAndWidgets().getChildAt(1, 0);
        assertTrue(folder instanceof FolderIcon);
        FolderInfo folderInfo = (FolderInfo) folder.getTag();
        assertEquals(2, folderInfo.contents.size());
        assertNull(page.getShortcutsAndWidgets().getChildAt(0, 0));
        // Both icons now name the folder's id as their container, while the folder itself is saved
        // on the desktop.
        assertEquals(folderInfo.id, row((ItemInfo) app5.getTag())[0]);
        assertEquals(folderInfo.id, row((ItemInfo) app6.getTag())[0]);
        assertEquals(Favorites.CONTAINER_DESKTOP, row(folderInfo)[0]);
    }

    @Test
    public void droppingAnItemOnRemoveTakesItOffTheHomeScreen() {
        Launcher launcher = homeWithApps(6);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View app5 = page.getShortcutsAndWidgets().getChildAt(0, 0);
        Rect remove = new Rect();
        // The remove target's bounds are taken in drag layer coordinates so the drag can be aimed
        // at its centre.
        launcher.mDragLayer.getDescendantRectRelativeToSelf(launcher.findViewById(R.id.delete_target_text), remove);

        drag(launcher, app5, remove.centerX(), remove.centerY());

        assertNull(page.getShortcutsAndWidgets().getChildAt(0, 0));
        // A null row means the item's record was deleted from the provider, not just its view.
        assertNull(row((ItemInfo) app5.getTag()));
    }

    @Test
    public void droppingOnATakenCellMovesTheRowAsideOrFindsTheNearestFreeCell() {
        Launcher launcher = homeWithApps(9);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View app5 = page.getShortcutsAndWidgets().getChildAt(0, 0);
        View app6 = page.getShortcutsAndWidgets().getChildAt(1, 0);
        View app7 = page.getShortcutsAndWidgets().getChildAt(2, 0);
        // Moving app5 down to (0, 2) first frees (0, 0), leaving app6 at (1, 0) and app7 at (2,
        // 0).
        int[] start = cellCenter(launcher, page, 0, 2);
        drag(launcher, app5, start[0], start[1]);

        int[] edge = cellCenter(launcher, page, 1, 0);
        // The drop point is two fifths of a cell left of the centre of (1, 0), near that cell's
        // left edge. app6 is pushed aside into the freed (0, 0), app5 takes (1, 0), and app6's new
        // column is saved.
        drag(launcher, app5, edge[0] - page.getCellWidth() * 2 / 5, edge[1]);
        assertSame(app5, page.getShortcutsAndWidgets().getChildAt(1, 0));
        assertSame(app6, page.getShortcutsAndWidgets().getChildAt(0, 0));
        assertEquals(0, row((ItemInfo) app6.getTag())[1]);

        // Takes the icon in dock cell (0, 0) as the second item to drag.
        View app0 = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0, 0);
        int[] full = cellCenter(launcher, page, 2, 0);
        // This drop lands two fifths of a cell right of the centre of the taken cell (2, 0). This
        // time app7 keeps its place, and the dropped icon goes to (2, 1) instead.
        drag(launcher, app0, full[0] + page.getCellWidth() * 2 / 5, full[1]);
        assertSame(app7, page.getShortcutsAndWidgets().getChildAt(2, 0));
        assertSame(app0, page.getShortcutsAndWidgets().getChildAt(2, 1));
    }

    @Test
    public void draggingAnIconOutOfTheDockClosesItsColumn() {
        Launcher launcher = homeWithApps(5);
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        CellLayout dock = launcher.getHotseat().getLayout();
        View app2 = dock.getShortcutsAndWidgets().getChildAt(2, 0);
        View app3 = dock.getShortcutsAndWidgets().getChildAt(3, 0);

        int[] target = cellCenter(launcher, page, 1, 1);
        // Dragging column 2 out of the dock leaves four columns. app3 slides into column 2, and
        // both that column and the new count are saved.
        drag(launcher, app2, target[0], target[1]);

        assertEquals(4, dock.getCountX());
        assertSame(app3, dock.getShortcutsAndWidgets().getChildAt(2, 0));
        assertEquals(2, row((ItemInfo) app3.getTag())[1]);
        assertEquals(4, SettingData.getDockIconNum(launcher));
    }
}
