/*
 * Tests editing the signed-in user's own card, starting from their provider page, against a
 * LocalService seeded with user 7's card, two labels and one chosen label. The helper edit drives
 * each one-field edit screen: an empty save must be refused with a toast, and a filled save must
 * succeed and finish the screen. After each edit the detail screen is paused and resumed before
 * its new value is checked. Labels are picked on a separate screen whose result is handed back to
 * the detail screen. The second test checks what the label screen receives when it is reopened
 * before that save has finished.
 */
package com.talberix.xkfriendclient.linli;

import static com.talberix.testing.Screens.viaBinder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.linli.activity.LinliLocationModifyActivity;
import com.talberix.xkfriendclient.linli.activity.LinliNickNameModifyActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewDetailActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSketchModifyActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSkillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** E4: editing my 邻里通 card from my provider page: nickname, place, sketch, labels. */
@RunWith(RobolectricTestRunner.class)
public class LinliProfileEditTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}


	/**
	 * Reads a TextView's current text by id.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the edit screen the container starts, types value and saves; returns the screen. */
	private static <T extends Activity> T edit(Activity detail, int container, Class<T> screen, int field,
			String emptyMessage, String value) throws Exception {
		detail.findViewById(container).performClick();
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		final T edit = Robolectric.buildActivity(screen, viaBinder(open)).setup().get();
		((EditText) edit.findViewById(field)).setText("");
		edit.findViewById(R.id.save).performClick();
		assertEquals(emptyMessage, ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		((EditText) edit.findViewById(field)).setText(value);
		UiWait.toast("修改资料成功!", () -> edit.findViewById(R.id.save).performClick());
		UiWait.until(screen.getSimpleName() + " saved", edit::isFinishing);
		return edit;
	}

	@Test
	public void myCardIsEditedFieldByField() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"小明\",\"qpicUrl\":\"\"}]")
				.put("linliTong", "[{\"id\":3,\"userId\":7,\"linliName\":\"我的店\",\"linliDesc\":\"修电脑\",\"linliAddress\":\"1号楼\",\"backgroundUrl\":\"\"}]")
				.put("image", "[{\"qpicId\":50,\"sourceId\":3,\"qpicType\":17,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"}]")
				.put("skill", "[{\"skillId\":3,\"skillName\":\"修电脑\"},{\"skillId\":4,\"skillName\":\"做饭\"}]")
				.put("userSkill", "[{\"id\":1,\"userId\":7,\"skillId\":3,\"skillName\":\"修电脑\"}]");
		try {
			// PublishId 7 is the signed-in user, so this is the owner's own page.
			final LinliOverViewActivity mine = Robolectric.buildActivity(LinliOverViewActivity.class,
					new Intent().putExtra("PublishId", 7L)).setup().get();
			UiWait.until("my card shown", () -> "我的店".equals(text(mine, R.id.linliName)));
			assertEquals("我的邻里通", text(mine, R.id.commonNaviText));
			// Unlike a stranger's page, the owner's page shows sending news.
			assertEquals(View.VISIBLE, mine.findViewById(R.id.sendNews).getVisibility());
			mine.findViewById(R.id.userContainer).performClick();
			Intent open = shadowOf(mine).getNextStartedActivity();
			assertEquals(LinliOverViewDetailActivity.class.getName(), open.getComponent().getClassName());

			ActivityController<LinliOverViewDetailActivity> controller = Robolectric.buildActivity(
					LinliOverViewDetailActivity.class, open).setup();
			final LinliOverViewDetailActivity detail = controller.get();
			UiWait.until("card details shown", () -> "我的店".equals(text(detail, R.id.linliName)));
			assertEquals("1号楼", text(detail, R.id.address));

			edit(detail, R.id.nicknameContainer, LinliNickNameModifyActivity.class, R.id.nickNameEt, "您还没有设置昵称哦!", "王记维修");
			// The new name is expected only after the detail screen has gone through pause and
			// resume.
			controller.pause().resume();
			UiWait.until("new name shown", () -> "王记维修".equals(text(detail, R.id.linliName)));

			edit(detail, R.id.sketchContainer, LinliSketchModifyActivity.class, R.id.sketchEt, "您还没有设置简介哦!", "家电维修");
			controller.pause().resume();
			UiWait.until("new sketch shown", () -> "家电维修".equals(text(detail, R.id.sketch)));
			edit(detail, R.id.locationContainer, LinliLocationModifyActivity.class, R.id.locationEt, "您还没有设置所在地哦!", "2号楼");
			controller.pause().resume();
			UiWait.until("new place shown", () -> "2号楼".equals(text(detail, R.id.address)));
			// The three edits end in one stored card holding the new name, sketch and address.
			JSONObject card = service.awaitRecord("linliTong");
			assertEquals("王记维修", card.getString("linliName"));
			assertEquals("家电维修", card.getString("linliDesc"));
			assertEquals("2号楼", card.getString("linliAddress"));

			// labels: one more is picked on the labels screen
			detail.findViewById(R.id.labelContainer).performClick();
			// Labels are picked on a screen started for a result.
			ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
			assertEquals(LinliSkillActivity.class.getName(), pick.intent.getComponent().getClassName());
			final LinliSkillActivity skills = Robolectric.buildActivity(LinliSkillActivity.class, viaBinder(pick.intent)).setup().get();
			final SkillListView all = (SkillListView) skills.findViewById(R.id.choose_skill_lv);
			// Both seeded labels must be drawn before a child can be tapped.
			UiWait.until("labels listed", () -> all.getChildCount() >= 2);
			all.getChildAt(0).performClick(); // 做饭
			skills.findViewById(R.id.title_right_tv).performClick();
			// The picker's result goes back to the detail screen, which saves the labels and shows
			// the success toast.
			UiWait.toast("修改资料成功!", () -> shadowOf(detail).receiveResult(pick.intent, shadowOf(skills).getResultCode(),
					viaBinder(shadowOf(skills).getResultIntent())));
			final LinearLayout labels = (LinearLayout) detail.findViewById(R.id.skillContainer);
			// The detail screen then shows two labels: the one seeded and 做饭.
			UiWait.until("labels shown", () -> labels.getChildCount() == 2);
			JSONArray mySkills = service.awaitRecords("userSkill");
			// Both labels are stored for the user.
			assertEquals(2, mySkills.size());
		} finally {
			service.stop();
		}
	}

	@Test
	public void labelsReopenedWhileTheyAreSaved() throws Exception {
		// The same card and labels as above, without the image row; the detail screen is opened
		// straight away with "userId" 7.
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"userName\":\"小明\",\"qpicUrl\":\"\"}]")
				.put("linliTong", "[{\"id\":3,\"userId\":7,\"linliName\":\"我的店\",\"linliDesc\":\"修电脑\",\"linliAddress\":\"1号楼\",\"backgroundUrl\":\"\"}]")
				.put("skill", "[{\"skillId\":3,\"skillName\":\"修电脑\"},{\"skillId\":4,\"skillName\":\"做饭\"}]")
				.put("userSkill", "[{\"id\":1,\"userId\":7,\"skillId\":3,\"skillName\":\"修电脑\"}]");
		try {
			final LinliOverViewDetailActivity detail = Robolectric.buildActivity(LinliOverViewDetailActivity.class,
					new Intent().putExtra("userId", 7L)).setup().get();
			UiWait.until("card details shown", () -> "我的店".equals(text(detail, R.id.linliName)));
			detail.findViewById(R.id.labelContainer).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
			final LinliSkillActivity skills = Robolectric.buildActivity(LinliSkillActivity.class, viaBinder(pick.intent)).setup().get();
			final SkillListView all = (SkillListView) skills.findViewById(R.id.choose_skill_lv);
			UiWait.until("labels listed", () -> all.getChildCount() >= 2);
			all.getChildAt(0).performClick(); // 做饭
			skills.findViewById(R.id.title_right_tv).performClick();
			// The result is handed back without waiting for the save toast, so the save may still
			// be in progress.
			shadowOf(detail).receiveResult(pick.intent, shadowOf(skills).getResultCode(),
					viaBinder(shadowOf(skills).getResultIntent()));

			// opened again before the save is answered: both labels are passed on
			detail.findViewById(R.id.labelContainer).performClick();
			// The reopened label screen receives the user's labels under "tag_my_skill".
			List<SkillData> mine = (List<SkillData>) shadowOf(detail).getNextStartedActivityForResult().intent
					.getSerializableExtra("tag_my_skill");
			assertEquals(2, mine.size());
			// The label just picked comes second, after the one seeded.
			assertEquals("做饭", mine.get(1).getmName());
			// The store still ends with both labels.
			assertEquals(2, service.awaitRecords("userSkill").size());
		} finally {
			service.stop();
		}
	}
}
