/*
 * Settings screen for the sidebar: an on/off switch, a row that opens the style dialog, and a
 * swipe list of four tool sections. onCreate reads pref_desktop_enable_side_bar and the background
 * style, then sets up the title, toolbar and swipe list, which gets a ToolsAdapter with the four
 * section names. The listener classes read and write this activity's package-private fields.
 * Leaving sends action_update_loading_news, which ToolsBroadcastReceiver answers by rereading
 * load_news. onDestroy ends the process when the stored style no longer matches the one read at
 * open.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.example.search.utils.Utilities;
import com.example.search.view.LineItemDecoration;
import com.welrovan.sidebar.view.BackgroundStyleView;
import com.welrovan.sidebar.view.SwitchButton;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import wid.pub.Val;

public class SiderBarConfigActivity extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * Same object as this; the listeners use it for resources and shared preferences.
     */
    Context context = this;
    com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView menuRecyclerView;
    private ArrayList tabNames = new ArrayList();
    /**
     * Style read in onCreate; onDestroy compares the stored style against it.
     */
    private int sideBarType = 1;
    /**
     * SideBarSwitchListener keeps this equal to the switch state.
     */
    boolean sideBarShown;
    private SwitchButton switchButton;
    private View container;
    Toolbar toolbar;
    TextView titleText;
    com.welrovan.sidebar.adapter.ToolsAdapter adapter;
    /**
     * Preference value as read in onCreate; it sets the initial state of sideBarShown and the
     * switch.
     */
    private boolean sideBarEnabled;

    /**
     * Starts this screen from any context. FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start it, and any exception from startActivity is swallowed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SiderBarConfigActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(starter);
        } catch (Exception e) {

        }

    }


    /**
     * Field initializers run before onCreate, so these listeners exist when onCreate hands them to
     * the list.
     */
    private com.yanzhenjie.recyclerview.swipe.n menuCreator = new SideBarMenuCreator(this);

    private com.yanzhenjie.recyclerview.swipe.b_2 menuClickListener = new SwipeMenuClickListener(this);
    private com.yanzhenjie.recyclerview.swipe.a.c enabledListener = new SwipeEnabledListener(this);

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The broadcast is sent after super.onBackPressed has begun finishing the activity.
        Intent intent = new Intent();
        intent.setAction("action_update_loading_news");
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Val.loadAndShow("SiderBarConfigActivity",this);
        Val.showBanner(this, 4);
        setContentView(com.welrovan.sidebar.LayoutIds.activitySidebarConfig);

        // Reads true when the key has never been written.
        sideBarEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "pref_desktop_enable_side_bar", true);
        sideBarShown = sideBarEnabled;

        Utilities.setStatusBarColor(this, ContextCompat.getColor(this,
                com.welrovan.sidebar.ColorIds.statusBarColor));


        menuRecyclerView = (SwipeMenuRecyclerView) findViewById(com.welrovan.sidebar.IdRes.swipeRecyclerView);
        toolbar = (Toolbar) findViewById(com.welrovan.sidebar.IdRes.toolbar);
        titleText = (TextView) findViewById(com.welrovan.sidebar.IdRes.sidebarStyleText);
        sideBarType = BackgroundStyleView.getBackgroundStyle(this);
        // Style 1 shows styleTitleDefault and any other value shows styleTitleAlternate, as
        // DialogDismissListener does.
        if (sideBarType == 1) {
            titleText.setText(com.welrovan.sidebar.StringIds.styleTitleDefault);
        } else {
            titleText.setText(com.welrovan.sidebar.StringIds.styleTitleAlternate);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.addItemDecoration(new LineItemDecoration(Color.parseColor("#e8e8e8")));
        menuRecyclerView.a(menuCreator);
        menuRecyclerView.a(menuClickListener);
        menuRecyclerView.a();

        container = findViewById(com.welrovan.sidebar.IdRes.sidebarStyleLayout);
        container.setOnClickListener(new DialogOpenListener(this));
        switchButton = (SwitchButton) findViewById(com.welrovan.sidebar.IdRes.sidebarSwitch);
        // The initial state is set before the listener is attached below, so opening the screen
        // does not rewrite the preference or call SidebarManager.
        if (sideBarEnabled) {
            switchButton.setCheckedImmediately(true);
        }
        switchButton.setOnCheckedChangeListener(new SideBarSwitchListener(this));

        // SwipeMenuClickListener maps positions 0 to 3 to the memory, battery, storage and news
        // settings, the same order as these names.
        tabNames.add(context.getResources().getString(com.welrovan.sidebar.StringIds.memoryClean));
        tabNames.add(context.getResources().getString(com.welrovan.sidebar.StringIds.batteryManage));
        tabNames.add(context.getResources().getString(com.welrovan.sidebar.StringIds.storageManage));
        tabNames.add(context.getResources().getString(com.welrovan.sidebar.StringIds.news));
        adapter = new com.welrovan.sidebar.adapter.ToolsAdapter(this, tabNames, menuRecyclerView);
        menuRecyclerView.setAdapter(adapter);
        Log.e("TAG", "ADS_POSITION_SIDERBAR_CONFIGACTIVITY");
    }

    @Override
    protected void onDestroy() {
        // Ends the app's own process when the stored style differs from the one read at open, for
        // example 1 at open and 2 now.
        if (BackgroundStyleView.getBackgroundStyle(getApplicationContext()) != sideBarType) {
            Process.killProcess(Process.myPid());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's up arrow, enabled by setDisplayHomeAsUpEnabled in
            // onCreate; it is handled like back.
            case android.R.id.home:
                Intent intent = new Intent();
                intent.setAction("action_update_loading_news");
                sendBroadcast(intent);
                onBackPressed();
                handled = true;
                break;

            default:
                // Any other item goes to the default handling, and its result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


}
