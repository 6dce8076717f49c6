/*
 * Stores the drawer's custom app order in a SQLite table sort_apps. Each row holds an app's name,
 * its component as a string and its sort_index. getInstance hands out one manager bound to the
 * application context, and getSortApps returns the rows ordered by sort_index. insert sets the
 * index before writing and stores the new row id back into the object, while update finds rows by
 * their component string, so a SortApps needs its component set before update can match it.
 */
package com.alroto.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The order the user arranged the drawer's apps in, one row per app, kept in its own database.
 */
public class DrawerResortManager {
    /**
     * Replaced whenever getInstance sees a different application context, so the helper follows
     * the application context passed last.
     */
    private static DrawerResortManager sInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private DrawerResortManager(Context context) {
        mContext = context;
        // A version 1 database file; SQLiteOpenHelper creates or opens it only on the first
        // getReadableDatabase or getWritableDatabase call.
        mHelper = new SQLiteOpenHelper(context, "drawer_sort.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sort_apps (_id INTEGER PRIMARY KEY, name TEXT, component TEXT, sort_index INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DrawerResortManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerResortManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The saved rows, by their index. */
    public List getSortApps() {
        ArrayList<SortApps> apps = new ArrayList<SortApps>();
        // All columns in table order, sorted by sort_index ascending; the indexes 0 to 3 read
        // below rely on the order _id, name, component, sort_index from onCreate.
        Cursor c = mHelper.getReadableDatabase().query("sort_apps", null, null, null, null, null, "sort_index");
        try {
            while (c.moveToNext()) {
                SortApps app = new SortApps();
                app.sId = c.getInt(0);
                app.sAppName = c.getString(1);
                app.sComponentName = c.getString(2);
                app.sIndex = c.getInt(3);
                apps.add(app);
            }
        } finally {
            c.close();
        }
        return apps;
    }

    public void insert(SortApps app) {
        insert(app, app.sIndex);
    }

    /** Saves a new row at the given index; its id comes back. */
    public long insert(SortApps app, int index) {
        app.sIndex = index;
        long id = mHelper.getWritableDatabase().insert("sort_apps", null, values(app));
        // The returned rowid is written back into the object, so the caller's SortApps carries the
        // id that was stored.
        app.sId = (int) id;
        return id;
    }

    public void update(SortApps app) {
        // Matches by component string, so every row sharing that component gets the same name and
        // index; _id is not among the values and stays as it was.
        mHelper.getWritableDatabase().update("sort_apps", values(app), "component = ?",
                new String[] {String.valueOf(app.sComponentName)});
    }

    private static ContentValues values(SortApps app) {
        ContentValues values = new ContentValues();
        values.put("name", app.sAppName);
        values.put("component", String.valueOf(app.sComponentName));
        values.put("sort_index", app.sIndex);
        return values;
    }

    /** One app's place in the arranged order. */
    public static class SortApps {
        public int sId;
        public String sAppName;
        public Object sComponentName;
        public int sIndex;
    }
}
