package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cleanupwidget.CleanupHelper;
import com.s8.cleanupwidget.SizeFormatter;
import com.s8.widget.ClearAdDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Built-in widgets shown from saved rows after a restart, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInWidgetsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Saves a built-in widget row on the first page; returns its item id. */
    static long insertWidget(Launcher launcher, int catalogueId, int x, int y, int spanX, int spanY) {
        ContentValues values = new ContentValues();
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_KK_WIDGET);
        values.put(Favorites.APPWIDGET_ID, catalogueId);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        values.put(Favorites.SCREEN, launcher.mWorkspace.getScreenIdForPageIndex(0));
        values.put(Favorites.CELLX, x);
        values.put(Favorites.CELLY, y);
        values.put(Favorites.SPANX, spanX);
        values.put(Favorites.SPANY, spanY);
        return Long.parseLong(launcher.getContentResolver().insert(Favorites.CONTENT_URI, values).getLastPathSegment());
    }

    static Launcher restart() {
        LauncherAppState.getInstance().onTerminate();
        return LauncherTest.startHome();
    }

    static View widgetAt(Launcher launcher, int x, int y) {
        return ((CellLayout) launcher.mWorkspace.getPageAt(0)).getShortcutsAndWidgets().getChildAt(x, y);
    }

    @Test
    public void cleanerAndBoostWidgetsShowMemoryAndFreeIt() {
        Launcher launcher = LauncherTest.startHome();
        insertWidget(launcher, 8080, 0, 0, 4, 1);
        insertWidget(launcher, 8092, 0, 1, 1, 1);
        launcher = restart();
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 42,
                new String[] {"com.example.game"});
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(game));

        View cleaner = widgetAt(launcher, 0, 0);
        android.widget.TextView figures = cleaner.findViewById(R.id.cleaner_figures);
        assertTrue(figures.getText().toString().matches(".+ / .+B"));
        cleaner.findViewById(R.id.cleaner_boost).performClick();
        LauncherTest.idle();
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(mApp.getString(R.string.cleaner_widget_toast_have_nothing_to_release), ShadowToast.getTextOfLatestToast());

        widgetAt(launcher, 0, 1).findViewById(R.id.boost_ring_frame).performClick();
        LauncherTest.idle();
        Intent result = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra("message"));
    }

    @Test
    public void memoryFiguresAndTheReleaseMessage() {
        assertEquals("0 B", SizeFormatter.format(0));
        assertEquals("1.5 KB", SizeFormatter.format(1536));
        assertEquals("150 MB", SizeFormatter.format(150L << 20));
        assertEquals("3 GB", SizeFormatter.format(3L << 30));
        assertEquals("148 MB of memory released", CleanupHelper.releaseMessage(mApp, 148));
        assertEquals(mApp.getString(R.string.cleaner_widget_toast_have_nothing_to_release), CleanupHelper.releaseMessage(mApp, -3));
    }
}
