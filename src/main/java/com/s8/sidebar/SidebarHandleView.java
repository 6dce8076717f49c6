/*
 * Draws the sidebar handle as a fully rounded strip and turns touches on it into either opening
 * the sidebar or moving the handle. A sideways move toward the screen centre past the slop opens
 * the overlay. Otherwise, with adjustHandle on, a vertical move past the slop drags the handle's
 * window, and release saves the new top as a fraction of the screen height for the current
 * orientation. A release that did neither also opens the overlay.
 */
package com.s8.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The sidebar's edge handle: a rounded strip in the configured colour and opacity. A tap or an
 * inward swipe opens the sidebar; with adjust_handle on, a vertical drag moves the handle.
 */
public class SidebarHandleView extends View {
    private final SidebarManager manager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int swipeSlop;
    private float downX;
    private float downY;
    private int downParamsY;
    private boolean opened;
    private boolean moved;

    public SidebarHandleView(Context context, SidebarManager manager) {
        super(context);
        this.manager = manager;
        // 20 dp in pixels; at a density of 3 that is 60.
        this.swipeSlop = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        // The manager adds the handle before it is made visible.
        manager.addHandle();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    void applyColor(SidebarConfiguration config) {
        paint.setColor(config.handleColor);
        // Alpha is set after the colour because setColor also replaces the paint's alpha. Example:
        // opacity 60 gives 60 * 255 / 100 = 153; transparent gives 0, so the strip is not drawn
        // but still takes touches.
        paint.setAlpha(config.transparent ? 0 : config.handleOpacity * 255 / 100);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // A radius of half the width rounds the short ends fully.
        float radius = getWidth() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SidebarConfiguration config = manager.config;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because dragging moves the window itself, which
                // would shift view-local coordinates under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                // The window's y at touch down; drag offsets are added to this value, not to the
                // running one.
                downParamsY = params != null ? params.y : 0;
                opened = false;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Inward is positive toward the screen centre: rightward for a left handle,
                // leftward for a right one.
                float inward = config.locationLeft ? event.getRawX() - downX : downX - event.getRawX();
                float dy = event.getRawY() - downY;
                // Opening is tried first, and each gesture does only one of opening or moving.
                if (!opened && !moved && inward > swipeSlop) {
                    opened = true;
                    manager.showOverlay();
                } else if (!opened && config.adjustHandle && Math.abs(dy) > swipeSlop && params != null) {
                    moved = true;
                    params.y = downParamsY + (int) dy;
                    manager.moveHandle(params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Orientation is judged by comparing the display's width with its height.
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    boolean land = getResources().getDisplayMetrics().widthPixels > screenHeight;
                    // The y is stored relative to the screen height; for example, y 600 on a
                    // 2000-pixel screen saves 0.3.
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putFloat(land ? "handle_pos_start_relative_land" : "handle_pos_start_relative_port",
                                    (float) params.y / screenHeight)
                            .apply();
                } else if (!opened) {
                    // A tap with neither a swipe nor a drag also opens the sidebar.
                    manager.showOverlay();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
