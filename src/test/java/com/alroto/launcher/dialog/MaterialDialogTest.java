/*
 * Checks MaterialDialog's button rule: a positive button with a listener runs the listener and
 * leaves the dialog open, while a negative button given a null listener dismisses it. It also
 * confirms that setMessage accepts a string resource id and shows its text.
 */
package com.alroto.launcher.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Uses the framework Application class as the test application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDialogTest {

    @Test
    public void buttonWithoutListenerClosesAndOneWithListenerLeavesItToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener change the count.
        final int[] clicks = {0};
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle("Title").setMessage(R.string.pref_drawer_orientation_list)
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        assertTrue(dialog.isShowing());
        View root = dialog.getDialog().getWindow().getDecorView();
        // The message resource resolves to "List".
        assertEquals("List", ((TextView) root.findViewById(R.id.material_dialog_message)).getText().toString());

        root.findViewById(R.id.material_dialog_positive).performClick();
        assertEquals(1, clicks[0]);
        // The listener ran once and nothing dismissed the dialog.
        assertTrue(dialog.isShowing());

        root.findViewById(R.id.material_dialog_negative).performClick();
        // With a null listener, the button closes the dialog itself.
        assertFalse(dialog.isShowing());
    }
}
