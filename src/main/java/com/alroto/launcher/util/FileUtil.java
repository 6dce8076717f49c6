package com.alroto.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * The launcher's folder on external storage and plain file operations.
 */
public final class FileUtil {
    /** Downloaded themes, one folder per theme name. */
    public static String THEME_FILE_PATH = getBasePath() + "/theme/";

    private FileUtil() {
    }

    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/NoteLauncher";
    }

    public static String getBaseBackupPath() {
        return getBasePath() + "/backup";
    }

    public static boolean isExistsFile(String path) {
        return new File(path).isFile();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static void deleteFolder(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        new File(path).delete();
    }
}
