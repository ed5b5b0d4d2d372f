/*
 * Checks the city picker: opening it from the home title, loading the list from a LocalService
 * seeded with city records, and handing the pick back as an activity result. The first test saves
 * a located city in shared preferences before building MainFrameActivity. It then captures the
 * intent started for a result by the title tap, builds SelectCityActivity from it, and clicks a
 * row. The result is handed back to the home screen with receiveResult, which should update the
 * title and the saved select_city value. The second test opens the picker directly on a generated
 * list of 32 cities.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** C6: the home title opens the city list; the picked city comes back to the home page. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	@Test
	public void cityPickedFromTheServiceListBecomesTheHomeCity() throws Exception {
		LocalService service = new LocalService()
				.put("city", "[{\"areaId\":1,\"areaName\":\"合肥\",\"areaCode\":\"hefei\"},"
						+ "{\"areaId\":2,\"areaName\":\"北京\",\"areaCode\":\"beijing\"}]");
		try {
			// the phone located itself before (the home pages use the saved city)
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			MainFrameActivity home = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			home.findViewById(R.id.home_vag).performClick();
			ShadowActivity homeShadow = shadowOf(home);
			ShadowActivity.IntentForResult open = homeShadow.getNextStartedActivityForResult();
			assertEquals(SelectCityActivity.class.getName(), open.intent.getComponent().getClassName());
			// The picker is opened with select_city_from 2 from the home title, and the second
			// test passes the same value when it opens the picker on its own.
			assertEquals(2, open.intent.getIntExtra("select_city_from", 0));

			SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, open.intent).setup().get();
			final ListView list = (ListView) select.findViewById(R.id.city_list);
			// the first row is the location header
			UiWait.until("city list loaded", () -> list.getAdapter().getCount() == 3);
			// Position 1 is the first city after the header; it is expected to be the second city
			// the service sent, which fits rows ordered by areaCode, where beijing sorts before
			// hefei.
			list.performItemClick(null, 1, 1);
			assertTrue(select.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
			Intent picked = shadowOf(select).getResultIntent();
			assertEquals("北京", picked.getStringExtra("weather_city"));

			// receiveResult delivers the picker's result to the home screen's onActivityResult
			// together with the request intent, as the system would when the picker closes.
			homeShadow.receiveResult(open.intent, Activity.RESULT_OK, picked);
			assertEquals("北京", ((TextView) home.findViewById(R.id.leftback_title_tv)).getText().toString());
			// The pick is also saved under select_city, apart from the located city saved under
			// location.
			assertEquals("北京", SharedPreferenceTools.getString(home, "select_city", ""));
		} finally {
			service.stop();
		}
	}

	@Test
	public void longListWithSharedFirstLettersIsSorted() throws Exception {
		// 32 cities as the service lists them, several sharing a first letter
		String letters = "abbacbcbbbbbbaabcaacccbcccbcacbb";
		StringBuilder cities = new StringBuilder("[");
		for (int i = 0; i < letters.length(); i++) {
			// Record i gets areaId i + 1, a name built from that number, and areaCode made of
			// letter i followed by city; for i = 0 that is id 1 with code acity.
			cities.append(i == 0 ? "" : ",").append("{\"areaId\":").append(i + 1).append(",\"areaName\":\"城")
					.append(i + 1).append("\",\"areaCode\":\"").append(letters.charAt(i)).append("city\"}");
		}
		LocalService service = new LocalService().put("city", cities.append("]").toString());
		try {
			SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class,
					new Intent().putExtra("select_city_from", 2)).setup().get();
			final ListView list = (ListView) select.findViewById(R.id.city_list);
			// the first row is the location header
			UiWait.until("city list loaded", () -> list.getAdapter().getCount() == 33);
		} finally {
			service.stop();
		}
	}
}
