/*
 * Lays out an XListView of twenty 200 px rows in a 480 by 800 box and scrolls it to its end to
 * check load-more. It checks that a row click reports a position one past the adapter index, that
 * reaching the end loads once, that no second load starts until stopLoadMore, and that a later
 * scroll to the end loads again.
 */
package com.talberix.widget;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talberix.pla.lib.internal.PLA_AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.talberix.widget.refresh.SuperSwipeRefreshLayoutTest.layOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    @Test
    public void reachingTheEndLoadsMoreOnceUntilStopped() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        // Single-element arrays let the anonymous listeners count loads and record the clicked
        // position; -1 means no click yet.
        final int[] loads = {0};
        final int[] clicked = {-1};
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        // The adapter stores each view it builds here, so the test can click the parent of the
        // first row later.
        final View[] items = new View[20];
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                items[position] = new View(activity);
                // Twenty rows of 200 px make 4000 px of content, well past the 800 px height, so
                // the list can be scrolled to an end.
                items[position].setMinimumHeight(200);
                return items[position];
            }
        });
        layOut(list);

        ((View) items[0].getParent()).performClick();
        // The row built for adapter index 0 is reported as position 1.
        assertEquals("positions count the header", 1, clicked[0]);

        // 100000 is far past the 4000 px of rows, so the scroll reaches the end.
        list.scrollTo(0, 100000);
        assertEquals(1, loads[0]);
        list.scrollTo(0, 0);
        // Scrolling back to the top and to the end again must not start a second load while the
        // first has not been stopped.
        list.scrollTo(0, 100000);
        assertEquals("no second load while one runs", 1, loads[0]);

        // After stopLoadMore the same round trip loads again, raising the count to 2.
        list.stopLoadMore();
        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        assertEquals(2, loads[0]);
    }
}
