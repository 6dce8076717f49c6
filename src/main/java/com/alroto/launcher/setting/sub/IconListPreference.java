package com.alroto.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list setting whose row shows the chosen entry and, for colour settings, a swatch of the
 * colour it gives.
 */
public class IconListPreference extends ListPreference {
    private int mPreviewColor;
    private boolean mHasPreviewColor;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmPreviewColor(int color) {
        mPreviewColor = color;
        mHasPreviewColor = true;
    }

    /** Shows the swatch of the colour last set. */
    public void refreshPreviewColor() {
        if (mHasPreviewColor) {
            float density = getContext().getResources().getDisplayMetrics().density;
            ShapeDrawable swatch = new ShapeDrawable(new OvalShape());
            swatch.getPaint().setColor(mPreviewColor);
            swatch.setIntrinsicWidth((int) (24 * density));
            swatch.setIntrinsicHeight((int) (24 * density));
            setIcon(swatch);
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setSummary(getEntry());
    }
}
