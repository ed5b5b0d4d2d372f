/*
 * Covers two search screens against a local service. goodsFound first sends an empty query and
 * checks the refusal toast, then searches 绿 and follows the started intent into the goods list,
 * where one of the two products matches. shopWithoutDistanceListed opens the shop list for 绿 with
 * one shop record that has no distance field and checks its row. Each test stops its service in
 * finally.
 */
package com.talberix.xkfriendclient.activity.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** H4: searching goods refuses an empty query and lists the goods whose name holds the words. */
@RunWith(RobolectricTestRunner.class)
public class SearchShoppingTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void goodsFound() throws Exception {
		// Two products; only 绿茶 holds 绿, so the list and the count label both expect 1.
		LocalService service = new LocalService().put("product", "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,"
				+ "\"cateId\":21,\"currentPrice\":12.5,\"status\":\"normal\",\"indexPicThumb\":\"\"},"
				+ "{\"productId\":2,\"productName\":\"茶杯\",\"businessId\":3,\"cateId\":22,\"currentPrice\":8,\"status\":\"normal\"}]");
		try {
			// as the category screen's search icon opens it
			SearchShoppingActivity search = Robolectric.buildActivity(SearchShoppingActivity.class).setup().get();
			EditText words = (EditText) search.findViewById(R.id.et_search_content);
			// Nothing is typed yet, so this action must end in the empty-query toast.
			words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
			words.setText("绿");
			words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			Intent goods = shadowOf(search).getNextStartedActivity();
			assertEquals(ShoppingCommdityActivity.class.getName(), goods.getComponent().getClassName());
			// The typed words travel to the goods list under the content extra.
			assertEquals("绿", goods.getStringExtra("content"));

			final ShoppingCommdityActivity activity = Robolectric.buildActivity(ShoppingCommdityActivity.class, goods).setup().get();
			// The pull-to-refresh wrapper holds the real GridView, which carries the adapter.
			final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_list)).getRefreshableView();
			UiWait.until("goods listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
			// 共有1件商品 counts the one matching product.
			assertEquals("共有1件商品", ((TextView) activity.findViewById(R.id.tv_all_number)).getText().toString());
		} finally {
			service.stop();
		}
	}

	// a shop the service sends without a distance is listed with none
	@Test
	public void shopWithoutDistanceListed() throws Exception {
		// The shop record has no distance key, which is the case this test covers.
		LocalService service = new LocalService().put("b58", "[{\"service_id\":3,\"buss58_id\":\"5\",\"title\":\"绿茶铺\",\"company_name\":\"绿茶铺\","
				+ "\"address\":\"长江路1号\",\"star\":4}]");
		try {
			ShoppingMerchantListActivity shops = Robolectric.buildActivity(ShoppingMerchantListActivity.class,
					new Intent().putExtra("content", "绿")).setup().get();
			final RecyclerView list = (RecyclerView) shops.findViewById(R.id.recycle_shopping_merchant_list);
			UiWait.until("shop listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
			// Height is at most 4000 and the layout then uses the measured height, so the row is
			// laid out at its full size.
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			list.layout(0, 0, 1080, list.getMeasuredHeight());
			assertEquals("绿茶铺", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title_home_recycle)).getText().toString());
			// A missing distance shows as empty text.
			assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance_home_recycle)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
