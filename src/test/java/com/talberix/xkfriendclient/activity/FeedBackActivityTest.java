/*
 * Exercises the feedback screens against a LocalService seeded with one replied feedback item of
 * user 7, who is signed in through static App state in start. One test sends feedback, first with
 * empty text to hit the validation toast. The other test goes from the send screen to the list,
 * opens the single item's detail and deletes it, then waits for the list to drop to zero rows. The
 * service is stopped after each test.
 */
package com.talberix.xkfriendclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R7: sending feedback, the list of one's feedback, one item's detail and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private LocalService service;

	@Before
	public void start() throws Exception {
		// The seed has isReply 1 and a reply text, so its list row reads 已回复 and its detail shows
		// 已报修.
		service = new LocalService().put("feedback", "[{\"fed_id\":3,\"userId\":7,\"content\":\"夜里路灯不亮\","
				+ "\"create_date\":\"2026-12-01\",\"isReply\":1,\"reply\":\"已报修\",\"replyDate\":\"2026-12-02\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
	}

	@Test
	public void sendsFeedback() throws Exception {
		final FeedBackActivity send = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		send.findViewById(R.id.comfire_feedback).performClick();
		// Sending empty text must only show a toast and must leave the screen open.
		assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		((EditText) send.findViewById(R.id.et_edit_feedback)).setText("电梯常坏");
		UiWait.toast("感谢您的反馈！", () -> send.findViewById(R.id.comfire_feedback).performClick());
		UiWait.until("sent", () -> send.isFinishing());
		JSONArray all = service.awaitRecords("feedback");
		// The seed occupies index 0 of the stored feedback, so the sent text is expected at index
		// 1.
		assertEquals("电梯常坏", all.getJSONObject(1).getString("content"));
	}

	@Test
	public void listsShowsAndDeletesFeedback() throws Exception {
		FeedBackActivity send = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		send.findViewById(R.id.leftback_rightbtn_tv).performClick();
		FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class,
				shadowOf(send).getNextStartedActivity()).setup().get();
		final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_feedbacklist);
		UiWait.until("listed", () -> rows.getAdapter().getItemCount() == 1);
		// Measuring and laying out the list at a fixed size makes it create its child rows, so
		// getChildAt(0) is the seed's row.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		assertEquals("已回复", ((TextView) rows.getChildAt(0).findViewById(R.id.replay_item_feedback)).getText().toString());
		rows.getChildAt(0).performClick();

		Intent open = shadowOf(list).getNextStartedActivity();
		final FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, open).setup().get();
		assertEquals("已报修", ((TextView) detail.findViewById(R.id.reply_feedback_detail)).getText().toString());
		detail.findViewById(R.id.leftback_rightbtn_tv).performClick();
		UiWait.until("deleted", () -> detail.isFinishing());
		// After the detail finishes, the list is expected to reload. With its only item deleted,
		// it counts zero rows.
		UiWait.until("list reloaded", () -> rows.getAdapter().getItemCount() == 0);
	}
}
