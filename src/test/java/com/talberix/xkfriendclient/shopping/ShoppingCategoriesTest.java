/*
 * Drives the mall's category and product-list screens under Robolectric, with data from a
 * LocalService filled with JSON records, and uses UiWait to wait out asynchronous loads before
 * each assertion. One test follows a tap on a second-level category to the Intent that opens the
 * product list. Another checks that the list keeps only the products of the category it was opened
 * with. A third posts a filter choice on the default EventBus and waits for the grid to reload.
 * Each test stops its service in a finally block, and tearDown clears the static signed-in user.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ShoppingListInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.eventbus.SelectShoppingEventBus;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** H2 and H3: the mall's categories open the products of a category, which are listed and open the product page. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCategoriesTest {

	@After
	public void tearDown() {
		// App.mUsrInfo is static, so a user set during one test would otherwise still be signed in
		// for the next test run in the same process.
		App.mUsrInfo = null;
	}

	@Test
	public void secondLevelCategoryOpensItsProducts() throws Exception {
		// One first-level category, 20, with one child, 21, so the right-hand grid should end with
		// exactly one cell, titled with the parent's name.
		LocalService service = new LocalService()
				.put("mallCate1", "[{\"cateId\":20,\"firstCateId\":20,\"firstCateName\":\"食品\",\"firstIndexPic\":\"\",\"type\":\"mall\"}]")
				.put("mallCate2", "[{\"cateId\":21,\"cateName\":\"茶叶\",\"indexPic\":\"\",\"parentId\":20,\"type\":\"mall\"}]");
		try {
			// as the mall tab's "商城" entry opens it
			ShoppingTypeActivity activity = Robolectric.buildActivity(ShoppingTypeActivity.class).setup().get();
			final View root = activity.getWindow().getDecorView();
			// Polls until the grid exists and its adapter holds the single child; the null checks
			// keep the poll from throwing while the view or adapter is still being built.
			UiWait.until("categories shown", () -> {
				GridView g = (GridView) root.findViewById(R.id.listView);
				return g != null && g.getAdapter() != null && g.getAdapter().getCount() == 1;
			});
			GridView second = (GridView) root.findViewById(R.id.listView);
			assertEquals("食品", ((TextView) root.findViewById(R.id.title_tv_fragment_shopping_right)).getText().toString());
			// performItemClick needs a row view, and getView with a null convertView builds a
			// fresh one for position 0.
			second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
			Intent products = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShoppingListActivity.class.getName(), products.getComponent().getClassName());
			// The child's cateId 21 travels as the String extra "21", not as a number.
			assertEquals("21", products.getStringExtra("DeptLowId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void categoryProductsListed() throws Exception {
		// Two products in categories 21 and 22; opening the list with DeptLowId "21" should leave
		// one, which the count label reports as 共有1件商品.
		LocalService service = new LocalService().put("product", "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,"
				+ "\"cateId\":21,\"currentPrice\":12.5,\"status\":\"normal\",\"indexPicThumb\":\"\"},"
				+ "{\"productId\":2,\"productName\":\"茶杯\",\"businessId\":3,\"cateId\":22,\"currentPrice\":8,\"status\":\"normal\"}]");
		try {
			// as the category grid opens it
			final ShoppingListActivity activity = Robolectric.buildActivity(ShoppingListActivity.class,
					new Intent().putExtra("DeptLowId", "21")).setup().get();
			final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_list)).getRefreshableView();
			UiWait.until("products listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
			assertEquals("共有1件商品", ((TextView) activity.findViewById(R.id.tv_all_number)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void filterChosenReloadsProducts() throws Exception {
		LocalService service = new LocalService().put("product", "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,"
				+ "\"cateId\":21,\"currentPrice\":12.5,\"status\":\"normal\",\"expressFreeFlg\":\"Y\"},"
				+ "{\"productId\":2,\"productName\":\"红茶\",\"businessId\":3,\"cateId\":21,\"currentPrice\":8,"
				+ "\"status\":\"normal\",\"expressFreeFlg\":\"N\"}]");
		ActivityController<ShoppingListActivity> controller = Robolectric.buildActivity(ShoppingListActivity.class,
				new Intent().putExtra("DeptLowId", "21"));
		try {
			final ShoppingListActivity activity = controller.setup().get();
			final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_list)).getRefreshableView();
			UiWait.until("products listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
			// the screen loads its first page twice (plain, then in the default sort order): both answer first
			HttpCalls.settle();

			// as the filter page sends the choice "free shipping"
			EventBus.getDefault().post(new SelectShoppingEventBus("{\"mail\":\"Y\",\"score\":\"N\",\"brand\":[]}"));
			// Only product 1 has expressFreeFlg "Y", so after the mail filter the grid should hold
			// just that product, and the filter label's text colour is then expected to be
			// Color.RED.
			UiWait.until("free-shipping products listed", () -> grid.getAdapter().getCount() == 1
					&& ((ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity) grid.getAdapter().getItem(0)).getProductId() == 1);
			assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.tv_select_shoppinglist)).getCurrentTextColor());
		} finally {
			// The controller is kept so that the activity that received the EventBus post can be
			// destroyed before the service stops.
			controller.destroy();
			service.stop();
		}
	}
}
