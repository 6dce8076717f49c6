/*
 * Screen for arranging the app drawer by hand. onCreate copies the model's app list, loads the
 * saved order from DrawerResortManager, sorts the copy by name when nothing is saved or by saved
 * index otherwise, and then wires up the draggable grid. The package-private fields form shared
 * state that the comparator, adapter and listeners in this package read and change. pendingInserts
 * and pendingUpdates collect changes until SaveOrderClickListener writes them and finishes the
 * screen. onDestroy empties all of these collections.
 */
package com.s8.draggablegridviewpager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.lifecycle.reporting.LifecycleReporter;
import com.alroto.launcher.AppInfo;
import com.alroto.launcher.Launcher;
import com.alroto.launcher.LauncherAppState;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.data.DrawerResortManager;
import com.alroto.launcher.data.DrawerResortManager.SortApps;
import com.note8edge.note8launcher.galaxynote.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {
	private DraggableGridViewPager gridPager;
	GridAppAdapter gridAdapter;
	/**
	 * Private copy of the model's apps. The adapter shows it and GridItemMoveListener reorders it
	 * in place.
	 */
	ArrayList allApps;
	LauncherModel appModel;
	Drawable defaultIcon;

	List deletedSortApps;
	/**
	 * Entries that have no stored row yet. On first use they come from insertSortApps; otherwise
	 * AppSortComparator adds them for apps that are missing from the saved order.
	 */
	List pendingInserts;
	/**
	 * Entries whose sIndex a drag changed. The same object can appear more than once.
	 */
	List pendingUpdates;
	/**
	 * Maps a flattened component name string to its SortApps entry.
	 */
	HashMap sortAppsByComponent;
	DrawerResortManager resortManager;
	
	// true when no order has been saved yet
	boolean noSavedOrder = false;
	/**
	 * Highest sId loaded. insertSortApps numbers new rows after it.
	 */
	private int maxSortId = 0;
	/**
	 * Highest saved sIndex. AppSortComparator places new apps after it.
	 */
	int maxSortIndex = 0;

	/**
	 * With no saved order, it makes an entry for every app at its position in the name-sorted list
	 * and only queues them, for the Done button to store. Otherwise it stores the comparator's
	 * queued entries right away with ids maxSortId+i+1 (maxSortId 20 gives 21, 22, …), then
	 * empties the queue.
	 */
	private void insertSortApps(List sortApps) {
		int newAppsCnt = allApps.size();
		if (noSavedOrder) {
			for (int i = 0; i < newAppsCnt; i++) {
				AppInfo appInfo = (AppInfo) allApps.get(i);
				SortApps sortApp = new SortApps();
				sortApp.sAppName = appInfo.title.toString();
				sortApp.sComponentName = appInfo.componentName.flattenToString();
				sortApp.sIndex = i;
				// Entering these in the map lets drags update their indexes before anything is
				// stored.
				sortAppsByComponent.put(sortApp.sComponentName, sortApp);
				pendingInserts.add(sortApp);
			}
		} else {
			if (!pendingInserts.isEmpty()) {
				if (resortManager == null) {
					resortManager = DrawerResortManager.getInstance(this);
				}
				if (pendingInserts.size() > 0) {
					for (int i = 0; i < pendingInserts.size(); i++) {
						SortApps sortApp = (SortApps) pendingInserts.get(i);
						long sortAppId = resortManager.insert(sortApp, maxSortId + i + 1);
						// An entry whose insert returns -1 is still removed from the queue but
						// stays out of the map, so later drags leave it alone.
						if (sortAppId != -1) {
							sortApp.sId = (int) sortAppId;
							sortAppsByComponent.put(sortApp.sComponentName, sortApp);
						}
					}
					pendingInserts.clear();
				}
				return;
			}
		}
		
	}
		
	/**
	 * Rebuilds the map and raises maxSortIndex and maxSortId to the largest values seen. Both
	 * start at 0, so negative values leave them at 0.
	 */
	private void loadSortApps(List sortApps) {
		sortAppsByComponent.clear();
		for (Object obj : sortApps) {
			SortApps sortApp = (SortApps) obj;
			sortAppsByComponent.put(sortApp.sComponentName, sortApp);
			maxSortIndex = (sortApp.sIndex > maxSortIndex) ? sortApp.sIndex : maxSortIndex;
			maxSortId = (sortApp.sId > maxSortId) ? sortApp.sId : maxSortId;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_view_pager_test);
        getActionBar().setTitle(R.string.sort_style_custom);
        LauncherAppState state = LauncherAppState.getInstance();
        appModel = state.getModel();
        // The clone lets this screen reorder apps without changing the order of the model's own
        // list.
        allApps = (ArrayList) appModel.mBgAllAppsList.data.clone();
        Launcher.hideAndPfolderAppIfNeeds(this, allApps);
        Launcher.folderAppIfNeeds(allApps);

        pendingInserts = new ArrayList();
        deletedSortApps = new ArrayList();
        pendingUpdates = new ArrayList();
        sortAppsByComponent = new HashMap();

        defaultIcon = state.getIconCache().getFullResDefaultActivityIcon();
        
        resortManager = DrawerResortManager.getInstance(this);
        try {
	        List sortApps = resortManager.getSortApps();
	        // An empty saved list means no custom order exists, so the name order becomes the
	        // starting layout.
	        if (sortApps.size() == 0) {
	        	noSavedOrder = true;
	       		Collections.sort(allApps, LauncherModel.getAppNameComparator());
	       		insertSortApps(sortApps);
	        } else {
	        	noSavedOrder = false;
	        	
	        	loadSortApps(sortApps);
	        	// Sorting queues the unsaved apps into pendingInserts, so insertSortApps has to
	        	// run after it to see them.
	        	Collections.sort(allApps, new AppSortComparator(this));
	        	insertSortApps(sortApps);
	        }
        } catch (Exception e) {}
        gridPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        gridAdapter = new GridAppAdapter(this, this);
        gridPager.setAdapter(gridAdapter);
        

        gridPager.setOnPageChangeListener(new PagerPageChangeListener(this));
        gridPager.setOnItemClickListener(new PagerItemClickListener(this));
        gridPager.setOnItemLongClickListener(new PagerItemLongClickListener(this));
        gridPager.setItemMoveCallback(new GridItemMoveListener(this));
        Button cancelBtn = (Button) findViewById(R.id.cancel);
        Button doneBtn = (Button) findViewById(R.id.done);
        
        cancelBtn.setOnClickListener(new CancelClickListener(this));       
        doneBtn.setOnClickListener(new SaveOrderClickListener(this));
        
    }
    
    @Override
	protected void onDestroy() {
    	// Cleared here so that nothing still queued outlives the screen unless Done already wrote
    	// it.
    	sortAppsByComponent.clear();
    	pendingInserts.clear();
    	pendingUpdates.clear();
    	deletedSortApps.clear();
		super.onDestroy();
	}

	@Override
    protected void onPause() {
    	super.onPause();
    	LifecycleReporter.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	LifecycleReporter.onResume(this);
    }
}
