/*
 * Starts CreateUserScoreService by hand with a CreateUserScoreData for user 7 and operation 4, and
 * checks the score record it sends. The local service's scoreWay gives operation 4 five points.
 * The test then waits for the service to stop itself and for its worker thread to be gone. That
 * thread is found as any thread whose class is nested in the service.
 */
package com.talberix.xkfriendclient.wallet.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M7: points for an action, sent in the background by the score service (46: its thread ends). */
@RunWith(RobolectricTestRunner.class)
public class CreateUserScoreServiceTest {

	@Test
	public void publishingAnActivityEarnsItsPointsAndTheServiceStops() throws Exception {
		// Operation 4 is worth 5 points, the value the test expects in the new score row.
		LocalService service = new LocalService().put("scoreWay", "[{\"opId\":4,\"score\":5}]");
		try {
			// as PublishPartyActivity starts it after publishing
			CreateUserScoreData data = new CreateUserScoreData();
			data.setmUserID(7);
			data.setmOpId(4);
			data.setOpName("发布小区活动赠送成长值");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateUserScoreService.class)
					.putExtra("SCOREDATA", data);
			final CreateUserScoreService score = Robolectric.buildService(CreateUserScoreService.class, intent).create().get();
			// buildService(...).create() only runs onCreate, so the start command is called
			// directly with start id 1.
			score.onStartCommand(intent, 0, 1);
			JSONObject earned = service.awaitRecord("score");
			assertEquals(7, earned.getIntValue("userid"));
			assertEquals(5, earned.getIntValue("score"));
			UiWait.until("service stopped", () -> shadowOf(score).isStoppedBySelf());
			// and the thread it sent the request from has ended
			UiWait.noThread("worker thread ended", t -> t.getClass().getEnclosingClass() == CreateUserScoreService.class);
		} finally {
			// Stopped in finally so the local service shuts down even when an assertion fails.
			service.stop();
		}
	}
}
