/*
 * Checks both ways of attesting a house against a local service set up by MyCommunitiesTest,
 * signed in with that test's signIn. The first test walks from the community list in manage mode
 * to the attestation choice and the phone form. It tries an empty name, a bad phone, a phone that
 * does not match the owner record and then the matching one, and finally hands the result back to
 * the choice screen. The other two tests build the picture form from of() and pick a bill photo
 * from the album, then check the uploaded image record, once directly and once after a cancelled
 * camera.
 */
package com.talberix.xkfriendclient.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfriendclient.qzone.QzonePublishTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** N9: owner attestation of a house, by the owner's name and phone or by a photo of a bill. */
@RunWith(RobolectricTestRunner.class)
public class AttestationTest {

	/**
	 * Clears the static user that signIn set, so it does not reach another test.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** The extras the community list hands on (authCommunity). */
	private static Intent of(Class<?> screen) {
		// vagId 5 and 东苑 match the house the first test attests, so both forms work on the same
		// house.
		MyCommunityListEntity.CommunityInfo info = new MyCommunityListEntity.CommunityInfo();
		info.vagId = 5L;
		info.vagName = "东苑";
		info.buildNum = "1";
		info.houseNum = "101";
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("CommunityInfo", info);
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void ownerNameAndPhoneAttestTheHouse() throws Exception {
		// the house attested (东苑) is not the user's current one (西苑)
		LocalService service = MyCommunitiesTest.service()
				.put("user", "[{\"userId\":7,\"loginName\":\"13800000007\",\"userName\":\"邻居\",\"vagId\":6}]")
				.put("owner", "[{\"vagId\":5,\"propertyUserName\":\"张三\",\"phone\":\"13800000001\",\"buildNum\":\"1\",\"houseNum\":\"101\"}]");
		try {
			MyCommunitiesTest.signIn();
			// 我的小区 in manage mode: the house's attestation-status icon opens the attestation
			CommunityListActivity houses = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
			final ListView list = (ListView) houses.findViewById(R.id.listview);
			// Three rows are expected from the service set up above.
			UiWait.until("my communities", () -> list.getAdapter().getCount() == 3);
			houses.findViewById(R.id.leftback_rightbtn_tv).performClick();
			// The row is built with the adapter's getView, so the click does not depend on the
			// ListView having laid out children; index 1 is the 东苑 house checked below.
			list.getAdapter().getView(1, null, list).findViewById(R.id.communityAuthStatus).performClick();
			Intent attest = shadowOf(houses).getNextStartedActivityForResult().intent;
			CommunityAttestationActivity choose = Robolectric.buildActivity(CommunityAttestationActivity.class, attest).setup().get();
			assertEquals("东苑", ((TextView) choose.findViewById(R.id.tv_name)).getText().toString());
			choose.findViewById(R.id.ry_phone).performClick();
			Intent open = shadowOf(choose).getNextStartedActivityForResult().intent;
			assertEquals(CommunityPhoneAttestationActivity.class.getName(), open.getComponent().getClassName());

			CommunityPhoneAttestationActivity page = Robolectric.buildActivity(CommunityPhoneAttestationActivity.class, open).setup().get();
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("请输入业主姓名", ShadowToast.getTextOfLatestToast());
			type(page, R.id.et_name, "张三");
			// A ten-digit number starting with 2 must give the bad-phone toast.
			type(page, R.id.et_phone, "2380000000");
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

			// a wrong phone offers the bill photo instead
			type(page, R.id.et_phone, "13800000009");
			// A valid phone that differs from the owner record's 13800000001 must bring up the
			// dialog offering the bill photo.
			page.findViewById(R.id.btn_save).performClick();
			UiWait.until("mismatch offered the bill photo", () -> Screens.withText(
					org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
					"业主姓名或手机号填写不正确，建立您可以用上传缴费单的方式进行认证") != null);
			// Confirming the dialog starts the picture form for a result.
			Screens.pressInDialog("确定");
			assertEquals(CommunityPictureAttestationActivity.class.getName(),
					shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

			// Now name and phone match the owner record, so the save succeeds.
			type(page, R.id.et_phone, "13800000001");
			UiWait.toast("认证成功", () -> page.findViewById(R.id.btn_save).performClick());
			UiWait.until("attested", page::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
			// The first house record is the one attested: vagId 5, now with isAuth 1.
			JSONObject house = service.awaitRecords("house").getJSONObject(0);
			assertEquals(5, house.getIntValue("vagId"));
			assertEquals(1, house.getIntValue("isAuth"));

			// Feeding the phone form's OK back into the choice screen must make it set RES_CODE_1
			// with handleSuccess true.
			shadowOf(choose).receiveResult(open, Activity.RESULT_OK, null);
			assertEquals(CommunityAttestationActivity.RES_CODE_1, shadowOf(choose).getResultCode());
			assertEquals(true, shadowOf(choose).getResultIntent().getBooleanExtra("handleSuccess", false));
		} finally {
			service.stop();
		}
	}

	@Test
	public void billPhotoIsUploaded() throws Exception {
		LocalService service = MyCommunitiesTest.service();
		try {
			MyCommunitiesTest.signIn();
			CommunityPictureAttestationActivity page = Robolectric.buildActivity(CommunityPictureAttestationActivity.class, of(CommunityPictureAttestationActivity.class)).setup().get();
			// Save is disabled until a picture is picked.
			assertEquals(false, page.findViewById(R.id.btn_save).isEnabled());
			page.findViewById(R.id.iv_attestation_camera).performClick();
			// the photo window's album button, then the picture picked there
			page.onAlbumClick();
			// The album is started for a result; its intent is used to deliver the picked file
			// below.
			Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
			// Writes a real 40 by 30 JPEG to a temp file so the upload has bytes to send.
			File bill = Pictures.write(File.createTempFile("bill", ".jpg"), 40, 30, 0, Bitmap.CompressFormat.JPEG);
			// The picked path comes back under pic_path with RESULT_OK.
			shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("pic_path", bill.getPath()));
			assertEquals(true, page.findViewById(R.id.btn_save).isEnabled());
			page.findViewById(R.id.btn_save).performClick();
			UiWait.until("uploaded", page::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
			JSONObject image = service.awaitRecord("image");
			assertEquals(13, image.getIntValue("qpicType"));
			// sourceId 5 is the vagId from of().
			assertEquals(5, image.getIntValue("sourceId"));
			// A positive size shows the file's bytes were uploaded.
			assertEquals(true, image.getIntValue("qpicSize") > 0);
		} finally {
			service.stop();
		}
	}

	@Test
	public void aCancelledCameraKeepsTheAlbumPhoto() throws Exception {
		// Registers the media provider from QzonePublishTest under the MediaStore authority before
		// the page starts.
		Robolectric.setupContentProvider(QzonePublishTest.MediaScanner.class, MediaStore.AUTHORITY);
		LocalService service = MyCommunitiesTest.service();
		try {
			MyCommunitiesTest.signIn();
			CommunityPictureAttestationActivity page = Robolectric.buildActivity(CommunityPictureAttestationActivity.class, of(CommunityPictureAttestationActivity.class)).setup().get();
			page.onAlbumClick();
			Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
			File bill = Pictures.write(File.createTempFile("bill", ".jpg"), 40, 30, 0, Bitmap.CompressFormat.JPEG);
			shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("pic_path", bill.getPath()));
			// the photo window's camera button, then the camera is left without a photo
			page.onCamaraClick();
			Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
			// The camera returns RESULT_CANCELED with no data.
			shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
			page.findViewById(R.id.btn_save).performClick();
			// The upload still has a size, so the cancelled camera left the album photo in place.
			assertEquals(true, service.awaitRecord("image").getIntValue("qpicSize") > 0);
		} finally {
			service.stop();
		}
	}
}
