package com.alroto.launcher;

/**
 * Common interface of a page.
 */
interface Page {
    /**
     * Remove all the children on the page.
     */
    void removeAllViewsOnPage();

    /**
     * Return the number of children on the page.
     */
    int getPageChildCount();
}
