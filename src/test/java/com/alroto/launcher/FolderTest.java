/*
 * Checks home screen folders under Robolectric: opening and closing, renaming, reordering,
 * dragging items out, collapsing to one item, the folder grid setting and the icon preview style.
 * Each test builds its home through homeWithFolder, which installs apps, starts the launcher and
 * drags apps onto cell (0, 0) of page 0 to form a folder. open taps that icon, and settle lets the
 * main looper and the model catch up. Results are checked on the views and also in the saved rows,
 * which row reads back from the favorites provider. Tests that change settings call onTerminate
 * before building the home again, so the checks run on a fresh launcher.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /** The home screen with a folder at (0, 0) of page 0 holding `count` apps, dropped in one by one. */
    private static Launcher homeWithFolder(int count) {
        // Installs four apps beyond count. The drags below rely on row 0 of page 0 then holding
        // app views from (0, 0) up to (count - 1, 0).
        for (int i = 0; i < 4 + count; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTest.startHome();
        CellLayout page = page(launcher);
        // Gets the screen point at the centre of cell (0, 0). Each app at (x, 0), for x from 1 to
        // count - 1, is dropped there. The first drop makes a folder of two and each later drop
        // adds one, so count 3 ends as a folder of three.
        int[] folderCell = DragAndDropTest.cellCenter(launcher, page, 0, 0);
        for (int x = 1; x < count; x++) {
            DragAndDropTest.drag(launcher, page.getShortcutsAndWidgets().getChildAt(x, 0), folderCell[0], folderCell[1]);
        }
        return launcher;
    }

    private static CellLayout page(Launcher launcher) {
        // Gets page 0 of the workspace. The cast requires that page to be a CellLayout.
        return (CellLayout) launcher.mWorkspace.getPageAt(0);
    }

    private static FolderIcon folderIcon(Launcher launcher) {
        // Returns the view at cell (0, 0), which homeWithFolder has turned into a folder icon. The
        // cast throws if no folder was formed there.
        return (FolderIcon) page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
    }

    private static Folder open(Launcher launcher) {
        FolderIcon icon = folderIcon(launcher);
        // A tap opens the folder. Once settled, the open folder is reached through the icon's
        // mFolder field.
        icon.performClick();
        settle();
        return icon.mFolder;
    }

    /** Lets animations and alarms finish, and the model save. */
    private static void settle() {
        // Moves the main looper clock on one second so that delayed work runs, then hands the
        // remaining work to LauncherTest.idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherTest.idle();
    }

    /** The saved container, cellX, cellY and title of an item, or null once it is deleted. */
    private static Object[] row(ItemInfo info) {
        // Queries the URI for this one id. An empty cursor means the row was deleted, and row
        // returns null for it. Index 0 holds the container as a long, indexes 1 and 2 hold the
        // cells as ints and index 3 holds the title, which is how the tests compare them.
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
            // Closes the cursor in finally, so it is released even when getColumnIndexOrThrow
            // throws on a missing column.
            c.close();
        }
    }

    @Test
    public void tappingAFolderOpensItWithAHintTheFirstTimeAndBackClosesIt() {
        // Opening must attach the folder to the drag layer, set mState to 2, lay out both apps in
        // its grid and hide the icon while the folder is open.
        Launcher launcher = homeWithFolder(2);
        FolderIcon icon = folderIcon(launcher);

        Folder folder = open(launcher);
        assertSame(launcher.mDragLayer, folder.getParent());
        assertEquals(2, folder.mState);
        assertEquals(2, folder.mContent.getShortcutsAndWidgets().getChildCount());
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // The first opening also shows a hint view. Its dismiss button removes the hint from the
        // view tree.
        View hint = launcher.findViewById(R.id.folder_cling);
        assertNotNull(hint);
        hint.findViewById(R.id.folder_cling_dismiss).performClick();
        assertNull(launcher.findViewById(R.id.folder_cling));

        // Back closes the folder. After settle the folder is detached, mState is 0 again and the
        // icon shows.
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

        // Focus, then text, then the done action, in the order a keyboard gives them. settle lets
        // the save reach the database before row reads the title at index 3, and the icon's name
        // label must show the same text.
        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("Games");
        folder.mFolderName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();

        assertEquals("Games", row(folder.mInfo)[3]);
        assertEquals("Games", ((TextView) folderIcon(launcher).findViewById(R.id.folder_icon_name)).getText().toString());
    }

    @Test
    public void holdingAnItemOverAnotherCellReordersTheFolderAndSavesTheOrder() {
        // With three apps, the folder grid is expected to hold them at (0, 0), (1, 0) and (2, 0).
        Launcher launcher = homeWithFolder(3);
        Folder folder = open(launcher);
        View first = folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0);
        View second = folder.mContent.getShortcutsAndWidgets().getChildAt(1, 0);

        // Dropping the first item on the last cell shifts the others back by one: the second item
        // moves to (0, 0) and the first ends at (2, 0). The saved rows must follow this, and the
        // first item's container must still be the folder's id.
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
        // The item's tag is taken before the drag, because the view's place changes afterwards.
        ShortcutInfo item = (ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0).getTag();

        // After the drop on cell (3, 0) of the page, the item's row must show the desktop
        // container and cellX 3. The folder must close, and its two remaining items must fill (0,
        // 0) and (1, 0), leaving (2, 0) empty.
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
        // With two items, dragging one out leaves one item behind.
        View leaving = folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0);
        ShortcutInfo staying = (ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(1, 0).getTag();

        int[] target = DragAndDropTest.cellCenter(launcher, page(launcher), 3, 0);
        DragAndDropTest.drag(launcher, leaving, target[0], target[1]);
        settle();

        // The folder icon at (0, 0) must give way to a plain BubbleTextView for the item that
        // stays. The folder's row must be deleted, and the staying item must be saved on the
        // desktop at cellX 0.
        View atFolderCell = page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        assertTrue(atFolderCell instanceof BubbleTextView);
        assertSame(staying, atFolderCell.getTag());
        assertNull(row(folder.mInfo));
        assertEquals((long) Favorites.CONTAINER_DESKTOP, row(staying)[0]);
        assertEquals(0, row(staying)[1]);
    }

    @Test
    public void theFolderGridChosenInSettingsShowsInItsRowAndShapesAnOpenFolderAfterTheRestart() {
        // A 5 x 5 desktop grid is set first, and the folder grid row is expected to show that size
        // as its summary before any choice is made.
        SettingData.setDesktopGridRow(RuntimeEnvironment.getApplication(), 5);
        SettingData.setDesktopGridColumn(RuntimeEnvironment.getApplication(), 5);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        Preference row = setting.findPreference("pref_max_folder_grid_size");
        assertEquals("5 x 5", row.getSummary());
        // Clicking the row opens a dialog with two number pickers. Setting both to 2 and
        // confirming turns the summary into 2 x 2.
        row.performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(2);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(2);
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals("2 x 2", row.getSummary());
        // Ends the app state, so the home built next is a new launcher.
        LauncherAppState.getInstance().onTerminate();

        // A folder of five on a 2 x 2 folder grid gets two columns and ceil(5 / 2) = 3 rows, so
        // the rows grow past the chosen count to fit every item.
        Folder folder = open(homeWithFolder(5));
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        assertEquals(2, folder.mContent.getCountX());
        assertEquals(3, folder.mContent.getCountY());
        // Two of the three rows show, each at full height; the third scrolls.
        int rowHeight = grid.cellHeightPx + grid.iconSizePx / 4;
        // Each row's height adds a quarter of the icon size to the cell height. With cellHeightPx
        // 100 and iconSizePx 48, rowHeight is 112, so the scroll view is 224 tall while the
        // content is 336 tall.
        assertEquals(2 * rowHeight, folder.findViewById(R.id.scroll_view).getLayoutParams().height);
        assertEquals(rowHeight, folder.mContent.getCellHeight());
        assertEquals(3 * rowHeight, folder.mContent.getHeight());
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which pixel reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theIconPreviewsTheFolderInTheChosenStyleOnThePictureOfTheCustomStyle() throws Exception {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ListPreference style = (ListPreference) setting.findPreference("pref_folder_preview");
        // Choosing style 6 starts a picker for a result. The test answers it with the file URI of
        // a red PNG written to the cache directory.
        choose(style, "6");
        Intent picker = shadowOf(setting).getNextStartedActivityForResult().intent;
        File picture = new File(setting.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(EditItemTest.png(Color.RED));
        }
        shadowOf(setting).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Ends the app state, so the next launcher starts with the saved style and picture.
        LauncherAppState.getInstance().onTerminate();

        FolderIcon icon = folderIcon(homeWithFolder(3));
        // Every folder item gets a plain blue icon, so item cells can be told from the red picture
        // by colour alone.
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        for (Object item : icon.mInfo.contents) {
            ((ShortcutInfo) item).setIcon(blue);
        }
        View preview = icon.findViewById(R.id.preview_background);
        // Custom: the picture, under a 2 x 2 grid whose first cell holds the point at 0.28.
        assertEquals(Color.RED, pixel(icon, preview, 0.03f, 0.03f));
        assertEquals(Color.BLUE, pixel(icon, preview, 0.28f, 0.28f));
        assertEquals(Color.RED, pixel(icon, preview, 0.5f, 0.5f));

        // choose stores the new style, and pixel draws the icon afresh on each call, so the same
        // icon is checked again without a restart.
        choose(style, "5");
        // Line, on the same icon: three in the middle row and none above.
        assertEquals(Color.RED, pixel(icon, preview, 0.28f, 0.28f));
        assertEquals(Color.BLUE, pixel(icon, preview, 0.5f, 0.5f));
    }

    /** Picks a value in a list setting, as its dialog does. */
    private static void choose(ListPreference pref, String value) {
        // The listener can refuse the change. Only when it returns true is the value stored, as
        // the list's dialog does.
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setValue(value);
        }
    }

    /** The colour the folder icon shows at that share of its preview. */
    private static int pixel(FolderIcon icon, View preview, float x, float y) {
        // Draws the whole icon into a bitmap of its own size, then turns the share into pixels
        // offset by the preview's left and top. For example, with a preview left of 10, a width of
        // 80 and x of 0.5, the column is 10 + 40 = 50.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(preview.getLeft() + (int) (x * preview.getWidth()), preview.getTop() + (int) (y * preview.getHeight()));
    }
}
