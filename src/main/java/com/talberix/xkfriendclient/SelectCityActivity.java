/*
 * Lets the user pick a city, with a header row that shows the city found by location lookup.
 * fromCitySelect, read from the starting intent, decides two things. It picks the list source:
 * local weather cities for 1, the server list otherwise. It also picks what a choice does: open
 * the plot screen, return the city or its name, hand back name and id, or open the plot screen for
 * a result that is passed straight back. Header, row list and search list switch on the same
 * values 0 to 4. Whenever the list loads or a location arrives, setLocation matches the located
 * name against the list to fill locationCityId and mLocationCity, which the header needs before it
 * can act.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CityInfo;
import com.talberix.datastructure.LocationData;
import com.talberix.db.SQLiteMgr;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.SimpleRequestJson;
import com.talberix.http.response.CityListResponseJson;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseSelectCityPlotActivity {
	private View locationView;
	private TextView tvLocation;
	private ImageButton ibLocation;
	/**
	 * -1 means no city in the list has matched the located name yet.
	 */
	private long locationCityId = -1;
	private String locationCityName = "";
	protected MyDialog myDialog;
	private CityInfo mLocationCity;
	
	// Which screen opened this one; decides what picking a city leads to
	private int fromCitySelect;
	
	/**
	 * Returns only the city name, under weather_city, and closes.
	 */
	public void startSelectGroupPurchase(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("weather_city", cityName);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void startSelectPlot(long areaId) {
		Intent i = new Intent(this, SelectPlotActivity.class);
		i.putExtra("areaId", areaId);
		startActivity(i);
	}
	
	/**
	 * Request code 1011 is matched in onActivityResult, which passes the plot screen's result back
	 * and closes this screen.
	 */
	public void startSelectPlotForResult(long areaId) {
		Intent i = new Intent(this, SelectPlotActivity.class);
		i.putExtra("areaId", areaId);
		i.putExtra("from", true);
		startActivityForResult(i, 1011);
	}

	/**
	 * The location view is header row 0 of cityListView, so list rows start at position 1.
	 * Position 1 maps to cityList[0], and the header itself is skipped here.
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if ((position - 1) >= 0) {
				switch (fromCitySelect) {
				case 0:
					startSelectPlot(cityList.get(position - 1).getId());
					break;
				case 1:
					startWeather(cityList.get(position - 1));
					break;
				case 2:
					startSelectGroupPurchase(cityList.get(position - 1).getName());
					break;
				case 3:
					startSelectPlotForResult(cityList.get(position - 1).getId());
					break;
				// Hands the city's name and id back in a Bundle through setResult.
				case 4:
					Bundle bundle = new Bundle();
	                bundle.putString("cityName", cityList.get(position - 1).getName());
	                bundle.putLong("cityId", cityList.get(position - 1).getId());
	                setResult(RESULT_OK, bundle);
					break;
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * The search list has no header row, so position indexes searchCityList directly.
	 */
	private AdapterView.OnItemClickListener searchItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            switch (fromCitySelect) {
	            case 0:
	                startSelectPlot(searchCityList.get(position).getId());
	                break;
	            case 1:
	                startWeather(searchCityList.get(position));
	                break;
	            case 2:
	            	startSelectGroupPurchase(searchCityList.get(position).getName());
					break;
	            case 3:
	            	startSelectPlotForResult(searchCityList.get(position).getId());
					break;
	            case 4:
					Bundle bundle = new Bundle();
	                bundle.putString("cityName", searchCityList.get(position).getName());
	                bundle.putLong("cityId", searchCityList.get(position).getId());
	                setResult(RESULT_OK, bundle);
					break;
	            default:
	                break;
            }
        }
    };
	
	/**
	 * Loads cities from the local database with no sort, matches the location, then builds
	 * alphaIndexer. Each first letter maps to the index where a run of that letter starts: letters
	 * A, A, B give A→0 and B→2. A letter that returns after a different one is overwritten with
	 * its later start.
	 */
	private void getWeatherCityList() {
		cityList.clear();
		cityList.addAll(SQLiteMgr.getInstance(this).getWeatherCity());
		adapter.setList(cityList, true);
		setLocation();
		for (int i = 0; i < cityList.size(); i++) {
			String excursion = cityList.get(i).getFirstLetter();
			// A space stands in for "no previous city", so index 0 starts a run unless its own
			// letter is a space.
			String lastExcursion = (i - 1) >= 0 ? cityList.get(i - 1)
					.getFirstLetter() : " ";
			if (!lastExcursion.equals(excursion)) {
				alphaIndexer.put(excursion, i);
			}
		}
    }
	
	/**
	 * Wires the header and both list listeners, starts a location lookup, then loads the list. The
	 * location callback and the list load can finish in either order. Each calls setLocation, so
	 * whichever finishes second makes the match.
	 */
	@Override
	public void initData() {
		setTitleLabel("选择城市");
		locationView = LayoutInflater.from(this).inflate(
				R.layout.current_location_layout, null);
		locationView.setOnClickListener(locationClick);
		cityListView.addHeaderView(locationView);
		cityListView.setOnItemClickListener(itemClick);
		searchListView.setOnItemClickListener(searchItemClick);
		
		tvLocation = (TextView) locationView.findViewById(R.id.tv_location);
		ibLocation = (ImageButton) locationView
				.findViewById(R.id.ib_location);
		ibLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLocation.setText("正在重新定位");
				BaiduLocalUtil.getInstance().startLocal();
			}
		});
		tvLocation.setText("正在定位中");
		myDialog = new MyDialog(this);
		BaiduLocalUtil.getInstance().startLocal();
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {

			// The city is read from App.getmLocationData(). Null there shows the failure text and
			// a dialog asking for a manual pick; the dialog's button only hides it.
			@Override
			public void getLocationInfo(LocationData data) {
				try {
					if (App.getmLocationData() != null) {
						locationCityName = App.getmLocationData().getCity();
						setLocation();
					} else {
						tvLocation.setText("定位失败");
						myDialog.dialogshow(SelectCityActivity.this,
								"操作提示", "定位失败，需要手动选择城市。", false,
								new MyDialog.DialogOnClick() {

									@Override
									public void onClick(View view, int which) {
										myDialog.hideDialog();
									}
								});
					}
				} catch (Exception e) {
					// Any exception while handling the location also shows the failure text.
					tvLocation.setText("定位失败");
				}
			}
		});
		
		if (fromCitySelect == 1) {
			getWeatherCityList();
		} else {
			requestCityList();
		}
	}
	
	/**
	 * Acts only once setLocation has matched a city. Until then it may show a toast naming the
	 * located city instead.
	 */
	private View.OnClickListener locationClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (locationCityId != -1) {
				switch (fromCitySelect) {
				case 0:
					startSelectPlot(locationCityId);
					break;
				case 1:
					startWeather(mLocationCity);
					break;
				case 2:
					startSelectGroupPurchase(mLocationCity.getName());
					break;
				case 3:
					startSelectPlotForResult(locationCityId);
					break;
				case 4:
					Bundle bundle = new Bundle();
	                bundle.putString("cityName", mLocationCity.getName());
	                bundle.putLong("cityId", locationCityId);
	                setResult(RESULT_OK, bundle);
					break;
				default:
					break;
				}
			} else {
				// The toast is skipped while the header shows the failure text.
				if (!tvLocation.getText().toString().equals("定位失败")) {
					ToastManger.showToastOfDefault(SelectCityActivity.this,
							"尚未开通"
									+ locationCityName);
				}
			}
		}
	};
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
	        case 1011:
	            if (resultCode == RESULT_OK) {
	                setResult(RESULT_OK, data);
	                finish();
	            }
	            break;
            default:
                break;
        }
    }
	
	public void startWeather(CityInfo info) {
		Intent intent = new Intent();
		intent.putExtra("weather_city", info);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Takes the first city whose name is a prefix of the located name or starts with it. For
	 * example, a located "Hangzhou City" matches the entry "Hangzhou". An empty located name, or
	 * no match, leaves the header text and locationCityId unchanged.
	 */
	public void setLocation() {
		if (!StringUtil.isNullOrEmpty(locationCityName)) {
			for (int i = 0; i < cityList.size(); i++) {
				String name = cityList.get(i).getName();
				if (name.startsWith(locationCityName)
						|| locationCityName.startsWith(name)) {
					locationCityId = cityList.get(i).getId();
					mLocationCity = cityList.get(i);
					tvLocation.setText(name);
					break;
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		// Without the extra, 0 is used, so a pick opens the plot screen.
		fromCitySelect = getIntent().getIntExtra("select_city_from", 0);
		type = 1;
		initView();
	}

	/**
	 * Fetches all cities from the server and, on code 200, replaces cityList with the reply, sorts
	 * it, refreshes the adapter and re-runs the location match.
	 */
	public void requestCityList() {
		SimpleRequestJson requestJson = new SimpleRequestJson();
		HttpRequestHelper.startRequest(requestJson,
				URLManger.getAllCity(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream bos) {
						CityListResponseJson json = new CityListResponseJson(bos
								.toString(), true);
						if (json.mReturnCode == 200) {
							// An empty or missing list leaves the current cityList and adapter as
							// they were.
							if (json.mList != null && json.mList.size() > 0) {
								cityList.clear();
								cityList.addAll(json.mList);
								sort();
								adapter.setList(cityList, true);
								setLocation();
								// Same run-start indexing as getWeatherCityList, here applied
								// after sort.
								for (int i = 0; i < cityList.size(); i++) {
									String excursion = cityList.get(i)
											.getFirstLetter();
									String lastExcursion = (i - 1) >= 0 ? cityList
											.get(i - 1).getFirstLetter() : " ";
									if (!lastExcursion.equals(excursion)) {
										alphaIndexer.put(excursion, i);
									}
								}
							}
						}
					}
				});
	}

}
