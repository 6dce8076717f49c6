/*
 * Drives ColorPickerPreference through its AlertDialog and records every value its change listener
 * receives in picked. open attaches the listener, shows the dialog, finds a swatch by its hex
 * content description and clicks it. ok presses the positive button and drains the main looper,
 * and editText searches the view tree depth first for the first EditText. The single assertion at
 * the end compares the four recorded colours in the order the four dialogs were confirmed.
 */
package com.android.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerPreferenceTest {
    /**
     * Shared by all four dialogs in the test, so its order follows the order of confirmation.
     */
    private final List<Object> picked = new ArrayList<>();

    private AlertDialog open(ColorPickerPreference pref, String swatch) {
        // The lambda returns add's result, which is true, so every change is accepted.
        pref.setOnPreferenceChangeListener((p, value) -> picked.add(value));
        pref.a();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws if no view in the dialog carries that content description.
        dialog.getWindow().getDecorView().findViewsWithText(found, swatch, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        return dialog;
    }

    private void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop re-checks instanceof on each pass, so a view that is not a ViewGroup falls
        // straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void swatchOrHexEntryGoesToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the alpha slider the swatch keeps the current alpha (0x60); without it, it is opaque.
        ColorPickerPreference translucent = new ColorPickerPreference(activity);
        translucent.a(true);
        translucent.a(0x60000000);
        // Expected value 0x60F44336: the alpha 0x60 is kept from the current colour and the RGB
        // part comes from the swatch.
        ok(open(translucent, "#F44336"));
        ColorPickerPreference opaque = new ColorPickerPreference(activity);
        opaque.a(false);
        opaque.a(0x60000000);
        // Expected value 0xFF2196F3: the same swatch RGB with full alpha.
        ok(open(opaque, "#2196F3"));
        // A typed hex value wins over the swatch; text that is no colour leaves the swatch.
        for (String text : new String[] {"#FF00FF00", "no colour"}) {
            ColorPickerPreference typed = new ColorPickerPreference(activity);
            typed.b();
            AlertDialog dialog = open(typed, "#000000");
            // "#FF00FF00" is recorded as typed, while "no colour" leaves the #000000 swatch, which
            // is recorded as 0xFF000000.
            editText(dialog.getWindow().getDecorView()).setText(text);
            ok(dialog);
        }
        assertEquals(Arrays.asList(0x60F44336, 0xFF2196F3, 0xFF00FF00, 0xFF000000), picked);
    }
}
