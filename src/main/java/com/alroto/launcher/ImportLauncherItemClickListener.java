package com.alroto.launcher;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alroto.launcher.importdb.ImportDesktopDb;

import java.util.List;

/**
 * Item click on the import list; logs which app was picked only when the list is for desktop
 * import.
 */
final class ImportLauncherItemClickListener implements AdapterView.OnItemClickListener {
	final boolean isImprotDesktop;
	final List list;
	final Context context;

	ImportLauncherItemClickListener(boolean isImprotDesktop, List list, Context context) {
		this.isImprotDesktop = isImprotDesktop;
		this.list = list;
		this.context = context;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isImprotDesktop) {
			String eventID = "clickImportLauncher";
			// Items must be ImportDesktopDb, and position indexes straight into the list.
			String titleKey = ((ImportDesktopDb) list.get(position)).getAppName();
			LauncherSetting.GAOnImportAndGuide(eventID, titleKey, context);
		}
	}
}
