/*
 * Covers three life-service flows, each against a local service seeded for that test: the nearby
 * store list opening a store's detail, a service product detail loading for a guest, and the full
 * order path. The order path goes from a category list through the detail, the spec sheet and the
 * submit page, and ends in my orders. Each step builds the next activity from the intent the
 * previous one started, so the real extras are carried along. signIn makes user 7 the current user
 * before every test, and tearDown clears it afterwards.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.order.MyOrderListTest;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** K3 nearby fast delivery, K10 the products of a life-service category, K11 a service product and its order, listed among my service orders. */
@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {

	/**
	 * Holds one service product, 71, sold by business 81 at 60 (80 before the discount), with
	 * every listed field filled. The guest test and the order test share it, so both load the same
	 * product.
	 */
	private static final String SERVICE = "[{\"productId\":71,\"businessId\":81,\"productName\":\"上门保洁\",\"title\":\"上门保洁\",\"businessName\":\"洁家\","
			+ "\"first_cate_id\":\"1\",\"contact\":\"0551-7777\",\"contactNumber\":\"0551-7777\",\"priceUnit\":\"/次\",\"currentPrice\":60,\"originalPrice\":80,"
			+ "\"viewCount\":5,\"productCount\":10,\"inventory\":10,\"statusTip\":\"normal\",\"type\":\"service\",\"indexPic\":\"\",\"indexPicThumb\":\"\","
			+ "\"dispatchStageSince\":0,\"dispatchCost\":0,\"dispatchFreeSince\":0,\"anytimeRefundFlg\":false,\"overdueRefundFlg\":false,"
			+ "\"consumePointFlg\":false,\"pointLimit\":0,\"photos\":[],\"photosThumb\":[]}]";

	/**
	 * Runs before each test, so each test starts signed in as user 7 unless it clears App.mUsrInfo
	 * itself.
	 */
	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小李";
		user.mLoginName = "13800000007";
		user.mVagName = "阳光小区";
		user.mAreaName = "合肥";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * A RecyclerView creates no child rows until it is measured and laid out. Measuring with spec
	 * 0 (UNSPECIFIED) and laying out at 1080 by 1920 makes the first row exist, so getChildAt(0)
	 * is not null.
	 */
	private static void layOut(RecyclerView list) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
	}

	@Test
	public void nearbyStoreOpensThePageOfItsKind() throws Exception {
		// The one store has service_id 31; the detail intent must carry that id back as a long
		// extra.
		LocalService service = new LocalService().put("b58", "[{\"service_id\":31,\"buss58_id\":\"0\",\"company_name\":\"老王修锁\",\"type\":2,"
				+ "\"distance\":\"350\",\"star\":\"4\",\"dispatch_fee\":\"0\",\"dispatch_start\":\"0\"}]");
		try {
			NearbyExpressListActivity activity = Robolectric.buildActivity(NearbyExpressListActivity.class).setup().get();
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_nearbyexpress_list);
			// The adapter is filled only after the service answers, so the wait covers both a null
			// adapter and an empty one.
			UiWait.until("nearby stores listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
			layOut(list);
			list.getChildAt(0).findViewById(R.id.item_home_recycle).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(SurroundBusinessDetailActivity.class.getName(), open.getComponent().getClassName());
			// The default of 0 cannot be mistaken for the seeded 31, so this proves the id was
			// passed through.
			assertEquals(31L, open.getLongExtra("service_id", 0));
		} finally {
			service.stop();
		}
	}

	@Test
	public void serviceProductOpensForAGuest() throws Exception {
		// Undoes signIn, so the detail screen must load the product with no user at all.
		App.mUsrInfo = null;
		LocalService service = new LocalService().put("product", SERVICE).put("business", "[{\"businessId\":81,\"businessName\":\"洁家\"}]");
		try {
			LifeServiceDetail detail = Robolectric.buildActivity(LifeServiceDetail.class,
					new Intent(RuntimeEnvironment.getApplication(), LifeServiceDetail.class).putExtra("productId", 71)).setup().get();
			// Reads the private field by reflection because the screen gives no other sign that
			// loading is done; the field stays null until the product response is parsed.
			UiWait.until("service product loaded", () -> ReflectionHelpers.getField(detail, "mProductInfoData") != null);
			assertEquals("上门保洁", ((TextView) detail.findViewById(R.id.tv_title_activity_lifeservicelist)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void categoryProductIsOrdered() throws Exception {
		// The address row is user 7's default (isDefault 1), so the submit page can fill it
		// without a pick step.
		LocalService service = new LocalService().put("product", SERVICE)
				.put("user", "[{\"userId\":7,\"userName\":\"小李\",\"userAllScore\":0}]")
				.put("business", "[{\"businessId\":81,\"businessName\":\"洁家\"}]")
				.put("address", "[{\"addressId\":3,\"userId\":7,\"name\":\"小李\",\"contact\":\"13800000007\",\"provinceName\":\"安徽\",\"cityName\":\"合肥\",\"address\":\"长江路9号\",\"isDefault\":1}]");
		try {
			// as the service tab opens a category
			Intent open = new Intent(RuntimeEnvironment.getApplication(), LifeServiceListDisplay.class)
					.putExtra("isCategory", true).putExtra("classification", true).putExtra("firstCateId", "dispatch")
					.putExtra("resource", 1001).putExtra("DeptLowId", "13").putExtra("cateId", "13")
					.putExtra("title_name", "家政保洁").putExtra("first_cate_id", 1);
			// The extras copy what the service tab sends for a category; firstCateId is passed as
			// a string and first_cate_id as an int.
			LifeServiceListDisplay display = Robolectric.buildActivity(LifeServiceListDisplay.class, open).setup().get();
			final RecyclerView list = (RecyclerView) display.findViewById(R.id.recycleview_lifeservicelistdisplay);
			UiWait.until("service products listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
			layOut(list);
			View row = list.getChildAt(0);
			assertEquals("上门保洁", ((TextView) row.findViewById(R.id.tv_title_item_lifeservicelistdisplay)).getText().toString());
			// Tapping the row's bottom area starts the detail screen for that product.
			row.findViewById(R.id.rl_bottom_item_lifeservicelist).performClick();
			Intent detailIntent = shadowOf(display).getNextStartedActivity();
			assertEquals(LifeServiceDetail.class.getName(), detailIntent.getComponent().getClassName());

			LifeServiceDetail detail = Robolectric.buildActivity(LifeServiceDetail.class, detailIntent).setup().get();
			UiWait.until("service product loaded", () -> ReflectionHelpers.getField(detail, "mProductInfoData") != null);
			// Buy opens a spec sheet kept in the private field "popup"; its confirm button is what
			// starts the submit page.
			detail.findViewById(R.id.iv_buy_lifeservicelist).performClick();
			PopupWindow sheet = ReflectionHelpers.getField(detail, "popup");
			sheet.getContentView().findViewById(R.id.shopping_specification_Determine).performClick();
			Intent orderIntent = shadowOf(detail).getNextStartedActivity();
			assertEquals(ServiceSubmitOrderActivity.class.getName(), orderIntent.getComponent().getClassName());

			ServiceSubmitOrderActivity order = Robolectric.buildActivity(ServiceSubmitOrderActivity.class, orderIntent).setup().get();
			final TextView address = (TextView) order.findViewById(R.id.tv_address);
			// The default address arrives from the service after setup, so the test waits for its
			// street text before buying.
			UiWait.until("default address filled", () -> address.getText().toString().contains("长江路9号"));
			order.findViewById(R.id.btn_buy_now).performClick();
			// The submit page finishes itself once the order is sent and starts the confirm
			// screen, so isFinishing marks the request as done.
			UiWait.until("order sent", order::isFinishing);
			assertEquals(GroupBuyConfirmOrdersActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
			JSONObject stored = service.awaitRecord("order");
			// The stored order must be a service order that is still unpaid, since no payment step
			// runs here.
			assertEquals("Service", stored.getString("orderType"));
			assertEquals("unpaid", stored.getString("status"));

			// as the service order's pages open my orders: the service tab lists it
			MyOrderListActivity mine = Robolectric.buildActivity(MyOrderListActivity.class,
					new Intent().putExtra("from", 4).putExtra("service_type", "service")).setup().get();
			// Searches from the window's decor view, which reaches the list wherever in the window
			// it sits.
			final View root = mine.getWindow().getDecorView();
			UiWait.until("service order listed", () -> MyOrderListTest.firstOrderRow(root) != null);
			// The single ordered product gives the total label "共1件商品".
			assertEquals("共1件商品", ((TextView) MyOrderListTest.firstOrderRow(root).findViewById(R.id.tv_label_total_num)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
