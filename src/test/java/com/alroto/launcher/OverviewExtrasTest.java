/*
 * Robolectric tests that open the launcher's overview panel and check two of its buttons. The
 * settings button must start the system Settings screen both on a long press and, once the
 * edit-mode style preference is "2", on a plain click. The add button's panel must list a widget
 * provider that is registered while the panel is already showing. Both tests enter the overview
 * the same way, by long-pressing page 0 of a home screen started through LauncherTest.startHome,
 * and advance the main looper's clock after clicks so that posted work runs.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The overview's settings button by the edit-mode style, and its add panel after an install. */
@RunWith(RobolectricTestRunner.class)
public class OverviewExtrasTest {
    private static Launcher startOverview() {
        // The home screen comes back already loaded and bound, with page 0 as the first home page
        // and the first-run screens marked done, so the long press lands on a workspace page.
        Launcher launcher = LauncherTest.startHome();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        return launcher;
    }

    private static void idle() {
        // Advances the main looper's clock by 500 ms rather than only draining it, so runnables
        // posted with a delay also run before the test reads results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void settingsOpensTheSystemSettingsInAGalaxyEditModeStyleAndOnALongPress() {
        Launcher launcher = startOverview();
        // The long press is checked before any edit-mode style is stored.
        launcher.mOverviewPanel.findViewById(R.id.settings_button).performLongClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // Back leaves the overview, so the next long press on page 0 can open it again.
        launcher.onBackPressed();

        // commit() writes synchronously, so the style is stored before the next long press reopens
        // the overview.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_desktop_editmode_style", "2").commit();
        launcher.mWorkspace.getPageAt(0).performLongClick();
        // With style "2" stored, a plain click on the same button must start Settings too.
        launcher.mOverviewPanel.findViewById(R.id.settings_button).performClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void theAddPanelListsTheWidgetsOfAnAppInstalledWhileItShows() {
        Launcher launcher = startOverview();
        // The panel is opened before the provider exists, so the test covers a list that must
        // update while it is on screen.
        launcher.mOverviewPanel.findViewById(R.id.add_button).performClick();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Provider");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.example.weather";
        provider.providerInfo.name = "com.example.weather.Provider";
        provider.providerInfo.nonLocalizedLabel = "Forecast";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "com.example.weather";
        // The provider exists only in the shadow AppWidgetManager until the model is told about
        // the package below.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        // Hands the model a package-added intent directly, with a package: URI naming the new
        // package.
        launcher.getModel().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        // Drains both the worker and the main looper, since the model's work runs on the worker
        // and binding runs on the UI thread.
        LauncherTest.idle();

        assertEquals(View.VISIBLE, launcher.mEditModePagedView.getVisibility());
        // Each tile in the panel's first child is checked by its title view for the provider's
        // label.
        ViewGroup tiles = (ViewGroup) launcher.mEditModePagedView.getChildAt(0);
        boolean listed = false;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            listed |= "Forecast".equals(((TextView) tiles.getChildAt(i).findViewById(R.id.widget_tile_title)).getText().toString());
        }
        assertTrue(listed);
    }
}
