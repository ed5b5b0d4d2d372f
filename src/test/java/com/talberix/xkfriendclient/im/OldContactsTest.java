/*
 * Tests the older contacts page and the public accounts list. PhoneBook stands in for the phone's
 * contacts provider and is registered under ContactsContract.AUTHORITY in setUp. The contacts
 * screen's queries therefore read its fixed rows, while the local ChatService knows users 1 and 2.
 * The first test finds the contact whose number belongs to user 2 and follows the send button to
 * that user's page. It then confirms the friend request and checks the stored friend row. The
 * second test needs no service data and only checks the account list and where its second row
 * leads.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.ReadOnlyProvider;
import com.talberix.testing.Screens;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Q8: the older contacts page (phone contacts who use the app, asked to be friends) and the public accounts. */
@RunWith(RobolectricTestRunner.class)
public class OldContactsTest {
	/**
	 * Started in setUp and stopped in tearDown for each test.
	 */
	private ChatService service;

	/** The phone's address book: 李四 uses the app, 赵六 does not. */
	public static class PhoneBook extends ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor takes the caller's projection as its columns, so each added row must give
			// values in that same order and count.
			MatrixCursor c = new MatrixCursor(projection);
			if (projection.length == 1) { // the number of one contact, "contact_id=N"
				// A lookup whose selection ends in "=1" gets 李四's registered number 13800000002.
				// Any other contact gets a number that no seeded user has, so only contact 1
				// counts as an app user.
				c.addRow(new Object[] {selection.endsWith("=1") ? "13800000002" : "13700000000"});
			} else {
				// The listing query gets both contacts, each with a name, a contact id (1 or 2)
				// and a third value.
				c.addRow(new Object[] {"李四", 1L, "li"});
				c.addRow(new Object[] {"赵六", 2L, "zhao"});
			}
			return c;
		}
	}

	@Before
	public void setUp() throws Exception {
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四")).start();
		UserLoginInfo me = new UserLoginInfo();
		me.mUserID = 1;
		me.mLoginName = "13800000001";
		me.mUserName = "张三";
		App.mUsrInfo = me;
		// From here on, contacts queries made through this authority in the test are answered by
		// PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
	}

	@After
	public void tearDown() {
		service.stop();
		App.mUsrInfo = null;
	}

	@Test
	public void contactUsingTheAppIsAskedToBeAFriend() throws Exception {
		ContactFriendsActivity contacts = Robolectric.buildActivity(ContactFriendsActivity.class).setup().get();
		final StickyListHeadersListView list = contacts.findViewById(R.id.listview);
		// The adapter stays null until the contacts have loaded, so it is checked before its count
		// of 2 (both phone contacts).
		assertTrue("contacts not listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		// Row views are built against the wrapped ListView, the real parent inside the
		// sticky-header list.
		ListView rows = list.getWrappedList();
		View appUser = list.getAdapter().getView(0, null, rows);
		assertEquals("李四", ((TextView) appUser.findViewById(R.id.addfriend_nearby_nickname)).getText().toString());
		// The app user's row has no invite button.
		assertNull(appUser.findViewById(R.id.invite_btn));
		// The other contact's row has no send button; only rows of app users offer it.
		assertNull(list.getAdapter().getView(1, null, rows).findViewById(R.id.addfriend_nearby_state_sendmsg));
		appUser.findViewById(R.id.addfriend_nearby_state_sendmsg).performClick();
		// Tapping send opens a page instead of sending anything straight away; the started intent
		// is captured here.
		Intent open = shadowOf(contacts).getNextStartedActivity();
		assertEquals(SearchUserInfoActivity.class.getName(), open.getComponent().getClassName());

		// The captured intent is passed through Screens.viaBinder before the user page is built
		// from it.
		SearchUserInfoActivity user = Robolectric.buildActivity(SearchUserInfoActivity.class, Screens.viaBinder(open)).setup().get();
		final TextView name = user.findViewById(R.id.username);
		// The user's details come from the service, so the name is polled until it reads 李四.
		assertTrue("user not shown", waitFor(() -> "李四".contentEquals(name.getText())));
		user.findViewById(R.id.greenbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The request only goes out once the dialog's OK is pressed.
		dialog.findViewById(R.id.ok).performClick();
		assertTrue("request not stored", waitFor(() -> service.records("friend").size() == 1));
		// The one stored friend row is addressed to user 2.
		assertEquals(2L, service.records("friend").getJSONObject(0).getLongValue("toUserId"));
	}

	@Test
	public void publicAccountOpensItsNews() {
		PublicMgrActivity accounts = Robolectric.buildActivity(PublicMgrActivity.class).setup().get();
		ListView list = accounts.findViewById(R.id.grouplist_listview);
		// Asserted without waiting: the three accounts are in the list as soon as setup finishes.
		assertEquals(3, list.getAdapter().getCount());
		// The account at position 1 opens the community news screen.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(CommunityNewsActivity.class.getName(),
				shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
	}
}
