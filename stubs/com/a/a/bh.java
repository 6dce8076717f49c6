// Stand-in for the obfuscated image loader's bitmap target (names keep the obfuscator's suffixes).
package com.a.a;

import android.graphics.Bitmap;

public interface bh {
    void onBitmapLoaded$dc1124d(Bitmap bitmap);

    void onBitmapFailed$130e17e7();
}
