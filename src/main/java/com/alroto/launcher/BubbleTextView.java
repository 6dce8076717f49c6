package com.alroto.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alroto.launcher.LauncherSettings.Favorites;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.BitmapUtil;

/**
 * An app or shortcut icon on the home screen or in the dock: the icon above its label.
 */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the item's icon, scaled by the desktop icon scale on the desktop and in the dock icon
     * size in the dock, and its label in the label size and font of the settings; dock labels
     * show only when the dock settings say so.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Bitmap icon = info.getIcon(iconCache);
        float scale = info.container == Favorites.CONTAINER_DESKTOP ? SettingData.getDesktopIconScale(getContext())
                : info.container == Favorites.CONTAINER_HOTSEAT ? grid.hotseatIconSizePx / (float) icon.getWidth() : 1f;
        setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(BitmapUtil.getScaleBitmap(icon, scale)), null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
        setTypeface(grid.typeface, grid.typefaceStyle);
        boolean showLabel = info.container != Favorites.CONTAINER_HOTSEAT || SettingData.getShowDockAppLabel(getContext());
        setText(showLabel ? info.title : null);
        setContentDescription(info.title);
        setTag(info);
    }

    /** Set on a desktop shortcut that stands for the apps drawer; an edit makes it plain. */
    private boolean mAllAppsShortcut;

    public boolean isAllAppsShortcut() {
        return mAllAppsShortcut;
    }

    public void setAllAppsShortcut(boolean allAppsShortcut, Object info) {
        mAllAppsShortcut = allAppsShortcut;
    }

    /** Shows the item with a new icon and label; a null one stays as it was. */
    public void resetShortcutIconAndName(Bitmap icon, String title) {
        ShortcutInfo info = (ShortcutInfo) getTag();
        if (icon != null) {
            info.setIcon(icon);
        }
        if (title != null) {
            info.title = title;
        }
        applyFromShortcutInfo(info, null);
    }
}
