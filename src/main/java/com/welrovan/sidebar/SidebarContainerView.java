/*
 * Builds and runs the sidebar overlay. The constructor makes one RecyclerView panel, at most 85%
 * of the screen width or 320dp, with five fixed tool cells followed by one cell per saved app. It
 * reads the cached news and the news switch, hands all of this to NewsAdapter, and registers a
 * receiver for tool and news updates, which release must undo. open places the panel, optionally
 * slides it in and, when news is on, starts NewsLoadTask. Closing goes through the broadcast in
 * BubbleTextView.hideSidebar instead of removing the view here.
 */
package com.welrovan.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.example.search.utils.NewsParser;
import com.example.search.utils.Utilities;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.sidebar.SidebarConfiguration;
import com.welrovan.sidebar.adapter.NewsAdapter;
import com.welrovan.sidebar.view.BackgroundStyleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sidebar overlay: a dimmed full-screen window with the sidebar panel on the handle's side.
 * Back or a tap on the dimmed area closes it.
 */
public class SidebarContainerView extends FrameLayout {
    public static final String TAG = "SidebarContainerView";
    /** News is fetched only once it is switched on in the sidebar settings. */
    public static final boolean DEFAULT_LOAD_NEWS = false;

    /**
     * listView is assigned the same RecyclerView, so both fields refer to one view.
     */
    RecyclerView recyclerView;
    RecyclerView listView;
    final List<BubbleTextView> toolViews = new ArrayList<BubbleTextView>();
    String[] toolNames;
    Drawable[] toolIcons;
    /** The reader's country and language, sent with the news request. */
    Bundle settings = new Bundle();
    NewsAdapter newsAdapter;
    /**
     * Starts empty and is shared with NewsAdapter.
     */
    List newsTabs = new ArrayList();
    List newsList;
    boolean loadNews;
    SharedPreferences prefs;
    private final ToolsBroadcastReceiver toolsReceiver = new ToolsBroadcastReceiver(this);
    private final Rect panelRect = new Rect();

    public SidebarContainerView(Context context) {
        super(context);
        // Focusable in touch mode so that requestFocus in open succeeds and dispatchKeyEvent
        // receives Back.
        setFocusableInTouchMode(true);
        // ARGB black at alpha 0x66, about 40%, which dims whatever lies behind the panel.
        setBackgroundColor(0x66000000);
        // Width is 85% of the screen, capped at 320dp: on a 1080 px screen at density 3 that is
        // min(918, 960) = 918 px.
        int width = Math.min(getResources().getDisplayMetrics().widthPixels * 85 / 100,
                (int) (320 * getResources().getDisplayMetrics().density));
        recyclerView = new RecyclerView(context);
        listView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Background style 1 gives a dark, nearly opaque panel, and any other value a light one.
        recyclerView.setBackgroundColor(BackgroundStyleView.getBackgroundStyle(context) == 1 ? 0xF0202124 : 0xF8FFFFFF);
        addView(recyclerView, new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));

        // toolNames needs at least five entries, in the same order as the icons below.
        toolNames = getResources().getStringArray(R.array.sidebar_tool_names);
        int[] icons = {R.drawable.sidebar_flashlight_off, R.drawable.sidebar_tool_camera, R.drawable.sidebar_tool_calculator,
                R.drawable.sidebar_tool_panel, R.drawable.sidebar_tool_display};
        toolIcons = new Drawable[icons.length];
        for (int i = 0; i < icons.length; i++) {
            // Bounds must be set because setCompoundDrawables, unlike
            // setCompoundDrawablesWithIntrinsicBounds, uses the drawable's bounds as they are.
            toolIcons[i] = bounded(getResources().getDrawable(icons[i]));
            BubbleTextView tool = new BubbleTextView(context);
            tool.setText(toolNames[i]);
            tool.setCompoundDrawables(null, toolIcons[i], null, null);
            toolViews.add(tool);
        }
        // Saved apps are added after the five fixed tools, in their saved order.
        for (String tool : loadSavedTools(context)) {
            toolViews.add(createToolView(context, tool));
        }
        // The country is lowercased with Locale.US, so "US" becomes "us" whatever the default
        // locale's case rules are.
        settings.putString("country", Locale.getDefault().getCountry().toLowerCase(Locale.US));
        settings.putString("lang", Locale.getDefault().getLanguage());
        prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        loadNews = prefs.getBoolean("load_news", DEFAULT_LOAD_NEWS);
        // the last news fetched is shown until a new fetch comes in, and when offline
        newsList = NewsParser.parse(Utilities.readFromFile("News.txt"), settings.getString("country"));
        newsAdapter = new NewsAdapter(context, recyclerView, newsTabs, newsList, toolViews, settings.getString("country"), loadNews);
        recyclerView.setAdapter(newsAdapter);
        // the tools change while the sidebar is closed (the app chooser covers it)
        IntentFilter filter = new IntentFilter("action_update_tools_view");
        filter.addAction("action_update_loading_news");
        // Registered on the Context passed in; release must run before the view is dropped, or the
        // receiver stays registered.
        context.registerReceiver(toolsReceiver, filter);
    }

    private static Drawable bounded(Drawable icon) {
        // 40dp from the system display metrics, for example 120 px at density 3, applied as a
        // square.
        int size = (int) (40 * Resources.getSystem().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        return icon;
    }

    /** The apps chosen for the sidebar (flattened components), without those since removed. */
    public static ArrayList<String> loadSavedTools(Context context) {
        ArrayList<String> tools = new ArrayList<String>();
        String saved = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).getString("saved_tools", "");
        // An empty preference yields no entries; without this check, split would return a single
        // "" entry.
        for (String tool : TextUtils.isEmpty(saved) ? new String[0] : saved.split(";")) {
            // Entries that don't parse give null and are skipped. Those whose activity no longer
            // exists throw NameNotFoundException and are skipped as well, so removed apps drop out
            // without the preference being rewritten.
            ComponentName component = ComponentName.unflattenFromString(tool);
            try {
                if (component != null) {
                    context.getPackageManager().getActivityInfo(component, 0);
                    tools.add(tool);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return tools;
    }

    /** A cell for a chosen app: its icon and label; a click starts it and closes the sidebar. */
    BubbleTextView createToolView(final Context context, final String tool) {
        BubbleTextView view = new BubbleTextView(context);
        // The tag holds the flattened component string of the app this cell starts.
        view.setTag(tool);
        try {
            // If the app is gone, the cell keeps no label or icon but still gets the click
            // listener.
            ActivityInfo info = context.getPackageManager().getActivityInfo(ComponentName.unflattenFromString(tool), 0);
            view.setText(info.loadLabel(context.getPackageManager()));
            view.setCompoundDrawables(null, bounded(info.loadIcon(context.getPackageManager())), null, null);
        } catch (PackageManager.NameNotFoundException e) {
        }
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // start adds FLAG_ACTIVITY_NEW_TASK, because context need not be an activity, and
                // hides the sidebar only when the launch succeeds.
                BubbleTextView.start(context, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(ComponentName.unflattenFromString(tool)));
            }
        });
        return view;
    }

    /** Stops listening for tool and news changes; the sidebar is gone. */
    public void release() {
        getContext().unregisterReceiver(toolsReceiver);
    }

    /** Puts the panel on the handle's side and slides it in when animate is on. */
    public void open(SidebarConfiguration config) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // The gravity picks the edge; the width set in the constructor stays as it is.
        params.gravity = config.locationLeft ? Gravity.LEFT : Gravity.RIGHT;
        recyclerView.setLayoutParams(params);
        if (config.animate) {
            // The panel starts one panel width off-screen on its own side (negative on the left)
            // and slides to 0 over 200 ms.
            recyclerView.setTranslationX(config.locationLeft ? -params.width : params.width);
            recyclerView.animate().translationX(0).setDuration(200).start();
        }
        // Taking focus lets Back reach dispatchKeyEvent.
        requestFocus();
        if (loadNews) {
            newsAdapter.setLoading(true);
            newsAdapter.notifyDataSetChanged();
            // A "news_url" preference overrides the built-in URL resource.
            new NewsLoadTask(this).execute(prefs.getString("news_url", getResources().getString(R.string.sidebar_news_url)));
        }
    }

    private void close() {
        BubbleTextView.hideSidebar(getContext());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed on both down and up so that nothing else handles it, and close runs
            // once, on up.
            if (event.getAction() == KeyEvent.ACTION_UP) close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The hit rect is in this view's coordinates, as are the event's x and y, so an up
            // outside the panel closes the sidebar. Returning true claims every touch, so nothing
            // beneath receives it.
            recyclerView.getHitRect(panelRect);
            if (!panelRect.contains((int) event.getX(), (int) event.getY())) close();
        }
        return true;
    }
}
