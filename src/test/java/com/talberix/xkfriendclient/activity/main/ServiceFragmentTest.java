/*
 * Tests the service tab (index 2) of the main frame, which lists life-service categories as rows,
 * each with up to four child cells. Each test seeds "busCate" with one parent category, waits for
 * the single row and lays it out, then taps cells and checks the started intent. CATEGORIES covers
 * native pages, the full category list and an entry that needs login, and PAYMENTS covers entries
 * opened as web pages.
 */
package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.WeatherActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.webview.CityLifeWebView;
import com.tencent.smtt.sdk.WebView;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceList;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** K9: the service tab lists the life-service categories and routes their entries. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

	/**
	 * One parent with three children, so the row's fourth cell stays invisible. The first child
	 * opens the weather page, the second the nearby list, and the third has isLogin 1, so a guest
	 * must sign in first.
	 */
	private static final String CATEGORIES = "[{\"cateId\":1,\"cateName\":\"便民服务\",\"req_type\":\"0\",\"childList\":["
			+ "{\"cateId\":11,\"cateName\":\"天气查询\",\"req_type\":\"1\",\"req_url\":\"\",\"isLogin\":0},"
			+ "{\"cateId\":12,\"cateName\":\"附近快送\",\"req_type\":\"0\",\"isLogin\":0},"
			+ "{\"cateId\":13,\"cateName\":\"家政保洁\",\"req_type\":\"0\",\"isLogin\":1}]}]";
	/**
	 * The parent and both children have req_type "1". The water bill's empty req_url leaves the
	 * app to build a payment page URL, while the city service's set req_url must reach the web
	 * view unchanged.
	 */
	private static final String PAYMENTS = "[{\"cateId\":2,\"cateName\":\"生活缴费\",\"req_type\":\"1\",\"childList\":["
			+ "{\"cateId\":21,\"cateName\":\"水费\",\"req_type\":\"1\",\"req_url\":\"\",\"isLogin\":0},"
			+ "{\"cateId\":22,\"cateName\":\"城市服务\",\"req_type\":\"1\",\"req_url\":\"http://127.0.0.1:1/city\",\"isLogin\":0}]}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** The main frame opened on the service tab (index 2). */
	private static MainFrameActivity serviceTab() {
		// The "index" extra picks the tab the frame opens on.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class).putExtra("index", 2);
		return Robolectric.buildActivity(MainFrameActivity.class, open).setup().get();
	}

	private static RecyclerView loadedList(MainFrameActivity activity) throws InterruptedException {
		final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_life_service_tab);
		// Rows appear only after the service answers, so the wait comes before the layout that
		// creates row 0.
		UiWait.until("categories listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// Spec 0 is UNSPECIFIED; together with the 1080 by 1920 layout this makes the row views
		// exist for getChildAt.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	@Test
	public void categoriesListedAndEntriesRouted() throws Exception {
		LocalService service = new LocalService().put("busCate", CATEGORIES);
		try {
			MainFrameActivity activity = serviceTab();
			RecyclerView list = loadedList(activity);
			View row = list.getChildAt(0);
			assertEquals("便民服务", ((TextView) row.findViewById(R.id.tv_title0_item_life_service_tab)).getText().toString());
			assertEquals(View.INVISIBLE, row.findViewById(R.id.rl_title4_item_life_service_tab).getVisibility());

			row.findViewById(R.id.rl_title1_item_life_service_tab).performClick();
			assertEquals(WeatherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			row.findViewById(R.id.rl_title2_item_life_service_tab).performClick();
			assertEquals(NearbyExpressListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			// Tapping the row itself, rather than one of its cells, opens the category's full
			// list.
			row.findViewById(R.id.rl_item_serviec_tab).performClick();
			Intent all = shadowOf(activity).getNextStartedActivity();
			assertEquals(LifeServiceList.class.getName(), all.getComponent().getClassName());

			// the category's own list routes its entries the same way
			LifeServiceList entries = Robolectric.buildActivity(LifeServiceList.class, all).setup().get();
			RecyclerView children = (RecyclerView) entries.findViewById(R.id.recycleview_lifeservicelist);
			// Checked right after setup with no wait, so the three children are already in the
			// list when it is built from the started intent.
			assertEquals(3, children.getAdapter().getItemCount());
			children.measure(0, 0);
			children.layout(0, 0, 1080, 1920);
			// The first child of the full list routes to the weather page, the same as its cell on
			// the tab.
			children.getChildAt(0).findViewById(R.id.rl_bottom_item_lifeservicelist).performClick();
			assertEquals(WeatherActivity.class.getName(), shadowOf(entries).getNextStartedActivity().getComponent().getClassName());
		} finally {
			service.stop();
		}
	}

	/** K13: utility payment and city services open their web pages. */
	@Test
	public void paymentsAndCityServicesOpenTheirPages() throws Exception {
		LocalService service = new LocalService().put("busCate", PAYMENTS);
		try {
			MainFrameActivity activity = serviceTab();
			View row = loadedList(activity).getChildAt(0);
			row.findViewById(R.id.rl_title1_item_life_service_tab).performClick();
			Intent water = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), water.getComponent().getClassName());
			assertEquals("水费", water.getStringExtra("tag_webviewtitle"));
			// With no req_url, the app builds the URL itself, and the test checks only its path
			// and the start of its query.
			assertTrue(water.getStringExtra("tag_webviewurl").contains("/quanMinFu.htm?bizName="));

			row.findViewById(R.id.rl_title2_item_life_service_tab).performClick();
			Intent city = shadowOf(activity).getNextStartedActivity();
			assertEquals(CityLifeWebView.class.getName(), city.getComponent().getClassName());
			CityLifeWebView page = Robolectric.buildActivity(CityLifeWebView.class, city).setup().get();
			assertEquals("城市服务", ((TextView) page.findViewById(R.id.titleTv_city_life_webview)).getText().toString());
			WebView web = (WebView) page.findViewById(R.id.webview_city_life_webview);
			// The page's WebView holds a platform WebView as its first child; that child's shadow
			// records the last URL loaded.
			assertEquals("http://127.0.0.1:1/city", shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());
		} finally {
			service.stop();
		}
	}

	@Test
	public void entryNeedingLoginOpensAfterLogin() throws Exception {
		LocalService service = new LocalService().put("busCate", CATEGORIES);
		try {
			MainFrameActivity activity = serviceTab();
			RecyclerView list = loadedList(activity);
			// The third cell is the isLogin 1 entry, so a guest's tap starts login for a result
			// instead of the page.
			list.getChildAt(0).findViewById(R.id.rl_title3_item_life_service_tab).performClick();
			ShadowActivity shadow = shadowOf(activity);
			ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
			assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());

			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			shadow.receiveResult(login.intent, 1100, new Intent());
			Intent next = shadow.getNextStartedActivity();
			assertEquals(LifeServiceListDisplay.class.getName(), next.getComponent().getClassName());
			// After result code 1100, the held entry opens the display list with its cateId "13"
			// as a string and the parent's id 1 as the int first_cate_id.
			assertEquals("13", next.getStringExtra("cateId"));
			assertEquals(1, next.getIntExtra("first_cate_id", 0));
		} finally {
			service.stop();
		}
	}
}
