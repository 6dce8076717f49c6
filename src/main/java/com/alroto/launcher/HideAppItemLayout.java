/*
 * One-line text item, centered horizontally and cut off with an ellipsis at its end. Checked state
 * is not stored: isChecked reports false, and setChecked and toggle leave the view unchanged.
 */
package com.alroto.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

final class HideAppItemLayout extends TextView implements Checkable {
    public HideAppItemLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void setChecked(boolean checked) {

    }

    @Override
    public final void toggle() {

    }
}
