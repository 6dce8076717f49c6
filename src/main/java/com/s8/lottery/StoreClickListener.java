/*
 * Handles the dialog's action button by opening the store tab that matches the prize shown. For a
 * theme prize it opens the theme tab with the drawn theme's name; for a wallpaper prize, the
 * wallpaper tab with the drawn wallpaper's name. Each launch is followed by an analytics event.
 */
package com.s8.lottery;

import android.content.Intent;
import android.view.View;

import com.alroto.launcher.theme.store.KKStoreTabHostActivity;
import com.alroto.launcher.theme.store.beans.ThemeDataBeans;
import com.alroto.launcher.theme.store.beans.WallpaperDataBeans;
import com.s8.request.AnalyticsTracker;

final class StoreClickListener implements View.OnClickListener
{
	private final LotteryActivity activity;

	StoreClickListener(final LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The theme check comes first and returns either way. Nothing happens when neither flag is
		// set, as after an ad or extra-spin result.
		if (this.activity.showingThemes) {
			// The index is -1 until a theme is drawn; this check guards the list lookup.
			if (!this.activity.themeList.isEmpty() && this.activity.selectedThemeIndex != -1) {
				Intent themeStoreIntent = KKStoreTabHostActivity.getThemeStoreIntent(this.activity, "THEME");
				themeStoreIntent.putExtra("theme_name", ((ThemeDataBeans)this.activity.themeList.get(this.activity.selectedThemeIndex)).mThemeName);
				this.activity.startActivity(themeStoreIntent);
				AnalyticsTracker.logEventParam(this.activity.getApplicationContext(), "jackpot_click_go_show_open_para", "theme");
			}
			return;
		}
		if (this.activity.showingWallpapers) {
			// The same guard for wallpapers: an empty list or an undrawn index opens nothing.
			if (this.activity.wallpaperList.isEmpty() || this.activity.selectedWallpaperIndex == -1) return;
			Intent themeStoreIntent = KKStoreTabHostActivity.getThemeStoreIntent(this.activity, "WALLPAPER");
			themeStoreIntent.putExtra("wallpaper_name", ((WallpaperDataBeans)this.activity.wallpaperList.get(this.activity.selectedWallpaperIndex)).WallpaperName);
			this.activity.startActivity(themeStoreIntent);
			AnalyticsTracker.logEventParam(this.activity.getApplicationContext(), "jackpot_click_go_show_open_para", "wallpaper");
		}
	}
}
