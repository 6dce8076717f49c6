/*
 * Feeds a vertical drawer list from two lists, with suggested apps placed before the regular
 * drawer items so that positions run through the suggestions first. App entries become
 * PagedViewIcon views, and recycled views are rebound, while folders always get a new FolderIcon.
 * Both are wired to the owning AppsCustomizePagedView for clicks, long clicks, touch and keys. The
 * suggestion list can be swapped later through updateSuggestInfos, which either rebinds the
 * suggestion icons already on screen or tells the list that the data changed.
 */
package com.alroto.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alroto.launcher.setting.data.SettingData;

import java.util.ArrayList;

public final class AppsCustomizeVerticalAdapter extends BaseAdapter {
    /**
     * Regular drawer entries; these are never null after construction.
     */
    private ArrayList mData;
    private DeviceProfile grid;
    /**
     * Parent passed to the inflater so that layout attributes resolve, without attaching the new
     * view.
     */
    private ViewGroup mShortcutsAndWidgets;
    private Launcher mLauncher;
    private AppsCustomizePagedView mParent;
    /**
     * Suggested apps; these take the first positions of the list.
     */
    private ArrayList mSuggestInfos;
    /**
     * Read once in the constructor, so a later change to the setting affects only a new adapter.
     */
    private boolean mTextTwoLine;
    /**
     * Container whose children are rebound in place by updateSuggestInfos; it stays null until
     * setGridView is called.
     */
    private AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer mGridView = null;

    public AppsCustomizeVerticalAdapter(ArrayList arrayList, Launcher launcher, AppsCustomizePagedView appsCustomizePagedView, ViewGroup viewGroup) {
        this.mData = arrayList;
        // A null list is replaced with an empty one, so getCount and getItemInfo need no null
        // checks.
        if (this.mData == null) {
            this.mData = new ArrayList();
        }
        this.mSuggestInfos = new ArrayList();
        this.mLauncher = launcher;
        this.mParent = appsCustomizePagedView;
        this.mShortcutsAndWidgets = viewGroup;
        this.mTextTwoLine = SettingData.getDrawerDisplayLabelAsTwoLines(this.mLauncher);
        this.grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    // Suggested apps come first, followed by the regular drawer items
    private ItemInfo getItemInfo(int position) {
        // With 3 suggestions, positions 0 to 2 return suggestions and position 5 returns mData
        // entry 5 minus 3, which is 2.
        ItemInfo itemInfo = this.mSuggestInfos.size() > position ? (ItemInfo) this.mSuggestInfos.get(position) : (ItemInfo) this.mData.get(position - this.mSuggestInfos.size());
        return itemInfo;
    }

    @Override
	public final int getCount() {
        return this.mSuggestInfos.size() + this.mData.size();
    }

    @Override
	public final Object getItem(int position) {
        return this.getItemInfo(position);
    }

    @Override
	public final long getItemId(int position) {
        // Ids come from ItemInfo.id, which backs the stable-ids claim in hasStableIds.
        return this.getItemInfo(position).id;
    }

    @Override
	public final int getItemViewType(int position) {
        ItemInfo itemInfo = this.getItemInfo(position);
        // 0: application icon, 1: folder, 2: anything else
        position = itemInfo.itemType == 0 ? 0 : (itemInfo.itemType == 2 ? 1 : 2);
        return position;
    }

    @Override
	public final View getView(int position, View view, ViewGroup parent) {
        boolean isNewView = false;
        ItemInfo itemInfo = this.getItemInfo(position);
        View itemView = null;
        int viewType = 2;
        if (itemInfo.itemType == 0) {
            viewType = 0;
            PagedViewIcon pagedViewIcon;
            // An old view is reused only when it is already a PagedViewIcon, so a recycled folder
            // row is never rebound as an app.
            if (view != null && view instanceof PagedViewIcon) {
                pagedViewIcon = (PagedViewIcon) view;
            } else {
                pagedViewIcon = (PagedViewIcon) this.mLauncher.getLayoutInflater().inflate(com.note8edge.note8launcher.galaxynote.R.layout.apps_customize_application, this.mShortcutsAndWidgets, false);
                pagedViewIcon.setOnClickListener(this.mParent);
                pagedViewIcon.setOnLongClickListener(this.mParent);
                pagedViewIcon.setOnTouchListener(this.mParent);
                pagedViewIcon.setOnKeyListener(this.mParent);
                isNewView = true;
            }
            itemView = pagedViewIcon;
            if (itemInfo instanceof SuggestAppInfo) {
                this.mParent.applySuggestApp(itemView, (SuggestAppInfo) itemInfo, position);
                // The test reduces to having more suggestions than columns and the position being
                // in the first row. With 4 columns and 6 suggestions, positions 0 to 3 get no
                // bottom line and positions 4 and 5 get one; with 3 suggestions every one gets a
                // line.
                if (this.mSuggestInfos.size() > this.grid.allAppsNumCols && (this.mSuggestInfos.size() <= this.grid.allAppsNumCols || position < this.grid.allAppsNumCols)) {
                    pagedViewIcon.setBottomLine(false);
                } else {
                    pagedViewIcon.setBottomLine(true);
                }
            } else {
                // A recycled icon may last have shown a suggestion, so the bottom line and corner
                // bitmap are reset before the app is bound.
                pagedViewIcon.setBottomLine(false);
                pagedViewIcon.setCornerBitmap();
                pagedViewIcon.applyFromApplicationInfo((AppInfo) itemInfo, this.mParent);
                // The listeners are set again because applySuggestApp may have replaced them on a
                // recycled view.
                pagedViewIcon.setOnClickListener(this.mParent);
                pagedViewIcon.setOnLongClickListener(this.mParent);
            }
        } else if (itemInfo.itemType == 2) {
            FolderInfo folderInfo = (FolderInfo) itemInfo;
            // Folder views are built afresh each time, so a convertView is never reused for them.
            FolderIcon folderIcon = FolderIcon.fromXml(com.note8edge.note8launcher.galaxynote.R.layout.folder_icon, this.mLauncher, this.mShortcutsAndWidgets, folderInfo);
            viewType = 1;
            isNewView = true;
            itemView = folderIcon;
            folderIcon.setFolderIconNameColor(SettingData.getDrawerIconLabelColor(this.mLauncher));
            folderIcon.setTextVisible(true);
            folderIcon.setOnLongClickListener(this.mParent);
            folderIcon.setOnTouchListener(this.mParent);
            folderIcon.setOnKeyListener(this.mParent);
        }
        if (isNewView) {
            // Only new views get sizing. Example: two-line labels on a phone that is not small
            // give 10 plus 20 plus 82, which is 112 pixels, added to the grid cell height.
            int extraHeight = 10;
            if (this.mTextTwoLine) {
                extraHeight = 10 + 20;
            }
            int height = Launcher.isSmallPhone ? extraHeight + 50 : extraHeight + 82;
            // The view type inside the params lets the list recycle this view only into rows of
            // the same type.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height + this.grid.cellHeightPx, viewType));
        }
        return itemView;
    }

    @Override
	public final int getViewTypeCount() {
        return 3;
    }

    @Override
	public final boolean hasStableIds() {
        return true;
    }

    public final void setGridView(AppsCustomizeCellLayoutVertical$AppsCustomizeVerticalContainer appsCustomizeVerticalContainer) {
        this.mGridView = appsCustomizeVerticalContainer;
    }

    /**
     * A null list leaves everything unchanged. When refresh is false the list is replaced
     * silently, and the view catches up on its next rebind.
     */
    public final void updateSuggestInfos(ArrayList list, boolean refresh) {
        if (list != null) {
            int oldSize = this.mSuggestInfos.size();
            this.mSuggestInfos.clear();
            this.mSuggestInfos.addAll(list);
            if (!refresh) return;
            // Suggestions are rebound in place only when their count is unchanged; otherwise the
            // rows shift and the list is told.
            if (this.mParent.mShowApps && this.mSuggestInfos.size() == oldSize) {
                int i = 0;
                // Child i of the container is taken to be suggestion i, and rebinding stops at the
                // first index that has no child.
                while (i < this.mSuggestInfos.size()) {
                    if (this.mGridView != null) {
                        int numCols;
                        ItemInfo info = (ItemInfo) this.mSuggestInfos.get(i);
                        PagedViewIcon childAt = (PagedViewIcon) this.mGridView.getChildAt(i);
                        if (childAt == null) return;
                        this.mParent.applySuggestApp(childAt, (SuggestAppInfo) info, i);
                        if (this.mSuggestInfos.size() > (numCols = this.grid.allAppsNumCols) && (this.mSuggestInfos.size() <= numCols || i < numCols)) {
                            childAt.setBottomLine(false);
                        } else {
                            childAt.setBottomLine(true);
                        }
                    }
                    ++i;
                }
                // The flag is cleared even when no container is set, in which case nothing was
                // rebound.
                this.mParent.mShowApps = false;
                return;
            }
            // When the count of suggestions changes, every regular item moves, so the whole list
            // must be rebound.
            this.notifyDataSetChanged();
            return;
        }
    }
}
