package com.s8.widget.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches the weather for the chosen city from the weather server whose address is the setting
 * "server_url", and keeps the last answer: it is used again for an hour, and whenever the server
 * can't be reached.
 */
public class WeatherClient {
    public static final String PREFS = "weather_widget_pref";
    public static final String KEY_SERVER = "server_url";
    public static final String KEY_CITY = "city";
    static final long REFRESH_MS = 60 * 60 * 1000;

    /** Answered on the main thread; info is null when there is no weather to show. */
    public interface Listener {
        void onWeather(WeatherInfo info);
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Fahrenheit where the locale's country uses it, else Celsius. */
    static String unit() {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? "f" : "c";
    }

    /**
     * Hands the weather to the listener: the kept answer if it is under an hour old and for the
     * same city and unit (unless force), else a new one from the server.
     */
    public static void load(Context context, final boolean force, final Listener listener) {
        final SharedPreferences prefs = prefs(context);
        final String city = prefs.getString(KEY_CITY, "");
        final String server = prefs.getString(KEY_SERVER, "");
        final String key = city + "|" + unit();
        final Handler main = new Handler();
        if (city.length() == 0) {
            listener.onWeather(null);
            return;
        }
        String cached = prefs.getString("cache_json", null);
        if (!force && cached != null && key.equals(prefs.getString("cache_key", ""))
                && System.currentTimeMillis() - prefs.getLong("cache_time", 0) < REFRESH_MS) {
            listener.onWeather(WeatherInfo.parse(cached));
            return;
        }
        new Handler(LauncherModel.getWorkerLooper()).post(new Runnable() {
            public void run() {
                String json = fetch(server, city);
                WeatherInfo info = json == null ? null : WeatherInfo.parse(json);
                if (info != null) {
                    prefs.edit().putString("cache_json", json).putString("cache_key", key)
                            .putLong("cache_time", System.currentTimeMillis()).commit();
                } else if (key.equals(prefs.getString("cache_key", ""))) {
                    info = WeatherInfo.parse(prefs.getString("cache_json", ""));
                }
                final WeatherInfo result = info;
                main.post(new Runnable() {
                    public void run() {
                        listener.onWeather(result);
                    }
                });
            }
        });
    }

    /** The server's answer for the city, or null. */
    private static String fetch(String server, String city) {
        if (server.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            String url = server + "/forecast?city=" + Uri.encode(city) + "&u=" + unit();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            IOUtil.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
