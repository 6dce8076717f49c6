/*
 * Checks swipe handling of SwipeMenuRecyclerView in a bare Activity with four 50 px text rows. Two
 * callbacks are registered through list.a. One gets (left, right, viewType) and passes right.a a
 * built object; the other records the adapter position, menu position and direction of every
 * click. swipe sends DOWN, five evenly spaced MOVEs and UP, while tap sends DOWN and UP. Both then
 * run the looper for 300 ms, so settling finishes before translations are read.
 */
package com.yanzhenjie.recyclerview.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.note8edge.note8launcher.galaxynote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuRecyclerViewTest {
    private SwipeMenuRecyclerView list;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void swipe(float y, float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        for (int i = 1; i <= 5; i++) {
            // Step i covers i/5 of the distance; from right − 20 to right − 160, that is 28 px a
            // step.
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y);
        }
        touch(MotionEvent.ACTION_UP, toX, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void swipedRowShowsItsMenuAndATapOnTheButtonReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
                holder.itemView.setClickable(position == 2);    // a clickable row takes the touch first
            }

            public int getItemCount() {
                // Rows are 50 px high, so y = 125 falls in row 2 (100 to 150) and y = 25 falls in
                // row 0.
                return 4;
            }
        });
        list.a((left, right, viewType) -> right.a(new o(activity).b(R.drawable.ic_launcher_home)
                .a(R.drawable.ic_launcher_home).c(80).j()));
        List<Integer> clicks = new ArrayList<>();
        list.a((bridge, adapterPosition, menuPosition, direction) -> {
            clicks.addAll(Arrays.asList(adapterPosition, menuPosition, direction));
            bridge.a();
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        View row2 = list.getChildAt(2);
        int right = list.getWidth();

        // A 20 px drag is expected to let the row spring back to 0.
        swipe(125, right - 20, right - 40);          // too short: the row falls back
        assertEquals(0f, row2.getTranslationX(), 0f);
        swipe(125, right - 20, right - 160);
        assertEquals(-80f, row2.getTranslationX(), 0f);
        // right − 40 lies inside the 80 px revealed at the row's end. The click should therefore
        // report row 2, menu item 0 and direction −1, and leave the row closed.
        tap(right - 40, 125);
        assertEquals(Arrays.asList(2, 0, -1), clicks);
        assertEquals(0f, row2.getTranslationX(), 0f);

        swipe(25, right - 20, right - 160);
        // right − 200 is left of the revealed strip, so row 0 should close and no click should be
        // recorded.
        tap(right - 200, 25);                        // beside the menu: closes without a click
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
        assertEquals(3, clicks.size());
    }
}
