// Stand-in for the swipe-list library's menu (obfuscated): a(item) adds a button.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class l {
    final List<o> items = new ArrayList<>();

    l() {
    }

    public void a(o item) {
        items.add(item);
    }
}
