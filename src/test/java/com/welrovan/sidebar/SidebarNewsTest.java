/*
 * Points the sidebar's news section at a local NewsServer through the "LoadNews" preferences. It
 * then checks which items are listed and in what order, that a tap opens the link and closes the
 * panel, and that a sidebar opened after the server stops still shows the fetched items. Async
 * tasks run inline, so a fetch finishes before the assertions that follow it.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SidebarNewsTest {
    private static Map<String, String> item(String title, String country, String time) {
        // The url ends with the title's length, so "Older" gets /5 and "Latest" gets /6; the click
        // assertion below relies on this.
        return Map.of("title", title, "description", "About " + title, "url", "https://news.test/" + title.length(),
                "category", "world", "country", country, "publishTime", time);
    }

    private static String newsTitle(RecyclerView list, int index) {
        // News rows start at adapter position 6. Scrolling and idling first lets the row be laid
        // out, since a row that is not laid out has no view holder to read.
        list.scrollToPosition(6 + index);
        SidebarToolsTest.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(6 + index).itemView.findViewById(IdRes.PRIMARY)).getText().toString();
    }

    @Test
    public void newsLoadsFromTheNewsAddressOpensInTheBrowserAndStaysWhenOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        NewsServer server = new NewsServer(List.of(item("Older", "us", "2026-12-16 06:00:00"),
                item("Elsewhere", "gb", "2026-12-16 07:30:00"), item("Latest", "us", "2026-12-16 07:00:00")));
        try {
            app.getSharedPreferences("LoadNews", 0).edit().putBoolean("load_news", true).putString("news_url", server.url()).commit();
            SidebarContainerView sidebar = SidebarToolsTest.openSidebar();
            RecyclerView list = sidebar.recyclerView;
            // Eight rows means six rows before the news plus two news items. The "gb" item is
            // therefore expected to be left out, and the rest ordered newest first.
            assertEquals(8, list.getAdapter().getItemCount());
            assertEquals("Latest", newsTitle(list, 0));
            assertEquals("Older", newsTitle(list, 1));

            list.findViewHolderForAdapterPosition(7).itemView.performClick();
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://news.test/5", browser.getDataString());
            SidebarToolsTest.idle();
            assertFalse(sidebar.isAttachedToWindow());
        } finally {
            server.stop();
        }
        // offline: a new sidebar shows the last news fetched
        SidebarContainerView offline = SidebarToolsTest.openSidebar();
        assertEquals(8, offline.recyclerView.getAdapter().getItemCount());
        assertEquals("Latest", newsTitle(offline.recyclerView, 0));
    }
}
