package com.s8.sidebar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SidebarRulesTest {
    @Test
    public void handlePositionFollowsSettingsAndStaysOnScreen() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("drag_handle_location_new", "left").putFloat("handle_pos_start_relative_port", 0.5f)
                .putInt("handle_height_port", 40).putFloat("handle_pos_start_relative_land", 0.9f)
                .putInt("handle_height_land", 50).commit();
        SidebarConfiguration config = SidebarConfiguration.getInstance(context);
        config.updatePrefs(context, prefs);

        WindowManager.LayoutParams portrait = SidebarManager.handleParams(config, 1000, 2000, 16);
        assertEquals(Gravity.TOP | Gravity.LEFT, portrait.gravity);
        assertEquals(1000, portrait.y);
        assertEquals(800, portrait.height);
        assertEquals(16, portrait.width);

        // landscape: 0.9 of 1000 plus half the height would leave the screen, so it is pulled up
        WindowManager.LayoutParams landscape = SidebarManager.handleParams(config, 2000, 1000, 16);
        assertEquals(500, landscape.height);
        assertEquals(500, landscape.y);

        prefs.edit().remove("drag_handle_location_new").commit();
        config.updatePrefs(context, prefs);
        assertEquals(Gravity.TOP | Gravity.RIGHT, SidebarManager.handleParams(config, 1000, 2000, 16).gravity);
    }
}
