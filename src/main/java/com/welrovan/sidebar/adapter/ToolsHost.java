/*
 * Fills the sidebar's tool grid from a list of BubbleTextView objects: the first five are treated
 * as fixed tools and the rest as chosen apps. Position decides the cell type, which is a fixed
 * tool, an app, or a trailing add cell. Each cell copies its icon and label from the matching
 * BubbleTextView. App cells forward the tap to that view's own click, and fixed tools get
 * dedicated listeners that are handed this adapter. The add cell opens ChooseAppsActivity and
 * hides the sidebar.
 */
package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.note8edge.note8launcher.galaxynote.R;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.sidebar.ChooseAppsActivity;
import com.welrovan.sidebar.DrawableIds;
import com.welrovan.sidebar.holder.IconTextHolder;
import com.welrovan.sidebar.holder.ImageTextHolder;
import com.welrovan.sidebar.holder.RippleIconHolder;

import java.util.List;

/**
 * The sidebar's tool grid: the five fixed tools (flashlight, camera, calculator, quick settings,
 * display), then the chosen apps, then an add cell while fewer than five apps are chosen.
 */
public class ToolsHost extends RecyclerView.Adapter {
    static final int FIXED_TOOLS = 5;
    static final int MAX_APPS = 5;
    Context context;
    /** The camera that holds the torch on; the listeners release it. */
    Camera camera;
    private final List<BubbleTextView> toolViews;

    public ToolsHost(Context context, List<BubbleTextView> toolViews) {
        this.context = context;
        this.toolViews = toolViews;
    }

    @Override
    public int getItemCount() {
        // Adds one add cell while fewer than MAX_APPS apps follow the fixed tools. 8 views means 3
        // apps and 9 cells; 10 views means 5 apps and no add cell.
        return toolViews.size() + (toolViews.size() - FIXED_TOOLS < MAX_APPS ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a fixed tool, 1 an app, and 2 the add cell at index toolViews.size(). With 8
        // views, position 3 gives 0, position 6 gives 1 and position 8 gives 2.
        return position < FIXED_TOOLS ? 0 : position < toolViews.size() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) return new ImageTextHolder(context, inflater.inflate(R.layout.sidebar_tool_cell, parent, false));
        if (viewType == 1) return new IconTextHolder(context, inflater.inflate(R.layout.sidebar_app_cell, parent, false));
        return new RippleIconHolder(context, inflater.inflate(R.layout.sidebar_add_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The add cell is handled first because its position has no entry in toolViews.
        if (viewHolder instanceof RippleIconHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ChooseAppsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    BubbleTextView.hideSidebar(context);
                }
            });
            return;
        }
        final BubbleTextView tool = toolViews.get(position);
        // Index 1 of getCompoundDrawables is the top drawable, the icon drawn above the label.
        Drawable icon = tool.getCompoundDrawables()[1];
        if (viewHolder instanceof IconTextHolder) {
            IconTextHolder holder = (IconTextHolder) viewHolder;
            holder.iconView.setImageDrawable(icon);
            holder.labelView.setText(tool.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Delegates to the BubbleTextView's own click handling, so the cell acts as a
                    // tap on that view does.
                    tool.performClick();
                }
            });
            return;
        }
        ImageTextHolder holder = (ImageTextHolder) viewHolder;
        holder.titleView.setText(tool.getText());
        holder.iconView.setImageDrawable(icon);
        View.OnClickListener listener;
        // Fixed tools are told apart only by position, so the first five toolViews must keep this
        // order.
        if (position == 0) {
            SharedPreferences prefs = context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
            // The saved flashlight state, off when unset, decides whether the icon taken from the
            // BubbleTextView is replaced with the on icon.
            if (prefs.getBoolean("light_on_off", false)) {
                holder.iconView.setImageResource(DrawableIds.flashlightOn);
            }
            // The toggle listener is handed the same preferences and holder this bind used.
            listener = new FlashToggleListener(this, prefs, holder);
        } else if (position == 1) {
            listener = new FlashResetListener(this);
        } else if (position == 2) {
            listener = new ToolLaunchClickListener(this);
        } else if (position == 3) {
            listener = new ToolPanelClickListener(this);
        } else {
            listener = new ToolScreenClickListener(this);
        }
        // The listener is set on the holder's container rather than on itemView.
        holder.container.setOnClickListener(listener);
    }
}
