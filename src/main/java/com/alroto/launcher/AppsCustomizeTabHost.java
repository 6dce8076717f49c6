/*
 * Hosts the app drawer as a FrameLayout: a header bar (search, voice and a drop-down menu), the
 * paged app content, an A-Z ruler, a background view and an optional gift box. onFinishInflate
 * finds the children, reads drawer settings and wires listeners. The Launcher then drives the view
 * through the transition callbacks in prepare, start, end order, which set mInTransition, show or
 * hide the sibling views drawn beneath it and apply a deferred reset. Menu picks go through
 * onDropDownItemClick to dialogs, activities or quick edit mode, which swaps the header for a
 * dismiss button until hideDismissView swaps it back. Many methods cast the context to Launcher,
 * so the view only works inside that activity.
 */
package com.alroto.launcher;

import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.example.search.SearchActivity;
import com.alroto.launcher.allapps.AllAppsRecyclerView;
import com.alroto.launcher.dialog.MaterialDialog;
import com.alroto.launcher.locker.UnlockPatternActivity;
import com.alroto.launcher.setting.data.SettingData;
import com.alroto.launcher.setting.pref.DrawerSortingPrefActivity;
import com.alroto.launcher.setting.sub.MaterialListPreference;
import com.alroto.launcher.util.AppUtil;
import com.alroto.launcher.widget.RulerView;
import com.alroto.launcher.widget.SimpleDropDownAdapter;
import com.alroto.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.alroto.launcher.widget.SimpleSpinner;
import com.alroto.launcher.widget.SimpleSpinner.OnDropDownListener;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.advertising.ProFeatureManager;
import com.s8.lottery.LotteryActivity;
import com.s8.blurfilter.BlurFilter;
import com.s8.request.AnalyticsTracker;
import com.s8.ripple.layout.OnRippleCompleteListener;
import com.s8.ripple.layout.RippleView;

import java.util.ArrayList;

/**
 * Implements the transition callbacks the Launcher calls while opening or closing the drawer,
 * Insettable for system window insets, the click listener for the edit-mode dismiss button, and
 * the drop-down listener for the menu.
 */
public class AppsCustomizeTabHost extends FrameLayout implements 
        LauncherTransitionable, Insettable, View.OnClickListener, OnDropDownListener  {
    /**
     * Holds a copy of the last insets passed to setInsets.
     */
    public final Rect mInsets = new Rect();
    Context mContext;
    public LinearLayout mContent;
    private final LayoutInflater mLayoutInflater;
    SimpleSpinner mMenuButton;
    public ViewGroup mTabsContainer;
    AppsCustomizePagedView mAppsCustomizePane;
    /**
     * Run from onMeasure once the pane reports a content width. It hides the header bar through
     * alpha, not visibility, while the pane is in edit mode.
     */
    private Runnable mRelayoutAndMakeVisible;
    /**
     * Set to true in onLauncherTransitionPrepare and back to false in onLauncherTransitionEnd.
     * Touch handling and reset() both check it.
     */
    private boolean mInTransition;
    /**
     * Set by reset() when a transition is running. The next onLauncherTransitionPrepare then
     * resets the pane and clears the flag.
     */
    private boolean mResetAfterTransition;
    FrameLayout mAnimationBuffer;
    View mAppsCustomizeBg;
    ColorDrawable mAppsCustomizeBgDrawable;
    protected View mNavBar;
    public View mStatusBarBg;
    public RulerView mRulerView;
    /**
     * Read once in onFinishInflate. Together with mSortStyle it decides in refreshShowRulerView
     * whether the ruler appears.
     */
    protected boolean mIsEnableAZ;
    /**
     * Sort style read from settings when the view is inflated. The sort dialog preselects a button
     * from this value, so a sort changed later is not shown there until the view is inflated
     * again.
     */
    protected int mSortStyle;

    private boolean mIsHideMenu;
    private ViewGroup mGiftBoxContainer;
    private ImageView mGiftBox;
    View mDismissButtonView;
    private TextView mEditContent;
    private ImageView mEditBackIcon;

    /**
     * Set to true when quick edit mode shows the dismiss button, and to false again in
     * hideDismissView.
     */
    private boolean isShowDismissButton;

    /**
     * Direction of the transition in progress: true when the drawer is closing back to the
     * workspace.
     */
    private boolean mTransitioningToWorkspace;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The Runnable is built once here so that onMeasure does not allocate a new one on each
        // measure pass.
        mRelayoutAndMakeVisible =new Runnable() {

            @Override
            public void run() {
                // Casts the context to Launcher without a check, so this runs only when the view
                // lives in that activity.
                if(((Launcher)mContext).mAppsCustomizeContent != null && 
                        ((Launcher)mContext).mAppsCustomizeContent.mIsEditMode) {
                    mTabsContainer.setAlpha(0);
                } else {
                    mTabsContainer.setAlpha(1);                
                }
            }
        };
    }

    /**
     * Walks the list from its last index down. For each entry whose id is the quick-edit id it
     * stores the quick A-Z bar setting. It is called after checkItems, so it only acts if the
     * quick-edit entry is still in the list at that point.
     */
    private void setQuickAZBar(ArrayList<DropDownItem> aItemList) {
        int i = aItemList.size() -1;
        for ( ; i >= 0; --i) {
            if (aItemList.get(i).id == DRAWER_MENU_ITEM_QUICK_EDIT) {
                SettingData.setDrawerEnableQuickAZBar(mContext);
            }
        }
    }


    /**
     * Does nothing when the layout has no ruler view, so callers need not check for one.
     */
    private void setRulerViewVisibility(int aVisibility) {
        if(null != mRulerView) {
            mRulerView.setVisibility(aVisibility);
        }
    }

    /**
     * While the drawer is not VISIBLE, focus is blocked for all children, so keyboard or D-pad
     * focus cannot land on a hidden app icon.
     */
    @Override
    public int getDescendantFocusability() {
        return getVisibility() != View.VISIBLE ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
    }

    /**
     * Changes the visibility of the parent's children that come before this view in index order,
     * which is also drawing order unless a custom drawing order is set. The loop stops when it
     * reaches this view, so views drawn above it are left alone. Children that are GONE stay GONE.
     * For example, with children [workspace, hotseat, this, overlay], only the workspace and the
     * hotseat change.
     */
    private void setVisibilityOfSiblingsWithLowerZOrder(int visibility) {
        ViewGroup parent = (ViewGroup)getParent(); 
        if (parent != null) {
            ViewGroup overviewPanel = ((Launcher) getContext()).mOverviewPanel;
            int count = parent.getChildCount();
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");            	
            } else {
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    if (child == this) {
                        return; // We've reached all views that have lower z-order, so done
                    }
                    if (child.getVisibility() != View.GONE) {
                        child.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * Runs once the XML children exist. Every findViewById lookup and listener below depends on
     * that, and onMeasure and the transition callbacks dereference fields assigned here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        RippleView rippleView = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_search_container);
        if (null != rippleView) {
            // The dark selector is used for the "Light" style and for "Custom" when the stored
            // custom color equals -1. Every other style gets the light selector.
            String bkMode = SettingData.getDrawerBgColorStyle(mContext);
            rippleView.setBackgroundResource(("Light".equals(bkMode) || 
                    ("Custom".equals(bkMode) && 
                            SettingData.getDrawerCustomBgColor(getContext()) == -1)) ? 
                                    R.drawable.drawer_searchbar_dark_bg_selector 
                                    : R.drawable.drawer_searchbar_light_bg_selector);
            // The search action fires only after the ripple animation completes, not on the raw
            // tap.
            rippleView.setOnRippleCompleteListener(new OnRippleCompleteListener() {                
                @Override
                public void onComplete() {
                    if (mContext instanceof Launcher) {
                        Launcher launcher = (Launcher) mContext;
                        String searchBarStyle = SettingData.getDesktopSearchBarStyle(launcher.getApplicationContext());
                        // For these three search bar styles, the recent-apps list is refreshed
                        // first and then the in-app search activity opens, tagged with the
                        // "Drawer" extra. Any failure to start it or to track the event is
                        // swallowed.
                        if ("enhanced_search_style".equals(searchBarStyle) ||
                                "google_search_style".equals(searchBarStyle)||
                                "none_search_style".equals(searchBarStyle)) {
                            launcher.setRecentAppsToSearchPage();
                            try {
                                Intent intent = new Intent(launcher, SearchActivity.class);
                                intent.putExtra("Drawer","DrawerSearch");
                                launcher.startActivity(intent);
                                AnalyticsTracker.track(launcher, "drawer_click_search");
                            } catch (Exception e) {
                            }
                        } else if ("native_search_style".equals(searchBarStyle)) {
                            // In native style the system's global search activity is looked up. If
                            // there is none, or starting it fails, the failure is only logged and
                            // no search opens.
                            Intent intent;
                            ComponentName globalSearchActivity = ((SearchManager) launcher
                                    .getSystemService(Context.SEARCH_SERVICE))
                                    .getGlobalSearchActivity();
                            if (globalSearchActivity != null) {
                                intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(globalSearchActivity);
                                try {
                                    launcher.startActivity(intent);
                                    return;
                                } catch (ActivityNotFoundException ex) {
                                    Log.e("Launcher", "Global search activity not found: "
                                            + globalSearchActivity);
                                }
                            }
                        }
                    }
                }
            });
        }
        // Whether the header menu is hidden. showTabBar reads this value, and setmIsHideMenu can
        // change it later.
        mIsHideMenu = SettingData.getIsDrawerHideMenu(getContext());
        Resources resources = getResources();
        SimpleSpinner menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
        // Menu entries are added in this order: hide apps, sort mode, sort style, new folder,
        // drawer color, drawer settings, quick edit. Each entry carries one of the
        // DRAWER_MENU_ITEM ids that onDropDownItemClick switches on.
        ArrayList<DropDownItem> list = new ArrayList<DropDownItem>();
        String itemText = resources.getString(R.string.menu_hide_app);
        int iconRes = R.drawable.menu_hide_app;
        DropDownItem dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_HIDE_APP, itemText, iconRes);
        list.add(dropDownItem);
        itemText = resources.getString(R.string.menu_apps_sort);
        iconRes = R.drawable.menu_apps_sort_style;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_MODE, itemText, iconRes);
        list.add(dropDownItem);

        itemText = resources.getString(R.string.menu_apps_sort_style);
        iconRes = R.drawable.menu_apps_sort_style;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_SORT, itemText, iconRes);
        list.add(dropDownItem);

        itemText = resources.getString(R.string.menu_create_folder);
        iconRes = R.drawable.menu_create_folder;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_NEW_FOLDER, itemText, iconRes);
        list.add(dropDownItem);

        itemText = resources.getString(R.string.menu_drawer_color);
        iconRes = R.drawable.menu_drawer_color;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_DRAWER_COLOR, itemText, iconRes);
        list.add(dropDownItem);

        itemText = resources.getString(R.string.menu_drawersetting);
        iconRes = R.drawable.menu_drawersetting;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_SETTING, itemText, iconRes);
        list.add(dropDownItem);

        itemText = resources.getString(R.string.apps_menu_edit);
        iconRes = R.drawable.menu_draweredit;
        dropDownItem = new DropDownItem(DRAWER_MENU_ITEM_QUICK_EDIT, itemText, iconRes);

        list.add(dropDownItem);

        // checkItems receives the list before the adapter is built from the same list, so the
        // adapter sees the list as checkItems leaves it.
        menuButton.checkItems(list);
        SimpleDropDownAdapter adapter = new SimpleDropDownAdapter(mContext, list);
        menuButton.setSpinnerAdapter(adapter);
        menuButton.setOnDropDownListener(this);
        setQuickAZBar(list);
        mMenuButton = menuButton;
        ((RippleView)mMenuButton.getParent()).setOnRippleCompleteListener(new OnRippleCompleteListener() {
            @Override
            public void onComplete() {
                ProFeatureManager.getInstance().requestPremiumDialog("drawer_menu");
                mMenuButton.toggleDropDownList(mMenuButton);
            }
        });
        // In drawer night mode the menu icon is tinted by multiplying it with the dark menu color.
        if (Launcher.DRAWER_NIGHT_MODE) {
            menuButton.setColorFilter(getResources().getColor(R.color.drawer_menu_color_dark), PorterDuff.Mode.MULTIPLY);
        }
        // When the layout has a voice container, it is forced visible and starts voice input on
        // the Launcher once its ripple completes.
        RippleView rippleVoiceView = (RippleView) tabsContainer.findViewById(R.id.apps_drawer_voice_container);
        if (null != rippleVoiceView) {
            rippleVoiceView.setVisibility(View.VISIBLE);
            rippleVoiceView.setOnRippleCompleteListener(new OnRippleCompleteListener() {
                @Override
                public void onComplete() {
                    if (mContext instanceof Launcher) {
                        ((Launcher) mContext).startVoice();
                    }
                }
            });
        }
        // Assigned only here. onMeasure and the edit-mode animations dereference it, so they
        // depend on inflation having finished.
        mTabsContainer =(ViewGroup) tabsContainer;        
        // The dismiss button routes its clicks to this view's onClick, which leaves quick edit
        // mode.
        mDismissButtonView = (View)findViewById(R.id.dismiss_edit_button);
        mDismissButtonView.setOnClickListener(this);

        mEditBackIcon = (ImageView) findViewById(R.id.edit_back_icon);
        mEditContent = (TextView) findViewById(R.id.edit_content);
        mAppsCustomizePane = (AppsCustomizePagedView)
                findViewById(R.id.apps_customize_pane_content);
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);        
        mContent = (LinearLayout)findViewById(R.id.apps_customize_content);
        // The paged content is required. Most methods dereference it without a check, so inflation
        // fails at once if the layout lacks it.
        if (mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        // The background is looked up only if not already set. It must be found before
        // setBackgroundAlpha on the next line, which does nothing without it.
        if (mAppsCustomizeBg == null) {
            mAppsCustomizeBg = findViewById(R.id.apps_customize_bg);
        }
        // Must run after mAppsCustomizePane is assigned, because the blur branch of
        // setBackgroundAlpha calls into the pane.
        setBackgroundAlpha();
        mRulerView= (RulerView) findViewById(R.id.ruler_view);
        mIsEnableAZ = SettingData.getDrawerEnableQuickAZBar(getContext());
        // The ruler is used without a null check here, so the layout must contain it. Ruler
        // changes are delivered straight to the paged content.
        mRulerView.setOnRulerChangeListener(mAppsCustomizePane);
        setRulerViewLayout();
        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mSortStyle = SettingData.getAppsSort(getContext());
        // The gift box is optional. When it exists it gets the tab bar height, content width and
        // bottom gravity, and a bottom margin chosen from the device keys below.
        mGiftBoxContainer = (ViewGroup) findViewById(R.id.gift_box_container);
        if (null != mGiftBoxContainer) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mGiftBoxContainer.getLayoutParams();
            params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.apps_customize_tab_bar_height);
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = mContent.getResources().getDimensionPixelOffset(R.dimen.gift_box_left_margin);
            params.gravity = Gravity.BOTTOM;
            boolean hasMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
            // If the device reports a permanent menu key, a back key or a home key, the box sits
            // flush at the bottom. Otherwise it is lifted by the gift_box_top_margin dimension.
            boolean hasEnoughKeys = hasMenuKey || hasBackKey || hasHomeKey;
            if (hasEnoughKeys) {
                params.bottomMargin = 0;
            }else{
                params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.gift_box_top_margin);
            }
            mGiftBoxContainer.setLayoutParams(params);
            mGiftBox = (ImageView)mGiftBoxContainer.findViewById(R.id.iv_gift_box);            
            // Without a network connection a toast is shown instead of opening the lottery screen.
            mGiftBox.setOnClickListener(new OnClickListener() {                
                @Override
                public void onClick(View v) {
                    if (!Utilities.isNetworkConnected(mContext)) {
                        Toast.makeText(mContext, R.string.no_network_text, Toast.LENGTH_SHORT).show();
                    }else  {
                        LotteryActivity.launch(mContext);
                    }
                }
            });
        }
    }

    /**
     * Two fixed layouts are used. In circle mode the ruler gets 5dp right padding and margins of
     * 6dp top, 7dp right, and the page indicator height plus 9dp at the bottom. Otherwise it gets
     * padding of 7dp top, 5dp right and 8dp bottom, with every margin set to zero. The margins are
     * changed on the existing params object, and setLayoutParams is not called.
     */
    final void setRulerViewLayout() {
        if(null != mRulerView) {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            if (Launcher.isCircle) {
                mRulerView.setPadding(0, 0, DynamicGrid.pxFromDp(5, dm), 0);
                MarginLayoutParams rulerViewLayoutParams = (MarginLayoutParams) mRulerView.getLayoutParams();
                rulerViewLayoutParams.setMargins(0,
                        DynamicGrid.pxFromDp(6, dm),
                        DynamicGrid.pxFromDp(7, dm), 
                        res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_height) + DynamicGrid.pxFromDp(9, dm));
            }else {
                mRulerView.setPadding(0, DynamicGrid.pxFromDp(7, dm), DynamicGrid.pxFromDp(5, dm), DynamicGrid.pxFromDp(8, dm));
                MarginLayoutParams rulerViewLayoutParams = (MarginLayoutParams) mRulerView.getLayoutParams();
                rulerViewLayoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * True from onLauncherTransitionPrepare until onLauncherTransitionEnd.
     */
    final boolean isTransitioning() {
        return mInTransition;
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        // The pane is prepared before this view changes any visibility.
        mAppsCustomizePane.onLauncherTransitionPrepare(l, animated, toWorkspace);
        mInTransition = true;
        mTransitioningToWorkspace = toWorkspace;
        // When closing, the views beneath are made visible again so the workspace shows through
        // the animation. The nav bar background is hidden unless pull-up mode is on.
        if (toWorkspace) {
            setVisibilityOfSiblingsWithLowerZOrder(View.VISIBLE);

            if (mNavBar != null && !Launcher.ALL_APPS_PULL_UP) {
                mNavBar.setVisibility(View.INVISIBLE);
            }
        } else {
            // When opening, the content is shown and the pages around the current page are loaded
            // before the animation starts. The nav bar background appears for vertical scrolling
            // or pull-up mode.
            mContent.setVisibility(View.VISIBLE);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage(), true);
            if (mNavBar != null && (mAppsCustomizePane.mIsScrollVertical || Launcher.ALL_APPS_PULL_UP)) {
                mNavBar.setVisibility(View.VISIBLE);
            }
        }
        // Applies a reset that reset() put off because a transition was running.
        if (mResetAfterTransition) {
            mAppsCustomizePane.reset();
            mResetAfterTransition = false;
        }
    }

    @Override
    public final void onLauncherTransitionStart(Launcher l, boolean animated) {
        // A hardware layer is used only for animated transitions on accelerated windows, and never
        // in pull-up mode. Exceptions from buildLayer, for example when the view is not attached,
        // are ignored so the transition still goes ahead.
        if (animated && isHardwareAccelerated()) {
            if(!Launcher.ALL_APPS_PULL_UP){
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
            try {
                buildLayer();
            } catch (Exception e) {
            }

        }
        l.dismissWorkspaceCling(null);        
    }

    @Override
    public final void onLauncherTransitionStep(float t) {
        // Do nothing
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        // The pane is told first, then the flag is cleared, so anything the pane triggers still
        // sees the transition as running.
        mAppsCustomizePane.onLauncherTransitionEnd(l, animated, toWorkspace);
        mInTransition = false;
        // Drops the hardware layer after any animated transition, even one that skipped setting
        // it.
        if (animated) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        // Once fully open, the cling and the pages are loaded. The views drawn beneath are hidden,
        // since the drawer now covers them.
        if (!toWorkspace) {
            mAppsCustomizePane.showAllAppsCling();
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
            setVisibilityOfSiblingsWithLowerZOrder(View.INVISIBLE);    	
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drawer animates closed, every touch is taken here, so no child acts on a
        // gesture made during the animation.
        if (mInTransition && mTransitioningToWorkspace) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // During the closing animation, touches get the default FrameLayout handling.
        if (mInTransition && mTransitioningToWorkspace) {
            return super.onTouchEvent(ev);
        }
        // Otherwise any touch above the pane's bottom edge is consumed. For example, with the pane
        // bottom at 1600, a touch at y 900 is eaten, while one at y 1700 gets default handling.
        // getY is in this view's coordinates and getBottom is in the pane's parent's coordinates.
        if (ev.getY() < mAppsCustomizePane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Evaluated before measuring. A width of 0, MATCH_PARENT (-1) or WRAP_CONTENT (-2) all
        // count as true here.
        boolean wrapContent = mTabsContainer.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In that case the header alpha is refreshed once the pane has a content width, and the
        // view is measured a second time whether or not the runnable ran.
        if (wrapContent) {
            if (mAppsCustomizePane.getPageContentWidth() > 0) {
                mRelayoutAndMakeVisible.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Closes an open menu popup when the drawer stops being visible, so the popup does not
        // stay on screen over the workspace.
        if (visibility != View.VISIBLE && mMenuButton != null) {
            mMenuButton.closeDropDownList();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    // The ruler is only shown for alphabetical sorting with the quick A-Z bar enabled
    final void refreshShowRulerView() {
        // Besides the sort style and the A-Z setting, the ruler also waits until the app list has
        // finished binding. A missing pane counts as finished.
        boolean showRuler = mSortStyle == 0 && mIsEnableAZ
                && (mAppsCustomizePane == null || mAppsCustomizePane.finishAllAppsBind);
        if (mAppsCustomizePane != null && mRulerView != null) {
            // In the N-vertical orientation the ruler stays enabled and focusable but is drawn at
            // alpha 0. For example, with sort 0, A-Z on and binding done, it is VISIBLE yet
            // transparent.
            if (TextUtils.equals(SettingData.getDrawerOrientation(mContext),
                    mContext.getResources().getString(R.string.pref_drawer_slide_orientation_N_vertical))) {
                mRulerView.setFocusable(true);
                mRulerView.setEnabled(true);
                mRulerView.setAlpha(0.0f);
            } else {
                mRulerView.setFocusable(true);
                mRulerView.setEnabled(true);
                mRulerView.setAlpha(1.0f);
            }
        } else {
            mRulerView.setAlpha(1.0f);
        }
        // Visibility is set through the null-safe helper. GONE is used rather than INVISIBLE, so a
        // hidden ruler takes no space in the layout.
        if (showRuler) {
            setRulerViewVisibility(View.VISIBLE);
        } else {
            setRulerViewVisibility(View.GONE);
        }
    }

    public final void reset() {
        // Resetting the pane mid-transition would disturb the animation, so the reset is applied
        // at the next onLauncherTransitionPrepare.
        if (mInTransition) {
            // Defer to the next time tabs are visible
            mResetAfterTransition = true;
        } else {
            mAppsCustomizePane.reset();
        }
    }

    /**
     * Tells an outer container whether it should take the current gesture instead of the drawer
     * content. It only answers for app content while the drawer is visible or the workspace is not
     * in overview mode, and returns false in every other case.
     */
    public final boolean shouldContainerScroll(MotionEvent ev) {
        if (mAppsCustomizePane.getContentType() == AppsCustomizePagedView$ContentType.Applications &&
                (((Launcher)mContext).isAllAppsVisible() ||
                        !((Launcher)mContext).mWorkspace.isInOverviewMode())) {
            int x = (int)ev.getX();
            int y = (int)ev.getY();
            // The touch point, mapped into the current page's coordinates, is what the fast-scroll
            // bar check below tests against.
            int[] mTmpCoords = new int[] {x, y};
            View currentPage = mAppsCustomizePane.getPageAt(mAppsCustomizePane.getCurrentPage());
            if (currentPage == null) {
                // Falls back to the pane itself when no page exists at the current index.
                currentPage = mAppsCustomizePane;
            }
            Utilities.mapCoordInSelfToDescendent(currentPage, this, mTmpCoords);
            // Whether the touch lies over the current page, as judged by the drag layer. This is
            // the answer for page types or containers this method does not recognise.
            boolean overPage = ((Launcher) mContext).getDragLayer().isEventOverView(currentPage, ev);
            // A touch over the ruler skips every branch and ends in false, so the ruler keeps the
            // gesture. A touch over the header bar always goes to the container.
            if (mRulerView == null || !((Launcher) mContext).getDragLayer().isEventOverView(mRulerView, ev)) {
                if (mTabsContainer != null && ((Launcher) mContext).getDragLayer().isEventOverView(mTabsContainer, ev)) {
                    return true;
                } else {
                    if (currentPage instanceof AppsCustomizeCellLayoutVertical) {
                        GridView container = ((AppsCustomizeCellLayoutVertical) currentPage).getAppsCustomizeVerticalContainer();
                        if (null != container) {
                            // A list that can still scroll up keeps the gesture, so the user can
                            // scroll back to the top. At the top, the container takes it. For
                            // example, a grid scrolled down 300px returns false.
                            if (container.canScrollVertically(-1)){
                                return false;//scroll up
                            }else{
                                return true;
                            }
                        }else{
                            return overPage;
                        }
                    }else if(currentPage instanceof AppsCustomizeCellLayoutNVertical){
                        AllAppsRecyclerView container = ((AppsCustomizeCellLayoutNVertical) currentPage).getAppsCustomizeVerticalContainer();
                        if (null != container) {
                            BaseRecyclerViewFastScrollBar scrollBar = container.getmScrollbar();
                            if (null != scrollBar) {                                       
                                // With a fast-scroll bar, the list keeps the gesture when the
                                // touch is near the bar, or when the thumb is below its top and
                                // the list can still scroll up. Otherwise the container takes it.
                                if (scrollBar.isNearPoint(mTmpCoords[0], mTmpCoords[1]) ||
                                        (scrollBar.mThumbOffset.y > 0 && container.canScrollVertically(-1))
                                        ) {
                                    return false;
                                }else{
                                    return  true;
                                }
                            }else{
                                return  overPage;
                            }
                        }else{
                            return overPage;
                        }                            
                    }else if(currentPage instanceof AppsCustomizeCellLayoutVerticalCategory){
                        AbsListView container = ((AppsCustomizeCellLayoutVerticalCategory) currentPage).getCategoryListView();
                        if (null != container) {
                            if (container.canScrollVertically(-1)){
                                return false;//scroll up
                            }else{
                                return true;
                            }
                        }else{
                            return overPage;
                        }
                    }else if(currentPage instanceof AppsCustomizeCellLayoutList){
                        ListView container = ((AppsCustomizeCellLayoutList) currentPage).getAppsListView();
                        if (null != container) {
                            if (container.canScrollVertically(-1)){
                                return false;//scroll up
                            }else{
                                return true;
                            }
                        }else{
                            return overPage;
                        }
                    }else{
                        return overPage;
                    }

                }
            }
        }
        return false;
    }

    /**
     * The work is guarded by the drawable being null. The color branch creates it and so runs only
     * once, but the blur branch never assigns it, so each call redoes the blur.
     */
    final void setBackgroundAlpha() {
        if( mAppsCustomizeBg != null) {
            if( mAppsCustomizeBgDrawable == null) {
                if ("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(mContext))) {// blur wallpaper
                    Drawable aWallpaperDrawable = WallpaperManager.getInstance(mContext).getDrawable();
                    DisplayMetrics outMetrics = new DisplayMetrics ();
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    // Assumes the wallpaper drawable is a BitmapDrawable. The cast throws for any
                    // other drawable type.
                    Bitmap rawSrc = ((BitmapDrawable) aWallpaperDrawable).getBitmap();
                    if (rawSrc != null) {
                        // The crop starts at the top-left corner and is the smaller of the screen
                        // and the bitmap on each axis. For example, a 1080x2340 screen with a
                        // 2160x1920 wallpaper gives a 1080x1920 crop.
                        int width = outMetrics.widthPixels  + 0 <= rawSrc.getWidth() ? outMetrics.widthPixels  : rawSrc.getWidth() + 0;
                        int hight = outMetrics.heightPixels <= rawSrc.getHeight() ? outMetrics.heightPixels : rawSrc.getHeight();
                        if (!rawSrc.isRecycled()) {
                            Bitmap  mBlurSourceBmp= Bitmap.createBitmap(rawSrc,0 ,0,width,hight);  
                            BlurFilter.apply(mBlurSourceBmp, mAppsCustomizeBg);
                        }
                    }                    
                    // Page backgrounds are turned off so the blurred wallpaper shows through
                    // behind the icons.
                    mAppsCustomizePane.setPageBackgroundsVisible(false);
                }else{                                
                    final int color = SettingData.getDrawerBgColor(mContext);
                    mAppsCustomizeBgDrawable = new ColorDrawable(color);
                    mAppsCustomizeBg.setBackgroundDrawable(mAppsCustomizeBgDrawable);
                    // In circle mode the header bar gets its own drawable of the same color. The
                    // main drawable then starts fully transparent.
                    if(Launcher.isCircle && (mTabsContainer != null)) {
                        mTabsContainer.setBackgroundDrawable(new ColorDrawable(color));
                    }
                    if(Launcher.isCircle)  mAppsCustomizeBgDrawable.setAlpha(0);                    
                }
            }
        }
    }

    /**
     * Switching the content type only reapplies the background.
     */
    final void setContentTypeImmediate() {
        setBackgroundAlpha();
    }

    public final void onWindowVisible() {
        if (getVisibility() == VISIBLE) {
            // The content stays hidden while the hide-apps screen is showing, so the drawer does
            // not flash behind it when the window returns.
            if(HideAppsShowActivity.isHideAppsShow) {
                setContentVisibility(INVISIBLE);
            } else {
                setContentVisibility(VISIBLE);
            }
            // Pages around the current page are loaded twice, first with the extra true argument
            // and then without it.
            mAppsCustomizePane.loadAssociatedPages(
                    mAppsCustomizePane.getCurrentPage(), true);
            mAppsCustomizePane.loadAssociatedPages(mAppsCustomizePane.getCurrentPage());
        }
    }

    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
    }

    /**
     * Changes only the inner content, not this host, so the background and header keep their
     * visibility.
     */
    public final void setContentVisibility( int aVisibility ) {
        if( mContent != null) {
            mContent.setVisibility(aVisibility);
        }
    }

    public final View getGiftBoxView(){
        return mGiftBoxContainer != null ? mGiftBoxContainer : null;
    }
    /**
     * The insets become margins on the content layout. The same params object is reused below for
     * the background and for the vertical-orientation adjustment.
     */
    @Override
    public final void setInsets(Rect insets) {
        mInsets.set(insets);
        FrameLayout.LayoutParams giftContainerParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        giftContainerParams.topMargin = insets.top;
        giftContainerParams.bottomMargin = insets.bottom;
        giftContainerParams.leftMargin = insets.left;
        giftContainerParams.rightMargin = insets.right;
        mContent.setLayoutParams(giftContainerParams);
        // In circle mode without blur, the background is given the content's own params object, so
        // both views share its margins.
        if ( Launcher.isCircle && !SettingData.getDrawerBgColorStyle(mContext).equals("Blur wallpaper")) {
            mAppsCustomizeBg.setLayoutParams(giftContainerParams);
        }
        final String brand = android.os.Build.BRAND;
        boolean hasMenuKey = ViewConfiguration.get(mContext.getApplicationContext()).hasPermanentMenuKey();
        mNavBar = findViewById(R.id.nav_bar_bg);
        // True when the device profile uses a vertical bar layout. In that case no nav bar
        // background is sized here.
        boolean isSsportHideNavBar = false;
        {
            LauncherAppState mLauncherAppState = LauncherAppState.getInstance();
            if (null != mLauncherAppState) {
                isSsportHideNavBar = mLauncherAppState.getDynamicGrid().getDeviceProfile().isVerticalBarLayout();
            }
        }

        // Applies only without a permanent menu key, on brands other than the one excluded, and
        // without a vertical bar layout.
        if (!hasMenuKey && !"Meizu".equals(brand) && !isSsportHideNavBar){
            Boolean isV = SettingData.getIsVerticalOrientation(mContext);
            if(isV){
                // In vertical orientation the bottom inset is taken back out, so the content
                // reaches the screen bottom. For example, a bottom inset of 126 gives a margin of
                // 0, while the nav bar background below is made 126 tall.
                giftContainerParams.bottomMargin -= insets.bottom;
                mContent.setLayoutParams(giftContainerParams);
            }
            if(mNavBar != null){
                FrameLayout.LayoutParams NavigationBarLayoutParams = (FrameLayout.LayoutParams) mNavBar.getLayoutParams();
                NavigationBarLayoutParams.height = insets.bottom;
                mNavBar.setLayoutParams(NavigationBarLayoutParams);
                mNavBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ids that tag the drop-down entries built in onFinishInflate and are matched in
     * onDropDownItemClick. The values are all distinct.
     */
    public static final int DRAWER_MENU_ITEM_HIDE_APP = 303;	
    protected static final int DRAWER_MENU_ITEM_SETTING = 304;
    protected static final int DRAWER_MENU_ITEM_SORT = 305;
    protected static final int DRAWER_MENU_ITEM_DRAWER_COLOR = 306;
    protected static final int DRAWER_MENU_ITEM_QUICK_EDIT = 307;
    protected static final int DRAWER_MENU_ITEM_NEW_FOLDER = 302;    
    public static final int DRAWER_MENU_ITEM_MODE = 308;
    protected static final int DRAWER_MENU_ITEM_MARKET = 300;

    @Override
    public final void onDropDownItemClick(final DropDownItem item) {
        switch (item.id) {
        case DRAWER_MENU_ITEM_DRAWER_COLOR:
            // Builds a list preference in code and shows it as a dialog at once. currentValue
            // records the style from before the change and is compared later.
            final MaterialListPreference stylePref = new MaterialListPreference(mContext);
            stylePref.setKey("pref_drawer_bg_color_style");
            final String currentValue = SettingData.getDrawerBgColorStyle(mContext);
            stylePref.setValue(currentValue);
            stylePref.setEntryValues(R.array.drawer_bg_color_style_values);
            stylePref.setEntries(R.array.drawer_bg_color_style_values);
            stylePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new style is saved before anything else. Any choice other than Custom
                    // then ends the process at once, with that setting already stored.
                    SettingData.setDrawerBgColorStyle(mContext, (String)newValue);
                    if(TextUtils.equals(newValue.toString(), "Custom")) {
                        // For Custom, a color picker is created and configured through its own
                        // calls, with the stored custom color passed to it, and its change
                        // listener is set.
                        ColorPickerPreference colorPref = new ColorPickerPreference(mContext);
                        colorPref.setKey("pref_drawer_bg_color");
                        colorPref.b();
                        colorPref.a(true);
                        int mCurrentDrawerBgColor = SettingData.getDrawerCustomBgColor(mContext);
                        colorPref.a(mCurrentDrawerBgColor);
                        colorPref.a();
                        colorPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                            @Override
                            public boolean onPreferenceChange(Preference preference, Object newValue) {                                
                                // The process is ended only when the picked color differs from the
                                // current drawer color, or when the earlier style was not Custom.
                                // Picking the same custom color again keeps the app running.
                                if (SettingData.getDrawerBgColor(mContext) != (Integer)newValue ||
                                        !TextUtils.equals("Custom", currentValue)) {
                                    SettingData.setDrawerIconBgColor(mContext, (Integer)newValue);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                                return true;
                            }
                        });
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    return true;
                }
            });
            stylePref.showDialog(null);
            break;
        case DRAWER_MENU_ITEM_SORT:
            // Opens the sorting settings screen. The analytics call is wrapped so a tracking
            // failure is ignored.
            DrawerSortingPrefActivity.startDrawerSortingPreActivity(mContext);
            try {
                AnalyticsTracker.track(mContext, "DrawerMenu", "sort");
            } catch (Exception e) {
            }
            break;
        case DRAWER_MENU_ITEM_NEW_FOLDER:
            // Needs a Launcher context, plus either the folder feature unlocked or
            // showPremiumDialog returning false. The analytics event below is sent whether or not
            // a folder is started.
            if (mContext instanceof Launcher && (ProFeatureManager.isUnlocked(mContext, "pref_drawer_folders") ||
                    !AppUtil.showPremiumDialog(mContext, "pref_drawer_folders"))) {
                // In list orientation only a tip toast is shown. Otherwise the app chooser opens
                // with an empty preselection.
                if (TextUtils.equals(SettingData.getDrawerOrientation(mContext), 
                        mContext.getResources().getString(R.string.pref_drawer_orientation_list))) {
                    Toast.makeText(mContext, R.string.tip_drawer_list_newfolder_tips, Toast.LENGTH_SHORT).show();
                } else {
                    LauncherSetting.GAOnPrimeFeatureEnable("AppsCustomizeTabHost", "Add Folder", mContext);
                    ChoseAppsActivity.startActivityForComponentNameResult(
                            (Launcher) mContext,
                            new ArrayList<>(),
                            mContext.getString(R.string.select_drawer_folder_apps_title));
                }
            }
            try {
                AnalyticsTracker.track(mContext, "DrawerMenu", "newFolder");
            } catch (Exception e) {
            }
            break;
        case DRAWER_MENU_ITEM_HIDE_APP:
            // When hidden apps are locked and an unlock pattern is stored, the unlock screen opens
            // first. In every other case the hidden-apps screen opens directly.
            if ( SettingData.getCommonLockHiddenApp( mContext )) {
                if (!TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(mContext))) {
                    UnlockPatternActivity.startUnlockActivity(mContext, 1101, null, null);
                }else {
                    startHideAppsShowActivity();
                }                
            } else {
                startHideAppsShowActivity();
            }
            try {
                AnalyticsTracker.track(mContext, "DrawerMenu", "hideApp");
            } catch (Exception e) {
            }
            break;
        case DRAWER_MENU_ITEM_QUICK_EDIT:
            // Stores sort style 5, the same value the sort dialog saves for its edit option.
            SettingData.setAppsSort(this.mContext, 5);

            int dropValue =Utilities.pxFromDp(18, getContext().getResources().getDisplayMetrics());
            // The "Light" style gets the gray text and back arrow. Every other style gets the
            // light ones.
            if(SettingData.getDrawerBgColorStyle(mContext).equals("Light")) {
                mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_gray_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                } else {
                    mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_grey));
                }
            } else {
                mEditContent.setTextColor(mContext.getResources().getColor(R.color.edit_content_light_color));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mEditBackIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                } else {
                    mEditBackIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_light));
                }
            }

            // withLayer and withEndAction need API 16, so older versions swap the views instantly.
            // From API 16 the header fades and slides 18dp left over 100ms before turning
            // INVISIBLE, while the dismiss button fades in from 18dp right over 175ms.
            if (Build.VERSION.SDK_INT < 16) {
                mTabsContainer.setVisibility(View.INVISIBLE);
                mDismissButtonView.setAlpha(1);
                mDismissButtonView.setVisibility(View.VISIBLE);
            } else {
                mTabsContainer.animate().alpha(0).translationX(-dropValue).setDuration(100).withLayer()
                .withEndAction(new Runnable() {                   
                    @Override
                    public void run() {
                        mTabsContainer.setVisibility(View.INVISIBLE);
                    }
                });
                mDismissButtonView.setVisibility(View.VISIBLE);
                mDismissButtonView.setAlpha(0);
                mDismissButtonView.setTranslationX(dropValue);
                mDismissButtonView.animate().alpha(1).translationX(0).setDuration(175).withLayer();
            }
            ((Launcher) mContext).mAppsCustomizeContent.enterEditModeAnimation();
            isShowDismissButton = true;
            ((Launcher)mContext).mAppsCustomizeContent.appsModeChange();
            break;
        case DRAWER_MENU_ITEM_SETTING:
            DrawerPrefActivity.startSettingDrawer(mContext);
            try {
                AnalyticsTracker.track(mContext, "DrawerMenu", "kkSetting");
            } catch (Exception e) {
            }
            break;
        // Starts whatever app handles the market category. A missing handler is ignored.
        case DRAWER_MENU_ITEM_MARKET:
            Intent marketIntent = new Intent("android.intent.action.MAIN")
            .addCategory("android.intent.category.APP_MARKET");
            try { 
                mContext.startActivity(marketIntent);
            } catch (Exception e) {
            }
            try {
                AnalyticsTracker.track(mContext, "DrawerMenu", "market");
            } catch (Exception e) {
            }
            break;

        case DRAWER_MENU_ITEM_MODE: {
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.drawer_sort, null, false);
            final RadioGroup sortStyleGroup = (RadioGroup) v.findViewById(R.id.drawer_sort);            
            Button cancelButton = (Button)v.findViewById(R.id.sort_cancel);            
            // Showing the dialog is wrapped, and a failure is ignored. The dialog is still wired
            // afterwards.
            final MaterialDialog styleDialog = new MaterialDialog(mContext);
            styleDialog.setTitle(mContent.getResources().getString(R.string.menu_apps_sort));            
            styleDialog.setContentView(v);
            try {
                styleDialog.show();
            } catch (Exception e) {
            }
            // Preselects from mSortStyle: 0 char, 1 latest install, 2 earliest install, 4 most
            // used, 5 edit. Any other value leaves no button checked. This runs before the
            // listener is attached, so preselecting does not save anything.
            switch (mSortStyle) {
            case 0:
                sortStyleGroup.check(R.id.sort_style_char);
                break;
            case 2:
                sortStyleGroup.check(R.id.sort_style_install_earliest);
                break;
            case 1:
                sortStyleGroup.check(R.id.sort_style_install_lastest);
                break;
            case 4:
                sortStyleGroup.check(R.id.sort_style_mostly_used);
                break;
            case 5:
                sortStyleGroup.check(R.id.sort_style_edit);
                break;
            }            
            cancelButton.setOnClickListener(new OnClickListener() {                
                @Override
                public void onClick(View v) {
                    styleDialog.dismiss();
                }
            });
            sortStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            	@Override
            	public void onCheckedChanged(RadioGroup group, int checkedId) {
            		// Each button saves the matching sort value, the reverse of the preselection
            		// map, and then the dialog closes.
            		switch (checkedId) {
            		case R.id.sort_style_char:
            			SettingData.setAppsSort(mContext, 0);
            			break;
            		case R.id.sort_style_install_lastest:
            			SettingData.setAppsSort(mContext, 1);
            			break;
            		case R.id.sort_style_install_earliest:
            			SettingData.setAppsSort(mContext, 2);
            			break;
            		case R.id.sort_style_edit:
            			SettingData.setAppsSort(mContext, 5);
            			break;
            		case R.id.sort_style_mostly_used:
            			SettingData.setAppsSort(mContext, 4);
            			break;
            		}
            		styleDialog.dismiss();
            	}
            });
            break;
        }
        }
    }

    /**
     * The content is hidden before the activity starts. onWindowVisible keeps it hidden while the
     * hide-apps screen is showing.
     */
    public final void startHideAppsShowActivity() {
        setContentVisibility(View.INVISIBLE);
        HideAppsShowActivity.startActivity((Launcher) mContext, 1001);
    }

    public final void toggleMenu() {
        if (mMenuButton != null) {
            // The open event is tracked only when the menu is currently closed, so closing it is
            // not counted.
            if (mMenuButton.isShowing() != true) {
                AnalyticsTracker.track(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            mMenuButton.toggleDropDownList(mMenuButton);
        }
    }

    public final boolean getIsHideMenu(){
        return mIsHideMenu;
    }

    public final void setmIsHideMenu(final boolean  ret){
        mIsHideMenu = ret;
    }

    public final void showTabBar() {
        // The header shows only after the app list has finished binding and while the menu is not
        // hidden. GONE is used otherwise, so it takes no space in the layout.
        if (mAppsCustomizePane.finishAllAppsBind
                && !mIsHideMenu) {
            mTabsContainer.setVisibility(View.VISIBLE);            
        } else {
            mTabsContainer.setVisibility(View.GONE);            
        }
    }

    /**
     * Fades the whole background view, the drawable included.
     */
    public final void setRevealBgAlpha(float value) {
        if(mAppsCustomizeBg != null) {
            mAppsCustomizeBg.setAlpha(value);
        }
    }

    public final void setRevealDrawableColor(int color) {
        // Has no effect in blur mode, where the drawable is never created. A background faded
        // fully out is made opaque again, and the color is set only when it actually changes.
        if(mAppsCustomizeBgDrawable!=null){
            if(mAppsCustomizeBg!=null && mAppsCustomizeBg.getAlpha() == 0.0f){
                mAppsCustomizeBg.setAlpha(1.0f);
            }
            if (mAppsCustomizeBgDrawable.getColor() != color){
                mAppsCustomizeBgDrawable.setColor(color);//drawer background
            }
        }
    }

    /**
     * Reverses the quick-edit swap. Below API 16 it is instant. From API 16 the dismiss button
     * fades out over 175ms and then turns INVISIBLE, while the header slides back in from 18dp
     * left over 100ms.
     */
    public final void hideDismissView(){
        final int dropValue =Utilities.pxFromDp(18, getContext().getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT < 16) {
            mTabsContainer.setAlpha(1);
            mTabsContainer.setVisibility(View.VISIBLE);
            mDismissButtonView.setVisibility(View.INVISIBLE);
        } else {
            mDismissButtonView.animate().alpha(0).translationX(0).setDuration(175).withLayer()
            .withEndAction(new Runnable() {                
                @Override
                public void run() {
                    mDismissButtonView.setVisibility(View.INVISIBLE);
                }
            });
            mTabsContainer.setVisibility(View.VISIBLE);
            mTabsContainer.setTranslationX(-dropValue);
            mTabsContainer.animate().alpha(1).translationX(0).setDuration(100).withLayer();
        }

        AppsCustomizePagedView content = ((Launcher) mContext).mAppsCustomizeContent;
        final int count = content.getChildCount();
        // Every CellLayout page loses its background and scales back to full size over 200ms.
        // Other kinds of children are skipped.
        for (int i = 0; i < count; i++) {
            if (content.getChildAt(i) instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) content.getChildAt(i);
                cellLayout.setBackgroundAlpha(0f);
                if (Build.VERSION.SDK_INT < 16) {
                    cellLayout.animate()
                    .scaleX(1.0f).scaleY(1.0f)
                    .setDuration(200)
                    .start();
                } else {
                    cellLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withLayer()
                    .start();
                }
            }
        }
        isShowDismissButton = false;
        // Edit mode is toggled off only if it is still on, so a second call does not switch it
        // back on.
        if (((Launcher) mContext).mAppsCustomizeContent.mIsEditMode) {
            ((Launcher) mContext).mAppsCustomizeContent.appsModeChange();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss button is handled here. Clicks on any other view are ignored.
        if (v == mDismissButtonView) {
            hideDismissView();
        }
    }
}
