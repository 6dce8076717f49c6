package com.s8.draggablegridviewpager;

import android.content.Context;

import com.alroto.launcher.ItemInfo;
import com.alroto.launcher.LauncherModel;
import com.alroto.launcher.data.DrawerResortManager;
import com.alroto.launcher.data.DrawerResortManager.SortApps;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Orders ItemInfo objects by the saved drawer order. The constructor loads every saved entry once
 * into a map keyed by flattened component name, so later changes to the stored order are not seen
 * by an existing instance. compare uses LauncherModel's name comparator when nothing was saved;
 * otherwise it compares sIndex. Unlike AppSortComparator, it queues nothing for apps missing from
 * the order.
 */
public final class SavedOrderComparator implements Comparator {
	  HashMap appsByComponent;
	  private boolean useNameOrder;
	  
	  /**
	   * Queries DrawerResortManager once per instance, so callers should reuse one comparator for
	   * a whole sort.
	   */
	  public SavedOrderComparator(Context context) {
		  DrawerResortManager resortManager = DrawerResortManager.getInstance(context);
		  appsByComponent = new HashMap();
	      List sortApps = resortManager.getSortApps();
	      
	      if (sortApps.size() == 0) {
	    	  useNameOrder = true;
	      }
	      else{
	    	  useNameOrder = false;
	      }
	      for (Object obj : sortApps) {
  	  		SortApps appInfo = (SortApps) obj;
  	  		// When two entries share a component name, the later one replaces the earlier.
  	  		appsByComponent.put(appInfo.sComponentName, appInfo);
  	  	}	      
	  }

      @Override
      public final int compare(Object obj1, Object obj2) {
    	  ItemInfo object1 = (ItemInfo) obj1;
    	  ItemInfo object2 = (ItemInfo) obj2;
    	  if (this.useNameOrder) {
    	      return LauncherModel.getAppNameComparator().compare(object1, object2);
    	  }

          SortApps o1 = (SortApps) appsByComponent.get(object1.componentName.flattenToString());
          SortApps o2 = (SortApps) appsByComponent.get(object2.componentName.flattenToString());
          // Apps missing from the saved order sort after saved ones and keep their order among
          // themselves, as do two entries with the same sIndex.
          if (o1 == null) {
	            return o2 == null ? 0 : 1;
	        } else if (o2 == null) {
	            return -1;
	        } else {
	            // For example, sIndex 3 against 7 gives -1, which puts the first app earlier.
	            return o1.sIndex > o2.sIndex ? 1 : (o1.sIndex < o2.sIndex ? -1 : 0);
	        }
    }
}
