/*
 * Keeps two overlay windows for the launcher service: a thin edge handle, sized and placed from
 * SidebarConfiguration, and a full-screen SidebarContainerView panel. showOverlay adds the panel
 * and opens it with the config, and may hide the handle. hideOverlay removes the panel and shows
 * the handle again when the service and config want it. The shown state is copied into
 * SidebarConfig.stateFlag so other code can read it. destroy hides and releases the panel, removes
 * the handle, then sets destroyed, which the other methods check before acting.
 */
package com.s8.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.alroto.launcher.LauncherService;
import com.alroto.launcher.setting.data.SettingData;
import com.s8.sidebar.config.SidebarConfig;
import com.welrovan.sidebar.SidebarContainerView;

/**
 * Puts the sidebar's edge handle and its full-screen panel into overlay windows for
 * LauncherService, following SidebarConfiguration. After destroy() every call does nothing.
 */
public class SidebarManager {
    private final LauncherService service;
    private final WindowManager windowManager;
    final SidebarConfiguration config;
    private final SidebarHandleView handle;
    private SidebarContainerView container;
    /**
     * True only after addView of the handle succeeded; it guards every updateViewLayout and
     * removeView so the handle is added at most once and never touched while absent.
     */
    private boolean handleAdded;
    /**
     * True while the panel is in the window manager; showOverlay and hideOverlay return early on a
     * repeated call.
     */
    private boolean shown;
    private boolean destroyed;

    public SidebarManager(LauncherService service) {
        this.service = service;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        this.config = SidebarConfiguration.getInstance(service);
        // The handle view gets this manager; addHandle and moveHandle are package-private for
        // callers in this package.
        this.handle = new SidebarHandleView(service, this);
    }

    /**
     * Starts the sidebar when it is switched on (the handle along with it), stops it otherwise.
     */
    public static void setSidebarEnabled(Context context, boolean enabled) {
        // commit() writes before returning, so the preference is stored before the service gets
        // the intent.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("drag_handle_enable", enabled).commit();
        Intent intent = new Intent(context, LauncherService.class)
                .setAction("com.alroto.launcher.LauncherService.ACTION_SIDEBAR");
        // Flag 300 is sent only when both this switch and the desktop sidebar setting are on;
        // turning either one off sends 301.
        intent.setFlags(enabled && SettingData.getDesktopEnableSideBar(context) ? 300 : 301);
        context.startService(intent);
    }

    /** Where the handle goes on a screen of the given size; the handle stays inside it. */
    static WindowManager.LayoutParams handleParams(SidebarConfiguration config, int screenWidth, int screenHeight, int handleWidth) {
        // A square screen counts as portrait.
        boolean land = screenWidth > screenHeight;
        // Height is a percentage of screen height, e.g. 1920 px tall in portrait with heightPort
        // 30 gives 1920 * 30 / 100 = 576.
        int height = screenHeight * (land ? config.heightLand : config.heightPort) / 100;
        // The start position is a fraction of screen height, e.g. 0.4 of 1920 gives y = 768.
        int y = (int) (screenHeight * (land ? config.posStartRelativeLand : config.posStartRelativePort));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(handleWidth, height, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // Top gravity makes y count down from the top edge, and the side gravity keeps x = 0
        // against the chosen edge.
        params.gravity = Gravity.TOP | (config.locationLeft ? Gravity.LEFT : Gravity.RIGHT);
        // Clamps so the handle never runs past either end, e.g. y = 1500 with height 576 on 1920
        // becomes 1920 - 576 = 1344, and a negative y becomes 0.
        params.y = Math.max(0, Math.min(y, screenHeight - height));
        return params;
    }

    private static int overlayType() {
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // releases use TYPE_PHONE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private WindowManager.LayoutParams currentHandleParams() {
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        // The handle is 8 dp wide, e.g. density 2.75 gives (int) 22.0 = 22 px.
        return handleParams(config, metrics.widthPixels, metrics.heightPixels, (int) (8 * metrics.density));
    }

    public SidebarHandleView getHandle() {
        return handle;
    }

    void addHandle() {
        if (destroyed || handleAdded) return;
        try {
            // If addView throws, handleAdded stays false, so a later call tries again.
            windowManager.addView(handle, currentHandleParams());
            handleAdded = true;
        } catch (Exception e) {
            // No overlay permission: there is no handle.
        }
    }

    void moveHandle(WindowManager.LayoutParams params) {
        // No destroyed check is needed here, because destroy clears handleAdded.
        if (handleAdded) windowManager.updateViewLayout(handle, params);
    }

    public boolean isOverlayShown() {
        return shown;
    }

    public void showOverlay() {
        if (destroyed || shown) return;
        // The panel is built on first show and reused by later shows.
        if (container == null) {
            container = new SidebarContainerView(service);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, overlayType(),
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        try {
            windowManager.addView(container, params);
        } catch (Exception e) {
            // On failure nothing changes: shown stays false and the handle keeps its state.
            return;
        }
        // The panel opens only once it is attached, and shown is set only after that.
        container.open(config);
        shown = true;
        SidebarConfig.stateFlag = true;
        if (config.autoHideHandle) handle.hide();
    }

    public void hideOverlay() {
        if (!shown) return;
        try {
            // A failed removal is ignored, so the flags below are still reset.
            windowManager.removeView(container);
        } catch (Exception e) {
        }
        shown = false;
        SidebarConfig.stateFlag = false;
        // The handle comes back only when the service wants it shown and the config enables it.
        if (!destroyed && service.isShowHandle && config.handleEnabled) handle.show();
    }

    public void updateLayout() {
        if (destroyed || !handleAdded) return;
        // Params are recomputed on each call, so a rotation switches between the landscape and
        // portrait height and position.
        windowManager.updateViewLayout(handle, currentHandleParams());
    }

    /** Applies one changed setting, or all of them when key is null. */
    public void applyPrefs(String key) {
        if (destroyed) return;
        // Visibility is checked again only for the handle switch or a full refresh; colour and
        // layout are applied for every key.
        if (key == null || key.equals("drag_handle_enable")) {
            if (config.handleEnabled && service.isShowHandle) handle.show();
            else handle.hide();
        }
        handle.applyColor(config);
        updateLayout();
    }

    public void destroy() {
        hideOverlay();
        if (container != null) container.release();
        if (handleAdded) {
            try {
                windowManager.removeView(handle);
            } catch (Exception e) {
            }
            handleAdded = false;
        }
        // Set last, so the hideOverlay call above still runs its full path.
        destroyed = true;
    }
}
