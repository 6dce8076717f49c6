// Stand-in for the image loader library's bitmap callback.
package com.image.loader;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed();
}
