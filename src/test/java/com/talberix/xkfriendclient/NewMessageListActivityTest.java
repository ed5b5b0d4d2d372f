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
		LocalService service = new LocalService()
				.put("comment", "[{\"cmtId\":1,\"sourceId\":30,\"toUserId\":7,\"cmtType\":1,\"type\":1,\"quanId\":30,"
						+ "\"userId\":8,\"userName\":\"小王\",\"commentContent\":\"说得好\",\"quanContent\":\"今天小区停水\"},"
						+ "{\"cmtId\":2,\"sourceId\":31,\"toUserId\":9,\"cmtType\":1,\"userName\":\"别人\",\"commentContent\":\"不是给我的\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			NewMessageListActivity activity = Robolectric.buildActivity(NewMessageListActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.message_listview);
			UiWait.until("messages listed", () -> list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("小王", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
			assertEquals("说得好", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
