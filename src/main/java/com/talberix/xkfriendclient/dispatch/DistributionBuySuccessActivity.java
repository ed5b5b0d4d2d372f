/*
 * Shows a purchase-success screen and the buttons that lead away from it. onCreate reads the
 * intent extras, inflates the layout, wires two buttons and finds the score TextView. Every
 * onResume sets App.WeChatType and starts two network requests. One fetches the user's remaining
 * balance and writes it into that TextView; the other checks for a level-up and may show an image
 * toast. The check-order button and, when isOrderList is set, the back key close any open
 * MyOrderListActivity before starting a new one.
 */
package com.talberix.xkfriendclient.dispatch;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.fb.util.Log;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastIntegralUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.bean.UserScoreUpdateBean;
import com.talberix.xkfriendclient.activity.request.UserScoreByWayListRequest;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;

import java.io.ByteArrayOutputStream;

public class DistributionBuySuccessActivity extends BaseTabItemActivity implements View.OnClickListener {
	/**
	 * Comes from the "service_type" extra and is null when that extra is absent; only the
	 * check-order intent forwards it.
	 */
	private String type_service;
	/**
	 * Decides whether the back key reopens the order list or just closes this screen.
	 */
	private boolean isOrderList = false;

	private static final String TAG = "DistributionBuySuccessActivity";
	private TextView score;

	@Override
	@SuppressLint("LongLogTag")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOrderList = getIntent().getBooleanExtra("isOrderList", false);
		type_service = this.getIntent().getStringExtra("service_type");
		android.util.Log.d("DistributionBuySuccessActivity", "onCreate: "+type_service);
		MusicLog.printLog("jdoe", "-------DistributionBuySuccessActivity-----onCreate------" + isOrderList);
		setContentView(R.layout.distribution_buysuccess_activity);
		initView();
	}

	private void initView() {
		findViewById(R.id.distribution_check_order).setOnClickListener(
				this);
		findViewById(R.id.distribution_continue_shopping).setOnClickListener(
				this);
		// onCreate assigns this before onResume runs, so the balance callback always has a view to
		// write into.
		score = (TextView) findViewById(R.id.score_distribution_buysuccess);
	}


	@Override
	protected void onResume() {
		super.onResume();
		App.WeChatType = 9999999;
			// Both requests run on every resume, so coming back to this screen refreshes the
			// balance and can show the level toast again.
			getRecharge();
		getUserScore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.distribution_check_order:
			// mInstance is static, so an order list that is already open is closed before the new
			// one starts.
			if (MyOrderListActivity.mInstance != null) {
				MyOrderListActivity.mInstance
						.finish();
				MyOrderListActivity.mInstance
						.finish();
			}
			com.umeng.fb.util.Log.v("jdoe", "订单界面");
			// 跳转到待付款
			Intent intent = new Intent(this,
					MyOrderListActivity.class);
			// These are the same "from" and "index" extras the back-key path sends, plus
			// service_type, which that path leaves out.
			intent.putExtra("from", 4);
			intent.putExtra("index", 1);
			intent.putExtra("service_type", type_service);
			startActivity(intent);
			finish(1);
			break;
		case R.id.distribution_continue_shopping:
			// Closes only this screen and returns to whatever activity lies beneath it.
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 支持手机返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == event.ACTION_DOWN) {
			MusicLog.printLog("jdoe", "-------DistributionBuySuccessActivity-----onKeyDown------" + isOrderList);
			if (isOrderList) {
				if (MyOrderListActivity.mInstance != null) {
					MyOrderListActivity.mInstance
							.finish();
				}
				// 跳转到待付款
				com.umeng.fb.util.Log.v("jdoe", "跳到待付款订单界面");
				Intent intent1 = new Intent(this,
						MyOrderListActivity.class);
				intent1.putExtra("from", 4);
				intent1.putExtra("index", 1);
				startActivity(intent1);
			}
			finish();
			// Returning true consumes the key, so the default back handling does not run a second
			// time.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取剩余积分(就是左邻币)
	 */
	private void getRecharge() {
		String url = URLManger.getUserTotalScore();

		WalletOverViewRequestJson ResJson = new WalletOverViewRequestJson(this, App.mUsrInfo.mUserID);
		HttpRequestHelper.startRequest(ResJson, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest hrequest,
										 String response) {
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest,
									 String result) {
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest,
										ByteArrayOutputStream result) {
				// The shared static loading dialog from BaseActivity is dismissed only when the
				// request completes, not on error or cancel.
				BaseActivity.lodingDialog.dismiss();
				CommonBase cb = JSON.parseObject(result.toString(), CommonBase.class);
				// A result code of 200 means the data field holds a JSON object with "score"; any
				// other code shows the server's message as a long toast.
				if (cb.getMessage().getResultCode() == 200) {
					JSONObject jo = JSON.parseObject(cb.getMessage().getData());
					long avail_score = jo.getLong("score");
					// A score of -5 or 0 is shown as 0, while 120 is shown as 120.
					if (avail_score <= 0) {
						score.setText("您的剩余左邻币：0");
					} else {
						score.setText("您的剩余左邻币："+avail_score);
					}

				}else {
					Toast.makeText(DistributionBuySuccessActivity.this,cb.getMessage().getResultMessage(),Toast.LENGTH_LONG).show();
				}
			}
		});
	}


	//查询积分升级信息
	private void getUserScore(){
		String url = URLManger.getUserScoreGrowingIsUpdateLevel();
		BaseRequestJson json = new UserScoreByWayListRequest(this);
		// The user id is turned into a string by appending it to an empty string.
		json.putParams("userid", App.getUserLoginInfo().getmUserID()+"");
		OkHttpUtils.request(json, url, new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				// The toast appears only when the request completed, the code is 200, data is
				// non-null, isUpdateLevel equals 1 and an image url is present; in every other
				// case nothing happens.
				if (result.isComplete()){
					if(result.getCode()==200){
						UserScoreUpdateBean bean = JSON.parseObject(result.getResult(),UserScoreUpdateBean.class);
						if(bean.data!=null){
							if(bean.data.isUpdateLevel==1){
								String url = bean.data.updateLevelImg;
								if(url!=null){
									ToastIntegralUtil.showUserLevelToast(DistributionBuySuccessActivity.this,url);
								}
							}
						}
					}
				}
			}
		});
	}

}
