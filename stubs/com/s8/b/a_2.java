// Stand-in for an obfuscated analytics hook run when the voice shortcut is picked: records nothing.
package com.s8.b;

import android.content.Context;

public final class a_2 {
    public static void a(Context context) {
    }
}
