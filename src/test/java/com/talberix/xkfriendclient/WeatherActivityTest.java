/*
 * Drives the weather screen under Robolectric against a LocalService seeded with one weather
 * record, and checks that when there is no location fix the screen shows the chosen city's
 * forecast. One test picks the city through the select-city screen's result. The other passes the
 * city in the launch intent. Both stop the service in finally, so a failed assertion does not
 * leave it running.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.CityInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** K14: without a location fix the user picks the city, whose forecast is shown. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	/**
	 * Weather record for the city with id 101. The name of its first forecast entry, 多云, is what
	 * the big description shows, and its pm value 35 becomes the text pm35.
	 */
	private static final String WEATHER = "[{\"vagId\":101,"
			+ "\"baseWeatherPmInfo\":{\"createDate\":\"2026-01-01\",\"pm\":35,\"quality\":\"优\"},"
			+ "\"baseWeatherForecastInfo\":[{\"id\":0,\"fa\":\"01\",\"fn\":\"多云\",\"fc\":12,\"fd\":3},"
			+ "{\"id\":1,\"fa\":\"02\",\"fn\":\"阴\",\"fc\":10,\"fd\":2}]}]";

	@Test
	public void pickedCityShowsItsForecast() throws Exception {
		LocalService service = new LocalService().put("weather", WEATHER);
		try {
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
			// Waiting for this toast makes sure the screen has reached the no-fix path before a
			// city is chosen.
			UiWait.until("no fix reported", () -> "定位失败，请手动选择城市".equals(ShadowToast.getTextOfLatestToast()));

			weather.findViewById(R.id.select_city).performClick();
			ShadowActivity shadow = shadowOf(weather);
			ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
			assertEquals(SelectCityActivity.class.getName(), pick.intent.getComponent().getClassName());
			CityInfo city = new CityInfo();
			city.setId(101);
			city.setName("合肥");
			// The returned CityInfo has id 101, the same as the seeded record's vagId, so the
			// screen can find that forecast.
			shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("weather_city", city));

			// The name is asserted at once because it comes straight from the result. The forecast
			// text is polled for instead, since it comes back from the service.
			assertEquals("合肥", ((TextView) weather.findViewById(R.id.city_name)).getText().toString());
			final TextView today = (TextView) weather.findViewById(R.id.big_weather_des);
			UiWait.until("forecast shown", () -> "多云".equals(today.getText().toString()));
			assertEquals("pm35", ((TextView) weather.findViewById(R.id.pm_value)).getText().toString());
		} finally {
			service.stop();
		}
	}

	/** Without a location fix, the city the screen is opened with is shown with its forecast. */
	@Test
	public void givenCityShownWithoutFix() throws Exception {
		// Here the city arrives in the launch intent's weather_city extra rather than as a result,
		// so there is no select-city step.
		LocalService service = new LocalService().put("weather", WEATHER);
		try {
			CityInfo city = new CityInfo();
			city.setId(101);
			city.setName("合肥");
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class,
					new Intent().putExtra("weather_city", city)).setup().get();
			final TextView today = (TextView) weather.findViewById(R.id.big_weather_des);
			UiWait.until("forecast shown", () -> "多云".equals(today.getText().toString()));
			assertEquals("合肥", ((TextView) weather.findViewById(R.id.city_name)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
