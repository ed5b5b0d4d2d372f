/*
 * Drives the provider search screens through Robolectric against a LocalService seeded with
 * provider cards under "linliTong". Each test signs in a user by writing the static App.mUsrInfo
 * and clears it afterwards. Each test stops its LocalService in a finally block, so a failed
 * assertion still shuts it down. LinliSearchActivity is checked through its pager pages (my
 * community, then nearby) and through its publish button, whose target depends on whether the
 * signed-in user owns a card. LinliSearchFuzzyActivity is checked for keyword search, recreation
 * and a failing pull-down refresh.
 */
package com.talberix.xkfriendclient.linli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.widget.refresh.SuperSwipeRefreshLayoutTest;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOpenChooseActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchFuzzyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** E1: the providers of my community and nearby (of every community around), opening one, publishing, searching by name. */
@RunWith(RobolectricTestRunner.class)
public class LinliSearchTest {

	/**
	 * Two cards of users 8 and 9 with vagId 5 and 6; neither belongs to the signed-in user 7, and
	 * only the first name contains the keyword 师傅 used in the search tests.
	 */
	private static final String CARDS = "[{\"id\":1,\"userId\":8,\"linliName\":\"王师傅\",\"linliDesc\":\"修电脑\",\"vagId\":5,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"},"
			+ "{\"id\":2,\"userId\":9,\"linliName\":\"李阿姨\",\"linliDesc\":\"做家政\",\"vagId\":6,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"}]";

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		// The signed-in user's vagId 5 matches only the first card, which is why the first page is
		// expected to list one card while nearby lists two.
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		// Clears the static user so no later test starts signed in.
		App.mUsrInfo = null;
	}

	/** The list on page index of the pager (pages are laid out side by side). */
	private static RecyclerView page(LinliSearchActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The pager's child order need not follow page order, so a page is found by its left
			// edge: in a pager 480 wide, page 1 is the child whose left is 480. Only pages the
			// pager has laid out can be found; any other index ends in the AssertionError below.
			if (page.getLeft() == index * pager.getWidth()) {
				return (RecyclerView) page.findViewById(R.id.linliRecycler);
			}
		}
		throw new AssertionError("no page " + index);
	}

	@Test
	public void communityProvidersListedAndOneOpens() throws Exception {
		LocalService service = new LocalService().put("linliTong", CARDS);
		try {
			final LinliSearchActivity activity = Robolectric.buildActivity(LinliSearchActivity.class).setup().get();
			final RecyclerView mine = page(activity, 0);
			// Requiring one laid-out child as well as one adapter item makes sure getChildAt(0)
			// below has a row to click.
			UiWait.until("providers of my community listed", () -> mine.getAdapter().getItemCount() == 1
					&& mine.getChildCount() == 1);
			View card = mine.getChildAt(0);
			assertEquals("王师傅", ((TextView) card.findViewById(R.id.userName)).getText().toString());
			card.performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(LinliOverViewActivity.class.getName(), open.getComponent().getClassName());
			// The card's userId 8, not its id 1, is what arrives as the PublishId extra.
			assertEquals(8L, open.getLongExtra("PublishId", -1));

			// 周边: the providers of the communities around, mine and the others
			activity.findViewById(R.id.linli_search_rimTextView).performClick();
			final RecyclerView nearby = page(activity, 1);
			// Both cards are listed nearby; the null check lets the wait start before that page
			// has an adapter.
			UiWait.until("providers nearby listed", () -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() == 2);
		} finally {
			service.stop();
		}
	}

	@Test
	public void publishingAsksToOpenACardFirst() throws Exception {
		LocalService service = new LocalService().put("linliTong", CARDS);
		try {
			LinliSearchActivity activity = Robolectric.buildActivity(LinliSearchActivity.class).setup().get();
			// the list and the server's answer whether I opened a card (the loading dialog) both in
			UiWait.until("providers listed", () -> page(activity, 0).getAdapter().getItemCount() == 1
					&& !BaseActivity.lodingDialog.isShowing());
			// User 7 owns none of the cards, which belong to users 8 and 9, so publishing opens
			// the chooser with type extra 4 rather than a provider page.
			activity.findViewById(R.id.linli_search_release_dynamic).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(LinliOpenChooseActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(4, open.getIntExtra("type", -1));
		} finally {
			service.stop();
		}
	}

	@Test
	public void publishingWithAnOpenCardGoesToMyPage() throws Exception {
		// A single card owned by the signed-in user 7.
		LocalService service = new LocalService().put("linliTong",
				"[{\"id\":3,\"userId\":7,\"linliName\":\"我的店\",\"vagId\":5,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"}]");
		try {
			LinliSearchActivity activity = Robolectric.buildActivity(LinliSearchActivity.class).setup().get();
			UiWait.until("my card listed", () -> page(activity, 0).getAdapter().getItemCount() == 1
					&& !BaseActivity.lodingDialog.isShowing());
			activity.findViewById(R.id.linli_search_release_dynamic).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(LinliOverViewActivity.class.getName(), open.getComponent().getClassName());
			// PublishId is 7 here, the card owner's userId, which is also the signed-in user.
			assertEquals(7L, open.getLongExtra("PublishId", -1));
		} finally {
			service.stop();
		}
	}

	@Test
	public void searchByNameNeedsAKeyword() throws Exception {
		LocalService service = new LocalService().put("linliTong", CARDS);
		try {
			LinliSearchFuzzyActivity activity = Robolectric.buildActivity(LinliSearchFuzzyActivity.class).setup().get();
			EditText keyword = (EditText) activity.findViewById(R.id.searchContent);
			// With the field still empty, the search action only shows the toast checked next.
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals("邻里通昵称关键字不能为空!", ShadowToast.getTextOfLatestToast());

			keyword.setText("师傅");
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// Only the first card's name contains the keyword, so one match is expected; results()
			// stays null until the search puts its view in.
			UiWait.until("match listed", () -> results(activity) != null && results(activity).getAdapter().getItemCount() == 1);
		} finally {
			service.stop();
		}
	}

	/** The results list of a search by name, once the search has put it in. */
	private static RecyclerView results(LinliSearchFuzzyActivity activity) {
		View results = activity.findViewById(R.id.linear_search_myFragment);
		// Null while the results view is not yet in the layout, so waits can call this before the
		// search answers.
		return results == null ? null : (RecyclerView) results.findViewById(R.id.linliRecycler);
	}

	// the search results, re-created by the system (rotation), show the same search
	@Test
	public void searchByNameSurvivesRecreation() throws Exception {
		LocalService service = new LocalService().put("linliTong", CARDS);
		try {
			ActivityController<LinliSearchFuzzyActivity> search = Robolectric.buildActivity(LinliSearchFuzzyActivity.class).setup();
			EditText keyword = (EditText) search.get().findViewById(R.id.searchContent);
			keyword.setText("师傅");
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			UiWait.until("match listed", () -> results(search.get()) != null && results(search.get()).getAdapter().getItemCount() == 1);
			// Lets outstanding HTTP calls settle before recreating, so the first search's request
			// is not pending when the activity is replaced.
			HttpCalls.settle();
			// After recreate, search.get() returns the new activity instance, so the wait below
			// reads the rebuilt screen and expects the same one match there.
			search.recreate();
			UiWait.until("match listed again", () -> results(search.get()) != null && results(search.get()).getAdapter().getItemCount() == 1);
		} finally {
			service.stop();
		}
	}

	// a pull-down refresh of the search results that fails stops its indicator
	@Test
	public void failedRefreshOfSearchResultsStopsItsIndicator() throws Exception {
		LocalService service = new LocalService().put("linliTong", "[1]"); // a record the service cannot read: searches fail
		try {
			LinliSearchFuzzyActivity activity = Robolectric.buildActivity(LinliSearchFuzzyActivity.class).setup().get();
			EditText keyword = (EditText) activity.findViewById(R.id.searchContent);
			keyword.setText("师傅");
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			UiWait.until("results shown", () -> results(activity) != null);
			HttpCalls.settle();
			final SuperSwipeRefreshLayout pull = (SuperSwipeRefreshLayout) activity.findViewById(R.id.plrLayout);
			// The drag starts a refresh, as the assertion right after it checks; that refresh
			// fails on the unreadable record, and the wait then expects the indicator to turn off.
			SuperSwipeRefreshLayoutTest.drag(pull, 100, 500);
			assertTrue(pull.isRefreshing());
			UiWait.until("indicator stopped", () -> !pull.isRefreshing());
		} finally {
			service.stop();
		}
	}
}
