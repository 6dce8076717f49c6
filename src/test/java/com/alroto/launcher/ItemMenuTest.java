/*
 * Exercises the long-press menu of home screen items and the menu inside an open folder. It covers
 * which entries each kind of item gets, what app info, edit, remove, gestures and resize do,
 * premium entries that show a dialog until their flag is set, folder sorting and colour, and the
 * game boost and toolbox folders. longPress drops an item on its own centre, so it stays put, and
 * returns the popup's entry list. tap finds an entry by its text, clicks it and settles. Changes
 * meant to last are checked again after BuiltInWidgetsTest.restart, and saved tells whether an
 * item's row still exists.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.advertising.ProFeatureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Long-presses the item and lets go where it is: the item stays and its menu's entries show. */
    private static ViewGroup longPress(Launcher launcher, View item) {
        // Gets the item's rectangle in drag layer coordinates. Dropping at its centre counts as a
        // press with no move.
        Rect r = new Rect();
        launcher.mDragLayer.getDescendantRectRelativeToSelf(item, r);
        DragAndDropTest.drag(launcher, item, r.centerX(), r.centerY());
        // Takes the app's latest popup. Its tracks container holds one child per menu entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
    }

    /**
     * Reads each entry's deep_shortcut label, in order.
     */
    private static ArrayList<String> texts(ViewGroup entries) {
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            texts.add(((TextView) entries.getChildAt(i).findViewById(R.id.deep_shortcut)).getText().toString());
        }
        return texts;
    }

    private static void tap(ViewGroup entries, String text) {
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = entries.getChildAt(i).findViewById(R.id.deep_shortcut);
            if (entry.getText().toString().equals(text)) {
                entry.performClick();
                settle();
                return;
            }
        }
        // A missing entry fails the test here rather than at a later assertion.
        throw new AssertionError("no entry " + text);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LauncherTest.idle();
    }

    private static CellLayout page(Launcher launcher) {
        return (CellLayout) launcher.mWorkspace.getPageAt(0);
    }

    /**
     * Returns true while a row with the item's id exists. The cursor is closed either way.
     */
    private static boolean saved(ItemInfo info) {
        android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Favorites.getContentUri(info.id), null, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Apps enough to fill the dock and start the first page. */
    private static void installApps(int count) {
        for (int i = 0; i < count; i++) {
            // Labels run backwards from Z: app0 is App Z, app1 is App Y, and so on, so name order
            // is the reverse of install order. With seven apps, app5 is App U and app6 is App T.
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + (char) ('Z' - i));
        }
    }

    /** A home screen whose first cell holds a folder of `count` apps. */
    private static Launcher homeWithFolder(int count) {
        // Installs four apps beyond count, then drags the apps at (1, 0) up to (count - 1, 0) onto
        // cell (0, 0), as in FolderTest.
        installApps(4 + count);
        Launcher launcher = LauncherTest.startHome();
        int[] folderCell = DragAndDropTest.cellCenter(launcher, page(launcher), 0, 0);
        for (int x = 1; x < count; x++) {
            DragAndDropTest.drag(launcher, page(launcher).getShortcutsAndWidgets().getChildAt(x, 0), folderCell[0], folderCell[1]);
        }
        return launcher;
    }

    private static Folder openFolder(Launcher launcher) {
        FolderIcon icon = (FolderIcon) page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        icon.performClick();
        settle();
        return icon.mFolder;
    }

    /** Opens the folder's menu and picks its entry. */
    private static void folderMenu(Folder folder, int entry) {
        ((View) folder.mActionMenu.getParent()).performClick();
        settle();
        // The folder menu is a ListPopupWindow, and entry is the position clicked in it. In these
        // tests, 0 leads to adding apps, 1 sorts by name, 2 makes the cover and 3 opens the colour
        // picker.
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(menu.isShowing());
        menu.performItemClick(entry);
        settle();
    }

    /** Unlocks a premium feature: its flag, as ProFeatureManager keeps it once unlocked. */
    private static void unlock(Context context, String key) {
        // commit writes the flag at once. The check then makes sure ProFeatureManager reads it as
        // unlocked before the test goes on.
        context.getSharedPreferences("pro_feature", 0).edit().putBoolean(key, true).commit();
        assertTrue(ProFeatureManager.isUnlocked(context, key));
    }

    private static void assertPremiumDialogShows(Dialog before) {
        // A locked entry must show a new dialog, different from the one that was latest before the
        // tap. It is dismissed, so later dialog checks start from a clear state.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void anAppsMenuShowsItsEntriesAndAppInfoRemoveAndGesturesDoTheirJobs() {
        installApps(6);
        Launcher launcher = LauncherTest.startHome();
        // With six apps, cell (0, 0) of page 0 holds an app.
        View app = page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        ShortcutInfo info = (ShortcutInfo) app.getTag();

        // After the long press, the app stays in its cell and stays visible. An app's menu has six
        // entries, in this order.
        ViewGroup entries = longPress(launcher, app);
        assertSame(app, page(launcher).getShortcutsAndWidgets().getChildAt(0, 0));
        assertEquals(View.VISIBLE, app.getVisibility());
        assertEquals(java.util.Arrays.asList("App info", "Remove", "Uninstall", "Edit", "Share", "Gestures"), texts(entries));
        tap(entries, "App info");
        // App info must open the system details screen for the app's package.
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + info.getPackageName(), details.getDataString());

        tap(longPress(launcher, app), "Edit");
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        assertNotNull(edit.findViewById(R.id.info_edit_text));
        edit.dismiss();

        // While locked, Gestures shows the premium dialog and leaves dockGesturesInfo null. Once
        // unlocked, its dialog shows and dockGesturesInfo holds this item.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(longPress(launcher, app), "Gestures");
        assertPremiumDialogShows(before);
        assertNull(launcher.dockGesturesInfo);

        unlock(launcher, "desktop_item_gesture");
        tap(longPress(launcher, app), "Gestures");
        Dialog gestures = ShadowDialog.getLatestDialog();
        assertTrue(gestures.isShowing());
        assertSame(info, launcher.dockGesturesInfo.mInfo);
        // Back from the gesture chooser, the dialog is built anew with the choice made there.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        settle();
        // The pause and resume must dismiss the first gestures dialog and leave a different one
        // showing.
        assertFalse(gestures.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != gestures && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Remove must empty the cell and delete the item's row.
        tap(longPress(launcher, app), "Remove");
        assertNull(page(launcher).getShortcutsAndWidgets().getChildAt(0, 0));
        assertFalse(saved(info));
    }

    @Test
    public void movingTheItemClosesItsMenuAndDropsItElsewhere() {
        installApps(5);
        Launcher launcher = LauncherTest.startHome();
        View app = page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        int[] target = DragAndDropTest.cellCenter(launcher, page(launcher), 2, 2);

        // A real move to (2, 2): the popup opened by the press must be closed, and the app must
        // sit in its new cell.
        DragAndDropTest.drag(launcher, app, target[0], target[1]);

        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertSame(app, page(launcher).getShortcutsAndWidgets().getChildAt(2, 2));
    }

    @Test
    public void menuEntriesFollowTheItemsKind() {
        // Expected codes for each kind, compared in order: applications get six, folders three and
        // widgets two. The two built-in widget ids each add one code of their own.
        int[] app = {101, 102, 103, 105, 106, 107};
        assertArrayEquals(app, Workspace.getQuickActions(new ShortcutInfo()));
        assertArrayEquals(new int[] {102, 105, 107}, Workspace.getQuickActions(new FolderInfo()));
        assertArrayEquals(new int[] {102, 104}, Workspace.getQuickActions(new LauncherAppWidgetInfo(7, Favorites.ITEM_TYPE_APPWIDGET)));
        assertArrayEquals(new int[] {102, 104, 108}, Workspace.getQuickActions(new LauncherAppWidgetInfo(8091, Favorites.ITEM_TYPE_KK_WIDGET)));
        assertArrayEquals(new int[] {102, 104, 109}, Workspace.getQuickActions(new LauncherAppWidgetInfo(8090, Favorites.ITEM_TYPE_KK_WIDGET)));
    }

    @Test
    public void aWidgetsMenuResizesIt() {
        Launcher launcher = LauncherTest.startHome();
        // Inserts a 1 x 1 built-in widget at (0, 0) and loads it with a restart. Its menu offers
        // Remove and Resize, and Resize must add one view to the drag layer.
        BuiltInWidgetsTest.insertWidget(launcher, 8092, 0, 0, 1, 1);
        launcher = BuiltInWidgetsTest.restart();
        View widget = BuiltInWidgetsTest.widgetAt(launcher, 0, 0);

        ViewGroup entries = longPress(launcher, widget);
        assertEquals(java.util.Arrays.asList("Remove", "Resize"), texts(entries));
        int before = launcher.mDragLayer.getChildCount();
        tap(entries, "Resize");
        assertEquals(before + 1, launcher.mDragLayer.getChildCount());
    }

    @Test
    public void removingAFolderFromItsMenuShrinksItAwayAndDeletesItsApps() {
        Launcher launcher = homeWithFolder(2);
        FolderIcon icon = (FolderIcon) page(launcher).getShortcutsAndWidgets().getChildAt(0, 0);
        FolderInfo folder = icon.mInfo;
        ShortcutInfo inside = (ShortcutInfo) folder.contents.get(0);

        ViewGroup entries = longPress(launcher, icon);
        // A folder's menu has three entries. Edit opens a dialog.
        assertEquals(java.util.Arrays.asList("Remove", "Edit", "Gestures"), texts(entries));
        tap(entries, "Edit");
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        edit.dismiss();

        // Remove is clicked without settling, so the icon can be checked while it is still in its
        // cell.
        entries = longPress(launcher, icon);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = entries.getChildAt(i).findViewById(R.id.deep_shortcut);
            if (entry.getText().toString().equals("Remove")) {
                entry.performClick();
            }
        }
        assertSame(icon, page(launcher).getShortcutsAndWidgets().getChildAt(0, 0));
        settle();

        // After settle, the icon's alpha is 0, the cell is empty, and both the folder's row and
        // its app's row are gone.
        assertEquals(0f, icon.getAlpha(), 0f);
        assertNull(page(launcher).getShortcutsAndWidgets().getChildAt(0, 0));
        assertFalse(saved(folder));
        assertFalse(saved(inside));
    }

    @Test
    public void folderMenuAddsAppsOnceUnlockedAndSortsByNameForGood() {
        Launcher launcher = homeWithFolder(3);
        Folder folder = openFolder(launcher);

        Dialog before = ShadowDialog.getLatestDialog();
        // While locked, entry 0 shows the premium dialog and starts no chooser.
        folderMenu(folder, 0);
        assertPremiumDialogShows(before);
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());

        unlock(launcher, "pref_folder_mult_add");
        folderMenu(folder, 0);
        // Once unlocked, entry 0 starts ChoseAppsActivity for a result. The reply lists components
        // as package/class, each followed by a semicolon. Here it names one app, so the folder
        // grows from three items to four.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", "com.example.app5/com.example.app5.Main;"));
        settle();
        assertEquals(4, folder.mInfo.contents.size());
        assertEquals(4, folder.mContent.getShortcutsAndWidgets().getChildCount());

        // Entry 1 sorts by title. With app5 added, App U comes first and App Z last, and the order
        // must still hold after a restart.
        folderMenu(folder, 1);
        assertEquals("App U", ((ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0).getTag()).title);
        assertEquals("App Z", ((ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(3, 0).getTag()).title);

        launcher = BuiltInWidgetsTest.restart();
        folder = openFolder(launcher);
        assertEquals(4, folder.mInfo.contents.size());
        assertEquals("App U", ((ShortcutInfo) folder.mContent.getShortcutsAndWidgets().getChildAt(0, 0).getTag()).title);
    }

    @Test
    public void folderMenuMakesAPremiumCoverAndSetsTheBackgroundColourForGood() {
        Launcher launcher = homeWithFolder(2);
        Folder folder = openFolder(launcher);

        Dialog before = ShadowDialog.getLatestDialog();
        // While locked, entry 2 shows the premium dialog and isMakefolder stays true. Once
        // unlocked, the same entry clears the flag and gives the icon's preview background a
        // FastBitmapDrawable.
        folderMenu(folder, 2);
        assertPremiumDialogShows(before);
        assertTrue(folder.mInfo.isMakefolder);

        unlock(launcher, "pref_folder_make_folder");
        folderMenu(folder, 2);
        assertFalse(folder.mInfo.isMakefolder);
        assertTrue(((android.widget.ImageView) folder.mFolderIcon.findViewById(R.id.preview_background)).getDrawable()
                instanceof FastBitmapDrawable);

        folderMenu(folder, 3);
        // Entry 3 opens a colour picker. Clicking the swatch described as #F44336 and confirming
        // must kill the process, as ShadowProcess records, and save 0xFFF44336 as the folder
        // background colour. After a restart, that colour is on the open folder's background.
        Dialog picker = ShadowDialog.getLatestDialog();
        clickSwatch(picker.getWindow().getDecorView(), "#F44336");
        ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0xFFF44336, SettingData.getFolderBackgroundColor(launcher));

        launcher = BuiltInWidgetsTest.restart();
        folder = openFolder(launcher);
        assertFalse(folder.mInfo.isMakefolder);
        assertEquals(0xFFF44336, ((ColorDrawable) folder.mFolderView.getBackground()).getColor());
    }

    private static void clickSwatch(View view, String description) {
        // Searches depth-first from view and clicks every view whose description matches.
        // String.valueOf turns a null description into "null", so views without a description
        // never match these colour codes.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickSwatch(((ViewGroup) view).getChildAt(i), description);
            }
        }
    }

    /** Installs an app; a game says so by its category. */
    private static void installGame(String packageName, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The category alone marks the package as a game or not. installApp then adds a launchable
        // activity whose label is the package name.
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_PRODUCTIVITY;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        HomeScreenItemsTest.installApp(packageName, packageName);
    }

    @Test
    public void theGameBoostFolderGathersTheGamesAndItsIntroShowsOnce() {
        installGame("com.example.chess", true);
        installGame("com.example.notes", false);
        Launcher launcher = LauncherTest.startHome();
        launcher.overviewModeWithAddEdit();
        // Overview mode shows tiles, which OverviewModeTest.tile finds by their label.
        View tile = OverviewModeTest.tile(launcher, launcher.getString(R.string.game_boost_folder));

        // The first tap shows an intro. Confirming it must add a folder to page 0 that holds only
        // the game, with its id recorded as the game boost folder.
        tile.performClick();
        settle();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.material_dialog_positive).performClick();
        assertFalse(intro.isShowing());
        FolderIcon icon = null;
        for (View v : HomeScreenItemsTest.items(page(launcher))) {
            if (v instanceof FolderIcon) {
                icon = (FolderIcon) v;
            }
        }
        assertNotNull(icon);
        assertEquals(1, icon.mInfo.contents.size());
        assertEquals("com.example.chess", ((ShortcutInfo) icon.mInfo.contents.get(0)).getPackageName());
        assertTrue(FolderInfo.getIsGameBoostFolderId(launcher, icon.mInfo.id));

        // A second tap must show a ProgressDialog instead of the intro.
        tile.performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);

        // After the restart, the folder is found again and opened. It must be a game boost folder
        // whose ad cell layout is visible but still empty after four seconds of looper time.
        launcher = BuiltInWidgetsTest.restart();
        for (View v : HomeScreenItemsTest.items(page(launcher))) {
            if (v instanceof FolderIcon) {
                icon = (FolderIcon) v;
            }
        }
        icon.performClick();
        settle();
        Folder folder = icon.mFolder;
        assertTrue(folder.mInfo.isGameboostfolder);
        assertEquals(View.VISIBLE, folder.mFolderAdCellLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, folder.mFolderAdCellLayout.getShortcutsAndWidgets().getChildCount());
        launcher.closeFolder();
        settle();

        launcher.overviewModeWithAddEdit();
        // The toolbox tile shows an intro of its own. Confirming it must set
        // KEY_EVER_INTRO_SUPER_FOLDER and save a toolbox key made of a colon, digits and a
        // semicolon, such as ":12;".
        OverviewModeTest.tile(launcher, launcher.getString(R.string.toolbox_folder)).performClick();
        settle();
        Dialog toolboxIntro = ShadowDialog.getLatestDialog();
        assertTrue(toolboxIntro != intro && toolboxIntro.isShowing());
        toolboxIntro.findViewById(R.id.material_dialog_positive).performClick();
        assertTrue(launcher.mSharedPrefs.getBoolean("KEY_EVER_INTRO_SUPER_FOLDER", false));
        assertTrue(SettingData.getFolderToolboxKey(launcher).matches(":\\d+;"));
    }

    @Test
    public void gamesAreAppsOfTheGameCategoryOrFlag() {
        installGame("com.example.chess", true);
        installGame("com.example.notes", false);
        // This package is marked as a game only by FLAG_IS_GAME and has no category.
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.oldgame";
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        old.applicationInfo.flags = ApplicationInfo.FLAG_IS_GAME;
        shadowOf(mContext.getPackageManager()).installPackage(old);
        LauncherTest.startHome();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();

        // A package counts as a game by its category or by its flag. A non-game, and a package
        // that is not installed, must both give false.
        assertTrue(provider.isGameApp("com.example.chess"));
        assertTrue(provider.isGameApp("com.example.oldgame"));
        assertFalse(provider.isGameApp("com.example.notes"));
        assertFalse(provider.isGameApp("com.example.missing"));
    }
}
