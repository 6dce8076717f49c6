package com.alroto.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The drawer's sort settings screen: the sort order, the A-Z bar and the drawer style.
 */
public class DrawerSortingPrefActivity extends Activity {
    public static void startDrawerSortingPreActivity(Context context) {
        context.startActivity(new Intent(context, DrawerSortingPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new DrawerSortPreference()).commit();
        }
    }
}
