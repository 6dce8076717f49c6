/*
 * Feeds the sidebar's RecyclerView. Positions 0 to 5 are fixed section rows, one per view type
 * constant, and each position from 6 on maps to the newsList entry at that position minus 6. The
 * setters only change fields, so the owner must also notify the adapter before the list redraws.
 * Section rows read their visibility from SharedPreferences on each bind and count as shown when
 * unset. News rows borrow a NewsCollectionAdapter to create and bind their holders, then get a
 * click that opens the item's URL and hides the sidebar.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.search.model.NewsItem;
import com.note8edge.note8launcher.galaxynote.R;
import com.welrovan.sidebar.BatteryViewHolder;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.SiderBarConfigActivity;
import com.welrovan.sidebar.StorageViewHolder;
import com.welrovan.sidebar.StringIds;
import com.welrovan.sidebar.holder.CleanupHolder;
import com.welrovan.sidebar.holder.RecyclerHolder;
import com.welrovan.sidebar.holder.RippleHolder;
import com.welrovan.sidebar.holder.RippleSectionHolder;

import java.util.List;

/**
 * The sidebar's list: header, tools, memory, battery, storage, then the news header and the
 * news items while news is on. Sections switched off in the sidebar settings are hidden.
 */
public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * The constants double as fixed positions, because getItemViewType returns the position itself
     * up to NEWS, so reordering them reorders the rows.
     */
    static final int HEADER = 0, TOOLS = 1, MEMORY = 2, BATTERY = 3, STORAGE = 4, NEWS_HEADER = 5, NEWS = 6;
    private final Context context;
    private final List toolViews;
    private final String country;
    /**
     * getItemCount and onBindViewHolder read this list directly, so it must not be null while
     * loadNews is true.
     */
    private List newsList;
    private boolean loadNews;
    /**
     * Only changes the news header's text; news rows stay as they are.
     */
    private boolean loading;

    public NewsAdapter(Context context, RecyclerView recyclerView, List newsTabs, List newsList, List toolViews,
                       String country, boolean loadNews) {
        this.context = context;
        this.newsList = newsList;
        this.toolViews = toolViews;
        this.country = country;
        this.loadNews = loadNews;
    }

    public void setLoadNews(boolean loadNews) {
        this.loadNews = loadNews;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNewsList(List newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        // With news on, the count is the six fixed rows plus one per item, so 3 items give 9. With
        // news off it is 5, which also drops the NEWS_HEADER row at position 5.
        return loadNews ? NEWS + newsList.size() : NEWS_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past NEWS shares the NEWS type, so news rows recycle among each
        // other; position 8, for example, gives type 6.
        return Math.min(position, NEWS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case HEADER:
                return new RippleSectionHolder(context, inflater.inflate(R.layout.sidebar_row_header, parent, false));
            case TOOLS:
                // The grid holder is sized from a short-lived ToolsHost's item count; the adapter
                // that fills the grid is set on each bind.
                RecyclerHolder tools = new RecyclerHolder(context, inflater.inflate(R.layout.sidebar_row_tools, parent, false), new ToolsHost(context, toolViews).getItemCount());
                // Five columns, so ToolsHost's five fixed tools fill the first row.
                tools.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                return tools;
            case MEMORY:
                return new CleanupHolder(context, inflater.inflate(R.layout.sidebar_row_cleanup, parent, false));
            case BATTERY:
                return new BatteryViewHolder(context, inflater.inflate(R.layout.sidebar_row_battery, parent, false));
            case STORAGE:
                return new StorageViewHolder(context, inflater.inflate(R.layout.sidebar_row_storage, parent, false));
            case NEWS_HEADER:
                return new RippleHolder(inflater.inflate(R.layout.sidebar_row_news, parent, false));
            default:
                // A temporary NewsCollectionAdapter builds the news holder, and only that holder
                // is kept.
                return new NewsCollectionAdapter(context, newsList, country).onCreateViewHolder(parent, NEWS);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on position rather than view type, which works only because positions 0 to 5
        // equal their types.
        switch (position) {
            case HEADER:
                // Tapping the header opens the sidebar settings and closes the sidebar.
                holder.itemView.findViewById(R.id.sectionRipple).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SiderBarConfigActivity.start(context);
                        BubbleTextView.hideSidebar(context);
                    }
                });
                break;
            case TOOLS:
                ((RecyclerHolder) holder).recyclerView.setAdapter(new ToolsHost(context, toolViews));
                break;
            case MEMORY:
                ((CleanupHolder) holder).setItemVisible(shown("ShowMemoryClean", "showMemoryClean"));
                break;
            case BATTERY:
                ((BatteryViewHolder) holder).setItemVisible(shown("ShowBatteryManage", "showBatteryManage"));
                break;
            case STORAGE:
                ((StorageViewHolder) holder).setItemVisible(shown("ShowStorageManage", "showStorageManage"));
                break;
            case NEWS_HEADER:
                ((TextView) holder.itemView.findViewById(android.R.id.text1))
                        .setText(loading ? R.string.sidebar_news_loading : StringIds.news);
                break;
            default:
                // The six fixed rows are subtracted before indexing, so position 7 binds news item
                // 1.
                new NewsCollectionAdapter(context, newsList, country).onBindViewHolder(holder, position - NEWS);
                // Final so the click listener keeps the item bound at this moment.
                final NewsItem item = (NewsItem) newsList.get(position - NEWS);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The new-task flag lets a context that may not be an Activity start the
                        // view activity.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        BubbleTextView.hideSidebar(context);
                    }
                });
        }
    }

    private boolean shown(String file, String key) {
        // An unset key counts as shown, so every section is visible until it is switched off.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
