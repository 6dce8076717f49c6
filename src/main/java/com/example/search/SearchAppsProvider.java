package com.example.search;

import java.util.ArrayList;

/**
 * Gives the search page the installed apps and the recently used ones.
 */
public interface SearchAppsProvider {
    ArrayList getAllApps();

    ArrayList getRecentApps();
}
