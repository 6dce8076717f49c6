// Stand-in for the swipe-list library's menu creator (obfuscated): fills a row's left and right
// menus when the row is swiped; the third argument is the row's view type.
package com.yanzhenjie.recyclerview.swipe;

public interface n {
    void a(l leftMenu, l rightMenu, int viewType);
}
