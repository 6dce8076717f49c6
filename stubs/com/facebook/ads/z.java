// Stand-in for an obfuscated Audience Network native ad. None is ever made.
package com.facebook.ads;

import android.view.View;

public class z {
    /** Would make the view clickable for the ad. */
    public void registerView(View view) {
    }
}
