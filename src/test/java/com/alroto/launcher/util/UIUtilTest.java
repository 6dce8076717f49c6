/*
 * Checks UIUtil.showDesktopLockDialog, which uses a one-element boolean array as an open flag
 * shared with the caller. The dialog sets the flag while it shows, so a second call adds no
 * dialog. Pressing the positive button stores the desktop unlock in SettingData, dismisses the
 * dialog and clears the flag.
 */
package com.alroto.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.alroto.launcher.setting.data.SettingData;
import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIUtilTest {

    @Test
    public void lockDialogOpensOnceAndUnlocksTheDesktop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array rather than a plain boolean, so the utility can write the flag back where the
        // caller sees it.
        boolean[] alreadyOpen = {false};
        UIUtil.showDesktopLockDialog(activity, alreadyOpen);
        UIUtil.showDesktopLockDialog(activity, alreadyOpen);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(alreadyOpen[0]);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.material_dialog_positive).performClick();
        // Idling lets the click's dismissal run before the state checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingData.getDesktopUnLockDesktop(activity));
        assertFalse(dialog.isShowing());
        assertFalse(alreadyOpen[0]);
    }
}
