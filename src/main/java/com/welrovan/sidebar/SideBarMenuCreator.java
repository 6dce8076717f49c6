/*
 * Implements n for the config list. For every position, it reads swipeButtonWidth in pixels and
 * passes rightMenu.a the result of an o chain given menuBackground, menuIcon and that width.
 * leftMenu is not touched.
 */
package com.welrovan.sidebar;

final class SideBarMenuCreator implements com.yanzhenjie.recyclerview.swipe.n {

    final SiderBarConfigActivity activity;

    SideBarMenuCreator(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.yanzhenjie.recyclerview.swipe.l leftMenu, com.yanzhenjie.recyclerview.swipe.l rightMenu,
                               int position) {
        int width = this.activity.context.getResources().getDimensionPixelSize(
                com.welrovan.sidebar.DimenIds.swipeButtonWidth);

        rightMenu.a(new com.yanzhenjie.recyclerview.swipe.o(this.activity.context)
                .b(com.welrovan.sidebar.DrawableIds.menuBackground)
                .a(com.welrovan.sidebar.DrawableIds.menuIcon)
                .c(width).j());
    }

}
