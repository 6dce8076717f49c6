/*
 * Drives a MaterialListPreference through its list dialog under Robolectric. The choose helper
 * opens the dialog, clicks one row of the ListView inside the material dialog's content frame,
 * drains the main looper and checks that the dialog has closed. The test checks that a clicked
 * entry becomes the stored value, and that once a change listener returns false the value stays as
 * it was.
 */
package com.alroto.launcher.setting.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.Preference;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialListPreferenceTest {

    /** Taps row index of the preference's list dialog and lets the dismissal run. */
    private static void choose(MaterialListPreference pref, int index) {
        pref.showDialog(null);
        // The ListView is taken to be the first child of the content frame; the cast fails if the
        // dialog layout puts any other view before it.
        FrameLayout content = (FrameLayout) pref.mDialog.getDialog().findViewById(R.id.material_dialog_content);
        ((ListView) content.getChildAt(0)).performItemClick(null, index, index);
        // Idling runs whatever the click queued on the main looper before the dialog's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pref.mDialog.isShowing());
    }

    @Test
    public void tappedEntryBecomesTheValueUnlessTheChangeListenerRefuses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialListPreference pref = new MaterialListPreference(activity);
        pref.setEntries(new CharSequence[] {"A-Z", "Newest"});
        pref.setEntryValues(new CharSequence[] {"0", "1"});
        pref.setValue("0");

        // Row 1 maps through the entry values to "1", which replaces the initial "0".
        choose(pref, 1);
        assertEquals("1", pref.getValue());

        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return false;
            }
        });
        // The listener refuses the change, so picking row 0 ("0") must leave the earlier "1" in
        // place.
        choose(pref, 0);
        assertEquals("1", pref.getValue());
    }
}
