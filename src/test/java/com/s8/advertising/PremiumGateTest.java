/*
 * Checks the premium gate for one feature key. While the key is locked, AppUtil.showPremiumDialog
 * returns true and shows a dialog; its positive button closes the dialog and starts a market
 * details intent for the key app. The test then saves the key, records the unlock time and calls
 * checkUnlock twice: the first call returns false and leaves the key locked, and the second
 * returns true. After that the same dialog call returns false and shows no new dialog, while a
 * different key is still gated.
 */
package com.s8.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.alroto.launcher.util.AppUtil;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumGateTest {
    /**
     * Feature key whose gate is tested.
     */
    private static final String KEY = "pref_folder_mult_add";

    @Test
    public void lockedWithoutTheKeyAppAndOpenOnceTheUnlockIsRecorded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(AppUtil.showPremiumDialog(activity, KEY));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.material_dialog_positive).performClick();
        assertFalse(shown.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alroto.launcher.prokey", store.getDataString());

        // The free unlock: the key is saved, then the second check in the window unlocks it.
        ProFeatureManager.saveUnlockKey(activity, KEY);
        ProFeatureManager.recordUnlockTime(activity);
        assertFalse(ProFeatureManager.checkUnlock(activity, "some.app"));
        assertFalse(ProFeatureManager.isUnlocked(activity, KEY));
        assertTrue(ProFeatureManager.checkUnlock(activity, "some.app"));

        assertFalse(AppUtil.showPremiumDialog(activity, KEY));
        // The latest dialog is still the first one, which shows that no second dialog was opened.
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Unlocking one key leaves other keys gated.
        assertTrue(AppUtil.showPremiumDialog(activity, "desktop_item_gesture"));
    }
}
