/*
 * Drives the party album and its large-photo screen under Robolectric, each test against a
 * LocalService seeded with JSON records and stopped in finally so the next test starts with a
 * fresh one. Before each test, signIn puts user 7 of community 5 into the static App.mUsrInfo, and
 * tearDown clears it. The first test reaches the large-photo screen by taking the intent the album
 * started and building PartyBigPictureActivity from it through Screens.viaBinder. The second test
 * starts that screen directly with a hand-built photo list. The third test checks an album with no
 * photos.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SimpleImageInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** D7: an activity's album shows its photos; my photo opens large and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class PartyAlbumTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		// The seeded image records carry userId 7, the same as this user, which is what makes the
		// photos "mine" in the tests below.
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void albumPhotoOpenedAndDeleted() throws Exception {
		// The image has sourceId 1, the same party id the intent below passes, so it belongs to
		// the album being opened.
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]")
				.put("image", "[{\"qpicId\":11,\"sourceId\":1,\"qpicType\":5,\"userId\":7,\"qpicUrl\":\"a.jpg\"}]");
		try {
			// as PartyInformationActivity opens it
			Intent intent = new Intent().putExtra(PartyAlbumActivity.INTENT_PARTY_ID, 1L).putExtra("is_myparty", true);
			final PartyAlbumActivity album = Robolectric.buildActivity(PartyAlbumActivity.class, intent).setup().get();
			final ListView rows = (ListView) album.findViewById(R.id.listview);
			// the upload tile and the photo share the first row
			UiWait.until("album shown", () -> rows.getAdapter().getCount() == 1);

			// Index 1 rather than 0, because the upload tile takes the first place of the shared
			// first row and the photo sits beside it.
			album.onitemClick(1);
			// The large photo is started for a result, so it is read from the started-for-result
			// record rather than from getNextStartedActivity.
			Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
			assertEquals(PartyBigPictureActivity.class.getName(), open.getComponent().getClassName());
			final PartyBigPictureActivity big = Robolectric.buildActivity(PartyBigPictureActivity.class, Screens.viaBinder(open))
					.setup().get();
			final View delete = big.findViewById(R.id.right);
			assertEquals(View.VISIBLE, delete.getVisibility());
			delete.performClick();
			// Confirming the dialog's positive button starts the delete; the wait below polls
			// because the control is not hidden at the moment of the click.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			UiWait.until("photo deleted", () -> delete.getVisibility() == View.GONE);
		} finally {
			service.stop();
		}
	}

	@Test
	public void deletingTheLastLoadedOfMorePhotosStepsBack() throws Exception {
		// the activity counted three photos; one of them has gone meanwhile
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]")
				.put("image", "[{\"qpicId\":12,\"sourceId\":1,\"qpicType\":5,\"userId\":7,\"qpicUrl\":\"b.jpg\"},"
						+ "{\"qpicId\":11,\"sourceId\":1,\"qpicType\":5,\"userId\":7,\"qpicUrl\":\"a.jpg\"}]");
		try {
			// The intent below claims three photos and points at index 2, the third, while only
			// two are loaded and the service holds two, so the delete acts on a position past the
			// loaded list.
			ArrayList<SimpleImageInfo> loaded = new ArrayList<SimpleImageInfo>();
			for (long id : new long[] {12, 11}) {
				SimpleImageInfo photo = new SimpleImageInfo();
				photo.mQpicId = id;
				photo.mUserId = 7;
				photo.mQpicUrl = id + ".jpg";
				loaded.add(photo);
			}
			// as PartyInformationActivity opens it, on the last photo it loaded
			Intent intent = new Intent().putExtra(PartyBigPictureActivity.EXTRA_PARTY_ID, 1L)
					.putExtra(PartyBigPictureActivity.EXTRA_IMAGE_NUM, 3).putExtra(PartyBigPictureActivity.EXTRA_IMAGE_INDEX, 2)
					.putExtra(PartyBigPictureActivity.EXTRA_IMAGE_URLS, loaded);
			PartyBigPictureActivity big = Robolectric.buildActivity(PartyBigPictureActivity.class, Screens.viaBinder(intent))
					.setup().get();
			HttpCalls.settle();
			big.findViewById(R.id.right).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			final TextView title = (TextView) big.findViewById(R.id.middle);
			// After the delete, two photos remain and the screen steps back one place, so the
			// title is expected to read 1/2, not 3/3 or 2/2.
			UiWait.until("photo deleted", () -> "1/2".equals(title.getText().toString()));
		} finally {
			service.stop();
		}
	}

	@Test
	public void emptyAlbumShowsTheUploadTile() throws Exception {
		// Only a user record is seeded and no image, so the album has no photos; the single
		// expected row holds the upload tile alone.
		LocalService service = new LocalService().put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]");
		try {
			Intent intent = new Intent().putExtra(PartyAlbumActivity.INTENT_PARTY_ID, 1L).putExtra("is_myparty", true);
			PartyAlbumActivity album = Robolectric.buildActivity(PartyAlbumActivity.class, intent).setup().get();
			final ListView rows = (ListView) album.findViewById(R.id.listview);
			UiWait.until("upload tile shown", () -> rows.getAdapter().getCount() == 1);
		} finally {
			service.stop();
		}
	}
}
