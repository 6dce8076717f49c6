/*
 * Keeps one app row's checkbox in step with the adapter's checkedItems map and the activity's
 * selectedPackages collection. Unchecking removes the row's position and label. Checking adds
 * them, unless five labels are already selected; then the box is reset and a short toast is shown.
 */
package com.welrovan.sidebar;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Toast;

final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppListAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final String label;

    AppCheckListener(AppListAdapter adapter, RecyclerView.ViewHolder holder, String label) {
        this.adapter = adapter;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The containsKey checks turn a repeated event for a state that is already recorded into a
        // no-op. For example, a bind calls setChecked(true) on a position it has just put into
        // checkedItems.
        if (!isChecked && this.adapter.checkedItems.containsKey(((AppViewHolder) this.holder).position)) {
            this.adapter.activity.selectedPackages.remove(this.label);
            this.adapter.checkedItems.remove(((AppViewHolder) this.holder).position);
        } else if (isChecked && !this.adapter.checkedItems.containsKey(((AppViewHolder) this.holder).position)) {
            // The cap counts selectedPackages, not checkedItems, so every label already in that
            // collection counts. Resetting the box fires this listener again with isChecked false.
            // That call does nothing, because the position was never put into checkedItems.
            if (this.adapter.activity.selectedPackages.size() >= 5) {
                ((AppViewHolder) this.holder).checkBox.setChecked(false);
                Toast.makeText(this.adapter.context, "you can select up to 5",
                        Toast.LENGTH_SHORT).show();
            } else {
                this.adapter.activity.selectedPackages.add(this.label);
                this.adapter.checkedItems.put(((AppViewHolder) this.holder).position, this.label);
            }
        }
    }

}
