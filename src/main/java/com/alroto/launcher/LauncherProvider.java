/*
 * Stores home screen items and pages in two SQLite tables behind a content provider whose URIs
 * name the table in the first path segment and, optionally, one row id in the second. Inserts take
 * ids from two in-memory counters that are read lazily from each table's current maximum and
 * raised after every insert, so callers may take a generated id or supply their own. A preference
 * flag set when the database is created lets loadDefaultFavoritesIfNecessary lay out a first page
 * and a dock in the fresh database, after which the flag is cleared.
 */
package com.alroto.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.LauncherSettings.WorkspaceScreens;
import com.alroto.launcher.theme.store.KKStoreTabHostActivity;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.Collections;
import java.util.List;

/**
 * The launcher's store of home screen items (favorites) and pages (workspaceScreens). Item ids
 * are handed out in order; on first run a few installed apps are placed on the first page and in
 * the dock.
 */
public class LauncherProvider extends ContentProvider {
    static final String AUTHORITY = "com.note8edge.note8launcher.galaxynote.settings";
    private static final String DATABASE_NAME = "launcher.db";
    private static final String PREFS = "com.alroto.launcher.prefs";
    /** Set when the database is created, cleared once the default layout is in. */
    private static final String EMPTY_DATABASE_CREATED = "EMPTY_DATABASE_CREATED";

    /**
     * Created in onCreate; every query, insert, update, delete and id lookup goes through its
     * writable database.
     */
    private DatabaseHelper mOpenHelper;
    /**
     * Cached highest _id of favorites and of workspaceScreens; -1 means the table has not been
     * read yet, which maxItemId and generateNewScreenId do on first use.
     */
    private long mMaxItemId = -1;
    private long mMaxScreenId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    /**
     * Seeds the settings with the defaults of the preference screens, once, or again when
     * readAgain is set. Until the settings screens are built, SettingData answers every
     * default itself and nothing needs seeding.
     */
    public static void preSetDefaultPreferences(Context context, boolean readAgain) {
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads also use the writable database. The cursor is tied to the request URI, so
        // observers of that URI are told when the data behind it changes.
        Cursor cursor = mOpenHelper.getWritableDatabase().query(table(uri), projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = insertIntoTable(mOpenHelper.getWritableDatabase(), table(uri), values);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null URI; otherwise the new
        // id is appended, so .../favorites with id 7 gives .../favorites/7.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String where(Uri uri, String selection) {
        // A URI with two segments, such as .../favorites/12, addresses one row: the caller's
        // selection is replaced by _id=? and whereArgs supplies "12". With one segment the
        // caller's selection and arguments pass through unchanged.
        return uri.getPathSegments().size() == 2 ? "_id=?" : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() == 2 ? new String[] {uri.getLastPathSegment()} : selectionArgs;
    }

    /**
     * Synchronized like the id generators, so taking an id and inserting the row cannot interleave
     * with another insert. A missing _id is filled from the item counter for favorites and from
     * the screen counter for any other table. After a successful insert the matching counter is
     * raised to the new id: a row inserted with its own _id of 20 while the counter stood at 5
     * makes the next generated id 21.
     */
    private synchronized long insertIntoTable(SQLiteDatabase db, String table, ContentValues values) {
        if (!values.containsKey("_id")) {
            values.put("_id", Favorites.TABLE_NAME.equals(table) ? generateNewItemId() : generateNewScreenId());
        }
        long id = db.insert(table, null, values);
        if (id >= 0) {
            if (Favorites.TABLE_NAME.equals(table)) {
                mMaxItemId = Math.max(mMaxItemId, id);
            } else {
                mMaxScreenId = Math.max(mMaxScreenId, id);
            }
        }
        return id;
    }

    /** The id the next item will get; it does not use it up. */
    public synchronized int getNextNewItemId() {
        // With 12 as the highest id this returns 13 and leaves the counter at 12, so the next
        // generated id is still 13.
        return (int) (maxItemId() + 1);
    }

    synchronized long generateNewItemId() {
        // The counter advances here, before any row is inserted, so two calls in a row return two
        // different ids even if neither row is written yet.
        mMaxItemId = maxItemId() + 1;
        return mMaxItemId;
    }

    synchronized long generateNewScreenId() {
        // Same lazy rule as for items: -1 triggers one read of the table's maximum, after which
        // only the counter is used.
        if (mMaxScreenId < 0) {
            mMaxScreenId = maxId(WorkspaceScreens.TABLE_NAME);
        }
        return ++mMaxScreenId;
    }

    private long maxItemId() {
        if (mMaxItemId < 0) {
            mMaxItemId = maxId(Favorites.TABLE_NAME);
        }
        return mMaxItemId;
    }

    private long maxId(String table) {
        // IFNULL turns the NULL that MAX gives on an empty table into 0, so the first generated id
        // in an empty table is 1.
        return DatabaseUtils.longForQuery(mOpenHelper.getWritableDatabase(),
                "SELECT IFNULL(MAX(_id), 0) FROM " + table, null);
    }

    /** True for apps the system files as games. */
    public boolean isGameApp(String packageName) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            // From API 26 the manifest category is checked first; if it is not a game, or on older
            // systems, the FLAG_IS_GAME bit decides. An unknown package gives false.
            if (Build.VERSION.SDK_INT >= 26 && info.category == ApplicationInfo.CATEGORY_GAME) {
                return true;
            }
            return (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On the first run after the database is made: the first installed apps by name fill the dock
     * and the top row of the first page, and the theme store's shortcut takes its last cell.
     */
    synchronized void loadDefaultFavoritesIfNecessary() {
        // Returns at once unless DatabaseHelper.onCreate has set the flag, so the layout is
        // written only into a freshly created database.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(EMPTY_DATABASE_CREATED, false)) {
            return;
        }
        PackageManager pm = getContext().getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launch, 0);
        // Launchable activities are ordered by their display label, so the apps placed are the
        // alphabetically first ones.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int dockCount = (int) grid.numHotseatIcons;
        int columns = (int) grid.numColumns;
        ContentValues screen = new ContentValues();
        screen.put(WorkspaceScreens.SCREEN_RANK, 0);
        // The first page gets rank 0 and a generated id; the desktop rows below use that id as
        // their screen.
        long firstScreen = insertIntoTable(db, WorkspaceScreens.TABLE_NAME, screen);
        int allAppsRank = grid.hotseatAllAppsRank;
        // The drawer button takes the dock cell at the profile's all-apps rank, which leaves one
        // dock slot fewer for apps, hence the decrement below.
        insertIntoTable(db, Favorites.TABLE_NAME, allAppsButton(allAppsRank));
        dockCount--;
        int placed = 0;
        for (ResolveInfo app : apps) {
            // This launcher's own activities are skipped and do not use up a slot.
            if (app.activityInfo.packageName.equals(getContext().getPackageName())) {
                continue;
            }
            // At most dockCount + columns apps are placed: first the dock, then one row of the
            // first page.
            if (placed >= dockCount + columns) {
                break;
            }
            boolean inDock = placed < dockCount;
            ContentValues values = new ContentValues();
            values.put(Favorites.TITLE, app.loadLabel(pm).toString());
            values.put(Favorites.INTENT, AppInfo.makeLaunchIntent(new android.content.ComponentName(
                    app.activityInfo.packageName, app.activityInfo.name)).toUri(0));
            values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_APPLICATION);
            values.put(Favorites.CONTAINER, inDock ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP);
            // Dock cells step over the drawer button's cell. With 5 dock icons and the button at
            // rank 2, dockCount is 4 and placed 0, 1, 2, 3 land in cells 0, 1, 3, 4; dock rows
            // carry that cell in both SCREEN and CELLX. Desktop rows use placed - dockCount as the
            // column of row 0, so placed 4 goes to column 0.
            int dockCell = placed < allAppsRank ? placed : placed + 1;
            values.put(Favorites.SCREEN, inDock ? dockCell : firstScreen);
            values.put(Favorites.CELLX, inDock ? dockCell : placed - dockCount);
            values.put(Favorites.CELLY, 0);
            values.put(Favorites.SPANX, 1);
            values.put(Favorites.SPANY, 1);
            insertIntoTable(db, Favorites.TABLE_NAME, values);
            placed++;
        }
        ContentValues themes = new ContentValues();
        themes.put(Favorites.TITLE, getContext().getString(R.string.theme_store_shortcut));
        themes.put(Favorites.INTENT, new Intent(getContext(), KKStoreTabHostActivity.class).toUri(0));
        themes.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_SHORTCUT);
        themes.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        themes.put(Favorites.SCREEN, firstScreen);
        // The theme store shortcut sits in the bottom-right cell of the first page.
        themes.put(Favorites.CELLX, columns - 1);
        themes.put(Favorites.CELLY, (int) grid.numRows - 1);
        themes.put(Favorites.SPANX, 1);
        themes.put(Favorites.SPANY, 1);
        insertIntoTable(db, Favorites.TABLE_NAME, themes);
        // The flag is cleared only after every row has been written, with a synchronous commit.
        prefs.edit().remove(EMPTY_DATABASE_CREATED).commit();
    }

    /** The dock's drawer button: a launcher-action shortcut that opens the app drawer. */
    private ContentValues allAppsButton(int cell) {
        // Builds the dock's drawer button for the given cell: its intent opens Launcher with a
        // data URI made from this package name, and its icon is stored inline as a flattened
        // bitmap marked ICON_TYPE_BITMAP.
        Context context = getContext();
        Intent intent = new Intent(context, Launcher.class)
                .setData(android.net.Uri.parse(context.getPackageName() + "://launcher_custompageview"));
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, context.getString(com.note8edge.note8launcher.galaxynote.R.string.shortcut_appdrawer));
        values.put(Favorites.INTENT, intent.toUri(0));
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_SHORTCUT);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_HOTSEAT);
        // In the dock, SCREEN carries the cell number, as it does for the app rows placed in the
        // dock.
        values.put(Favorites.SCREEN, cell);
        values.put(Favorites.CELLX, cell);
        values.put(Favorites.CELLY, 0);
        values.put(Favorites.SPANX, 1);
        values.put(Favorites.SPANY, 1);
        values.put(Favorites.ICON_TYPE, Favorites.ICON_TYPE_BITMAP);
        values.put(Favorites.ICON, ItemInfo.flattenBitmap(android.graphics.BitmapFactory.decodeResource(context.getResources(),
                com.note8edge.note8launcher.galaxynote.R.drawable.all_apps_button_icon)));
        return values;
    }

    /**
     * Version 1 schema. Creating the database also sets EMPTY_DATABASE_CREATED, which is what lets
     * loadDefaultFavoritesIfNecessary run, so deleting launcher.db, as the settings reset does,
     * brings the default layout back the next time the database is opened.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 for rows that hold no widget; icon holds the flattened
            // bitmap of bitmap-type rows.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " appWidgetProvider TEXT, iconType INTEGER, icon BLOB)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
            // Committed synchronously, so the flag is stored before the first default-layout check
            // reads it.
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putBoolean(EMPTY_DATABASE_CREATED, true).commit();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
