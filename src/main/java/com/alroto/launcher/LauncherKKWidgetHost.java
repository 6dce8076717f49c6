/*
 * Static lookup tables for the launcher's built-in widgets, all keyed by an integer widget id.
 * createView builds the matching view, getKKWidgetMinSpan gives its smallest cell span,
 * getPreviewImage and getWidgetTitle give drawable and string resource ids, and
 * GARemoveKKAppWidget logs removals. getKKWidgetInfo and getFackAction build LauncherAppWidgetInfo
 * entries with 5 as the second constructor argument. The preview and title lookups resolve only
 * entries whose itemType is 5. The methods handle different sets of ids, so an id known to one
 * lookup can get null, 0 or the default span from another.
 */
package com.alroto.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.note8edge.note8launcher.galaxynote.R;
import com.s8.request.AnalyticsTracker;
import com.s8.switchwidget.SwitchWidgetView;
import com.s8.widget.CleanerWidgetView;
import com.s8.widget.ClearViewIconCircle;
import com.s8.widget.DigitalClockWidgetView;
import com.s8.widget.clock.AnalogClockWidgetView;
import com.s8.widget.freestyle.FreeStyleWidgetView;
import com.s8.widget.rahmen.FrameWidgetView;
import com.s8.widget.search.SearchWidgetView;
import com.s8.widget.weather.GalaxyWeatherWidgetView;
import com.s8.widget.weather.YahooWeatherWidgetView;

import java.util.ArrayList;

public final class LauncherKKWidgetHost {

	/**
	 * Minimum spans as (x span, y span), shared by all callers. getKKWidgetMinSpan hands out these
	 * same Point objects, so changing a returned point changes the constant for everyone.
	 */
	private static final Point MINSPAN_CLEANER_WIDGET = new Point(1, 1);
	private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
	private static final Point MINSPAN_PICKS_WIDGET = new Point(3, 1);
	private static final Point MINSPAN_WEATHER_WIDGET = new Point(3, 1);

	public static final Point MINSPAN_SWITCH_WIDGET = new Point(3, 1);
	public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET = new Point(2, 1);
	public static final Point MINSPAN_WIDGET = new Point(1, 1);
	public static final Point MINSPAN_YAHOO_WEATHER = new Point(3, 1);
	public static final Point MINSPAN_S8_WEATHER = new Point(2, 1);
	
	Launcher mLauncher;

	public LauncherKKWidgetHost(Launcher launcher) {
		mLauncher = launcher;
	}
	
	/**
	 * Only ids 8092 and 8093 are logged; any other id is ignored.
	 */
	public static void GARemoveKKAppWidget(int type, Context context){
		switch(type){
		case 8092:
			AnalyticsTracker.logEvent(context, "RemoveKKAppWidget", "KKBoost");
			break;
		case 8093:
			AnalyticsTracker.logEvent(context, "RemoveKKAppWidget", "DigitalClock");
			break;
		}
	}

	/**
	 * Returns null for any id without a case here, so callers have to check. Each view assigned is
	 * a LauncherKKWidgetHostView subclass, and itemId is narrowed to int for the views that take
	 * it, so values beyond the int range wrap.
	 */
	protected static View createView(Context context, int widgetId, long itemId) {
		LauncherKKWidgetHostView view = null;
		
		switch (widgetId) {
			case 8080:
				view = new CleanerWidgetView(context);
				break;
				
			case 8081:
				view = new SearchWidgetView(context, (int) itemId);
				break;
				
			case 8089:
				view = new SwitchWidgetView(context, (int) itemId);
				break;
				
			case 8090:
				view = new AnalogClockWidgetView(context);
				break;
				
			case 8087:
				view = new FrameWidgetView(context, (int) itemId);
				break;
				
			case 8091:
				view = new FreeStyleWidgetView(context, (int) itemId);
				break;
				
			case 8092:
				view = new ClearViewIconCircle(context);
				break;
				
			case 8093:
				view = new DigitalClockWidgetView(context);
				break;
				
			case 8094:
				view = new YahooWeatherWidgetView(context);
				break;
				
			case 8095:
				view = new GalaxyWeatherWidgetView(context);
				break;
		}
		
		return view;
	}

	/**
	 * Builds a fixed 2x2 entry for the given id, with the same 2x2 as span and as minimum span.
	 */
	public static LauncherAppWidgetInfo getFackAction(int extra) {
		LauncherAppWidgetInfo launcherappwidgetinfo = new LauncherAppWidgetInfo(extra, 5);
		launcherappwidgetinfo.spanX = 2;
		launcherappwidgetinfo.spanY = 2;
		launcherappwidgetinfo.minSpanX = 2;
		launcherappwidgetinfo.minSpanY = 2;
		return launcherappwidgetinfo;
	}

	/**
	 * Entries come in this order: search (only when searchWidget is true), cleaner, Yahoo weather,
	 * Galaxy weather, so the list holds 3 or 4 entries. A default span can exceed the minimum; the
	 * cleaner starts at 4x1 but can shrink to 1x1.
	 */
	public static ArrayList getKKWidgetInfo(boolean searchWidget) {
		ArrayList arrayList = new ArrayList();
		if (searchWidget) {
			LauncherAppWidgetInfo launcherappwidgetinfo = new LauncherAppWidgetInfo(8081, 5);
			launcherappwidgetinfo.spanX = 4;
			launcherappwidgetinfo.spanY = 1;
			launcherappwidgetinfo.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
			launcherappwidgetinfo.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
			arrayList.add(launcherappwidgetinfo);
		}

		LauncherAppWidgetInfo launcherappwidgetinfo2 = new LauncherAppWidgetInfo(8080, 5);
		launcherappwidgetinfo2.spanX = 4;
		launcherappwidgetinfo2.spanY = 1;
		launcherappwidgetinfo2.minSpanX = MINSPAN_CLEANER_WIDGET.x;
		launcherappwidgetinfo2.minSpanY = MINSPAN_CLEANER_WIDGET.y;
		arrayList.add(launcherappwidgetinfo2);
		
		//Yahoo weather
		LauncherAppWidgetInfo launcherappwidgetinfo3 = new LauncherAppWidgetInfo(8094,5);
		launcherappwidgetinfo3.spanX = 3;
		launcherappwidgetinfo3.spanY = 1;
		launcherappwidgetinfo3.minSpanX = MINSPAN_YAHOO_WEATHER.x;
		launcherappwidgetinfo3.minSpanY = MINSPAN_YAHOO_WEATHER.y;
		arrayList.add(launcherappwidgetinfo3);
		
		//Galaxy style weather
		LauncherAppWidgetInfo launcherappwidgetinfo4 = new LauncherAppWidgetInfo(8095,5);
		launcherappwidgetinfo4.spanX = 2;
		launcherappwidgetinfo4.spanY = 1;
		launcherappwidgetinfo4.minSpanX = MINSPAN_S8_WEATHER.x;
		launcherappwidgetinfo4.minSpanY = MINSPAN_S8_WEATHER.y;
		arrayList.add(launcherappwidgetinfo4);
		
		return arrayList;
	}

	public static Point getKKWidgetMinSpan(int extra) {
		// Unknown ids get a fresh 1x1 point, and known ids get one of the shared constants.
		// Example: 8089 returns MINSPAN_SWITCH_WIDGET, 3 wide by 1 high.
		Point minSpan= new Point(1, 1);
		switch (extra) {
		case 8092:
			minSpan = MINSPAN_WIDGET;
			break;
		case 8093:
			minSpan = MINSPAN_DIGITAL_CLOCK_WIDGET;
			break;
		case 8090:
			minSpan = MINSPAN_WIDGET;
			break;
		case 8091:
			minSpan = MINSPAN_WIDGET;
			break;
		case 8087:
			minSpan = MINSPAN_WIDGET;
			break;
		case 8089:
			minSpan = MINSPAN_SWITCH_WIDGET;
			break;
		case 8081:
			minSpan = MINSPAN_GOOGLE_SEARCH_WIDGET;
			break;
		case 8083:
			minSpan = MINSPAN_WEATHER_WIDGET;
			break;
		case 8080:
			minSpan = MINSPAN_CLEANER_WIDGET;
			break;
		case 8094:
			minSpan = MINSPAN_YAHOO_WEATHER;
			break;
		case 8095:
			minSpan = MINSPAN_S8_WEATHER;
			break;
		default:
			break;
		}
		return minSpan;
	}

	public static int getPreviewImage(LauncherAppWidgetInfo launcherappwidgetinfo) {
		int i = 0;
		int j = 0;
		// Entries of any other itemType, and ids without a case, resolve to 0, which is not a
		// valid resource id.
		if (launcherappwidgetinfo.itemType == 5) {
			switch (launcherappwidgetinfo.appWidgetId) {
			case 8092:
				j = R.drawable.widget_preview_booster;
				break;
			case 8093:
				j = R.drawable.widget_preview_digitalclock;
				break;
			case 8090:
				j = R.drawable.clock_preview;
				break;
			case 8091:
				j = R.drawable.widget_preview_freestyle;
				break;
			case 8087:
				j = R.drawable.widget_preview_photo_frame;
				break;
			case 8089:
				j = R.drawable.switcher_preview;
				break;
			case 8081:
				j = R.drawable.widget_preview_search;
				break;
			case 8083:
				j = R.drawable.widget_preview_weather;
				break;
			case 8080:
				j = R.drawable.widget_preview_cleaner;
				break;
			
			case 8094:
				j = R.drawable.widget_preview_weather_1_3;
				break;
			case 8095:
				j = R.drawable.widget_preview_galaxy_weather;
				break;
				
			// The negative ids have only previews and titles here; createView gives them null, and
			// getKKWidgetMinSpan gives them a default 1x1 span.
			case -1000:
				j = R.drawable.widget_preview_sys_widget;
				break;
			case -1001:
				j = R.drawable.widget_preview_sys_action;
				break;
			case -1002:
				j = R.drawable.widget_preview_launcher_action;
				break;
			default:
				j = i;
				break;
			}
		}
		return j;
	}

	public static int getWidgetTitle(LauncherAppWidgetInfo launcherappwidgetinfo) {
		// Uses the same itemType check and the same id set as getPreviewImage, and returns a
		// string resource id or 0.
		if (launcherappwidgetinfo.itemType == 5) {
			switch (launcherappwidgetinfo.appWidgetId) {
			case 8092:
				return R.string.boost;
			case 8093:
				return R.string.digital_clock;
			case 8090:
				return R.string.analog_clock_widget;
			case 8091:
				return R.string.free_style_widget;
			case 8087:
				return R.string.frame_widget_title;
			case 8089:
				return R.string.switch_widget;
			case 8081:
				return R.string.search_widget;
			case 8083:
				return R.string.weather_widget;
			case 8080:
				return R.string.cleaner_widget;
			
			case 8094:
				return R.string.yahoo_weather;
			case 8095:
				return R.string.galaxy_style_weather;
			
			case -1000:
				return R.string.system_widget_text;
			case -1001:
				return R.string.system_action_text;
			case -1002:
				return R.string.action_text;
			default:
				return 0;
			}
		}
		return 0;
	}
}
