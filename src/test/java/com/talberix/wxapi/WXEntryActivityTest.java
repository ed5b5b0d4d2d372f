package com.talberix.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// entry point: WeChat callback activity (WXEntryActivity, started by WeChat with its answer to a sign-in or share)
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void theAnswerStopsHereAndTheActivityCloses() throws Exception {
		Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// WeChat is another app: it may start only an exported activity
		assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0).exported);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		final int[] read = {0};
		entry.onResp(new BaseResp() {
			@Override
			public int getType() {
				read[0]++;
				return 1; // sign-in answer
			}
		});
		assertEquals(1, read[0]);
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
