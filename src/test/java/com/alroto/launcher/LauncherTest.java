package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Starts the launcher as Android starts a home screen, and lets the model load and bind. The
     * search page left of the first one is off, so page 0 is the first home page, and the
     * first-run screens are done.
     */
    static Launcher startHome() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_enable_allow_swipe_left", false)
                .putBoolean("pref_is_first_run_welcome", false)
                .putBoolean("cling.default_desktop.shown", true)
                .putBoolean("cling.workspace.dismissed", true).commit();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        idle();
        return launcher;
    }

    /** Runs the model's worker thread and the UI thread until both are done. */
    static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startShowsWorkspacePageAndDockLaidOutBySettings() {
        Context context = RuntimeEnvironment.getApplication();
        SettingData.setDesktopGridRow(context, 6);
        SettingData.setDesktopGridColumn(context, 5);
        Launcher launcher = startHome();

        assertEquals(1, launcher.mWorkspace.getPageCount());
        CellLayout page = (CellLayout) launcher.mWorkspace.getPageAt(0);
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
        Hotseat hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        assertEquals(SettingData.getDockIconNum(context), hotseat.getLayout().getCountX());
        assertEquals(1, hotseat.getLayout().getCountY());
        assertTrue(page.getWidth() > 0 && hotseat.getHeight() > 0);
    }
}
