package com.alroto.launcher.theme.store.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.alroto.launcher.theme.store.util.WallpaperUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The theme config {"themes":[...], "wallpapers":[...]}: kept on the device as last fetched, and
 * fetched again from the address in the setting {@link #PREF_CONFIG_URL} (none by default).
 */
public class ThemeConfigService {
    public static final String PREF_CONFIG_URL = "pref_theme_config_url";
    private static final String CACHE_NAME = "theme_config.json";

    private static File cacheFile() {
        return new File(LauncherApplication.getContext().getFilesDir(), CACHE_NAME);
    }

    /** The config last fetched, or null when none has been. */
    public static String getThemeConfigDataNew() throws Exception {
        File file = cacheFile();
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Fetches the config from the set address and keeps it; false when none is set or it fails. */
    public static boolean fetchThemeConfig(Context context) {
        return fetchConfig(context, PREF_CONFIG_URL, "themes", cacheFile());
    }

    /**
     * Fetches a config from the address in the setting prefKey and keeps it in target when it
     * holds the array listKey; false when no address is set or the fetch fails.
     */
    static boolean fetchConfig(Context context, String prefKey, String listKey, File target) {
        String address = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, null);
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            String config = body.toString("UTF-8");
            new JSONObject(config).getJSONArray(listKey);
            target.getParentFile().mkdirs();
            File tmp = new File(target.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(config.getBytes(StandardCharsets.UTF_8));
            }
            return tmp.renameTo(target);
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the bitmap as a PNG at path, making its folder; a failure leaves no file. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            file.delete();
        }
    }

    /** The config's wallpapers: name, image and thumbnail addresses; the thumbnail is saved by name. */
    public static ArrayList<WallpaperDataBeans> getWallpaperList() {
        ArrayList<WallpaperDataBeans> list = new ArrayList<WallpaperDataBeans>();
        try {
            JSONArray items = new JSONObject(getThemeConfigDataNew()).optJSONArray("wallpapers");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                WallpaperDataBeans bean = new WallpaperDataBeans();
                bean.WallpaperName = item.getString("name");
                bean.WallpaperUri = item.getString("url");
                bean.WallpaperThumbUri = item.optString("thumb_url", bean.WallpaperUri);
                bean.WallpaperThumbPath = WallpaperUtil.Path + "thumb/" + bean.WallpaperName + ".png";
                list.add(bean);
            }
        } catch (Exception e) {
            // no config yet: no online wallpapers
        }
        return list;
    }

    /** Wallpapers saved on the device (WallpaperUtil.Path), each with its thumbnail in thumb/. */
    public static ArrayList<WallpaperDataBeans> getSavedWallpapers() {
        ArrayList<WallpaperDataBeans> list = new ArrayList<WallpaperDataBeans>();
        File[] files = new File(WallpaperUtil.Path).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isFile() && name.lastIndexOf('.') > 0) {
                WallpaperDataBeans bean = new WallpaperDataBeans();
                bean.WallpaperName = name.substring(0, name.lastIndexOf('.'));
                bean.WallpaperUri = files[i].getPath();
                bean.WallpaperThumbPath = WallpaperUtil.Path + "thumb/" + bean.WallpaperName + ".png";
                list.add(bean);
            }
        }
        return list;
    }
}
