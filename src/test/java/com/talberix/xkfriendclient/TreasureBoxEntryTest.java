/*
 * Tests two treasure-box screens under Robolectric, each against a LocalService seeded with box
 * data and stopped in finally. The first opens the second-level list LifeServiceListWithNet with a
 * category id and title extras and waits for its RecyclerView to fill. It then lays the list out
 * by hand so that a child row exists, and clicks an entry to check which screen starts. The second
 * opens ChannelActivity and checks that two boxes of one group share a single list row holding a
 * grid of two. tearDown clears App.mUsrInfo after each test.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListWithNet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C4: a treasure-box entry's second-level menu lists its entries, and an entry opens its screen; the old "more" box lists the boxes by group. */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxEntryTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void secondLevelMenuListedAndEntryOpens() throws Exception {
		// Of the two records only one is expected in the list; the one shown has cateId 12, the
		// same as the CATEID extra.
		LocalService service = new LocalService()
				.put("boxItem", "[{\"cateId\":\"12\",\"boxVersion\":2,\"cateName\":\"天气查询\",\"req_type\":1,\"req_url\":\"\"},"
						+ "{\"cateId\":\"17001\",\"boxVersion\":2,\"cateName\":\"物业通知\",\"req_type\":1,\"req_url\":\"\"}]");
		try {
			// as HomeFragment opens a box entry whose type is a number
			Intent intent = new Intent().putExtra("CATEID", "12").putExtra("TITLE", "居家生活");
			final LifeServiceListWithNet activity = Robolectric.buildActivity(LifeServiceListWithNet.class, intent).setup().get();
			// The title bar shows the TITLE extra passed in, not a name from the service.
			assertEquals("居家生活", ((TextView) activity.findViewById(R.id.leftback_title_tv)).getText().toString());
			final RecyclerView entries = (RecyclerView) activity.findViewById(R.id.recycleview_lifeservicelist);
			UiWait.until("entries listed", () -> entries.getAdapter().getItemCount() == 1);
			// A RecyclerView creates no child views until it is measured and laid out, so it gets
			// 1080 pixels of width and up to 4000 of height, then is laid out at its measured
			// height before getChildAt(0).
			entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			entries.layout(0, 0, 1080, entries.getMeasuredHeight());
			View entry = entries.getChildAt(0);
			assertEquals("天气查询", ((TextView) entry.findViewById(R.id.tv_title_item_lifeservicelist)).getText().toString());
			// The click goes to the entry's bottom layout, not the whole item view.
			entry.findViewById(R.id.rl_bottom_item_lifeservicelist).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The first entry leads to WeatherActivity.
			assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			service.stop();
		}
	}

	@Test
	public void oldMoreBoxListsBoxesByGroup() throws Exception {
		LocalService service = new LocalService()
				.put("box", "[{\"treasure_box_id\":1,\"cateName\":\"生活服务\",\"type\":\"12\",\"sort\":1},"
						+ "{\"treasure_box_id\":2,\"cateName\":\"生活服务\",\"type\":\"13\",\"sort\":2}]");
		try {
			// the old home's "more" entry opened it
			ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
			final ListView groups = (ListView) activity.findViewById(R.id.channel_listview);
			UiWait.until("box groups listed", () -> groups.getAdapter().getCount() == 1);
			View row = groups.getAdapter().getView(0, null, groups);
			assertEquals("生活服务", ((TextView) row.findViewById(R.id.treasurebox_title)).getText().toString());
			// The group's grid holds both boxes, sort 1 and sort 2.
			assertEquals(2, ((GridView) row.findViewById(R.id.GridView_treasurebox)).getAdapter().getCount());
		} finally {
			service.stop();
		}
	}
}
