// Stand-in for an obfuscated analytics SDK's session hooks (a = resume, b = pause): sends nothing.
package com.b.a;

import android.app.Activity;

public final class b_2 {
    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
