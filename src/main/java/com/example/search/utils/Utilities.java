/*
 * The file helpers resolve names inside the application context's files directory and use UTF-8
 * both ways, so readFromFile returns what writeToFile stored.
 */
package com.example.search.utils;

import android.app.Activity;
import android.os.Build;

import com.alroto.launcher.LauncherApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The status bar colour, and text files kept in the app's files folder.
 */
public class Utilities {
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call is skipped and the colour stays unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) activity.getWindow().setStatusBarColor(color);
    }

    public static void writeToFile(String content, String name) throws IOException {
        // The stream replaces any existing file of that name rather than appending to it.
        FileOutputStream out = new FileOutputStream(new File(LauncherApplication.getContext().getFilesDir(), name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The file's text, or "" when there is none. */
    public static String readFromFile(String name) {
        File file = new File(LauncherApplication.getContext().getFilesDir(), name);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length before reading, so bytes added later are not
            // read, and a shorter file stops at end of stream with only the bytes read decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            // A missing file arrives here as FileNotFoundException, so it also yields "".
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
