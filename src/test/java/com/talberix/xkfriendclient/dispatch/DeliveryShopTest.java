/*
 * Covers the delivery shop, product and order-submission screens against a LocalService seeded
 * from SHOP and GOODS. The main path opens shop 41, favourites it, opens its map and comments, and
 * adds two portions of product 51 to the cart. It then submits the order, is refused while no
 * address is set, and supplies one through pickAddress. Other cases check that a picked address
 * survives a quantity change, that the area row opens no picker when the shop's areas are missing,
 * that a product without pointLimit is listed, that minus on an uncarted product leaves the cart
 * unchanged, and that the product screen opens its shop. Every case signs in user 7 before running
 * and clears the user after.
 */
package com.talberix.xkfriendclient.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.SelectAreaDialog;
import com.talberix.xkfriendclient.BaiduMapActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** K4 a delivery shop (cart bar, favourite, map, comments), K5 a delivery product, K6 submitting the delivery order (a user with no address is asked for one). */
@RunWith(RobolectricTestRunner.class)
public class DeliveryShopTest {

	/**
	 * Shop 41 has a minimum order of 20, a delivery cost of 5 and free delivery from 50. It
	 * delivers to one area, 安徽/合肥/蜀山区.
	 */
	static final String SHOP = "[{\"businessId\":41,\"businessName\":\"张姐快餐\",\"type\":\"dispatch\",\"address\":\"长江路2号\","
			+ "\"contactNumber\":\"0551-5555\",\"mapX\":\"31.8\",\"mapY\":\"117.2\",\"dispatchStageSince\":20,\"dispatchCost\":5,\"dispatchFreeSince\":50,"
			+ "\"point\":4.5,\"personConsume\":25,\"description\":\"家常快餐\",\"photos\":[],\"photosThumb\":[],"
			+ "\"dispatchAreaList\":[{\"name\":\"安徽\",\"city\":[{\"name\":\"合肥\",\"area\":[\"蜀山区\"]}]}]}]";
	/**
	 * Product 51 of shop 41 costs 15. productWithoutPointLimitIsListed removes its pointLimit
	 * field by string replacement.
	 */
	static final String GOODS = "[{\"productId\":51,\"businessId\":41,\"productName\":\"盖浇饭\",\"title\":\"盖浇饭\",\"type\":\"dispatch\","
			+ "\"currentPrice\":15,\"originalPrice\":18,\"inventory\":100,\"status\":\"selling\","
			// the product detail carries its shop's name and delivery terms
			+ "\"businessName\":\"张姐快餐\",\"dispatchStageSince\":20,\"dispatchCost\":5,\"dispatchFreeSince\":50,"
			+ "\"anytimeRefundFlg\":false,\"overdueRefundFlg\":false,\"consumePointFlg\":false,\"photos\":[],\"photosThumb\":[],"
			+ "\"pointLimit\":0,\"buyedCount\":3,\"viewCount\":10,\"productCount\":100,\"statusTip\":\"onsale\"}]";

	/**
	 * The login name is set as well as the id and name, which a delivery order's user fields can
	 * draw on.
	 */
	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小李";
		user.mLoginName = "13800000007";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void shopCartFavouriteMapAndOrder() throws Exception {
		// The single bcomment belongs to shop 41, so the shop's comment list should show exactly
		// one entry.
		LocalService service = new LocalService().put("business", SHOP).put("product", GOODS)
				.put("user", "[{\"userId\":7,\"userName\":\"小李\",\"userAllScore\":0}]")
				.put("bcomment", "[{\"cmtId\":1,\"businessId\":41,\"productId\":51,\"userId\":8,\"userName\":\"邻居\",\"content\":\"好吃\",\"point\":5,"
						+ "\"createTime\":1700000000,\"illustrateUrlList\":[]}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionShopActivity.class).putExtra("businessId", 41);
			DistributionShopActivity shop = Robolectric.buildActivity(DistributionShopActivity.class, open).setup().get();
			final TextView name = (TextView) shop.findViewById(R.id.tv_shop_name);
			UiWait.until("shop shown", () -> "张姐快餐".equals(name.getText().toString()));

			shop.findViewById(R.id.iv_collect).performClick();
			// Tapping the favourite icon stores a collect record whose sourceId is the shop's id
			// 41.
			JSONObject fav = service.awaitRecord("collect");
			assertNotNull("favourite not stored", fav);
			assertEquals(41L, fav.getLongValue("sourceId"));

			shop.findViewById(R.id.rl_address).performClick();
			assertEquals(BaiduMapActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

			shop.findViewById(R.id.rl_comment_detail).performClick();
			Intent comments = shadowOf(shop).getNextStartedActivity();
			assertEquals(GroupBuyCommentListActivity.class.getName(), comments.getComponent().getClassName());
			GroupBuyCommentListActivity commentList = Robolectric.buildActivity(GroupBuyCommentListActivity.class, comments).setup().get();
			PullToRefreshListView pullComments = (PullToRefreshListView) commentList.findViewById(R.id.listview);
			// the user pulls the list down (PullToRefresh 2.1.1's setRefreshing(false) starts no load)
			commentList.onPullDownToRefresh(pullComments);
			final ListView shopComments = pullComments.getRefreshableView();
			// The wrapped adapter's count excludes the pull-to-refresh header views, so 1 is the
			// one seeded comment.
			UiWait.until("shop comments listed", () -> ((HeaderViewListAdapter) shopComments.getAdapter()).getWrappedAdapter().getCount() == 1);

			// two of the product reach the minimum order of 20
			ListView goods = (ListView) shop.findViewById(R.id.lv_product);
			View row = goods.getAdapter().getView(0, null, goods);
			// Two taps make 2 × 15 = 30, which is at least the minimum of 20, so the cart can go
			// on to checkout.
			row.findViewById(R.id.plus_cover).performClick();
			row.findViewById(R.id.plus_cover).performClick();
			UiWait.until("cart total shown", () -> ((TextView) shop.findViewById(R.id.price)).getText().toString().contains("30"));
			// The cart button starts the submit screen with the cart, which is then built from
			// that intent.
			shop.findViewById(R.id.select_btn).performClick();
			Intent submit = shadowOf(shop).getNextStartedActivity();
			assertEquals(DistributionSubmitOrdersActivity.class.getName(), submit.getComponent().getClassName());

			DistributionSubmitOrdersActivity order = Robolectric.buildActivity(DistributionSubmitOrdersActivity.class, submit).setup().get();
			final TextView pay = (TextView) order.findViewById(R.id.tv_pay_price);
			// 30 is under the free-delivery amount 50: the shop's delivery cost 5 is added
			UiWait.until("price quoted", () -> pay.getText().toString().contains("35.00"));
			// the user has no address yet: the order asks for one
			order.findViewById(R.id.btn_submit_order).performClick();
			// The first submit is refused with a toast because no address has been picked yet.
			assertEquals("请选择配送地址", ShadowToast.getTextOfLatestToast());
			pickAddress(order);
			order.findViewById(R.id.btn_submit_order).performClick();
			// After the address is picked, the second submit sends the order, finishes the screen
			// and opens GroupBuyConfirmOrdersActivity.
			UiWait.until("order sent", order::isFinishing);
			Intent confirm = shadowOf(order).getNextStartedActivity();
			assertEquals(GroupBuyConfirmOrdersActivity.class.getName(), confirm.getComponent().getClassName());
			JSONObject stored = service.awaitRecord("order");
			assertEquals("dispatch", stored.getString("orderType"));
			assertEquals(41L, stored.getLongValue("businessId"));
			assertEquals("unpaid", stored.getString("status"));
			// The stored address joins province, city and street from pickAddress: 安徽 + 合肥 +
			// 长江路9号.
			assertEquals("安徽合肥长江路9号", stored.getString("dispatchAddress"));
			// The stored payment price is the quoted 30 + 5 = 35.
			assertEquals(35.0, stored.getDoubleValue("paymentPrice"), 0.001);
		} finally {
			service.stop();
		}
	}

	// K6: the address the user picked stays when a quantity changes and the price is quoted again
	@Test
	public void pickedAddressStaysAfterQuantityChange() throws Exception {
		LocalService service = new LocalService().put("business", SHOP).put("product", GOODS)
				.put("user", "[{\"userId\":7,\"userName\":\"小李\",\"userAllScore\":0}]");
		try {
			// Builds the cart line by hand: product 51 at 15, two of them.
			DistributionProductInfo line = new DistributionProductInfo();
			line.productId = 51;
			line.productName = "盖浇饭";
			line.currentPrice = 15;
			line.mCount = 2;
			Intent submit = new Intent(RuntimeEnvironment.getApplication(), DistributionSubmitOrdersActivity.class)
					.putExtra("orderInfo", new ArrayList<>(Arrays.asList(line))).putExtra("businessId", 41)
					.putExtra("dispatchFreeSince", 50f).putExtra("dispatchCost", 5f);
			DistributionSubmitOrdersActivity order = Robolectric.buildActivity(DistributionSubmitOrdersActivity.class, submit).setup().get();
			final TextView pay = (TextView) order.findViewById(R.id.tv_pay_price);
			UiWait.until("price quoted", () -> pay.getText().toString().contains("35.00"));
			pickAddress(order);
			// one more of the product: the price is quoted again
			ListView lines = (ListView) order.findViewById(R.id.product_lv);
			// One more portion makes 3 × 15 = 45, still under 50, so the new quote is 45 + 5 =
			// 50.00.
			lines.getAdapter().getView(0, null, lines).findViewById(R.id.iv_shop_buy_jia).performClick();
			UiWait.until("price quoted again", () -> pay.getText().toString().contains("50.00"));
			order.findViewById(R.id.btn_submit_order).performClick();
			UiWait.until("order sent", order::isFinishing);
			// The address picked before the requote is the one stored with the order.
			assertEquals("安徽合肥长江路9号", service.awaitRecord("order").getString("dispatchAddress"));
		} finally {
			service.stop();
		}
	}

	// K6: the area row tapped after the shop's areas failed to load opens no area picker and does not crash
	@Test
	public void areaRowWithoutAreasOpensNoPicker() throws Exception {
		// Only shop 41 is seeded, so loading the areas of shop 42 below fails.
		LocalService service = new LocalService().put("business", SHOP);
		try {
			Intent submit = new Intent(RuntimeEnvironment.getApplication(), DistributionSubmitOrdersActivity.class)
					.putExtra("orderInfo", new ArrayList<DistributionProductInfo>()).putExtra("businessId", 42);
			DistributionSubmitOrdersActivity order = Robolectric.buildActivity(DistributionSubmitOrdersActivity.class, submit).setup().get();
			// Lets the pending HTTP calls finish, so the tap happens after the areas have failed
			// to load.
			HttpCalls.settle();
			order.findViewById(R.id.area_layout).performClick();
			// instanceof is false for null as well, so the check passes whether no dialog or some
			// other dialog was shown.
			assertFalse(ShadowDialog.getLatestDialog() instanceof SelectAreaDialog);
		} finally {
			service.stop();
		}
	}

	// a product sold without points comes with no point limit
	@Test
	public void productWithoutPointLimitIsListed() throws Exception {
		// Removes the pointLimit field entirely, so the product JSON reaches the screen without
		// it.
		LocalService service = new LocalService().put("business", SHOP).put("product", GOODS.replace("\"pointLimit\":0,", ""));
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionShopActivity.class).putExtra("businessId", 41);
			DistributionShopActivity shop = Robolectric.buildActivity(DistributionShopActivity.class, open).setup().get();
			final ListView goods = (ListView) shop.findViewById(R.id.lv_product);
			UiWait.until("product listed", () -> goods.getAdapter().getCount() == 1);
		} finally {
			service.stop();
		}
	}

	// the minus area of a product not in the cart leaves the cart as it is
	@Test
	public void minusOnEmptyProductKeepsTheCart() throws Exception {
		LocalService service = new LocalService().put("business", SHOP).put("product", GOODS);
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionShopActivity.class).putExtra("businessId", 41);
			DistributionShopActivity shop = Robolectric.buildActivity(DistributionShopActivity.class, open).setup().get();
			final ListView goods = (ListView) shop.findViewById(R.id.lv_product);
			UiWait.until("product listed", () -> goods.getAdapter().getCount() == 1);
			TextView price = (TextView) shop.findViewById(R.id.price);
			// The cart price text before any change serves as the baseline for the minus tap.
			String empty = price.getText().toString();
			goods.getAdapter().getView(0, null, goods).findViewById(R.id.minus_cover).performClick();
			assertEquals(empty, price.getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void productShowsAndOpensItsShop() throws Exception {
		LocalService service = new LocalService().put("business", SHOP).put("product", GOODS);
		try {
			// productId is passed as a long extra, while businessId elsewhere is an int.
			Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionProductActivity.class).putExtra("productId", 51L);
			DistributionProductActivity product = Robolectric.buildActivity(DistributionProductActivity.class, open).setup().get();
			final TextView shopName = (TextView) product.findViewById(R.id.tv_shop_name);
			// The shop name comes from the product's own businessName field.
			UiWait.until("product shown", () -> "张姐快餐".equals(shopName.getText().toString()));
			product.findViewById(R.id.rl_address).performClick();
			Intent shop = shadowOf(product).getNextStartedActivity();
			assertEquals(DistributionShopActivity.class.getName(), shop.getComponent().getClassName());
			// Tapping the shop row opens shop 41 with businessId as an int extra.
			assertEquals(41, shop.getIntExtra("businessId", 0));
		} finally {
			service.stop();
		}
	}

	/** Picks the address 安徽合肥长江路9号 on the order page, as the address list hands it back. */
	private static void pickAddress(DistributionSubmitOrdersActivity order) {
		// The address row starts the address list for a result, and that request is answered
		// below.
		order.findViewById(R.id.ry_shopping_address).performClick();
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		AddressListEntity address = new AddressListEntity();
		address.setName("小李");
		address.setContact("13800000007");
		address.setProvinceName("安徽");
		address.setCityName("合肥");
		address.setAddress("长江路9号");
		// Returns RESULT_OK to the request the order screen made, with the AddressListEntity under
		// the address extra, as the address list would.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
	}
}
