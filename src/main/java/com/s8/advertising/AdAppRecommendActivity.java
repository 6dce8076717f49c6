/*
 * Hosts a two-tab pager of app and game picks, and holds the static helpers that build and open
 * those picks. onCreate reads the launch extras, stores any unlock key, wires the ThemeTab to the
 * ViewPager, and starts a thread that fetches the picks config again. When that fetch succeeds,
 * both fragments are refreshed on the UI thread. loadAppPicks reads the cached config JSON, and
 * parseAppPicks turns each "picks" entry into a RecommendApp unless its package is installed.
 * openUrl rewrites a target URL through a saved table, opens it, and reports an impression URL
 * through AsyncHttpRequest.
 */
package com.s8.advertising;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.charging.model.RecommendApp;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.theme.store.ThemeTab;
import com.alroto.launcher.theme.store.config.AppPicksConfigService;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.util.OsUtil;
import com.alroto.launcher.util.UIUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AsyncHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdAppRecommendActivity extends FragmentActivity {
    private int pageLimit = 100;
    ThemeTab tabs;
    AppPicksFragment appsFragment;
    PicksFragment gamesFragment;

    
    private ViewPager viewPager;
    private PicksPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Index of the shown tab, 0 for apps and 1 for games; it starts at 0 and selectTab compares
     * against it to skip switches to the tab already shown.
     */
    int currentTab;

    private boolean fromBatmob = false;

    private String unlockKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        Intent intent = getIntent();
        boolean showGameRec = false;
        // Without extras the apps tab shows, ads stay off and unlockKey stays the empty string.
        if (intent != null && intent.getExtras() != null) {
            fromBatmob = intent.getExtras().getBoolean("extra_just_batmobiad", false);

            showGameRec = intent.getExtras().getBoolean("extra_game_picks", false);
            unlockKey = intent.getExtras().getString("extra_unlock_key", "");

            // Runs on every launch that carries extras, even when no key was passed and the saved
            // value is the empty default.
            ProFeatureManager.saveUnlockKey(getApplicationContext(), unlockKey);
            ProFeatureManager.recordUnlockTime(getApplicationContext());
        }
        String processName = OsUtil.getProcessName(AdAppRecommendActivity.this, android.os.Process.myPid());
        boolean isMainProcess = true;
        if(!TextUtils.equals(getPackageName(), processName)) {
            isMainProcess = false;
        }
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        tabs = (ThemeTab) findViewById(R.id.indicator_layout);
        View header = findViewById(R.id.tabs);
        // The layout may lack this header, so it is hidden only when found.
        if(header != null) {
            header.setVisibility(View.INVISIBLE);
        }
        tabs.setVisibility(View.VISIBLE);
        appsFragment = new AppPicksFragment();
        appsFragment.setShowAds(fromBatmob);
        gamesFragment = new PicksFragment();
        fragmentManager = getSupportFragmentManager();

        pagerAdapter = new PicksPagerAdapter(this, fragmentManager);

        viewPager.setAdapter(pagerAdapter);

        tabs.addTab(0, getString(R.string.app_picks_apps), new AppsTabClickListener(this));
        tabs.addTab(1, getString(R.string.app_picks_games), new GamesTabClickListener(this));
        // Setting currentTab to 1 here makes a later tap on the games tab count as no change in
        // selectTab.
        if (showGameRec) {
            tabs.setCurrentTab(1);
            currentTab = 1;
            viewPager.setCurrentItem(1);
        } else {
            tabs.setCurrentTab(0);
        }

        // The listener is attached after the initial page is chosen, so that first selection is
        // never delivered to it.
        viewPager.setOnPageChangeListener(new PicksPageChangeListener(this));

        // The picks config is fetched again off the main thread; both pages then list it.
        final Context appContext = getApplicationContext();
        // The fetch blocks, so it runs on its own thread. The refresh is posted back to the UI
        // thread and skipped if the activity was destroyed in the meantime.
        new Thread(new Runnable() {
            public void run() {
                if (AppPicksConfigService.fetchAppPicksConfig(appContext)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isDestroyed()) {
                                appsFragment.refresh();
                                gamesFragment.refresh();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Tints the status bar with the settings colour only when an action bar exists.
            UIUtil.setWindowStatusBarColor(getWindow(), getResources().getColor(R.color.setting_primary_color), actionBar.getHeight());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving again on exit records an unlock time matching when the screen was left, not only
        // when it opened.
        if(!TextUtils.isEmpty(unlockKey)) {
            ProFeatureManager.saveUnlockKey(getApplicationContext(), unlockKey);
            ProFeatureManager.recordUnlockTime(getApplicationContext());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the same list object unchanged; callers use it to pass an offer list through.
     */
    public static ArrayList identity(ArrayList list) {
        return list;
    }
    
    /**
     * @param context
     * @param targetUrl app的URL
     * @param impUrl  展示上报的链接
     */
    public static void openUrl(Context context, String targetUrl, String impUrl){
        // Rewrite table entries are stored as "from;;to". For example, "a;;b" maps a to b, while
        // "a;;b;;c" splits into three parts and is skipped. With duplicate keys the last one
        // iterated wins, and set order is unspecified.
        HashMap<String,String> urls = new HashMap<String, String>();
        Set<String> ses = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getStringSet("parse_url", null);
        if (ses != null) {
            Iterator i = ses.iterator();
            while (i.hasNext()) {
                String str = (String) i.next();
                String strs[] = str.split(";;");
                if (strs.length != 2) {
                    continue;
                }
                urls.put(strs[0], strs[1]);
            }
        }
        String cUrl = null;
        if (urls.containsKey(targetUrl)) {
            cUrl = urls.get(targetUrl);
        } else {
            cUrl = targetUrl;
        }
        // Store links are recognised by a play.google.com host string or the market scheme. They
        // are pinned to the Play Store package when it has a launch intent; otherwise any handler
        // may take them.
        if (cUrl.contains("play.google.com") || cUrl.startsWith("market://")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            
            i.setData(Uri.parse(cUrl));
            //判断是放指定的 package 还是随意选择
            PackageManager man = context.getPackageManager();
            if (man.getLaunchIntentForPackage("com.android.vending") != null) {
                i.setPackage("com.android.vending");
            } else {
                i.setPackage(null);
            }
            startActivitySafely(context,i);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(cUrl));
            // Other URLs are pinned to the first resolving activity to avoid a chooser. If none
            // resolves, the intent goes out unpinned and startActivitySafely absorbs the
            // ActivityNotFoundException.
            List<ResolveInfo> activityList = context.getPackageManager()
                    .queryIntentActivities(i, 0);
            if (activityList.size() > 0) {
                ResolveInfo ri = activityList.get(0);
                i.setClassName(ri.activityInfo.packageName,
                        ri.activityInfo.name);
            }
            startActivitySafely(context,i);
        }
        // The impression is reported only for a non-empty impUrl. A malformed URL
        // (MalformedURLException is an IOException) is printed and ignored, and the request itself
        // runs later on the executor.
        if(impUrl != null && !"".equals(impUrl)){
            try {
                AsyncHttpRequest.get(context, impUrl);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Load app picks from the config data
     * @param context
     * @param appPicks put app picks data to this
     */
    public static void loadAppPicks(Context context, ArrayList appPicks) throws JSONException {
        // A failed config read leaves picksJson null, so nothing is added; malformed JSON still
        // throws JSONException to the caller.
        String picksJson = null;
        try {
            picksJson = AppPicksConfigService.getAppPicksConfigData();
        } catch (Exception e) {

        }
        if (picksJson != null) {
            JSONObject jsonObject = new JSONObject(picksJson);
            AdAppRecommendActivity.parseAppPicks(context, appPicks, jsonObject);
        }

    }

    /**
     * Common method that parse app picks data from json string
     * @param context for get installed app looks
     * @param featuredApps put app picks data to this
     * @param object json object
     */
    static void parseAppPicks(Context context, ArrayList featuredApps, JSONObject object)
            throws JSONException {
        // getJSONArray throws when "picks" is absent, while optString gives "" for a missing key.
        // is_icon_changed counts as true only when it equals 1, so a missing key means false.
        JSONArray array = object.getJSONArray("picks");

        for (int i = 0; i < array.length(); i++) {
            JSONObject app_detail_info = array.getJSONObject(i);
            RecommendApp recommendApp = new RecommendApp();
            recommendApp.packageName = app_detail_info.optString("pkg_name");
            // Packages already installed are skipped, so the list holds only apps the user lacks.
            if (!AppUtil.isInstalledPackage(context, recommendApp.packageName)) {
                recommendApp.title = app_detail_info.optString("title");
                recommendApp.summary = app_detail_info.optString("summary");
                recommendApp.iconPath = AppPicksConfigService.getAppPicksIconPatch(recommendApp.packageName);
                recommendApp.iconUrl = app_detail_info.optString("icon");
                recommendApp.defaultIconUrl = app_detail_info.optString("icon_default");
                recommendApp.marketUrl = app_detail_info.optString("market_url");
                recommendApp.sourceType = 0;
                recommendApp.iconChanged = (app_detail_info.optInt("is_icon_changed") == 1);
                featuredApps.add(recommendApp);
            }
        }
    }

    /**
     * 选择到tab
     * @param id
     */
    protected final void selectTab(int id) {
        // Does nothing when the tab is already current or the pager is not built yet; otherwise it
        // moves the pager and the tab strip together.
        if (currentTab != id && viewPager != null) {
            currentTab = id;
            viewPager.setCurrentItem(currentTab);
            tabs.setCurrentTab(currentTab);
        }
    }

    /**
     * Start a activity safely, retrying with a new task flag on failure.
     * @param context   context
     * @param intent    intent
     * @return boolean
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        // The first attempt uses the context as given. Any exception causes one retry with
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs. The result is true only if
        // one start succeeded, and the added flag stays on the intent.
        boolean ret = false;
        try {
            try {
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.setAppOpenAnimationIn(context);
            }
            ret = true;
        } catch (ActivityNotFoundException e) {
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics session brackets the time this screen is
        // visible.
        com.analytics.agent.StatsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.agent.StatsAgent.onResume(this);
    }
}
