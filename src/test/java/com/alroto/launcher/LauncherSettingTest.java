/*
 * Exercises the launcher settings activity under Robolectric by clicking preference rows as a user
 * would, then following the dialogs, activities and results each click leads to. Values set
 * through the dialogs are read back through SettingData and through the rows' summaries. A few
 * tests go on to start the home screen to see the stored choice take effect there. The helpers
 * start the activity, click a row and idle the main looper, and fetch the newest dialog's decor
 * view so that its buttons can be clicked.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alroto.launcher.gesture.AppChooserActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.GestureActionUtil;
import com.alroto.launcher.util.HelpActivity;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    /**
     * setup runs create, start, post-create, resume and visible, so the preference rows are bound
     * and can be clicked.
     */
    private static ActivityController<LauncherSetting> start() {
        return Robolectric.buildActivity(LauncherSetting.class).setup();
    }

    /** Clicks a row as the user does, then lets the main thread run. */
    private static void click(LauncherSetting setting, String key) {
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the newest dialog (MaterialDialog builds on android.app.Dialog). */
    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void opensFromLauncherAndSubScreenUpArrowClosesIt() {
        Launcher launcher = LauncherTest.startHome();
        // startSettings only sends the intent, so the settings screen is built separately below.
        launcher.startSettings();
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        LauncherSetting setting = start().get();
        click(setting, "pref_dock");
        // A nested PreferenceScreen opens as its own dialog, and that dialog's action bar carries
        // the screen title and an up arrow.
        Dialog dialog = ((PreferenceScreen) setting.findPreference("pref_dock")).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(setting.getString(R.string.pref_dock_title), dialog.getActionBar().getTitle());
        ImageButton up = findUpButton(dialog.getWindow().getDecorView());
        up.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the tree depth first and returns the first ImageButton found; the test relies on
     * the up arrow being that first one in the dialog's decor.
     */
    private static ImageButton findUpButton(View view) {
        if (view instanceof ImageButton) {
            return (ImageButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageButton found = findUpButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void desktopGridIsSavedAndLeavingRestartsTheHomeScreen() {
        ActivityController<LauncherSetting> controller = start();
        LauncherSetting setting = controller.get();
        click(setting, "pref_desktop_grid_size");
        View dialog = latestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(5);
        // Confirming with 6 rows and 5 columns stores both values and rewrites the summary as rows
        // x columns.
        dialog.findViewById(R.id.material_dialog_positive).performClick();

        assertEquals(6, SettingData.getDesktopGridRow(setting));
        assertEquals(5, SettingData.getDesktopGridColumn(setting));
        assertEquals("6 x 5", setting.findPreference("pref_desktop_grid_size").getSummary());
        // Killed processes are cleared first, so the check after destroy sees only the kill caused
        // by leaving the settings after the grid change.
        ShadowProcess.clearKilledProcesses();
        setting.finish();
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void dockIconSizeAndDesktopLabelSizeDialogsStoreTheirSteps() {
        LauncherSetting setting = start().get();
        click(setting, "pref_dock_icon_size");
        View dialog = latestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(150);
        // Progress 150 is stored as a 1.5 scale, while the summary reads 140%, so the summary is
        // not simply the progress shown as a percent.
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(1.5f, SettingData.getDockIconSize(setting), 0.001f);
        assertEquals("140%", setting.findPreference("pref_dock_icon_size").getSummary());

        click(setting, "pref_desktop_text_size");
        dialog = latestDialog();
        // 40 of 100 snaps to the middle step: label size 1.05, shown as 100%.
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(40);
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(1.05f, SettingData.getDesktopTextSize(setting), 0.001f);
        assertEquals("100%", setting.findPreference("pref_desktop_text_size").getSummary());
    }

    @Test
    public void customFolderPreviewPicksAnImageAndFallsBackWhenCancelled() {
        LauncherSetting setting = start().get();
        // The change listener is called directly with value 6. This starts an image chooser for a
        // result instead of storing the style right away.
        setting.findPreference("pref_folder_preview").getOnPreferenceChangeListener()
                .onPreferenceChange(setting.findPreference("pref_folder_preview"), "6");
        Intent picker = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Cancelling the chooser leaves the stored style at 0, not 6.
        shadowOf(setting).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(0, SettingData.getFolderPreviewStyle(setting));
    }

    @Test
    public void gestureChoiceIsSavedShownAndRun() {
        ActivityController<LauncherSetting> controller = start();
        LauncherSetting setting = controller.get();
        click(setting, "pref_guesture_desktop_double_tap");
        // The double-tap row opens the app chooser activity instead of a list dialog. Picking a
        // row there saves the choice and finishes that activity.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(AppChooserActivity.class.getName(), chooser.getComponent().getClassName());

        AppChooserActivity activity = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup().get();
        ListView actions = (ListView) activity.findViewById(R.id.functions_list);
        // Row 4: none, hidden apps, cover widget, app drawer, system settings.
        actions.performItemClick(null, 4, actions.getAdapter().getItemId(4));
        assertTrue(activity.isFinishing());
        // The workspace's static double-tap flag turns on as soon as a double-tap action is set.
        assertTrue(Workspace.mDoubleTapGestureOn);

        // Pausing and resuming the settings refreshes the summaries from storage, so the new
        // choice shows.
        controller.pause().resume();
        assertEquals("System settings", setting.findPreference("pref_guesture_desktop_double_tap").getSummary());
        Launcher launcher = LauncherTest.startHome();
        // Action 7, run directly against the launcher, must open the system settings.
        GestureActionUtil.startGestureAction(7, launcher);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void homeButtonScreenOffAsksForDeviceAdminAndReleasesIt() {
        LauncherSetting setting = start().get();
        click(setting, "pref_guesture_home_button_to_turn_off_screen");
        // The click alone does not tick the box; the row waits for the confirm dialog and then the
        // device admin result.
        assertFalse(setting.pref_guesture_home_button_to_turn_off_screen.isChecked());
        latestDialog().findViewById(R.id.material_dialog_positive).performClick();
        Intent admin = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        // After RESULT_OK the box ticks and the setting is stored, and a second click on the row
        // clears the setting again.
        shadowOf(setting).receiveResult(admin, Activity.RESULT_OK, null);
        assertTrue(setting.pref_guesture_home_button_to_turn_off_screen.isChecked());
        assertTrue(SettingData.getShortcutEnableTrunOffScreen(setting));

        click(setting, "pref_guesture_home_button_to_turn_off_screen");
        assertFalse(SettingData.getShortcutEnableTrunOffScreen(setting));
    }

    @Test
    public void hidingTheNotificationBarTurnsSwipeDownOnAndShowingNotificationsAsksForTheService() {
        LauncherSetting setting = start().get();
        click(setting, "pref_desktop_hide_notification_bar");
        // Confirming the dialog ticks the row and also sets the swipe-down gesture to action 1.
        assertFalse(setting.pref_desktop_hide_notification_bar.isChecked());
        latestDialog().findViewById(R.id.material_dialog_positive).performClick();
        assertTrue(setting.pref_desktop_hide_notification_bar.isChecked());
        assertEquals(1, SettingData.getGuestureSwipeDown(setting));

        click(setting, "pref_desktop_show_notification");
        assertFalse(setting.pref_desktop_show_notification.isChecked());
        latestDialog().findViewById(R.id.material_dialog_positive).performClick();
        // Showing notifications goes through the accessibility settings. The test enables the
        // app's accessibility service in secure settings before delivering the result, and after
        // that the row is ticked.
        Intent settings = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        Settings.Secure.putString(setting.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                setting.getPackageName() + "/com.s8.accessibility.NotificationAccessibilityService");
        shadowOf(setting).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(setting.pref_desktop_show_notification.isChecked());
    }

    @Test
    public void moreAndAboutRowsStartTheirScreens() {
        LauncherSetting setting = start().get();
        click(setting, "pref_privacy");
        Intent help = shadowOf(setting).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The privacy row opens the help screen with selector 205, and building that activity from
        // the intent checks that it can start.
        assertEquals(205, help.getIntExtra("switch_webview_select", 0));
        Robolectric.buildActivity(HelpActivity.class, help).setup();

        click(setting, "pref_drawer");
        // The drawer row starts through the application context, so its intent appears on the
        // application's shadow rather than the activity's.
        assertEquals(DrawerPrefActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        click(setting, "pref_sidebar");
        assertEquals("com.welrovan.sidebar.SiderBarConfigActivity",
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        click(setting, "pref_rate");
        // The rate row acts after a delay. Three seconds of looper time let it start an intent
        // whose data contains the package name and mark the app as already rated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(setting).getNextStartedActivity().getDataString().contains(setting.getPackageName()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("key_already_rate", false));

        // Exit sends the exit broadcast first, and that broadcast is the first one recorded; the
        // settings activity then finishes.
        click(setting, "pref_exit_launcher");
        assertEquals("com.alroto.launcher.broadcast.action_exit_launcher",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void premiumRowStaysLockedAndShowsThePremiumDialog() {
        LauncherSetting setting = start().get();
        CheckBoxPreference locked = setting.pref_destop_enable_infinite_scrolling;
        // With the premium click handler bound, a click keeps the row unchecked and shows the
        // premium dialog instead.
        LauncherSetting.setupPrimePreferenceClick(setting, locked);
        click(setting, "pref_destop_enable_infinite_scrolling");
        assertFalse(locked.isChecked());
        TextView title = (TextView) latestDialog().findViewById(R.id.material_dialog_title);
        assertEquals(setting.getString(R.string.premium_title), title.getText().toString());
    }

    @Test
    public void gestureSummariesFollowTheStoredAction() {
        Context context = RuntimeEnvironment.getApplication();
        String[] actions = context.getResources().getStringArray(R.array.pref_guesture_action_entries);
        String key = "pref_guesture_swipe_up";
        // With no stored action, the swipe-up summary falls back to Edit mode.
        assertEquals("Edit mode", LauncherSetting.gestureSummary(context, key, actions));
        SettingData.setGuestureAction(context, key, "6");
        // Action 6 takes its label from the third semicolon field of the app string stored under
        // the key plus _string. Action 7 takes the shortcut_extra_name extra from the stored
        // shortcut intent, and the unknown action 99 falls back to None.
        SettingData.setNotificationAppsPkg(context, "com.example;com.example.Main;Mail;", key + "_string");
        assertEquals("Mail", LauncherSetting.gestureSummary(context, key, actions));
        SettingData.setGuestureAction(context, key, "7");
        SettingData.setShortcutIntent(context, key, new Intent("x").putExtra("shortcut_extra_name", "Call Mom").toUri(0));
        assertEquals("Call Mom", LauncherSetting.gestureSummary(context, key, actions));
        SettingData.setGuestureAction(context, key, "99");
        assertEquals("None", LauncherSetting.gestureSummary(context, key, actions));
    }

    @Test
    public void theDockIconSizeShowsOnTheDockAfterTheRestart() {
        LauncherSetting setting = start().get();
        click(setting, "pref_dock_icon_size");
        View dialog = latestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        // Terminating the app state makes the next home start rebuild the grid with the newly
        // stored dock icon size.
        LauncherAppState.getInstance().onTerminate();

        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        Launcher launcher = LauncherTest.startHome();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        TextView dockIcon = (TextView) launcher.getHotseat().getLayout().getShortcutsAndWidgets().getChildAt(0, 0);
        assertEquals(grid.hotseatIconSizePx, dockIcon.getCompoundDrawables()[1].getIntrinsicWidth());
        // The dock icon is drawn at the dock icon size, which now exceeds 1.4 times the ordinary
        // icon size.
        assertTrue(grid.hotseatIconSizePx > grid.iconSizePx * 1.4f);
        // The dock's cell holds the whole icon.
        assertTrue(dockIcon.getHeight() >= grid.hotseatIconSizePx);
    }
}
