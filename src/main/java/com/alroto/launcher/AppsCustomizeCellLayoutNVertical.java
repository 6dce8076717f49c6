/*
 * Builds the N-style drawer page. Each item gets its section letter from the paged view, and
 * AlphabeticalAppsList turns the items and sections into adapter rows with section breaks. A grid
 * RecyclerView draws those rows. The span lookup, the view types and the binding all read the same
 * adapter row list by position, so they stay in step. scrollToItem converts the paged view's item
 * index into an adapter position.
 */
package com.alroto.launcher;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alroto.launcher.allapps.AllAppsRecyclerView;
import com.alroto.launcher.allapps.AlphabeticalAppsList;
import com.alroto.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * The one page of the N-style drawer: the items in A-Z sections in a scrolling grid, with a
 * fast-scroll thumb that shows the section letter.
 */
public class AppsCustomizeCellLayoutNVertical extends FrameLayout {
    private final AllAppsRecyclerView mRecyclerView;
    private final AlphabeticalAppsList mApps;

    public AppsCustomizeCellLayoutNVertical(final Launcher launcher, final AppsCustomizePagedView paged, ArrayList<ItemInfo> items) {
        super(launcher);
        // Read once here and shared by the row list and the grid, so it stays fixed for the life
        // of this page.
        final int columns = paged.getColumnCount();
        // Built in parallel with items, so sections.get(i) is item i's letter.
        ArrayList<String> sections = new ArrayList<String>();
        for (ItemInfo item : items) {
            sections.add(AppsCustomizePagedView.sectionOf(item));
        }
        mApps = new AlphabeticalAppsList(items, sections, columns, new FullMergeAlgorithm());
        mRecyclerView = new AllAppsRecyclerView(launcher);
        mRecyclerView.setApps(mApps);
        GridLayoutManager layoutManager = new GridLayoutManager(launcher, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A section break fills a whole row: with 5 columns it takes span 5, so the next
                // app starts a new row; every other row takes span 1.
                return mApps.getAdapterItems().get(position).viewType == AlphabeticalAppsList.SECTION_BREAK_VIEW_TYPE ? columns : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return mApps.getAdapterItems().get(position).viewType;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same empty FrameLayout holder, and its content is
                // chosen at bind time.
                FrameLayout holder = new FrameLayout(launcher);
                holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(holder) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AlphabeticalAppsList.AdapterItem item = mApps.getAdapterItems().get(position);
                FrameLayout frame = (FrameLayout) holder.itemView;
                // Holders are recycled between app rows and letter rows, so the old child is
                // cleared before the new one is added; a row with no item info is a heading.
                frame.removeAllViews();
                if (item.info != null) {
                    frame.addView(paged.createItemView(item.info, frame, LayoutInflater.from(launcher)));
                } else {
                    TextView letter = new TextView(launcher);
                    letter.setText(item.sectionName);
                    letter.setTextColor(SettingData.getDrawerIconLabelColor(launcher));
                    frame.addView(letter);
                }
            }

            @Override
            public int getItemCount() {
                return mApps.getAdapterItems().size();
            }
        });
        addView(mRecyclerView);
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return mRecyclerView;
    }

    /** Brings the given item to the top of the list, under its section's heading when one is just above it. */
    void scrollToItem(int index) {
        // Adapter positions include the section rows, so the item index has to be converted.
        int position = mApps.getAdapterPosition(index);
        // For example, if the item is at position 7 and position 6 is its section break, the
        // scroll targets 6 so the letter stays visible.
        if (position > 0 && mApps.getAdapterItems().get(position - 1).viewType == AlphabeticalAppsList.SECTION_BREAK_VIEW_TYPE) {
            position--;
        }
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
