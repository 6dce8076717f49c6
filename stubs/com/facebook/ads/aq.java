// Stand-in for an obfuscated Audience Network ad holder. No ad is ever loaded, so none is made.
package com.facebook.ads;

public class aq {
    /** The native ad inside; there is none. */
    public z b() {
        return null;
    }
}
