/*
 * Robolectric tests for settings that manage stored launcher data: locking the desktop, backing up
 * and restoring the layout and settings, restoring defaults, importing another launcher's home
 * screen, and choosing the app whose missed-call count is shown. Tests read and write the
 * favorites table through the content resolver with favorites and addFavorite. They drive
 * preference screens with click, which drains the main looper afterwards. Dialog views are reached
 * through latestDialog, and clickRow selects a row in the list placed first in the material
 * dialog's content frame. OtherLauncherProvider serves the rows that the import test reads from
 * the other launcher package.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.hide.ChoseNotificationAppActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Screen management, backup / restore / import / defaults, and the badge app choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
    /**
     * Application context used for the content resolver, default preferences and SettingData
     * calls.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static LauncherSetting settings() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    private static void click(android.preference.PreferenceActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View latestDialog() {
        // Returns the decor view of the most recent dialog so its title, content and buttons can
        // be found by id.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void clickRow(int row) {
        // The row is clicked with a null view, using the row index as both position and id.
        ListView list = (ListView) ((FrameLayout) latestDialog().findViewById(R.id.material_dialog_content)).getChildAt(0);
        list.performItemClick(null, row, row);
    }

    private Cursor favorites() {
        // Every favorites row is sorted by _ID, so cursor positions follow ids; callers close the
        // cursor.
        return mContext.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, Favorites._ID);
    }

    /**
     * Inserts a favorites row that has only an id, title, container and item type.
     */
    private void addFavorite(long id, String title, long container, int itemType) {
        ContentValues values = new ContentValues();
        values.put(Favorites._ID, id);
        values.put(Favorites.TITLE, title);
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.ITEM_TYPE, itemType);
        mContext.getContentResolver().insert(Favorites.CONTENT_URI, values);
    }

    @Test
    public void lockedDesktopRefusesDragsUntilUnlocked() {
        for (int i = 0; i < 6; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        DesktopScreenManagementPrefActivity screen =
                Robolectric.buildActivity(DesktopScreenManagementPrefActivity.class).setup().get();
        // The first click turns desktop lock on, as the assertion after it expects.
        click(screen, "pref_desktop_lock_desktop");
        assertTrue(SettingData.getDesktopLockDesktop(screen));
        // The how-to preference is expected to open a dialog titled with the preference's own
        // title string.
        click(screen, "pref_desktop_how_to_add_desktop");
        assertEquals(screen.getString(R.string.pref_desktop_how_to_add_desktop_title),
                ((TextView) latestDialog().findViewById(R.id.material_dialog_title)).getText().toString());

        Launcher launcher = LauncherTest.startHome();
        View item = ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(0, 0);
        // With the desktop locked, a long press on the item at cell (0,0) of page 0 starts no drag
        // and sets the lock dialog flag.
        launcher.onLongClick(item);
        assertFalse(launcher.getDragController().isDragging());
        assertTrue(launcher.isAlreadyOpenLockDialog[0]);
    }

    @Test
    public void backupRefusesAnEmptyNameAndRestoreBringsLayoutAndSettingsBack() {
        addFavorite(1, "Mail", Favorites.CONTAINER_DESKTOP, Favorites.ITEM_TYPE_APPLICATION);
        SettingData.setDesktopGridRow(mContext, 7);
        LauncherSetting setting = settings();
        click(setting, "pref_backup");
        View dialog = latestDialog();
        EditText name = (EditText) ((FrameLayout) dialog.findViewById(R.id.material_dialog_content)).getChildAt(0);
        // An empty name is refused with a toast and the dialog stays open. The same field is then
        // filled with a valid name and confirmed.
        name.setText("");
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(setting.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        name.setText("before");
        dialog.findViewById(R.id.material_dialog_positive).performClick();

        // The layout and grid row are changed after the backup, so the restore must undo both.
        mContext.getContentResolver().delete(Favorites.CONTENT_URI, null, null);
        addFavorite(2, "Other", Favorites.CONTAINER_HOTSEAT, Favorites.ITEM_TYPE_APPLICATION);
        SettingData.setDesktopGridRow(mContext, 3);
        // Clearing killed processes first means the last check only sees a kill made during this
        // restore.
        ShadowProcess.clearKilledProcesses();
        click(setting, "pref_restore");
        // Row 0 is expected to be the backup just made. After restoring, only Mail remains, the
        // grid row is 7 again and the current process was killed.
        clickRow(0);

        try (Cursor c = favorites()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Mail", c.getString(c.getColumnIndex(Favorites.TITLE)));
        }
        assertEquals(7, SettingData.getDesktopGridRow(mContext));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restoreDefaultsKeepsTheLauncherOwnRecords() {
        SettingData.setDesktopGridRow(mContext, 7);
        // key_new_install is set to false before the reset. The test expects it to stay false
        // while the grid row returns to the config value.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("key_new_install", false).commit();
        LauncherSetting setting = settings();
        click(setting, "pref_restore_default");
        latestDialog().findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(mContext.getResources().getInteger(R.integer.config_desktop_grid_new_row),
                SettingData.getDesktopGridRow(mContext));
        assertFalse(LauncherApplication.getIsNewInstall(mContext));
    }

    /** Another launcher's favorites provider: two apps, a folder child and a widget. */
    public static class OtherLauncherProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are put into the requested projection by position, so the column names are
            // whatever the caller asked for.
            MatrixCursor c = new MatrixCursor(projection);
            // Each row has ten values, and the tenth is checked against the selection. Chess has
            // 11 as its fourth value, the first value of Games, and the expected screen 5 is the
            // fifth value of the rows holding -100.
            Object[][] rows = {{10, "Phone", "#Intent;end", -101, 0, 0, 0, 1, 1, 0},
                    {11, "Games", null, -100, 5, 1, 2, 1, 1, 2}, {12, "Chess", "#Intent;end", 11, 0, 0, 0, 1, 1, 0},
                    {13, "Clock", null, -100, 5, 0, 0, 2, 2, 4}};
            for (Object[] row : rows) {
                // The query asks for apps, shortcuts and folders only.
                if (selection.contains(String.valueOf(row[9]))) {
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importTakesTheOtherLauncherHomeScreen() {
        // A home activity, a package holding it and the provider, and a resolve entry for the
        // MAIN/HOME intent let the import list find this launcher.
        ActivityInfo home = new ActivityInfo();
        home.packageName = "com.other.launcher";
        home.name = "com.other.launcher.Home";
        home.nonLocalizedLabel = "Other Launcher";
        home.applicationInfo = new ApplicationInfo();
        home.applicationInfo.packageName = home.packageName;
        home.exported = true;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.other.launcher.settings";
        provider.name = OtherLauncherProvider.class.getName();
        provider.packageName = home.packageName;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = home.packageName;
        pkg.applicationInfo = home.applicationInfo;
        pkg.activities = new ActivityInfo[] {home};
        pkg.providers = new ProviderInfo[] {provider};
        shadowOf(mContext.getPackageManager()).installPackage(pkg);
        shadowOf(mContext.getPackageManager()).addOrUpdateActivity(home);
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = home;
        shadowOf(mContext.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), resolve);
        // The provider is registered under the authority that the package declares.
        Robolectric.setupContentProvider(OtherLauncherProvider.class, provider.authority);
        // Mine is added beforehand so the result shows that import replaces, not appends.
        addFavorite(1, "Mine", Favorites.CONTAINER_DESKTOP, Favorites.ITEM_TYPE_APPLICATION);

        LauncherSetting setting = settings();
        click(setting, "pref_import");
        clickRow(0);

        try (Cursor c = favorites()) {
            // Three rows remain, the two apps and the folder child: Mine is gone and the widget
            // row was not imported. Sorted by id, position 2 is Chess, whose container 11 is the
            // id of Games.
            assertEquals(3, c.getCount());
            c.moveToPosition(2);
            assertEquals("Chess", c.getString(c.getColumnIndex(Favorites.TITLE)));
            assertEquals(11, c.getLong(c.getColumnIndex(Favorites.CONTAINER)));
        }
        ContentResolver resolver = mContext.getContentResolver();
        // The workspaceScreens path of the favorites URI must list exactly one screen, whose first
        // column is 5.
        try (Cursor screens = resolver.query(Favorites.CONTENT_URI.buildUpon().path("workspaceScreens").build(),
                null, null, null, null)) {
            assertEquals(1, screens.getCount());
            screens.moveToFirst();
            assertEquals(5, screens.getLong(0));
        }
    }

    @Test
    public void missedCallBadgeAppIsChosenAndTurnsTheCountOn() {
        HomeScreenItemsTest.installApp("com.example.dialer", "Dialer");
        LauncherTest.startHome();
        org.robolectric.android.controller.ActivityController<LauncherSetting> controller =
                Robolectric.buildActivity(LauncherSetting.class).setup();
        LauncherSetting setting = controller.get();
        // New installs have the count on; the user turns it off first.
        LauncherSetting.mMissedCallCount.setChecked(false);
        // The click leaves the count off and starts ChoseNotificationAppActivity, whose intent is
        // reused to build that activity.
        click(setting, "pref_more_missed_call_count");
        assertFalse(LauncherSetting.mMissedCallCount.isChecked());
        Intent chooser = shadowOf(setting).getNextStartedActivity();

        ChoseNotificationAppActivity activity =
                Robolectric.buildActivity(ChoseNotificationAppActivity.class, chooser).setup().visible().get();
        ListView list = (ListView) activity.findViewById(R.id.appList);
        // Row 0 is the set-default entry, so Dialer sits at row 1. Its view is made by the adapter
        // and clicked directly.
        assertEquals(setting.getString(R.string.set_default), ((com.alroto.launcher.AppInfo) list.getAdapter().getItem(0)).title);
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.done).performClick();
        // The choice is saved as package;class;title; under the pref_more_missed_call_count_string
        // key.
        assertEquals("com.example.dialer;com.example.dialer.Main;Dialer;",
                SettingData.getNotificationAppsPkg(setting, "pref_more_missed_call_count_string"));

        // After a pause and resume, the settings screen shows the missed-call count checked again.
        controller.pause().resume();
        assertTrue(LauncherSetting.mMissedCallCount.isChecked());
    }
}
