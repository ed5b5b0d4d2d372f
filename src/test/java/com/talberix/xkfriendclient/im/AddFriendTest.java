/*
 * Drives the add-friend screen against ChatService, which holds two users; the test signs in as
 * user 1, 13800000001. The one test works through the three entries in turn. A search for one's
 * own number is refused with a toast, an unknown number gives a dialog, and a known number starts
 * the found-user screen. The contacts entry opens a tip only on its first tap, and the scan entry
 * starts the capture screen. waitFor from ChatTest idles the main looper until asynchronous
 * replies land. setUp starts the service and tearDown stops it and clears the static user.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.Screens;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Q2: adding a friend - search by phone number, the contacts entry, the scan entry. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四")).start();
		UserLoginInfo me = new UserLoginInfo();
		me.mUserID = 1;
		me.mLoginName = "13800000001";
		me.mUserName = "张三";
		App.mUsrInfo = me;
		// The test expects the first tap on the contacts entry to open the tip screen and a later
		// tap to start nothing.
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setFirstContact(true);
	}

	@After
	public void tearDown() {
		service.stop();
		App.mUsrInfo = null;
	}

	@Test
	public void searchContactsAndScan() throws Exception {
		AddFriendActivity page = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		EditText search = page.findViewById(R.id.search_et);

		search.setText("13800000001");
		page.findViewById(R.id.search_btn).performClick();
		// The toast is read right after the click with no wait, so searching for one's own number
		// is refused before any request is made.
		assertEquals("请不要搜索自己哦", ShadowToast.getTextOfLatestToast());

		// a number nobody signed up with: the service finds no one and the page says so
		search.setText("13900000000");
		page.findViewById(R.id.search_btn).performClick();
		// The search reply arrives asynchronously; the wait passes once a dialog with an OK button
		// is showing.
		assertEquals(true, waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.okbtn) != null;
		}));
		assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "没有找到该用户"));

		// a neighbour's number: the found user opens, as a contact's 添加 opens it
		search.setText("13800000002");
		page.findViewById(R.id.search_btn).performClick();
		assertEquals(true, waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
		Intent found = shadowOf(page).getNextStartedActivity();
		assertEquals(SearchUserInfoActivity.class.getName(), found.getComponent().getClassName());
		// 2 is the userId of 李四, whose login name was searched.
		assertEquals(2L, found.getLongExtra("UserID", 0));

		// the contacts entry shows its tip the first time only
		page.findViewById(R.id.addfriend_contact_layout).performClick();
		assertEquals(AddContactFriendsTipActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Robolectric does not launch started activities, so the tip screen is built here by hand.
		AddContactFriendsTipActivity tip = Robolectric.buildActivity(AddContactFriendsTipActivity.class).setup().get();
		Screens.tap(tip.findViewById(R.id.contact_btn));
		assertEquals(ContactFriendsActivity.class.getName(),
				shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.addfriend_contact_layout).performClick();
		// On the second tap the contacts entry starts nothing.
		assertNull(shadowOf(page).getNextStartedActivity());

		page.findViewById(R.id.addfriend_scan_layout).performClick();
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
