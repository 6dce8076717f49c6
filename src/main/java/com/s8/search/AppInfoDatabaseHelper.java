/*
 * Keeps one process-wide SQLite helper for the app_info table, created on first use from the
 * application context. Rows are added one at a time and removed per package.
 */
package com.s8.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search index of the names the user gave apps: one row per search key, with the name and
 * the app's package.
 */
public class AppInfoDatabaseHelper extends SQLiteOpenHelper {
    private static AppInfoDatabaseHelper sInstance;

    private AppInfoDatabaseHelper(Context context) {
        super(context, "app_info.db", null, 1);
    }

    public static synchronized AppInfoDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is held, so the single instance does not keep an activity
            // alive.
            sInstance = new AppInfoDatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is unique, so adding the same key twice stores two rows.
        db.execSQL("CREATE TABLE app_info (_id INTEGER PRIMARY KEY, title TEXT, package TEXT, search_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Drops every key of the package. */
    public void deleteData(String packageName) {
        // Removes rows by exact package match; a package with no rows changes nothing.
        getWritableDatabase().delete("app_info", "package = ?", new String[] { packageName });
    }

    public void addNewData(String title, String packageName, String searchKey) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("package", packageName);
        values.put("search_key", searchKey);
        getWritableDatabase().insert("app_info", null, values);
    }
}
