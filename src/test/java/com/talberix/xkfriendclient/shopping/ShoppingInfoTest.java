/*
 * Checks the product page for product 1. With user 7 signed in, tapping add to cart opens a spec
 * popup whose confirm stores a cart record, and the favourite icon stores a collect record. With
 * nobody signed in, the same tap opens LoginNewActivity. openProductSignedIn sets the static user
 * and delegates to openProduct, which waits until the product name is shown. openCartSpecPopup
 * waits until the application's latest PopupWindow is showing. BUSINESS and PRODUCT are seed data
 * that other shopping tests also load.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H7: the product page shows the product, adds it to the cart through the spec popup and keeps it as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingInfoTest {

	/**
	 * Shop 3 with one product, matching the businessId in PRODUCT.
	 */
	static final String BUSINESS = "[{\"businessId\":3,\"businessName\":\"茶铺\",\"productCount\":1}]";
	/**
	 * Product 1 of shop 3, priced 12.5 with five in stock; other tests derive totals from this
	 * price, such as 25.0 for two pieces.
	 */
	static final String PRODUCT = "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,\"cateId\":8,"
			+ "\"currentPrice\":12.5,\"originalPrice\":15,\"productCount\":5,\"status\":\"normal\",\"photos\":[],"
			+ "\"activityRule\":\"\",\"serviceTxt\":\"\",\"expressPriceTxt\":\"包邮\",\"expressRespondTxt\":\"48小时发货\","
			+ "\"moveUrl\":\"http://127.0.0.1:1/detail\"}]";

	@After
	public void tearDown() {
		// signedOutCartOpensSignIn relies on App.mUsrInfo being null, so the user that the other
		// tests set must not outlive them.
		App.mUsrInfo = null;
	}

	@Test
	public void productAddedToCartAndKept() throws Exception {
		// One customization, 11, for product 1 with an empty spec list, so the popup shows no spec
		// buttons and the cart record should carry 11.
		LocalService service = new LocalService().put("business", BUSINESS).put("product", PRODUCT)
				.put("customization", "[{\"busProductCustomizationPropertyId\":11,\"busProductId\":1,"
						+ "\"productNumber\":5,\"productPrice\":12.5,\"list\":[]}]");
		try {
			final ShoppingInfoActivity activity = openProductSignedIn();
			PopupWindow popup = openCartSpecPopup(activity);
			// The popup's quantity starts at 1, which the stored cartNum then repeats.
			assertEquals("1", ((TextView) popup.getContentView().findViewById(R.id.shopping_specification_details_number)).getText().toString());
			UiWait.toast("添加成功", () -> popup.getContentView().findViewById(R.id.shopping_specification_Determine).performClick());
			JSONObject cart = service.awaitRecord("cart");
			assertNotNull(cart);
			assertEquals(7L, cart.getLongValue("userId"));
			assertEquals(1L, cart.getLongValue("productId"));
			assertEquals(11L, cart.getLongValue("busProductCustomizationPropertyId"));
			assertEquals(1, cart.getIntValue("cartNum"));

			// The favourite tap needs no popup; the test only requires the stored collectId to be
			// above zero.
			UiWait.toast("收藏成功", () -> activity.findViewById(R.id.iv_collect).performClick());
			JSONObject collect = service.awaitRecord("collect");
			assertEquals("product", collect.getString("collectType"));
			assertEquals(1L, collect.getLongValue("sourceId"));
			assertTrue(collect.getLongValue("collectId") > 0);
		} finally {
			service.stop();
		}
	}

	// a product with one spec row (colour, a single value) shows that value as a button in the spec popup
	@Test
	public void productWithOneSpecShowsItsButton() throws Exception {
		// The one customization now has a single spec pair, 颜色 with the value 红.
		LocalService service = new LocalService().put("business", BUSINESS).put("product", PRODUCT)
				.put("customization", "[{\"busProductCustomizationPropertyId\":11,\"busProductId\":1,\"productNumber\":5,"
						+ "\"productPrice\":12.5,\"list\":[{\"productConfigureName\":\"颜色\",\"productConfigurePropertyName\":\"红\"}]}]");
		try {
			View popup = openCartSpecPopup(openProductSignedIn()).getContentView();
			// The spec buttons are polled for, since they may not be in the group yet when the
			// popup first shows.
			UiWait.until("spec button", () -> ((ViewGroup) popup.findViewById(R.id.shopping_customers_vluse)).getChildCount() == 1);
			assertEquals("颜色", ((TextView) popup.findViewById(R.id.shopping_standard_title)).getText().toString());
			assertEquals("红", ((TextView) ((ViewGroup) popup.findViewById(R.id.shopping_customers_vluse)).getChildAt(0)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void signedOutCartOpensSignIn() throws Exception {
		// No customization is seeded and no user is set, so tapping add to cart must go to sign-in
		// instead of opening a popup.
		LocalService service = new LocalService().put("business", BUSINESS).put("product", PRODUCT);
		try {
			ShoppingInfoActivity activity = openProduct();
			activity.findViewById(R.id.btn_add_cart).performClick();
			assertEquals(LoginNewActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			service.stop();
		}
	}

	/** Opens product 1 for user 7, as the mall lists open it, once its name is shown. */
	private static ShoppingInfoActivity openProductSignedIn() throws InterruptedException {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
		return openProduct();
	}

	/** Opens product 1, as the mall lists open it, once its name is shown. */
	private static ShoppingInfoActivity openProduct() throws InterruptedException {
		final ShoppingInfoActivity activity = Robolectric.buildActivity(ShoppingInfoActivity.class,
				new Intent().putExtra("productId", 1L)).setup().get();
		final TextView name = (TextView) activity.findViewById(R.id.tv_commodityName);
		// The name is polled because the product arrives asynchronously after setup.
		UiWait.until("product shown", () -> "绿茶".equals(name.getText().toString()));
		return activity;
	}

	/** Taps "add to cart" and returns the spec popup once it shows. */
	private static PopupWindow openCartSpecPopup(ShoppingInfoActivity activity) throws InterruptedException {
		activity.findViewById(R.id.btn_add_cart).performClick();
		UiWait.until("spec popup", () -> {
			// ShadowApplication keeps the latest PopupWindow shown; a null or dismissed one means
			// the tap has not produced the popup yet.
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
