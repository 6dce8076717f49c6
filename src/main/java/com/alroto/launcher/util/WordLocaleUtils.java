package com.alroto.launcher.util;

import android.os.Build;

import java.text.Normalizer;

/**
 * Latin spellings of app titles in other scripts, for sorting and searching them by letter.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;

    private WordLocaleUtils() {
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** name in plain Latin letters, e.g. "zhong guo" for a Chinese title; name itself when none can be had. */
    public String getSortKey(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return android.icu.text.Transliterator.getInstance("Any-Latin; Latin-ASCII").transliterate(name);
        }
        // Older systems have no transliterator: accents are dropped, other scripts stay.
        return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** The upper-case Latin letter name sorts under, or "#" when it has none. */
    public String getFirstLetter(String name) {
        String key = getSortKey(name).trim();
        if (key.length() > 0) {
            char first = Character.toUpperCase(key.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }
}
