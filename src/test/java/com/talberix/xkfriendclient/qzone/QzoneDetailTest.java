/*
 * Exercises a friend-circle post opened from the circle list, using the QzoneTesting seeds for
 * users and share pages plus one quan post per test. Before each test the signed-in user is 7 of
 * village 5, and the user is cleared afterwards. openFirst waits for the circle's first page,
 * clicks the first post, keeps the started intent in opened, and builds the detail page from it
 * through viaBinder. The delete test later returns the detail page's result through that same
 * intent. A post made with post(1, 8, …) offers 投诉 and is liked, commented, shared and reported.
 * One made with post(2, 7, …) offers 删除 and, once deleted, leaves the circle's list empty.
 */
package com.talberix.xkfriendclient.qzone;

import static com.talberix.xkfriendclient.qzone.QzoneTesting.SHARE;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.USERS;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.post;
import static com.talberix.testing.Screens.clickInLatestDialog;
import static com.talberix.testing.Screens.viaBinder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.ReportDialog;
import com.talberix.xkfriendclient.CommentActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneDetailActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** F3: a friend-circle post opened from the circle: like, comment, share, report; deleting my own. */
@RunWith(RobolectricTestRunner.class)
public class QzoneDetailTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** How the circle opened its first post. */
	private Intent opened;

	/** Opens the first post of my community's page the way the circle does. */
	private QzoneDetailActivity openFirst(QzoneListActivity circle) throws Exception {
		final ListView list = QzoneListTest.page(circle, 0);
		final ListAdapter rows = QzoneListTest.rows(list);
		UiWait.until("posts listed", () -> rows.getCount() > 0);
		// The count check uses the unwrapped rows, while the click uses list position 1 for the
		// first post.
		list.performItemClick(null, 1, 1);
		opened = shadowOf(circle).getNextStartedActivityForResult().intent;
		// The started intent goes through viaBinder before the page is built, as is also done for
		// the comment screen and for the result returned to the circle.
		return Robolectric.buildActivity(QzoneDetailActivity.class, viaBinder(opened)).setup().get();
	}

	@Test
	public void neighboursPostLikedCommentedSharedAndReported() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE)
				.put("quan", "[" + post(1, 8, "今天小区花开了") + "]");
		try {
			QzoneListActivity circle = Robolectric.buildActivity(QzoneListActivity.class).setup().get();
			final QzoneDetailActivity post = openFirst(circle);
			assertEquals("今天小区花开了", ((TextView) post.findViewById(R.id.qzoneText)).getText().toString());
			assertEquals("投诉", ((TextView) post.findViewById(R.id.leftback_rightbtn_tv)).getText().toString());
			final TextView moreText = (TextView) post.findViewById(R.id.moreText);
			// The comment line fills in after the page opens, so it is awaited rather than read at
			// once.
			UiWait.until("no comments yet", () -> "暂时还没有评论哦".equals(moreText.getText().toString()));

			post.findViewById(R.id.likeLayout).performClick();
			final TextView likers = (TextView) post.findViewById(R.id.likeCounts);
			UiWait.until("liked", () -> "1人喜欢".equals(likers.getText().toString()));
			// The like reaches the service as a praise record whose sourceId is post 1.
			assertEquals(1L, service.awaitRecord("praise").getLongValue("sourceId"));

			post.findViewById(R.id.commetLayout).performClick();
			ShadowActivity.IntentForResult box = shadowOf(post).getNextStartedActivityForResult();
			assertEquals(CommentActivity.class.getName(), box.intent.getComponent().getClassName());
			final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, viaBinder(box.intent)).setup().get();
			((EditText) comment.findViewById(R.id.comment_content)).setText("真好看");
			comment.findViewById(R.id.sendComment).performClick();
			UiWait.until("comment sent", comment::isFinishing);
			// The comment screen's own result code and intent are fed back to the post, after
			// which the comment count must read 1.
			shadowOf(post).receiveResult(box.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
			final TextView count = (TextView) post.findViewById(R.id.commentCount);
			UiWait.until("comment listed", () -> "1".equals(count.getText().toString()));
			// a comment to no one is shown as no reply
			ListView comments = (ListView) post.findViewById(R.id.listView);
			String shown = ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.commentText)).getText().toString();
			// The rendered text is passed as the assertion message, so a failure prints what was
			// shown.
			assertTrue(shown, shown.contains("真好看") && !shown.contains("回复"));
			JSONObject stored = service.awaitRecord("comment");
			assertEquals(1L, stored.getLongValue("sourceId"));
			assertEquals("真好看", stored.getString("cmtContent"));

			post.findViewById(R.id.shareLayout).performClick();
			assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// The share alert is dismissed so that the report dialog opened next becomes the
			// latest dialog.
			ShadowAlertDialog.getLatestAlertDialog().dismiss();

			post.findViewById(R.id.leftback_rightbtn_tv).performClick();
			Dialog report = ShadowDialog.getLatestDialog();
			assertTrue(report instanceof ReportDialog);
			report.findViewById(R.id.reason2).performClick();
			// Picking the second reason and then OK must send a report naming post 1 and user 7.
			report.findViewById(R.id.ok).performClick();
			JSONObject complaint = service.awaitRecord("report");
			assertEquals(1L, complaint.getLongValue("sourceId"));
			assertEquals(7L, complaint.getLongValue("userId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void myPostDeletedLeavesTheCircle() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE)
				.put("quan", "[" + post(2, 7, "我的第一条") + "]");
		try {
			QzoneListActivity circle = Robolectric.buildActivity(QzoneListActivity.class).setup().get();
			final QzoneDetailActivity post = openFirst(circle);
			assertEquals("删除", ((TextView) post.findViewById(R.id.leftback_rightbtn_tv)).getText().toString());
			post.findViewById(R.id.leftback_rightbtn_tv).performClick();
			// Deleting goes through a confirm dialog, and 确定 accepts it.
			clickInLatestDialog("确定");
			UiWait.until("post deleted", post::isFinishing);
			// Once the page finishes, the only quan record is gone from the service.
			assertTrue(service.awaitRecords("quan").isEmpty());
			// The circle's rows are taken before the result is returned, and this same adapter
			// must then drop to zero.
			final ListAdapter rows = QzoneListTest.rows(QzoneListTest.page(circle, 0));
			// The result goes back through the intent saved in opened, and its data intent also
			// goes through viaBinder.
			shadowOf(circle).receiveResult(opened, shadowOf(post).getResultCode(),
					viaBinder(shadowOf(post).getResultIntent()));
			UiWait.until("post left the circle", () -> rows.getCount() == 0);
		} finally {
			service.stop();
		}
	}
}
