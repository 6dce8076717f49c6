/*
 * Adds the reader's settings to the news base address as query parameters and returns a
 * java.net.URL.
 */
package com.example.search.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The news address with the reader's country, language and category as query parameters.
 */
public class UrlUtils {
    public static URL buildUrl(String base, Bundle settings) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (String key : new String[] {"country", "lang", "category"}) {
            String value = settings.getString(key);
            // Missing or empty settings are left out, and the parameters follow the array's order:
            // country, lang, category.
            if (!TextUtils.isEmpty(value)) builder.appendQueryParameter(key, value);
        }
        // Uri.Builder has already encoded the values; a base without a usable protocol makes the
        // URL constructor throw MalformedURLException.
        return new URL(builder.build().toString());
    }
}
