package com.alroto.launcher.theme.store.config;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alroto.launcher.LauncherApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app and game picks config {"picks":[...], "games":{"picks":[...]}}: kept on the device as
 * last fetched, and fetched again from the address in the setting {@link #PREF_CONFIG_URL} (none
 * by default). Pick icons are kept beside it, one file per package.
 */
public class AppPicksConfigService {
    public static final String PREF_CONFIG_URL = "pref_app_picks_config_url";

    private static File dir() {
        return new File(LauncherApplication.getContext().getFilesDir(), "picks");
    }

    /** The config last fetched, or null when none has been. */
    public static String getAppPicksConfigData() throws Exception {
        File file = new File(dir(), "app_picks_config.json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Where the icon of that pick is kept. */
    public static String getAppPicksIconPatch(String packageName) {
        return new File(dir(), packageName + ".png").getPath();
    }

    /** Fetches the config from the set address and keeps it; false when none is set or it fails. */
    public static boolean fetchAppPicksConfig(Context context) {
        String address = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_CONFIG_URL, null);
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
            new JSONObject(config).getJSONArray("picks");
            dir().mkdirs();
            File tmp = new File(dir(), "app_picks_config.json.tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(config.getBytes(StandardCharsets.UTF_8));
            }
            return tmp.renameTo(new File(dir(), "app_picks_config.json"));
        } catch (Exception e) {
            return false;
        }
    }
}
