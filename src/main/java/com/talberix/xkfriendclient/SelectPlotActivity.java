/*
 * Shows the plot list of one city, fetched from the server, in the shared city/plot picker layout,
 * and passes the chosen entry either back to the caller or on to registration step two. initData
 * reads the city id and a mode flag from the launching intent, wires both list click handlers and
 * starts the request. A successful response refills the inherited cityList, sorts it, refreshes
 * the adapter and rebuilds alphaIndexer, which maps each first letter to the index where its
 * entries begin.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talberix.R;
import com.talberix.datastructure.CityInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetPlotOfCityRequestJson;
import com.talberix.http.response.CityListResponseJson;
import com.talberix.xkfriendclient.usermanager.activity.RegisterStepTwoActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class SelectPlotActivity extends BaseSelectCityPlotActivity {

	/**
	 * Id of the city whose plots are loaded, read from the "areaId" extra; it is 0 when the extra
	 * is absent.
	 */
	private long cityId;
	
	//是否是添加小区页面进入
	private boolean mFromAddPlot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		// type is an inherited field; this screen sets it to 2 before initView runs.
		type = 2;
		initView();
	}

	@Override
	public void initData() {
		setTitleLabel("选择小区");
		etSearch.setHint("输入小区名或拼音");

		Intent it = getIntent();
		cityId = it.getLongExtra("areaId", 0);
		// When the "from" extra is true, a tap returns the chosen entry to the caller instead of
		// opening registration.
		mFromAddPlot = it.getBooleanExtra("from", false);

		cityListView.setOnItemClickListener(itemClick);
		searchListView.setOnItemClickListener(searchItemClick);

		requestPlotList();
	}
	
	public void requestPlotList() {
		// Opens the shared loading dialog; the error, cancel and completion callbacks each dismiss
		// it through BaseActivity.lodingDialog.
		onCreateDialog();
		GetPlotOfCityRequestJson requestInfo = new GetPlotOfCityRequestJson(cityId);
		HttpRequestHelper.startRequest(requestInfo, URLManger.getPlotOfCity(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpInfo, String url) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest httpInfo, String errorMsg) {
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpInfo) {
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpInfo, ByteArrayOutputStream baos) {
				BaseActivity.lodingDialog.dismiss();
				CityListResponseJson response = new CityListResponseJson(baos.toString(), false);
				// Only return code 200 updates the list; any other code leaves the previous list
				// and letter index as they were.
				if (response.mReturnCode == 200) {
					// 取出list
					List<CityInfo> list = response.mList;
					if (list != null && list.size() > 0) {
						cityList.clear();
						cityList.addAll(response.mList);
						// 再进行排序
						sort();
						// 刷新UI
						adapter.notifyDataSetChanged();
					} else {
						// A null or empty list returns early, so the old list and letter index
						// stay unchanged.
						return;
					}
					// Records the index where each run of equal first letters begins, relying on
					// the sort above to group them; e.g. first letters A, A, B give A→0 and B→2.
					// The blank seed for index 0 means the first entry is recorded unless its own
					// letter is a blank.
					for (int i = 0; i < cityList.size(); i++) {
						String firstLetter = cityList.get(i).getFirstLetter();
						String preLetter = (i - 1) >= 0 ? cityList.get(i - 1).getFirstLetter() : " ";
						if (!preLetter.equals(firstLetter)) {
							alphaIndexer.put(firstLetter, i);
						}
					}
				}
			}
		});
	}
	
	
	/**
	 * 点击拼音列表进行跳转
	 */
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes cityList directly, so the adapter must show cityList in the same
			// order.
			long id2 = cityList.get(position).getId();
			if(mFromAddPlot){
				finishSelect(cityList.get(position));
			}else{
				startToRegist(id2);
			}
			
		}

	};

	/**
	 * 点击搜索列表进行跳转
	 */
	private AdapterView.OnItemClickListener searchItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same as the main list, but position indexes searchCityList, the list behind the
			// search results.
			long id2 = searchCityList.get(position).getId();
			if(mFromAddPlot){
				finishSelect(searchCityList.get(position));
			}else{
				startToRegist(id2);
			}
		}

	};
	
	/**
	 * Returns the whole CityInfo under the "city" extra with RESULT_OK and closes this screen.
	 */
	public void finishSelect(CityInfo info){
		Intent backIntent =new Intent();
		backIntent.putExtra("city", info);
		setResult(RESULT_OK, backIntent);
		finish();
	}
	
	/**
	 * Opens registration step two with the plot id under "tag_register_vagid"; this screen stays
	 * on the back stack.
	 */
	public void startToRegist(long vagId){
		Intent intent = null;
		intent = new Intent(SelectPlotActivity.this, RegisterStepTwoActivity.class);
		intent.putExtra("tag_register_vagid", vagId);
		startActivity(intent);
	}


}
