/*
 * Background task that picks out every app in the owner's mApps list whose package the launcher
 * provider marks as a game. Then, on the UI thread, it dismisses the progress dialog and hands the
 * list to the launcher to build the game boost folder.
 */
package com.alroto.launcher;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class GameBoostFolderTask extends AsyncTask<Object, Void, Object> {
    final EditModePagedView owner;
    final ProgressDialog progress;

    GameBoostFolderTask(EditModePagedView editPage, ProgressDialog progressDialog) {
        owner = editPage;
        progress = progressDialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        ArrayList<AppInfo> games = new ArrayList();
        // Without a provider the list stays empty, but the folder call still happens.
        if (provider != null) {
            Iterator iterator = owner.mApps.iterator();
            while (iterator.hasNext()) {
                AppInfo node = (AppInfo) iterator.next();
                // Apps with no component name are skipped.
                if (node.componentName != null) {
                    ComponentName name = node.componentName;
                    if (provider.isGameApp(name.getPackageName())) {
                        games.add(node);
                    }
                }
            }
        }
        return games;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<AppInfo> games = (ArrayList<AppInfo>) result;
        progress.dismiss();
        owner.mLauncher.addGameBoostFolder(games);
    }
}
