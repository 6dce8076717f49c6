/*
 * Robolectric tests that write built-in widget rows straight into the favorites provider, restart
 * the launcher so the rows are loaded, and then drive the widgets by clicks and touches, checking
 * what they show, start or change. insertWidget writes a row, restart tears down the app state and
 * starts home again, and widgetAt finds a view by its cell on the first page. Rows must be
 * inserted before restart, because only the reload shows them. Other tests call the helpers
 * directly to pin their rules: size formatting, the weather cache and unit, photo placement and
 * observer cleanup.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.View;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cleanupwidget.CleanupHelper;
import com.s8.cleanupwidget.SizeFormatter;
import com.s8.widget.ClearAdDialogActivity;
import com.example.search.SearchActivity;
import com.s8.widget.clock.ClockSettingActivity;
import com.s8.widget.search.SelectSearchStyleActivity;
import com.s8.widget.freestyle.FreeStyleSelectStyleActivity;
import com.s8.widget.freestyle.FreeStyleSettingActivity;
import com.s8.widget.rahmen.FrameWidgetUtils;
import com.s8.widget.rahmen.SelectRahmenActivity;
import com.s8.widget.weather.WeatherClient;
import com.s8.widget.weather.WeatherInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

import weatherserver.WeatherServer;

/** Built-in widgets shown from saved rows after a restart, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuiltInWidgetsTest {
    /**
     * Robolectric's application for the current test, used for system services, strings,
     * preferences and broadcasts.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Saves a built-in widget row on the first page; returns its item id. */
    static long insertWidget(Launcher launcher, int catalogueId, int x, int y, int spanX, int spanY) {
        ContentValues values = new ContentValues();
        // With this item type the APPWIDGET_ID column holds catalogueId, the number each test uses
        // to pick which built-in widget is built.
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_KK_WIDGET);
        values.put(Favorites.APPWIDGET_ID, catalogueId);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        // Rows store screen ids, not page positions, so page 0 is turned into its id; widgetAt
        // reads page 0 to match.
        values.put(Favorites.SCREEN, launcher.mWorkspace.getScreenIdForPageIndex(0));
        values.put(Favorites.CELLX, x);
        values.put(Favorites.CELLY, y);
        values.put(Favorites.SPANX, spanX);
        values.put(Favorites.SPANY, spanY);
        // The provider's insert returns a content URI that ends in the new row's id. Parsing that
        // last segment gives the id, which the tests later compare with the widget id handed to
        // editors.
        return Long.parseLong(launcher.getContentResolver().insert(Favorites.CONTENT_URI, values).getLastPathSegment());
    }

    static Launcher restart() {
        // Ending the app state first makes startHome build a fresh launcher that loads the
        // workspace from the provider, so rows written by insertWidget appear.
        LauncherAppState.getInstance().onTerminate();
        return LauncherTest.startHome();
    }

    static View widgetAt(Launcher launcher, int x, int y) {
        // Looks up by the same (x, y) cell that insertWidget was given, and only on the first
        // page.
        return ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(x, y);
    }

    @Test
    public void cleanerAndBoostWidgetsShowMemoryAndFreeIt() {
        Launcher launcher = LauncherTest.startHome();
        // A 4x1 widget in row 0 and a 1x1 widget in row 1; after the restart the test finds each
        // one again by these cells.
        insertWidget(launcher, 8080, 0, 0, 4, 1);
        insertWidget(launcher, 8092, 0, 1, 1, 1);
        launcher = restart();
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 42,
                new String[] {"com.example.game"});
        // Marked cached so the boost has a background process to end; getBackgroundPackage below
        // reports the package that was asked to be killed.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(game));

        View cleaner = widgetAt(launcher, 0, 0);
        android.widget.TextView figures = cleaner.findViewById(R.id.cleaner_figures);
        // Two formatted values around a slash, the second ending in a byte unit such as "3 GB".
        assertTrue(figures.getText().toString().matches(".+ / .+B"));
        // The boost click is followed by idle so that any posted work, including the toast, runs
        // before the checks.
        cleaner.findViewById(R.id.cleaner_boost).performClick();
        LauncherTest.idle();
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // The toast is the nothing-to-release text, which releaseMessage also gives for a negative
        // amount, as the next test shows.
        assertEquals(mApp.getString(R.string.cleaner_widget_toast_have_nothing_to_release), ShadowToast.getTextOfLatestToast());

        widgetAt(launcher, 0, 1).findViewById(R.id.boost_ring_frame).performClick();
        LauncherTest.idle();
        Intent result = shadowOf(launcher).getNextStartedActivity();
        // The 1x1 ring widget opens ClearAdDialogActivity and passes its text in the "message"
        // extra.
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra("message"));
    }

    @Test
    public void memoryFiguresAndTheReleaseMessage() {
        // Zero keeps its unit: "0 B".
        assertEquals("0 B", SizeFormatter.format(0));
        // 1536 is 1.5 x 1024, so units step by 1024 and one decimal is kept when the value is not
        // whole.
        assertEquals("1.5 KB", SizeFormatter.format(1536));
        // 150L << 20 is 150 x 2^20 bytes and 3L << 30 is 3 x 2^30; whole values are shown without
        // a decimal.
        assertEquals("150 MB", SizeFormatter.format(150L << 20));
        assertEquals("3 GB", SizeFormatter.format(3L << 30));
        // The count is in MB, so 148 gives "148 MB of memory released"; -3 falls back to the
        // nothing-to-release string.
        assertEquals("148 MB of memory released", CleanupHelper.releaseMessage(mApp, 148));
        assertEquals(mApp.getString(R.string.cleaner_widget_toast_have_nothing_to_release), CleanupHelper.releaseMessage(mApp, -3));
    }

    @Test
    public void clockWidgetsFollowTheTimeFormatAndTheChosenDial() {
        // Written before the launcher starts so the digital clock picks the 24-hour format when it
        // is built.
        Settings.System.putString(mApp.getContentResolver(), Settings.System.TIME_12_24, "24");
        Launcher launcher = LauncherTest.startHome();
        insertWidget(launcher, 8093, 0, 0, 2, 1);
        insertWidget(launcher, 8090, 2, 0, 2, 2);
        launcher = restart();
        View digital = widgetAt(launcher, 0, 0);
        DigitalClock time = digital.findViewById(R.id.digital_clock_time);
        assertTrue(time.getText().toString().matches("\\d{1,2}:\\d\\d"));
        // mFormat is "k:mm" under the 24-hour setting and becomes "h:mm" after the switch below,
        // with no AM/PM label shown.
        assertEquals("k:mm", time.mFormat);
        assertEquals(View.GONE, digital.findViewById(R.id.digital_clock_am_pm).getVisibility());
        Settings.System.putString(mApp.getContentResolver(), Settings.System.TIME_12_24, "12");
        // The settings change reaches the clock through a content observer on Settings.System, so
        // the main looper must run before the format is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h:mm", time.mFormat);
        // A time tick is handled before the AM/PM label is checked, so its visibility is read
        // after the clock's tick handling has run.
        mApp.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, digital.findViewById(R.id.digital_clock_am_pm).getVisibility());
        digital.performClick();
        // Tapping the digital clock opens the alarm list.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());

        // Robolectric only records started activities, so the recorded intent is used to build
        // ClockSettingActivity by hand for widget id 102.
        ClockSettingActivity.start(launcher, 102, false);
        ClockSettingActivity setting = Robolectric.buildActivity(ClockSettingActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((RadioGroup) setting.findViewById(R.id.clock_styles)).check(R.id.clock_style_dark);
        // Saving closes the screen and sends the update broadcast checked next.
        setting.findViewById(R.id.clock_save).performClick();
        assertTrue(setting.isFinishing());
        // The last broadcast the application sent is expected to be the save's clock update.
        Intent update = shadowOf(mApp).getBroadcastIntents().get(shadowOf(mApp).getBroadcastIntents().size() - 1);
        assertEquals("action_clock_view_update", update.getAction());
        // Idling lets receivers of that update redraw the analog widget before its dial is painted
        // into a bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        View analog = widgetAt(launcher, 2, 0);
        // The analog widget at (2,0) is rendered at its laid-out size into an ARGB bitmap.
        Bitmap dial = Bitmap.createBitmap(analog.getWidth(), analog.getHeight(), Bitmap.Config.ARGB_8888);
        analog.draw(new Canvas(dial));
        int cx = dial.getWidth() / 2;
        int cy = dial.getHeight() / 2;
        // Samples four points halfway out toward the corners. For a 200x200 view, cx = cy = 100
        // and d = 50, giving (50,50), (150,50), (50,150) and (150,150).
        int d = Math.min(cx, cy) / 2;
        int dark = 0;
        for (int[] p : new int[][] {{cx - d, cy - d}, {cx + d, cy - d}, {cx - d, cy + d}, {cx + d, cy + d}}) {
            dark += dial.getPixel(p[0], p[1]) == 0xFF212121 ? 1 : 0;
        }
        // Two of the four samples must be the dark dial colour, not all four.
        assertTrue(dark >= 2);
    }

    @Test
    public void switchWidgetShowsAndChangesTheSettings() {
        CameraManager cameras = (CameraManager) mApp.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0", so the torch switch has a camera whose torch mode the shadow can
        // report.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the first tap has to turn it on.
        wifi.setWifiEnabled(false);
        Launcher launcher = LauncherTest.startHome();
        insertWidget(launcher, 8089, 0, 0, 4, 1);
        launcher = restart();
        View widget = widgetAt(launcher, 0, 0);

        View wifiSwitch = widget.findViewById(R.id.switch_wifi);
        // The switch shows its on state through the activated flag, not a checked state.
        assertFalse(wifiSwitch.isActivated());
        wifiSwitch.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiSwitch.isActivated());

        TextView ringer = widget.findViewById(R.id.switch_ringer);
        // One tap moves the ringer mode to vibrate and sets the label to the matching string.
        ringer.performClick();
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(mApp.getString(R.string.switch_vibrate), ringer.getText().toString());

        widget.findViewById(R.id.switch_torch).performClick();
        // Idling lets any posted torch work run before the torch mode and the activated flag are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(widget.findViewById(R.id.switch_torch).isActivated());

        widget.findViewById(R.id.switch_brightness).performClick();
        // The -1 default makes a missing setting fail the check instead of matching.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(mApp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(widget.findViewById(R.id.switch_brightness).isActivated());
    }

    private static WeatherServer weatherServer() throws Exception {
        WeatherServer server = new WeatherServer();
        // UTC dates, so they agree with the LocalDate values the test computes the same way.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Four days are served starting today. The first number is today's temperature in Celsius,
        // as the Fahrenheit checks show (21 gives 70°F).
        server.observe("Paris", today.toString(), 21, 15, 24, "Sunny");
        server.observe("Paris", today.plusDays(1).toString(), 18, 12, 19, "Light rain");
        server.observe("Paris", today.plusDays(2).toString(), 10, 5, 11, "Snow showers");
        server.observe("Paris", today.plusDays(3).toString(), 14, 9, 16, "Cloudy");
        return server;
    }

    @Test
    public void weatherWidgetsShowTheCitysWeatherFromTheServer() throws Exception {
        WeatherServer server = weatherServer();
        try {
            // Points the client at the local server and a city before the launcher starts, so both
            // widgets fetch when they load.
            WeatherClient.prefs(mApp).edit().putString(WeatherClient.KEY_SERVER, server.url())
                    .putString(WeatherClient.KEY_CITY, "Paris").commit();
            Launcher launcher = LauncherTest.startHome();
            insertWidget(launcher, 8094, 0, 0, 3, 1);
            insertWidget(launcher, 8095, 0, 1, 2, 1);
            launcher = restart();
            // Idled after the restart so that the fetched reading reaches the widgets.
            LauncherTest.idle();
            View yahoo = widgetAt(launcher, 0, 0);
            assertEquals("Paris", ((TextView) yahoo.findViewById(R.id.weather_city)).getText().toString());
            // Shown in Fahrenheit under the test locale: 21 x 9/5 + 32 = 69.8, shown as 70.
            assertEquals("70\u00b0F", ((TextView) yahoo.findViewById(R.id.weather_temp)).getText().toString());
            assertEquals("Sunny", ((TextView) yahoo.findViewById(R.id.weather_condition)).getText().toString());
            ViewGroup days = yahoo.findViewById(R.id.weather_forecast);
            // Three forecast rows from four served days; the day-name check shows the first row is
            // tomorrow, so today is the main reading.
            assertEquals(3, days.getChildCount());
            assertEquals(LocalDate.now(ZoneOffset.UTC).plusDays(1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US),
                    ((TextView) days.getChildAt(0).findViewById(R.id.weather_day_name)).getText().toString());
            View galaxy = widgetAt(launcher, 0, 1);
            // The 2x1 widget at (0,1) shows the same temperature.
            assertEquals("70\u00b0F", ((TextView) galaxy.findViewById(R.id.weather_temp)).getText().toString());

            // A tap fetches it again.
            server.observe("Paris", LocalDate.now(ZoneOffset.UTC).toString(), 23, 15, 24, "Clear");
            // Today's reading is now 23°C, and the tap must fetch again, or the value would stay
            // at 70.
            yahoo.performClick();
            LauncherTest.idle();
            // 23 x 9/5 + 32 = 73.4, shown as 73.
            assertEquals("73\u00b0F", ((TextView) yahoo.findViewById(R.id.weather_temp)).getText().toString());

            // A city the server does not know leaves nothing of the last one.
            yahoo.findViewById(R.id.weather_city).performClick();
            // Tapping the city opens a dialog whose view is the text field for a new city name.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(ask).getView()).setText("Atlantis");
            // Confirming with a city the server does not know.
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            LauncherTest.idle();
            // The city label becomes "No weather", the three detail fields are emptied and the
            // forecast list is cleared, so nothing of the Paris reading remains.
            assertEquals("No weather", ((TextView) yahoo.findViewById(R.id.weather_city)).getText().toString());
            for (int id : new int[] {R.id.weather_condition, R.id.weather_range, R.id.weather_updated}) {
                assertEquals("", ((TextView) yahoo.findViewById(id)).getText().toString());
            }
            // days is the same forecast container found earlier, now with no rows.
            assertEquals(0, days.getChildCount());
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void weatherIsKeptAnHourUsedWhenTheServerIsDownAndParsedInTheLocalesUnit() throws Exception {
        WeatherServer server = weatherServer();
        // A one-slot array lets the anonymous listener keep the latest delivery; a null delivery
        // clears it.
        final WeatherInfo[] got = new WeatherInfo[1];
        WeatherClient.Listener listener = new WeatherClient.Listener() {
            public void onWeather(WeatherInfo info) {
                got[0] = info;
            }
        };
        // The default locale is JVM-wide, so it is saved here and restored in finally.
        Locale locale = Locale.getDefault();
        try {
            // A metric locale keeps Celsius, so the first load reads 21.
            Locale.setDefault(Locale.FRANCE);
            WeatherClient.prefs(mApp).edit().putString(WeatherClient.KEY_SERVER, server.url())
                    .putString(WeatherClient.KEY_CITY, "Paris").commit();
            // The false argument is a non-forced load, which may be answered from the cache.
            WeatherClient.load(mApp, false, listener);
            LauncherTest.idle();
            assertEquals(21, got[0].temp);
            // The server now reports 25, but the next non-forced load within the hour still gives
            // 21.
            server.observe("Paris", LocalDate.now(ZoneOffset.UTC).toString(), 25, 15, 26, "Sunny");
            WeatherClient.load(mApp, false, listener);
            assertEquals(21, got[0].temp);
            // Moving cache_time back 61 minutes makes the stored reading older than the hour it is
            // kept, so the next load goes to the server.
            WeatherClient.prefs(mApp).edit().putLong("cache_time", System.currentTimeMillis() - 61 * 60 * 1000).commit();
            WeatherClient.load(mApp, false, listener);
            LauncherTest.idle();
            // The fresh server value, 25°C.
            assertEquals(25, got[0].temp);

            // Switching to the US locale changes the unit the reading is given in.
            Locale.setDefault(Locale.US);
            WeatherClient.load(mApp, false, listener);
            LauncherTest.idle();
            assertEquals("f", got[0].unit);
            // 25°C x 9/5 + 32 = 77°F exactly; the unit letter is "f".
            assertEquals(77, got[0].temp);
            assertEquals(3, got[0].forecast.size());
            // The first forecast day is "Light rain", which maps to the rain icon.
            assertEquals(R.drawable.weather_rain, WeatherInfo.icon(got[0].forecast.get(0).condition));

            // Once the server is stopped, even a forced load (true) delivers the last reading, 77.
            server.stop();
            WeatherClient.load(mApp, true, listener);
            LauncherTest.idle();
            assertEquals(77, got[0].temp);

            // An unknown city delivers null to the listener instead of the last reading.
            WeatherClient.prefs(mApp).edit().putString(WeatherClient.KEY_CITY, "Atlantis").commit();
            WeatherClient.load(mApp, true, listener);
            LauncherTest.idle();
            assertNull(got[0]);
            // parse gives null both for an error object and for text that is not JSON.
            assertNull(WeatherInfo.parse("{\"error\":\"unknown city\"}"));
            assertNull(WeatherInfo.parse("<html>"));
        } finally {
            // Restores the locale saved above.
            Locale.setDefault(locale);
            server.stop();
        }
    }

    @Test
    public void photoFrameWidgetShowsThePhotoAsPlacedInTheChosenFrame() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        // The row id is kept to compare with the widget id the editor receives.
        long id = insertWidget(launcher, 8087, 0, 0, 2, 2);
        launcher = restart();
        View widget = widgetAt(launcher, 0, 0);
        // With no photo chosen yet, the empty placeholder is shown.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.frame_empty).getVisibility());
        widget.performClick();
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        // Row ids are long while the extra is an int, hence the cast.
        assertEquals((int) id, edit.getIntExtra(FrameWidgetUtils.EXTRA_WIDGET_ID, -1));
        // visible() makes the activity lay out, so the surface has a real width for the drag
        // below.
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class, edit).setup().visible().get();
        // The photo request uses ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pickHalfRedHalfBluePhoto(select).getAction());

        View surface = select.findViewById(R.id.rahmen_surface);
        // w is also used below to sample the saved bitmap, which the checks expect to match the
        // surface width.
        int w = surface.getWidth();
        // A one-finger drag right by w/4. If the photo spans the width, red covers w/4 to 3w/4 and
        // blue covers 3w/4 onward; with w = 400, the samples at 50, 250 and 350 read black, red
        // and blue.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + w / 4f, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + w / 4f, 10, 0));
        ((RadioGroup) select.findViewById(R.id.rahmen_frames)).check(R.id.frame_wood);
        select.findViewById(R.id.rahmen_save).performClick();
        // Saving closes the editor; idling lets the widget apply the saved photo and frame.
        assertTrue(select.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // The placeholder hides once a photo is set.
        assertEquals(View.GONE, widget.findViewById(R.id.frame_empty).getVisibility());
        Bitmap placed = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.frame_photo)).getDrawable()).getBitmap();
        int h = placed.getHeight() / 2;
        // Left of the shifted photo the bitmap is black, which shows the drag was kept in the
        // saved image.
        assertEquals(Color.BLACK, placed.getPixel(w / 8, h));
        assertEquals(Color.RED, placed.getPixel(w * 5 / 8, h));
        assertEquals(Color.BLUE, placed.getPixel(w * 7 / 8, h));
        // The border takes the wood frame's colour.
        assertEquals(0xFF8D6E63, ((ColorDrawable) widget.findViewById(R.id.frame_border).getBackground()).getColor());

        // Edited again, a new frame is saved with the photo the widget has.
        widget.performClick();
        // Opened again without picking a photo.
        select = Robolectric.buildActivity(SelectRahmenActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((RadioGroup) select.findViewById(R.id.rahmen_frames)).check(R.id.frame_black);
        // Only the frame changes here, to black.
        select.findViewById(R.id.rahmen_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF212121, ((ColorDrawable) widget.findViewById(R.id.frame_border).getBackground()).getColor());
        placed = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.frame_photo)).getDrawable()).getBitmap();
        // The earlier placement survives: w*5/8 is still red.
        assertEquals(Color.RED, placed.getPixel(w * 5 / 8, h));
    }

    @Test
    public void freeStyleWidgetShowsTheStyleAndTheAppsSetForIt() {
        // Installed before the launcher starts, so the slot picker can list the app.
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        int id = (int) insertWidget(launcher, 8091, 0, 0, 2, 2);
        launcher = restart();
        ViewGroup widget = (ViewGroup) widgetAt(launcher, 0, 0);
        ViewGroup rows = (ViewGroup) widget.getChildAt(0);
        // The default style is one row of two cells.
        assertEquals(1, rows.getChildCount());
        assertEquals(2, ((ViewGroup) rows.getChildAt(0)).getChildCount());

        // The style screen is opened for this widget's own row id.
        FreeStyleSelectStyleActivity.launch(launcher, id, false);
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Picking the grid4 style.
        select.findViewById(R.id.free_style_grid4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen style rebuilds the widget with two rows.
        assertEquals(2, rows.getChildCount());

        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // Tapping an empty slot opens the slot settings.
        Intent setting = shadowOf(launcher).getNextStartedActivity();
        assertEquals(FreeStyleSettingActivity.class.getName(), setting.getComponent().getClassName());
        FreeStyleSettingActivity slots = Robolectric.buildActivity(FreeStyleSettingActivity.class, setting).setup().get();
        ListView slotList = (ListView) ((ViewGroup) slots.findViewById(android.R.id.content)).getChildAt(0);
        // Four slots are listed, one for each cell of the four-cell grid.
        assertEquals(4, slotList.getAdapter().getCount());
        slotList.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the app list dialog, which the next check shows to be Mail.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first slot's label now names the app.
        assertEquals("Slot 1: Mail", slotList.getAdapter().getItem(0));

        // Fetched again because the slot view is replaced by an ImageView once an app is set.
        View slot = ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        assertTrue(slot instanceof ImageView);
        slot.performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void searchWidgetKeepsItsStyleAndOpensSearchAndVoiceSearch() {
        ComponentName mail = HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        // Two search widgets; only the first gets a new style, so the second shows the default.
        int id = (int) insertWidget(launcher, 8081, 0, 0, 4, 1);
        insertWidget(launcher, 8081, 0, 1, 4, 1);
        // The style is chosen before the restart, so the checks after it read the style stored for
        // this widget id.
        SelectSearchStyleActivity.launch(launcher, id, false);
        SelectSearchStyleActivity select = Robolectric.buildActivity(SelectSearchStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.enhanced_search_style).performClick();
        assertTrue(select.isFinishing());
        launcher = restart();
        View widget = widgetAt(launcher, 0, 0);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_button_hint).getVisibility());
        // The second widget keeps the default, with no hint.
        assertEquals(View.GONE, widgetAt(launcher, 0, 1).findViewById(R.id.search_button_hint).getVisibility());

        // The voice button starts a web search recognition intent, and the search button opens
        // SearchActivity.
        widget.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        widget.findViewById(R.id.search_widget_button_container).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClockTakenOffTheScreenStopsWatchingTheSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitalClock clock = new DigitalClock(activity);
        // Attaching the clock registers its settings observer, and removing it from its parent
        // must unregister that observer again.
        activity.setContentView(clock);
        ((ViewGroup) clock.getParent()).removeView(clock);
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void aPhotoBeingPlacedOutlivesItsSurfaceAndTheFingerLeftOfTwoStillMovesIt() throws Exception {
        // Started with EXTRA_DROP_WIDGET and no widget id; visible() gives the surface a size.
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class,
                new Intent().putExtra(FrameWidgetUtils.EXTRA_DROP_WIDGET, true)).setup().visible().get();
        pickHalfRedHalfBluePhoto(select);
        com.s8.widget.rahmen.util.MySurfaceView surface = (com.s8.widget.rahmen.util.MySurfaceView) select.findViewById(R.id.rahmen_surface);
        // The screen goes to the background and comes back.
        surface.surfaceDestroyed(surface.getHolder());
        // The checks below pass only if the picked photo is still drawn after the surface is
        // created again.
        surface.surfaceCreated(surface.getHolder());

        int w = surface.getWidth();
        int h = surface.getHeight();
        // Finger 0 goes down near the left edge.
        fingers(surface, MotionEvent.ACTION_DOWN, 0, 10, h / 2);
        // Finger 1 goes down at the centre as pointer index 1, which is coded in the action's
        // index bits.
        fingers(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 10, h / 2, w / 2, h / 2);
        // ACTION_POINTER_UP with no index bits lifts pointer index 0, so finger 0 leaves and
        // finger 1 stays.
        fingers(surface, MotionEvent.ACTION_POINTER_UP, 0, 10, h / 2, w / 2, h / 2);
        // Only finger 1, id 1, moves from w/2 to 3w/4, a shift of w/4 as in the frame test, so the
        // same three samples apply.
        fingers(surface, MotionEvent.ACTION_MOVE, 1, w * 3 / 4, h / 2);
        fingers(surface, MotionEvent.ACTION_UP, 1, w * 3 / 4, h / 2);
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The surface is painted into a bitmap so its pixels can be read.
        surface.draw(new Canvas(shown));
        assertEquals(Color.BLACK, shown.getPixel(w / 8, h / 2));
        assertEquals(Color.RED, shown.getPixel(w * 5 / 8, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(w * 7 / 8, h / 2));
    }

    /** Picks a photo, red on its left half and blue on its right, in the frame editor; returns the pick. */
    private Intent pickHalfRedHalfBluePhoto(SelectRahmenActivity select) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled red, then a second canvas clipped to x 50 to 100 paints blue,
        // leaving x 0 to 49 red.
        new Canvas(photo).drawColor(Color.RED);
        Canvas right = new Canvas(photo);
        right.clipRect(50, 0, 100, 100);
        right.drawColor(Color.BLUE);
        File file = new File(mApp.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact red and blue survive the file.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        select.findViewById(R.id.rahmen_pick).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        // Feeds back a file URI as if the picker returned the photo.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return pick;
    }

    /** Sends a touch event of fingers with ids from firstId at the given x, y pairs. */
    private static void fingers(View view, int action, int firstId, float... xy) {
        // xy holds x, y pairs; an unpaired last value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids run firstId, firstId + 1, and so on in the array's order.
            ids[i].id = firstId + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // All pointers go in one event, with zero times and meta state and a precision of 1.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
