package com.s8.search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The keys a name is found by in the search index: the whole sort key, the initials of its words,
 * and the key from each later word on; all in lower case.
 */
public class SearchKeyUtils {

    public static ArrayList<String> getSearchKeys(String sortKey) {
        ArrayList<String> keys = new ArrayList<String>();
        String[] words = sortKey.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (words[0].isEmpty()) {
            return keys;
        }
        StringBuilder initials = new StringBuilder();
        for (String word : words) {
            initials.append(word.charAt(0));
        }
        for (int i = 0; i < words.length; i++) {
            keys.add(String.join(" ", Arrays.copyOfRange(words, i, words.length)));
        }
        if (words.length > 1) {
            keys.add(initials.toString());
        }
        return keys;
    }
}
