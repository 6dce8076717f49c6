package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /** The home screen with a folder at (0, 0) of page 0 holding `count` apps, dropped in one by one. */
    private static Launcher homeWithFolder(int count) {
        for (int i = 0; i < 4 + count; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTest.startHome();
        CellLayout page = page(launcher);
        int[] folderCell = DragAndDropTest.cellCenter(launcher, page, 0, 0);
        for (int x = 1; x < count; x++) {
            DragAndDropTest.drag(launcher, page.getShortcutsAndWidgets().getChildAt(x, 0), folderCell[0], folderCell[1]);
        }
        return launcher;
    }

    private static CellLayout page(Launcher launcher) {
        return (CellLayout) launcher.mWorkspace.getPageAt(0);
    }

    private static FolderIcon folderIcon(Launcher launcher) {
        return (FolderIcon) page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
    }

    private static Folder open(Launcher launcher) {
        FolderIcon icon = folderIcon(launcher);
        icon.performClick();
        settle();
        return icon.mFolder;
    }

    /** Lets animations and alarms finish, and the model save. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherTest.idle();
    }

    /** The saved container, cellX, cellY and title of an item, or null once it is deleted. */
    private static Object[] row(ItemInfo info) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Favorites.getContentUri(info.id),
                null, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new Object[] {c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER)),
                    c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX)), c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY)),
                    c.getString(c.getColumnIndexOrThrow(Favorites.TITLE))};
        } finally {
            c.close();
        }
    }

    @Test
    public void tappingAFolderOpensItWithAHintTheFirstTimeAndBackClosesIt() {
        Launcher launcher = homeWithFolder(2);
        FolderIcon icon = folderIcon(launcher);

        Folder folder = open(launcher);
        assertSame(launcher.mDragLayer, folder.getParent());
        assertEquals(2, folder.mState);
        assertEquals(2, folder.mContent.getShortcutsAndWidgets().getChildCount());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        View hint = launcher.findViewById(R.id.folder_cling);
        assertNotNull(hint);
        hint.findViewById(R.id.folder_cling_dismiss).performClick();
        assertNull(launcher.findViewById(R.id.folder_cling));

        launcher.onBackPressed();
        settle();
        assertNull(folder.getParent());
        assertEquals(0, folder.mState);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void aRenamedFolderIsSavedAndShowsItsNameOnTheIcon() {
        Launcher launcher = homeWithFolder(2);
        Folder folder = open(launcher);

        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("Games");
        folder.mFolderName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();

        assertEquals("Games", row(folder.mInfo)[3]);
        assertEquals("Games", ((TextView) folderIcon(launcher).findViewById(R.id.folder_icon_name)).getText().toString());
    }

    @Test
    public void holdingAnItemOverAnotherCellReordersTheFolderAndSavesTheOrder() {
        Launcher launcher = homeWithFolder(3);
        Folder folder = open(launcher);
        View first = folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0);
        View second = folder.mContent.getShortcutsAndWidgets().getChildAt(1, 0);

        int[] last = DragAndDropTest.cellCenter(launcher, folder.mContent, 2, 0);
        DragAndDropTest.drag(launcher, first, last[0], last[1]);
        settle();

        assertSame(second, folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0));
        assertSame(first, folder.mContent.getShortcutsAndWidgets().getChildAt(2, 0));
        assertEquals(folder.mInfo.id, row((ItemInfo) first.getTag())[0]);
        assertEquals(2, row((ItemInfo) first.getTag())[1]);
        assertEquals(0, row((ItemInfo) second.getTag())[1]);
    }

    @Test
    public void anItemDraggedOutLandsOnTheHomeScreenAndTheFolderCloses() {
        Launcher launcher = homeWithFolder(3);
        Folder folder = open(launcher);
        ShortcutInfo item = (ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0).getTag();

        int[] target = DragAndDropTest.cellCenter(launcher, page(launcher), 3, 0);
        DragAndDropTest.drag(launcher, folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0), target[0], target[1]);
        settle();

        assertSame(item, page(launcher).getShortcutsAndWidgets().getChildAt(3, 0).getTag());
        assertEquals((long) Favorites.CONTAINER_DESKTOP, row(item)[0]);
        assertEquals(3, row(item)[1]);
        assertNull(folder.getParent());
        assertEquals(2, folder.mInfo.contents.size());
        assertNotNull(folder.mContent.getShortcutsAndWidgets().getChildAt(1, 0));
        assertNull(folder.mContent.getShortcutsAndWidgets().getChildAt(2, 0));
    }

    @Test
    public void aFolderLeftWithOneItemBecomesThatItem() {
        Launcher launcher = homeWithFolder(2);
        Folder folder = open(launcher);
        View leaving = folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0);
        ShortcutInfo staying = (ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(1, 0).getTag();

        int[] target = DragAndDropTest.cellCenter(launcher, page(launcher), 3, 0);
        DragAndDropTest.drag(launcher, leaving, target[0], target[1]);
        settle();

        View atFolderCell = page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        assertTrue(atFolderCell instanceof BubbleTextView);
        assertSame(staying, atFolderCell.getTag());
        assertNull(row(folder.mInfo));
        assertEquals((long) Favorites.CONTAINER_DESKTOP, row(staying)[0]);
        assertEquals(0, row(staying)[1]);
    }
}
