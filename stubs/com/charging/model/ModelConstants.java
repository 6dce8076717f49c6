// Stand-in for the charging SDK's constants.
package com.charging.model;

public final class ModelConstants {
    public static final String PICKS_KEY = "picks";
}
