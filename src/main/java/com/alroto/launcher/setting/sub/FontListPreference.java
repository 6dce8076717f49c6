package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.alroto.launcher.data.UserFonts;
import com.note8edge.note8launcher.galaxynote.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The label font: the system font or one of the fonts the font scan found. The value is the font
 * file's path ("" for the system font), as UserFonts reads it.
 */
public class FontListPreference extends ListPreference {

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /** Lists the fonts again, after a scan found new ones. */
    public void resetArrayList() {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> paths = new ArrayList<String>();
        names.add(getContext().getString(R.string.pref_theme_font_system));
        paths.add("");
        File[] fonts = UserFonts.getFontDir(getContext()).listFiles();
        for (int i = 0; fonts != null && i < fonts.length; i++) {
            names.add(fonts[i].getName().replaceFirst("\\.[^.]*$", ""));
            paths.add(fonts[i].getPath());
        }
        setEntries(names.toArray(new String[0]));
        setEntryValues(paths.toArray(new String[0]));
    }
}
