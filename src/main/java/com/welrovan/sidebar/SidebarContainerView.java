package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.s8.sidebar.SidebarConfiguration;
import com.welrovan.sidebar.view.BackgroundStyleView;

/**
 * The sidebar overlay: a dimmed full-screen window with the sidebar panel on the handle's side.
 * Back or a tap on the dimmed area closes it.
 */
public class SidebarContainerView extends FrameLayout {
    public static final String TAG = "SidebarContainerView";

    RecyclerView recyclerView;
    RecyclerView listView;
    private final Rect panelRect = new Rect();

    public SidebarContainerView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setBackgroundColor(0x66000000);
        int width = Math.min(getResources().getDisplayMetrics().widthPixels * 85 / 100,
                (int) (320 * getResources().getDisplayMetrics().density));
        recyclerView = new RecyclerView(context);
        listView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(BackgroundStyleView.getBackgroundStyle(context) == 1 ? 0xF0202124 : 0xF8FFFFFF);
        addView(recyclerView, new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    /** Puts the panel on the handle's side and slides it in when animate is on. */
    public void open(SidebarConfiguration config) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.gravity = config.locationLeft ? Gravity.LEFT : Gravity.RIGHT;
        recyclerView.setLayoutParams(params);
        if (config.animate) {
            recyclerView.setTranslationX(config.locationLeft ? -params.width : params.width);
            recyclerView.animate().translationX(0).setDuration(200).start();
        }
        requestFocus();
    }

    private void close() {
        getContext().sendBroadcast(new Intent("com.alroto.launcher.toucher.ACTION_HIDE_OVERLAY")
                .setPackage(getContext().getPackageName()));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            recyclerView.getHitRect(panelRect);
            if (!panelRect.contains((int) event.getX(), (int) event.getY())) close();
        }
        return true;
    }
}
