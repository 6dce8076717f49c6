// Stand-in for the swipe-list library's per-row swipe switch (obfuscated): a(position, direction)
// answers whether the row may swipe.
package com.yanzhenjie.recyclerview.swipe.a;

public interface c {
    boolean a(int position, int direction);
}
