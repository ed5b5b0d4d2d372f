/*
 * Drives PullToRefreshView with synthetic drags from the shared helpers and counts header and
 * footer refresh callbacks. It checks that pulling up loads the next page, that no load follows
 * once pull-up is turned off, and that pulling down still refreshes.
 */
package com.talberix.widget;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talberix.widget.refresh.SuperSwipeRefreshLayoutTest.drag;
import static com.talberix.widget.refresh.SuperSwipeRefreshLayoutTest.layOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshViewTest {

    @Test
    public void pullUpLoadsNextPageOnlyWhilePullupEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView view = new PullToRefreshView(activity);
        view.addView(new View(activity));
        // calls[0] counts header refreshes and calls[1] footer loads; an array is used so the
        // anonymous listeners can change it.
        final int[] calls = new int[2];
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                calls[0]++;
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView v) {
                calls[1]++;
            }
        });
        layOut(view);

        // Dragging from y 600 to 200 moves the finger up by 400 px on the 800 px high view, which
        // is a pull-up.
        drag(view, 600, 200);
        assertEquals(1, calls[1]);
        // Ending the footer refresh first means the next unchanged count can only come from
        // disablePullup, not from a load still running.
        view.onFooterRefreshComplete();

        // A short last page turns pull-up off (PullViewHelper.inputNewData).
        view.disablePullup();
        drag(view, 600, 200);
        assertEquals(1, calls[1]);

        // Dragging from y 100 to 500 pulls down 400 px; the header listener fires even with
        // pull-up off.
        drag(view, 100, 500);
        assertEquals(1, calls[0]);
    }
}
