/*
 * Opens the pushed-message page for account type 6, as the public-account list does, with three
 * news items seeded: two of type 6 and one of type 8. After a pull-down refresh only the two
 * type-6 messages are listed. Clicking the news one, which has a title and a detail url, must open
 * WebViewActivity with that url.
 */
package com.talberix.xkfriendclient.pushsystemmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N6 (old home page and public accounts only): the pushed messages of one account; a news message opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void messagesOfTheAccountOpenTheirPage() throws Exception {
		LocalService service = new LocalService().put("news", "["
				+ "{\"newsId\":1,\"type\":6,\"title\":\"活动\",\"summary\":\"周末活动\",\"qpicUrl\":\"a.png\",\"detailedUrl\":\"127.0.0.1:1/n/1\"},"
				+ "{\"newsId\":2,\"type\":6,\"summary\":\"社团招新\"},"
				+ "{\"newsId\":3,\"type\":8,\"title\":\"停水\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as the public-account list starts it
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushSystemMessageActivity.class)
					.putExtra("tag_publicroletype", 6);
			PushSystemMessageActivity page = Robolectric.buildActivity(PushSystemMessageActivity.class, intent).setup().get();
			final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pushsystemmsg_lv)).getRefreshableView();
			// The refresh is started by hand rather than relying on the page to load by itself.
			page.onPullDownToRefresh(null);
			// The adapter count includes header and footer views, so with one header the two
			// messages make 3.
			final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
			UiWait.until("messages", () -> list.getAdapter().getCount() == extra + 2);
			// newest first: the text message, then the news message
			page.onItemClick(list, null, 2, 2);
			Intent open = shadowOf(page).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("127.0.0.1:1/n/1", open.getStringExtra("tag_webviewurl"));
		} finally {
			service.stop();
		}
	}
}
