package com.s8.widget.weather;

import android.content.Context;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * Built-in widget 8095: the weather now in a compact form, the condition's icon, the temperature,
 * the city and the date; it behaves as the 8094 widget.
 */
public class GalaxyWeatherWidgetView extends YahooWeatherWidgetView {
    public GalaxyWeatherWidgetView(Context context) {
        super(context, R.layout.weather_galaxy_widget);
    }
}
