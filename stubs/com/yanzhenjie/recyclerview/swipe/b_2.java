// Stand-in for the swipe-list library's menu click listener (obfuscated): a(bridge, adapterPosition,
// menuPosition, direction); direction -1 is the right menu.
package com.yanzhenjie.recyclerview.swipe;

public interface b_2 {
    void a(a_2 menuBridge, int adapterPosition, int menuPosition, int direction);
}
