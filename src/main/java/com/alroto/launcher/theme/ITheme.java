/*
 * Builds a dialog listing installed theme packages and reports the one the user taps.
 * showLauncherListTheme asks the package manager for activities matching five theme intent actions
 * and categories. It turns each result into a ThemeData and shows the list through
 * QueryLauncherThemeAdapter in a ListView inside a MaterialDialog. The queries run only after
 * setType has switched the instance to mode 1; otherwise the dialog opens with an empty list. A
 * tap dismisses the dialog and passes the chosen ThemeData to the caller's EventListener.
 */
package com.alroto.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alroto.launcher.LauncherApplication;
import com.alroto.launcher.dialog.MaterialDialog;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.List;

public final class ITheme {

	public static int EVENT_CHANGE_TO_GO = 0x30001;
	/**
	 * Matches on package name only, so entries from different activities of the same package count
	 * as one theme; TextUtils.equals treats two null names as equal.
	 */
	private static boolean contains(ArrayList<ThemeData> pkgs, ThemeData data) {
		for (ThemeData pkg : pkgs) {
			if (TextUtils.equals(pkg.mPackageName, data.mPackageName)) {
				return true;
			}
		}
		return false;
	}
	private Context mNormalContext;
	/**
	 * Set by showLauncherListTheme and read by the adapter's getView, so the adapter only works
	 * after that method has run.
	 */
	LayoutInflater mInflater;
	private final int MAX_LIMIT = Integer.MAX_VALUE;

	/**
	 * Stays 0 until setType is called; only mode 1 fills the theme list.
	 */
	private int mType = 0;

	/**
	 * Holds the icon, label and package name of one theme activity found by the package manager.
	 */
	public final class ThemeData {
		private Drawable mAppIcon;
		private String mAppName;
		String mPackageName;
		public ThemeData(Drawable AppIcon, String AppName, String PackageName) {
			super();
			mAppIcon = AppIcon;
			mAppName = AppName;
			mPackageName = PackageName;
		}
		public Drawable getAppIcon() {
			return mAppIcon;
		}

		public String getAppName() {
			return mAppName;
		}

		public String getPackageName() {
			return mPackageName;
		}

		/**
		 * Drops the icon reference once getView finds its bitmap recycled; from then on the null
		 * icon makes the cast in getView throw, so the row shows no image.
		 */
		public void setAppIcon() {
			mAppIcon = null;
		}
	}

	final class QueryLauncherThemeAdapter extends ArrayAdapter<ThemeData> {
		private int mResource = R.layout.icon_text_item;

		public QueryLauncherThemeAdapter(Context context, List<ThemeData> objects) {
			super(context, R.layout.icon_text_item, objects);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			// Reuses a recycled row when the ListView offers one and inflates the item layout only
			// otherwise.
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(mResource, null, false);
			}

			ThemeData assoInfo = getItem(position);
			TextView name = (TextView) view.findViewById(R.id.text);
			name.setText(assoInfo.getAppName());

			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			// Cleared first so a reused row never keeps the previous item's icon when the checks
			// below fail.
			icon.setImageDrawable(null);
			try {
				// Only bitmap icons whose bitmap is still usable are shown; a non-bitmap or null
				// icon throws on the cast or call, the exception is swallowed below, and the row
				// stays without an image.
				if (!((BitmapDrawable) assoInfo.getAppIcon()).getBitmap().isRecycled()) {
					icon.setImageDrawable(assoInfo.getAppIcon());
				} else {
					assoInfo.setAppIcon();
				}
			} catch (Exception e) {
			}
			return view;
		}
	}

	public final void setType() {
		mType = 1;
	}

	public final void showLauncherListTheme(final Context context, final EventListener listener) {
		// The inflater and package manager come from the application context, while the dialog and
		// ListView below use the caller's context.
		mNormalContext = LauncherApplication.getContext();
		mInflater = (LayoutInflater) mNormalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		PackageManager pm = mNormalContext.getPackageManager();
		final ArrayList<ThemeData> list = new ArrayList<ThemeData>(5);
		mNormalContext.getResources();
		if (mType == 1)	{
			// Collect theme packages of the supported launcher theme formats
			Intent queryIntent = new Intent("com.gau.go.launcherex.theme");
			// Results of this first query are added without the duplicate check used by the later
			// queries.
			List<ResolveInfo> galaxyResolves = pm.queryIntentActivities(queryIntent, 0);
			final int size = galaxyResolves.size();
			for (int i = 0; i < size; i++) {
				ResolveInfo resolve = galaxyResolves.get(i);
				final ThemeData galxData = new ThemeData(
						resolve.loadIcon(pm), resolve.loadLabel(pm).toString(), resolve.activityInfo.packageName);
				list.add(galxData);
			}

			Intent queryIntenth = new Intent("org.adw.launcher.THEMES");
			List<ResolveInfo> galaxyResolvesh = pm.queryIntentActivities(queryIntenth, 0);
			for (int i = 0, count = galaxyResolvesh.size(); i < count; i++) {
				ResolveInfo resolve = galaxyResolvesh.get(i);
				final ThemeData galxData = new ThemeData(resolve.loadIcon(pm), resolve.loadLabel(pm).toString(), resolve.activityInfo.packageName);
				// Later queries skip any package already listed, so the earliest query that finds
				// a package decides its icon and label. For example, a package answering both this
				// action and the one above keeps the entry from the earlier query.
				if (!contains(list, galxData)) {
					list.add(galxData);
				}
			}
				
			Intent queryIntentd = new Intent("com.alroto.launcher.themes");
			List<ResolveInfo> galaxyResolvesh1 = pm.queryIntentActivities(queryIntentd, 0);
			for (int i = 0, count = galaxyResolvesh1.size(); i < count; i++) {
				ResolveInfo resolve = galaxyResolvesh1.get(i);
				final ThemeData newData = new ThemeData(resolve.loadIcon(pm), resolve.loadLabel(pm).toString(), resolve.activityInfo.packageName);
				if (!contains(list, newData)) {
					list.add(newData);
				}
			}
			
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory("com.fede.launcher.THEME_ICONPACK");
			List<ResolveInfo> list2 = pm.queryIntentActivities(intent, 0);
			for (int i = 0, count = list2.size(); i < count; i++) {
				ResolveInfo app2 = list2.get(i);
				ThemeData orientaData = new ThemeData(app2.loadIcon(pm), app2.loadLabel(pm).toString(), app2.activityInfo.packageName);
				if (!contains(list, orientaData)) {
					list.add(orientaData);
				}
			}
			Intent intent2 = new Intent(Intent.ACTION_MAIN);
			intent2.addCategory("com.anddoes.launcher.THEME");
			List<ResolveInfo> list3 = pm.queryIntentActivities(intent2, 0);
			for (int i = 0, count = list3.size(); i < count; i++) {
				ResolveInfo app3 = list3.get(i);
				ThemeData orientaData = new ThemeData(app3.loadIcon(pm), app3.loadLabel(pm).toString(), app3.activityInfo.packageName);
				if (!contains(list, orientaData)) {
					list.add(orientaData);
				}
			}
		}
		QueryLauncherThemeAdapter adapter = new QueryLauncherThemeAdapter(mNormalContext, list);

		final MaterialDialog dialog = new MaterialDialog(context);
		dialog.setTitle(R.string.pref_icon_theme_title);

		ListView listView = new ListView(context);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		dialog.setContentView(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				// The position indexes this same list because the adapter wraps it; the listener
				// receives the ThemeData as a plain Object and must cast it.
				listener.event(list.get(position));
			}
		});

		dialog.show();
	}

	public interface EventListener {
		void event(Object object);
	}
}
