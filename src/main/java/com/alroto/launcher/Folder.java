package com.alroto.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An open folder: its name and a grid of its items.
 */
public class Folder extends LinearLayout {
    /** Set when an item leaves a folder. */
    static boolean isFirst;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
