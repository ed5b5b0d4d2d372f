/*
 * Exercises group-buy screens under Robolectric: a shop page, a product bought through the
 * submit-order and change-phone screens, and the confirm page's price per pay type. On the shop
 * page the test covers the favourite button, the address opening the map, and the deal list
 * opening a product. The first two tests seed a LocalService with the shared SHOP and DEAL
 * records, wait with UiWait for screens that load asynchronously, and read what the app wrote back
 * through awaitRecord. signIn and tearDown set and clear the static App.mUsrInfo around each test.
 */
package com.talberix.xkfriendclient.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.BaiduMapActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.GroupBuyModefyPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J2 a group-buy shop (favourite, map, its deals), J3 a group-buy product ordered with a changed phone. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

	/**
	 * One group-buy shop, businessId 91, shared by both service-backed tests; DEAL below points
	 * back to it through businessId 91.
	 */
	static final String SHOP = "[{\"businessId\":91,\"businessName\":\"小肥羊\",\"type\":\"groupon\",\"address\":\"长江路3号\",\"contactNumber\":\"0551-9999\","
			+ "\"mapX\":\"31.8\",\"mapY\":\"117.2\",\"point\":4,\"personConsume\":60,\"description\":\"火锅\",\"photos\":[],\"photosThumb\":[]}]";
	/**
	 * One deal, productId 95, of shop 91, priced 99 against 168 originally, with 50 on offer and 2
	 * sold.
	 */
	static final String DEAL = "[{\"productId\":95,\"businessId\":91,\"productName\":\"双人套餐\",\"title\":\"双人套餐\",\"type\":1,\"businessName\":\"小肥羊\","
			+ "\"originalPrice\":168,\"currentPrice\":99,\"productCount\":50,\"buyedCount\":2,\"viewCount\":20,\"pointLimit\":0,\"statusTip\":\"normal\","
			+ "\"anytimeRefundFlg\":true,\"overdueRefundFlg\":true,\"consumePointFlg\":false,\"photos\":[],\"photoThumbs\":[]}]";

	@Before
	public void signIn() {
		// User 7 with login name 13800000007, which matches the first user seeded in
		// dealOrderedWithAChangedPhone and is the phone the order page first shows.
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小李";
		user.mLoginName = "13800000007";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		// App.mUsrInfo is static and outlives the test, so leaving it set would carry the
		// signed-in user into whatever test runs next in the same JVM.
		App.mUsrInfo = null;
	}

	@Test
	public void shopFavouriteMapAndDeals() throws Exception {
		LocalService service = new LocalService().put("business", SHOP).put("product", DEAL);
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupShopActivity.class).putExtra("bussinessId", 91).putExtra("cityName", "合肥");
			GroupShopActivity shop = Robolectric.buildActivity(GroupShopActivity.class, open).setup().get();
			final TextView name = (TextView) shop.findViewById(R.id.tv_shop_name);
			UiWait.until("shop shown", () -> "小肥羊".equals(name.getText().toString()));

			// Favouriting must store a collect record whose sourceId is the shop's id, 91.
			shop.findViewById(R.id.iv_collect).performClick();
			JSONObject fav = service.awaitRecord("collect");
			assertNotNull("favourite not stored", fav);
			assertEquals(91L, fav.getLongValue("sourceId"));

			shop.findViewById(R.id.rl_address).performClick();
			Intent map = shadowOf(shop).getNextStartedActivity();
			assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
			// Only builds the map screen from the captured Intent; setup must complete with the
			// shop's extras for the test to go on.
			Robolectric.buildActivity(BaiduMapActivity.class, map).setup();

			ListView deals = (ListView) shop.findViewById(R.id.group_listview);
			// performItemClick with a null view; position 0 is the single deal, which opens
			// product 95.
			deals.performItemClick(null, 0, 0);
			Intent deal = shadowOf(shop).getNextStartedActivity();
			assertEquals(GroupProductActivity.class.getName(), deal.getComponent().getClassName());
			assertEquals(95L, deal.getLongExtra("productId", 0));
		} finally {
			service.stop();
		}
	}

	@Test
	public void dealOrderedWithAChangedPhone() throws Exception {
		// Two users: 7 is the signed-in one, and 8 owns the phone number the order is moved to.
		LocalService service = new LocalService().put("business", SHOP).put("product", DEAL)
				.put("user", "[{\"userId\":7,\"userName\":\"小李\",\"loginName\":\"13800000007\",\"userAllScore\":0},"
						+ "{\"userId\":8,\"userName\":\"小李家\",\"loginName\":\"13900000008\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupProductActivity.class).putExtra("productId", 95L).putExtra("cityName", "合肥");
			GroupProductActivity product = Robolectric.buildActivity(GroupProductActivity.class, open).setup().get();
			// mProductInfoData is private and is set once the deal has loaded, so it is read by
			// reflection; the buy button is pressed only after that.
			UiWait.until("deal loaded", () -> org.robolectric.util.ReflectionHelpers.getField(product, "mProductInfoData") != null);
			product.findViewById(R.id.float_buy_btn).performClick();
			Intent submit = shadowOf(product).getNextStartedActivity();
			assertEquals(GroupBuySubmitOrdersActivity.class.getName(), submit.getComponent().getClassName());

			GroupBuySubmitOrdersActivity order = Robolectric.buildActivity(GroupBuySubmitOrdersActivity.class, submit).setup().get();
			// the page, phone included, fills in when the user's points arrive
			final TextView shownPhone = (TextView) order.findViewById(R.id.phone);
			// The phone is masked, keeping the first three and last four digits: 13800000007
			// becomes 138****0007.
			UiWait.until("phone shown", () -> "138****0007".equals(shownPhone.getText().toString()));
			order.findViewById(R.id.modefy_phone_btn).performClick();
			ShadowActivity shadow = shadowOf(order);
			// The change-phone screen is started for a result, so it is taken from the for-result
			// queue rather than from getNextStartedActivity.
			ShadowActivity.IntentForResult change = shadow.getNextStartedActivityForResult();
			assertEquals(GroupBuyModefyPhoneActivity.class.getName(), change.intent.getComponent().getClassName());

			GroupBuyModefyPhoneActivity phone = Robolectric.buildActivity(GroupBuyModefyPhoneActivity.class, change.intent).setup().get();
			phone.findViewById(R.id.btn_code).performClick();
			// Asking for a code with no number entered shows this toast.
			assertEquals("未输入手机号", ShadowToast.getTextOfLatestToast());
			((EditText) phone.findViewById(R.id.et_phone)).setText("13900000008");
			phone.findViewById(R.id.btn_code).performClick();
			// The code the service recorded for the authcode request is typed back, as the user
			// would type it from the text message.
			JSONObject sms = service.awaitRecord("authcode");
			((EditText) phone.findViewById(R.id.et_code)).setText(sms.getString("code"));
			phone.findViewById(R.id.button).performClick();
			UiWait.until("phone confirmed", phone::isFinishing);
			// Robolectric does not pass a finished activity's result back by itself, so the phone
			// screen's result code and Intent are handed to the order screen here; after that the
			// page shows 139****0008.
			shadow.receiveResult(change.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
			assertEquals("139****0008", ((TextView) order.findViewById(R.id.phone)).getText().toString());

			order.findViewById(R.id.submit_order).performClick();
			UiWait.until("order sent", order::isFinishing);
			assertEquals(GroupBuyConfirmOrdersActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
			// The stored order is a groupon order, not paid yet, carrying the changed phone rather
			// than the login number.
			JSONObject stored = service.awaitRecord("order");
			assertEquals("groupon", stored.getString("orderType"));
			assertEquals("nopay", stored.getString("status"));
			assertEquals("13900000008", stored.getString("phone"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void priceFollowsThePayTypeChosen() {
		// Needs no service: the prices come in as extras, 99 normally and 88.5 for the chinapay
		// choice.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupBuyConfirmOrdersActivity.class)
				.putExtra("price", 99f).putExtra("bocPrice", 88.5f).putExtra("bocDesc", "中行立减");
		GroupBuyConfirmOrdersActivity confirm = Robolectric.buildActivity(GroupBuyConfirmOrdersActivity.class, open).setup().get();
		TextView price = (TextView) confirm.findViewById(R.id.total_price);
		confirm.findViewById(R.id.chinapay_layout).performClick();
		// 88.5 is shown with two decimals, ￥88.50; choosing spdpay afterwards returns to the plain
		// price, ￥99.00.
		assertEquals("￥88.50", price.getText().toString());
		confirm.findViewById(R.id.spdpay_layout).performClick();
		assertEquals("￥99.00", price.getText().toString());
	}
}
