/*
 * Robolectric test of the shopping cart for user 7, seeded with one shop, one product at 12.5, and
 * a cart line of two units. It waits for a total of 25.0 and lays out the nested lists to reach
 * the product row. It raises the count by one and checks the total of 37.5 and the stored count of
 * 3. It then switches to edit mode and deletes until the empty view shows. firstProductRow is the
 * only helper, and it returns null when either list has no row yet.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I1: the cart lists its products by shop; a count change and a delete reach the service. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** The first product row of the first shop, laid out so its buttons exist. */
	static View firstProductRow(ShoppingCartActivity activity) {
		ListView shops = (ListView) activity.findViewById(R.id.lvShopCard);
		// ListView creates its rows only during layout, so the list is measured and laid out by
		// hand at 480 wide and at most 1600 tall.
		shops.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
		shops.layout(0, 0, 480, shops.getMeasuredHeight());
		// No shop row after layout yields null.
		if (shops.getChildCount() == 0) {
			return null;
		}
		// Each shop row holds its own product ListView, which needs the same layout pass before it
		// has children.
		ListView products = (ListView) shops.getChildAt(0).findViewById(R.id.lv_shop);
		products.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
		products.layout(0, 0, 480, products.getMeasuredHeight());
		return products.getChildCount() == 0 ? null : products.getChildAt(0);
	}

	@Test
	public void countChangedThenDeleted() throws Exception {
		LocalService service = new LocalService()
				.put("business", "[{\"businessId\":3,\"businessName\":\"茶铺\"}]")
				.put("product", "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,\"currentPrice\":12.5,"
						+ "\"productCount\":99,\"status\":\"normal\"}]")
				.put("cart", "[{\"id\":1,\"userId\":7,\"productId\":1,\"busProductCustomizationPropertyId\":0,"
						+ "\"cartNum\":2,\"selectFlg\":true}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			final ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
			final TextView price = (TextView) activity.findViewById(R.id.tvPrice);
			// 25.0 is the cart line's 2 units at 12.5 each.
			UiWait.until("cart shown", () -> "￥25.0".equals(price.getText().toString()));
			View row = firstProductRow(activity);
			assertEquals("绿茶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
			// The pay button shows 2, the cartNum of the single selected line.
			assertEquals("去结算(2)", ((TextView) activity.findViewById(R.id.btnGoPay)).getText().toString());

			row.findViewById(R.id.btn_add).performClick();
			// One more unit gives 3 × 12.5 = 37.5.
			UiWait.until("count raised", () -> "￥37.5".equals(price.getText().toString()));
			// The change must reach the stored cart line as cartNum 3.
			JSONArray cart = service.awaitRecords("cart");
			assertEquals(3, cart.getJSONObject(0).getIntValue("cartNum"));

			// The title bar's right-hand text switches the cart to edit mode, where the pay button
			// reads as delete.
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			assertEquals("删除", ((TextView) activity.findViewById(R.id.btnGoPay)).getText().toString());
			UiWait.toast("删除成功", () -> activity.findViewById(R.id.btnGoPay).performClick());
			// The empty view shows once the only cart line is gone.
			UiWait.until("cart empty", () -> activity.findViewById(R.id.lyShopCartEmptyView).getVisibility() == View.VISIBLE);
		} finally {
			service.stop();
		}
	}
}
