/*
 * Resolves picked images to file paths that can be decoded, copies wallpapers and writes their
 * thumbnails into the folder held by Path, and opens image streams from the network or a content
 * provider. Saved files are addressed as Path plus a name, and thumbnails as Path plus thumb plus
 * a name. Most failures end in null, false or a deleted target rather than an exception.
 */
package com.alroto.launcher.theme.store.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.alroto.launcher.theme.store.config.Config;
import com.alroto.launcher.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The folder of saved wallpapers (with their thumbnails in thumb/) and reading wallpaper images.
 */
public class WallpaperUtil {
    /**
     * Path is public and not final, so each path built here uses whatever value it holds at call
     * time.
     */
    public static String Path = FileUtil.getBasePath() + "/wallpaper/";

    public static boolean NetWallpaperThumbExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** A file path the image can be decoded from: the file itself, or a copy in the cache. */
    public static String getFilePathForUri(Context context, Uri uri) {
        // A file URI already names a path, so no lookup or copy is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            // The media store path is used only when the column holds a value and that file can be
            // read; otherwise the image is copied.
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            // not a media store item: copied below
        }
        String name = uri.getLastPathSegment();
        // getName keeps only the part after the last slash: a last segment 1234 gives
        // <cache>/1234.jpg, and a URI without one gives picked.jpg; a later pick with the same
        // segment overwrites it.
        File copy = new File(context.getCacheDir(), (name == null ? "picked" : new File(name).getName()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, copy);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** name starts with "/". */
    public static boolean exists(String name) {
        return new File(Path + name).isFile();
    }

    public static boolean existsAndSameSize(String name) {
        return exists(name) && new File(Path + name).length() > 0;
    }

    /** About a quarter of the screen wide. */
    public static Bitmap getBitmapThumbForFileName(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The image width is divided by a quarter of Config.widthPixels: at 1080 the target is
        // 270, so a 2160-wide image samples by 8, and a 1600-wide one gives 5, which the decoder
        // rounds down to 4. The inner max avoids dividing by zero, and the outer keeps the sample
        // at least 1.
        options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, Config.widthPixels / 4));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void copyWallpapter(Context context, Uri uri, String name, boolean overwrite) {
        File target = new File(Path + name);
        // An existing wallpaper is kept unless overwrite is set; a failed copy deletes the partial
        // target.
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy(in, target);
        } catch (Exception e) {
            target.delete();
        }
    }

    public static void createWallpaperThumb(Bitmap thumb, String thumbName, boolean overwrite) {
        File target = new File(Path + "thumb" + thumbName);
        // Nothing is written for a null bitmap, or when a thumbnail exists and overwrite is false.
        if (thumb == null || (target.exists() && !overwrite)) {
            return;
        }
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            target.delete();
        }
    }

    /**
     * The image's stream, with its connection when it comes over http(s) (null otherwise); the
     * stream is null when the image can't be opened. The caller closes both.
     */
    public static Pair<InputStream, HttpURLConnection> readWallpaper(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            // Only http and https get an HttpURLConnection, with 10-second timeouts; other schemes
            // go through the content resolver with a null connection.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                return new Pair<InputStream, HttpURLConnection>(connection.getInputStream(), connection);
            }
            return new Pair<InputStream, HttpURLConnection>(context.getContentResolver().openInputStream(uri), null);
        } catch (Exception e) {
            return new Pair<InputStream, HttpURLConnection>(null, null);
        }
    }

    private static void copy(InputStream in, File target) throws Exception {
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
