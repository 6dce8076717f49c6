/*
 * Lists the sidebar's optional sections for the settings screen, each row showing a name and
 * whether that section is shown. A row's position picks its SharedPreferences file and key from
 * SECTION_PREFS, so the names list must follow that table's order and be no longer than it. Rows
 * are built in code and read their state from preferences again on each bind.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * The sidebar settings' section list (memory clean, battery, storage, news), each with whether
 * the sidebar shows it; a swipe reveals the button that switches it.
 */
public class ToolsAdapter extends RecyclerView.Adapter {
    /**
     * Entries 0 to 2 are the sections NewsAdapter checks and entry 3 is the news switch. A
     * position past 3 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[][] SECTION_PREFS = {{"ShowMemoryClean", "showMemoryClean"},
            {"ShowBatteryManage", "showBatteryManage"}, {"ShowStorageManage", "showStorageManage"}, {"LoadNews", "load_news"}};
    private final Context context;
    private final ArrayList<String> names;

    public ToolsAdapter(Context context, ArrayList<String> names, SwipeMenuRecyclerView recyclerView) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        // 16 dp in pixels; at a density of 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(0xFFFFFFFF);
        TextView name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(0xFF212121);
        TextView state = new TextView(context);
        state.setGravity(Gravity.RIGHT);
        // Zero width with weight 1 lets the name take all the room the state text leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(state);
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(names.get(position));
        String[] pref = SECTION_PREFS[position];
        // The first three sections default to shown. The news row falls back to
        // SidebarContainerView.DEFAULT_LOAD_NEWS when its key is unset.
        boolean shown = context.getSharedPreferences(pref[0], Context.MODE_PRIVATE).getBoolean(pref[1], position < 3 || SidebarContainerView.DEFAULT_LOAD_NEWS);
        // getChildAt(1) relies on the order the views were added in onCreateViewHolder.
        TextView state = (TextView) row.getChildAt(1);
        state.setText(shown ? R.string.sidebar_shown : R.string.sidebar_hidden);
        state.setTextColor(shown ? 0xFF2196F3 : 0xFF9E9E9E);
    }
}
