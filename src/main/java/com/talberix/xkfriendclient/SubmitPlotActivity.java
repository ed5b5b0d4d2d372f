/*
 * Form screen for submitting a residential community name, a city and an optional phone number.
 * The city comes from a separate city-selection screen started for a result, and its returned id
 * and name are kept here. The submit button checks that the city label and the community name are
 * filled in, then posts the request. A completed request returns RES_CODE_1 to the caller and
 * closes the screen.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.SubmitPlotRequestJson;

import java.io.ByteArrayOutputStream;

public class SubmitPlotActivity extends BaseActivity {

	/**
	 * Request code for the city picker; onActivityResult accepts a result only when it carries
	 * this code together with RESULT_OK.
	 */
	public static final int REQUEST_SELECT = 1011;
	public static final int RES_CODE_1 = 1;

	private TextView city_name = null;
	private EditText phone_num = null;
	private EditText plot_name = null;
	/**
	 * -1 means no city has been chosen yet; the id returned by the selection screen replaces it.
	 */
	private long cityId = -1;
	private String cityName = null;

	/* 提交小区信息 */
	private void SubmitPlotInfo(long cityId, String mobile,String plotName) {
		String url = URLManger.SubmitPlot();
		// Only completion has an effect: the error and cancel callbacks do nothing, so after a
		// failure the form stays open with its input.
		HttpRequestHelper.startRequest(new SubmitPlotRequestJson(cityId,
				mobile,plotName), url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMsg) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream byteStream) {
						
						// RES_CODE_1 lets the screen that opened this one recognize a successful
						// submission.
						setResult(RES_CODE_1);
						finish();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}
				});
	}

	private void initData() {
		city_name = (TextView) findViewById(R.id.city_name);
		plot_name = (EditText) findViewById(R.id.plot_name);
		phone_num = (EditText) findViewById(R.id.phone_num);
	}
	
	/* 设置城市名称 */
	private void setCityName(String cityName) {
		city_name.setText(cityName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
			// Expects the result Intent to carry a long "cityId" and a string "cityName" extra.
			Bundle bund = data.getExtras();
			cityId = bund.getLong("cityId");
			String name = bund.getString("cityName");
			city_name.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_submitplot:

				// Checks the displayed city label rather than cityId, so any text in the label
				// counts as a chosen city.
				if(city_name.getText().toString().length() == 0){
					Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(plot_name.getText().toString().length() == 0){
					Toast.makeText(this, "小区不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				//手机号可以为空
				SubmitPlotInfo(cityId, phone_num.getText().toString(), plot_name.getText().toString());
				break;
			case R.id.city_info:
				Bundle bundle=new Bundle();
				// Passes 4 under "select_city_from" to the selection screen.
				bundle.putInt("select_city_from", 4);
				startActivityForResult(SelectCityActivity.class,REQUEST_SELECT, bundle);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_plot);
		setHeaderTitle("提交小区");

		findViewById(R.id.iv_submitplot).setOnClickListener(this);
		findViewById(R.id.city_info).setOnClickListener(this);

		/* 初始化视图 */
		initData();
		
		if(cityId >=0){
			setCityName(cityName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	

}
