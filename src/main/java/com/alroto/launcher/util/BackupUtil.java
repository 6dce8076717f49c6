/*
 * Writes the favorites and workspaceScreens rows and every default shared preference into one
 * launcher_backup.json inside a folder named after the backup, and reverses that on restore. Row
 * values are stored by their cursor type, and each preference carries a type letter so restoreData
 * can rebuild the same types. listBackups finds backups by that file name. Restore replaces rather
 * than merges: each table is emptied and the preferences cleared before the saved values go in.
 */
package com.alroto.launcher.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.alroto.launcher.LauncherSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;

/**
 * Backs up the home screen (its favorites and page tables) and the settings under a name in the
 * backup folder, and restores them.
 */
public class BackupUtil {
    private static final String FILE = "launcher_backup.json";
    private static final String[] TABLES = {LauncherSettings.Favorites.TABLE_NAME, "workspaceScreens"};

    /**
     * The favorites content URI with its path swapped for the table name, for example
     * workspaceScreens.
     */
    private static Uri tableUri(String table) {
        return LauncherSettings.Favorites.CONTENT_URI.buildUpon().path(table).build();
    }

    public static void backupData(Context context, String name) throws IOException, JSONException {
        JSONObject backup = new JSONObject();
        ContentResolver resolver = context.getContentResolver();
        for (String table : TABLES) {
            JSONArray rows = new JSONArray();
            try (Cursor c = resolver.query(tableUri(table), null, null, null, null)) {
                while (c.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        // Null columns fall to default and are left out of the row, so a restore
                        // inserts them without a value.
                        switch (c.getType(i)) {
                            case Cursor.FIELD_TYPE_INTEGER: row.put(c.getColumnName(i), c.getLong(i)); break;
                            case Cursor.FIELD_TYPE_FLOAT: row.put(c.getColumnName(i), c.getDouble(i)); break;
                            case Cursor.FIELD_TYPE_STRING: row.put(c.getColumnName(i), c.getString(i)); break;
                            case Cursor.FIELD_TYPE_BLOB:
                                // A blob is wrapped in an object holding Base64 text, which is how
                                // restoreData tells it apart from a plain string.
                                row.put(c.getColumnName(i), new JSONObject().put("blob",
                                        Base64.encodeToString(c.getBlob(i), Base64.NO_WRAP)));
                                break;
                            default: break;
                        }
                    }
                    rows.put(row);
                }
            }
            backup.put(table, rows);
        }
        // Each setting keeps its type: [type letter, value].
        JSONObject settings = new JSONObject();
        for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
            Object v = e.getValue();
            // Anything not boolean, int, long, float or string is tagged S and written as a JSON
            // array: a true setting becomes ["b", true], and a string set becomes ["S", [...]].
            String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l"
                    : v instanceof Float ? "f" : v instanceof String ? "s" : "S";
            settings.put(e.getKey(), new JSONArray().put(type).put(v instanceof java.util.Set
                    ? new JSONArray((java.util.Set<?>) v) : v));
        }
        backup.put("settings", settings);
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // If the folder is missing and mkdirs fails, this throws before anything is written; a
        // backup of the same name is overwritten.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, FILE))) {
            out.write(backup.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The names of the backups in the backup folder. */
    public static String[] listBackups() {
        HashSet<String> names = new HashSet<String>();
        File[] dirs = new File(FileUtil.getBaseBackupPath()).listFiles();
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            // Only folders holding launcher_backup.json count; a missing backup folder gives an
            // empty array because listFiles then returns null.
            if (new File(dirs[i], FILE).isFile()) {
                names.add(dirs[i].getName());
            }
        }
        String[] sorted = names.toArray(new String[0]);
        java.util.Arrays.sort(sorted);
        return sorted;
    }

    /** Puts the home screen and the settings of backup name back in place of the current ones. */
    public static void restoreData(Context context, String name) throws IOException, JSONException {
        File file = new File(new File(FileUtil.getBaseBackupPath(), name), FILE);
        // The whole file is parsed before any table is touched, so a malformed backup throws with
        // the current data intact.
        JSONObject backup = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        ContentResolver resolver = context.getContentResolver();
        for (String table : TABLES) {
            JSONArray rows = backup.getJSONArray(table);
            // Each table is emptied only after its saved array was read, so a missing array throws
            // before this delete.
            resolver.delete(tableUri(table), null, null);
            for (int r = 0; r < rows.length(); r++) {
                JSONObject row = rows.getJSONObject(r);
                ContentValues values = new ContentValues();
                for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object v = row.get(key);
                    // Parsed JSON gives an object only for blobs, Integer or Long for whole
                    // numbers, Double for fractions and String for text, so a saved 5 becomes 5L
                    // and 1.5 stays a double.
                    if (v instanceof JSONObject) {
                        values.put(key, Base64.decode(((JSONObject) v).getString("blob"), Base64.NO_WRAP));
                    } else if (v instanceof Number && !(v instanceof Double)) {
                        values.put(key, ((Number) v).longValue());
                    } else if (v instanceof Double) {
                        values.put(key, (Double) v);
                    } else {
                        values.put(key, String.valueOf(v));
                    }
                }
                resolver.insert(tableUri(table), values);
            }
        }
        JSONObject settings = backup.getJSONObject("settings");
        // clear drops every current setting, including any the backup lacks; the clear and the
        // puts take effect together at commit.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit().clear();
        for (java.util.Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray entry = settings.getJSONArray(key);
            switch (entry.getString(0)) {
                case "b": editor.putBoolean(key, entry.getBoolean(1)); break;
                case "i": editor.putInt(key, entry.getInt(1)); break;
                case "l": editor.putLong(key, entry.getLong(1)); break;
                // Floats come back from JSON as doubles, so they are narrowed again.
                case "f": editor.putFloat(key, (float) entry.getDouble(1)); break;
                case "s": editor.putString(key, entry.getString(1)); break;
                // The S tag, and any other tag, is read as a string set from the array in slot 1.
                default:
                    HashSet<String> set = new HashSet<String>();
                    JSONArray items = entry.getJSONArray(1);
                    for (int i = 0; i < items.length(); i++) {
                        set.add(items.getString(i));
                    }
                    editor.putStringSet(key, set);
                    break;
            }
        }
        editor.commit();
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // Children go first because a folder can be deleted only once it is empty; for a plain
        // file listFiles returns null, so only the file itself is deleted.
        for (int i = 0; files != null && i < files.length; i++) {
            deleteDirectory(files[i].getPath());
        }
        dir.delete();
    }
}
