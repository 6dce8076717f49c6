package com.alroto.launcher.desktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * One row of the icon-pack picker: up to five icons of the pack, given as drawable ids of the
 * pack's resources. Its ImageView children are the cells; the cells a row does not fill are hidden.
 */
public class IconSingleListItemView extends LinearLayout {

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawables of the pack with these ids; a tap on one goes to the listener. */
    public void bind(int position, ArrayList list, String packageName, View.OnClickListener listener) {
        Resources res = null;
        try {
            res = getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        for (int i = 0; i < getChildCount(); i++) {
            ImageView cell = (ImageView) getChildAt(i);
            if (i < list.size() && res != null) {
                cell.setImageDrawable(res.getDrawable(Integer.parseInt((String) list.get(i)), null));
                cell.setOnClickListener(listener);
                cell.setVisibility(View.VISIBLE);
            } else {
                cell.setImageDrawable(null);
                cell.setOnClickListener(null);
                cell.setVisibility(View.INVISIBLE);
            }
        }
    }
}
