/*
 * Opens the member centre for user 7 against a local service holding one level record and one
 * growth-value record. It checks the name passed in, the level name, the current value, the
 * one-row history and the rules panel toggle. start sets the user and service before each test,
 * and stop undoes both.
 */
package com.talberix.xkfriendclient.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M6: the member centre with the user's level, growth value and its history. */
@RunWith(RobolectricTestRunner.class)
public class MyGrowSettingActivityTest {
	private LocalService service;

	@Before
	public void start() throws Exception {
		service = new LocalService()
				.put("level", "[{\"minScore\":0,\"level\":1,\"levelName\":\"青铜邻居\",\"levelDesc\":\"多参加活动可升级\",\"levelIcon\":\"\"}]")
				.put("score", "[{\"id\":1,\"userid\":7,\"score\":30,\"point\":30,\"remark\":\"首次登陆赠送成长值\",\"time\":\"\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
	}

	/**
	 * Reads a TextView's text by id; throws ClassCastException if the view with that id is not a
	 * TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheLevelAndItsHistory() throws Exception {
		// as the level row of the personal centre opens it
		final MyGrowSettingActivity grow = Robolectric.buildActivity(MyGrowSettingActivity.class,
				new Intent().putExtra("ivater", "").putExtra("name", "张三")).setup().get();
		assertEquals("张三", text(grow, R.id.tv_ivater_name_my_grow_setting));
		UiWait.until("level shown", () -> "青铜邻居".equals(text(grow, R.id.tv_levelName_my_grow_setting)));
		// The value 30 is the single score record's, read after the level wait.
		assertEquals("当前成长值 30", text(grow, R.id.tv_current_grow_my_grow_setting));
		final ListView history = (ListView) grow.findViewById(R.id.listView_my_grow);
		UiWait.until("history shown", () -> history.getAdapter().getCount() == 1);
		assertEquals("成长值明细", text(grow, R.id.listTitleTv));

		View rules = grow.findViewById(R.id.integralExplainInfoLayout);
		// Each click on the expand row flips the rules panel: the first shows it, the second hides
		// it again.
		grow.findViewById(R.id.rl_click_expand_my_grow_setting).performClick();
		assertEquals(View.VISIBLE, rules.getVisibility());
		grow.findViewById(R.id.rl_click_expand_my_grow_setting).performClick();
		assertEquals(View.GONE, rules.getVisibility());
	}
}
