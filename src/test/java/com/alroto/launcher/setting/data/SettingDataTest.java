/*
 * Pins SettingData's contract over the default shared preferences: which getters read the keys
 * that which setters write, the defaults returned before anything is stored, the string form of
 * list preferences, the copy semantics of the folder sort set, the one-argument setters, the
 * drawer orientation strings, and restorePrefValue clearing the screen-off gestures. setUp clears
 * and commits the preferences, so each test starts from empty storage. Some tests write raw keys
 * through prefs to check the exact key names that SettingData reads.
 */
package com.alroto.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingDataTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit is synchronous, so the preferences are empty before the test body runs.
        prefs.edit().clear().commit();
    }

    @Test
    public void partnersShareTheirKeys() {
        SettingData.setDrawerIconBgColor(context, 0xFF123456);
        assertEquals(0xFF123456, SettingData.getDrawerCustomBgColor(context));
        // The stored custom colour becomes the drawer background only once the style is "Custom".
        SettingData.setDrawerBgColorStyle(context, "Custom");
        assertEquals(0xFF123456, SettingData.getDrawerBgColor(context));

        // The caller chooses the key, and the value comes back unchanged.
        SettingData.setNotificationAppsPkg(context, "p;p.Main;P;", "pref_more_unread_sms_count_string");
        assertEquals("p;p.Main;P;", SettingData.getNotificationAppsPkg(context, "pref_more_unread_sms_count_string"));

        // The setter and getter share one key despite their differing names.
        SettingData.setGaOnedayUninstallAppTimes(context, 3);
        assertEquals(3, SettingData.getGaOnedayUnistallAppTimes(context));

        // getDesktopGridRow falls back to the default row until an explicit row is set, and the
        // explicit row then wins.
        SettingData.setDesktopGridRowDefault(context, 4);
        assertEquals(4, SettingData.getDesktopGridRow(context));
        SettingData.setDesktopGridRow(context, 6);
        assertEquals(6, SettingData.getDesktopGridRow(context));

        // The desktop's screen-off check box persists under its field name.
        prefs.edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true).commit();
        assertTrue(SettingData.getGestureDesktopDoubleTapToTurnOfScreen(context));
        // The sidebar screen reads this key itself with the default true.
        assertTrue(SettingData.getDesktopEnableSideBar(context));
    }

    @Test
    public void defaultsBeforeAnythingIsStored() {
        assertEquals("", SettingData.getNotificationAppsPkg(context, "pref_more_missed_call_count_string"));
        // With nothing stored, the default getter returns -1 while the margin getter returns 2.
        assertEquals(-1, SettingData.getDockWidthMarginDefault(context));
        assertEquals(2, SettingData.getDockWidthMargin(context));
        assertEquals(0, SettingData.getAppsSort(context));
        // -1 means no custom colour is stored; the plain background then falls back to opaque
        // white.
        assertEquals(-1, SettingData.getDrawerCustomBgColor(context));
        assertEquals(0xFFFFFFFF, SettingData.getDrawerBgColor(context));
        assertEquals(0xFF000000, SettingData.getDrawerIconLabelColor(context));
        assertTrue(SettingData.getDesktopShowSearchBar(context));
        assertEquals(1.0f, SettingData.getDesktopTextSize(context), 0f);
        assertEquals("", SettingData.getGaFirstRunDayAndHour(context));

        // The default is passed as a string. Once stored, getDockWidthMargin follows it, so both
        // getters return 0.
        SettingData.setDockWidthMarginDefault(context, "0");
        assertEquals(0, SettingData.getDockWidthMarginDefault(context));
        assertEquals(0, SettingData.getDockWidthMargin(context));
    }

    @Test
    public void appsSortIsStoredAsTheListPreferenceString() {
        SettingData.setAppsSort(context, 3);
        // The value is stored as the string "3", the form a list preference keeps.
        assertEquals("3", prefs.getString("pref_apps_sort_new_second", null));
        assertEquals(3, SettingData.getAppsSort(context));
        SettingData.removeAppsSort(context);
        // After removal, the getter falls back to 0.
        assertEquals(0, SettingData.getAppsSort(context));
    }

    @Test
    public void folderSortSetIsACopy() {
        Set<String> ids = SettingData.getFolderSortSet(context);
        // Changing the returned set does not change what is stored.
        ids.add("42");
        assertFalse(SettingData.getFolderSortSet(context).contains("42"));
        // Only setFolderSortSet writes the set back.
        SettingData.setFolderSortSet(context, ids);
        assertTrue(SettingData.getFolderSortSet(context).contains("42"));
    }

    @Test
    public void oneArgumentSettersSeedOrConfirm() {
        // The one-argument setter seeds true when nothing is stored, but keeps a false that is
        // already there.
        SettingData.setDrawerEnableQuickAZBar(context);
        assertTrue(SettingData.getDrawerEnableQuickAZBar(context));
        prefs.edit().putBoolean("pref_drawer_enable_quick_A_Z_bar", false).commit();
        SettingData.setDrawerEnableQuickAZBar(context);
        assertFalse(SettingData.getDrawerEnableQuickAZBar(context));

        // This one stores false, even though the getter's default is true.
        SettingData.setDesktopShowSearchBar(context);
        assertFalse(SettingData.getDesktopShowSearchBar(context));
    }

    @Test
    public void orientationValuesMatchWhatTheDrawerCompares() {
        assertEquals("N Style", context.getString(R.string.pref_drawer_slide_orientation_N_vertical));
        assertEquals("List", context.getString(R.string.pref_drawer_orientation_list));
        // "Horizontal" counts as not vertical, while the List style string counts as vertical.
        SettingData.setDrawerOrientation(context, "Horizontal");
        assertFalse(SettingData.getIsVerticalOrientation(context));
        SettingData.setDrawerOrientation(context, context.getString(R.string.pref_drawer_orientation_list));
        assertTrue(SettingData.getIsVerticalOrientation(context));
    }

    @Test
    public void restorePrefValueTurnsScreenOffOffWithoutDeviceAdmin() {
        prefs.edit().putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true)
                .putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        // In this test environment the app is not a device admin, so both screen-off gestures are
        // switched off.
        SettingData.restorePrefValue(context);
        assertFalse(SettingData.getGestureDesktopDoubleTapToTurnOfScreen(context));
        // The default of true proves the key was written as false rather than removed.
        assertFalse(prefs.getBoolean("pref_guesture_home_button_to_turn_off_screen", true));
    }
}
