/*
 * Drives the launcher's background service and its helpers under Robolectric: the sidebar edge
 * handle and its overlay, the app's own start of that service, the notification toolbar and the
 * new-install recommendation service. Most tests go through startService, which sends an intent
 * carrying an action and flags, then runs the main looper so that posted work finishes before the
 * assertions. Shared preferences decide what the service shows, so tests commit them before
 * starting it. The overlay is found among the views held by the shadow window manager, and the
 * toolbar is rebuilt from the posted notification's RemoteViews each time its state is checked.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.widget.ClearAdDialogActivity;

import com.s8.sidebar.SidebarHandleView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /**
     * Passing null builds and creates a new service, and passing an existing one reuses it, so a
     * later call can change the mode of the same instance. The intent is limited to the app's
     * package and carries the flags the test wants. onStartCommand is called directly with start
     * id 1, and idling the main looper runs whatever the service posted.
     */
    static LauncherService startService(LauncherService service, String action, int flags) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setFlags(flags);
        if (service == null) {
            service = Robolectric.buildService(LauncherService.class, intent).create().get();
        }
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Sends one synthetic touch with equal down and event times and no meta state, then recycles
     * it because MotionEvent.obtain draws from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void sidebarHandleSwipeOpensOverlayBackClosesItAndSwitchingOffRemovesHandle() {
        Context context = RuntimeEnvironment.getApplication();
        // Both switches are committed synchronously, so the service sees them as soon as it
        // starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_desktop_enable_side_bar", true).putBoolean("drag_handle_enable", true).commit();
        String action = "com.alroto.launcher.LauncherService.ACTION_SIDEBAR";
        // With flags 300 the handle is attached and the overlay starts hidden; the same action
        // with 301 at the end detaches the handle.
        LauncherService service = startService(null, action, 300);
        SidebarHandleView handle = service.mManager.getHandle();
        assertTrue(handle.isAttachedToWindow());
        assertFalse(service.mManager.isOverlayShown());

        // the handle sits on the right edge: a swipe to the left opens the sidebar
        touch(handle, MotionEvent.ACTION_DOWN, 300, 50);
        touch(handle, MotionEvent.ACTION_MOVE, 200, 50);
        touch(handle, MotionEvent.ACTION_UP, 200, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mManager.isOverlayShown());

        View overlay = findOverlay(service);
        // Back is sent to the overlay view as a full down and up pair. It closes the overlay but
        // leaves the handle attached.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mManager.isOverlayShown());
        assertTrue(handle.isAttachedToWindow());

        // a tap on the dimmed area left of the panel closes it too
        context.sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_SHOW_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mManager.isOverlayShown());
        // The overlay view is looked up again after the reopen instead of reusing the earlier
        // reference.
        overlay = findOverlay(service);
        touch(overlay, MotionEvent.ACTION_DOWN, 2, 300);
        touch(overlay, MotionEvent.ACTION_UP, 2, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mManager.isOverlayShown());

        // Reusing the same instance with flags 301 removes the handle's window.
        startService(service, action, 301);
        assertFalse(handle.isAttachedToWindow());
    }

    /** Waits for the app's start on its worker; returns the first service it started (the sidebar when on). */
    public static Intent appStartService() throws InterruptedException {
        // A task posted to the app's worker counts down the latch, so the wait of up to ten
        // seconds ends once the work queued before it has run. Only then is the queue of started
        // services read.
        CountDownLatch started = new CountDownLatch(1);
        LauncherApplication.post(started::countDown);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void onAFreshInstallTheAppStartsTheSidebarAndItsHandleShows() throws InterruptedException {
        Intent start = appStartService();
        // On a fresh install the app uses flags 300, the same mode the sidebar test uses, and
        // starting the service with that intent's action shows the handle.
        assertEquals(300, start.getFlags());
        LauncherService service = startService(null, start.getAction(), 300);
        assertTrue(service.mManager.getHandle().isAttachedToWindow());
    }

    @Test
    public void withSidebarAndToolbarOffTheServiceStopsAndNothingStartsItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // With the sidebar off the service stops itself. The loop then drains every recorded
        // service start to check that none carries the ACTION_NOT_BE_KILL action.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_side_bar", false).commit();
        LauncherService service = startService(null, "com.alroto.launcher.LauncherService.ACTION_SIDEBAR", 301);
        assertTrue(shadowOf(service).isStoppedBySelf());
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals("com.alroto.launcher.LauncherService.ACTION_NOT_BE_KILL", started.getAction());
        }
    }

    static View findOverlay(Context service) {
        // Robolectric records each view added through the window manager; the sidebar container is
        // the overlay, and null means no overlay is shown.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof com.welrovan.sidebar.SidebarContainerView) return view;
        }
        return null;
    }

    private static View toolbar(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The toolbar is the notification with id 110. Applying its content RemoteViews gives a
        // real view tree to query, and null comes back once that notification is gone.
        Notification notification = shadowOf(manager).getNotification(110);
        return notification == null ? null : notification.contentView.apply(context, null);
    }

    private static int icon(View toolbar, int id) {
        // Icon state is compared as the resource id that the image's drawable was created from.
        return shadowOf(((ImageView) toolbar.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationToolbarButtonsToggleAndFollowTheNetwork() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        appStartService();
        // The device is given a camera flash, and AsyncTask work runs inline on the calling
        // thread, so each state change is visible right after its onStartCommand call.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // The stored toolbar list is separated by semicolons and mixes built-in tools with an app
        // entry that does not resolve.
        SettingData.setNotificationToolbarMore(app, "wifi;no.such/app;torch;data;boost");
        String action = "com.alroto.launcher.ACTION_NOTIFICATION_TOOLBAR";
        // the settings switch asks the service for the toolbar
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference("pref_enable_notification_toolbar").performClick(setting.getPreferenceScreen());
        // Turning the switch on starts the service with operation 100. The test delivers that same
        // intent itself so that the toolbar gets built.
        Intent build = shadowOf(app).getNextStartedService();
        assertEquals(100, build.getIntExtra("extra_tools_notify_operation", -1));
        LauncherService service = Robolectric.buildService(LauncherService.class, build).create().get();
        service.onStartCommand(build, 0, 1);
        View toolbar = toolbar(app);
        // the unknown app's slot stays empty; the fifth entry takes slot 6, next to More
        assertEquals("Wi-Fi", ((TextView) toolbar.findViewById(R.id.tools_notify_text1)).getText().toString());
        assertEquals("", ((TextView) toolbar.findViewById(R.id.tools_notify_text2)).getText().toString());
        assertEquals("Torch", ((TextView) toolbar.findViewById(R.id.tools_notify_text3)).getText().toString());
        assertEquals("Boost", ((TextView) toolbar.findViewById(R.id.tools_notify_text6)).getText().toString());
        assertEquals(R.drawable.switch_wifi_off, icon(toolbar, R.id.tools_notify_image1));

        // Operation 2 is expected to switch Wi-Fi on, and operation 4 then toggles the torch; the
        // rebuilt toolbar shows both as on.
        service.onStartCommand(new Intent(action).putExtra("extra_tools_notify_operation", 2), 0, 2);
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        service.onStartCommand(new Intent(action).putExtra("extra_tools_notify_operation", 4), 0, 3);
        toolbar = toolbar(app);
        assertEquals(R.drawable.switch_wifi_on, icon(toolbar, R.id.tools_notify_image1));
        assertEquals(R.drawable.switch_flash_light_state_on, icon(toolbar, R.id.tools_notify_image3));

        // Once the looper runs the receiver, the mobile-state broadcast turns the data entry's
        // icon on.
        app.sendBroadcast(new Intent("con.kk.launcher.ACTION_MOBILE_STATE").putExtra("mobile_state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.switch_network_on, icon(toolbar(app), R.id.tools_notify_image4));

        // Operation 0 opens ClearAdDialogActivity with a message extra, and operation 1 opens the
        // More screen.
        service.onStartCommand(new Intent(action).putExtra("extra_tools_notify_operation", 0), 0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(boost.hasExtra("message"));
        service.onStartCommand(new Intent(action).putExtra("extra_tools_notify_operation", 1), 0, 5);
        assertEquals(NotificationToolbarMoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Operation 101 removes the toolbar notification entirely.
        service.onStartCommand(new Intent(action).putExtra("extra_tools_notify_operation", 101), 0, 6);
        assertNull(toolbar(app));
    }

    @Test
    public void newInstallRecommendationOpensTheAppAndTheCloseBroadcastStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.fresh", "com.example.fresh.Main");
        // The package manager is given a launcher activity for the package, so that opening the
        // app can resolve to Main.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        Intent start = new Intent(app, NewInstallNotifyService.class).putExtra("extra_pkg", "com.example.fresh");
        NewInstallNotifyService service = Robolectric.buildService(NewInstallNotifyService.class, start).create().startCommand(0, 1).get();

        // The click listener receives null as its view. It starts the app's main activity, and
        // after the looper runs, the recommendation service has stopped itself.
        new OpenAppClickListener(service.mInstallManger, "com.example.fresh").onClick(null);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void installingAnAppStartsTheNewInstallRecommendation() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherTest.startHome();
        HomeScreenItemsTest.installApp("com.example.fresh", "Fresh");
        // Installing the app and starting home may already have started services. Clearing the
        // list makes the next recorded start the one caused by the package-added broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.fresh", null)));
        LauncherTest.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NewInstallNotifyService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.fresh", started.getStringExtra("extra_pkg"));
    }
}
