/*
 * Walks a visitor pass through its three screens with a signed-in user whose community, building
 * and house are set. Tapping the pass button first surfaces the two required-field toasts, owner
 * name and then visitor surname. Only with both fields filled does the form finish, start the pass
 * card and leave a visitor record on the local service. The card is then built from the intent the
 * form started. The history list must show the one pass and drop it after onDelete(0).
 */
package com.talberix.xkfriendclient.passport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.MyPassPortActivity;
import com.talberix.xkfriendclient.PassPortActivity;
import com.talberix.xkfriendclient.PassportRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** N5 (old home page only): a visitor pass is made, shown, and listed in the history. */
@RunWith(RobolectricTestRunner.class)
public class VisitorPassTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void passIsMadeShownAndListed() throws Exception {
		LocalService service = new LocalService().put("user", "[{\"userId\":7,\"userName\":\"邻居\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			user.mLoginName = "13800000007";
			user.mVagName = "东苑";
			user.mBuildNum = "1";
			user.mHouseNum = "101";
			App.mUsrInfo = user;
			PassPortActivity page = Robolectric.buildActivity(PassPortActivity.class).setup().get();
			page.findViewById(R.id.passport_btn).performClick();
			// With everything empty, only the owner-name message shows, so the checks run in this
			// order.
			assertEquals("业主名称不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) page.findViewById(R.id.my_name)).setText("张三");
			page.findViewById(R.id.passport_btn).performClick();
			assertEquals("访客姓氏不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) page.findViewById(R.id.visitor_name)).setText("李");
			page.findViewById(R.id.passport_btn).performClick();
			// The form finishes itself once the pass is made, so isFinishing marks the end of the
			// request.
			UiWait.until("pass made", page::isFinishing);
			Intent shown = shadowOf(page).getNextStartedActivity();
			assertEquals(MyPassPortActivity.class.getName(), shown.getComponent().getClassName());
			JSONObject pass = service.awaitRecord("visitor");
			assertEquals("张三", pass.getString("name"));
			assertEquals("李", pass.getString("surname"));

			// Building the card from the started intent gives it whatever extras the form put
			// there.
			MyPassPortActivity card = Robolectric.buildActivity(MyPassPortActivity.class, shown).setup().get();
			assertEquals(true, ((TextView) card.findViewById(R.id.visitor_name)).getText().toString().contains("李"));

			PassportRecordActivity history = Robolectric.buildActivity(PassportRecordActivity.class).setup().get();
			final ListView list = ((PullToRefreshListView) history.findViewById(R.id.passport_listview)).getRefreshableView();
			// Header and footer views count in the adapter, so the expected counts are offset by
			// them: with one header and one footer, a single pass makes the count 3.
			final int empty = list.getHeaderViewsCount() + list.getFooterViewsCount();
			UiWait.until("history", () -> list.getAdapter().getCount() == empty + 1);
			history.onDelete(0);
			// Deleting row 0 must bring the count back to just the header and footer views.
			UiWait.until("deleted", () -> list.getAdapter().getCount() == empty);
		} finally {
			service.stop();
		}
	}
}
