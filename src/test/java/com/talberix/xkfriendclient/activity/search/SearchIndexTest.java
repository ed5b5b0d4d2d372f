/*
 * Types a word into the first search screen and checks that the results intent it starts carries
 * the word. It then opens that results screen with the same intent and checks its products list.
 * The local service holds two products, of which only one contains the typed word.
 */
package com.talberix.xkfriendclient.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H5: the global search sends the typed words to the results screen, whose products tab lists the hits. */
@RunWith(RobolectricTestRunner.class)
public class SearchIndexTest {

	/**
	 * Clears the static user so no signed-in state carries into another test.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void typedWordsFindProducts() throws Exception {
		LocalService service = new LocalService().put("product", "[{\"productId\":1,\"productName\":\"绿茶\",\"title\":\"绿茶\","
				+ "\"searchType\":\"Product\",\"nowPrice\":12.5,\"oldPrice\":15,\"orderCount\":3,\"indexPicThumb\":\"\"},"
				+ "{\"productId\":2,\"productName\":\"茶杯\",\"title\":\"茶杯\",\"searchType\":\"Product\",\"nowPrice\":8}]");
		try {
			// as the mall tab's search bar opens it
			SearchIndexFirstActivity first = Robolectric.buildActivity(SearchIndexFirstActivity.class,
					new Intent().putExtra("from", 1)).setup().get();
			((EditText) first.findViewById(R.id.searchEdit)).setText("绿茶");
			first.findViewById(R.id.searchCancel).performClick();
			// The search is started for a result, so the intent is read from
			// getNextStartedActivityForResult.
			Intent results = shadowOf(first).getNextStartedActivityForResult().intent;
			assertEquals(SearchIndexActivity.class.getName(), results.getComponent().getClassName());
			assertEquals("绿茶", results.getStringExtra("search"));

			// The captured intent is reused as is, so the results screen gets exactly the extras
			// the first screen set.
			SearchIndexActivity activity = Robolectric.buildActivity(SearchIndexActivity.class, results).setup().get();
			final RecyclerView hits = (RecyclerView) activity.findViewById(R.id.recycle_search_shop_fragment);
			UiWait.until("products found", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() == 1);
			// Measure and layout make the RecyclerView build its rows, so row 0 exists for the
			// text checks.
			hits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
			hits.layout(0, 0, 1080, 1920);
			View row = hits.getChildAt(0);
			assertEquals("绿茶", ((TextView) row.findViewById(R.id.productName_item_search_product)).getText().toString());
			// orderCount 3 in the first record shows as 3人已买.
			assertEquals("3人已买", ((TextView) row.findViewById(R.id.tv_buy_count_item_search_product)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
