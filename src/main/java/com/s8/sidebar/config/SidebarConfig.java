package com.s8.sidebar.config;

/**
 * Sidebar state shared with the charging module.
 */
public class SidebarConfig {
    /** The state flag the sidebar reports to the charging module. */
    public static boolean stateFlag;
}
