/*
 * Covers the nearby-business screens, with user 7 signed in before each test and cleared after it.
 * The tests cover the city list filtered to 合肥, and the type picker and keyword search, each of
 * which opens SurroundBusinessActivity with its choice. They also cover the detail page with its
 * comments and album, and writing a comment and then finding it among my comments. Several views
 * are private fields read through ReflectionHelpers, and pull-to-refresh lists are loaded by
 * calling onPullDownToRefresh directly. Each test starts its own LocalService with records under
 * names such as b58, comment and user.
 */
package com.talberix.xkfriendclient.surroundbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.BusinessAlbumActivity;
import com.talberix.xkfriendclient.BusinessAlbumBrowseActivity;
import com.talberix.xkfriendclient.BusinessCommentActivity;
import com.talberix.xkfriendclient.BusinessCommentListActivity;
import com.talberix.xkfriendclient.MyBusinessCommentActivity;
import com.talberix.xkfriendclient.SurroundSearchPageActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** L1 nearby businesses of the city (the full list has those of every type and community), by type and keyword, L2 a business's detail and album, L3 commenting and my comments. */
@RunWith(RobolectricTestRunner.class)
public class SurroundBusinessTest {

	/**
	 * Business 31 is in 合肥 with two pictures and business 32 is in 上海, so a 合肥 list holds one row
	 * and the album two pictures.
	 */
	private static final String BUSINESSES = "[{\"service_id\":31,\"company_name\":\"老王修锁\",\"area_name\":\"合肥\",\"c_id\":11,\"vag_id\":6,\"phone\":\"0551-1234\","
			+ "\"star\":4,\"contact\":\"老王\",\"company_address\":\"长江路1号\",\"picList\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\"]},"
			+ "{\"service_id\":32,\"company_name\":\"上海搬家\",\"area_name\":\"上海\"}]";

	@Before
	public void signIn() {
		// Runs before each test so every screen opened finds user 7 in the static App.mUsrInfo.
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小李";
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		// Resets the static user after each test so no sign-in carries over.
		App.mUsrInfo = null;
	}

	@Test
	public void cityBusinessesListedAndOneOpens() throws Exception {
		LocalService service = new LocalService().put("b58", BUSINESSES);
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), SurroundBusinessActivity.class).putExtra("cityName", "合肥");
			SurroundBusinessActivity activity = Robolectric.buildActivity(SurroundBusinessActivity.class, open).setup().get();
			// The list is reached through the activity's private field cityServiceList.
			PullToRefreshListView pull = ReflectionHelpers.getField(activity, "cityServiceList");
			final ListView list = pull.getRefreshableView();
			// the user pulls the list down (PullToRefresh 2.1.1's setRefreshing(false) starts no load)
			activity.onPullDownToRefresh(pull);
			// Counting the wrapped adapter leaves out the pull header, giving 1 for the one 合肥
			// business.
			UiWait.until("city businesses listed", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
			// row 0 is the pull header
			list.performItemClick(null, 1, 1);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(SurroundBusinessDetailActivity.class.getName(), next.getComponent().getClassName());
			// Row 1 is business 31, passed on as the long service_id.
			assertEquals(31L, next.getLongExtra("service_id", 0));
		} finally {
			service.stop();
		}
	}

	@Test
	public void typeAndKeywordNarrowTheList() throws Exception {
		// One first-level type, 1, with one second-level type, 11.
		LocalService service = new LocalService()
				.put("b58Cate1", "[{\"firstCateId\":1,\"firstCateName\":\"家政\",\"area_name\":\"合肥\"}]")
				.put("b58Cate2", "[{\"c_id\":11,\"c_name\":\"保洁\",\"firstCateId\":1}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), SurroundBusinessTypeActivity.class).putExtra("currentCity", "合肥");
			SurroundBusinessTypeActivity types = Robolectric.buildActivity(SurroundBusinessTypeActivity.class, open).setup().get();
			// gridView is read reflectively and may still be null right after setup, so the poll
			// checks it before reading the adapter count.
			UiWait.until("second-level types shown", () -> ReflectionHelpers.getField(types, "gridView") != null
					&& ((GridView) ReflectionHelpers.getField(types, "gridView")).getAdapter().getCount() == 1);
			GridView grid = ReflectionHelpers.getField(types, "gridView");
			grid.performItemClick(null, 0, 0);
			Intent typed = shadowOf(types).getNextStartedActivity();
			assertEquals(SurroundBusinessActivity.class.getName(), typed.getComponent().getClassName());
			// The second-level c_id 11 is passed on as the long secondType.
			assertEquals(11L, typed.getLongExtra("secondType", 0));

			Intent search = new Intent(RuntimeEnvironment.getApplication(), SurroundSearchPageActivity.class).putExtra("currentCity", "合肥");
			SurroundSearchPageActivity page = Robolectric.buildActivity(SurroundSearchPageActivity.class, search).setup().get();
			EditText box = (EditText) page.findViewById(R.id.searchEdit);
			box.setText("修锁");
			// Pressing the search action opens SurroundBusinessActivity with the typed text as
			// keyWord.
			box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			Intent found = shadowOf(page).getNextStartedActivity();
			assertEquals(SurroundBusinessActivity.class.getName(), found.getComponent().getClassName());
			assertEquals("修锁", found.getStringExtra("keyWord"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void detailShowsTheBusinessItsCommentsAndAlbum() throws Exception {
		// One comment on source 31 from user 8, whose name comes from the user records.
		LocalService service = new LocalService().put("b58", BUSINESSES)
				.put("comment", "[{\"cmtId\":1,\"sourceId\":31,\"cmtType\":13,\"fromUserId\":8,\"cmtContent\":\"很快\",\"star\":5}]")
				.put("user", "[{\"userId\":8,\"userName\":\"邻居\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), SurroundBusinessDetailActivity.class).putExtra("service_id", 31L);
			SurroundBusinessDetailActivity activity = Robolectric.buildActivity(SurroundBusinessDetailActivity.class, open).setup().get();
			final TextView name = (TextView) activity.findViewById(R.id.tv_product_name);
			UiWait.until("business shown", () -> "老王修锁".equals(name.getText().toString()));
			final TextView count = (TextView) activity.findViewById(R.id.tv_comment_num);
			// The count label is polled until it reads 1 for the one comment on business 31.
			UiWait.until("comments counted", () -> "1".equals(count.getText().toString()));
			activity.findViewById(R.id.rel_total_comment).performClick();
			Intent all = shadowOf(activity).getNextStartedActivity();
			assertEquals(BusinessCommentListActivity.class.getName(), all.getComponent().getClassName());
			BusinessCommentListActivity comments = Robolectric.buildActivity(BusinessCommentListActivity.class, all).setup().get();
			final ListView commentRows = (ListView) comments.findViewById(R.id.business_comment_listview);
			UiWait.until("all comments listed", () -> commentRows.getAdapter() != null && commentRows.getAdapter().getCount() >= 1);

			activity.findViewById(R.id.iv_product).performClick();
			Intent album = shadowOf(activity).getNextStartedActivity();
			assertEquals(BusinessAlbumActivity.class.getName(), album.getComponent().getClassName());
			BusinessAlbumActivity grid = Robolectric.buildActivity(BusinessAlbumActivity.class, album).setup().get();
			android.widget.GridView pictures = (android.widget.GridView) grid.findViewById(R.id.gridView1);
			// The album grid has one cell per picList entry, so 2.
			assertEquals(2, pictures.getAdapter().getCount());
			pictures.performItemClick(null, 1, 1);
			Intent browse = shadowOf(grid).getNextStartedActivity();
			assertEquals(BusinessAlbumBrowseActivity.class.getName(), browse.getComponent().getClassName());
			// Tapping position 1 opens the browser at that index.
			assertEquals(1, browse.getIntExtra("current_item", 0));
			// The browser is set up only to check that it starts with this intent without
			// throwing.
			Robolectric.buildActivity(BusinessAlbumBrowseActivity.class, browse).setup();
		} finally {
			service.stop();
		}
	}

	@Test
	public void commentIsStoredAndListedAsMine() throws Exception {
		LocalService service = new LocalService().put("b58", BUSINESSES).put("user", "[{\"userId\":7,\"userName\":\"小李\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), BusinessCommentActivity.class)
					.putExtra("bussinessId", 31L).putExtra("name", "老王修锁").putExtra("type", 13);
			BusinessCommentActivity activity = Robolectric.buildActivity(BusinessCommentActivity.class, open).setup().get();
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			// Submitting checks the content first and the stars second, and each missing piece
			// stops the submit with its own toast.
			assertEquals("亲，请填写评论内容哦!", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.et_comment)).setText("开锁很快");
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			assertEquals("亲，请选择几颗星哦!", ShadowToast.getTextOfLatestToast());
			((RatingBar) activity.findViewById(R.id.ratingBar1)).setRating(4);
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			// With text and four stars, the screen finishes with RESULT_OK and hands back the new
			// comment as businessCommentInfo.
			UiWait.until("comment sent", activity::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			assertNotNull(shadowOf(activity).getResultIntent().getSerializableExtra("businessCommentInfo"));
			// The stored comment points at business 31 through sourceId and keeps the typed text.
			JSONObject stored = service.awaitRecord("comment");
			assertEquals(31L, stored.getLongValue("sourceId"));
			assertEquals("开锁很快", stored.getString("cmtContent"));

			MyBusinessCommentActivity mine = Robolectric.buildActivity(MyBusinessCommentActivity.class).setup().get();
			final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
			// My comments are polled until the list holds at least two rows.
			UiWait.until("my comment listed", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		} finally {
			service.stop();
		}
	}
}
