/*
 * Robolectric test that NewMessageListActivity lists only the comments made on the signed-in
 * user's own posts, showing the commenter's name from the user records. The service and user 7 are
 * set up before the activity is built, and tearDown clears the user.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** D15: new circle messages (comments on my posts) are listed with their author and text. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageListActivityTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void commentsToMeAreListed() throws Exception {
		// Comment 1 is by user 8 on post 30, which belongs to user 7; comment 2 is on user 9's
		// post 31, so exactly one message should appear.
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"userName\":\"小王\"},{\"userId\":9,\"userName\":\"别人\"}]")
				.put("quan", "[{\"quanId\":30,\"userId\":7,\"quanContent\":\"今天小区停水\"},"
						+ "{\"quanId\":31,\"userId\":9,\"quanContent\":\"别人的动态\"}]")
				.put("comment", "[{\"cmtId\":1,\"sourceId\":30,\"cmtType\":1,\"fromUserId\":8,\"cmtContent\":\"说得好\"},"
						+ "{\"cmtId\":2,\"sourceId\":31,\"cmtType\":1,\"fromUserId\":7,\"cmtContent\":\"不是给我的\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			NewMessageListActivity activity = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.message_listview);
			UiWait.until("messages listed", () -> list.getAdapter().getCount() == 1);
			// A freshly inflated row for the only message; fromUserId 8 must show as 小王, and the
			// row must carry its text.
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("小王", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
			assertEquals("说得好", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
