/*
 * Gives the sidebar's view id resources fixed constants under the names its code uses, so that
 * callers can pass IdRes fields to findViewById. Each value is the generated R.id entry. A lookup
 * for an id that the inflated layout lacks returns null, so each id has to exist in the layout
 * where it is looked up.
 */
package com.welrovan.sidebar;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The sidebar's id resources under the names its code uses.
 */
public final class IdRes {
    /**
     * These differ from app_icon, app_name and app_check below. Ids spelled differently are
     * separate resources, so using one in place of the other finds no view.
     */
    public static final int appIcon = R.id.appIcon;
    public static final int appLabel = R.id.appLabel;
    public static final int appCheckBox = R.id.appCheckBox;
    public static final int footerView = R.id.footerView;
    /**
     * InstalledAppsAdapter looks up these four in each cleaner row inflated from
     * LayoutIds.app_list_item, and casts the results to TextView, TextView, ImageView and
     * CheckBox.
     */
    public static final int app_name = R.id.app_name;
    public static final int app_summary = R.id.app_summary;
    public static final int app_icon = R.id.app_icon;
    public static final int app_check = R.id.app_check;
    public static final int sort_by_name = R.id.sort_by_name;
    public static final int sort_by_size = R.id.sort_by_size;
    public static final int sort_by_date = R.id.sort_by_date;
    public static final int batteryLayout = R.id.batteryLayout;
    public static final int batteryManageView = R.id.batteryManageView;
    public static final int batteryTitle = R.id.batteryTitle;
    public static final int storageLayout = R.id.storageLayout;
    public static final int storageManageView = R.id.storageManageView;
    public static final int storageTitle = R.id.storageTitle;
    public static final int cleanupContainer = R.id.cleanupContainer;
    public static final int cleanupToolView = R.id.cleanupToolView;
    public static final int cleanupTitle = R.id.cleanupTitle;
    public static final int gridContainer = R.id.gridContainer;
    public static final int gridRecycler = R.id.gridRecycler;
    public static final int toolRipple = R.id.toolRipple;
    public static final int toolTitle = R.id.toolTitle;
    public static final int toolIcon = R.id.toolIcon;
    public static final int toolItemIcon = R.id.toolItemIcon;
    public static final int toolItemTitle = R.id.toolItemTitle;
    public static final int toolItemContainer = R.id.toolItemContainer;
    public static final int shortcutIcon = R.id.shortcutIcon;
    public static final int shortcutLabel = R.id.shortcutLabel;
    public static final int sectionContainer = R.id.sectionContainer;
    public static final int sectionRipple = R.id.sectionRipple;
    public static final int sectionTopSpace = R.id.sectionTopSpace;
    public static final int sectionIcon = R.id.sectionIcon;
    public static final int rippleLayout = R.id.rippleLayout;
    /**
     * These upper-case names are ordinary R.id entries; the casing carries no special meaning.
     */
    public static final int PRIMARY = R.id.PRIMARY;
    public static final int SUBTITLE = R.id.SUBTITLE;
    public static final int ICON = R.id.ICON;
    public static final int VALUE = R.id.VALUE;
    public static final int CONTAIN = R.id.CONTAIN;
    public static final int itemDividerTop = R.id.itemDividerTop;
    public static final int itemDividerBottom = R.id.itemDividerBottom;
    public static final int adImage = R.id.adImage;
    public static final int adTitle = R.id.adTitle;
    public static final int adSubtitle = R.id.adSubtitle;
    public static final int adContentLayout = R.id.adContentLayout;
    public static final int styleOneButton = R.id.styleOneButton;
    public static final int styleTwoButton = R.id.styleTwoButton;
    public static final int styleOneImage = R.id.styleOneImage;
    public static final int styleTwoImage = R.id.styleTwoImage;
    public static final int swipeRecyclerView = R.id.swipeRecyclerView;
    public static final int toolbar = R.id.toolbar;
    public static final int sidebarStyleText = R.id.sidebarStyleText;
    public static final int sidebarStyleLayout = R.id.sidebarStyleLayout;
    public static final int sidebarSwitch = R.id.sidebarSwitch;
}
