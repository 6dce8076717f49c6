/*
 * Each constant holds a string resource id for a relative-time label, not the text itself, so
 * callers must resolve it through a Context before showing it.
 */
package com.example.search;

import com.note8edge.note8launcher.galaxynote.R;

/**
 * The news list's time labels.
 */
public final class StringIds {
    /**
     * The buckets step hourly up to five hours, then jump to eight and ten, then yesterday.
     */
    public static final int time_within_hour = R.string.time_within_hour;
    public static final int time_over_1_hour = R.string.time_over_1_hour;
    public static final int time_over_2_hours = R.string.time_over_2_hours;
    public static final int time_over_3_hours = R.string.time_over_3_hours;
    public static final int time_over_4_hours = R.string.time_over_4_hours;
    public static final int time_over_5_hours = R.string.time_over_5_hours;
    public static final int time_over_8_hours = R.string.time_over_8_hours;
    public static final int time_over_10_hours = R.string.time_over_10_hours;
    public static final int time_yesterday = R.string.time_yesterday;
}
