/*
 * Gives the sidebar's layout resources fixed constants under the names its code uses.
 * InstalledAppsAdapter inflates app_list_item for every cleaner row.
 */
package com.welrovan.sidebar;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The sidebar's layout resources under the names its code uses.
 */
public final class LayoutIds {
    public static final int activitySidebarConfig = R.layout.sidebar_config_activity;
    public static final int backgroundStyleLayout = R.layout.sidebar_background_style;
    public static final int itemApp = R.layout.choose_apps_item;
    public static final int itemFooter = R.layout.choose_apps_footer;
    public static final int app_list_item = R.layout.cleaner_app_list_item;
    public static final int news_collection_item = R.layout.news_collection_item;
    public static final int adRecommendView = R.layout.sidebar_ad_recommend;
}
