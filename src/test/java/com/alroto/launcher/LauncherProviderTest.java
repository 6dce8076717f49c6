/*
 * Checks, through the real content resolver under Robolectric, how the launcher provider hands out
 * item ids and seeds the default home layout. The first test compares a peek at the next id, which
 * must not advance it, with the call that takes an id and with inserts. The second test shows that
 * the default layout is written once and is not seeded again after a restart.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.alroto.launcher.LauncherSettings.Favorites;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    @Test
    public void itemIdsFollowTheLargestAndThePeekUsesNoneUp() {
        ContentValues values = new ContentValues();
        values.put(Favorites._ID, 7);
        values.put(Favorites.TITLE, "Seven");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
        LauncherProvider provider = LauncherAppState.getLauncherProvider();

        // With the largest stored id at 7, the peek gives 8, and it still gives 8 when asked
        // twice.
        assertEquals(8, provider.getNextNewItemId());
        assertEquals(8, provider.getNextNewItemId());
        // Taking the id returns that same 8, so the next insert without an _ID gets 9 and the peek
        // afterwards reports 10.
        assertEquals(8, provider.generateNewItemId());
        values.remove(Favorites._ID);
        String id = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Favorites.CONTENT_URI, values).getLastPathSegment();
        assertEquals("9", id);
        assertEquals(10, provider.getNextNewItemId());
    }

    @Test
    public void defaultLayoutFillsTheDockThenTheFirstRowOnce() {
        for (int i = 0; i < 7; i++) {
            HomeScreenItemsTest.installApp("com.example.app" + i, "App " + i);
        }
        Launcher launcher = LauncherTest.startHome();
        // The dock fills first with five items, and the remaining apps continue on page 0, row 0,
        // with App 4 at column 0 and App 5 at column 1.
        assertEquals(5, HomeScreenItemsTest.items(launcher.getHotseat().getLayout()).size());
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        assertEquals("App 4", ((BubbleTextView) page.getShortcutsAndWidgets().getChildAt(0, 0)).getText().toString());
        assertEquals("App 5", ((BubbleTextView) page.getShortcutsAndWidgets().getChildAt(1, 0)).getText().toString());

        // The restart must not seed a second time, so the table still holds 9 rows: the seven apps
        // plus the two entries noted below.
        LauncherAppState.getInstance().onTerminate();
        LauncherTest.startHome();
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null);
        assertEquals(9, c.getCount()); // with the drawer button and the Themes shortcut
        c.close();
    }
}
