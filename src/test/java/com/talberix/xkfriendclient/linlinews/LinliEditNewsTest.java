/*
 * Walks one news post end to end, from my provider page through the news editor to the upload
 * service. LinliOverViewActivity opens LinliEditNewsActivity, which checks title and content,
 * takes one picture from the album screen and starts UploadLinliNewsService. The test then runs
 * that service itself, using the intent the editor started. The LocalService is expected to hold
 * the stored news and its picture record afterwards. The page must list the news and start the
 * score service once, and no worker thread of the upload service may be left running.
 */
package com.talberix.xkfriendclient.linlinews;

import static com.talberix.testing.Screens.viaBinder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.UiWait;
import com.talberix.widget.ChatEditText;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.service.UploadLinliNewsService;
import com.talberix.xkfriendclient.linlinews.activity.LinliEditNewsActivity;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** E7: posting news with a picture from my provider page; the upload service stores both and tells the page. */
@RunWith(RobolectricTestRunner.class)
public class LinliEditNewsTest {

	/**
	 * Holds the picture file; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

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
		// Puts the static page flag back to true, so the next test starts from that value whatever
		// this flow left in it.
		LinliOverViewActivity.isRefresh = true;
	}

	private File picture() throws Exception {
		// An 80 by 60 PNG filled with a single colour, written into the temporary folder.
		return Pictures.write(tmp.newFile("news.png"), 80, 60, 0xffcc6633, Bitmap.CompressFormat.PNG);
	}

	private static void publish(Activity edit) {
		// The right-hand button of the title bar acts as the editor's publish action.
		edit.findViewById(R.id.leftback_rightbtn_tv).performClick();
	}

	@Test
	public void newsWithAPictureIsPostedAndShownOnMyPage() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"小明\",\"qpicUrl\":\"\"}]")
				.put("linliTong", "[{\"id\":3,\"userId\":7,\"linliName\":\"我的店\",\"linliDesc\":\"修电脑\",\"backgroundUrl\":\"\"}]")
				.put("image", "[{\"qpicId\":50,\"sourceId\":3,\"qpicType\":17,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"}]");
		try {
			// The card (id 3) and the seeded image (sourceId 3) both belong to user 7, and the
			// page is opened with PublishId 7, the same user.
			ActivityController<LinliOverViewActivity> page = Robolectric.buildActivity(LinliOverViewActivity.class,
					new Intent().putExtra("PublishId", 7L)).setup();
			final LinliOverViewActivity mine = page.get();
			final ListView news = (ListView) mine.findViewById(R.id.newsList);
			UiWait.until("my page shown", () -> "我的店".equals(((TextView) mine.findViewById(R.id.linliName)).getText().toString()));
			// No news is seeded, so the list starts empty and the one row expected later can only
			// be the post made here.
			assertEquals(0, news.getAdapter().getCount());
			// a screen opened from my page covered it and closed
			page.pause().resume();
			mine.findViewById(R.id.sendNews).performClick();
			Intent open = shadowOf(mine).getNextStartedActivity();
			assertEquals(LinliEditNewsActivity.class.getName(), open.getComponent().getClassName());

			LinliEditNewsActivity edit = Robolectric.buildActivity(LinliEditNewsActivity.class, open).setup().get();
			publish(edit);
			assertEquals("请填写标题哦！", ShadowToast.getTextOfLatestToast());
			((ChatEditText) edit.findViewById(R.id.news_titil)).setText("周末义务修电脑");
			publish(edit);
			assertEquals("请填写具体的内容哦！", ShadowToast.getTextOfLatestToast());
			// A missing content keeps the editor open; it finishes only on the publish further
			// down, once title, content and picture are set.
			assertFalse(edit.isFinishing());
			((ChatEditText) edit.findViewById(R.id.news_text)).setText("小区门口，早九点");

			// one picture picked in the album screen
			edit.onAlbumClick();
			ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
			assertEquals(MultiImageActivity.class.getName(), album.intent.getComponent().getClassName());
			ArrayList<String> picked = new ArrayList<>();
			picked.add(picture().getPath());
			Bundle chosen = new Bundle();
			chosen.putSerializable("image_list", picked);
			// The album's answer carries the picked paths as a serializable list under image_list;
			// one path makes the picture counter read 1.
			shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, viaBinder(new Intent().putExtras(chosen)));
			assertEquals("1", ((TextView) edit.findViewById(R.id.xml_news_picture_counts)).getText().toString());

			publish(edit);
			assertTrue(edit.isFinishing());
			// Robolectric records a started service without running it, so the test builds and
			// starts the service below from this same intent.
			Intent upload = shadowOf(edit).getNextStartedService();
			assertEquals(UploadLinliNewsService.class.getName(), upload.getComponent().getClassName());

			// back on my page, which hears from the service when the news is stored
			UiWait.toast("邻里通新闻发布成功!", () -> Robolectric.buildService(UploadLinliNewsService.class, viaBinder(upload)).create().startCommand(0, 1));
			UiWait.until("news shown on my page", () -> news.getAdapter().getCount() == 1);
			// the growth score is granted once
			assertEquals(CreateUserScoreService.class.getName(), shadowOf(mine).getNextStartedService().getComponent().getClassName());
			// A null after the first started service shows that the score service was started only
			// once.
			assertNull(shadowOf(mine).getNextStartedService());
			JSONObject posted = service.awaitRecord("linliNews");
			assertEquals("周末义务修电脑", posted.getString("newsTitle"));
			assertEquals("小区门口，早九点", posted.getString("newsContext"));
			assertEquals(7L, posted.getLongValue("userId"));
			// Index 1 because index 0 is the image seeded for the card; the new record links to
			// the news by a sourceId equal to its newsId and has qpicType 19.
			JSONObject picture = service.awaitRecords("image").getJSONObject(1);
			assertEquals(posted.getLongValue("newsId"), picture.getLongValue("sourceId"));
			assertEquals(19, picture.getIntValue("qpicType"));
			// 28: the service's worker thread has ended
			UiWait.noThread("worker thread ended", t -> t.getClass().getEnclosingClass() == UploadLinliNewsService.class);
		} finally {
			service.stop();
		}
	}
}
