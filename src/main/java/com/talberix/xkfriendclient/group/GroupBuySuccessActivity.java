/*
 * Confirms a finished group-buy payment by listing the strings passed as "tag_data" through
 * GroupbuyPasswordAdapter under the product title. On every resume it fetches the user's coin
 * balance and whether their level went up. The isOrderList extra decides where leaving goes: when
 * set, the back button and back key both replace any open order list with a new one; otherwise
 * they just close this screen. The check-order button always goes to the order list, and
 * continue-shopping just closes.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.talberix.xkfriendclient.adapter.GroupbuyPasswordAdapter;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 
 * 支付成功
 * 
 */
public class GroupBuySuccessActivity extends BaseTabItemActivity implements View.OnClickListener {
	private ListView mPasswordLv;
	private List<String> mPasswordList;
	private GroupbuyPasswordAdapter mAdapter;
	private TextView mTitleTv;
	private String mTitleName;
	/**
	 * True when opened from the order list; read from the "isOrderList" extra, default false.
	 */
	private Boolean isOrderList=false;
	private TextView score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_success_activity);
		Intent intent = getIntent();
		isOrderList = intent.getBooleanExtra("isOrderList", false);
		mTitleName = intent.getStringExtra("tag_message_title");
		mPasswordList = intent.getStringArrayListExtra("tag_data");
		initView();
	}

	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.product_name);
		mPasswordLv = (ListView) findViewById(R.id.listView);
		mAdapter = new GroupbuyPasswordAdapter(this, mPasswordList);
		mPasswordLv.setAdapter(mAdapter);
		mTitleTv.setText(mTitleName);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.group_check_order).setOnClickListener(this);
		findViewById(R.id.group_continue_shopping).setOnClickListener(this);
		score =(TextView)findViewById(R.id.score_groupbuy_success_activity);
	}

	@Override
	public void onClick(View v) {
		// RESULT_OK is set for every click, before the branch, including the back button.
		setResult(RESULT_OK);
		switch (v.getId()) {
			case R.id.back_iv:
				// As the back key: reached from the order list, the order list opens again.
				if (!isOrderList) {
					finish();
					break;
				}
			// Reached by the check-order button, and by falling through from back_iv when
			// isOrderList is true.
			case R.id.group_check_order:
				// Any existing order list is finished first, so the new one started below replaces
				// it instead of sitting on top of it.
				BaseActivity orderActivity = MyOrderListActivity.mInstance;
				if (orderActivity != null) {
					orderActivity.finish();
				}
				Intent intent = new Intent(GroupBuySuccessActivity.this, MyOrderListActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("index", 1);
				startActivity(intent);
				finish();
				break;
			case R.id.group_continue_shopping:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the back key's down event and returns true so the default back handling
		// does not also run; other keys go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){  
			//监控/拦截/屏蔽返回键
			MusicLog.printLog("huameng", "-------GroupBuySuccessActivity-------onKeyDown----" + isOrderList);
			// Same order-list restart as the back_iv path; finish runs in both cases.
			if(isOrderList){
				BaseActivity orderActivity = MyOrderListActivity.mInstance;
				if (orderActivity != null) {
					orderActivity.finish();
				}
				Intent intent = new Intent(GroupBuySuccessActivity.this, MyOrderListActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("index", 1);
				startActivity(intent);
			}
			finish();
			return true;  
		}  
		return super.onKeyDown(keyCode, event);  
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests repeat on every resume, so the balance and level check refresh each time
		// the screen comes back to the front.
		getRecharge();
		getUserScore();
	}
	//--------------------------------------------获取余额----------------------------------------
	private void getRecharge() {
		String url= URLManger.getUserTotalScore();
		HttpRequestHelper.startRequest(new WalletOverViewRequestJson(GroupBuySuccessActivity.this, App.mUsrInfo.mUserID), url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String message) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String message) {

			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
				lodingDialog.dismiss();
				CommonBase commonBase = JSON.parseObject(os.toString(), CommonBase.class);
				// A score of 0 or below is shown as 0. A non-200 code shows the server's message
				// as a long toast, while a transport error shows nothing.
				if (commonBase.getMessage().getResultCode() == 200) {
					JSONObject jsonObject = JSON.parseObject(commonBase.getMessage().getData());
					long scorecountl = jsonObject.getLong("score");
					if (scorecountl <= 0) {
						score.setText("您的剩余左邻币：0");
					} else {
						score.setText("您的剩余左邻币：" + scorecountl);
					}
				} else {
					Toast.makeText(GroupBuySuccessActivity.this, commonBase.getMessage().getResultMessage() ,Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}
		});
	}
	//----------------------------------------------获取用户成长值用获取相关数据----------------------------------------------------
	private void getUserScore() {
		String url = URLManger.getUserScoreGrowingIsUpdateLevel();
		BaseRequestJson json = new UserScoreByWayListRequest(this);
		json.putParams("userid", "" + App.getUserLoginInfo().getmUserID());//用户id

		OkHttpUtils.request(json, url, new OkHttpListener() {

			@Override
			public void completeRequest(ResponseResult result) {
				// The level-up toast appears only for a completed 200 reply whose data has
				// isUpdateLevel equal to 1 and a non-null image; any other case shows nothing.
				if (result.isComplete()) {
					if (result.getCode() == 200) {
						UserScoreUpdateBean userScoreUpdateBean = JSON.parseObject(result.getResult(), UserScoreUpdateBean.class);
						UserScoreUpdateBean.DataIndexEntity dataIndexEntity = userScoreUpdateBean.data;
						if (dataIndexEntity != null && dataIndexEntity.isUpdateLevel == 1) {
							String updateLevelImg = dataIndexEntity.updateLevelImg;
							if (updateLevelImg != null) {
								ToastIntegralUtil.showUserLevelToast(GroupBuySuccessActivity.this, updateLevelImg);
							}
						}
					}
				}
			}
		});
	}
}
