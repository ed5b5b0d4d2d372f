/*
 * Exercises a public number, seeded record 2 ("物业服务中心", 055100002, owned by user 9), on its
 * detail, collectors and report-error screens. Each screen is started with the intent built by
 * of(), the way the search and more lists start it. Each test builds the service, signs in as user
 * 7, and stops the service in finally. Collecting the number on the detail screen comes before the
 * collectors list is loaded, so that list shows the signed-in user.
 */
package com.talberix.xkfriendclient.haoma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.haoma.activity.HaomaCollectPersonActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaDetailOtherActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaReportErrorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** O3: a public number: call it, collect it, see who collected it, report an error. */
@RunWith(RobolectricTestRunner.class)
public class PublicNumberTest {

	/**
	 * Clears the static signed-in user so it cannot leak into another test class.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	private static Intent of(Class<?> screen) {
		// as the search and more lists start them
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("numberId", 2L);
	}

	@Test
	public void callCollectAndCollectors() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaDetailOtherActivity page = Robolectric.buildActivity(HaomaDetailOtherActivity.class, of(HaomaDetailOtherActivity.class)).setup().get();
			final TextView phone = (TextView) page.findViewById(R.id.haoma_other_detail_mPhone);
			// The detail loads asynchronously; its phone text matching record 2 means the load has
			// finished.
			UiWait.until("detail", () -> "055100002".equals(phone.getText().toString()));
			assertEquals("物业服务中心", ((TextView) page.findViewById(R.id.haoma_other_detail_mContactName)).getText().toString());
			assertEquals("0次使用", ((TextView) page.findViewById(R.id.haoma_other_detail_mOperaterNum)).getText().toString());

			page.findViewById(R.id.haoma_other_detail_mPhoneImage).performClick();
			Intent call = shadowOf(page).getNextStartedActivity();
			// The public number is dialled with ACTION_CALL rather than only shown in a dialler.
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:055100002", call.getDataString());

			page.findViewById(R.id.haoma_other_detail_mCollectImage).performClick();
			// The collect request stores the number id 2 together with the signed-in user's id 7.
			JSONObject collect = service.awaitRecord("numberCollect");
			assertEquals(2, collect.getIntValue("numberId"));
			assertEquals(7, collect.getIntValue("userId"));

			page.findViewById(R.id.haoma_other_detail_mErrorImage).performClick();
			Intent error = shadowOf(page).getNextStartedActivity();
			assertEquals(HaomaReportErrorActivity.class.getName(), error.getComponent().getClassName());
			// The report-error screen is handed the same numberId that the detail screen was
			// opened with.
			assertEquals(2L, error.getLongExtra("numberId", 0));

			HaomaCollectPersonActivity people = Robolectric.buildActivity(HaomaCollectPersonActivity.class, of(HaomaCollectPersonActivity.class)).setup().get();
			final ListView list = ((PullToRefreshListView) people.findViewById(R.id.haoma_collect_mListView)).getRefreshableView();
			// The collectors list loads on a pull-down refresh, so the test triggers it directly;
			// the view argument is not needed for that.
			people.onPullDownToRefresh(null);
			UiWait.until("collectors", () -> PhoneBook.rows(list).getCount() == 1);
			View row = PhoneBook.rows(list).getView(0, null, list);
			assertEquals("邻居", ((TextView) row.findViewById(R.id.haoma_collect_item_mName)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void reportErrorNeedsAReason() throws Exception {
		LocalService service = PhoneBook.service();
		try {
			PhoneBook.signIn();
			HaomaReportErrorActivity page = Robolectric.buildActivity(HaomaReportErrorActivity.class, of(HaomaReportErrorActivity.class)).setup().get();
			final ListView reasons = (ListView) page.findViewById(R.id.reportErrorLv);
			// The two reasons come from the seeded numberErrorType collection and arrive
			// asynchronously.
			UiWait.until("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2);
			// Submitting with no reason chosen only shows a toast; nothing is reported.
			page.findViewById(R.id.rightTv).performClick();
			assertEquals("请选择报错原因!", ShadowToast.getTextOfLatestToast());

			// Builds the row for the second reason straight from the adapter, ticks it and fills
			// its free-text field. The stored reasonId is then expected to be 2, that reason's
			// errorId.
			View other = reasons.getAdapter().getView(1, null, reasons);
			other.findViewById(R.id.chooseBtn).performClick();
			((EditText) other.findViewById(R.id.other)).setText("已停用");
			UiWait.toast("报错成功,我们会尽快处理!", () -> page.findViewById(R.id.rightTv).performClick());
			UiWait.until("reported", page::isFinishing);
			JSONObject error = service.awaitRecord("numberError");
			assertEquals(2, error.getIntValue("numberId"));
			assertEquals(2, error.getIntValue("reasonId"));
		} finally {
			service.stop();
		}
	}
}
