/*
 * Robolectric test of one neighbour's post list, opened for user 8 while user 7 is signed in.
 * Three posts are seeded, two by user 8 and one by user 7, and only user 8's two must show, with
 * post 2 above post 1. The test likes the top row and opens a post. It then saves a failed upload
 * of user 7's own post into page storage, broadcasts the send notice, and checks that the list
 * still holds two rows. signIn and tearDown set and clear the static signed-in user around each
 * test.
 */
package com.talberix.xkfriendclient.qzone;

import static com.talberix.testing.Screens.viaBinder;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.SHARE;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.USERS;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.qzone.activity.QzoneDetailActivity;
import com.talberix.xkfriendclient.qzone.activity.QzonePersonListActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** F2: one neighbour's posts, opened from their home page: listed, liked, opened. */
@RunWith(RobolectricTestRunner.class)
public class QzonePersonListTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		// User 7 is the viewer; the listed neighbour is user 8.
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void neighboursPostsListedLikedAndOpened() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE)
				.put("quan", "[" + post(1, 8, "老王的第一条") + "," + post(2, 8, "老王的第二条") + "," + post(3, 7, "我的") + "]");
		try {
			// as the neighbour's home page opens it
			UserLoginInfo neighbour = new UserLoginInfo();
			neighbour.mUserID = 8;
			neighbour.mUserName = "老王";
			// The neighbour's id goes in as a long under intent_user_id, along with their user
			// info.
			final QzonePersonListActivity posts = Robolectric.buildActivity(QzonePersonListActivity.class,
					viaBinder(new Intent().putExtra("intent_user_id", 8L).putExtra("sysUserInfo", neighbour))).setup().get();
			assertEquals("Ta的友邻圈", ((TextView) posts.findViewById(R.id.titleTv)).getText().toString());
			assertEquals(View.GONE, posts.findViewById(R.id.leftback_rightbtn_iv).getVisibility());
			final ListView list = (ListView) posts.findViewById(R.id.listView);
			// Three posts are seeded but post 3 belongs to user 7, so the count settles at 2.
			UiWait.until("the neighbour's posts listed", () -> list.getAdapter().getCount() == 2);
			View first = list.getAdapter().getView(0, null, list);
			// The top row is post 2, so the later id is listed first.
			assertEquals("老王的第二条", ((TextView) first.findViewById(R.id.qzoneText)).getText().toString());

			first.findViewById(R.id.likeLayout).performClick();
			UiWait.until("liked", () -> "1".equals(((TextView) list.getAdapter().getView(0, null, list)
					.findViewById(R.id.likeCounts)).getText().toString()));
			// The recorded like names post 2, the row that was clicked.
			assertEquals(2L, service.awaitRecord("praise").getLongValue("sourceId"));

			list.performItemClick(null, 1, 1);
			// Only the target screen of the opened post is checked here.
			Intent open = shadowOf(posts).getNextStartedActivity();
			assertEquals(QzoneDetailActivity.class.getName(), open.getComponent().getClassName());

			// my own post fails to upload meanwhile: it stays off the neighbour's page
			PublishQzoneInfo mine = new PublishQzoneInfo();
			mine.mQzoneContent = "我没发出去的";
			mine.mSendPicStatus = 3;
			mine.mTime = System.currentTimeMillis();
			// The unsent post is stored as a one-element JSON array under a key ending in the
			// signed-in user's id, 7.
			FriendApplication.pageStorage.saveFile("Qzone7", JSON.toJSONString(Collections.singletonList(mine)));
			posts.sendBroadcast(new Intent("SendQzoneBroad"));
			// Idling the main looper delivers the broadcast before the count is read, so the
			// unchanged 2 is a real outcome.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(2, list.getAdapter().getCount());
		} finally {
			service.stop();
		}
	}
}
