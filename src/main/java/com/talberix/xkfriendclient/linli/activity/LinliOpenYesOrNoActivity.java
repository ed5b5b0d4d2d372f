/*
 * Routes the current user to the right screen depending on whether the feature is opened for them.
 * onCreate first reads a per-user cached flag, and only asks the server when no cached true
 * exists. Either source sets the shared openFlag, then checkData chooses the next screen and
 * closes this activity. openFlag must be set before checkData runs.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenYesOrRequestJson;
import com.talberix.xkfriendclient.linli.model.OpenJsonData;

import java.io.ByteArrayOutputStream;

public class LinliOpenYesOrNoActivity extends BaseActivity implements View.OnClickListener{
	//是否开通标识
	private boolean openFlag = false;
	private LinearLayout showLayout;
	/**
	 * Launch type taken from the intent's "type" extra, -1 when the extra is absent; checkData
	 * only starts the overview for 1 or 4.
	 */
	private int type = -1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_isopen);
		type = getIntent().getExtras().getInt("type", -1);
		initView();
		if(checkLocalData()){
			
			checkData();
		}else {
			subLinLiDredgeYesOrNo();
		}
	}

	
	private void checkData(){
		// Reached either from the cache with openFlag already true, or from the server reply after
		// openFlag was assigned.
		if(openFlag){
			//已经开通跳转概览页
			saveLocalData();
			if(1 == type){
				
				Intent intent = new Intent(this, LinliOverViewActivity.class);
				intent.putExtra("PublishId", App.mUsrInfo.mUserID);
				startActivity(intent);
				
			}else if(4 == type){
				
				Intent intent = new Intent(this, LinliOverViewActivity.class);
				intent.putExtra("PublishId", App.mUsrInfo.mUserID);
				startActivity(intent);
				
			}
			// Finishes for every type, so a type other than 1 or 4 closes without starting another
			// screen.
			this.finish();
		}else {
			
			//未开通，跳转到开通选择页
			Intent intent = new Intent(this, LinliOpenChooseActivity.class);
			// Forwards the same launch type to the choose screen.
			intent.putExtra("type", type);
			startActivity(intent);
			this.finish();
		}
	}
	
	private void initView(){
		showLayout = (LinearLayout)findViewById(R.id.linli_isopen_showLayout);
		// The layout stays hidden; this activity only decides where to go.
		showLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 检查sharedPreferences是否有缓存
	 */
	private boolean checkLocalData(){
		SharedPreferences sharedPreferences = this
				.getSharedPreferences("User" + App.mUsrInfo.mUserID,
						Context.MODE_PRIVATE);
		// The assignment also sets openFlag; only true is ever stored, so false means "no cached
		// answer" and triggers a request.
		return openFlag = sharedPreferences.getBoolean("isOpen", false);	
	}
	
	
	/**
	 * 缓存标识
	 */
	private void saveLocalData(){
		SharedPreferences sharedPreferences = this
				.getSharedPreferences("User" + App.mUsrInfo.mUserID,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isOpen", true);
		editor.commit();
	}
	
	/**
	 * 请求是否已开通
	 */
	private void subLinLiDredgeYesOrNo() {
		// Shows the loading dialog; every callback below dismisses it.
		onCreateDialog();
		LinliOpenYesOrRequestJson httpRequest = new LinliOpenYesOrRequestJson(
	    		App.mUsrInfo.mBsznId, App.mUsrInfo.mUserID);
	    HttpRequestHelper.startRequest(httpRequest, URLManger.getLinLiDredgeYesOrUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String rawRequest) {
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream data) {
				lodingDialog.dismiss();
				String jsonStr = data.toString();
				CommonBase common = JSON.parseObject(jsonStr,
						CommonBase.class);
				// Only result code 200 reaches routing; any other code shows the server's message
				// and closes.
				if(common != null && common.getMessage().getResultCode() == 200){
					String json = common.getMessage().getData();
					OpenJsonData openJsonData = JSON.parseObject(json,
							OpenJsonData.class);
					openFlag = openJsonData.isOpen();
					checkData();
				}else {
					if(common != null){
						Toast.makeText(LinliOpenYesOrNoActivity.this, common.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
					}
					finish();
				}
				
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMessage) {
				lodingDialog.dismiss();
				// On error or cancel the activity closes without routing.
				finish();
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
				finish();
			}
	    });
	}


	@Override
	public void onClick(View v) {
		
	}
}
