/*
 * Runs the channel screens against LocalService seeded with two users and one post. Each test
 * builds an activity from the intent a real screen started or would start, acts through views,
 * then checks the started intents, list rows, toasts or stored records. signIn sets user 7 in area
 * 5 as App.mUsrInfo before each test and tearDown clears it, so the shared static never carries
 * across tests.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.QzonePublishTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** D12 channel classes and a class's posts, one liked from the list; D13 a post read, its like taken back, commented; D14 someone's channel posts. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	/**
	 * Users 7 and 8 in area 5; user 7 is the signed-in user set in signIn, and user 8 is the
	 * post's author.
	 */
	private static final String USERS = "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"},{\"userId\":8,\"vagId\":5,\"userName\":\"小王\"}]";
	/**
	 * One post with chanId 1 by user 8, so each list below waits for exactly one row and like and
	 * comment records carry sourceId 1.
	 */
	private static final String POSTS = "[{\"chanId\":1,\"vagId\":5,\"userId\":8,\"type\":0,\"chanTitle\":\"阳台种菜\",\"chanContent\":\"番茄熟了\"}]";

	@Before
	public void signIn() throws Exception {
		HttpCalls.settle();
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		// mVagId 5 matches the area of the seeded users and post.
		user.mVagId = 5;
		App.mUsrInfo = user;
		// mMessageNumData is static on MainFrameActivity, so it is cleared before each test.
		MainFrameActivity.mMessageNumData = null;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void classOpensItsPostsAndAPostIsLikedAndCommented() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("channel", POSTS);
		try {
			// D12: the first class (会生活, type 0) opens its list of posts
			ChannelClassActivity classes = Robolectric.buildActivity(ChannelClassActivity.class).setup().get();
			ListView classList = (ListView) classes.findViewById(R.id.channel_listview);
			classList.performItemClick(null, 1, 1);
			Intent open = shadowOf(classes).getNextStartedActivity();
			// Only the target class name is checked; the intent itself is then used to build the
			// list screen.
			assertEquals(ChannelListActivity.class.getName(), open.getComponent().getClassName());

			ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, Screens.viaBinder(open)).setup().get();
			final ListView posts = ((PullToRefreshListView) list.findViewById(R.id.channel_listview)).getRefreshableView();
			// Waits for the single seeded post to appear.
			UiWait.until("posts listed", () -> PartyHomePageActivityTest.items(posts).getCount() == 1);
			// The row is built straight from the adapter with no recycled view, so its title can
			// be read even before the list draws it.
			View row = PartyHomePageActivityTest.items(posts).getView(0, null, posts);
			assertEquals("阳台种菜", ((TextView) row.findViewById(R.id.channel_title)).getText().toString());

			// D12: the shown row's like button likes the post, counted at once
			Screens.tap(posts.findViewById(R.id.like_layout));
			// The count reads "1" straight after the tap, before the stored record is awaited
			// below.
			assertEquals("1", ((TextView) posts.findViewById(R.id.like_text)).getText().toString());
			JSONObject like = service.awaitRecord("praise");
			assertNotNull("like not stored", like);
			// sourceId 1 is the seeded post's chanId and userId 7 the signed-in user.
			assertEquals(1L, like.getLongValue("sourceId"));
			assertEquals(7L, like.getLongValue("userId"));

			// D13: the post opens with that like, which its like button takes back; then it is commented
			posts.performItemClick(null, 2, 2);
			Intent detailIntent = shadowOf(list).getNextStartedActivity();
			assertEquals(ChannelDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
			final ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, Screens.viaBinder(detailIntent))
					.setup().get();
			detail.findViewById(R.id.like_btn).performClick();
			HttpCalls.settle();
			// The detail screen opens with the post already liked, so its like button removes the
			// stored praise; settle runs before the check so the removal is counted.
			assertTrue("like not taken back", service.awaitRecords("praise").isEmpty());

			detail.findViewById(R.id.comment_btn).performClick();
			// The comment screen is started for a result, so it is found through
			// getNextStartedActivityForResult rather than getNextStartedActivity.
			Intent commentIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
			assertEquals(PicCommentActivity.class.getName(), commentIntent.getComponent().getClassName());
			PicCommentActivity comment = Robolectric.buildActivity(PicCommentActivity.class, Screens.viaBinder(commentIntent))
					.setup().get();
			((TextView) comment.findViewById(R.id.comment_content)).setText("好厉害");
			// leftback_rightbtn_tv is the send button on the comment screen.
			comment.findViewById(R.id.leftback_rightbtn_tv).performClick();
			JSONObject stored = service.awaitRecord("comment");
			assertNotNull("comment not stored", stored);
			assertEquals(1L, stored.getLongValue("sourceId"));
			assertEquals("好厉害", stored.getString("cmtContent"));

			// the share dialog's friends-list item sends the post to a friend (an empty share_content sends it as a card)
			detail.onClickFriendsList();
			Intent share = shadowOf(detail).getNextStartedActivity();
			assertEquals(FriendHomePageActivity.class.getName(), share.getComponent().getClassName());
			// An empty string, not a missing extra, is expected for share_content.
			assertEquals("", share.getStringExtra("share_content"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void replyWithPartOfItsPrefixDeletedIsRefusedAsEmpty() throws Exception {
		// as ChannelDetailActivity opens it for a reply to a comment
		Intent reply = new Intent().putExtra("from_where", 1).putExtra("resource_id", 1L)
				.putExtra("user_id", 8L).putExtra("user_name", "小王");
		// The reply intent carries from_where 1, the resource and the replied-to user's id and
		// name.
		PicCommentActivity comment = Robolectric.buildActivity(PicCommentActivity.class, reply).setup().get();
		((TextView) comment.findViewById(R.id.comment_content)).setText("回复小王");
		comment.findViewById(R.id.leftback_rightbtn_tv).performClick();
		// The text holds the prefix's wording only, and sending it is refused with the
		// empty-content toast.
		assertEquals("发表内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraPhotoOfARecreatedCommentScreenIsSent() throws Exception {
		// The MediaScanner provider from QzonePublishTest is registered under the MediaStore
		// authority so the photo step has a provider to talk to.
		Robolectric.setupContentProvider(QzonePublishTest.MediaScanner.class, MediaStore.AUTHORITY);
		LocalService service = new LocalService().put("user", USERS).put("channel", POSTS);
		try {
			// D13: as ChannelDetailActivity opens it for a new comment; its picture panel's add tile, then the camera
			Intent open = new Intent().putExtra("from_where", 0).putExtra("resource_id", 1L);
			// The controller is kept, not just the activity, so the screen can be recreated later.
			ActivityController<PicCommentActivity> screen = Robolectric.buildActivity(PicCommentActivity.class, open).setup();
			screen.get().findViewById(R.id.pic_text_switch).performClick();
			screen.get().findViewById(R.id.selected_image_layout).findViewById(R.id.pic).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.usercenter_popwindow_requestcamara_btn).performClick();
			// The camera intent is taken from the first instance, before the screen is recreated.
			Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
			// the system re-creates the screen while the camera is open; the camera writes its photo where it was asked to
			final PicCommentActivity comment = screen.recreate().get();
			// The file goes to the EXTRA_OUTPUT path the camera intent asked for, as a 90 by 60
			// JPEG.
			Pictures.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
					90, 60, 0xff339966, Bitmap.CompressFormat.JPEG);
			shadowOf(comment).receiveResult(camera, Activity.RESULT_OK, null);
			((TextView) comment.findViewById(R.id.comment_content)).setText("门口的花");
			comment.findViewById(R.id.leftback_rightbtn_tv).performClick();
			JSONObject stored = service.awaitRecord("comment");
			JSONObject picture = service.awaitRecord("image");
			// The picture record's sourceId equals the comment's cmtId, tying the uploaded photo
			// to the comment just sent.
			assertEquals(stored.getLongValue("cmtId"), picture.getLongValue("sourceId"));
			// The screen closes only after the photo is sent, so this waits on isFinishing rather
			// than checking it at once.
			UiWait.until("closed once the photo is sent", () -> comment.isFinishing());
		} finally {
			service.stop();
		}
	}

	@Test
	public void replyWhosePictureTheServiceRefusesSaysSoAndCloses() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("channel", POSTS);
		try {
			// a reply to 小王's comment on post 1, with a picture the service refuses (an empty file)
			CommentInfo his = new CommentInfo(JSON.parseObject(
					"{\"baseCommentInfo\":{\"cmtId\":3,\"cmtContent\":\"番茄熟了\"},\"fromUserIdInfo\":{\"userId\":8,\"userName\":\"小王\"}}"));
			Intent open = new Intent().putExtra(PictureCommentDetailActivity.COMMENT_DATA, his)
					.putExtra(PictureCommentDetailActivity.CHANNEL_ID, 1L);
			final PictureCommentDetailActivity reply = Robolectric.buildActivity(PictureCommentDetailActivity.class, Screens.viaBinder(open))
					.setup().get();
			reply.findViewById(R.id.selected_image_layout).findViewById(R.id.pic).performClick();
			Intent picker = shadowOf(reply).getNextStartedActivityForResult().intent;
			File empty = File.createTempFile("picture", ".jpg");
			// The picker result carries the empty temp file under image_list, the key the reply
			// screen reads.
			shadowOf(reply).receiveResult(picker, Activity.RESULT_OK,
					new Intent().putStringArrayListExtra("image_list", new ArrayList<>(Arrays.asList(empty.getPath()))));
			((TextView) reply.findViewById(R.id.comment_et)).setText("熟了");
			// The toast must appear after the send click, since UiWait.toast counts only toasts
			// shown since the step began.
			UiWait.toast("图片上传失败", () -> reply.findViewById(R.id.comment_send).performClick());
			// Even with the upload refused, the screen closes.
			UiWait.until("closed", () -> reply.isFinishing());
		} finally {
			service.stop();
		}
	}

	@Test
	public void someonesChannelPostsListed() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("channel", POSTS);
		try {
			// D14: as OtherUserHomepage opens it for user 8
			Intent intent = new Intent().putExtra(MyChannelActivity.INTENT_USER_ID, 8L).putExtra(MyChannelActivity.INTENT_SEX, 0);
			MyChannelActivity activity = Robolectric.buildActivity(MyChannelActivity.class, intent).setup().get();
			final ListView posts = ((PullToRefreshListView) activity.findViewById(R.id.channel_listview)).getRefreshableView();
			UiWait.until("his posts listed", () -> PartyHomePageActivityTest.items(posts).getCount() == 1);
			View row = PartyHomePageActivityTest.items(posts).getView(0, null, posts);
			assertEquals("阳台种菜", ((TextView) row.findViewById(R.id.channel_title)).getText().toString());
			// The author name comes from the seeded user 8, 小王, not from the post record.
			assertEquals("小王", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
