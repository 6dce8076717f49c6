/*
 * Three unit checks of sidebar code. The first checks how SidebarManager.handleParams turns
 * SidebarConfiguration's handle settings into WindowManager layout params. The others check
 * SizeFormatter's byte units and NewsParser's filtering of a JSON news list by country and
 * completeness. After each preference edit the configuration must be refreshed with updatePrefs
 * before handleParams sees the change.
 */
package com.s8.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.List;

import com.example.search.model.NewsItem;
import com.example.search.utils.NewsParser;
import com.welrovan.sidebar.utils.SizeFormatter;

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
        // Portrait handle starts at half the screen with height 40, landscape at 0.9 with height
        // 50; the asserts below show these heights as percentages of the screen height.
        prefs.edit().putString("drag_handle_location_new", "left").putFloat("handle_pos_start_relative_port", 0.5f)
                .putInt("handle_height_port", 40).putFloat("handle_pos_start_relative_land", 0.9f)
                .putInt("handle_height_land", 50).commit();
        SidebarConfiguration config = SidebarConfiguration.getInstance(context);
        config.updatePrefs(context, prefs);

        // On a 1000×2000 screen: y = 0.5 × 2000 = 1000, height = 40 % of 2000 = 800, and the width
        // is the 16 passed in.
        WindowManager.LayoutParams portrait = SidebarManager.handleParams(config, 1000, 2000, 16);
        assertEquals(Gravity.TOP | Gravity.LEFT, portrait.gravity);
        assertEquals(1000, portrait.y);
        assertEquals(800, portrait.height);
        assertEquals(16, portrait.width);

        // landscape: 0.9 of 1000 plus half the height would leave the screen, so it is pulled up
        WindowManager.LayoutParams landscape = SidebarManager.handleParams(config, 2000, 1000, 16);
        assertEquals(500, landscape.height);
        // y becomes 1000 − 500 = 500, so the handle's bottom sits on the screen edge.
        assertEquals(500, landscape.y);

        // Without a stored side, the handle falls back to the right edge.
        prefs.edit().remove("drag_handle_location_new").commit();
        config.updatePrefs(context, prefs);
        assertEquals(Gravity.TOP | Gravity.RIGHT, SidebarManager.handleParams(config, 1000, 2000, 16).gravity);
    }

    @Test
    public void sizesReadAsBytesKilobytesMegabytesOrGigabytes() {
        // Each unit starts at its own threshold: 640 << 10 bytes is 640 KB, 1023 << 20 is still in
        // MB, and 3 << 29 = 1.5 × 2^30 shows one decimal as 1.5 GB.
        assertEquals("512 B", SizeFormatter.formatSize(512));
        assertEquals("640 KB", SizeFormatter.formatSize(640L << 10));
        assertEquals("1023 MB", SizeFormatter.formatSize(1023L << 20));
        assertEquals("1.5 GB", SizeFormatter.formatSize(3L << 29));
    }

    @Test
    public void newsParserKeepsCompleteItemsOfTheReadersCountry() {
        // Of the five items, the untitled one and the one with an unparsable time are dropped, and
        // for "us" the "gb" item is dropped too. That leaves A and D, so items with no country
        // field pass.
        String json = "{\"news\":[{\"title\":\"A\",\"publishTime\":\"2026-12-16T07:00:00Z\",\"country\":\"US\",\"imageUrl\":\"\"},"
                + "{\"title\":\"B\",\"publishTime\":\"2026-12-16 06:00:00\",\"country\":\"gb\"},"
                + "{\"title\":\"\",\"publishTime\":\"2026-12-16 06:00:00\"},"
                + "{\"title\":\"C\",\"publishTime\":\"yesterday\"},"
                + "{\"title\":\"D\",\"publishTime\":\"2026-12-15 23:00:00\",\"imageUrl\":\"http://img/d.png\"}]}";
        List<NewsItem> items = NewsParser.parse(json, "us");
        assertEquals(2, items.size());
        // An ISO-style time is rewritten into the space-separated form, and an empty imageUrl
        // becomes null.
        assertEquals("2026-12-16 07:00:00", items.get(0).getPublishTime());
        assertNull(items.get(0).getImageUrl());
        assertEquals("http://img/d.png", items.get(1).getImageUrl());
        // An empty country keeps every complete item, which is three here.
        assertEquals(3, NewsParser.parse(json, "").size());
        // Input that is not JSON yields an empty list rather than an exception.
        assertTrue(NewsParser.parse("<html>offline</html>", "us").isEmpty());
    }
}
