/*
 * Drives the screens for adding and managing one's own phone numbers under Robolectric, against a
 * LocalService seeded by PhoneBook.service(). Each test builds the service, places the signed-in
 * user with PhoneBook.signIn() before any screen is built, and drives screens through clicks and
 * result intents. It waits with UiWait for asynchronous loads and toasts, then checks the records
 * the service stored. The finally blocks stop the service even when an assertion fails. myNumber()
 * is shared by both O5 tests and hands back the detail screen only once record 1 has loaded.
 */
package com.talberix.xkfriendclient.haoma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.ReadOnlyProvider;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.haoma.activity.HaomaContactsPhoneActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailMyActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaEditActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaNewActivity;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** O4, O5: add my number (typed or from the contacts); my number: call, SMS, edit, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyNumbersTest {

	/** The phone's contacts: one person with a name and a phone. */
	public static class Contacts extends ReadOnlyProvider {
		/**
		 * Answers by URI path. A query whose path ends in "/data" gets one name row and one phone
		 * row, told apart by their mimetype column. Any other query gets a single contact id, 11,
		 * so the picker lists exactly one contact.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The per-contact detail query: the phone row's data1 is the number the new-number
			// page later shows in its phone field.
			if (uri.getPath().endsWith("/data")) {
				MatrixCursor rows = new MatrixCursor(new String[] {"mimetype", "data1", "data2"});
				rows.addRow(new Object[] {"vnd.android.cursor.item/name", "王师傅", null});
				rows.addRow(new Object[] {"vnd.android.cursor.item/phone_v2", "13900000003", "2"});
				return rows;
			}
			MatrixCursor ids = new MatrixCursor(new String[] {"_id"});
			ids.addRow(new Object[] {11});
			return ids;
		}
	}

	/**
	 * App.mUsrInfo is static, so clearing it keeps one test's signed-in user from reaching the
	 * next.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	// O4
	@Test
	public void addANumberPickedFromTheContacts() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaNewActivity page = Robolectric.buildActivity(HaomaNewActivity.class).setup().get();
			final Spinner types = (Spinner) page.findViewById(R.id.haoma_new_mSpinner);
			// Types load asynchronously from the seeded numberType collection (two entries).
			// Selecting "物业" below needs the adapter filled first.
			UiWait.until("types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
			// Saving before a contact is picked only shows the missing-contact toast; no record is
			// stored.
			page.findViewById(R.id.rightIv).performClick();
			assertEquals("还没有填写\"联系人\"哦!", ShadowToast.getTextOfLatestToast());

			page.findViewById(R.id.haoma_new_mLogin).performClick();
			// The same intent is later handed back to receiveResult, so the page can match the
			// result to its own request.
			Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
			assertEquals(HaomaContactsPhoneActivity.class.getName(), pick.getComponent().getClassName());
			// The provider is registered under the contacts authority before the picker is built,
			// so the picker's queries reach Contacts.
			Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
			HaomaContactsPhoneActivity contacts = Robolectric.buildActivity(HaomaContactsPhoneActivity.class, pick).setup().get();
			final ListView list = (ListView) contacts.findViewById(R.id.haoma_new_mListView);
			UiWait.until("contacts", () -> list.getAdapter().getCount() == 1);
			// Clicking the single row makes the picker finish with RESULT_OK and an intent
			// carrying the contact's name.
			list.performItemClick(null, 0, 0);
			assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
			Intent picked = shadowOf(contacts).getResultIntent();
			assertEquals("王师傅", picked.getStringExtra("name"));

			// Robolectric does not deliver results on its own; feeding the picker's intent back
			// fills the phone field from the picked contact's phone row.
			shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
			assertEquals("13900000003", ((EditText) page.findViewById(R.id.haoma_new_mPhone)).getText().toString());
			// Picks the type by its label rather than by position. With the seed 我的 = 1 and 物业 =
			// 2, the stored classId is expected to be 2.
			for (int i = 0; i < types.getAdapter().getCount(); i++) {
				if ("物业".equals(types.getAdapter().getItem(i))) {
					types.setSelection(i, false);
				}
			}
			UiWait.toast("新建号码成功!", () -> page.findViewById(R.id.rightIv).performClick());
			UiWait.until("added", page::isFinishing);
			// The seed holds three number records at indexes 0 to 2, so the newly added one is
			// expected at index 3.
			JSONObject added = service.awaitRecords("number").getJSONObject(3);
			assertEquals("王师傅", added.getString("contactName"));
			assertEquals(2, added.getIntValue("classId"));
			// "邻居" is the name signIn gives the current user, so the creator is taken from the
			// signed-in user.
			assertEquals("邻居", added.getString("createrName"));
		} finally {
			service.stop();
		}
	}

	/**
	 * Opens the detail screen with the extras a row of the main list passes, for record 1, which
	 * belongs to the signed-in user 7. The loaded phone text 055100001 is the sign that the record
	 * arrived from the service.
	 */
	private static HaomaDetailMyActivity myNumber() throws Exception {
		// as the main list's row starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaomaDetailMyActivity.class)
				.putExtra("numberSelfId", 1L).putExtra("isAllow", "1");
		HaomaDetailMyActivity page = Robolectric.buildActivity(HaomaDetailMyActivity.class, intent).setup().get();
		final TextView phone = (TextView) page.findViewById(R.id.haoma_my_detail_mPhone);
		UiWait.until("my number", () -> "055100001".equals(phone.getText().toString()));
		return page;
	}

	// O5
	@Test
	public void myNumberCallSmsEditShare() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaDetailMyActivity page = myNumber();
			page.findViewById(R.id.haoma_my_detail_mPhoneImage).performClick();
			// getNextStartedActivity removes the intent it returns, so the SMS check below reads
			// the next started activity, not this one.
			assertEquals("tel:055100001", shadowOf(page).getNextStartedActivity().getDataString());
			page.findViewById(R.id.haoma_my_detail_mMsgImage).performClick();
			assertEquals("smsto:055100001", shadowOf(page).getNextStartedActivity().getDataString());

			page.findViewById(R.id.haoma_my_detail_mShareImage).performClick();
			// Confirming the share dialog's positive button sends the share request; the
			// review-pending toast marks its success.
			UiWait.toast("您的分享正在审核中！", () -> ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick());
			assertEquals(1, service.awaitRecord("numberShare").getIntValue("numberSelfId"));

			page.findViewById(R.id.haoma_my_detail_mEditImage).performClick();
			Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
			assertEquals(HaomaEditActivity.class.getName(), edit.getComponent().getClassName());
			// The editor gets the current name "家里" of seeded record 1 as an extra.
			assertEquals("家里", edit.getStringExtra("name"));
			HaomaEditActivity editor = Robolectric.buildActivity(HaomaEditActivity.class, edit).setup().get();
			final Spinner types = (Spinner) editor.findViewById(R.id.haoma_edit_mSpinner);
			UiWait.until("types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
			((EditText) editor.findViewById(R.id.haoma_edit_mName)).setText("老家");
			UiWait.toast("修改号码详情成功!", () -> editor.findViewById(R.id.rightIv).performClick());
			UiWait.until("saved", editor::isFinishing);
			// Index 0 of the number collection is seeded record 1, the one being edited.
			assertEquals("老家", service.awaitRecords("number").getJSONObject(0).getString("contactName"));

			// Handing the editor's result back to the detail page makes the page reload; the wait
			// passes once it shows the new name.
			shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
			final TextView name = (TextView) page.findViewById(R.id.haoma_my_detail_mContactName);
			UiWait.until("reloaded", () -> "老家".equals(name.getText().toString()));
		} finally {
			service.stop();
		}
	}

	// O5
	@Test
	public void myNumberIsDeleted() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaDetailMyActivity page = myNumber();
			page.findViewById(R.id.haoma_my_detail_mDeleteImage).performClick();
			// The delete confirmation is a custom dialog, so its confirm button is found by id
			// rather than taken as a standard dialog button.
			UiWait.toast("删除成功!", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_haoma_topconfirm_confirm).performClick());
			UiWait.until("deleted", page::isFinishing);
			// Three seeded records less the deleted one leaves 2.
			assertEquals(2, service.awaitRecords("number").size());
		} finally {
			service.stop();
		}
	}
}
