package com.alroto.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.BitmapUtil;

/**
 * An app's icon in the drawer: the icon above its label, in the drawer's icon scale, label size
 * and label colour.
 */
public class PagedViewIcon extends TextView {
    private final Paint mLinePaint = new Paint();
    private boolean mBottomLine;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromApplicationInfo(ItemInfo info, AppsCustomizePagedView paged) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        AppInfo app = (AppInfo) info;
        if (app.iconBitmap != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(
                    BitmapUtil.getScaleBitmap(app.iconBitmap, SettingData.getDrawerIconScale(getContext()))), null, null);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.drawerTextSize);
        setTypeface(grid.typeface, grid.typefaceStyle);
        setTextColor(SettingData.getDrawerIconLabelColor(getContext()));
        setMaxLines(SettingData.getDrawerDisplayLabelAsTwoLines(getContext()) ? 2 : 1);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    /** A thin line under the icon, which closes a row of suggestions. */
    public void setBottomLine(boolean show) {
        mBottomLine = show;
        invalidate();
    }

    /** App icons carry no corner mark (suggestions would); a reused view loses any it had. */
    public void setCornerBitmap() {
        setCompoundDrawablePadding(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBottomLine) {
            mLinePaint.setColor(getCurrentTextColor());
            mLinePaint.setAlpha(0x40);
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, mLinePaint);
        }
    }
}
