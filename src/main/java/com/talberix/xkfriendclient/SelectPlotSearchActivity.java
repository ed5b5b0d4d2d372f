/*
 * Lets the user find a residential plot in a city. On a fresh start it locates the device, maps
 * the located city name to an id through a bundled city JSON asset, and lists that city's plots.
 * Typing restarts a 500 ms timer whose expiry re-queries with the typed keyword. requestPlotList
 * is the one query path, shared by the timer, the search button, location success and the city
 * picker result; it keeps the keyword and page counter in fields, so a repeated identical keyword
 * is skipped. A tapped plot is either returned to the caller or passed to registration step two,
 * depending on the select_city_from extra.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CityInfo;
import com.talberix.datastructure.LocationData;
import com.talberix.datastructure.PlotListEntity;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetPlotOfCityRequestJson;
import com.talberix.http.request.json.SearchPlotRequestJson;
import com.talberix.http.response.CityListResponseJson;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.adapter.PlotListAdapter;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfriendclient.usermanager.activity.RegisterStepTwoActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区搜索页面
 * 
 */
public class SelectPlotSearchActivity extends BaseActivity implements PlotListAdapter.MoreCallBack {

	private TextView tv_serach = null;
	private TextView iv_city_location = null;
	private TextView loc_result = null;

	private LinearLayout iv_middle = null;
	private Button btn_cancle = null;
	private RelativeLayout iv_location_info = null;
	private LinearLayout iv_addplot_info = null;
	private ImageButton clear = null;
	private RelativeLayout search_view = null;
	private EditText et_search_content = null;

	private ListView mListView = null;
	private PlotListAdapter myListViewAdapter = null;
	/**
	 * Debounce timer with a single 500 ms span; afterTextChanged cancels and restarts it, so only
	 * a half-second pause in typing triggers requestPlotList.
	 */
	private TimeCount time = new TimeCount(500, 500);
	/**
	 * Request code handled in onActivityResult; both startActivityForResult calls in onClick pass
	 * the literal 1011, which equals it.
	 */
	public static final int REQUEST_SELECT = 1011;
	private static final String TAG = "SelectPlotSearchActivity";

	private String locationCityName = null;
	/**
	 * -1 means no city is known yet; onCreate starts location only while it is negative, and the
	 * search entry refuses to open in that state. getCityId can set it to 0 when no city matches.
	 */
	private long cityId = -1;

	/**
	 * Used as a page counter despite its name: reset to 1 for a new keyword or city and
	 * incremented after each completed response; it is sent together with pageNum of 100.
	 */
	private int pageSize = 1;
	private int pageNum = 100;

	/**
	 * Keyword of the last query; null means the query carries no keyword filter.
	 */
	private String vagNameKeyWoard = null;
	private boolean isSearch = false;//是否是搜索

	private List<CityInfo> cityList;

	/**
	 * Value of the "select_city_from" extra: 1 and 2 return the tapped plot to the caller, 3 opens
	 * registration step two, and any other value ignores the tap.
	 */
	private int fromSelect;

	/**
	 * Result code meaning a new plot was submitted, which sends the user to the success screen.
	 */
	public static final int RES_CODE_1 = 1;//提交新小区成功后返回时
	
	
	
	 /**
     * 根据搜索关键字获取小区名(非附近小区)
     * @param cityId
     * @param name
     */
    private void SearchPlotInfo(final long cityId, final String name){
    	String url = URLManger.SearchPlot();
    	SearchPlotRequestJson jsonStr = new SearchPlotRequestJson(cityId, name);
    	HttpRequestHelper.startRequest(jsonStr, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest requestInfo, String url) {
				System.out.println("搜索小区：开始");
			}
			@Override
			public void requestError(BaseHttpRequest requestInfo, String errorMsg) {
				MusicLog.printLog("test", "搜索小区：错误");
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest requestInfo) {}
			
			@Override
			public void completeRequest(BaseHttpRequest requestInfo, ByteArrayOutputStream baos) {
				MusicLog.printLog("test", "搜索小区："+baos.toString());
				// An empty body is ignored; otherwise Gson parses it, a non-empty baseVillageInfo
				// replaces the list, and an empty one shows the add-plot prompt.
				if(!TextUtils.isEmpty(baos.toString())){
					Gson gson = new Gson();
					PlotListEntity plotlist =gson.fromJson(baos.toString(), PlotListEntity.class);
					if(plotlist.message.resultCode == 200){
						if(plotlist.message.data.baseVillageInfo.size() > 0){
							iv_addplot_info.setVisibility(View.GONE);
							myListViewAdapter.clear();
							myListViewAdapter.appendToList(plotlist.message.data.baseVillageInfo);
							myListViewAdapter.notifyDataSetChanged();
						}else{
							iv_addplot_info.setVisibility(View.VISIBLE);
						}
					}else{
						ToastManger.showLongToastOfDefault(SelectPlotSearchActivity.this, plotlist.message.resultMessage);
					}
				}
			} 
    	});
    }

	/**
	 * Queries the plots of cityId filtered by the current keyword. The block below picks the
	 * keyword: first non-empty text sets it, clearing the box drops it, changed text replaces it,
	 * and each of these resets the page to 1. Text equal to the last keyword returns without a
	 * request, e.g. searching "abc" twice in a row sends one query. With both empty, the query
	 * goes out with a null keyword and the current page.
	 */
	public void requestPlotList(long cityId) {
		String content = et_search_content.getText().toString().trim();

		if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(vagNameKeyWoard)) {
			if (TextUtils.isEmpty(vagNameKeyWoard) && !TextUtils.isEmpty(content)) {
				vagNameKeyWoard = content;
				pageSize = 1;
			} else if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(vagNameKeyWoard)) {
				pageSize = 1;
				vagNameKeyWoard = null;
			} else {
				if (content.equals(vagNameKeyWoard)) {
					return;
				} else {
					vagNameKeyWoard = content;
					pageSize = 1;
				}
			}
		}

		isSearch = true;

		GetPlotOfCityRequestJson requestInfo = new GetPlotOfCityRequestJson(cityId, pageSize, pageNum, vagNameKeyWoard);
		HttpRequestHelper.startRequest(requestInfo, URLManger.getPlotOfCity(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest requestInfo, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest requestInfo, String errorMsg) {
				loadingDismiss();
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest requestInfo) {
				loadingDismiss();
			}

			@SuppressWarnings("static-access")
			@Override
			public void completeRequest(BaseHttpRequest requestInfo, ByteArrayOutputStream baos) {
				loadingDismiss();
				// 取出list
				if (!TextUtils.isEmpty(baos.toString())) {
					Gson gson = new Gson();
					PlotListEntity plotlist = gson.fromJson(baos.toString(), PlotListEntity.class);
					if (plotlist.message.resultCode == 200) {
						if (plotlist.message.data.baseVillageInfo.size() > 0) {
							// Only page 1 clears the list; later pages append, so results
							// accumulate while the counter climbs.
							if (pageSize <= 1) {
								myListViewAdapter.clear();
							}
							iv_addplot_info.setVisibility(View.GONE);
							loc_result.setText("猜你住在");
							myListViewAdapter.appendToList(plotlist.message.data.baseVillageInfo);
							myListViewAdapter.notifyDataSetChanged();
						} else {
							// An empty result still clears the list and shows the add-plot prompt
							// with the "not guessed" label.
							myListViewAdapter.clear();
							myListViewAdapter.appendToList(plotlist.message.data.baseVillageInfo);
							myListViewAdapter.notifyDataSetChanged();
							iv_addplot_info.setVisibility(View.VISIBLE);
							loc_result.setText("没猜到你住哪儿");
						}

					} else {
						loc_result.setText("没猜到你住哪儿");
						ToastManger.showLongToastOfDefault(SelectPlotSearchActivity.this, plotlist.message.resultMessage);
					}
				}
				// Runs after every completed response, even an empty body or a non-200 code, so
				// the next query with the same keyword asks for the following page.
				pageSize++;
			}
		});
	}

	/**
	 * 定时器
	 * 
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// Fires once per start with whatever cityId holds then; onTick does nothing because
			// the countdown and interval are both 500 ms.
			requestPlotList(cityId);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	/***
	 * 获取附近小区
	 */
	private void getNearPlotInfo(long cityId, String x, String y) {
		// x and y are not sent; this issues the same query as requestPlotList for the city.
		requestPlotList(cityId);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		tv_serach = (TextView) findViewById(R.id.tv_serach);
		iv_city_location = (TextView) findViewById(R.id.iv_city_location);
		iv_middle = (LinearLayout) findViewById(R.id.iv_middle);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		loc_result = (TextView) findViewById(R.id.loc_result);

		iv_location_info = (RelativeLayout) findViewById(R.id.iv_location_info);
		et_search_content = (EditText) findViewById(R.id.et_search_content);
		iv_addplot_info = (LinearLayout) findViewById(R.id.iv_addplot_info);
		clear = (ImageButton) findViewById(R.id.clear);
		search_view = (RelativeLayout) findViewById(R.id.search_view);
		mListView = (ListView) findViewById(R.id.search_listview);
		// Gaining focus opens the soft keyboard and losing it closes it.
		et_search_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					openSoftInput(et_search_content);
				} else {
					closeSoftInput(et_search_content);
				}
			}
		});

		myListViewAdapter = new PlotListAdapter(this);
		// This activity serves as the adapter's MoreCallBack; its more() does nothing.
		myListViewAdapter.setMoreCallBack(this);

		mListView.setAdapter(myListViewAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The bundle carries the current city name and the tapped plot entity; the
				// keyboard is closed before leaving.
				bundle.putString("CityName", locationCityName);
				bundle.putSerializable("chooseData", myListViewAdapter.getItem(position));
				closeSoftInput(et_search_content);
				switch (fromSelect) {
				case 1:
					// Cases 1 and 2 both return result code 1 with the bundle and close this
					// screen.
					setResult(1, bundle);
					finish();
					break;
				case 2:
					setResult(1, bundle);
					finish();
					break;
				case 3:
					// Case 3 opens registration step two with the same bundle and keeps this
					// screen open.
					startActivity(RegisterStepTwoActivity.class,bundle);
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void setPlotInfo(String cityName){
		iv_city_location.setText(cityName);
	}

	@Override
	public void more() {

	}

	/**
	 * Parses the bundled cityJson.json asset on every call, refills cityList from it, and returns
	 * the id of the first city whose stored name is a prefix of name or starts with name; e.g.
	 * stored "Abc" matches a located "Abcd". It returns 0 for an empty name, a non-200 parse or no
	 * match, which leaves cityId at 0, not -1.
	 */
	@Override
	public long getCityId(String name) {
		String json = getFromAssets("cityJson.json");
		MusicLog.printLog("huameng", json);
		// 数据解析
		CityListResponseJson response = new CityListResponseJson(json.toString(), true);
		if (response.mReturnCode == 200) {
			// 取出list
			List<CityInfo> list = response.mList;
			if (list != null && list.size() > 0) {
				if (cityList.size() > 0) {
					cityList.clear();
				}
				// 将本地城市数据加入
				cityList.addAll(response.mList);
				// The list is loaded before this check, so even an empty name refreshes cityList.
				if (StringUtil.isNullOrEmpty(name))
					return 0;
				for (int i = 0; i < cityList.size(); i++) {
					CityInfo info = cityList.get(i);
					String name1 = info.getName();
					if (name1.startsWith(name) || name.startsWith(name1)) {
						MusicLog.printLog("huameng", info.getId() + "");
						return info.getId();
					}
				}
			}
		}
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK carries "cityId" and "cityName", which replace the current city and reload
		// from page 1; RES_CODE_1 opens the submit-success screen and closes this one.
		if(REQUEST_SELECT==requestCode){
			switch (resultCode) {
			case RESULT_OK:
				Bundle backBundle = data.getExtras();
				cityId = backBundle.getLong("cityId");
				locationCityName = backBundle.getString("cityName");

				iv_city_location.setText(backBundle.getString("cityName"));

				pageSize = 1;
				requestPlotList(cityId);
				break;
			case RES_CODE_1:
				startActivity(new Intent(this,SubmitPlotSuccActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_serach:
			// A negative cityId means no city yet, so a dialog asks the user to choose one and the
			// search box stays hidden.
			if (cityId < 0) {
				myDialog.dialogshow(SelectPlotSearchActivity.this, "操作提示", "正在定位中或定位失败，您需要先选择城市", false, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View v, int buttonId) {
						myDialog.hideDialog();
					}
				});
				return;
			}

			// Swaps the location header for the search box and focuses it, which opens the
			// keyboard through the focus listener.
			iv_location_info.setVisibility(View.GONE);
			loc_result.setVisibility(View.GONE);
			tv_serach.setVisibility(View.GONE);
			search_view.setVisibility(View.VISIBLE);
			btn_cancle.setVisibility(View.VISIBLE);
			iv_middle.setVisibility(View.VISIBLE);
			et_search_content.requestFocus();

			break;
		case R.id.btn_cancle:
			// Cancel restores the location header and hides the add-plot prompt; clearing the text
			// then fires afterTextChanged, which cancels the timer.
			myListViewAdapter.clear();
			loc_result.setVisibility(View.VISIBLE);
			iv_location_info.setVisibility(View.VISIBLE);
			tv_serach.setVisibility(View.VISIBLE);
			search_view.setVisibility(View.GONE);
			btn_cancle.setVisibility(View.INVISIBLE);
			iv_middle.setVisibility(View.INVISIBLE);
			iv_addplot_info.setVisibility(View.GONE);
			et_search_content.setText("");
			break;
		case R.id.iv_addplot:

			// 跳转到新增小区界面
			startActivityForResult(SubmitPlotActivity.class, 1011);

			break;
		case R.id.iv_location_info:
			bundle.putInt("select_city_from", 4);
			startActivityForResult(SelectCityActivity.class, 1011, bundle);
			break;
		// Search button cancels the pending timer and queries at once from page 1; requestPlotList
		// still skips the query if the text equals the last keyword.
		case R.id.iv_search:

			loc_result.setVisibility(View.GONE);

			myListViewAdapter.clear();
			myListViewAdapter.notifyDataSetChanged();
			time.cancel();

			pageSize = 1;

			requestPlotList(cityId);

			break;
		case R.id.clear:
			et_search_content.setText("");
			break;
		case R.id.leftback_title_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_plot_search);
		setHeaderTitle("选择小区");
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, since the bundle is read without a null check.
		fromSelect = bundle.getInt("select_city_from");

		findViewById(R.id.tv_serach).setOnClickListener(this);
		findViewById(R.id.iv_location_info).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		findViewById(R.id.iv_addplot).setOnClickListener(this);
		findViewById(R.id.clear).setOnClickListener(this);
		findViewById(R.id.leftback_title_btn).setOnClickListener(this);

		// cityList has to exist before getCityId runs from the location callback.
		cityList = new ArrayList<CityInfo>();

		initData();

		// cityId is still at its initial -1 here, so location is started and the cancel controls
		// are hidden.
		if (cityId < 0) {
			btn_cancle.setVisibility(View.GONE);
			iv_middle.setVisibility(View.GONE);
			loc_result.setVisibility(View.VISIBLE);
			loc_result.setText("猜你住在");
			BaiduLocalUtil.getInstance().startLocal();
			BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {

				@Override
				public void getLocationInfo(LocationData ld) {
					// Reads the app-wide location rather than the ld argument; on success the city
					// name maps to an id and the list loads from page 1.
					if (null != App.getmLocationData()) {

						locationCityName = App.getmLocationData().getCity();
						setPlotInfo(locationCityName);

						btn_cancle.setVisibility(View.INVISIBLE);
						iv_middle.setVisibility(View.INVISIBLE);
						
						cityId = getCityId(locationCityName);

						pageSize = 1;

						getNearPlotInfo(cityId,App.getmLocationData().getX() + "",App.getmLocationData().getY() + "");
						

					} else {
						setPlotInfo("定位失败，请手动选择城市");
						myDialog.dialogshow(SelectPlotSearchActivity.this, "操作提示", "定位失败，请手动选择城市", false, new MyDialog.DialogOnClick() {
							@Override
							public void onClick(View v, int buttonId) {
								myDialog.hideDialog();
							}
						});
					}
				}
			});
		} else {
			btn_cancle.setVisibility(View.INVISIBLE);
			iv_middle.setVisibility(View.INVISIBLE);
		}

		et_search_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit cancels the timer and clears the list; non-empty text restarts the
				// 500 ms countdown, while empty text hides the clear button and sends no query.
				time.cancel();
				myListViewAdapter.clear();
				myListViewAdapter.notifyDataSetChanged();
				if (et_search_content.getText().toString().length() == 0) {
					clear.setVisibility(View.INVISIBLE);
				} else {
					clear.setVisibility(View.VISIBLE);
					time.start();
				}
			}
		});
	}

}
