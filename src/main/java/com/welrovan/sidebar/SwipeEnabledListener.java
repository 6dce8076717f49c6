/*
 * Implements a.c by returning true for every position and menu orientation.
 */
package com.welrovan.sidebar;

final class SwipeEnabledListener implements com.yanzhenjie.recyclerview.swipe.a.c {

    final SiderBarConfigActivity activity;

    SwipeEnabledListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position, int menuOrientation) {
        return true;    // 所有的item都有侧滑菜单。
    }

}
