/*
 * Tests LotteryActivity against a ThemeServer that serves files from a temporary folder. open
 * creates the activity once, overwrites spin_num in the lottery preferences, and then creates a
 * fresh activity that reads that count. spin taps GO and advances the main looper in steps, with
 * short real sleeps for background loads, until the result dialog shows. The tests spin until a
 * theme and a wallpaper have each been won and opened in the store. They also check the daily
 * reset to 10, the extra spins that can be won, and the toast shown when no spins are left.
 */
package com.s8.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.alroto.launcher.ThemeStoreTest;
import com.alroto.launcher.theme.store.KKStoreTabHostActivity;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import themeserver.ThemeServer;

/** The lottery wheel: spins counted per day, results shown, the store opened at a won item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Opens the lottery with that many spins left today (the first opening of the day stores the day). */
    private LotteryActivity open(int spinsLeftToday) {
        // This first creation runs before the count is written, so the second creation finds the
        // day already stored and keeps the count.
        Robolectric.buildActivity(LotteryActivity.class).setup();
        mApp.getSharedPreferences("lottery", 0).edit().putInt("spin_num", spinsLeftToday).commit();
        return Robolectric.buildActivity(LotteryActivity.class).setup().get();
    }

    /** Taps GO and runs the spin until its result shows, giving previews real time to load. */
    private static void spin(LotteryActivity lottery, int stepMillis) throws InterruptedException {
        lottery.findViewById(R.id.lottery_go).performClick();
        // At most 100 rounds, each sleeping 10 ms of wall time and advancing stepMillis of looper
        // time, so 200 ms steps allow 20 s of looper time and 3000 ms steps allow 300 s.
        for (int i = 0; i < 100 && !lottery.dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
        }
        assertTrue(lottery.dialog.isShowing());
        // The spin container must still be the ad container's first child, so nothing has replaced
        // it.
        assertSame("no ad result ever shows", lottery.spinContainer, lottery.adContainer.getChildAt(0));
    }

    @Test
    public void goSpinsTheWheelAndAWonThemeOrWallpaperOpensTheStoreThere() throws Exception {
        File themes = mTmp.newFolder("themes");
        ThemeStoreTest.png(new File(themes, "blue/preview.png"), 0xFF1565C0);
        ThemeStoreTest.png(new File(themes, "wallpapers/sky.png"), 0xFF03A9F4);
        ThemeServer server = new ThemeServer(themes);
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(ThemeConfigService.PREF_CONFIG_URL, server.configUrl()).commit();
        // The config is fetched first, and the local theme folder is then cleared, so previews
        // have to be loaded again.
        ThemeConfigService.fetchThemeConfig(mApp);
        FileUtil.deleteFolder(FileUtil.THEME_FILE_PATH);
        LotteryActivity lottery = open(60);

        String themeName = null;
        String wallpaperName = null;
        // The loop ends when both kinds are won or the spins run out, and left follows
        // remainingSpins, which can rise when a spin awards extra spins.
        for (int left = 60; left > 0 && (themeName == null || wallpaperName == null); ) {
            spin(lottery, 200);
            // Same as left = remainingSpins, for example 60 before a plain spin and 59 after it.
            left += lottery.remainingSpins - left;
            assertEquals(left, mApp.getSharedPreferences("lottery", 0).getInt("spin_num", -1));
            // The action button is pressed only on a shown result with a pending item, and
            // showingThemes decides which extra the store intent carries.
            if (lottery.resultLayout.getVisibility() == View.VISIBLE && lottery.spinPending) {
                lottery.actionButton.performClick();
                Intent store = shadowOf(lottery).getNextStartedActivity();
                assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
                if (lottery.showingThemes) {
                    themeName = store.getStringExtra("theme_name");
                } else {
                    wallpaperName = store.getStringExtra("wallpaper_name");
                }
            }
            // Dismissing the dialog lets the next spin detect a newly shown dialog.
            lottery.dialog.dismiss();
        }
        server.stop();
        assertEquals("blue", themeName);
        assertEquals("sky", wallpaperName);
    }

    @Test
    public void spinsLeftResetTheNextDayAndWonSpinsAreAddedAndKept() throws Exception {
        // Three spins written for today are kept as they are.
        assertEquals(3, open(3).remainingSpins);
        long today = mApp.getSharedPreferences("lottery", 0).getLong("spin_time", 0);
        // Zero spins with spin_time moved back one day: the next creation treats it as a new day
        // and restores 10.
        mApp.getSharedPreferences("lottery", 0).edit().putInt("spin_num", 0)
                .putLong("spin_time", today - 24 * 3600 * 1000L).commit();
        assertEquals(10, Robolectric.buildActivity(LotteryActivity.class).setup().get().remainingSpins);

        LotteryActivity lottery = open(100);
        int extra = 0;
        // Spins one at a time until a spin awards extra spins. A plain spin leaves before − 1, so
        // any surplus is the award, which must be 1 to 3.
        while (extra == 0 && lottery.remainingSpins > 0) {
            int before = lottery.remainingSpins;
            spin(lottery, 3000);
            extra = lottery.remainingSpins - (before - 1);
            lottery.dialog.dismiss();
        }
        assertTrue(extra >= 1 && extra <= 3);
        assertEquals(extra, mApp.getSharedPreferences("lottery", 0).getInt("extra_spin_num", 0));
        assertEquals(lottery.remainingSpins, mApp.getSharedPreferences("lottery", 0).getInt("spin_num", 0));

        // With no spins left, GO shows the no_spin_today toast and no result dialog.
        LotteryActivity spent = open(0);
        spent.findViewById(R.id.lottery_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.no_spin_today), ShadowToast.getTextOfLatestToast());
        assertTrue(!spent.dialog.isShowing());
    }
}
