// Stand-in for the swipe-list library's menu bridge (obfuscated): a() closes the open menu.
package com.yanzhenjie.recyclerview.swipe;

public class a_2 {
    private final SwipeMenuRecyclerView list;

    a_2(SwipeMenuRecyclerView list) {
        this.list = list;
    }

    public void a() {
        list.a();
    }
}
