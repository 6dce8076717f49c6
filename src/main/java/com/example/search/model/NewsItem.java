/*
 * Holds one parsed news entry as immutable fields that are set once in the constructor and only
 * read afterwards.
 */
package com.example.search.model;

/**
 * One news headline: title, summary, link, optional picture, category and publish time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class NewsItem {
    private final String title;
    private final String description;
    private final String url;
    /**
     * NewsParser stores null here rather than an empty string when the feed gives no picture, so
     * check for null before loading.
     */
    private final String imageUrl;
    private final String category;
    /**
     * NewsParser always supplies exactly the first 19 characters, with a space between the date
     * and the time.
     */
    private final String publishTime;

    /**
     * Stores the values as given, without checks or copies.
     */
    public NewsItem(String title, String description, String url, String imageUrl, String category, String publishTime) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.category = category;
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
