/*
 * Robolectric tests of publishing to the friend circle, first with words only and then with a
 * camera photo and words. Each test starts at the circle screen, picks a kind from the popup
 * behind the title-bar icon, and drives the release screen that opens. upload then runs
 * UploadQzonePicsService with the intent that screen started and waits for the post to appear on
 * the circle's first page. The service's records then show the stored post and, for the photo, its
 * picture linked to the post. signIn sets user 7 of community 5; tearDown clears that user and the
 * static refresh flag of QzoneListActivity, so later tests start with neither set.
 */
package com.talberix.xkfriendclient.qzone;

import static com.talberix.testing.Screens.viaBinder;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.SHARE;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.USERS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.ReadOnlyProvider;
import com.talberix.testing.UiWait;
import com.talberix.widget.ChatEditText;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneReleaseContentActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneReleasePicActivity;
import com.talberix.xkfriendclient.qzone.services.UploadQzonePicsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** F4: publishing to the friend circle, words only or a photo from the camera, through the upload service. */
@RunWith(RobolectricTestRunner.class)
public class QzonePublishTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		user.mUserName = "小明";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
		QzoneListActivity.mIsNeedRefresh = false;
	}

	private static void send(Activity release) {
		// Both release screens send from the title bar's right-hand text button.
		release.findViewById(R.id.leftback_rightbtn_tv).performClick();
	}

	/** Runs the upload service with what the release screen started, and waits for the circle to show the post. */
	private static void upload(Activity release, QzoneListActivity circle, String text) throws Exception {
		// Robolectric records a started service without running it, so the test takes the recorded
		// intent and runs the service itself.
		Intent start = shadowOf(release).getNextStartedService();
		assertEquals(UploadQzonePicsService.class.getName(), start.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1, and runs onStartCommand with the
		// recorded intent.
		Robolectric.buildService(UploadQzonePicsService.class, viaBinder(start)).create().startCommand(0, 1);
		final ListView list = QzoneListTest.page(circle, 0);
		final ListAdapter rows = QzoneListTest.rows(list);
		// The wait needs exactly one row that carries the text, so a leftover or duplicated post
		// fails it.
		UiWait.until("posted to the circle", () -> rows.getCount() == 1
				&& text.equals(((TextView) rows.getView(0, null, list).findViewById(R.id.qzoneText)).getText().toString()));
	}

	@Test
	public void wordsArePostedAndShowInTheCircle() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE);
		try {
			QzoneListActivity circle = Robolectric.buildActivity(QzoneListActivity.class).setup().get();
			circle.findViewById(R.id.leftback_rightbtn_iv).performClick();
			// The chooser popup is taken from Robolectric's record of the latest popup window on
			// the application.
			PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			choose.getContentView().findViewById(R.id.qzoneWords).performClick();
			Intent open = shadowOf(circle).getNextStartedActivity();
			assertEquals(QzoneReleaseContentActivity.class.getName(), open.getComponent().getClassName());

			QzoneReleaseContentActivity words = Robolectric.buildActivity(QzoneReleaseContentActivity.class, open).setup().get();
			// An empty send is refused with a toast, and the screen stays open.
			send(words);
			assertEquals("亲,这条友邻圈还没有任何内容哦!", ShadowToast.getTextOfLatestToast());
			assertFalse(words.isFinishing());
			((ChatEditText) words.findViewById(R.id.qzoneContent)).setText("楼下新开了面包店");
			send(words);
			// The screen finishes and toasts success on sending; the upload itself runs
			// afterwards, in upload.
			assertTrue(words.isFinishing());
			assertEquals("友邻圈发布成功", ShadowToast.getTextOfLatestToast());

			upload(words, circle, "楼下新开了面包店");
			// The stored post keeps the typed text and names the signed-in user 7 as its author.
			JSONObject post = service.awaitRecord("quan");
			assertEquals("楼下新开了面包店", post.getString("quanContent"));
			assertEquals(7L, post.getLongValue("userId"));
		} finally {
			service.stop();
		}
	}

	/**
	 * The phone's media scanner (Robolectric has none): Android 15 asks it for the content address of a
	 * camera intent's file output when the intent starts; this one hands the file back as it is.
	 */
	public static class MediaScanner extends ReadOnlyProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The provider holds no media rows, so every query gets null.
			return null;
		}
	}

	@Test
	public void cameraPhotoIsPostedWithItsPicture() throws Exception {
		// Registered under MediaStore's authority before the camera intent starts, so the lookup
		// made at that point reaches this provider.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE);
		try {
			ActivityController<QzoneListActivity> screen = Robolectric.buildActivity(QzoneListActivity.class).setup();
			QzoneListActivity circle = screen.get();
			circle.findViewById(R.id.leftback_rightbtn_iv).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qzoneCamera).performClick();
			// The camera is started for a result, so it is read from the for-result queue and not
			// the plain one.
			ShadowActivity.IntentForResult camera = shadowOf(circle).getNextStartedActivityForResult();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
			// the system re-creates the circle while the camera is open
			circle = screen.recreate().get();
			// the camera writes its photo where it was asked to
			File photo = Pictures.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
					90, 60, 0xff339966, Bitmap.CompressFormat.JPEG);
			// The data is null because the photo sits at EXTRA_OUTPUT, so the re-created screen
			// must find the file without help from the result.
			shadowOf(circle).receiveResult(camera.intent, Activity.RESULT_OK, null);
			Intent open = shadowOf(circle).getNextStartedActivity();
			assertEquals(QzoneReleasePicActivity.class.getName(), open.getComponent().getClassName());

			QzoneReleasePicActivity release = Robolectric.buildActivity(QzoneReleasePicActivity.class, viaBinder(open)).setup().get();
			((ChatEditText) release.findViewById(R.id.qzoneContent)).setText("门口的花");
			send(release);
			assertTrue(release.isFinishing());

			upload(release, circle, "门口的花");
			JSONObject post = service.awaitRecord("quan");
			JSONObject picture = service.awaitRecord("image");
			// The picture links to its post: its sourceId equals the post's quanId, and it carries
			// qpicType 1.
			assertEquals(post.getLongValue("quanId"), picture.getLongValue("sourceId"));
			assertEquals(1, picture.getIntValue("qpicType"));
			// 29: the service's worker thread has ended
			UiWait.noThread("worker thread ended", t -> t.getClass().getEnclosingClass() == UploadQzonePicsService.class);
		} finally {
			service.stop();
		}
	}
}
