/*
 * Robolectric tests for the lock pattern screens and the settings built on them: choosing and
 * confirming a pattern, unlocking, changing it, hiding apps, locking apps and picking the WhatsApp
 * badge widget. The draw helper feeds synthetic touches into the LockPatternView of any given
 * activity, and header reads the prompt that activity shows after each attempt. Preferences are
 * triggered through click, which drains the main looper so started activities and dialogs can be
 * inspected. Results between activities are passed by hand: the started intent is taken from the
 * shadow, and receiveResult hands back a result code and intent.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alroto.launcher.locker.ChooseLockPattern;
import com.alroto.launcher.locker.LockPatternView;
import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Unlock pattern, hidden apps and app lock. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsTest {
    /**
     * Application context that each test uses for SettingData and the default shared preferences.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Drags a finger through the dots (0-8, row by row) of a 300 x 300 pattern view. */
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lock_pattern_view);
        // Measuring and laying out at exactly 300 by 300 gives a three-by-three grid of 100 pixel
        // cells, so the centres computed below land on dots.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        // All events share one timestamp; only the actions and positions vary.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Cell c maps to x = 50 + 100 * (c % 3) and y = 50 + 100 * (c / 3). For example, cell
            // 5 gives (250, 150), the middle dot of the right column. The first cell is a down
            // event and the rest are moves.
            view.onTouchEvent(MotionEvent.obtain(now, now, action, 50 + 100 * (cells[i] % 3), 50 + 100 * (cells[i] / 3), 0));
        }
        // The gesture ends with an up on the last cell, so the view handles it as a finished
        // pattern.
        int last = cells[cells.length - 1];
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50 + 100 * (last % 3), 50 + 100 * (last / 3), 0));
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.lock_pattern_header)).getText().toString();
    }

    /**
     * The preference screen is passed as the parent for performClick. Idling afterwards runs
     * posted work before the caller checks dialogs or started activities.
     */
    private static void click(android.preference.PreferenceActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternIsDrawnTwiceAndAWrongOneIsRefused() {
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        // Three dots are refused as too short. Four dots are taken as the first draw, and the
        // header then asks for confirmation.
        draw(choose, 0, 1, 2);
        assertEquals(choose.getString(R.string.lock_pattern_too_short), header(choose));
        draw(choose, 0, 1, 2, 5);
        assertEquals(choose.getString(R.string.lock_pattern_confirm), header(choose));
        // A different four-dot pattern at confirmation is a mismatch. The next two draws of
        // 0-4-8-7 then serve as a new first draw and its confirmation.
        draw(choose, 0, 1, 2, 4);
        assertEquals(choose.getString(R.string.lock_pattern_mismatch), header(choose));
        draw(choose, 0, 4, 8, 7);
        draw(choose, 0, 4, 8, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The stored pattern is the dot indices in drawing order, joined into one string.
        assertEquals("0487", SettingData.getCommonChangeUnlockPattern(mContext));

        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class).setup().get();
        // A wrong pattern leaves the unlock screen open with the wrong-pattern header. Only the
        // stored pattern sets RESULT_OK and finishes it.
        draw(unlock, 0, 4, 8, 6);
        assertEquals(unlock.getString(R.string.lock_pattern_wrong), header(unlock));
        assertFalse(unlock.isFinishing());
        draw(unlock, 0, 4, 8, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        // With no pattern stored, a dialog appears, and its positive button leads straight to
        // ChooseLockPattern.
        click(setting, "pref_common_change_unlock_pattern");
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(ChooseLockPattern.class.getName(),
                shadowOf(setting).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Once a pattern exists, the same preference first starts an activity with request code
        // 1102. Only an OK result for that request moves on to ChooseLockPattern with request code
        // 1100.
        SettingData.setCommonChangeUnlockPattern(mContext, "0125");
        click(setting, "pref_common_change_unlock_pattern");
        ShadowActivity.IntentForResult unlock = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1102, unlock.requestCode);
        shadowOf(setting).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ChooseLockPattern.class.getName(), choose.intent.getComponent().getClassName());
        assertEquals(1100, choose.requestCode);
    }

    @Test
    public void hiddenAppsAreChosenShownAndLeaveAppLists() {
        HomeScreenItemsTest.installApp("com.example.mail", "Mail");
        HomeScreenItemsTest.installApp("com.example.maps", "Maps");
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(setting, "pref_hidden_apps");
        // The hidden apps preference starts HideAppsShowActivity, and its done button then asks
        // the app chooser for a result.
        Intent show = shadowOf(setting).getNextStartedActivity();
        HideAppsShowActivity hidden = Robolectric.buildActivity(HideAppsShowActivity.class, show).setup().get();
        hidden.findViewById(R.id.done).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hidden).getNextStartedActivityForResult();

        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.appList);
        // Every row is set explicitly: only Mail is checked and the rest are unchecked.
        for (int i = 0; i < apps.getCount(); i++) {
            apps.setItemChecked(i, "Mail".equals(apps.getItemAtPosition(i).toString()));
        }
        chooser.findViewById(R.id.done).performClick();
        // The chooser's own result code and intent are forwarded. The hidden apps screen then
        // stores the package followed by a semicolon and lists one app.
        shadowOf(hidden).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("com.example.mail;", SettingData.getHideAppsPkg(mContext));
        assertEquals(1, ((ListView) hidden.findViewById(R.id.appList)).getCount());

        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        for (String pkg : new String[] {"com.example.mail", "com.example.mail2", "com.example.maps"}) {
            AppInfo info = new AppInfo();
            info.componentName = new ComponentName(pkg, pkg + ".Main");
            list.add(info);
        }
        // Only the hidden package is removed. com.example.mail2 shares its prefix yet stays, so
        // matching is by whole package name; Maps stays too, and mail2 keeps first place.
        Launcher.hideAndPfolderAppIfNeeds(mContext, list);
        assertEquals(2, list.size());
        assertEquals("com.example.mail2", list.get(0).componentName.getPackageName());

        // Locked hidden apps ask for the pattern first.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_common_lock_hidden_app", true).commit();
        SettingData.setCommonChangeUnlockPattern(mContext, "0125");
        click(setting, "pref_hidden_apps");
        // With hidden apps locked and a pattern set, the same preference now starts an activity
        // for a result with request code 1101.
        assertEquals(1101, shadowOf(setting).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aLockedAppAsksForThePatternBeforeItOpens() {
        // Six apps are installed, and chooser row 0 is expected to be App 0, which the stored
        // value below confirms.
        for (int i = 0; i < 6; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_common_enable_app_lock", true).commit();
        SettingData.setCommonChangeUnlockPattern(mContext, "0125");
        CommonSecurityAndPrivacyPrefActivity security =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        click(security, "pref_common_select_application");
        ShadowActivity.IntentForResult pick = shadowOf(security).getNextStartedActivityForResult();
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ((ListView) chooser.findViewById(R.id.appList)).setItemChecked(0, true);
        chooser.findViewById(R.id.done).performClick();
        shadowOf(security).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Locked apps are stored as package/class pairs, each ending with a semicolon.
        assertEquals("com.example.app0/com.example.app0.Main;", SettingData.getCommonSelectApplication(mContext));

        Launcher launcher = LauncherTest.startHome();
        View locked = null;
        // Every workspace and hotseat layout is scanned for the shortcut titled App 0.
        for (CellLayout layout : launcher.mWorkspace.getWorkspaceAndHotseatCellLayouts()) {
            for (View item : HomeScreenItemsTest.items(layout)) {
                if (item.getTag() instanceof ShortcutInfo && "App 0".equals(((ShortcutInfo) item.getTag()).title.toString())) {
                    locked = item;
                }
            }
        }
        // Tapping the locked app starts UnlockPatternActivity instead of the app. That intent
        // builds the unlock screen, and drawing the stored 0-1-2-5 then starts the app0 package.
        launcher.onClick(locked);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        UnlockPatternActivity pattern = Robolectric.buildActivity(UnlockPatternActivity.class, unlock.intent).setup().get();
        draw(pattern, 0, 1, 2, 5);
        assertEquals("com.example.app0", shadowOf(pattern).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void whatsAppBadgeKeepsOnlyAWidgetThatWhatsAppProvides() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) setting.findPreference("pref_more_unread_whatsapp_count");
        // There are two passes: a provider from another package first, then one from com.whatsapp.
        // Each pass registers its provider, accepts the dialog and returns the picked id bound to
        // that provider.
        for (String pkg : new String[] {"com.example.mail", "com.whatsapp"}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(pkg, pkg + ".Widget");
            shadowOf(AppWidgetManager.getInstance(mContext)).addInstalledProvider(info);
            click(setting, "pref_more_unread_whatsapp_count");
            ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
            assertEquals(1110, pick.requestCode);
            // The id is read from the pick intent's EXTRA_APPWIDGET_ID, defaulting to -1, and is
            // bound in the shadow before the result is delivered.
            int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            shadowOf(AppWidgetManager.getInstance(mContext)).bindAppWidgetId(id, info.provider);
            shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            // The id is kept and the box checked only when the bound provider's package is
            // com.whatsapp. For the other package the stored id is -1 and the box stays unchecked.
            assertEquals(pkg.equals("com.whatsapp") ? id : -1, SettingData.getWhatsAppWidgetId(mContext));
            assertEquals(pkg.equals("com.whatsapp"), box.isChecked());
        }
    }
}
