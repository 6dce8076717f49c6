/*
 * Builds the store from three page views: the installed and online theme pages sit in a ViewPager
 * under an indicator strip, while the wallpaper page is added to the root layout and swapped in by
 * a second section strip. One receiver keeps the pages current, and on create it marks the store
 * opened, starts a background config fetch and forwards each lifecycle call to every page.
 */
package com.alroto.launcher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.theme.store.config.Config;
import com.alroto.launcher.theme.store.config.ThemeConfigService;
import com.note8edge.note8launcher.galaxynote.R;

/**
 * The theme store: a Themes section (installed and online themes, swiped between) and a
 * Wallpapers section. Opening it clears the "new" badge of the desktop Themes shortcut.
 */
public class KKStoreTabHostActivity extends ThemeTabActivity {
    /** Set once the store has been opened; the desktop Themes shortcut shows "new" until then. */
    public static final String PREF_STORE_OPENED = "pref_theme_store_opened";
    /**
     * Only the value "WALLPAPER" opens the wallpapers section; any other value, or none, opens the
     * themes section.
     */
    private static final String EXTRA_TAB = "tab";

    private ThemeInstalledView mInstalledView;
    private ThemeOnlineView mOnlineView;
    private WallpaperTabView mWallpaperView;
    /**
     * Holds all three pages in the order installed, online, wallpaper; the pager serves only the
     * first two, but lifecycle calls and refreshes go to all of them.
     */
    private TabView[] mPages;
    private ViewPager mPager;
    private ThemeTab mSections;
    private ThemeTab mIndicator;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ThemeInstalledView.ACTION_INSTALLED_THEME.equals(action)) {
                mInstalledView.update();
                mOnlineView.update();
            } else if (ThemeOnlineView.ACTION_UNINSTALLED_THEME.equals(action)) {
                mOnlineView.update();
            } else {
                mInstalledView.update();
            }
        }
    };

    public static void startStoreActivity(Context context) {
        Intent intent = getThemeStoreIntent(context, "THEME");
        // A non-activity context has no task to place the new activity in, so it needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The store opened on "THEME" or "WALLPAPER". */
    public static Intent getThemeStoreIntent(Context context, String tab) {
        return new Intent(context, KKStoreTabHostActivity.class).putExtra(EXTRA_TAB, tab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.init(this);
        setContentView(R.layout.theme_tab_activity);
        // Written on every open; apply saves it without blocking the main thread.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_STORE_OPENED, true).apply();

        mInstalledView = new ThemeInstalledView(this);
        mOnlineView = new ThemeOnlineView(this);
        mWallpaperView = new WallpaperTabView(this);
        mPages = new TabView[] {mInstalledView, mOnlineView, mWallpaperView};
        // Passes the applied theme package before the pages' own onCreate calls run.
        mInstalledView.setApply(SettingData.getThemePackageName(this));
        for (TabView page : mPages) {
            page.onCreate(savedInstanceState);
        }
        ((ViewGroup) findViewById(R.id.store_root)).addView(mWallpaperView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The wallpaper page was just added to the root with weight 1, outside the pager.
        mPager = (ViewPager) findViewById(R.id.viewpage);
        mPager.setAdapter(new PagerAdapter() {
            public int getCount() {
                // Only two: mPages[2] already has the root layout as its parent, so the pager must
                // not add it a second time.
                return 2;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mPages[position]);
                return mPages[position];
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removed pages are the same objects held in mPages, so they keep their state and
                // are added back when the pager needs them again.
                container.removeView((View) object);
            }
        });
        mIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        mIndicator.addTab(0, getString(R.string.theme_tab_installed), new View.OnClickListener() {
            public void onClick(View v) {
                mPager.setCurrentItem(0);
            }
        });
        mIndicator.addTab(1, getString(R.string.theme_tab_online), new View.OnClickListener() {
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }
        });
        // Keeps the indicator in step when the user swipes instead of tapping a tab.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentTab(position);
            }
        });
        mIndicator.setCurrentTab(0);
        mSections = (ThemeTab) findViewById(R.id.tabs);
        mSections.addTab(0, getString(R.string.theme_section_themes), new View.OnClickListener() {
            public void onClick(View v) {
                showSection(false);
            }
        });
        mSections.addTab(1, getString(R.string.theme_section_wallpapers), new View.OnClickListener() {
            public void onClick(View v) {
                showSection(true);
            }
        });

        IntentFilter filter = new IntentFilter(ThemeInstalledView.ACTION_INSTALLED_THEME);
        filter.addAction(ThemeOnlineView.ACTION_UNINSTALLED_THEME);
        registerReceiver(mReceiver, filter);
        // A separate filter because package broadcasts only match a filter that declares the
        // "package" data scheme.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        registerReceiver(mReceiver, packages);

        Intent intent = getIntent();
        showSection("WALLPAPER".equals(intent.getStringExtra(EXTRA_TAB)));
        refreshConfig(intent.getStringExtra("theme_name"), intent.getStringExtra("wallpaper_name"));
    }

    /**
     * Wallpapers mode hides the indicator and pager and shows the wallpaper page; themes mode does
     * the reverse, so one section is visible at a time.
     */
    private void showSection(boolean wallpapers) {
        mSections.setCurrentTab(wallpapers ? 1 : 0);
        mIndicator.setVisibility(wallpapers ? View.GONE : View.VISIBLE);
        mPager.setVisibility(wallpapers ? View.GONE : View.VISIBLE);
        mWallpaperView.setVisibility(wallpapers ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the theme config again off the main thread, then reloads the pages and shows the
     * theme or wallpaper the caller named.
     */
    private void refreshConfig(final String themeName, final String wallpaperName) {
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            public void run() {
                // The result is ignored: on failure the pages reload from the config last kept on
                // the device.
                ThemeConfigService.fetchThemeConfig(context);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The fetch can finish after the user has left; pages must not be touched
                        // after their onDestroy.
                        if (isDestroyed()) {
                            return;
                        }
                        for (TabView page : mPages) {
                            page.update();
                        }
                        if (themeName != null) {
                            // A named theme is looked up on the online page, so the pager switches
                            // to it first.
                            mPager.setCurrentItem(1);
                            mOnlineView.positionThemeByName(themeName);
                        }
                        if (wallpaperName != null) {
                            mWallpaperView.positionByName(wallpaperName);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each page runs its own onStart; the wallpaper page reloads its list there.
        for (TabView page : mPages) {
            page.onStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the wallpaper page, which acts only on its own pick request.
        mWallpaperView.onPicked(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered with two filters; one unregister removes it for both.
        unregisterReceiver(mReceiver);
        for (TabView page : mPages) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
