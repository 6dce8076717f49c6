package com.alroto.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alroto.launcher.theme.ITheme;

/**
 * A no-argument Handler runs messages on the looper of the thread that created it.
 */
final class IconThemeHandler extends Handler {
	final LauncherSetting launcherSetting;

	IconThemeHandler(LauncherSetting launcherSetting) {
		super();
		this.launcherSetting = launcherSetting;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 0 carries ITheme$ThemeData in obj; its icon becomes the widget of pref_icon_theme.
		case 0:
			ITheme.ThemeData themeData = (ITheme.ThemeData)msg.obj;
        	ImageView imageView = new ImageView(launcherSetting);
        	imageView.setImageDrawable(themeData.getAppIcon());
        	launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
			break;
		case 1:
			// what 1 searches with the application context, which outlives this screen.
			LauncherSetting.searchGOLauncherTheme(LauncherApplication.getContext(), "com.gau.go.launcherex.theme");
			break;
		default:
			break;
		}
	}
}
