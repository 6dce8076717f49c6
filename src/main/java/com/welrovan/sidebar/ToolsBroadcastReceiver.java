/*
 * Receives two broadcast actions for the sidebar container. action_update_tools_view is handled
 * only while the container has a recyclerView. It rebuilds toolViews from the fixed toolNames and
 * toolIcons, followed by the saved tools, then installs a new NewsAdapter built from them in
 * listView. action_update_loading_news rereads load_news from the container's prefs and pushes the
 * value into the existing newsAdapter.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welrovan.sidebar.adapter.NewsAdapter;

import java.util.ArrayList;

/** 接收工具栏更新 事件 */
final class ToolsBroadcastReceiver extends BroadcastReceiver {

    final SidebarContainerView container;

    ToolsBroadcastReceiver(SidebarContainerView container) {
        super();
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.container.recyclerView != null
                && TextUtils.equals(intent.getAction(), "action_update_tools_view")) {
            // The savedToolsList extra is only logged; the tools actually added come from
            // loadSavedTools below.
            ArrayList<String> lists = intent.getStringArrayListExtra("savedToolsList");
            for (String tool : lists) {
                Log.e(SidebarContainerView.TAG, tool);
            }

            // Cleared first, so the rebuilt list holds the fixed tools exactly once, followed by
            // the saved ones.
            this.container.toolViews.clear();
            //工具栏
            for (int i = 0; i < this.container.toolNames.length; i++) {
                BubbleTextView tv = new BubbleTextView(context);
                tv.setText(this.container.toolNames[i]);
                // The icon goes in the top slot, above the text; setCompoundDrawables uses bounds
                // already set on the drawable.
                tv.setCompoundDrawables(null, this.container.toolIcons[i], null, null);
                this.container.toolViews.add(tv);
            }

            // Saved tools are appended after the fixed tools, in the order loadSavedTools returns
            // them.
            ArrayList<String> toolsList = SidebarContainerView.loadSavedTools(context);
            if (toolsList.size() > 0) {
                for (String tool : toolsList) {
                    BubbleTextView tv = this.container.createToolView(context, tool);
                    this.container.toolViews.add(tv);
                }
            }
            // Without settings, the adapter gets an empty string as country.
            if (this.container.settings != null) {
                this.container.newsAdapter = new NewsAdapter(context, this.container.recyclerView,
                        this.container.newsTabs, this.container.newsList, this.container.toolViews,
                        this.container.settings.getString("country"),
                        this.container.loadNews);
            } else {
                this.container.newsAdapter = new NewsAdapter(context, this.container.recyclerView,
                        this.container.newsTabs, this.container.newsList, this.container.toolViews,
                        "", this.container.loadNews);
            }

            // A fresh adapter replaces the old one instead of updating it.
            this.container.listView.setAdapter(this.container.newsAdapter);
        } else if (TextUtils.equals(intent.getAction(), "action_update_loading_news")) {
            // This branch needs newsAdapter to exist already; only the load flag and a refresh are
            // applied.
            this.container.loadNews = this.container.prefs.getBoolean("load_news", SidebarContainerView.DEFAULT_LOAD_NEWS);
            this.container.newsAdapter.setLoadNews(this.container.loadNews);
            this.container.newsAdapter.notifyDataSetChanged();
        }
    }

}
