/*
 * Turns the feed text into NewsItem objects in feed order, skipping entries that fail the checks.
 * A malformed document or entry ends parsing without any error reaching the caller.
 */
package com.example.search.utils;

import android.text.TextUtils;

import com.example.search.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the news feed: {"news":[{"title","description","url","imageUrl","category","country",
 * "publishTime"}]}. Items without a title or a time, or for another country, are left out.
 */
public class NewsParser {
    /**
     * Returns an untyped list of NewsItem. It is empty when the JSON cannot be read, and keeps any
     * items added before a malformed entry.
     */
    public static ArrayList parse(String json, String country) {
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        try {
            JSONArray news = new JSONObject(json).getJSONArray("news");
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                String title = item.optString("title");
                // A 'T' between date and time becomes a space, so ISO-style stamps pass the
                // pattern check below.
                String time = item.optString("publishTime").replace('T', ' ');
                String itemCountry = item.optString("country");
                // An entry is dropped for country only when both the requested and the item's
                // country are non-empty and differ ignoring case; an item with no country always
                // passes.
                if (TextUtils.isEmpty(title) || !time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*")
                        || (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(itemCountry) && !country.equalsIgnoreCase(itemCountry))) {
                    continue;
                }
                String image = item.optString("imageUrl");
                items.add(new NewsItem(title, item.optString("description"), item.optString("url"),
                        TextUtils.isEmpty(image) ? null : image, item.optString("category"), time.substring(0, 19)));
            }
        } catch (JSONException e) {
        }
        return items;
    }
}
