/*
 * Tests comments on a news post shown by LinliNewsDetailActivity. A comment box,
 * LinliNewsCommentActivity, is started for a result, filled in and sent. The test then hands the
 * box's result back to the detail itself with receiveResult. Tapping a comment row opens a dialog
 * whose action button reads delete on the user's own comment and reply on someone else's. Stored
 * comments are read back from LocalService under "newsComment" to check their author and what they
 * answer.
 */
package com.talberix.xkfriendclient.linlinews;

import static com.talberix.testing.Screens.viaBinder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsCommentActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsDetailActivity;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E6: commenting on a neighbour's news, replying to a comment, deleting my comment. */
@RunWith(RobolectricTestRunner.class)
public class LinliNewsCommentTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小明";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** Sends text from the comment box the detail opened, and hands its answer back. */
	private static void comment(LinliNewsDetailActivity detail, String text) throws Exception {
		// Takes the latest for-result start, so the caller must just have made the detail open the
		// box, by the comment button or by a reply.
		ShadowActivity.IntentForResult box = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LinliNewsCommentActivity.class.getName(), box.intent.getComponent().getClassName());
		final LinliNewsCommentActivity comment = Robolectric.buildActivity(LinliNewsCommentActivity.class, viaBinder(box.intent)).setup().get();
		comment.findViewById(R.id.sendComment).performClick();
		// An empty send must leave the box open; only the second click, with text in the box,
		// sends.
		assertFalse("an empty comment is not sent", comment.isFinishing());
		((EditText) comment.findViewById(R.id.comment_content)).setText(text);
		comment.findViewById(R.id.sendComment).performClick();
		// Sending goes through the server, so the test waits for the box to finish instead of
		// checking right away.
		UiWait.until("comment sent", comment::isFinishing);
		// Hands the box's result code and intent to the detail as if the box had returned to it,
		// so the detail can act on the new comment.
		shadowOf(detail).receiveResult(box.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
	}

	@Test
	public void commentReplyAndDelete() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"小明\"},{\"userId\":8,\"userName\":\"老王\"}]")
				.put("linliNews", "[{\"newsId\":1,\"userId\":8,\"userName\":\"老王\",\"newsTitle\":\"上门修电脑\",\"newsContext\":\"周末有空\",\"createDate\":1500000000000}]");
		try {
			// The detail receives this news as an extra, with its picture and liker lists set
			// empty.
			LinliNewsInfo news = new LinliNewsInfo();
			news.setNewsId(1);
			news.setUserId(8);
			news.setUserName("老王");
			news.setNewsTitle("上门修电脑");
			news.setPicList(new java.util.ArrayList<>());
			news.setPraiseUserList(new java.util.ArrayList<>());
			final LinliNewsDetailActivity detail = Robolectric.buildActivity(LinliNewsDetailActivity.class,
					viaBinder(new Intent().putExtra("newsInfo", news).putExtra("position", 0))).setup().get();
			final ListView comments = (ListView) detail.findViewById(R.id.commentLv);
			final TextView count = (TextView) detail.findViewById(R.id.commentTv);
			// The count starts at 0 because the store holds no comments for news 1.
			UiWait.until("no comments yet", () -> "0".equals(count.getText().toString()));

			detail.findViewById(R.id.commentLayout).performClick();
			comment(detail, "修好了吗");
			assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
			UiWait.until("comment listed", () -> "1".equals(count.getText().toString()));
			// The stored comment carries the signed-in user's id 7 and the text sent.
			JSONObject mine = service.awaitRecord("newsComment");
			assertEquals("修好了吗", mine.getString("comment"));
			assertEquals(7L, mine.getLongValue("userId"));
			assertTrue(comments.getAdapter().getView(0, null, comments).findViewById(R.id.commentText) != null);

			// replying to it: the row opens the reply box
			comments.performItemClick(null, 0, 0);
			Dialog choice = ShadowDialog.getLatestDialog();
			// On the user's own comment the dialog's action button reads 删除 (delete); cancel
			// closes the dialog with no change.
			assertEquals("删除", ((TextView) choice.findViewById(R.id.replay)).getText().toString());
			choice.findViewById(R.id.cancel).performClick();

			// deleting my comment
			comments.performItemClick(null, 0, 0);
			// The same row again, this time taking the delete action; the count back at 0 and an
			// empty store both show the removal.
			ShadowDialog.getLatestDialog().findViewById(R.id.replay).performClick();
			UiWait.until("comment deleted", () -> "0".equals(count.getText().toString()));
			assertTrue(service.awaitRecords("newsComment").isEmpty());
		} finally {
			service.stop();
		}
	}

	@Test
	public void replyToAnotherNeighboursComment() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"小明\"},{\"userId\":8,\"userName\":\"老王\"}]")
				.put("newsComment", "[{\"commentId\":5,\"newsId\":1,\"userId\":8,\"userName\":\"老王\",\"comment\":\"欢迎来问\"}]");
		try {
			LinliNewsInfo news = new LinliNewsInfo();
			news.setNewsId(1);
			news.setUserId(8);
			news.setPicList(new java.util.ArrayList<>());
			news.setPraiseUserList(new java.util.ArrayList<>());
			final LinliNewsDetailActivity detail = Robolectric.buildActivity(LinliNewsDetailActivity.class,
					viaBinder(new Intent().putExtra("newsInfo", news))).setup().get();
			final ListView comments = (ListView) detail.findViewById(R.id.commentLv);
			final TextView count = (TextView) detail.findViewById(R.id.commentTv);
			UiWait.until("comment listed", () -> "1".equals(count.getText().toString()));
			comments.performItemClick(null, 0, 0);
			Dialog choice = ShadowDialog.getLatestDialog();
			// The comment is user 8's, so the action reads 回复 (reply), and pressing it opens the
			// comment box that comment() then fills.
			assertEquals("回复", ((TextView) choice.findViewById(R.id.replay)).getText().toString());
			choice.findViewById(R.id.replay).performClick();
			comment(detail, "好的");
			assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
			UiWait.until("reply listed", () -> "2".equals(count.getText().toString()));
			// The reply is the second stored record; it names the commented user 8 as toUserId and
			// the comment id 5 as sourceId.
			JSONObject reply = service.awaitRecords("newsComment").getJSONObject(1);
			assertEquals(8L, reply.getLongValue("toUserId"));
			assertEquals(5L, reply.getLongValue("sourceId"));
		} finally {
			service.stop();
		}
	}
}
