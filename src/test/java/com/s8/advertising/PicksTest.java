/*
 * Exercises AdAppRecommendActivity, ProFeatureManager and the ad managers under Robolectric with
 * native graphics. The first test serves icon files from a temporary folder through PicksServer
 * and points the config URL preference at it. It then waits until the apps and games fragments
 * each hold one entry, and checks that a tap on an app row starts a market details intent. The
 * other tests cover the games tab's failure toast when no config is set, the premium dialog's
 * free-unlock path with its timed two-step check, and ad managers that keep no cached ad and start
 * nothing.
 */
package com.s8.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.alroto.launcher.ThemeStoreTest;
import com.alroto.launcher.theme.store.config.AppPicksConfigService;
import com.alroto.launcher.util.AppUtil;
import com.lib.facebookad.FacebookAdManager;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import picksserver.PicksServer;

/** App and game picks from the picks server stand-in, the free unlock path, and ads staying inert. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicksTest {
    /**
     * Feature key passed to the premium dialog and expected back as the extra in the unlock
     * intent.
     */
    private static final String KEY = "pref_drawer_folders";
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();
    /**
     * Every test reads broadcasts, started activities and preferences from this shared Robolectric
     * application.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void picksFromTheServerListInTheirTabsAndATapOpensTheStorePage() throws Exception {
        File dir = mTmp.newFolder("picks");
        // One icon per tab; the wait below expects exactly one entry in each adapter.
        ThemeStoreTest.png(new File(dir, "apps/com.example.notes.png"), 0xFF43A047);
        ThemeStoreTest.png(new File(dir, "games/com.example.chess.png"), 0xFF8E24AA);
        PicksServer server = new PicksServer(dir);
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(AppPicksConfigService.PREF_CONFIG_URL, server.configUrl()).commit();

        AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
        // Loading is asynchronous, so the test polls until both adapters exist and hold one item,
        // and stops the server only after that.
        ThemeStoreTest.waitFor(() -> picks.appsFragment.adapter != null && picks.appsFragment.adapter.getCount() == 1
                && picks.gamesFragment.adapter != null && picks.gamesFragment.adapter.getCount() == 1);
        server.stop();
        assertEquals("chess", ((com.charging.model.RecommendApp) picks.gamesFragment.adapter.getItem(0)).title);

        ListView list = (ListView) picks.appsFragment.getView().findViewById(R.id.picks_list);
        // getView builds the row straight from the adapter and clicks it, without laying out the
        // list.
        picks.appsFragment.adapter.getView(0, null, list).performClick();
        Intent store = shadowOf(mApp).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void withoutAConfigTheGamesTabTellsItFailedAfterItsTimeout() {
        // The extra selects the games tab, and this test sets no config URL.
        AdAppRecommendActivity picks = Robolectric.buildActivity(AdAppRecommendActivity.class,
                new Intent().putExtra("extra_game_picks", true)).setup().get();
        // After plain idling the games list is empty and no toast has shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, picks.gamesFragment.adapter.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The failure toast appears only once 10 seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(mApp.getString(R.string.game_list_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeUnlockOpensThePicksWithTheKeyAndOnlyTheTwoStepCheckInTheWindowUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AppUtil.showPremiumDialog(activity, KEY));
        ShadowDialog.getLatestDialog().findViewById(R.id.premium_free_unlock).performClick();
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(KEY, unlock.getStringExtra("extra_unlock_key"));
        // The picks activity is run through its whole lifecycle with the unlock intent before the
        // checks below; the key is still locked right after.
        Robolectric.buildActivity(AdAppRecommendActivity.class, unlock).setup().destroy();

        assertFalse(ProFeatureManager.isUnlocked(activity, KEY));
        // While the key is locked, the premium dialog still shows.
        assertTrue(AppUtil.showPremiumDialog(activity, KEY));
        // The first check in the window returns false and broadcasts UNLOCK_SUC_INTENT naming the
        // package; only the second check returns true and marks KEY unlocked.
        assertFalse(ProFeatureManager.checkUnlock(activity, "com.example.notes"));
        assertEquals("com.example.notes", shadowOf(mApp).getBroadcastIntents().stream()
                .filter(i -> "com.alroto.launcher.UNLOCK_SUC_INTENT".equals(i.getAction())).findFirst().get()
                .getStringExtra("extra_unlock_pkg"));
        assertFalse(ProFeatureManager.isUnlocked(activity, KEY));
        assertTrue(ProFeatureManager.checkUnlock(activity, "com.example.notes"));
        assertTrue(ProFeatureManager.isUnlocked(activity, KEY));

        // Past the 20-minute window the attempt is dropped.
        ProFeatureManager.saveUnlockKey(activity, "desktop_item_gesture");
        // Backdating the unlock time by 21 minutes makes both checks fail, and the saved key never
        // unlocks.
        activity.getSharedPreferences("pro_feature", 0).edit()
                .putLong("unlock_time", System.currentTimeMillis() - 21 * 60 * 1000L).commit();
        assertFalse(ProFeatureManager.checkUnlock(activity, "com.example.notes"));
        assertFalse(ProFeatureManager.checkUnlock(activity, "com.example.notes"));
        assertFalse(ProFeatureManager.isUnlocked(activity, "desktop_item_gesture"));
    }

    @Test
    public void adManagersNeverHaveAnAdAndScreenOnShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These two managers are created before the broadcasts, so anything they set up is in
        // place when the broadcasts arrive.
        ChargingPopupAdManager.getInstance(mApp);
        ProPopupAdManager.getInstance(mApp);
        assertNull(LotteryAdManager.getInstance(mApp).getCachedAd());
        assertNull(FacebookAdManager.getInstance(mApp).getCachedAd());
        // Screen-on and connectivity broadcasts followed by 30 seconds of looper time must start
        // no activity on either context and show no dialog.
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        mApp.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
