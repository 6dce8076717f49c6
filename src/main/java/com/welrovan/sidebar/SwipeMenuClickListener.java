/*
 * Handles a tap on a config row's swipe button by flipping one boolean preference chosen by
 * position. Positions 0, 1 and 2 toggle showMemoryClean, showBatteryManage and showStorageManage,
 * each kept in its own preferences file and defaulting to true. Position 3 toggles load_news in
 * LoadNews, which defaults to SidebarContainerView.DEFAULT_LOAD_NEWS. Any other position changes
 * nothing, but the adapter is refreshed after every tap.
 */
package com.welrovan.sidebar;

import android.content.Context;

final class SwipeMenuClickListener implements com.yanzhenjie.recyclerview.swipe.b_2 {

    final SiderBarConfigActivity activity;

    SwipeMenuClickListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.a_2 menuBridge,
                              int position,
                              int direction,
                              int adapterPosition) {
        menuBridge.a();
        if (position == 0) {
            // The chosen preferences object is left in activity.prefs, replacing whatever it held
            // before.
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            boolean isShow=this.activity.prefs.getBoolean("showMemoryClean", true);
            // Writing the negation of the current value flips it; for example, a key never written
            // reads true and is stored as false.
            if (isShow) {
                this.activity.prefs.edit().putBoolean("showMemoryClean", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showMemoryClean", true).commit();
            }
        } else if (position == 1) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            boolean isShow=this.activity.prefs.getBoolean("showBatteryManage", true);
            if (isShow) {
                this.activity.prefs.edit().putBoolean("showBatteryManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showBatteryManage", true).commit();
            }
        } else if (position == 2) {
            this.activity.prefs = this.activity.context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            boolean isShow=this.activity.prefs.getBoolean("showStorageManage", true);
            if (isShow) {
                this.activity.prefs.edit().putBoolean("showStorageManage", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("showStorageManage", true).commit();
            }
        } else if (position == 3) {
            this.activity.prefs = this.activity.context.getSharedPreferences( "LoadNews", Context.MODE_PRIVATE);
            // Uses the same key name that ToolsBroadcastReceiver reads when it gets
            // action_update_loading_news.
            boolean isShow=this.activity.prefs.getBoolean("load_news", SidebarContainerView.DEFAULT_LOAD_NEWS);
            if (isShow) {
                this.activity.prefs.edit().putBoolean("load_news", false).commit();
            } else {
                this.activity.prefs.edit().putBoolean("load_news", true).commit();
            }
        }

        // Runs after every tap, whether or not a value changed, so every row is rebound.
        this.activity.adapter.notifyDataSetChanged();

    }

}
