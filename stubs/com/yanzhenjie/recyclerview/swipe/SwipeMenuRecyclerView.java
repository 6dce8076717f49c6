// Stand-in for the swipe-list library's RecyclerView: dragging a row to the left reveals the right
// menu that the creator (a(n)) makes for it; tapping a button there calls the listener (a(b_2)),
// tapping elsewhere closes the menu, and a() closes it.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuRecyclerView extends RecyclerView {
    private static final int NONE = 0, DRAG = 1, MENU_TAP = 2, CLOSE_TAP = 3;

    private final int touchSlop;
    private n creator;
    private b_2 listener;
    private int mode;
    private float downX;
    private float downY;
    private View touched;
    /** The row whose menu is open, opening or closing, with that menu. */
    private View swiped;
    private l menu;
    private int menuWidth;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void a(n creator) {
        this.creator = creator;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Closes the open menu. */
    public void a() {
        if (swiped != null) {
            settle(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean scrolling = super.onInterceptTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            touched = findChildViewUnder(downX, downY);
            mode = swiped == null ? NONE : menuButtonAt(downX, downY) >= 0 ? MENU_TAP : CLOSE_TAP;
            return mode != NONE || scrolling;
        }
        return startsDrag(e) || scrolling;
    }

    /** A move mostly to the left, past the slop, on a row with a menu starts dragging that row. */
    private boolean startsDrag(MotionEvent e) {
        float dx = e.getX() - downX;
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || touched == null || creator == null
                || -dx <= touchSlop || -dx <= Math.abs(e.getY() - downY)) {
            return false;
        }
        // The creator is handed a second, throwaway menu that is never read, so only the menu
        // drawn on the right is ever shown, and only a leftward drag opens it; the swipe-list
        // library also shows a left menu when a row is dragged to the right.
        menu = new l();
        creator.a(new l(), menu, getChildViewHolder(touched).getItemViewType());
        menuWidth = 0;
        for (o item : menu.items) {
            menuWidth += item.width;
        }
        if (menuWidth > 0) {
            swiped = touched;
            mode = DRAG;
        }
        return mode == DRAG;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mode == NONE && !startsDrag(e)) {
            return super.onTouchEvent(e);
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mode == DRAG) {
            swiped.setTranslationX(Math.max(-menuWidth, Math.min(0, e.getX() - downX)));
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int button = action == MotionEvent.ACTION_UP && mode == MENU_TAP ? menuButtonAt(e.getX(), e.getY()) : -1;
            if (mode == DRAG) {
                settle(swiped.getTranslationX() < -menuWidth / 2f ? -menuWidth : 0);
            } else if (button >= 0 && listener != null) {
                listener.a(new a_2(this), getChildAdapterPosition(swiped), button, -1);
            } else {
                settle(0);
            }
            mode = NONE;
        }
        return true;
    }

    /** The index of the open menu's button at (x, y), or -1. */
    private int menuButtonAt(float x, float y) {
        if (y < swiped.getTop() || y >= swiped.getBottom()) {
            return -1;
        }
        float left = swiped.getRight() - menuWidth;
        for (int i = 0; i < menu.items.size(); i++) {
            float right = left + menu.items.get(i).width;
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    private void settle(final float to) {
        final View row = swiped;
        ValueAnimator animator = ValueAnimator.ofFloat(row.getTranslationX(), to).setDuration(150);
        animator.addUpdateListener(animation -> {
            row.setTranslationX((Float) animation.getAnimatedValue());
            if (animation.getAnimatedFraction() == 1f && to == 0 && swiped == row) {
                swiped = null;
            }
            invalidate();
        });
        animator.start();
    }

    /** Draws the menu in the strip the row has moved away from. */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (swiped == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(swiped.getRight() + swiped.getTranslationX(), swiped.getTop(), swiped.getRight(), swiped.getBottom());
        int left = swiped.getRight() - menuWidth;
        for (o item : menu.items) {
            int top = swiped.getTop();
            int bottom = swiped.getBottom();
            if (item.height != ViewGroup.LayoutParams.MATCH_PARENT && item.image != null) {
                top = (top + bottom - item.image.getIntrinsicHeight()) / 2;
                bottom = top + item.image.getIntrinsicHeight();
            }
            if (item.background != null) {
                item.background.setBounds(left, top, left + item.width, bottom);
                item.background.draw(canvas);
            }
            if (item.image != null) {
                int x = left + (item.width - item.image.getIntrinsicWidth()) / 2;
                int y = (swiped.getTop() + swiped.getBottom() - item.image.getIntrinsicHeight()) / 2;
                item.image.setBounds(x, y, x + item.image.getIntrinsicWidth(), y + item.image.getIntrinsicHeight());
                item.image.draw(canvas);
            }
            left += item.width;
        }
        canvas.restore();
    }
}
