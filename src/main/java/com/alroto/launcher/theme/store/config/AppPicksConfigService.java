package com.alroto.launcher.theme.store.config;

import android.content.Context;

import com.alroto.launcher.LauncherApplication;

import java.io.File;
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
        return ThemeConfigService.fetchConfig(context, PREF_CONFIG_URL, "picks", new File(dir(), "app_picks_config.json"));
    }
}
