/*
 * On click, asks the activity to uninstall each checked entry of mAppsListItem by package name.
 * When no entry is checked, it shows the noAppSelected toast instead.
 */
package com.welrovan.sidebar;

import android.view.View;
import android.widget.Toast;

import com.battery.model.AppListItem;

import java.util.ArrayList;

/** 卸载选中的应用 */
final class CleanClickListener implements View.OnClickListener {

    final CleanerActivity activity;

    CleanClickListener(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        boolean flag = false;
        // The list is cast to ArrayList<AppListItem>; uninstallAPK is called once for each checked
        // item, in list order.
        for (AppListItem myAppsListItem : (ArrayList<AppListItem>) this.activity.mAppsListItem) {
            if (myAppsListItem.isChecked()) {
                flag = true;
                new StringBuilder("正在清理").append(myAppsListItem.getAppName());
                this.activity.uninstallAPK(myAppsListItem.getPackageName());
            }
        }
        // flag is true only if at least one item was checked.
        if (!flag) {
            Toast.makeText(this.activity, com.welrovan.sidebar.StringIds.noAppSelected,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
