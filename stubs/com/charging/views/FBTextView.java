// Stand-in for the ad SDK's call-to-action text: a plain TextView.
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FBTextView extends TextView {
    public FBTextView(Context context) {
        super(context);
    }

    public FBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
