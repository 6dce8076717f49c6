package com.s8.widget.weather;

import com.note8edge.note8launcher.galaxynote.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The weather at a place as the weather server tells it: now, today's range and the next days.
 */
public class WeatherInfo {
    public String city;
    public String unit;
    public int temp;
    public String condition;
    public int high;
    public int low;
    public String updated;
    public final ArrayList<WeatherInfo> forecast = new ArrayList<WeatherInfo>();
    /** The day's short name, for a forecast day. */
    public String day;

    /** Reads the server's answer; null when it is not a weather answer. */
    public static WeatherInfo parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            WeatherInfo info = day(o);
            info.city = o.getString("city");
            info.unit = o.getString("unit");
            info.temp = o.getInt("temp");
            info.updated = o.optString("updated");
            JSONArray days = o.optJSONArray("forecast");
            for (int i = 0; days != null && i < days.length(); i++) {
                WeatherInfo d = day(days.getJSONObject(i));
                d.day = days.getJSONObject(i).getString("day");
                info.forecast.add(d);
            }
            return info;
        } catch (JSONException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    private static WeatherInfo day(JSONObject o) throws JSONException {
        WeatherInfo info = new WeatherInfo();
        info.condition = o.getString("condition");
        info.high = o.getInt("high");
        info.low = o.getInt("low");
        return info;
    }

    /** The icon for a condition such as "Light rain". */
    public static int icon(String condition) {
        String c = condition.toLowerCase();
        if (c.contains("snow") || c.contains("sleet")) {
            return R.drawable.weather_snow;
        } else if (c.contains("rain") || c.contains("shower") || c.contains("storm") || c.contains("drizzle")) {
            return R.drawable.weather_rain;
        } else if (c.contains("sun") || c.contains("clear")) {
            return R.drawable.weather_sunny;
        }
        return R.drawable.weather_cloudy;
    }
}
