// Stand-in for the swipe-list library's menu button (obfuscated builder): a = image, b = background,
// c = width in px, j = height matches the row (else the image's height).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

public class o {
    private final Context context;
    Drawable image;
    Drawable background;
    int width;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public o(Context context) {
        this.context = context;
    }

    public o a(int imageRes) {
        image = ContextCompat.getDrawable(context, imageRes);
        return this;
    }

    public o b(int backgroundRes) {
        background = ContextCompat.getDrawable(context, backgroundRes);
        return this;
    }

    public o c(int width) {
        this.width = width;
        return this;
    }

    public o j() {
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }
}
