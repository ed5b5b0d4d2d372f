/*
 * Provides the drag and layOut helpers that the other widget tests import, and checks
 * SuperSwipeRefreshLayout with them. A short pull springs back without refreshing, a long pull
 * refreshes once and keeps refreshing so a second pull adds nothing, and after
 * setRefreshing(false) a push up loads more.
 */
package com.talberix.widget.refresh;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperSwipeRefreshLayoutTest {

    /**
     * Sends one gesture: down at fromY, a move to the midpoint, a move to toY, and up there, each
     * 50 ms after the last, at x 100. For drag(view, 100, 500) the finger goes to 100, 300, 500,
     * 500.
     */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Measures and lays the view out at exactly 480 by 800 at the origin, so drags in the tests
     * fall inside its bounds.
     */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void pullPastHeaderRefreshesOnceAndPushLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity);
        layout.addView(new View(activity));
        final int[] calls = new int[2];
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls[1]++;
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        layOut(layout);

        // A 30 px pull from 100 to 130 is too short to refresh.
        drag(layout, 100, 130);
        assertEquals("a short pull springs back", 0, calls[0]);

        // A 400 px pull refreshes once and leaves the layout refreshing.
        drag(layout, 100, 500);
        assertEquals(1, calls[0]);
        assertTrue(layout.isRefreshing());
        drag(layout, 100, 500);
        assertEquals("no second refresh while one runs", 1, calls[0]);

        // Refreshing is ended by hand because nothing in the test finishes it otherwise.
        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        // A 400 px push up from 600 to 200 calls onLoadMore once.
        drag(layout, 600, 200);
        assertEquals(1, calls[1]);
    }
}
