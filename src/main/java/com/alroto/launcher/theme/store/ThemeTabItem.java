/*
 * Draws a tab label whose colour and underline follow the selected state: setSelected switches the
 * text between the accent colour and gray and asks for a redraw, and onDraw adds a bar along the
 * bottom edge only while selected.
 */
package com.alroto.launcher.theme.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * A tab's label; the selected one shows in the accent colour, underlined.
 */
public class ThemeTabItem extends TextView {
    private final int mId;
    private final Paint mLinePaint = new Paint();

    public ThemeTabItem(Context context, int id, String name) {
        super(context);
        mId = id;
        setId(id);
        setText(name);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Must come before setSelected below, which reads the accent colour back from this paint.
        mLinePaint.setColor(context.getResources().getColor(R.color.setting_primary_color));
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? mLinePaint.getColor() : getResources().getColor(R.color.gray));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // A 3 dp bar; at density 2.0 it is 6 px tall, from getHeight() - 6 to the bottom.
            float h = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), mLinePaint);
        }
    }
}
