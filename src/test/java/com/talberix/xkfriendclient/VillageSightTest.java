/*
 * Covers the community sight screens, each test against its own LocalService stopped in finally.
 * Before each test, signIn settles pending calls through HttpCalls and signs in user 7 of
 * community 5; tearDown clears the user. The browsing test lists another user's sight in
 * WaterfallActivity, opens it in WaterfallDetailActivity through the started intent, and likes it.
 * It then writes a comment in CommentActivity, whose result goes back to the detail with
 * receiveResult. The second test lists without share pages, and the third publishes a sight from a
 * temporary photo and finds it in MyVillageSightActivity.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.XListView;
import com.talberix.xkfriendclient.qzone.QzonePublishTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** D10 the community's sight photos browsed, one liked and commented; D11 a sight photo published (its photo goes to it) and shown among my sights. */
@RunWith(RobolectricTestRunner.class)
public class VillageSightTest {

	@Before
	public void signIn() throws Exception {
		HttpCalls.settle();
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void sightsListedAndOneLiked() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"小王\"}]")
				// the page address the service answers beside the list, for sharing
				.put("sharePages", "[{\"shareURL\":\"http://127.0.0.1/share/\"}]")
				.put("villagePic", "[{\"qpicId\":1,\"vagId\":5,\"userId\":8,\"vpicDesc\":\"小区樱花开了\",\"qpicUrl\":\"a.jpg\"}]");
		try {
			final WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
			final XListView mine = (XListView) activity.findViewById(R.id.my_list);
			UiWait.until("sights listed", () -> mine.getAdapter().getCount() == 1);
			View row = mine.getAdapter().getView(0, null, mine);
			assertEquals("小王", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

			// the first row (after the list header) opens the photo
			activity.onItemClick(mine, row, 1, 0);
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(WaterfallDetailActivity.class.getName(), open.getComponent().getClassName());
			WaterfallDetailActivity detail = Robolectric.buildActivity(WaterfallDetailActivity.class, Screens.viaBinder(open))
					.setup().get();
			detail.findViewById(R.id.like_btn).performClick();
			// The like ties the sight's qpicId 1, stored as sourceId, to the signed-in user 7.
			JSONObject like = service.awaitRecord("praise");
			assertNotNull("like not stored", like);
			assertEquals(1L, like.getLongValue("sourceId"));
			assertEquals(7L, like.getLongValue("userId"));

			// a comment to no one: listed as just written, with no reply line
			detail.findViewById(R.id.comment_btn).performClick();
			// The comment box is started for a result; once it finishes, its result code and
			// intent are handed back to the detail below, as the system would.
			ShadowActivity.IntentForResult box = shadowOf(detail).getNextStartedActivityForResult();
			CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, Screens.viaBinder(box.intent)).setup().get();
			((EditText) comment.findViewById(R.id.comment_content)).setText("真美");
			comment.findViewById(R.id.sendComment).performClick();
			UiWait.until("comment sent", comment::isFinishing);
			shadowOf(detail).receiveResult(box.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
			final ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
			// Polls until the adapter has more rows than header views, then the first row past the
			// headers is the new comment.
			UiWait.until("comment listed", () -> comments.getAdapter().getCount() > comments.getHeaderViewsCount());
			View shown = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
			// A comment sent a moment ago shows the label for just written rather than a clock
			// time.
			assertEquals("刚刚", ((TextView) shown.findViewById(R.id.publish_time)).getText().toString());
			assertEquals(View.GONE, shown.findViewById(R.id.content_reply).getVisibility());
		} finally {
			service.stop();
		}
	}

	// a reply that carries no share address still lists the sights
	@Test
	public void sightsListedWithoutShareLink() throws Exception {
		LocalService service = new LocalService().put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"小王\"}]")
				.put("villagePic", "[{\"qpicId\":1,\"vagId\":5,\"userId\":8,\"vpicDesc\":\"小区樱花开了\",\"qpicUrl\":\"a.jpg\"}]");
		try {
			final WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
			final XListView mine = (XListView) activity.findViewById(R.id.my_list);
			UiWait.until("sights listed", () -> mine.getAdapter().getCount() == 1);
		} finally {
			service.stop();
		}
	}

	@Test
	public void publishedSightShownAmongMine() throws Exception {
		LocalService service = new LocalService().put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]");
		try {
			File photo = File.createTempFile("sight", ".jpg");
			// Only these few bytes are written; the test checks the records and the finish, not
			// the picture itself.
			Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
			// as Waterfall opens it with the photo just taken
			Intent intent = new Intent().putExtra(PublishWaterfallActivity.INTENT_IMAGE_PATH, photo.getPath());
			PublishWaterfallActivity publish = Robolectric.buildActivity(PublishWaterfallActivity.class, intent).setup().get();
			// the camera opened again and cancelled: the photo taken is still the one published
			Robolectric.setupContentProvider(QzonePublishTest.MediaScanner.class, MediaStore.AUTHORITY);
			publish.onCamaraClick();
			// The camera request is answered with RESULT_CANCELED and no data, so the published
			// photo must stay the path from the opening intent.
			shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
			((EditText) publish.findViewById(R.id.description)).setText("夕阳下的小区");
			publish.findViewById(R.id.leftback_rightbtn_tv).performClick();
			JSONObject created = service.awaitRecord("villagePic");
			assertNotNull("sight not stored", created);
			assertEquals("夕阳下的小区", created.getString("vpicDesc"));
			assertEquals(7L, created.getLongValue("userId"));
			// the photo goes to the new sight
			UiWait.until("photo uploaded", publish::isFinishing);
			JSONObject photoRecord = service.awaitRecord("image");
			assertNotNull("photo not stored", photoRecord);
			// The photo record's sourceId equals the new sight's qpicId, which is how the photo is
			// tied to that sight.
			assertEquals(created.getLongValue("qpicId"), photoRecord.getLongValue("sourceId"));

			// intent_user_id 7 selects the signed-in user's own sights.
			Intent mineIntent = new Intent().putExtra("intent_user_id", 7L);
			MyVillageSightActivity mine = Robolectric.buildActivity(MyVillageSightActivity.class, mineIntent).setup().get();
			final XListView list = (XListView) mine.findViewById(R.id.my_list);
			UiWait.until("my sight listed", () -> list.getAdapter().getCount() == 1);
			View mineRow = list.getAdapter().getView(0, null, list);
			// The sight just published shows the label for just written in its time field.
			assertEquals("刚刚", ((TextView) mineRow.findViewById(R.id.time)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
