/*
 * Finds other home-screen apps that publish a provider whose authority ends in ".settings", and
 * copies their home layout into this launcher's favorites. findLaunchers resolves the
 * CATEGORY_HOME activities, skips this app and keeps the first matching provider of each package.
 * importDesktop first reads the app, shortcut and folder rows of the other provider into memory.
 * Only when that read succeeds does it delete this launcher's favorites and screens and insert the
 * copied rows, plus one screen record per distinct desktop screen.
 */
package com.alroto.launcher.importdb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.alroto.launcher.LauncherSettings.Favorites;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Another launcher on the device whose home screen can be read from its favorites provider.
 */
public class ImportDesktopDb {
    /** The columns that mean the same in the other launcher's favorites table and in ours. */
    private static final String[] COLUMNS = {Favorites._ID, Favorites.TITLE, Favorites.INTENT, Favorites.CONTAINER,
            Favorites.SCREEN, Favorites.CELLX, Favorites.CELLY, Favorites.SPANX, Favorites.SPANY, Favorites.ITEM_TYPE};

    private final String mAppName;
    private final String mAuthority;

    /**
     * Package-private: instances come from findLaunchers, holding the home activity's label and
     * the provider authority.
     */
    ImportDesktopDb(String appName, String authority) {
        mAppName = appName;
        mAuthority = authority;
    }

    public String getAppName() {
        return mAppName;
    }

    /** The other home apps that publish a favorites provider. */
    public static List<ImportDesktopDb> findLaunchers(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ImportDesktopDb> launchers = new ArrayList<ImportDesktopDb>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            String pkg = info.activityInfo.packageName;
            // This launcher is itself a home app and would otherwise list itself.
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            try {
                ProviderInfo[] providers = pm.getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers;
                for (int i = 0; providers != null && i < providers.length; i++) {
                    // Only the first provider of a package whose authority ends in ".settings" is
                    // taken; a package with none is left out of the list.
                    if (providers[i].authority != null && providers[i].authority.endsWith(".settings")) {
                        launchers.add(new ImportDesktopDb(info.loadLabel(pm).toString(), providers[i].authority));
                        break;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return launchers;
    }

    /**
     * Replaces our home screen with the other launcher's apps, shortcuts and folders (widgets belong
     * to its own widget host and stay behind). Answers false when its provider can not be read.
     */
    public boolean importDesktop(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // The item types are this launcher's own Favorites constants, joined into a SQL IN list,
        // so only rows whose type codes match ours are read.
        String where = Favorites.ITEM_TYPE + " IN (" + Favorites.ITEM_TYPE_APPLICATION + ","
                + Favorites.ITEM_TYPE_SHORTCUT + "," + Favorites.ITEM_TYPE_FOLDER + ")";
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        LinkedHashSet<Long> screens = new LinkedHashSet<Long>();
        // Sorted by screen so the LinkedHashSet below gathers screen ids in ascending order, which
        // becomes their rank; try-with-resources closes the cursor on every return path.
        try (Cursor c = resolver.query(Uri.parse("content://" + mAuthority + "/favorites"), COLUMNS, where, null,
                Favorites.SCREEN)) {
            if (c == null) {
                return false;
            }
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    // Index 1 and 2 are TITLE and INTENT, the only text columns in COLUMNS; every
                    // other column is read as a long.
                    if (i == 1 || i == 2) {
                        values.put(COLUMNS[i], c.getString(i));
                    } else {
                        values.put(COLUMNS[i], c.getLong(i));
                    }
                }
                // Only rows whose container is CONTAINER_DESKTOP add their screen id; the set
                // drops repeated ids.
                if (values.getAsLong(Favorites.CONTAINER) == Favorites.CONTAINER_DESKTOP) {
                    screens.add(values.getAsLong(Favorites.SCREEN));
                }
                rows.add(values);
            }
        } catch (RuntimeException e) {
            // A provider that refuses the query throws a RuntimeException such as
            // SecurityException; returning here, before any delete, leaves our own home screen as
            // it was.
            return false;
        }
        Uri screensUri = Favorites.CONTENT_URI.buildUpon().path("workspaceScreens").build();
        // Both tables are cleared first so the copied _ID and screen values can be inserted as
        // they are.
        resolver.delete(Favorites.CONTENT_URI, null, null);
        resolver.delete(screensUri, null, null);
        // Ranks follow the set's order, e.g. desktop screens 3, 5 and 8 get ranks 0, 1 and 2.
        int rank = 0;
        for (Long screen : screens) {
            ContentValues values = new ContentValues();
            values.put("_id", screen);
            values.put("screenRank", rank++);
            resolver.insert(screensUri, values);
        }
        for (ContentValues values : rows) {
            resolver.insert(Favorites.CONTENT_URI, values);
        }
        return true;
    }
}
