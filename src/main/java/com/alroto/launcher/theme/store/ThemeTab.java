/*
 * Builds a horizontal strip of ThemeTabItem tabs, each half the display width, and setCurrentTab
 * marks one tab selected while clearing the others.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ThemeTab extends LinearLayout {
    private Context mContext;

    public ThemeTab(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public final void addTab(int id, String tabName, View.OnClickListener listener) {
        ThemeTabItem tabItem = new ThemeTabItem(mContext, id, tabName);
        tabItem.setOnClickListener(listener);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width per tab, such as 540 px each on a 1080 px display, so two tabs
        // span the full width.
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tabItem, params);
    }

    public final void setCurrentTab(int index) {
        // An index outside 0 to getChildCount() - 1 leaves every tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == index) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

}
