/*
 * Drives the praise-the-property screen against a local service seeded with two users and one
 * existing praise, with user 7 signed in. The test waits for the seeded praise to be listed and
 * opens the praise dialog. An empty send must bring the service's refusal toast, and a real send
 * must raise the count to 2. A later tap on the bottom bar must be answered with the once-a-day
 * toast.
 */
package com.talberix.xkfriendclient.passport;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.PraiseEstateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** N4 (old home page only): praise the property company once (an empty praise is refused); the praises are listed. */
@RunWith(RobolectricTestRunner.class)
public class PraisePropertyTest {

	@After
	public void tearDown() {
		// App.mUsrInfo is a static field, so leaving it set would carry this user into the next
		// test.
		App.mUsrInfo = null;
	}

	@Test
	public void praiseOnce() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"邻居\"},{\"userId\":9,\"userName\":\"老王\"}]")
				.put("praiseProperty", "[{\"propertyId\":1,\"userId\":9,\"content\":\"保洁很好\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			PraiseEstateActivity page = Robolectric.buildActivity(PraiseEstateActivity.class).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.praise_listview);
			// The one row is the praise seeded for user 9, so waiting for it ensures the first
			// load has finished before any click.
			UiWait.until("praises", () -> list.getAdapter().getCount() == 1);

			page.findViewById(R.id.rel_bottom).performClick();
			UiWait.until("praise dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			// an empty praise is refused with the service's message
			UiWait.toast("缺少参数 content", () -> dialog.findViewById(R.id.rel_praise).performClick());
			// The dialog is opened again after the refused send, and the fields below are read
			// from the Dialog captured earlier.
			page.findViewById(R.id.rel_bottom).performClick();
			UiWait.until("praise dialog again", () -> ShadowDialog.getLatestDialog().isShowing());
			((EditText) dialog.findViewById(R.id.et_content)).setText("维修及时");
			dialog.findViewById(R.id.rel_praise).performClick();
			final TextView count = (TextView) page.findViewById(R.id.tv_praise_num);
			// The count goes from 1, the seeded praise, to 2 once the new praise is stored.
			UiWait.until("counted", () -> "2".equals(count.getText().toString()));
			// Index 1 is the second stored record, after the seeded one at index 0.
			assertEquals("维修及时", service.awaitRecords("praiseProperty").getJSONObject(1).getString("content"));

			page.findViewById(R.id.rel_bottom).performClick();
			// User 7 has now praised once, so a further tap is answered with this toast.
			assertEquals("今天已经表扬过啦", ShadowToast.getTextOfLatestToast());
		} finally {
			service.stop();
		}
	}
}
