/*
 * Checks how home screen items are shown, launched and kept as installed packages and saved rows
 * change. Packages are faked in Robolectric's package manager through installApp, which the other
 * test classes also use. Rows are written straight into the favorites provider with insert. A
 * restart is onTerminate followed by starting home again, so the new launcher loads those rows.
 * Package events go through broadcast, which idles so the launcher has handled them before the
 * assertions run.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenItemsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Registers an exported activity named packageName plus ".Main" with the label, plus a MAIN /
     * LAUNCHER filter, which makes it a launchable app. addOrUpdateActivity lets a second call for
     * the same package change the label, as the refresh test does.
     */
    static ComponentName installApp(String packageName, String label) {
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = cn.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        activity.exported = true;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    private void broadcast(String action, String packageName, boolean replacing) {
        // Sends a package: URI carrying the name. EXTRA_REPLACING separates an update from a fresh
        // install or a removal.
        mApp.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        LauncherTest.idle();
    }

    /**
     * Copies the layout's children into a list, so callers can count them or search them with
     * contains.
     */
    static ArrayList<View> items(CellLayout layout) {
        ArrayList<View> views = new ArrayList<View>();
        ViewGroup items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            views.add(items.getChildAt(i));
        }
        return views;
    }

    /**
     * Writes a 1 x 1 row and returns its new id, parsed from the last path segment of the URI that
     * insert returns.
     */
    private long insert(String title, ComponentName cn, int itemType, long container, long screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, title);
        // cn is null for folders, and their rows then get no intent column.
        if (cn != null) {
            values.put(Favorites.INTENT, AppInfo.makeLaunchIntent(cn).toUri(0));
        }
        values.put(Favorites.ITEM_TYPE, itemType);
        // An item inside a folder passes the folder's id as its container and 0 as its screen, and
        // its cellX gives its place in the folder.
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screen);
        values.put(Favorites.CELLX, x);
        values.put(Favorites.CELLY, y);
        values.put(Favorites.SPANX, 1);
        values.put(Favorites.SPANY, 1);
        return Long.parseLong(mApp.getContentResolver().insert(Favorites.CONTENT_URI, values).getLastPathSegment());
    }

    @Test
    public void savedShortcutsFolderAndDockShowAfterRestart() {
        // Only three apps are installed, yet the dock is expected to hold four items both before
        // and after the restart.
        ComponentName clock = installApp("com.example.clock", "Clock");
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName maps = installApp("com.example.maps", "Maps");
        Launcher first = LauncherTest.startHome();
        assertEquals(4, items(first.getHotseat().getLayout()).size());

        // The rows go onto the screen id of page 0, so they show there after the restart. The
        // folder's returned id is used as the container of Clock and Mail.
        long screen = first.mWorkspace.getScreenIdForPageIndex(0);
        insert("Maps", maps, Favorites.ITEM_TYPE_APPLICATION, Favorites.CONTAINER_DESKTOP, screen, 1, 1);
        long folder = insert("Tools", null, Favorites.ITEM_TYPE_FOLDER, Favorites.CONTAINER_DESKTOP, screen, 2, 2);
        insert("Clock", clock, Favorites.ITEM_TYPE_APPLICATION, folder, 0, 0, 0);
        insert("Mail", mail, Favorites.ITEM_TYPE_APPLICATION, folder, 0, 1, 0);
        // Drops the running app state, so the next start loads everything from these rows.
        LauncherAppState.getInstance().onTerminate();
        Launcher launcher = LauncherTest.startHome();

        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        View mapsView = page.getShortcutsAndWidgets().getChildAt(1, 1);
        assertTrue(mapsView instanceof BubbleTextView);
        assertEquals("Maps", ((BubbleTextView) mapsView).getText().toString());
        View folderView = page.getShortcutsAndWidgets().getChildAt(2, 2);
        assertTrue(folderView instanceof FolderIcon);
        assertEquals(2, ((FolderInfo) folderView.getTag()).contents.size());
        assertEquals("Tools", ((android.widget.TextView) folderView.findViewById(R.id.folder_icon_name)).getText().toString());
        assertEquals(4, items(launcher.getHotseat().getLayout()).size());
    }

    @Test
    public void tappingAnIconStartsItsAppAndAMissingAppShowsAToast() {
        ComponentName mail = installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        // Tapping the dock's first item must start Mail's component.
        View icon = launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0, 0);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(mail, started.getComponent());

        // The package is removed, and checkActivities(true) makes starting an intent with no
        // matching activity fail. The same tap must then start nothing and show a toast with the
        // not-found message.
        shadowOf(mApp.getPackageManager()).removePackage("com.example.mail");
        shadowOf(mApp).checkActivities(true);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(mApp.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installingUpdatingAndRemovingAPackageAddsRefreshesAndRemovesItsIcons() {
        Launcher launcher = LauncherTest.startHome();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);

        installApp("com.example.notes", "Notes");
        // An added package is expected to get an icon at (0, 0) of page 0. After two more seconds
        // of looper time, that icon must be at full scale.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BubbleTextView notes = (BubbleTextView) page.getShortcutsAndWidgets().getChildAt(0, 0);
        assertEquals("Notes", notes.getText().toString());
        assertEquals(1f, notes.getScaleX(), 0f);

        // Registering the package again under a new label, with EXTRA_REPLACING true, must update
        // the text of the same view.
        installApp("com.example.notes", "Notebook");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", true);
        assertEquals("Notebook", notes.getText().toString());

        shadowOf(mApp.getPackageManager()).removePackage("com.example.notes");
        // On removal, the view must leave the page, and no row whose intent contains the package
        // name may remain.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        assertFalse(items(page).contains(notes));
        Cursor c = mApp.getContentResolver().query(Favorites.CONTENT_URI, null, Favorites.INTENT + " LIKE ?",
                new String[] {"%com.example.notes%"}, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void removingAPackageTakesItsAppsOutOfFoldersAndTheDatabase() {
        installApp("com.example.mail", "Mail");
        ComponentName maps = installApp("com.example.maps", "Maps");
        Launcher launcher = LauncherTest.startHome();
        long screen = launcher.mWorkspace.getScreenIdForPageIndex(0);
        // After the restart, Maps is the only item of a folder at (0, 1) of page 0.
        long folder = insert("Go", null, Favorites.ITEM_TYPE_FOLDER, Favorites.CONTAINER_DESKTOP, screen, 0, 1);
        insert("Maps", maps, Favorites.ITEM_TYPE_APPLICATION, folder, 0, 0, 0);
        LauncherAppState.getInstance().onTerminate();
        launcher = LauncherTest.startHome();
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        FolderInfo folderInfo = (FolderInfo) page.getShortcutsAndWidgets().getChildAt(0, 1).getTag();
        assertEquals(1, folderInfo.contents.size());

        shadowOf(mApp.getPackageManager()).removePackage("com.example.maps");
        // Removing Maps must empty that same FolderInfo and delete every row whose container is
        // the folder's id. The dock must still hold items afterwards.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps", false);

        assertEquals(0, folderInfo.contents.size());
        Cursor c = mApp.getContentResolver().query(Favorites.CONTENT_URI, null, Favorites.CONTAINER + "=?",
                new String[] {String.valueOf(folder)}, null);
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(items(launcher.getHotseat().getLayout()).isEmpty());
    }
}
