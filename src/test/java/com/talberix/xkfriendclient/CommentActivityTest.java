/*
 * Opens CommentActivity as an activity's comment screen for user 7 and sends twice: empty, then
 * with text. The empty send must show a toast and leave the screen open; the second must close it
 * with RESULT_OK and store one comment whose fields trace back to the intent extras and the
 * signed-in user.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D16: commenting on an activity; an empty comment is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	@After
	public void tearDown() {
		// Clears the static signed-in user so later tests start signed out.
		App.mUsrInfo = null;
	}

	@Test
	public void emptyCommentRefusedThenCommentStored() throws Exception {
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as PartyInformationActivity opens it for an activity
			Intent intent = new Intent()
					.putExtra(CommentActivity.INTENT_FROM_WHERE, CommentActivity.PUBLISH_COMMENT)
					.putExtra(CommentActivity.INTENT_RESOURCE_ID, 1L)
					.putExtra(CommentActivity.INTENT_TYPE, 0);
			// The intent carries resource id 1 and type 0, which appear in the stored comment as
			// sourceId and cmtType.
			final CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();

			activity.findViewById(R.id.sendComment).performClick();
			assertEquals("对不起！评论内容不能为空", ShadowToast.getTextOfLatestToast());
			// The refused send must not close the screen.
			assertFalse(activity.isFinishing());

			((EditText) activity.findViewById(R.id.comment_content)).setText("算我一个");
			activity.findViewById(R.id.sendComment).performClick();
			// Sending is asynchronous, so the test waits for the screen to finish instead of
			// checking it at once.
			UiWait.until("comment sent", activity::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			JSONObject comment = service.awaitRecord("comment");
			assertNotNull(comment);
			assertEquals(1L, comment.getLongValue("sourceId"));
			// fromUserId 7 comes from App.mUsrInfo, not from the intent.
			assertEquals(7L, comment.getLongValue("fromUserId"));
			assertEquals("算我一个", comment.getString("cmtContent"));
			// Only the presence of cmtType is checked, not its value.
			assertTrue(comment.containsKey("cmtType"));
		} finally {
			service.stop();
		}
	}
}
