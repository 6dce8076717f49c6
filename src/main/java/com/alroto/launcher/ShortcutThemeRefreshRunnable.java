/*
 * Redraws theme-shortcut icons in one shortcut container. For the "THEME" tab it finds each child
 * tagged with a ShortcutInfo whose intent passes Launcher.isKKThemeShortcut, rescales its icon and
 * sets the new bitmap as the view's top drawable. Any other tab value changes nothing.
 */
package com.alroto.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.BitmapUtil;

final class ShortcutThemeRefreshRunnable implements Runnable
{
	final Launcher launcher;

	final ViewGroup shortcutAndWidgetContainer;
	final String tab;
	final boolean isNew;

	ShortcutThemeRefreshRunnable(Launcher l, ViewGroup saw, String tab, boolean isNew)
	{
		launcher = l;
		shortcutAndWidgetContainer = saw;
		this.tab = tab;
		this.isNew = isNew;
	}

	@Override
	public final void run()
	{
		BubbleTextView layout;
		int count = shortcutAndWidgetContainer.getChildCount();
		for (int i = 0; i < count; i++)
		{
			// layout is reset for each child, so a match from an earlier child never carries over.
			layout = null;
			View child = shortcutAndWidgetContainer.getChildAt(i);

			Object o = child.getTag();
			if (o instanceof ShortcutInfo)
			{
				ShortcutInfo sInfo = (ShortcutInfo) o;
				if (TextUtils.equals(tab, "THEME"))
				{
					layout = Launcher.isKKThemeShortcut(sInfo.intent) ? (BubbleTextView) child : null;
				}

				if (layout != null) {
					// Desktop icons use the desktop icon scale setting and icons in other
					// containers keep 1.0, so a setting of 0.8 shrinks only desktop icons.
					float scale = 1.0f;
					if(sInfo.container == LauncherSettings.Favorites.CONTAINER_DESKTOP)
					{
						scale = SettingData.getDesktopIconScale(launcher);
					}
					Bitmap icon = sInfo.getIcon(launcher.mIconCache);
					Bitmap bitmap = BitmapUtil
							.getScaleBitmap(icon, scale);
					Bitmap pre = Utilities.createIconBitmapNewKKThemeIcon(launcher, bitmap, isNew, scale);
					Drawable preDrawable = new FastBitmapDrawable(pre);
					layout.setCompoundDrawablesWithIntrinsicBounds(null, preDrawable, null, null);
				}

			}
		}
	}
}
