/*
 * Builds the vertical drawer page: a GridView with the paged view's column count, fed by an
 * AppsCustomizeVerticalAdapter over the shown items.
 */
package com.alroto.launcher;

import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The one page of the vertical drawer: all items in a grid that scrolls up and down.
 */
public class AppsCustomizeCellLayoutVertical extends FrameLayout {
    private final AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer mGrid;

    public AppsCustomizeCellLayoutVertical(Launcher launcher, AppsCustomizePagedView paged, ArrayList<ItemInfo> items) {
        super(launcher);
        mGrid = new AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer(launcher);
        // The columns come from the drawer settings for the current orientation and are read once,
        // when the page is built.
        mGrid.setNumColumns(paged.getColumnCount());
        AppsCustomizeVerticalAdapter adapter = new AppsCustomizeVerticalAdapter(items, launcher, paged, mGrid);
        adapter.setGridView(mGrid);
        mGrid.setAdapter(adapter);
        addView(mGrid);
    }

    public AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer getAppsCustomizeVerticalContainer() {
        return mGrid;
    }
}
