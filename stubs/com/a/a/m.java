// Stand-in for the obfuscated image loader's load callback: a() = the image is shown.
package com.a.a;

public interface m {
    void a();
}
