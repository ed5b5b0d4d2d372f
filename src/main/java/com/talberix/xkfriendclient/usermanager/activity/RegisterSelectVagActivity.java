/*
 * After login, lets a user who has several registered homes pick one before entering the main
 * screen. The list passed in the intent extra "RegisterInfoData" becomes one tappable TextView per
 * home, tagged with its index, and the first one is shown selected. Tapping a home that already
 * matches the login's current home opens MainFrameActivity straight away. Tapping another home
 * first asks the server to change the user's community and opens MainFrameActivity only on result
 * code 200.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.community.httpjson.ChangeCommunityDataJson;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfriendclient.usermanager.model.RegisterVagInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RegisterSelectVagActivity extends BaseActivity{
	
	/**
	 * Used as the context and click listener for the views built in code.
	 */
	private RegisterSelectVagActivity mActivity;
	// 小区信息
	private LoginResponseJson registerInfo;
	/**
	 * Container that receives one TextView per registered home.
	 */
	private LinearLayout vagLayout;
	// 记录所有小区信息
	private ArrayList<TextView> vagTvList;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_select_vag);
		mActivity = this;
		
		// The extra must hold a LoginResponseJson, because initView reads its mRegisterVagList
		// straight away.
		registerInfo = (LoginResponseJson) getIntent().getSerializableExtra("RegisterInfoData");	
		initView();
	}
		
	private void initView() {		

		vagLayout = (LinearLayout) findViewById(R.id.vagLayout);
		vagTvList = new ArrayList<TextView>();
		
		// Each view's tag is its index in mRegisterVagList, which is how onClick finds the chosen
		// entry; vagTvList keeps the same order.
		for(int i= 0;i < registerInfo.mRegisterVagList.size();i++){
			TextView vagText = new TextView(mActivity);
			RegisterVagInfo vagInfo = registerInfo.mRegisterVagList.get(i);
			// Util.dip2px converts the 227 by 40 dp size, and the 18 dp bottom margin below, into
			// pixels for this screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(mActivity, 227), Util.dip2px(mActivity, 40));
			params.gravity = Gravity.CENTER;		
			params.bottomMargin = Util.dip2px(mActivity, 18);				
			
			// For example, buildNum 3, unitNum 2 and houseNum 501 give the home's name followed by
			// "·3号楼2单元501室".
			vagText.setText(vagInfo.vagName +"·"+vagInfo.buildNum +"号楼"+  vagInfo.unitNum +"单元"+vagInfo.houseNum +"室");
			vagText.setGravity(Gravity.CENTER);
			vagText.setTextSize(13);
			vagText.setTextColor(Color.rgb(66, 189, 65));
			vagText.setBackgroundResource(R.drawable.shape_register_select);			
			vagText.setTag(i);
			vagText.setOnClickListener(mActivity);
			vagLayout.addView(vagText,params);
			vagTvList.add(vagText);
		}
		// The first home starts highlighted; with an empty list no view exists and the loop in
		// setSelectVag does nothing.
		setSelectVag(0);
		
	}
	
	/**
	 * Only the view at index gets white text and the shape_register_unselect background; every
	 * other view returns to green text and shape_register_select.
	 */
	private void setSelectVag(int index){
		for(int i=0;i<vagTvList.size();i++){
			if(i == index){
				vagTvList.get(i).setTextColor(Color.rgb(255, 255, 255));
				vagTvList.get(i).setBackgroundResource(R.drawable.shape_register_unselect);
			}else{
				vagTvList.get(i).setTextColor(Color.rgb(66, 189, 65));
				vagTvList.get(i).setBackgroundResource(R.drawable.shape_register_select);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in initView gives the index into mRegisterVagList, and setSelectVag
		// highlights that view before any navigation.
		int index = (Integer) v.getTag();
		setSelectVag(index);
		
		// 如果用户选择的小区编号跟登陆返回一致，界面转到主界面
		if(registerInfo.mRegisterVagList.get(index).userVagId == registerInfo.mUserInfo.mUserVagId){
			// A matching home needs no server call.
			Intent intent = new Intent(mActivity, MainFrameActivity.class);
			intent.putExtra("from_where", true);
			startActivity(intent);
		}else{	
			// Sends the login's current mVagId as the old community, together with the chosen
			// home's community, building, unit and house.
			requestChangeMyCommunityInfo(registerInfo.mUserInfo.mVagId, registerInfo.mRegisterVagList.get(index));
		}
	}
		
	/**
	 * 修改当前所在小区信息
	 * @param vagId 传入的小区编号
	 * @param vagInfo 用户新选择小区具体信息
	 */
	private void requestChangeMyCommunityInfo(long vagId,final RegisterVagInfo vagInfo){
		// Every callback below except startHttpRequest dismisses this loading dialog.
		onCreateDialog();
		String url = URLManger.changeMyCommunity();
		HttpRequestHelper.startRequest( new ChangeCommunityDataJson(App.mUsrInfo.mUserID, vagId, vagInfo.vagId, vagInfo.buildNum, vagInfo.unitNum, vagInfo.houseNum), 
				url, new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest, String errMsg) {
						
					}
					
					@Override
					public void requestError(BaseHttpRequest httpRequest, String errMsg) {
						lodingDialog.dismiss();
						Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void completeRequest(BaseHttpRequest httpRequest,ByteArrayOutputStream outStream) {
						lodingDialog.dismiss();
						CommonBase commBase = JSON.parseObject(outStream.toString(), CommonBase.class);					
						// Only result code 200 moves on; otherwise the server's message is shown
						// and the user can pick again.
						if(commBase.getMessage().getResultCode() == 200){							
							Intent intent = new Intent(mActivity, MainFrameActivity.class);
							intent.putExtra("from_where", true);
							startActivity(intent);
						}else{
							Toast.makeText(mActivity, commBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						lodingDialog.dismiss();
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling the superclass keeps the back key from reaching the
		// default Activity back handling, so the back key does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
