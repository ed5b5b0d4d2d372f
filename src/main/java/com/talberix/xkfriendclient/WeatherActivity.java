/*
 * Shows a three-day forecast and air quality for one city. onCreate takes an optional city from
 * the intent. initView then wires the views, loads the weather city table, calls onCreateDialog
 * and starts a location lookup. The lookup's callback picks the stored city that matches the
 * located city name and otherwise falls back to the intent city. A city chosen in
 * SelectCityActivity comes back through onActivityResult. Each path ends in setDate, which shows
 * the city name and requests the forecast, and the response fills the today, tomorrow and
 * day-after views by forecast id.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseWeatherForecastInfo;
import com.talberix.datastructure.CityInfo;
import com.talberix.datastructure.LocationData;
import com.talberix.db.SQLiteMgr;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetWeatherInfoRequestJson;
import com.talberix.http.response.GetWeatherInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WeatherActivity extends BaseTabItemActivity implements
		View.OnClickListener {
	private static final String TAG = "WeatherActivity";
	/**
	 * City whose weather is shown. It is null until the intent, the location callback or the city
	 * picker supplies one. requestWeatherInfo reads its id without a null check, so every caller
	 * first makes sure it is set.
	 */
	private CityInfo mCityInfo;
	private View mSelectCityView;
	private TextView mCityTv;
	/**
	 * Request code that onActivityResult uses to tell a city-picker result from any other result.
	 */
	private final int REQUEST_SELECT_CITY = 11;

	private View mBackBtn;

	private TextView mTodayTempTv;
	private TextView mTodayDes;

	private TextView mPmDes;
	private TextView mPmValue;
	private TextView mTodatDate;

	private ImageView mTodayBigIcon;
	private ImageView mTodayIcon;

	private TextView mTomorrowTempTv;
	private ImageView mTomorrowIcon;

	private TextView mAfterTomorrowTempTv;
	private ImageView mAfterTomorrowIcon;

	private TextView mBigTempTv;

	/**
	 * Cities from the local database, searched by the location callback for a name that matches
	 * the located city.
	 */
	List<CityInfo> mCityList;

	private void initView() {
		mSelectCityView = findViewById(R.id.select_city);
		mCityTv = (TextView) findViewById(R.id.city_name);
		mBackBtn = findViewById(R.id.back_btn);
		mTodayTempTv = (TextView) findViewById(R.id.today_weather_temp);
		mTodayDes = (TextView) findViewById(R.id.big_weather_des);
		mPmDes = (TextView) findViewById(R.id.pm_text);
		mPmValue = (TextView) findViewById(R.id.pm_value);
		mTodatDate = (TextView) findViewById(R.id.today_date);
		mTodayBigIcon = (ImageView) findViewById(R.id.big_weather_icon);
		mTodayIcon = (ImageView) findViewById(R.id.today_weather_icon);
		mTomorrowTempTv = (TextView) findViewById(R.id.tomorrow_weather_temp);
		mTomorrowIcon = (ImageView) findViewById(R.id.tomorrow_weather_icon);
		mAfterTomorrowTempTv = (TextView) findViewById(R.id.after_tomorrow_weather_temp);
		mAfterTomorrowIcon = (ImageView) findViewById(R.id.after_tomorrow_weather_icon);
		mBigTempTv = (TextView) findViewById(R.id.big_temp);

		mSelectCityView.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		// The callback is registered before mCityList is loaded, but it reads that list only after
		// startLocal runs, and startLocal is called after the load.
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {

			@Override
			public void getLocationInfo(LocationData locData) {
				// The locData argument is not used; the location comes from App. When a city
				// matches, it replaces any city passed in the intent; otherwise that city is shown.
				if (null != App.getmLocationData()) {
					boolean found = false;
					for (int i = 0; i < mCityList.size(); i++) {
						String cityName = mCityList.get(i).getName();
						// Names match by prefix in either direction: a stored name "Abc" matches a
						// located city "Abc City", and the reverse also holds. The first matching
						// city in the list wins.
						if (cityName.startsWith(App.getmLocationData()
								.getCity())
								|| App.getmLocationData().getCity()
										.startsWith(cityName)) {
							mCityInfo = mCityList.get(i);
							setDate();
							found = true;
							break;
						}
					}
					// With no match, the intent city is shown if there is one; only when there is
					// none is the dialog dismissed and the user asked to pick a city by hand.
					if (!found && mCityInfo != null) {
						setDate();
					} else if (!found) {
						lodingDialog.dismiss();
						ToastManger.showToastInUiThread(WeatherActivity.this,
								"定位失败，请手动选择城市");
					}
				} else if (mCityInfo != null) {
					// No location data is available, so the city from the intent is used.
					setDate();
				} else {
					lodingDialog.dismiss();
					ToastManger.showToastInUiThread(WeatherActivity.this,
							"定位失败，请手动选择城市");
				}

			}
		});
		mCityList = SQLiteMgr.getInstance(this).getWeatherCity();
		this.onCreateDialog();
		BaiduLocalUtil.getInstance().startLocal();
	}

	/**
	 * Posts the city id to the weather URL. On a 200 reply each forecast entry is routed by mId,
	 * and entries other than 0, 1 and 2 are ignored.
	 */
	private void requestWeatherInfo() {
		HttpRequestHelper.startRequest(new GetWeatherInfoRequestJson(
				mCityInfo.getId()), URLManger.getWeatherInfoUrl(),
				new IHttpInvokeListener() {

					@SuppressLint("StringFormatMatches")
					@Override
					public void completeRequest(BaseHttpRequest resquest,
							ByteArrayOutputStream baos) {
						MusicLog.printLog("zzwang", baos.toString());
						// The dialog is dismissed as soon as a response arrives, before the return
						// code is checked, so a reply other than 200 leaves the earlier views
						// unchanged.
						lodingDialog.dismiss();

						GetWeatherInfoResponseJson weatherJson = new GetWeatherInfoResponseJson(
								baos.toString());
						if (weatherJson.mReturnCode == 200) {
							Resources res = getResources();
							for (BaseWeatherForecastInfo forecast : weatherJson.mWeatherInfoList) {
								switch (forecast.mId) {
								case 0:// 今日天气
									// R.string.weather_temp is formatted with the day temperature
									// first and the night temperature second, the same order used
									// for tomorrow and the day after.
									mTodayTempTv.setText(String.format(
											WeatherActivity.this
													.getString(R.string.weather_temp),
											forecast.mDayTemp,
											forecast.mNightTemp));
									SpannableString spanString = new SpannableString(
											String.format("%s°/%s°",
													forecast.mDayTemp,
													forecast.mNightTemp));
									// The day temperature before the slash is drawn at 75 dip. For
									// example, "25°/12°" enlarges "25°" and "-10°/-3°" enlarges
									// "-10°".
									spanString.setSpan(
											new AbsoluteSizeSpan(75, true), 0,
											spanString.toString().indexOf('/'),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

									mBigTempTv.setText(spanString);
									mTodayDes.setText(forecast.mWeatherTitle);
									// Air quality, its pm value and its date come from mPmInfo and
									// are updated only when the response holds a forecast with id
									// 0.
									mPmDes.setText(weatherJson.mPmInfo.mQuality);
									mPmValue.setText(String
											.format("pm%s",
													weatherJson.mPmInfo.mPmValue));
									mTodatDate
											.setText(weatherJson.mPmInfo.mCreateDate);
									// The drawable is looked up by name in the com.talberix
									// package. For example, mIconId 3 gives "w_b_3" for the big
									// icon and "w_s_3" for the small ones.
									mTodayBigIcon
											.setImageResource(res
													.getIdentifier(String
															.format("w_b_%s",
																	forecast.mIconId),
															"drawable",
															"com.talberix"));

									mTodayIcon
											.setImageResource(res
													.getIdentifier(String
															.format("w_s_%s",
																	forecast.mIconId),
															"drawable",
															"com.talberix"));

									break;
								case 1:// 明日天气

									mTomorrowTempTv
											.setText(String.format(
													WeatherActivity.this
															.getString(R.string.weather_temp),
													forecast.mDayTemp,
													forecast.mNightTemp));

									mTomorrowIcon
											.setImageResource(res
													.getIdentifier(String
															.format("w_s_%s",
																	forecast.mIconId),
															"drawable",
															"com.talberix"));
									break;
								case 2:// 后天天气
									mAfterTomorrowTempTv
											.setText(String.format(
													WeatherActivity.this
															.getString(R.string.weather_temp),
													forecast.mDayTemp,
													forecast.mNightTemp));

									mAfterTomorrowIcon
											.setImageResource(res
													.getIdentifier(String
															.format("w_s_%s",
																	forecast.mIconId),
															"drawable",
															"com.talberix"));
									break;
								default:
									break;
								}
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest resquest) {

					}

					@Override
					public void startHttpRequest(BaseHttpRequest resquest,
							String strBuf) {

					}

					@Override
					public void requestError(BaseHttpRequest resquest,
							String errorStr) {
						// Shows a fixed error toast; the errorStr text is not displayed.
						ToastManger.showToastInUiThread(WeatherActivity.this,
								"获取天气失败");
					}
				});
	}

	/**
	 * Updates the city label and starts a new forecast request; each place that sets mCityInfo
	 * calls it afterwards.
	 */
	private void setDate() {
		mCityTv.setText(mCityInfo.getName());
		requestWeatherInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_CITY:
			if (RESULT_OK == resultCode) {
				// The picker returns its choice as a serializable CityInfo under the
				// "weather_city" key, the same key onCreate reads from its launching intent.
				mCityInfo = (CityInfo) data
						.getSerializableExtra("weather_city");
				setDate();
			}

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();

			break;
		case R.id.select_city:
			Intent mIntent = new Intent(this, SelectCityActivity.class);
			// Sends 1 as "select_city_from"; the chosen city returns through onActivityResult
			// under REQUEST_SELECT_CITY.
			mIntent.putExtra("select_city_from", 1);
			startActivityForResult(mIntent, REQUEST_SELECT_CITY);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		// May be null when the launching intent carries no city; the location callback then
		// decides which city is shown.
		mCityInfo = (CityInfo) getIntent().getSerializableExtra(
				"weather_city");
		initView();
		Log.v("sstang", "onCreate");
	}
}
