/*
 * Robolectric tests for desktop features outside the widgets: the search bar, the left page,
 * gestures and their thresholds, the status bar copy, the desktop lock, locale reload, the daily
 * counter, screen-off handling and the debug log. Most tests write default shared preferences
 * before the launcher starts, because it reads them when built, and then act through views,
 * broadcasts or synthetic touches and read launcher fields. gesture and dispatch build one- or
 * two-finger MotionEvents and feed them to the workspace; tap waits 100 ms before each one-finger
 * gesture.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.data.DrawerSortByFavoriteManager;
import com.alroto.launcher.debug.LogDebuger;
import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.FileUtil;
import com.alroto.launcher.util.GestureActionUtil;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DesktopExtrasTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences; the pref_ keys written here are the ones the launcher's
     * settings read.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static Intent nextStarted() {
        // Read from the application's shadow, which the tests rely on to see activities started
        // through the launcher.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first item view of the first page or else of the dock. */
    private static View firstIcon(Launcher launcher) {
        // Workspace pages are checked before the dock.
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            if (layout.getShortcutsAndWidgets().getChildCount() > 0) {
                return layout.getShortcutsAndWidgets().getChildAt(0);
            }
        }
        // Null when no page and no dock holds an item.
        return null;
    }

    private Launcher startWithLeftPage() {
        // Marks the welcome and intro screens as done so that the launcher opens straight on the
        // workspace.
        prefs.edit().putBoolean("pref_is_first_run_welcome", false).putBoolean("cling.default_desktop.shown", true)
                .putBoolean("cling.workspace.dismissed", true).commit();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Started as a HOME intent and set up by hand, then idled.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        LauncherTest.idle();
        return launcher;
    }

    @Test
    public void searchBarOpensSearchAndLongPressRemovesItUntilTheSettingShowsItAgain() {
        Launcher launcher = LauncherTest.startHome();
        View bar = launcher.getQsbBar();
        // Top padding while the bar is shown, compared after the bar is hidden and again after it
        // returns.
        int topWithBar = launcher.mWorkspace.getPaddingTop();
        bar.performClick();
        // Tapping the bar opens the search activity.
        assertEquals("com.example.search.SearchActivity", nextStarted().getComponent().getClassName());

        // A long press asks through a dialog, and its positive button turns the bar off.
        bar.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertFalse(SettingData.getDesktopShowSearchBar(launcher));
        assertEquals(View.GONE, bar.getVisibility());
        // Hiding the bar also shrinks the workspace's top padding.
        assertTrue(launcher.mWorkspace.getPaddingTop() < topWithBar);

        // Setting the preference back and cycling pause and resume re-reads it.
        prefs.edit().putBoolean("pref_desktop_show_search_bar", true).commit();
        launcher.onPause();
        launcher.onResume();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The padding returns to exactly its earlier value.
        assertEquals(topWithBar, launcher.mWorkspace.getPaddingTop());
    }

    @Test
    public void theLeftPageOpensTheGoogleAppsSearch() {
        // Installed before the start; the test then expects the custom left page at index 0, with
        // the launcher opening on page 1.
        HomeScreenItemsTest.installApp("com.google.android.googlequicksearchbox", "Google");
        Launcher launcher = startWithLeftPage();
        Workspace workspace = launcher.mWorkspace;
        assertTrue(workspace.hasCustomContent());
        assertEquals(1, workspace.getCurrentPage());

        // No frames are drawn in a test, so after the clock moves on, computeScroll is called by
        // hand to finish the scroll and act on the new page.
        workspace.snapToPage(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        workspace.computeScroll();
        workspace.computeScroll();
        // Reaching page 0 starts the search app's action.
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH", nextStarted().getAction());
        // With this static flag set, resuming takes the workspace back to page 1.
        Launcher.isGoogleNow = true;
        launcher.onPause();
        launcher.onResume();
        assertEquals(1, workspace.getCurrentPage());
    }

    /** Sends one finger, or two, from the start points to the end points in a few steps. */
    static void gesture(Launcher launcher, float[][] from, float[][] to) {
        long down = SystemClock.uptimeMillis();
        // Only one or two fingers are handled.
        int n = from.length;
        dispatch(launcher, down, MotionEvent.ACTION_DOWN, from, 1);
        if (n == 2) {
            // The second finger goes down as pointer index 1, coded in the action's index bits.
            dispatch(launcher, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2);
        }
        for (int step = 1; step <= 4; step++) {
            float[][] at = new float[n][2];
            for (int i = 0; i < n; i++) {
                // Four equal steps; for y going from 600 to 400 the moves pass 550, 500, 450 and
                // 400.
                at[i][0] = from[i][0] + (to[i][0] - from[i][0]) * step / 4;
                at[i][1] = from[i][1] + (to[i][1] - from[i][1]) * step / 4;
            }
            dispatch(launcher, down, MotionEvent.ACTION_MOVE, at, n);
        }
        if (n == 2) {
            // The second finger lifts first at its end point.
            dispatch(launcher, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2);
        }
        // The final UP carries only the first finger.
        dispatch(launcher, down, MotionEvent.ACTION_UP, to, 1);
    }

    private static void dispatch(Launcher launcher, long down, int action, float[][] points, int n) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so finger 0 is pointer 0.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // Every event shares the gesture's down time, while the event time is the current uptime.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        launcher.mWorkspace.dispatchTouchEvent(ev);
        // Returned to the pool once dispatched.
        ev.recycle();
    }

    private static void tap(Launcher launcher, float x, float y) {
        // Moves the clock 100 ms first, so consecutive taps are 100 ms apart in uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        gesture(launcher, new float[][] {{x, y}}, new float[][] {{x, y}});
    }

    @Test
    public void eachDesktopGestureRunsItsOwnActionAndDoubleTapCanTurnTheScreenOff() {
        String[] keys = {"pref_guesture_swipe_up", "pref_guesture_swipe_down", "pref_guesture_pinch_in",
                "pref_guesture_pinch_out", "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
                "pref_guesture_two_fingers_rotate_cw", "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_desktop_double_tap"};
        for (String key : keys) {
            // Each gesture gets the same action value but its own component string, so the started
            // class name shows which gesture fired.
            prefs.edit().putString(key, "6").putString(key + "_string", "app." + key + ";app." + key + ".Main;A;").commit();
        }
        Launcher launcher = LauncherTest.startHome();
        float cx = launcher.mWorkspace.getWidth() / 2f;
        float cy = launcher.mWorkspace.getHeight() / 2f;
        // One-finger swipes move by 2h, half the workspace height.
        float h = launcher.mWorkspace.getHeight() / 4f;
        // Ordered like keys: swipe up, swipe down, pinch in (fingers 400 apart to 100), pinch out,
        // two fingers up, two fingers down, then the pair turning from horizontal to vertical one
        // way and then the other.
        float[][][][] gestures = {
                {{{cx, cy + h}}, {{cx, cy - h}}},
                {{{cx, cy - h}}, {{cx, cy + h}}},
                {{{cx - 200, cy}, {cx + 200, cy}}, {{cx - 50, cy}, {cx + 50, cy}}},
                {{{cx - 50, cy}, {cx + 50, cy}}, {{cx - 200, cy}, {cx + 200, cy}}},
                {{{cx - 100, cy + h}, {cx + 100, cy + h}}, {{cx - 100, cy - h}, {cx + 100, cy - h}}},
                {{{cx - 100, cy - h}, {cx + 100, cy - h}}, {{cx - 100, cy + h}, {cx + 100, cy + h}}},
                {{{cx - 100, cy}, {cx + 100, cy}}, {{cx, cy - 100}, {cx, cy + 100}}},
                {{{cx - 100, cy}, {cx + 100, cy}}, {{cx, cy + 100}, {cx, cy - 100}}},
        };
        for (int i = 0; i < gestures.length; i++) {
            gesture(launcher, gestures[i][0], gestures[i][1]);
            Intent started = nextStarted();
            // The key is the failure message, so a miss names the gesture.
            assertNotNull(keys[i], started);
            assertEquals("app." + keys[i] + ".Main", started.getComponent().getClassName());
        }
        // The double tap needs empty space: the bottom row of the page above the dock is free.
        float emptyY = launcher.mWorkspace.getHeight() - launcher.mWorkspace.getPaddingBottom() - 5;
        tap(launcher, cx, emptyY);
        tap(launcher, cx, emptyY);
        assertEquals("app.pref_guesture_desktop_double_tap.Main", nextStarted().getComponent().getClassName());

        // Turns the double tap into a screen-off action; one second passes so these taps are apart
        // from the double tap before.
        prefs.edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(launcher, cx, emptyY);
        tap(launcher, cx, emptyY);
        // Without device admin rights, the double tap puts up mFakeBlackView instead.
        View black = launcher.mWorkspace.mFakeBlackView;
        assertNotNull(black);
        shadowOf(Looper.getMainLooper()).idle();
        // Attached once the posted work runs.
        assertTrue(black.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Removed again within 15 seconds.
        assertFalse(black.isAttachedToWindow());
        // It also asks for device admin rights.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, nextStarted().getAction());

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Making the receiver an active admin lets the double tap lock through the device policy.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdminHomeButtonReceiver.class));
        // Cleared so the check below shows that no new black view is made.
        launcher.mWorkspace.mFakeBlackView = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(launcher, cx, emptyY);
        tap(launcher, cx, emptyY);
        assertNull(launcher.mWorkspace.mFakeBlackView);
        // The keyguard is locked instead.
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void aSwipeUpOpensOverviewByDefaultAndHiddenAppsAskForTheirPatternFirst() {
        Launcher launcher = LauncherTest.startHome();
        int[] center = {launcher.mDragLayer.getWidth() / 2, launcher.mDragLayer.getHeight() / 2};
        EditItemTest.swipe(launcher, center, -launcher.mDragLayer.getHeight() / 3);
        // With no gesture preference set, a swipe up opens overview mode.
        assertTrue(launcher.mWorkspace.isInOverviewMode());

        // Sets the swipe-up action and the hidden-app lock with a pattern; a new launcher is
        // started so these are read.
        prefs.edit().putString("pref_guesture_swipe_up", "13").putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_common_change_unlock_pattern", "0124").commit();
        launcher = LauncherTest.startHome();
        EditItemTest.swipe(launcher, center, -launcher.mDragLayer.getHeight() / 3);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        // The swipe first asks for the pattern, with request code 1101.
        assertEquals(1101, unlock.requestCode);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
    }

    @Test
    public void gestureThresholds() {
        // Start of every case below. From the cases, the first two values act as a position, the
        // third decides pinches and the fourth is an angle in degrees.
        float[] start = {100, 500, 200, 0};
        // One finger: at least minMove, and more up or down than sideways.
        assertEquals(GestureActionUtil.GESTURE_SWIPE_UP, Workspace.recognizeGesture(1, start, new float[] {100, 400, 200, 0}, 100));
        // A move of 99 is one short of minMove 100.
        assertEquals(0, Workspace.recognizeGesture(1, start, new float[] {100, 401, 200, 0}, 100));
        // A vertical move of 120 with 60 sideways is still rejected.
        assertEquals(0, Workspace.recognizeGesture(1, start, new float[] {160, 380, 200, 0}, 100));
        // Two fingers: a pinch beats a rotation, which beats a move together.
        assertEquals(GestureActionUtil.GESTURE_PINCH_IN, Workspace.recognizeGesture(2, start, new float[] {100, 300, 139, 90}, 100));
        // A spread of 141 from 200 is not a pinch, while 139 above was; 281 below counts as a
        // pinch out.
        assertEquals(0, Workspace.recognizeGesture(2, start, new float[] {100, 500, 141, 0}, 100));
        assertEquals(GestureActionUtil.GESTURE_PINCH_OUT, Workspace.recognizeGesture(2, start, new float[] {100, 500, 281, 0}, 100));
        // A 45-degree turn counts as a rotation even with a 200 move.
        assertEquals(GestureActionUtil.GESTURE_ROTATE_CCW, Workspace.recognizeGesture(2, start, new float[] {100, 300, 200, -45}, 100));
        // A 44-degree turn and a 50 move are both too small.
        assertEquals(0, Workspace.recognizeGesture(2, start, new float[] {100, 550, 200, 44}, 100));
        // The angle wraps: from 170 to -170 degrees is 20 degrees clockwise, no rotation.
        assertEquals(GestureActionUtil.GESTURE_TWO_FINGERS_DOWN,
                Workspace.recognizeGesture(2, new float[] {100, 500, 200, 170}, new float[] {100, 600, 200, -170}, 100));
        // Three fingers never match.
        assertEquals(0, Workspace.recognizeGesture(3, start, new float[] {100, 100, 200, 0}, 100));
    }

    @Test
    public void theStatusBarCloneFollowsWifiBatteryRingerAndSignal() throws Exception {
        // Both preferences are needed for the status bar copy to show.
        prefs.edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        Launcher launcher = LauncherTest.startHome();
        assertTrue(launcher.isShowStatusBarClone);
        assertEquals(View.VISIBLE, ((View) launcher.statusBarWifiImage.getParent()).getVisibility());

        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView battery = (ImageView) launcher.findViewById(R.id.status_bar_battery);
        assertEquals(R.drawable.stat_sys_battery_charge, shadowOf(battery.getDrawable()).getCreatedFromResId());
        // Drawable levels run from 0 to 10000, so 42 percent becomes 4200.
        assertEquals(4200, battery.getDrawable().getLevel());
        launcher.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        // A full battery shows the plain icon, not the charging one.
        assertEquals(R.drawable.stat_sys_battery, shadowOf(battery.getDrawable()).getCreatedFromResId());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (boolean connected : new boolean[] {true, false}) {
            // Each pass sets the Wi-Fi state, then sends the connectivity broadcast that makes the
            // copy re-read it.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                    ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The Wi-Fi icon shows only while connected.
            assertEquals(connected ? View.VISIBLE : View.GONE, launcher.statusBarWifiImage.getVisibility());
        }

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        launcher.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.statusBarSoundImage.getVisibility());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        launcher.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The sound icon shows for vibrate and hides for normal mode.
        assertEquals(View.GONE, launcher.statusBarSoundImage.getVisibility());
    }

    @Test
    public void signalBarsFollowTheStrengthAndNeedAnOperator() {
        prefs.edit().putBoolean("pref_desktop_hide_notification_bar", true)
                .putBoolean("pref_desktop_transparent_status_bar_clone", true).commit();
        Launcher launcher = LauncherTest.startHome();
        // A non-empty operator name, needed for any bars to show.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Operator");
        // Built and called directly, not through the telephony service.
        SignalStrengthListener listener = new SignalStrengthListener(launcher);
        // Each pair is an RSSI and its expected icon: -83 gives four bars, -85 three, -95 two and
        // -103 one.
        int[][] rssiToBars = {{-83, R.drawable.stat_sys_signal_4}, {-85, R.drawable.stat_sys_signal_3},
                {-95, R.drawable.stat_sys_signal_2}, {-103, R.drawable.stat_sys_signal_1}};
        for (int[] c : rssiToBars) {
            // Only the GSM part carries the value under test.
            listener.onSignalStrengthsChanged(gsm(c[0]));
            assertEquals(c[0] + " dBm", c[1], launcher.phoneLevel);
        }
        // An unavailable RSSI gives zero bars.
        listener.onSignalStrengthsChanged(gsm(android.telephony.CellInfo.UNAVAILABLE));
        assertEquals("unknown strength", R.drawable.stat_sys_signal_0, launcher.phoneLevel);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("");
        // With no operator, even -83 draws zero bars; the drawn icon is checked here rather than
        // phoneLevel.
        listener.onSignalStrengthsChanged(gsm(-83));
        assertEquals(R.drawable.stat_sys_signal_0,
                shadowOf(launcher.statusBarPhoneImage.getDrawable()).getCreatedFromResId());
    }

    private static SignalStrength gsm(int rssi) {
        // Only the GSM strength is given a value; the other cell types are left at their defaults.
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 0, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }

    @Test
    public void aLockedDesktopShowsTheLockDialogInsteadOfDragging() {
        HomeScreenItemsTest.installApp("com.example.app0", "App 0");
        prefs.edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        Launcher launcher = LauncherTest.startHome();
        View icon = firstIcon(launcher);
        // On a locked desktop a long click returns false and no drag starts.
        assertFalse(launcher.onLongClick(icon));
        assertFalse(launcher.getDragController().isDragging());
        // The flag records that the lock dialog is open, and the dialog is showing.
        assertTrue(launcher.isAlreadyOpenLockDialog[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private String appTitle() {
        // Reads the first app in the app list; the locale test compares it with the label
        // installed.
        return ((AppInfo) ((LauncherApplication) app).getAllApps().get(0)).title.toString();
    }

    @Test
    public void aNewLocaleIsSavedAndTheLabelsReload() throws Exception {
        ComponentName cn = HomeScreenItemsTest.installApp("com.example.app0", "Old name");
        // Cleared so the next start reads the saved locale anew.
        Launcher.sLocaleConfiguration = null;
        Launcher launcher = LauncherTest.startHome();
        Launcher$LocaleConfiguration saved = new Launcher$LocaleConfiguration();
        // Polls up to 100 times at 20 ms, about 2 seconds, idling between tries until a saved
        // locale appears.
        for (int i = 0; i < 100 && saved.locale == null; i++) {
            Thread.sleep(20);
            LauncherTest.idle();
            Launcher.readLocaleConfiguration(launcher, saved);
        }
        String locale = launcher.getResources().getConfiguration().locale.toString();
        // The saved locale is the one in the current configuration.
        assertEquals(locale, saved.locale);

        // Started again where the saved locale is another one: the labels are read anew.
        saved.locale = "fr_FR";
        // Stores a different locale, so the next start sees a change.
        Launcher.writeLocaleConfiguration(launcher, saved);
        // The same component is installed again with a new label.
        HomeScreenItemsTest.installApp("com.example.app0", "Nom");
        // Cleared again so the next start compares against the stored fr_FR.
        Launcher.sLocaleConfiguration = null;
        Launcher again = LauncherTest.startHome();
        // Polls the same way until the app list shows the new label.
        for (int i = 0; i < 100 && !"Nom".equals(appTitle()); i++) {
            Thread.sleep(20);
            LauncherTest.idle();
        }
        assertEquals("Nom", appTitle());
        // The desktop icon for the same component also carries the new title.
        View icon = again.mWorkspace.getViewForIntent(AppInfo.makeLaunchIntent(cn)).get(0);
        assertEquals("Nom", ((ItemInfo) icon.getTag()).title.toString());
        Launcher.readLocaleConfiguration(again, saved);
        // After the reload, the saved locale is the current one again.
        assertEquals(locale, saved.locale);
    }

    @Test
    public void theDailyCounterSendsTheDaysCountsOnceADayEveryThreeHours() {
        // 400 is past the last day of any year, so the stored date never matches today and the
        // start must send the counts and reset them.
        SettingData.setGaAlreadyTrackDate(app, 400);
        SettingData.setGaOnedayOpenappTimes(app, 37);
        LauncherTest.startHome();
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), SettingData.getGaAlreadyTrackDate(app));
        assertEquals(0, SettingData.getGaOnedayOpenappTimes(app));

        SettingData.setGaAlreadyTrackDate(app, 400);
        SettingData.setGaOnedayOpenappTimes(app, 5);
        // After three hours the periodic run repeats the same send and reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), SettingData.getGaAlreadyTrackDate(app));
        assertEquals(0, SettingData.getGaOnedayOpenappTimes(app));
    }

    @Test
    public void screenOffRelocksClosesTheDrawerUnlessAnAddIsPendingAndResortsTheDrawerByUse() {
        HomeScreenItemsTest.installApp("com.example.app0", "App 0");
        // Locks the desktop and marks it unlocked, with the drawer sorted by use, as the check of
        // isSortFavorite below shows.
        prefs.edit().putBoolean("pref_desktop_lock_desktop", true).putBoolean("pref_desktop_unlock_desktop", true)
                .putString("pref_apps_sort_new_second", "4").commit();
        Launcher launcher = LauncherTest.startHome();
        assertTrue(launcher.isSortFavorite);
        launcher.showAllApps(false);
        LauncherTest.idle();
        // A pending add to the desktop keeps the drawer open through screen off.
        launcher.mPendingAddInfo.container = Favorites.CONTAINER_DESKTOP;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LauncherTest.idle();
        assertFalse(launcher.mUserPresent);
        // Screen off re-locks the desktop, so the unlocked flag goes false.
        assertFalse(SettingData.getDesktopUnLockDesktop(launcher));
        // The drawer is still visible because of the pending add.
        assertTrue(launcher.isAllAppsVisible());

        // -1 clears the pending container, so the next screen off closes the drawer.
        launcher.mPendingAddInfo.container = -1;
        View before = launcher.mAppsCustomizeContent.getChildAt(0);
        // Counting a launch gives the drawer order something new to sort by.
        DrawerSortByFavoriteManager.getInstance(launcher).countLaunch(new ComponentName("com.example.app0", "com.example.app0.Main"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LauncherTest.idle();
        assertFalse(launcher.isAllAppsVisible());
        // The drawer's first child is a new view, so the drawer was rebuilt.
        assertTrue(before != launcher.mAppsCustomizeContent.getChildAt(0));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        LauncherTest.idle();
        // Unlocking sets mUserPresent again.
        assertTrue(launcher.mUserPresent);
    }

    @Test
    public void theDebugLogIsOpenedByALaterWriteWhenTheFirstCouldNotCreateIt() throws Exception {
        File folder = new File(FileUtil.getBasePath(), "debug");
        // Parent folders are made so a plain file can sit where the log folder belongs.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        try {
            // The first write throws an IOException because it cannot create the folder.
            LogDebuger.writeLog("first");
            fail();
        } catch (IOException expected) {
            // a file stands where the log's folder belongs
        }
        // Once the file is removed, a later write creates the folder and the log.
        folder.delete();
        LogDebuger.writeLog("second");
        String log = new String(Files.readAllBytes(new File(folder, "debug.txt").toPath()), "UTF-8");
        // The log ends with the second entry and a newline.
        assertTrue(log.endsWith("second\n"));
    }
}
