/*
 * Both methods return a new empty list on each call without reading the context, so each caller
 * gets its own list and can add to it without affecting any other caller.
 */
package com.s8.advertising;

import android.content.Context;

import java.util.ArrayList;

public class AdListFactory {

    private static final String TAG = AdListFactory.class.getName();

    public static final ArrayList createAdList(Context context) {
        ArrayList<com.charging.model.RecommendApp> datas = new ArrayList<>(); // 正常情况下不用初始listsize
        return datas;
    }

    public static ArrayList createRecommendList(Context context) {
        ArrayList<com.charging.model.RecommendApp> datas = new ArrayList<>(); // 正常情况下不用初始listsize
        return datas;
    }
}
