package com.alroto.launcher;

import android.content.Context;
import android.widget.GridView;

/**
 * The scrolling grid of the vertical drawer.
 */
public class AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer extends GridView {
    public AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer(Context context) {
        super(context);
    }
}
