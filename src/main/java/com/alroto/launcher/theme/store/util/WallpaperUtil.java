package com.alroto.launcher.theme.store.util;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Wallpaper files: reading a picture from a content, file or http(s) address.
 */
public class WallpaperUtil {
    /**
     * Opens the picture; the connection is set for an http(s) address only, and the caller closes
     * both. The stream is null when the picture can't be opened.
     */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                return new Pair<InputStream, HttpURLConnection>(connection.getInputStream(), connection);
            }
            return new Pair<InputStream, HttpURLConnection>(context.getContentResolver().openInputStream(uri), null);
        } catch (IOException e) {
            return new Pair<InputStream, HttpURLConnection>(null, null);
        }
    }
}
