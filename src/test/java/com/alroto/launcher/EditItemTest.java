package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ListView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.gesture.AppChooserActivity;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icon and name editing of home-screen items, and item swipe gestures (issue 16). */
@RunWith(RobolectricTestRunner.class)
public class EditItemTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Starts the launcher with the app saved on the first page at cell (1, 1). */
    private Launcher startWithDesktopApp(ComponentName cn, String title) {
        Launcher first = LauncherTest.startHome();
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, title);
        values.put(Favorites.INTENT, AppInfo.makeLaunchIntent(cn).toUri(0));
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_APPLICATION);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        values.put(Favorites.SCREEN, first.mWorkspace.getScreenIdForPageIndex(0));
        values.put(Favorites.CELLX, 1);
        values.put(Favorites.CELLY, 1);
        values.put(Favorites.SPANX, 1);
        values.put(Favorites.SPANY, 1);
        mApp.getContentResolver().insert(Favorites.CONTENT_URI, values);
        return restart();
    }

    private static Launcher restart() {
        LauncherAppState.getInstance().onTerminate();
        return LauncherTest.startHome();
    }

    private static BubbleTextView desktopIcon(Launcher launcher) {
        return (BubbleTextView) ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(1, 1);
    }

    private Cursor favorite(long id) {
        Cursor c = mApp.getContentResolver().query(Favorites.CONTENT_URI, null, Favorites._ID + "=?",
                new String[] {String.valueOf(id)}, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void renamingAnIconShowsTheNameAndKeepsItAfterRestart() {
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = startWithDesktopApp(mail, "Mail");
        BubbleTextView icon = desktopIcon(launcher);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();

        EditItemInfo editor = launcher.createEditItemInfo(icon, Launcher.State.WORKSPACE);
        editor.showEditIconDialog(info);
        android.app.Dialog dialog = editor.mMaterialDialog.getDialog();
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Post");
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        assertEquals("Post", icon.getText().toString());
        Cursor c = favorite(info.id);
        assertEquals("Post", c.getString(c.getColumnIndexOrThrow(Favorites.TITLE)));
        c.close();
        assertEquals(null, launcher.getEditItemInfo());
        assertEquals("Post", desktopIcon(restart()).getText().toString());
    }

    private static AppInfo drawerApp(Launcher launcher, ComponentName cn) {
        for (Object app : ((LauncherApplication) launcher.getApplication()).getAllApps()) {
            if (((AppInfo) app).componentName.equals(cn)) {
                return (AppInfo) app;
            }
        }
        return null;
    }

    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anAppDroppedOnEditFromTheDrawerTakesAnIconPackIconAndNameThatStayAfterRestart() {
        ComponentName maps = HomeScreenItemsTest.installApp("com.example.edit.maps", "Maps");
        Launcher launcher = LauncherTest.startHome();
        AppInfo app = drawerApp(launcher, maps);
        EditDropTarget edit = (EditDropTarget) launcher.findViewById(R.id.edit_target_text);
        edit.onDragStart(launcher.mAppsCustomizeContent, app.makeShortcut());
        assertTrue(edit.isDropEnabled());
        assertEquals(android.view.View.VISIBLE, ((android.view.View) edit.getParent()).getVisibility());
        DropTarget.DragObject drop = new DropTarget.DragObject();
        drop.dragInfo = app.makeShortcut();
        drop.dragSource = launcher.mAppsCustomizeContent;
        assertFalse(edit.acceptDrop(drop));

        android.app.Dialog dialog = launcher.getEditItemInfo().mMaterialDialog.getDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.info_edit_text)).setText("Atlas");
        dialog.findViewById(R.id.info_icon).performClick();
        launcher.onActivityResult(16, android.app.Activity.RESULT_OK,
                new Intent().putExtra("package_icon", png(Color.GREEN)));
        LauncherTest.idle();
        dialog = launcher.getEditItemInfo().mMaterialDialog.getDialog();
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        LauncherTest.idle();

        assertEquals("Atlas", app.title.toString());
        assertEquals(Color.GREEN, app.iconBitmap.getPixel(4, 4));
        launcher = restart();
        app = drawerApp(launcher, maps);
        assertEquals("Atlas", app.title.toString());
        assertEquals(Color.GREEN, app.iconBitmap.getPixel(4, 4));
    }

    /** Sends one finger from a point of the drag layer up or down by dy, in steps, as Android would. */
    private static void swipe(Launcher launcher, int[] from, int dy) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, from[0],
                    from[1] + dy * Math.min(step, 4) / 4, 0);
            launcher.mDragLayer.dispatchTouchEvent(ev);
            ev.recycle();
        }
        LauncherTest.idle();
    }

    @Test
    public void aSwipeUpChosenInTheItemGestureDialogRunsWhenTheDockItemIsSwipedUp() {
        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        CellLayout dock = launcher.getHotseat().getLayout();
        ItemInfo info = (ItemInfo) dock.getShortcutsAndWidgets().getChildAt(0, 0).getTag();
        launcher.dockGesturesInfo = new DockGesturesInfo(launcher, info);
        launcher.dockGesturesInfo.showDockGesturesDialog();
        launcher.dockGesturesInfo.dockSwipeUpSpinner.performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        AppChooserActivity activity = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup().get();
        ListView actions = (ListView) activity.findViewById(R.id.functions_list);
        // Row 4: none, hidden apps, cover widget, app drawer, system settings.
        actions.performItemClick(null, 4, actions.getAdapter().getItemId(4));
        assertEquals("System settings", launcher.dockGesturesInfo.dockSwipeUpSpinner.getText().toString());
        launcher.dockGesturesInfo.mAlertDialog.getDialog().findViewById(R.id.material_dialog_positive).performClick();
        assertNull(launcher.dockGesturesInfo);

        int[] center = DragAndDropTest.cellCenter(launcher, dock, 0, 0);
        swipe(launcher, center, dock.getHeight());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        swipe(launcher, center, -dock.getHeight());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
