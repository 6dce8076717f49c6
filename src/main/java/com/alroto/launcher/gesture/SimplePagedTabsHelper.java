/*
 * Pairs a row of tab labels with a ViewPager whose pages are child views already found inside the
 * pager. addTab looks up the page view, appends a weighted TextView tab that moves the pager to
 * that page, and installs the adapter on the first call. The page-change listener and selectTab
 * mark the tab of the current page as selected. The adapter hands out the same View objects each
 * time, so a page keeps its state between visits.
 */
package com.alroto.launcher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager whose pages are views already inside the pager (a page the pager drops
 * while out of reach comes back when needed): each tab shows one page, and the tab of the page in
 * view is selected.
 */
public class SimplePagedTabsHelper {
    private final Context mContext;
    private final ViewGroup mTabs;
    private final ViewPager mPager;
    private final ArrayList<View> mPages = new ArrayList<View>();
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            // A page that is still attached, such as one found inside the pager on the first add,
            // is not added again; addView would throw for a view that already has a parent.
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches: the View stays in mPages and instantiateItem attaches it again when
            // the pager needs it.
            container.removeView((View) object);
        }
    };

    public SimplePagedTabsHelper(Context context, ViewGroup tabs, ViewPager pager) {
        mContext = context;
        mTabs = tabs;
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void addTab(int titleRes, int pageViewId) {
        mPages.add(mPager.findViewById(pageViewId));
        // Final copy for the click lambda; it equals the tab's position in mTabs as long as tabs
        // and pages are only appended together here.
        final int index = mPages.size() - 1;
        TextView tab = new TextView(mContext);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setBackgroundResource(com.note8edge.note8launcher.galaxynote.R.drawable.tab_background);
        tab.setOnClickListener(v -> mPager.setCurrentItem(index));
        // Width 0 with weight 1 shares the row equally between all tabs.
        mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Tells an already attached pager that getCount grew; on the first call setAdapter below
        // reads the count itself.
        mAdapter.notifyDataSetChanged();
        if (mPager.getAdapter() == null) {
            mPager.setAdapter(mAdapter);
        }
        // Refreshes the selection for the page in view, e.g. tab 0 after the first addTab.
        selectTab(mPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }
}
