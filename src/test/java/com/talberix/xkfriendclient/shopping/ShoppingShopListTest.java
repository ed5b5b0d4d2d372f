/*
 * Opens ShoppingShopListActivity for shop 3 with user 7 signed in and waits for the shop name. It
 * then checks that the shop's one product is listed and counted, and taps the favourite icon to
 * store a collect record for the shop. Seed data comes from ShoppingInfoTest.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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

/** H8: a shop page shows the shop and its products, and keeps the shop as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingShopListTest {

	@After
	public void tearDown() {
		// Clears the static user set in the test so it does not leak into later tests.
		App.mUsrInfo = null;
	}

	@Test
	public void shopShownAndKept() throws Exception {
		LocalService service = new LocalService().put("business", ShoppingInfoTest.BUSINESS)
				.put("product", ShoppingInfoTest.PRODUCT);
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as the cart's shop name and the product page open it
			final ShoppingShopListActivity activity = Robolectric.buildActivity(ShoppingShopListActivity.class,
					new Intent().putExtra("bussinessId", 3)).setup().get();
			final TextView shopName = (TextView) activity.findViewById(R.id.iv_shop_name);
			UiWait.until("shop shown", () -> "茶铺".equals(shopName.getText().toString()));
			GridView products = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_list)).getRefreshableView();
			// BUSINESS and PRODUCT give shop 3 exactly one product, so one grid cell and the label
			// 共有1件商品.
			assertEquals(1, products.getAdapter().getCount());
			assertEquals("共有1件商品", ((TextView) activity.findViewById(R.id.tv_all_number)).getText().toString());

			activity.findViewById(R.id.iv_collect).performClick();
			JSONObject collect = service.awaitRecord("collect");
			// A shop favourite is stored with kind business, the shop id 3 as sourceId, and user
			// 7.
			assertEquals("business", collect.getString("kind"));
			assertEquals(3L, collect.getLongValue("sourceId"));
			assertEquals(7L, collect.getLongValue("userId"));
		} finally {
			service.stop();
		}
	}
}
