/*
 * Shows the weather fetched through WeatherClient in a launcher widget and lets the user set the
 * city it is fetched for. Both constructors inflate a layout into the view and wire two click
 * targets. A tap on the widget reloads, or asks for a city when none is saved, and a tap on the
 * city label always opens the city dialog. Every load, whether on attach, on a tap or after the
 * dialog, reports back through onWeather, which fills or blanks the inflated views. The saved city
 * under WeatherClient.KEY_CITY is the shared state: the dialog writes it, and the click handler
 * and the null branch of onWeather read it.
 */
package com.s8.widget.weather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alroto.launcher.LauncherKKWidgetHostView;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.Date;

/**
 * Built-in widget 8094: the weather in the chosen city now, today's range, the next three days
 * and when it was updated. A tap fetches it again; a tap on the city, or on the widget while no
 * city is set, asks for the city.
 */
public class YahooWeatherWidgetView extends LauncherKKWidgetHostView implements WeatherClient.Listener {
    /**
     * Upper limit on forecast rows; fewer are shown when the info carries fewer days.
     */
    private static final int FORECAST_DAYS = 3;

    public YahooWeatherWidgetView(Context context) {
        this(context, R.layout.weather_yahoo_widget);
    }

    /**
     * Package-private so that another layout with the same view ids can be used; the public
     * constructor passes the widget's own layout.
     */
    YahooWeatherWidgetView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // An empty saved city leaves nothing to fetch, so the tap asks for one instead.
                // Taps and the dialog pass true to load, while attaching passes false.
                if (WeatherClient.prefs(getContext()).getString(WeatherClient.KEY_CITY, "").length() == 0) {
                    askCity();
                } else {
                    WeatherClient.load(getContext(), true, YahooWeatherWidgetView.this);
                }
            }
        });
        findViewById(R.id.weather_city).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                askCity();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads with false, unlike the true passed by taps and the dialog; the result arrives
        // through onWeather.
        WeatherClient.load(getContext(), false, this);
    }

    void askCity() {
        final EditText city = new EditText(getContext());
        city.setSingleLine();
        // Prefills the dialog with the current city so it can be edited; the field is empty when
        // none is set.
        city.setText(WeatherClient.prefs(getContext()).getString(WeatherClient.KEY_CITY, ""));
        new AlertDialog.Builder(getContext()).setTitle(R.string.weather_choose_city).setView(city)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WeatherClient.prefs(getContext()).edit()
                                .putString(WeatherClient.KEY_CITY, city.getText().toString().trim()).commit();
                        WeatherClient.load(getContext(), true, YahooWeatherWidgetView.this);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onWeather(WeatherInfo info) {
        TextView city = (TextView) findViewById(R.id.weather_city);
        TextView temp = (TextView) findViewById(R.id.weather_temp);
        ImageView icon = (ImageView) findViewById(R.id.weather_icon);
        LinearLayout days = (LinearLayout) findViewById(R.id.weather_forecast);
        // The forecast container is optional in the layout. Old rows are removed first so that
        // repeated loads don't stack days.
        if (days != null) {
            days.removeAllViews();
        }
        // With no info, the city label asks for a city when none is saved and otherwise says the
        // weather is unavailable, and the other fields are blanked. weather_date keeps whatever it
        // last showed.
        if (info == null) {
            city.setText(WeatherClient.prefs(getContext()).getString(WeatherClient.KEY_CITY, "").length() == 0
                    ? R.string.weather_set_city : R.string.weather_unavailable);
            temp.setText("");
            icon.setImageDrawable(null);
            setText(R.id.weather_condition, "");
            setText(R.id.weather_range, "");
            setText(R.id.weather_updated, "");
            return;
        }
        // Builds the unit suffix: unit "f" gives "°F", so a temp of 72 shows as "72°F". The range
        // below shows bare degrees, for example "80° / 61°".
        String degree = "\u00b0" + info.unit.toUpperCase();
        city.setText(info.city);
        temp.setText(info.temp + degree);
        icon.setImageResource(WeatherInfo.icon(info.condition));
        setText(R.id.weather_condition, info.condition);
        setText(R.id.weather_range, info.high + "\u00b0 / " + info.low + "\u00b0");
        setText(R.id.weather_updated, info.updated);
        // Today's date comes from the device clock, for example "Mon, Jan 5", not from the fetched
        // info.
        setText(R.id.weather_date, DateFormat.format("EEE, MMM d", new Date()));
        if (days != null) {
            // Math.min handles short forecasts: with two forecast entries, only two rows are
            // added.
            for (int i = 0; i < Math.min(FORECAST_DAYS, info.forecast.size()); i++) {
                WeatherInfo d = info.forecast.get(i);
                // Inflated with the container as parent so that its layout params apply, but not
                // attached; addView below attaches it.
                View day = LayoutInflater.from(getContext()).inflate(R.layout.weather_forecast_day, days, false);
                ((TextView) day.findViewById(R.id.weather_day_name)).setText(d.day);
                ((ImageView) day.findViewById(R.id.weather_day_icon)).setImageResource(WeatherInfo.icon(d.condition));
                ((TextView) day.findViewById(R.id.weather_day_range)).setText(d.high + "\u00b0 " + d.low + "\u00b0");
                days.addView(day);
            }
        }
    }

    /**
     * Sets the text only when the layout has the view, so a layout may leave out these fields.
     */
    private void setText(int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
