/*
 * Computes the home-screen geometry (icon, cell, dock, folder, search-bar and drawer sizes in
 * pixels) from resources, display metrics and stored user settings, then applies it to the
 * launcher's views as padding, gravity and layout sizes. The full constructor reads settings,
 * interpolates a text size from reference profiles, calls updateFromConfiguration for
 * orientation-dependent values, and then derives cell and dock sizes that depend on them. layout
 * and resetWorkspaceLayout start from getWorkspacePadding and pass the result to
 * secondSetWorkspacePadding. That second step overwrites shared fields such as hotseatBarHeightPx
 * and statusBarHeightDifference, so later reads in the same pass see the adjusted values.
 */
package com.alroto.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.alroto.launcher.data.UserFonts;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.util.GestureActionUtil;
import com.note8edge.note8launcher.galaxynote.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Holds one profile's dimensions. The short constructor builds reference entries for
 * interpolation, and the long one builds the live profile for this device.
 */
public final class DeviceProfile {
    String name;
    /**
     * Row and column counts are floats so they mix directly into the float size formulas; code
     * that needs whole cells casts them.
     */
    public float numRows;
    public float numColumns;
    int folderNumRows;
    int folderNumColumns;
    float minWidthDps;
    float minHeightDps;
    public int iconSizePx;
    int iconTextSizePx;
    public int cellWidthPx;
    public int cellHeightPx;
    /**
     * iconSize is in dp and iconSizePx is the same size in pixels. The pixel size may later be cut
     * to fit the grid, after which iconSize is recomputed from it.
     */
    float iconSize;
    float iconTextSize;
    float numHotseatIcons;
    float hotseatIconSize;
    int hotseatIconSizePx;
    /**
     * Density bucket picked by getLauncherIconDensity for the current pixel icon size.
     */
    int fillResIconDpi;
    boolean isTablet;
    boolean isLargeTablet;
    public boolean isLandscape;
    int widthPx;
    public int heightPx;
    int availableWidthPx;
    public int availableHeightPx;
    public int edgeMarginPx;
    int desiredWorkspaceLeftRightMarginPx;
    int pageIndicatorHeightPx;
    int hotseatPageIndicatorHeightPx;
    /**
     * Dock height in pixels. secondSetWorkspacePadding sets it to 0 when the dock is disabled, and
     * the zero stays for the rest of the profile's life.
     */
    int hotseatBarHeightPx;
    int searchBarSpaceWidthPx;
    int searchBarSpaceHeightPx;
    int searchBarHeightPx;
    int hotseatCellWidthPx;
    int hotseatCellHeightPx;
    int folderCellWidthPx;
    int folderCellHeightPx;
    /**
     * Multiplier of 0, 0.5, 1 or 1.5 taken from the dock width margin setting; it scales the
     * tablet hotseat side padding.
     */
    float hotseatWidthMarginScale;
    int folderIconSizePx;
    /**
     * Holds the negated edge margin. folderIconSizePx subtracts it twice, so a folder icon is the
     * icon size plus one edge margin on each side.
     */
    int folderBackgroundOffset;
    /**
     * Index of the middle column; for example, 5 columns give 2.
     */
    int hotseatAllAppsRank;
    /**
     * Read from a resource flag. Together with landscape it turns the dock into a vertical bar on
     * the side.
     */
    boolean transposeLayoutWithOrientation;
    /**
     * Widget padding reported by the platform, or all zeros when that call doesn't exist. Its left
     * and right parts are subtracted from the phone side margins.
     */
    Rect defaultWidgetPadding;
    int allAppsNumRows;
    int allAppsNumCols;
    int allAppsPortraitGridNumRows;
    int allAppsPortraitGridNumCols;
    int allAppsLandscapeGridNumRows;
    int allAppsLandscapeGridNumCols;
    float desktopTextSize;
    public float drawerTextSize;
    float folderTextSize;
    float drawerTextSmall;
    float drawerTextDefautl;
    public Typeface typeface;
    public int typefaceStyle;
    int searchBarSpaceMaxWidthPx;
	/**
	 * Extra top padding, equal to the status bar height minus one edge margin, used only when the
	 * hide-notification-bar and transparent-status-bar settings are both on; 0 otherwise.
	 */
	int showTransparentStatusBarH;
    /**
     * Amount taken off the top paddings. layout resets it on each pass, and
     * secondSetWorkspacePadding may raise it to the full status bar height.
     */
    int statusBarHeightDifference;
    /**
     * Registered layout listeners; the add and remove methods keep each instance in the list at
     * most once.
     */
    private ArrayList mListeners;

    /**
     * Marker type for objects registered through addLauncherLayoutChangedListener; it declares no
     * methods.
     */
    public interface LauncherLayoutChangeListener {
    }
    
    /**
     * Integer division drops the remainder, so 1080 px over 5 columns gives 216. A count of 0
     * returns the whole width instead of dividing by zero.
     */
    public static int calculateCellWidth(int width, int countX) {
        return countX != 0 ? width / countX : width;
    }

    /**
     * Starts from the platform's config_showNavigationBar boolean, and stays false when the
     * resource id lookup returns 0.
     */
    private static boolean hasNavBar(Resources res) {
        boolean hasNav = false;
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
        	hasNav = res.getBoolean(resourceId);
        }
        // The qemu.hw.mainkeys system property overrides the resource value
        try {
            // android.os.SystemProperties isn't part of the public SDK, so it is reached through
            // reflection. Any failure here falls into the empty catch and keeps the resource
            // value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // "1" forces false and "0" forces true; any other property value leaves hasNav as read
            // from the resource.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception ignored) {
        }
        return hasNav;
    }

    /**
     * Returns the lowest density bucket at which a 48 dp icon is larger than requiredSize pixels,
     * or DENSITY_XXXHIGH when no bucket qualifies.
     */
    public static int getLauncherIconDensity(int requiredSize) {
    	// The TV bucket sits between medium and high, which keeps the array in ascending density
    	// order.
    	int[] densityBuckets = new int[]{DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH};

        int density = DisplayMetrics.DENSITY_XXXHIGH;

        // Walks from the highest bucket down and overwrites density on each match, so the last
        // (lowest) match wins. For 100 px, 640 gives 192 px and 480 gives 144 px, both larger,
        // while 320 gives 96 px, so the result is 480. At 192 px or more nothing matches.
        for (int i = densityBuckets.length - 1; i >= 0; i--) {
            float expectedSize = 48 * densityBuckets[i] / (float) DisplayMetrics.DENSITY_DEFAULT;
            if (expectedSize > requiredSize) {
                density = densityBuckets[i];
            }
        }
        return density;
    }

    /**
     * Maps dock width margin settings 0, 1, 2 and 3 to 0, 0.5, 1 and 1.5; any other value gives 1.
     */
    private static float getHotseatWidthMarginScale(int dockWidthMargin) {
    	float resu = 1.0F;
    	switch (dockWidthMargin) {
			case 0:
				resu = 0.0F;
				break;
			case 1:
				resu = 0.5F;
				break;
			case 2:
				resu = 1.0F;
				break;
			case 3:
				resu = 1.5F;
				break;

		}
		return resu;
    }

    /**
     * Builds a reference profile for interpolation. Only the dp screen size, grid counts, icon and
     * text sizes and hotseat values are filled; no pixel fields are computed.
     */
    DeviceProfile(String n, float w, float h, float r, float c, float is, float its, float hs, float his) {
        this.mListeners = new ArrayList();
        // Even hotseat counts are rejected unless the all-apps drawer is disabled, so the hotseat
        // has a middle slot.
        if(!AppsCustomizePagedView.DISABLE_ALL_APPS && hs % 2.0F == 0.0F) {
            throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
        } else {
            this.name = n;
            this.minWidthDps = w;
            this.minHeightDps = h;
            this.numRows = r;
            this.numColumns = c;
            // The folder grid defaults to the desktop grid, truncated to whole cells.
            this.folderNumRows = (int)this.numRows;
            this.folderNumColumns = (int)this.numColumns;
            this.iconSize = is;
            this.iconTextSize = its;
            this.numHotseatIcons = hs;
            this.hotseatIconSize = his;
        }
    }

    /**
     * Builds the live profile. widthPx and heightPx are the full display size, awPx and ahPx the
     * available size, and allProfiles supplies the reference points for the text size. As side
     * effects it writes dock width margin defaults and the side-bar hotseat height into
     * SettingData.
     */
    DeviceProfile(Context context, ArrayList<DeviceProfile> allProfiles,
    		float minWidthDps, float minHeightDps, int widthPx, int heightPx, 
    		int awPx, int ahPx, Resources res) {
        this.mListeners = new ArrayList();
        DisplayMetrics dm = res.getDisplayMetrics();
        ArrayList<DeviceProfileQuery> points = new ArrayList();
        this.transposeLayoutWithOrientation = res.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        this.minWidthDps = minWidthDps;
        this.minHeightDps = minHeightDps;
        // The component name is this class inside the app package; it only serves as the key for
        // the platform's default widget padding.
        ComponentName cn = new ComponentName(context.getPackageName(), this.getClass().getName());
        try {
            this.defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, (Rect)null);
        } catch (NoSuchMethodError e) {
            this.defaultWidgetPadding = new Rect(0, 0, 0, 0);
        }
        this.edgeMarginPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        // Phone side margins start at two edge margins, and widget padding is later subtracted
        // from this.
        this.desiredWorkspaceLeftRightMarginPx = 2 * this.edgeMarginPx;
        this.pageIndicatorHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        this.hotseatPageIndicatorHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
        
        this.numRows = SettingData.getDesktopGridRow(context);
        this.numColumns = SettingData.getDesktopGridColumn(context);
        this.folderNumRows = SettingData.getMaxFolderGridRow(context);
        this.folderNumColumns = SettingData.getMaxFolderGridColumn(context);
        this.iconSize = (float)res.getInteger(R.integer.config_icon_size);
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            this.iconSize += 6.0F;
        }
        // Read here too: the phone-only scaling below runs before updateFromConfiguration.
        this.isTablet = res.getBoolean(R.bool.is_tablet);
        // Phones get two adjustments: a 5% larger icon above a 5.5 inch diagonal, and a 5 dp
        // smaller icon in landscape.
        if (!isTablet) {
        	// Screen diagonal in inches
        	double result = Math.sqrt(dm.heightPixels * dm.heightPixels + dm.widthPixels * dm.widthPixels);
        	// For example, a 1080 by 1920 screen at 420 xdpi has a diagonal of about 2203 px, or
        	// about 5.25 inches, so no scaling applies.
        	if ((float) (result / dm.xdpi) > 5.5) {
        		this.iconSize = (float)(this.iconSize * 1.05);
        	}
        	Configuration config = context.getResources().getConfiguration();
        	// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        	if (config.orientation == 2) {
        		this.iconSize -= 5;
        	}
        }
        this.iconSizePx = DynamicGrid.pxFromDp(this.iconSize, dm);
        this.fillResIconDpi = getLauncherIconDensity(this.iconSizePx);
        Iterator it = allProfiles.iterator();

        while(it.hasNext()) {
            DeviceProfile profile = (DeviceProfile)it.next();
            points.add(new DeviceProfileQuery(profile.minWidthDps, profile.minHeightDps, profile.iconTextSize));
        }
        // The value is interpolated from the reference profiles' text sizes at this screen's dp
        // size, then reduced by 1 sp.
        this.iconTextSize = this.invDistWeightedInterpolate(minWidthDps, minHeightDps, points) - 1.0F;
        this.iconTextSizePx = DynamicGrid.pxFromSp(this.iconTextSize, dm);

        this.numHotseatIcons = (float)SettingData.getDockIconNum(context);
        // A stored default of -1 means none was ever saved. The first run stores 0 (no side
        // margin) for 7 or more dock icons and 2 (scale 1.0) otherwise, writing both the default
        // and the current setting.
        if (SettingData.getDockWidthMarginDefault(context) == -1) {
            if (this.numHotseatIcons >= 7.0F) {
                SettingData.setDockWidthMarginDefault(context, String.valueOf(0));
                SettingData.setDockWidthMargin(context, String.valueOf(0));
            } else {
                SettingData.setDockWidthMarginDefault(context, String.valueOf(2));
                SettingData.setDockWidthMargin(context, String.valueOf(2));
            }
        }

        // Dock icon size is the resource size times the user's dock size factor. It gets the same
        // board-specific 6 dp increase and 5% large-screen bump as desktop icons, but no landscape
        // reduction.
        this.hotseatIconSize = (float)res.getInteger(R.integer.config_dock_size) * SettingData.getDockIconSize(context);
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            this.hotseatIconSize += 6.0F;
        }
        if (!isTablet) {
        	double result = Math.sqrt(dm.heightPixels * dm.heightPixels + dm.widthPixels * dm.widthPixels);
        	if ((float) (result / dm.xdpi) > 5.5) {
        		this.hotseatIconSize = (float)(this.hotseatIconSize * 1.05);
        	}
        }
        this.hotseatIconSizePx = DynamicGrid.pxFromDp(this.hotseatIconSize, dm);

        this.hotseatAllAppsRank = (int)(numColumns / 2.0f);
        // This call must come before the lines below, because it sets isLandscape, isTablet and
        // availableHeightPx, which the cell and fit checks read.
        this.updateFromConfiguration(res, widthPx, heightPx, awPx, ahPx, context, false);
        this.searchBarSpaceMaxWidthPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        this.searchBarHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // The search bar space never exceeds the screen width.
        this.searchBarSpaceWidthPx = Math.min(this.searchBarSpaceMaxWidthPx, widthPx);
        this.searchBarSpaceHeightPx = this.searchBarHeightPx + 2 * this.edgeMarginPx;
        Paint p = new Paint();
        p.setTextSize((float)this.iconTextSizePx);
        FontMetrics fm = p.getFontMetrics();
        this.cellWidthPx = this.iconSizePx;
        // A cell is the icon plus the full text line height from font top to bottom, rounded up.
        this.cellHeightPx = this.iconSizePx + (int)Math.ceil((double)(fm.bottom - fm.top));
        // Throughout this class, orientation code 0 means landscape and 1 means portrait.
        Rect padding = this.getWorkspacePadding((isLandscape ? 0 : 1));
        int maxHeight = (int)((float)this.cellHeightPx * this.numRows) + padding.top + padding.bottom;
        // Shrink the icons when the grid does not fit the available height
        if(maxHeight > this.availableHeightPx) {
            // The overflow is spread over the rows and rounded up. For example, a 1400 px grid in
            // 1300 px of height with 5 rows cuts each icon by 20 px, and the dp size and cell
            // sizes are then recomputed from the smaller icon.
            int kx = (int)Math.ceil((double)((float)(maxHeight - this.availableHeightPx) / this.numRows));
            this.iconSizePx -= kx;
            this.iconSize = DynamicGrid.dpiFromPx(this.iconSizePx, dm);
            this.cellWidthPx = this.iconSizePx;
            this.cellHeightPx = this.iconSizePx + (int)Math.ceil((double)(fm.bottom - fm.top));
        }

        float dockHeight = 1.0F;
        // Dock height settings 1 to 3 multiply the dock's margin; any other value keeps 1.
        switch(SettingData.getDockHeight(context)) {
            case 1:
                dockHeight = 1.0F;
                break;
            case 2:
                dockHeight = 2.0F;
                break;
            case 3:
                dockHeight = 3.0F;
        }

        if(SettingData.getShowDockAppLabel(context)) {
            // With labels, the bar holds the icon, the text and four edge margins per height step,
            // for example 144 + 36 + 2 × 64 = 308 px. Without labels it holds only two margins per
            // step, giving 144 + 2 × 32 = 208 px for the same values.
            this.hotseatBarHeightPx = (int)((float)this.hotseatIconSizePx + (float)this.iconTextSizePx + dockHeight * (float)(this.edgeMarginPx * 4));
            this.hotseatCellWidthPx = this.hotseatIconSizePx;
            this.hotseatCellHeightPx = this.hotseatIconSizePx + (int)Math.ceil((double)(fm.bottom - fm.top));
        } else {
            this.hotseatBarHeightPx = (int)((float)this.hotseatIconSizePx + dockHeight * (float)(this.edgeMarginPx * 2));
            this.hotseatCellWidthPx = this.hotseatIconSizePx;
            this.hotseatCellHeightPx = this.hotseatIconSizePx;
        }
        // Stores the total bottom area (dock, both indicators and two edge margins) in settings
        // for other components to read.
        SettingData.setSideBarHotseatHeight(context, this.hotseatBarHeightPx + this.pageIndicatorHeightPx + this.hotseatPageIndicatorHeightPx + 2 * this.edgeMarginPx);
        // A folder cell is a desktop cell plus three edge margins wide and one and a half edge
        // margins tall.
        this.folderCellWidthPx = this.cellWidthPx + this.edgeMarginPx * 3;
        this.folderCellHeightPx = this.cellHeightPx + (int)((float)this.edgeMarginPx * 1.5F);
        this.folderBackgroundOffset = -this.edgeMarginPx;
        this.folderIconSizePx = this.iconSizePx + -this.folderBackgroundOffset * 2;
        this.desktopTextSize = this.iconTextSize * SettingData.getDesktopTextSize(context);
        this.drawerTextSize = this.iconTextSize * SettingData.getDrawerTextSize(context);
        // drawerTextSmall is 90% of the drawer text size, and drawerTextDefautl keeps the
        // unreduced drawer size.
        this.drawerTextSmall = 0.9F * this.drawerTextSize;
        this.drawerTextDefautl = this.drawerTextSize;
        this.folderTextSize = this.iconTextSize * SettingData.getFolderTextSize(context);
        float folderZoom = SettingData.getFolderIconScale(context);
        // The folder icon scale only enlarges folder cells; values of 1 or less leave them
        // unchanged.
        if(folderZoom > 1.0F) {
            this.folderCellWidthPx = (int)((float)this.folderCellWidthPx * folderZoom);
            this.folderCellHeightPx = (int)((float)this.folderCellHeightPx * folderZoom);
        }
        // The icon font selection is applied first, then the typeface and style are read back from
        // preferences.
        UserFonts.setTypefaceFromSelectFromAllIconFontString(context);
        this.typeface = UserFonts.getTypefaceFromPref(context);
        this.typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);

        showTransparentStatusBarH = 0;
        if (SettingData.getDesktopHideNotificationBar(context) && SettingData.getDesktopTransparentStatusBarClone(context)) {
        	showTransparentStatusBarH = GestureActionUtil.getStatusBarHeight(context) - this.edgeMarginPx;
        }
    }
    
    /**
     * Maps margin setting 0 to 0 and 2 to 2, and anything else to 1. Callers square the result, so
     * margins become 0, 1 or 4 edge margins.
     */
    private static float switchMargin(int marginSetting) {
    	float resu = 1.0F;
    	switch (marginSetting) {
			case 0:
				resu = 0.0F;
				break;
			case 2:
				resu = 2.0F;
				break;

		}
		return resu;
    }
    /**
     * Replaces padding's values according to the user's margin, search-bar, dock and indicator
     * settings, and returns the same Rect. It also shifts lp's side margins in the vertical dock
     * layout. It writes pageIndicatorHeightPx, hotseatPageIndicatorHeightPx, hotseatBarHeightPx
     * and statusBarHeightDifference, which changes what later layout code reads.
     */
    private Rect secondSetWorkspacePadding(final int orientation, Rect padding, Launcher launcher, LayoutParams lp) {
    	int navBarHeight = 0;
    	boolean useVerticalDockLayout = false;
        if (orientation == 0 && transposeLayoutWithOrientation) {
        	useVerticalDockLayout = true;
        }
        
    	final boolean desktopShowSearch = SettingData.getDesktopShowSearchBar(launcher);
    	float marginScaleH = switchMargin(SettingData.getDesktopHorizontalMargin(launcher));
        float marginScaleV = switchMargin(SettingData.getDesktopVerticalMargin(launcher));
        // Added to the vertical scale for the bottom padding on phones
        float bottomMarginOffset = -1.0F;
        // Hidden indicators take no space from here on, including in later calls.
        if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
        	pageIndicatorHeightPx = 0;
        	hotseatPageIndicatorHeightPx = 0;
		}
        // The vertical bar's shift of one third of the dock height must run before the height is
        // zeroed, since it reads the old height.
        if (!SettingData.getDockEnableDock(launcher)) {
			if (useVerticalDockLayout) {
				lp.rightMargin -= hotseatBarHeightPx / 3;
				lp.leftMargin += hotseatBarHeightPx / 3;
			}
			hotseatBarHeightPx = 0;
			// With both the dock and the indicator gone, the phone bottom padding keeps one full
			// vertical margin instead of none.
			if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
				bottomMarginOffset = 0.0F;
			}
		}
		// With the status bar hidden and no search bar, the full status bar height from
		// GestureActionUtil is taken off the top padding, replacing the value set by layout.
		if (Build.VERSION.SDK_INT >= 16 && SettingData.getDesktopHideNotificationBar(launcher) && !SettingData.getDesktopShowSearchBar(launcher)) {
            statusBarHeightDifference = GestureActionUtil.getStatusBarHeight(launcher);
        }
        // In the side-dock layout the search bar sits on the left and the dock on the right, so
        // they become left and right padding.
        if (useVerticalDockLayout) {
        	int res = 0;
        	try {
				res = launcher.getResources().getDimensionPixelSize(
								R.dimen.navigation_bar_height);
				// The navigation bar height is added to the right padding only on phones at API 16
				// or later.
				if (!isTablet && !isLargeTablet && Build.VERSION.SDK_INT >= 16) {
					navBarHeight = res;
				}
			} catch (Exception e) {
				navBarHeight = res;
			}

        	if (desktopShowSearch) {
        		padding.set(
        				// Allow room for search bar
        				searchBarSpaceHeightPx + (int) (edgeMarginPx *((marginScaleH*marginScaleH) - 1f)),

        				(int) (edgeMarginPx *(marginScaleV*marginScaleV) - statusBarHeightDifference + showTransparentStatusBarH),

        				// Allow room for dock
        				navBarHeight + (int) (edgeMarginPx *(marginScaleH*marginScaleH) + hotseatBarHeightPx),

        				(int) (edgeMarginPx *(marginScaleV*marginScaleV)) + pageIndicatorHeightPx);
        	} else {

        		// No search bar: shift the workspace towards the search bar side
        		lp.rightMargin += searchBarSpaceHeightPx/3;
        		lp.leftMargin -= searchBarSpaceHeightPx/3;

        		padding.set(
        				(int) (edgeMarginPx *(marginScaleH*marginScaleH)),

        				(int) (edgeMarginPx *(marginScaleV*marginScaleV) - statusBarHeightDifference + showTransparentStatusBarH),

        				navBarHeight + (int) (edgeMarginPx *(marginScaleH*marginScaleH) + hotseatBarHeightPx),

        				(int) (edgeMarginPx *(marginScaleV*marginScaleV)) + pageIndicatorHeightPx);

        	}

        } else {
            if (isTablet) {
                int availableWidth;
                if (orientation == 0) {
                    availableWidth = Math.max(this.widthPx, this.heightPx);
                } else {
                    availableWidth = Math.min(this.widthPx, this.heightPx);
                }

                // On a tablet with the search bar, the top padding is the search bar space plus
                // the squared vertical scale minus one, times the edge margin.
                if (desktopShowSearch) {
                	padding.set(
                			(int) (edgeMarginPx *(marginScaleH*marginScaleH)),
                			searchBarSpaceHeightPx
                					+ (int) (edgeMarginPx *((marginScaleV*marginScaleV) - 1f))
									- statusBarHeightDifference
                					+ showTransparentStatusBarH,
                			(int) (edgeMarginPx *(marginScaleH*marginScaleH)),
                			(this.hotseatBarHeightPx + this.pageIndicatorHeightPx
                					+ this.hotseatPageIndicatorHeightPx));
				} else {
					padding.set(
							(int) (edgeMarginPx *(marginScaleH*marginScaleH)),
							(int) (edgeMarginPx *(marginScaleV*marginScaleV))
									- statusBarHeightDifference
									+ showTransparentStatusBarH,
							(int) (edgeMarginPx *(marginScaleH*marginScaleH)),
							(this.hotseatBarHeightPx + this.pageIndicatorHeightPx
									+ this.hotseatPageIndicatorHeightPx));
              }
            } else {
            	// Phone margins are measured from the desired side margin minus the widget's left
            	// padding, for example 2 × 16 - 8 = 24 px.
            	int edgeMargin2 = this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.left;
            	if (desktopShowSearch) {

            		// Continuing that example, horizontal setting 2 gives sides of 24 × 4 = 96 px.
            		// The bottom uses the unsquared vertical scale plus the offset: vertical
            		// setting 1 with offset -1 adds nothing beyond the dock and indicators, while
            		// setting 2 adds 24 px.
            		padding.set(
            				(int) (edgeMargin2 *(marginScaleH*marginScaleH)),
            				searchBarSpaceHeightPx
									+ (int) (edgeMargin2 *((marginScaleV*marginScaleV) - 1f))
									- statusBarHeightDifference
            						+ showTransparentStatusBarH,
            				(int) (edgeMargin2 *(marginScaleH*marginScaleH)),
            				(int) (edgeMargin2 * (bottomMarginOffset + marginScaleV))
            						+ (this.hotseatBarHeightPx + this.pageIndicatorHeightPx
            								+ this.hotseatPageIndicatorHeightPx));
            	} else {

            		padding.set(
            				(int) (edgeMargin2 *(marginScaleH*marginScaleH)),
            				(int) (edgeMargin2 *(marginScaleV*marginScaleV))
            						- statusBarHeightDifference
            						+ showTransparentStatusBarH,
            				(int) (edgeMargin2 *(marginScaleH*marginScaleH)),
            				(int) (edgeMargin2 * (bottomMarginOffset + marginScaleV))
            						+ (this.hotseatBarHeightPx + this.pageIndicatorHeightPx
            								+ this.hotseatPageIndicatorHeightPx));
            	}
            }
        }
		return padding;
    }

    /**
     * Builds the base padding before user settings, where orientation 0 means landscape. There are
     * three cases: vertical dock, tablet and phone.
     */
    final Rect getWorkspacePadding(int orientation) {
        Rect padding = new Rect();
        if(orientation == 0 && this.transposeLayoutWithOrientation) {
            // Search bar space goes on the left, the dock on the right, and one edge margin at top
            // and bottom.
            padding.set(this.searchBarSpaceHeightPx, this.edgeMarginPx, this.hotseatBarHeightPx, this.edgeMarginPx);
        } else if(this.isTablet) {
            // The width left after edge margins and columns is divided into 2 × (columns + 1)
            // parts. For example, 1600 px wide with 16 px edges and 6 columns of 150 px gives 668
            // / 14 = 47 px, added to each side's edge margin.
            int xPadding = (int)(((float)((orientation == 0?Math.max(this.widthPx, this.heightPx):Math.min(this.widthPx, this.heightPx)) - 2 * this.edgeMarginPx) - this.numColumns * this.cellWidthPx) / (2.0F * (this.numColumns + 1.0F)));
            padding.set(xPadding + this.edgeMarginPx, this.searchBarSpaceHeightPx, xPadding + this.edgeMarginPx, this.hotseatBarHeightPx + this.pageIndicatorHeightPx + this.hotseatPageIndicatorHeightPx);
        } else {
            // Phones subtract widget padding from the desired margin on each side; the top is the
            // search bar space, and the bottom is the dock plus both indicators.
            padding.set(this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.left, this.searchBarSpaceHeightPx, this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.right, this.hotseatBarHeightPx + this.pageIndicatorHeightPx + this.hotseatPageIndicatorHeightPx);
        }

        return padding;
    }

    /**
     * Applies the profile to the launcher's views in order: search bar, voice button, workspace,
     * hotseat, page indicators, then the overview panel. Workspace padding is computed before the
     * hotseat and indicators are sized, so those see any values secondSetWorkspacePadding has
     * zeroed.
     */
    public final void layout(Launcher launcher) {
        boolean useVerticalDockLayout = this.isVerticalBarLayout();
		// Reset on each pass. With the notification bar hidden on API 16 or later, two edge
		// margins are taken off the top.
		statusBarHeightDifference = 0;
        if (Build.VERSION.SDK_INT >= 16 && SettingData.getDesktopHideNotificationBar(launcher)) {
            statusBarHeightDifference = this.edgeMarginPx * 2;
        }
        View searchBarContainer = launcher.getSearchBar();

        LayoutParams searchBarContainerParams = (LayoutParams)searchBarContainer.getLayoutParams();

        if(useVerticalDockLayout) {
            // 51 is Gravity.TOP | Gravity.LEFT. The bar stands on the left edge at full height (-1
            // is MATCH_PARENT), using the search bar space height as its width.
            searchBarContainerParams.gravity = 51;
            searchBarContainerParams.width = this.searchBarSpaceHeightPx;
            searchBarContainerParams.height = -1;
            searchBarContainer.setPadding(0, this.edgeMarginPx * 2 - this.statusBarHeightDifference + this.showTransparentStatusBarH, 0, this.edgeMarginPx * 2);
        } else {
            // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL. The container takes the workspace
            // side padding, so the search bar lines up with the grid.
            searchBarContainerParams.gravity = 49;
            searchBarContainerParams.width = this.searchBarSpaceWidthPx;
            searchBarContainerParams.height = this.searchBarSpaceHeightPx + this.showTransparentStatusBarH;
            Rect qsbContainerSpaceMargins = this.getWorkspacePadding(this.isLandscape?0:1);
            searchBarContainer.setPadding(qsbContainerSpaceMargins.left, 
            		this.edgeMarginPx * 2 - this.statusBarHeightDifference + this.showTransparentStatusBarH, 		
            						qsbContainerSpaceMargins.right, this.statusBarHeightDifference);
            
        }
        
        searchBarContainer.setLayoutParams(searchBarContainerParams);
        View qsbSearchBar = launcher.getQsbBar();
        ViewGroup.LayoutParams qsbSearchBarParams = qsbSearchBar.getLayoutParams();
        qsbSearchBarParams.width = LayoutParams.MATCH_PARENT;
        qsbSearchBarParams.height = LayoutParams.MATCH_PARENT;
        qsbSearchBar.setLayoutParams(qsbSearchBarParams);
        View voiceButtonProxy = launcher.findViewById(R.id.voice_button_proxy);
        if (voiceButtonProxy != null && !useVerticalDockLayout) {
            FrameLayout.LayoutParams vbpParams = (FrameLayout.LayoutParams) voiceButtonProxy.getLayoutParams();
            vbpParams.gravity = Gravity.END | Gravity.TOP;
            // The width is half the free space beside the search bar plus two icon widths,
            // anchored at the top end.
            vbpParams.width = ((this.widthPx - this.searchBarSpaceWidthPx) / 2 + (this.iconSizePx * 2));
            vbpParams.height = this.searchBarSpaceHeightPx;
        }
        View workspace = launcher.findViewById(R.id.workspace);
        LayoutParams lp = (LayoutParams)workspace.getLayoutParams();
        // 17 is Gravity.CENTER.
        lp.gravity = 17;
        Rect q = this.getWorkspacePadding(this.isLandscape ? 0 : 1);
        q = this.secondSetWorkspacePadding(this.isLandscape ? 0 : 1,q,launcher,lp);
        workspace.setPadding(q.left, q.top, q.right, q.bottom);
        workspace.setLayoutParams(lp);
        // Disabling the dock hides it, but its layout params are still set below.
        ViewGroup hotseat = (Hotseat)launcher.findViewById(R.id.hotseat);
        if (!SettingData.getDockEnableDock(launcher)) {
			hotseat.setVisibility(View.GONE);
		}
        LayoutParams lph = (LayoutParams)hotseat.getLayoutParams();
        hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(launcher));
        if(useVerticalDockLayout) {
            // In the side layout the hotseat's width is the bar height, running full height on the
            // right edge (gravity 5 is Gravity.RIGHT).
            lph.width = this.hotseatBarHeightPx;
            lph.height = -1;
            lph.gravity = 5;
        } else if(this.isTablet) {
            // Uses the same per-gap padding as the tablet workspace padding, computed here from
            // widthPx.
            int availableWidth = (int)(((float)(this.widthPx - 2 * this.edgeMarginPx) - this.numColumns * this.cellWidthPx) / (2.0F * (this.numColumns + 1.0F)));
            // The workspace row's spare width (columns plus gaps) after the hotseat cells is
            // shared among the gaps between hotseat icons, and never goes negative. Both side
            // paddings are then scaled by hotseatWidthMarginScale, so margin setting 0 removes
            // them.
            int cellXPadding = (int)(Math.max(0.0F, ((int)(this.numColumns * this.cellWidthPx + (this.numColumns - 1.0F) * availableWidth) - this.numHotseatIcons * (float)this.hotseatCellWidthPx) / (this.numHotseatIcons - 1.0F)));
            // 80 is Gravity.BOTTOM.
            lph.gravity = 80;
            lph.width = LayoutParams.MATCH_PARENT;
            lph.height = this.hotseatBarHeightPx;
            hotseat.setPadding((int) ((this.edgeMarginPx * 2 + availableWidth + cellXPadding)*hotseatWidthMarginScale), 
				0, 
				(int) ((availableWidth + this.edgeMarginPx * 2 + cellXPadding)*hotseatWidthMarginScale), 
				this.edgeMarginPx * 2);
        } else {
            lph.gravity = 80;
            lph.width = LayoutParams.MATCH_PARENT;
            lph.height = this.hotseatBarHeightPx;
        }
        hotseat.setLayoutParams(lph);
        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        if(pageIndicator != null) {
            LayoutParams lpPI = (LayoutParams)pageIndicator.getLayoutParams();
			if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
				// A hidden indicator is shrunk to zero size rather than removed from the layout.
				lpPI.width = 0;
				lpPI.height = 0;
			} else {
				lpPI.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				lpPI.width = LayoutParams.WRAP_CONTENT;
				lpPI.height = LayoutParams.WRAP_CONTENT;
				if (!useVerticalDockLayout) {
					// Place the page indicator above the dock
					Launcher.isGalaxySTheme();
					lpPI.bottomMargin = this.hotseatBarHeightPx;
				}
			}
            pageIndicator.setLayoutParams(lpPI);
        }
        View hotseatPageIndicator = launcher.findViewById(R.id.hotseat_page_indicator);
        if(hotseatPageIndicator != null) {
            if (!SettingData.getDockEnableDock(launcher)) {
				hotseatPageIndicator.setVisibility(View.GONE);
			}
            if(useVerticalDockLayout) {
                hotseatPageIndicator.setVisibility(View.GONE);
            } else {
                LayoutParams lpHPI = (LayoutParams)hotseatPageIndicator.getLayoutParams();
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
                lpHPI.gravity = 81;
                lpHPI.width = LayoutParams.MATCH_PARENT;
                lpHPI.height = LayoutParams.WRAP_CONTENT;
                lpHPI.bottomMargin = 3;
                hotseatPageIndicator.setLayoutParams(lpHPI);
            }
        }
        View overviewPanel = launcher.findViewById(R.id.overview_panel);
        Resources res = launcher.getResources();

        // The status bar height comes from the platform dimen, and is 0 when the id isn't found.
        int resusu = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resusu > 0) {
			statusBarHeight = res.getDimensionPixelSize(resusu);
		}
        // This is the height left for pages in overview mode: the screen minus the dock, the
        // status bar, the navigation bar when one is shown, the search bar when enabled, and the
        // page indicator.
        int availableHeight = this.heightPx - this.hotseatBarHeightPx - statusBarHeight;
        resusu = launcher.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int deval = 0;
        if (resusu > 0 && hasNavBar(launcher.getResources())) {
			deval = res.getDimensionPixelSize(resusu);
		}
        availableHeight -= deval;

		availableHeight -=
				(SettingData.getDesktopShowSearchBar(launcher) ?
						searchBarSpaceHeightPx : 0);

		availableHeight -= pageIndicatorHeightPx;
        // Example: a 1920 px screen with a 200 px dock, 63 px status bar, 126 px nav bar, 120 px
        // search bar and 24 px indicator leaves 1387 px. At a 70% shrink, scaleUpHeight is 970 and
        // scaledUpDiff is 417.
        float overviewModeShrinkFactor = ((float)res.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage)) / 100.0F;
        int scaleUpHeight = (int)((float)availableHeight * overviewModeShrinkFactor);
        int scaledUpDiff = availableHeight - scaleUpHeight;
        // With a 48 px page offset, heightDiff is 63 + 48 - (1920 - 970) / 2 = -364, which makes
        // scrollY -182.
        int heightDiff = statusBarHeight + (res.getDimensionPixelSize(R.dimen.overview_mode_page_offset) - (this.heightPx - scaleUpHeight) / 2);

        // Without a dock, the difference grows by half, rounded in integer steps.
        if (!SettingData.getDockEnableDock(launcher))
			heightDiff += heightDiff/2;

        int scrollY = heightDiff / 2;
        // Continuing the example with a 144 px icon, (208 + 200 - 144 + 182) / 2 gives 223 px of
        // top and bottom padding.
        int paddingTop = (scaledUpDiff / 2 + this.hotseatBarHeightPx - this.iconSizePx - scrollY) / 2;
        overviewPanel.setPadding(0, paddingTop, 0, paddingTop);
    }

    final boolean isPhone() {
        return !this.isTablet && !this.isLargeTablet;
    }

    /**
     * Refreshes orientation, device class and screen sizes, then derives drawer row and column
     * counts and folder sizes. When updateAllAppsDefaults is set, it also fills in the stored
     * drawer grid defaults if any of them is still 0.
     */
    final void updateFromConfiguration(Resources resources, int wPx, int hPx, int awPx, int ahPx, Context context, boolean updateAllAppsDefaults) {
        this.isLandscape = resources.getConfiguration().orientation == 2;
        this.isTablet = resources.getBoolean(R.bool.is_tablet);
        this.isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        this.widthPx = wPx;
        this.heightPx = hPx;
        this.availableWidthPx = awPx;
        this.availableHeightPx = ahPx;
        this.hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(context));
        Rect padding = this.getWorkspacePadding(this.isLandscape?0:1);
        int pageIndicatorHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_height);
        int pageIndicatorBarHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height) + resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);
        if(this.isLandscape) {
            // Landscape rows are the available height minus the tab bar, the indicator and four
            // edge margins, divided by an icon plus its label plus two edge margins.
            this.allAppsNumRows = (this.availableHeightPx - pageIndicatorBarHeight - pageIndicatorHeight - 4 * this.edgeMarginPx) / (this.iconSizePx + this.iconTextSizePx + 2 * this.edgeMarginPx);
        } else {
            // Portrait shows one row more than the desktop and also refreshes the search bar
            // sizes.
            this.allAppsNumRows = (int)this.numRows + 1;

            this.searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            this.searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
            this.searchBarSpaceWidthPx = Math.min(this.searchBarSpaceMaxWidthPx, this.widthPx); // Ensures our max
            this.searchBarSpaceHeightPx = this.searchBarHeightPx + 2 * this.edgeMarginPx;
        }

        // Columns are the available width minus the workspace side padding and two edge margins,
        // divided by an icon plus two edge margins; integer division drops partial columns.
        this.allAppsNumCols = (this.availableWidthPx - padding.left - padding.right - 2 * this.edgeMarginPx) / (this.iconSizePx + 2 * this.edgeMarginPx);

        this.folderIconSizePx = this.iconSizePx + -this.folderBackgroundOffset * 2;
        this.folderCellWidthPx = this.cellWidthPx + this.edgeMarginPx * 3;
        this.folderCellHeightPx = this.cellHeightPx + (int)((float)this.edgeMarginPx * 1.5F);

        // Phones in landscape use folder sizes at 90%.
        if (this.isLandscape && !this.isTablet) {
            this.folderIconSizePx = (int)((float)this.folderIconSizePx * 0.9F);
            this.folderCellWidthPx = (int)((float)this.folderCellWidthPx * 0.9F);
            this.folderCellHeightPx = (int)((float)this.folderCellHeightPx * 0.9F);
        }

        if (updateAllAppsDefaults) {
            // px is a flag that is 1 when any of the four stored defaults is 0.
            int px = (SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size") == 0
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0
					|| SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0) ? 1 : 0;
            if (px != 0) {
                if (this.isPhone()) {
                    this.allAppsPortraitGridNumRows = 5;
                    this.allAppsPortraitGridNumCols = 4;
                    // Six-inch phones get one extra portrait row.
                    if (Utilities.isSixInChPhone(context)) {
						this.allAppsPortraitGridNumRows++;
					}
                    // The landscape phone grid divides the available width for rows and the
                    // available height for columns, the reverse of the portrait formulas.
                    this.allAppsLandscapeGridNumRows = (this.availableWidthPx 
					    - pageIndicatorBarHeight 
					        - pageIndicatorHeight 
							    - 4 * this.edgeMarginPx) 
									/ (this.iconSizePx + this.iconTextSizePx + 2 * this.edgeMarginPx);
                    this.allAppsLandscapeGridNumCols = (this.availableHeightPx 
					    - padding.top 
						    - padding.bottom 
							    - 2 * this.edgeMarginPx) 
									/ (this.iconSizePx + 2 * this.edgeMarginPx);
                } else if (this.isLargeTablet) {
                    this.allAppsPortraitGridNumRows = 6;
                    this.allAppsPortraitGridNumCols = 5;
                    this.allAppsLandscapeGridNumRows = 5;
                    this.allAppsLandscapeGridNumCols = 6;
                } else {
                    // For other tablets, 5 rows and 6 columns give a 5 by 5 portrait grid and a 4
                    // by 6 landscape grid.
                    this.allAppsPortraitGridNumRows = (int)this.numRows;
                    this.allAppsPortraitGridNumCols = (int)this.numColumns - 1;
                    this.allAppsLandscapeGridNumRows = this.allAppsPortraitGridNumCols;
                    this.allAppsLandscapeGridNumCols = this.allAppsPortraitGridNumRows;
                    --this.allAppsLandscapeGridNumRows;
                    ++this.allAppsLandscapeGridNumCols;
                }

                if (this.allAppsPortraitGridNumRows != 0) {
                    // Portrait rows are raised to at least 5, and counts of 0 are never stored.
                    this.allAppsPortraitGridNumRows = this.allAppsPortraitGridNumRows < 5 ? 5 : this.allAppsPortraitGridNumRows;
                    SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size", this.allAppsPortraitGridNumRows);
                }

                if (this.allAppsPortraitGridNumCols != 0) {
                    SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size", this.allAppsPortraitGridNumCols);
                }

                if (this.allAppsLandscapeGridNumRows != 0) {
                    SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size", this.allAppsLandscapeGridNumRows);
                }

                if (this.allAppsLandscapeGridNumCols != 0) {
                    SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", this.allAppsLandscapeGridNumCols);
                }
            }
        }
    }

    /**
     * Euclidean distance between two points.
     */
    static float dist(PointF p0, PointF p1) {
        return (float)Math.sqrt((double)((p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y)));
    }

    /**
     * Uses an inverse fifth-power weight, so the nearest point dominates; an exact match gives
     * infinity.
     */
    private static float weight(PointF a, PointF g) {
        float d = dist(a, g);
        return d == 0.0F?Float.POSITIVE_INFINITY:(float)(1.0D / Math.pow((double)d, 5.0D));
    }

    /**
     * Inverse distance weighting over at most the three nearest reference points in (width,
     * height) dp space. For example, two points 1 and 2 dp away with values 13 and 14 have weights
     * 1 and 1/32, giving about 13.03. An empty list returns 0.
     */
    private float invDistWeightedInterpolate(final float width, final float height, ArrayList<DeviceProfileQuery> points) {
        float sum = 0.0F;
        float weights = 0.0F;
        final PointF xy = new PointF(width, height);
        // Sorts the caller's list in place by distance to the query point.
        Collections.sort(points, new Comparator<DeviceProfileQuery>() {
            public final int compare(DeviceProfileQuery a, DeviceProfileQuery b) {
                return (int)(DeviceProfile.dist(xy, a.dimens) - DeviceProfile.dist(xy, b.dimens));
            }
        });
        int i = 0;

        // Only the three nearest profiles are weighted
        int p;
        for(p = 0; (float)i < 3.0F && i < points.size(); ++i) {
            DeviceProfileQuery point = (DeviceProfileQuery)points.get(i);
            float w = weight(xy, point.dimens);
            // An exact match returns its value directly, so infinity never enters the division.
            if(w == Float.POSITIVE_INFINITY) {
                return point.value;
            }

            weights += w;
        }

        // The second pass divides each weight by the total from the first pass, so the weights sum
        // to 1.
        for(p = 0; (float)p < 3.0F && p < points.size(); ++p) {
            DeviceProfileQuery point = (DeviceProfileQuery)points.get(p);
            float w1 = weight(xy, point.dimens);
            sum += point.value * w1 / weights;
        }

        return sum;
    }

    /**
     * Adds the listener only if it is not already present.
     */
    public final void addLauncherLayoutChangedListener(LauncherLayoutChangeListener callbacks) {
        if(!this.mListeners.contains(callbacks)) {
            this.mListeners.add(callbacks);
        }

    }

    public final void removeLauncherLayoutChangedListener(LauncherLayoutChangeListener callbacks) {
        if(this.mListeners.contains(callbacks)) {
            this.mListeners.remove(callbacks);
        }

    }

    /**
     * True only in landscape with the transpose resource flag set.
     */
    public final boolean isVerticalBarLayout() {
        return this.isLandscape && this.transposeLayoutWithOrientation;
    }

	/**
	 * Reapplies workspace gravity and padding without touching the search bar or hotseat.
	 * Surface.ROTATION_0 is 0 and ROTATION_90 is 1, matching the landscape and portrait codes used
	 * by getWorkspacePadding.
	 */
	public final void resetWorkspaceLayout(Launcher launcher, Workspace workspace) {
		LayoutParams workspaceParams =
				(LayoutParams) workspace.getLayoutParams();
		workspaceParams.gravity = Gravity.CENTER;
		Rect workspacePadding =
				getWorkspacePadding(isLandscape ?
						Surface.ROTATION_0 : Surface.ROTATION_90);
		int orientation =
				(isLandscape ?
						Surface.ROTATION_0 : Surface.ROTATION_90);
		// This call again updates shared fields and shifts the params' side margins in the
		// vertical dock layout.
		workspacePadding =
				secondSetWorkspacePadding(orientation, workspacePadding, launcher, workspaceParams);
		workspace.setPadding(workspacePadding.left, workspacePadding.top, workspacePadding.right, 
				workspacePadding.bottom);
	}
}
