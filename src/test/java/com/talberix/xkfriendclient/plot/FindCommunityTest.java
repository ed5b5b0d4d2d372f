/*
 * Covers three ways of picking a community and the path for submitting a missing one. Each test
 * runs against a service built by service() with three villages, two in area 1 and one in area 2,
 * and one city with area 1. Results between screens are moved by hand: the test takes the intent a
 * screen started for a result, builds the target activity from it, and passes that activity's
 * result back with receiveResult. The search screen is started with select_city_from 2 in the
 * first two tests.
 */
package com.talberix.xkfriendclient.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.CityInfo;
import com.talberix.datastructure.PlotListEntity;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.testing.Screens;
import com.talberix.xkfriendclient.SelectCityActivity;
import com.talberix.xkfriendclient.SelectPlotActivity;
import com.talberix.xkfriendclient.SelectPlotSearchActivity;
import com.talberix.xkfriendclient.SubmitPlotActivity;
import com.talberix.xkfriendclient.SubmitPlotSuccActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** N8: find a community (in a picked city, by name, from the city list) and submit a missing one. */
@RunWith(RobolectricTestRunner.class)
public class FindCommunityTest {

	/**
	 * Each test gets its own service from this seed, and the submit test adds a user to it. Only
	 * area 1 has the city, so its communities are 东苑 and 西苑 and not 外城.
	 */
	private static LocalService service() throws Exception {
		return new LocalService().put("village", "[{\"vagId\":5,\"vagName\":\"东苑\",\"areaId\":1},"
				+ "{\"vagId\":6,\"vagName\":\"西苑\",\"areaId\":1},{\"vagId\":7,\"vagName\":\"外城\",\"areaId\":2}]")
				.put("city", "[{\"areaId\":1,\"areaName\":\"合肥\",\"areaCode\":\"hefei\"}]");
	}

	@Test
	public void searchPicksACommunityOfThePickedCity() throws Exception {
		LocalService service = service();
		try {
			// as the add-community screen starts it; there is no location fix here
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlotSearchActivity.class);
			intent.putExtra("select_city_from", 2);
			SelectPlotSearchActivity page = Robolectric.buildActivity(SelectPlotSearchActivity.class, intent).setup().get();
			// The screen shows this text when locating fails. The dialog that comes with it is
			// closed so the city can be picked by hand.
			UiWait.until("location failed", () -> "定位失败，请手动选择城市".equals(((TextView) page.findViewById(R.id.iv_city_location)).getText().toString()));
			Screens.pressInDialog("确定");
			page.findViewById(R.id.iv_location_info).performClick();
			Intent city = shadowOf(page).getNextStartedActivityForResult().intent;
			assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
			// The search screen passes 4 on to the city list, a different code from the 2 it was
			// started with.
			assertEquals(4, city.getIntExtra("select_city_from", 0));
			// the city list closes on a pick and hands the city back
			SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, city).setup().get();
			final ListView cityRows = (ListView) cities.findViewById(R.id.city_list);
			// The single seeded city yields two rows, and the pick below uses position 1.
			UiWait.until("cities", () -> cityRows.getAdapter().getCount() == 2);
			cityRows.performItemClick(null, 1, 1);
			assertTrue(cities.isFinishing());
			// Robolectric does not route results between activities, so the city list's result
			// intent is handed back to the search screen here.
			shadowOf(page).receiveResult(city, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
			final ListView list = (ListView) page.findViewById(R.id.search_listview);
			// Area 1 holds two communities, 东苑 and 西苑.
			UiWait.until("communities of the city", () -> list.getAdapter().getCount() == 2);

			page.findViewById(R.id.tv_serach).performClick();
			// a name no community has: the screen offers to add one
			((EditText) page.findViewById(R.id.et_search_content)).setText("北");
			page.findViewById(R.id.iv_search).performClick();
			// No seeded name contains 北, so the add-community entry becomes visible.
			UiWait.until("adding offered", () -> page.findViewById(R.id.iv_addplot_info).getVisibility() == View.VISIBLE);
			((EditText) page.findViewById(R.id.et_search_content)).setText("西");
			page.findViewById(R.id.iv_search).performClick();
			// Only 西苑 matches 西, leaving one row.
			UiWait.until("found", () -> list.getAdapter().getCount() == 1);
			list.performItemClick(null, 0, 0);
			// The search screen returns result code 1 with the picked plot under chooseData. vagId
			// 6 is 西苑.
			assertEquals(1, shadowOf(page).getResultCode());
			PlotListEntity.PlotInfo plot = (PlotListEntity.PlotInfo) shadowOf(page).getResultIntent().getSerializableExtra("chooseData");
			assertEquals(6L, plot.vagId.longValue());
		} finally {
			service.stop();
		}
	}

	@Test
	public void missingCommunityIsSubmitted() throws Exception {
		// a user of another community is known to the service
		LocalService service = service().put("user", "[{\"userId\":9,\"vagId\":5,\"vagName\":\"东苑\"}]");
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlotSearchActivity.class);
			intent.putExtra("select_city_from", 2);
			SelectPlotSearchActivity search = Robolectric.buildActivity(SelectPlotSearchActivity.class, intent).setup().get();
			search.findViewById(R.id.iv_addplot).performClick();
			Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
			assertEquals(SubmitPlotActivity.class.getName(), open.getComponent().getClassName());

			SubmitPlotActivity submit = Robolectric.buildActivity(SubmitPlotActivity.class, open).setup().get();
			submit.findViewById(R.id.iv_submitplot).performClick();
			// Submitting checks the city first and then the community name, each with its own
			// toast.
			assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast());
			// the city comes from the city list
			submit.findViewById(R.id.city_info).performClick();
			Intent city = shadowOf(submit).getNextStartedActivityForResult().intent;
			// The city is passed back directly as cityId and cityName extras, without building the
			// city list.
			shadowOf(submit).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("cityId", 1L).putExtra("cityName", "合肥"));
			submit.findViewById(R.id.iv_submitplot).performClick();
			assertEquals("小区不能为空", ShadowToast.getTextOfLatestToast());
			((EditText) submit.findViewById(R.id.plot_name)).setText("南苑");
			submit.findViewById(R.id.iv_submitplot).performClick();
			UiWait.until("submitted", submit::isFinishing);
			// The submit screen finishes with RES_CODE_1 and stores the request under
			// villageRequest.
			assertEquals(SubmitPlotActivity.RES_CODE_1, shadowOf(submit).getResultCode());
			assertEquals("南苑", service.awaitRecord("villageRequest").getString("vagName"));

			// Returning RES_CODE_1 to the search screen makes it start the success page.
			shadowOf(search).receiveResult(open, SubmitPlotActivity.RES_CODE_1, null);
			assertEquals(SubmitPlotSuccActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
			// The success page is built without an intent, and its OK button closes it.
			SubmitPlotSuccActivity done = Robolectric.buildActivity(SubmitPlotSuccActivity.class).setup().get();
			done.findViewById(R.id.submit_plot_succ_ok).performClick();
			assertEquals(true, done.isFinishing());
		} finally {
			service.stop();
		}
	}

	@Test
	public void cityListPicksACommunity() throws Exception {
		LocalService service = service();
		try {
			// as the city list starts it for a pick
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPlotActivity.class);
			// With areaId 1 only the area-1 villages qualify, and with from set the pick comes
			// back as a CityInfo under city.
			intent.putExtra("areaId", 1L);
			intent.putExtra("from", true);
			SelectPlotActivity page = Robolectric.buildActivity(SelectPlotActivity.class, intent).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.city_list);
			UiWait.until("communities", () -> list.getAdapter().getCount() >= 2);
			list.performItemClick(null, 0, 0);
			assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
			CityInfo picked = (CityInfo) shadowOf(page).getResultIntent().getSerializableExtra("city");
			// Either area-1 community may be first in the list, so both ids 5 and 6 are accepted.
			assertEquals(true, picked.getId() == 5 || picked.getId() == 6);
		} finally {
			service.stop();
		}
	}
}
