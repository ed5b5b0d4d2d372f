/*
 * Drives the second-hand goods screens under Robolectric against a LocalService seeded with two
 * users and three items, and every test signs in as user 7 first. The browse test walks the list,
 * a category filter, the detail screen and the chat intent. The publish test fills the release
 * form, feeds back the results of the deal-type, category and album screens, then checks the
 * stored item and image records and loads the owner's list. Two search tests host
 * IdleSearchFragment in a bare Activity to check paging after a failed reload and a search after
 * recreation; each test stops its service in a finally block.
 */
package com.talberix.xkfriendclient.usedidle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.im.ChatMainActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdleDetailActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdleListActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdlePersonListActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdleReleaseClassifyActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdleReleaseDealTypeActivity;
import com.talberix.xkfriendclient.usedidle.activity.IdleReleaseActivity;
import com.talberix.xkfriendclient.usedidle.fragment.IdleSearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** P1-P4 (nothing in the app opens these screens): browse and filter items, an item's detail, publish one, my items. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandTest {

	@After
	public void tearDown() {
		// App.mUsrInfo is static, so it is cleared after every test and the next one does not
		// inherit user 7.
		App.mUsrInfo = null;
	}

	private static LocalService service() throws Exception {
		// Items 1 and 2 belong to seller 9 with status 1, and item 3 belongs to user 7 with status
		// 0; the browse test expects two of the three in the grid, and the my-items check counts
		// item 3 as one of user 7's rows.
		return new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"邻居\",\"loginName\":\"13800000007\"},"
						+ "{\"userId\":9,\"userName\":\"老王\",\"loginName\":\"13800000009\",\"backgroundPicUrl\":\"bg/9.jpg\"}]")
				.put("idle", "[{\"id\":1,\"userId\":9,\"xzTitle\":\"旧沙发\",\"xzDesc\":\"九成新\",\"linliCid\":1,\"type\":1,\"newPrice\":100,\"status\":1,\"areaName\":\"合肥\",\"qpicUrl\":\"up/1.jpg\",\"qpicSmallUrl\":\"up/1.jpg\"},"
						+ "{\"id\":2,\"userId\":9,\"xzTitle\":\"冰箱\",\"xzDesc\":\"能用\",\"linliCid\":3,\"type\":0,\"status\":1,\"areaName\":\"合肥\",\"qpicUrl\":\"up/1.jpg\",\"qpicSmallUrl\":\"up/1.jpg\"},"
						+ "{\"id\":3,\"userId\":7,\"xzTitle\":\"童车\",\"xzDesc\":\"送邻居\",\"linliCid\":2,\"type\":0,\"status\":0,\"areaName\":\"合肥\",\"qpicUrl\":\"up/3.jpg\",\"qpicSmallUrl\":\"up/3.jpg\"}]");
	}

	/** The publish button ignores a second tap within 2 s (of the clock). */
	private static void tap(Activity page, int id) throws InterruptedException {
		// 2100 ms clears the 2 s window by 100 ms, so two taps in a row on the same button both
		// count, at the cost of real waiting time.
		Thread.sleep(2100);
		page.findViewById(id).performClick();
	}

	private static void signIn() {
		// Only the fields the screens read are set; user 7 is the owner of seeded item 3.
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		user.mAreaName = "合肥";
		App.mUsrInfo = user;
	}

	// P1, P2
	@Test
	public void browseFilterAndContactTheSeller() throws Exception {
		LocalService service = service();
		try {
			signIn();
			// setup() runs create, start and resume, but the items arrive asynchronously, hence
			// the wait on the adapter count.
			IdleListActivity list = Robolectric.buildActivity(IdleListActivity.class).setup().get();
			final GridView grid = (GridView) list.findViewById(R.id.gridView);
			UiWait.until("items", () -> grid.getAdapter().getCount() == 2);

			// the category tab: 家电
			View tabs = list.findViewById(R.id.expandMenu);
			((android.view.ViewGroup) tabs).getChildAt(1).performClick();
			// The category tab opens a popup window, and the latest popup recorded by the shadow
			// application is that menu.
			View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			GridView categories = (GridView) menu.findViewById(R.id.gridView);
			// 全部, 家具, 家电, ...
			categories.getAdapter().getView(2, null, categories).findViewById(R.id.textView).performClick();
			UiWait.until("appliances", () -> grid.getAdapter().getCount() == 1);
			// After the filter the tab label shows the chosen category instead of its default
			// text.
			assertEquals("家电", ((TextView) ((android.view.ViewGroup) tabs).getChildAt(1)).getText().toString());

			// Only one item is left, and the goodsId asserted below is 2, so the filtered grid
			// holds item 2 and its detail should show that title.
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.mainLayout).performClick();
			Intent open = shadowOf(list).getNextStartedActivity();
			assertEquals(IdleDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(2L, open.getLongExtra("goodsId", 0));

			// The detail screen is built from the captured intent, so it reads the same goodsId
			// extra.
			IdleDetailActivity detail = Robolectric.buildActivity(IdleDetailActivity.class, open).setup().get();
			final TextView title = (TextView) detail.findViewById(R.id.idleTitleTv);
			UiWait.until("detail", () -> "冰箱".equals(title.getText().toString()));
			detail.findViewById(R.id.contactIv).performClick();
			Intent chat = shadowOf(detail).getNextStartedActivity();
			assertEquals(ChatMainActivity.class.getName(), chat.getComponent().getClassName());
			// The chat target is the item's seller, user 9, passed as a serialized UserLoginInfo,
			// not the signed-in user 7.
			assertEquals(9L, ((UserLoginInfo) chat.getSerializableExtra("tag_imgroupinfo")).mUserID);
			detail.findViewById(R.id.rightIv).performClick();
			// The right icon's action is shown in a dialog, so the check is on the latest dialog
			// rather than on a started activity.
			assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
		} finally {
			service.stop();
		}
	}

	// P3, P4
	@Test
	public void publishWithAPhotoThenListMine() throws Exception {
		LocalService service = service();
		try {
			signIn();
			IdleReleaseActivity page = Robolectric.buildActivity(IdleReleaseActivity.class).setup().get();
			// With an empty form the first check to fail is the title, so that toast comes before
			// any other.
			tap(page, R.id.rightTv);
			assertEquals("请填写闲置物品标题", ShadowToast.getTextOfLatestToast());
			((EditText) page.findViewById(R.id.linli_release_used_title)).setText("书架");
			((EditText) page.findViewById(R.id.linli_release_used_info)).setText("实木");
			// the deal-type and category rows open their screens, whose choices come back
			Screens.tap(Screens.withText(page.findViewById(R.id.linli_release_used_typeLayout), "交易类型"));
			// The started-for-result intent is kept and handed back to receiveResult, so the
			// result reaches the page under the request it made.
			Intent type = shadowOf(page).getNextStartedActivityForResult().intent;
			IdleReleaseDealTypeActivity deal = Robolectric.buildActivity(IdleReleaseDealTypeActivity.class, type).setup().get();
			Screens.tap(Screens.withText(deal.findViewById(R.id.linli_release_used_type_layout0), "赠送邻居"));
			// The deal-type screen confirms with its own right button, which also goes through tap
			// and its 2 s wait.
			tap(deal, R.id.rightTv);
			shadowOf(page).receiveResult(type, Activity.RESULT_OK, shadowOf(deal).getResultIntent());
			assertEquals("赠送邻居", ((TextView) page.findViewById(R.id.linli_release_used_typeInfo)).getText().toString());
			Screens.tap(Screens.withText(page.findViewById(R.id.linli_release_used_classifyLayout), "分类"));
			Intent classify = shadowOf(page).getNextStartedActivityForResult().intent;
			IdleReleaseClassifyActivity categories = Robolectric.buildActivity(IdleReleaseClassifyActivity.class, classify).setup().get();
			// Picking a category cell is enough to set the result; no confirm tap is needed on
			// this screen.
			Screens.tap(Screens.withText(categories.findViewById(R.id.linli_release_used_classify_gridView), "家具"));
			shadowOf(page).receiveResult(classify, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
			assertEquals("家具", ((TextView) page.findViewById(R.id.linli_release_used_classifyInfo)).getText().toString());
			// Title, description, deal type and category are all filled now, so the only check
			// left to fail is the missing picture.
			tap(page, R.id.rightTv);
			assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

			page.onAlbumClick();
			Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
			// A real 40×30 JPEG is written to a temp file so the page can read and upload it; its
			// path goes back as the album's image_list extra.
			File photo = Pictures.write(File.createTempFile("shelf", ".jpg"), 40, 30, 0, Bitmap.CompressFormat.JPEG);
			ArrayList<String> picked = new ArrayList<>();
			picked.add(photo.getPath());
			shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("image_list", picked));
			// UiWait.toast does the tap and then waits for the success toast, because the upload
			// and publish finish off the main thread.
			UiWait.toast("发布闲置成功!", () -> tap(page, R.id.rightTv));
			UiWait.until("published", page::isFinishing);
			// The three seeded items take indices 0 to 2, so index 3 is the item just published.
			JSONObject item = service.awaitRecords("idle").getJSONObject(3);
			assertEquals("书架", item.getString("xzTitle"));
			JSONObject image = service.awaitRecord("image");
			assertEquals(18, image.getIntValue("qpicType"));
			// The uploaded image record is tied to the new item through sourceId, and its qpicType
			// must equal 18.
			assertEquals(item.getLongValue("id"), image.getLongValue("sourceId"));

			// my items, as my homepage opens them
			Intent mineIntent = new Intent(RuntimeEnvironment.getApplication(), IdlePersonListActivity.class).putExtra("type", 0);
			IdlePersonListActivity mine = Robolectric.buildActivity(IdlePersonListActivity.class, mineIntent).setup().get();
			final ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.idleListView)).getRefreshableView();
			// The list loads on a pull-down, which the test calls directly with a null view.
			mine.onPullDownToRefresh(null);
			// The refreshable ListView counts its header and footer rows in the adapter, so they
			// are added to the two data rows: seeded item 3 and the new 书架, both user 7's.
			final int extra = rows.getHeaderViewsCount() + rows.getFooterViewsCount();
			UiWait.until("my items", () -> rows.getAdapter().getCount() == extra + 2);
		} finally {
			service.stop();
		}
	}

	/** The idle-goods search for name (nothing in the app shows it), in a screen of its own. */
	private static IdleSearchFragment search(Activity host, String name) {
		IdleSearchFragment search = new IdleSearchFragment(host, name);
		// commitNow attaches the fragment at once, so getView() can be used on the next line.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, search, "search").commitNow();
		return search;
	}

	// a search whose reload failed goes on, on a pull-up, after the pages it shows
	@Test
	public void searchPullUpAfterAFailedReloadAsksForTheNextPage() throws Exception {
		StringBuilder items = new StringBuilder("[");
		// Builds 11 items with ids 1 to 11 whose titles all contain the search term, one more than
		// a full first page.
		for (int i = 1; i <= 11; i++) {
			items.append(i > 1 ? "," : "").append("{\"id\":" + i + ",\"userId\":9,\"xzTitle\":\"沙发" + i + "\",\"status\":1,\"qpicUrl\":\"up/1.jpg\",\"qpicSmallUrl\":\"up/1.jpg\"}");
		}
		String idle = items.append("]").toString();
		LocalService service = new LocalService().put("idle", idle);
		try {
			signIn();
			IdleSearchFragment search = search(Robolectric.buildActivity(Activity.class).setup().get(), "沙发");
			final GridView grid = (GridView) search.getView().findViewById(R.id.gridView);
			// The first load shows 10 of the 11 items, so a page holds 10 here.
			UiWait.until("first page", () -> grid.getAdapter().getCount() == 10);
			search.onPullUpToRefresh(null);
			// The pull-up adds the eleventh item as page two.
			UiWait.until("second page", () -> grid.getAdapter().getCount() == 11);
			// With the service gone, the pull-down reload fails and the grid keeps its two pages.
			service.stop(); // the reload fails
			search.onPullDownToRefresh(null);
			// Lets the failed request finish before a new service starts, so the reload cannot
			// succeed late.
			HttpCalls.settle();
			service = new LocalService().put("idle", idle);
			// The grid still shows two pages, so the pull-up asks for page three; 11 items fill
			// only two pages, so the answer is empty and the no-more toast appears.
			UiWait.toast("没有更多!", () -> search.onPullUpToRefresh(null));
			assertEquals(11, grid.getAdapter().getCount());
		} finally {
			service.stop();
		}
	}

	// a search, re-created by the system (rotation), runs the same search
	@Test
	public void searchSurvivesRecreation() throws Exception {
		LocalService service = service();
		try {
			signIn();
			// The controller is kept because recreate() is called on it, not on the activity.
			ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
			search(host.get(), "冰箱");
			// The first search settles before recreation, so the check below sees only the search
			// run by the re-created fragment.
			HttpCalls.settle();
			host.recreate();
			// Recreation builds a new activity and fragment, so the grid is looked up again
			// through the tag given in search().
			final GridView grid = (GridView) host.get().getFragmentManager().findFragmentByTag("search").getView().findViewById(R.id.gridView);
			UiWait.until("found again", () -> grid.getAdapter().getCount() == 1);
		} finally {
			service.stop();
		}
	}
}
