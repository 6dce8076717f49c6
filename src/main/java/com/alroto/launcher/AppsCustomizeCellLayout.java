package com.alroto.launcher;

import android.content.Context;

/**
 * One page of the horizontal drawer: a grid of app and folder icons.
 */
public class AppsCustomizeCellLayout extends CellLayout {
    public AppsCustomizeCellLayout(Context context) {
        super(context);
    }
}
