package com.alroto.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The font the user chose for icon labels: a font file path stored under pref_theme_select_font,
 * or the system font when none is chosen or the file is gone.
 */
public class UserFonts {
    private static Typeface sTypeface = Typeface.DEFAULT;

    /** Loads the chosen font, so the getters below answer with it. */
    public static void setTypefaceFromSelectFromAllIconFontString(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "");
        sTypeface = Typeface.DEFAULT;
        if (path.length() > 0 && new File(path).isFile()) {
            try {
                sTypeface = Typeface.createFromFile(path);
            } catch (RuntimeException e) {
                // an unreadable font file leaves the system font
            }
        }
    }

    public static Typeface getTypefaceFromPref(Context context) {
        return sTypeface;
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return sTypeface.getStyle();
    }
}
