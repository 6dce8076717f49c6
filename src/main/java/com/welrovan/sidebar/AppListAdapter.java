/*
 * Adapter that lists apps, each with an icon, a label and a checkbox, followed by one footer row.
 * Each bind reads a ChooserAppInfo from items and marks the row checked when its label is in the
 * activity's selectedPackages. It then attaches an AppCheckListener, which updates checkedItems
 * and selectedPackages when the box is toggled. View types equal positions, so the last position
 * gets a FooterViewHolder and every other position gets an AppViewHolder.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welrovan.sidebar.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

final class AppListAdapter extends RecyclerView.Adapter {

    final ChooseAppsActivity activity;
    private List items;
    private LayoutInflater inflater;
    Context context;
    /**
     * Maps a row position to its label for checked rows; AppCheckListener adds and removes
     * entries.
     */
    HashMap checkedItems = new HashMap();

    public AppListAdapter(ChooseAppsActivity activity, Context context,
                          List items) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One extra row follows the apps for the footer; for example, 10 apps give 11 rows, with
        // the footer at position 10.
        return items.size() + 1;
    }

    public int getItemViewType(int position) {
        // Every position is its own view type, so onCreateViewHolder can recognise the footer from
        // the type alone.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (position == getItemCount() - 1) {

            // When a navigation bar is present, the footer takes the platform's
            // navigation_bar_height dimension; otherwise it keeps its layout height.
            if (ScreenUtils.hasNavigationBar(context)==true) {
                ViewGroup.LayoutParams params = ((FooterViewHolder)holder).footerView.getLayoutParams();

                //get virtual button height
                Resources resources  = context.getResources();
                int heightid = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                int height = resources.getDimensionPixelSize(heightid);
                Log.v("dbw", "Navi height:" + height);

                params.height = height;
                ((FooterViewHolder)holder).footerView.setLayoutParams(params);
            }
        }else {
            String label = ((ChooserAppInfo) items.get(position)).label;
            ((AppViewHolder) holder).position = position;
            // A label already in selectedPackages is recorded as checked on bind, so earlier
            // selections show ticked.
            if (activity.selectedPackages != null && activity.selectedPackages.contains(label)) {
                checkedItems.put(((AppViewHolder) holder).position, label);

            }
            ((AppViewHolder) holder).iconView.setImageDrawable(((ChooserAppInfo) items.get(position)).icon);
            ((AppViewHolder) holder).labelView.setText(((ChooserAppInfo) items.get(position)).label);
            // The box state comes from checkedItems alone.
            if (checkedItems.containsKey(((AppViewHolder) holder).position)) {
                ((AppViewHolder) holder).checkBox.setChecked(true);
            } else {
                ((AppViewHolder) holder).checkBox.setChecked(false);
            }
            ((AppViewHolder) holder).checkBox.setOnCheckedChangeListener(new AppCheckListener(this, holder, label));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType equals position, so this matches only the last row.
        if (viewType == getItemCount() - 1) {
            return new FooterViewHolder(this, inflater.inflate(
                    com.welrovan.sidebar.LayoutIds.itemFooter, parent,
                    false));
        }
        return new AppViewHolder(this, inflater.inflate(
                com.welrovan.sidebar.LayoutIds.itemApp, parent,
                false));
    }

}
