package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.EditText;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
