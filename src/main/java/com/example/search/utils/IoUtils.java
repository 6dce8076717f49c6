/*
 * Closes a stream in a finally block, ignoring null and any exception the close throws.
 */
package com.example.search.utils;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
