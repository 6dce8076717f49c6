/*
 * Builds the category drawer page. Items are grouped under one heading per category title, and the
 * headings and items are flattened into one row list. A ListView adapter draws String rows as
 * headings and item rows through rowView. rowView is also used by the list drawer, so a change to
 * it affects both. Groups keep the order in which their first item appears.
 */
package com.alroto.launcher;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alroto.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The one page of the category drawer: the items under a heading per app category (games,
 * social, maps...), drawer folders first.
 */
public class AppsCustomizeCellLayoutVerticalCategory extends FrameLayout {
    private final ListView mList;

    public AppsCustomizeCellLayoutVerticalCategory(final Launcher launcher, final AppsCustomizePagedView paged, ArrayList<ItemInfo> items) {
        super(launcher);
        // The LinkedHashMap keeps headings in first-seen order: items [folder, game A, app B, game
        // C] give the folder heading, then games with A and C, then B's category.
        LinkedHashMap<String, ArrayList<ItemInfo>> groups = new LinkedHashMap<String, ArrayList<ItemInfo>>();
        for (ItemInfo item : items) {
            String title = categoryTitle(launcher, item);
            if (!groups.containsKey(title)) {
                groups.put(title, new ArrayList<ItemInfo>());
            }
            groups.get(title).add(item);
        }
        // The flattened rows mix String headings with ItemInfo items, and getView tells them apart
        // by type.
        ArrayList<Object> rows = new ArrayList<Object>();
        for (String title : groups.keySet()) {
            rows.add(title);
            rows.addAll(groups.get(title));
        }
        mList = new ListView(launcher);
        mList.setAdapter(new ArrayAdapter<Object>(launcher, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object row = getItem(position);
                if (row instanceof ItemInfo) {
                    return rowView(launcher, paged, (ItemInfo) row, parent);
                }
                TextView heading = new TextView(launcher);
                heading.setText((String) row);
                heading.setTextColor(SettingData.getDrawerIconLabelColor(launcher));
                heading.setPadding(24, 24, 24, 8);
                return heading;
            }
        });
        addView(mList);
    }

    /** The heading an item goes under: its app's category, or "Other". */
    static String categoryTitle(Launcher launcher, ItemInfo item) {
        if (item instanceof FolderInfo) {
            // All folders share one heading title.
            return launcher.getString(com.note8edge.note8launcher.galaxynote.R.string.folder_name);
        }
        try {
            // A package that is no longer installed throws NameNotFoundException, and a category
            // with no title gives null; both cases end at the Other heading.
            ApplicationInfo info = launcher.getPackageManager().getApplicationInfo(item.componentName.getPackageName(), 0);
            CharSequence title = ApplicationInfo.getCategoryTitle(launcher, info.category);
            if (title != null) {
                return title.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return launcher.getString(com.note8edge.note8launcher.galaxynote.R.string.drawer_category_other);
    }

    /** An item as a list row: its icon beside its name. */
    static View rowView(Launcher launcher, AppsCustomizePagedView paged, ItemInfo item, ViewGroup parent) {
        View view = paged.createItemView(item, parent, LayoutInflater.from(launcher));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Index 1 is the top drawable, where the grid icon sits; moving it to the left slot
            // puts the icon beside the name.
            Drawable icon = text.getCompoundDrawables()[1];
            text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            text.setCompoundDrawablePadding(24);
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        // AbsListView params, because the row is returned to a list adapter; rows stretch to the
        // full width.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public AbsListView getCategoryListView() {
        return mList;
    }
}
