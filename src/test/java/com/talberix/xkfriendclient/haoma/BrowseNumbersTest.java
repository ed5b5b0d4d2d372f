/*
 * Drives the phone-number screens under Robolectric with the data and sign-in that PhoneBook
 * supplies. It covers the main list of numbers grouped by type, the screen showing more of one
 * type, that screen re-created, and the search over shared numbers. Each test starts PhoneBook's
 * service, signs in and waits with UiWait for asynchronous loads. It then checks the Intent each
 * click starts and the extras it carries. tearDown clears the static App.mUsrInfo after every test
 * so no signed-in user carries over.
 */
package com.talberix.xkfriendclient.haoma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailMyActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailOtherActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMoreActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaNewActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** O1, O2: numbers by type (mine and the shared ones), more of one type, and the search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseNumbersTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	// O1
	@Test
	public void numbersByTypeAndMoreOfAType() throws Exception {
		// The service is started before signing in, so signIn runs inside the try and the service
		// is stopped even if signing in fails.
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaMainActivity main = Robolectric.buildActivity(HaomaMainActivity.class).setup().get();
			final ListView list = (ListView) main.findViewById(R.id.haoma_main_mListView);
			// Three type groups are expected; the adapter is null until the first load, hence the
			// null check.
			UiWait.until("numbers by type", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
			// Group 0 is the user's own numbers, 我的, whose first entry 家里 carries numberSelfId 1.
			View mine = list.getAdapter().getView(0, null, list);
			assertEquals("我的", ((TextView) mine.findViewById(R.id.haoma_list_title_type)).getText().toString());
			assertEquals("家里", ((TextView) mine.findViewById(R.id.haoma_list_info_name)).getText().toString());
			mine.findViewById(R.id.haoma_list_info_layout).performClick();
			Intent my = shadowOf(main).getNextStartedActivity();
			assertEquals(HaomaDetailMyActivity.class.getName(), my.getComponent().getClassName());
			assertEquals(1L, my.getLongExtra("numberSelfId", 0));

			// rightTv opens the screen for adding a number and the search bar opens the search
			// screen; neither is built, only its Intent checked.
			main.findViewById(R.id.rightTv).performClick();
			assertEquals(HaomaNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			main.findViewById(R.id.haoma_main_searchLayout).performClick();
			assertEquals(HaomaSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

			// Group 1 is the 物业 type; its more link opens HaomaMoreActivity with the int extra
			// type 2.
			View property = list.getAdapter().getView(1, null, list);
			assertEquals("物业", ((TextView) property.findViewById(R.id.haoma_list_title_type)).getText().toString());
			property.findViewById(R.id.haoma_list_title_more).performClick();
			Intent more = shadowOf(main).getNextStartedActivity();
			assertEquals(HaomaMoreActivity.class.getName(), more.getComponent().getClassName());
			assertEquals(2, more.getIntExtra("type", 0));

			HaomaMoreActivity page = Robolectric.buildActivity(HaomaMoreActivity.class, more).setup().get();
			final GridView types = (GridView) page.findViewById(R.id.haoma_more_gridView);
			// The grid holds two types, and its adapter appears only after loading.
			UiWait.until("types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
			// the type asked for (2, 物业) is the second of the grid
			assertEquals("物业", ((TextView) types.getAdapter().getView(1, null, types).findViewById(R.id.text)).getText().toString());
			final ListView numbers = ((PullToRefreshListView) page.findViewById(R.id.haoma_more_myListview)).getRefreshableView();
			// PhoneBook.rows gives the data rows of the pull-to-refresh list; two numbers of type
			// 2 are expected.
			UiWait.until("numbers of the type", () -> PhoneBook.rows(numbers).getCount() == 2);
			View first = PhoneBook.rows(numbers).getView(0, null, numbers);
			// A shared number's name area opens the other-number detail, not the own-number one.
			first.findViewById(R.id.haoma_list_info_nameLayout).performClick();
			Intent other = shadowOf(page).getNextStartedActivity();
			assertEquals(HaomaDetailOtherActivity.class.getName(), other.getComponent().getClassName());
		} finally {
			service.stop();
		}
	}

	// O1: more of a type, re-created by the system (rotation), lists the numbers of that type again
	@Test
	public void moreOfATypeSurvivesRecreation() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			// Built straight from an Intent with type 2, the extra the main screen would pass.
			ActivityController<HaomaMoreActivity> page = Robolectric.buildActivity(HaomaMoreActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), HaomaMoreActivity.class).putExtra("type", 2)).setup();
			// recreate tears the activity down and builds a new instance, which must load the list
			// again; the view is therefore looked up on page.get() after this call, not before.
			page.recreate();
			final ListView numbers = ((PullToRefreshListView) page.get().findViewById(R.id.haoma_more_myListview)).getRefreshableView();
			UiWait.until("numbers of the type", () -> PhoneBook.rows(numbers).getCount() == 2);
		} finally {
			service.stop();
		}
	}

	// O2
	@Test
	public void searchFindsSharedNumbers() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaSearchActivity page = Robolectric.buildActivity(HaomaSearchActivity.class).setup().get();
			final TextView count = (TextView) page.findViewById(R.id.haoma_search_mCount);
			// Before any query, the count shows all shared numbers, 2.
			UiWait.until("all shared numbers", () -> "2".equals(count.getText().toString()));
			EditText edit = (EditText) page.findViewById(R.id.haoma_search_mEdit);
			edit.setText("保安");
			// The query runs on the IME search action; afterwards only 保安室 matches, so the count
			// becomes 1.
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			UiWait.until("found", () -> "1".equals(count.getText().toString()));
			final ListView list = ((PullToRefreshListView) page.findViewById(R.id.haoma_search_mListView)).getRefreshableView();
			UiWait.until("one row", () -> PhoneBook.rows(list).getCount() == 1);
			View row = PhoneBook.rows(list).getView(0, null, list);
			assertEquals("保安室", ((TextView) row.findViewById(R.id.haoma_list_info_name)).getText().toString());
			row.findViewById(R.id.haoma_list_info_nameLayout).performClick();
			Intent detail = shadowOf(page).getNextStartedActivity();
			assertEquals(HaomaDetailOtherActivity.class.getName(), detail.getComponent().getClassName());
			// The matching number's detail receives numberId 3 as a long extra.
			assertEquals(3L, detail.getLongExtra("numberId", 0));
		} finally {
			service.stop();
		}
	}
}
