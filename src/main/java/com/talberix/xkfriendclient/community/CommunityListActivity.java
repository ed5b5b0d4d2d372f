/*
 * Lists the user's communities and lets them be edited, switched, deleted or sent for
 * authentication. The list is fetched again on every onResume and after each change or delete
 * request, so the screen always reflects the server's latest answer. A header button toggles an
 * edit state that the adapter and the footer "add" row both follow. A successful switch, or a
 * delete that carries replacement user info, overwrites App.mUsrInfo, saves it to preferences and
 * sets TempHomePageActivity.isChageCommunity. Leaving by the back button or back key posts
 * SwitchCellEventBus and finishes with result 500.
 */
package com.talberix.xkfriendclient.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.TempHomePageActivity;
import com.talberix.xkfriendclient.callback.CommunityManageCallBack;
import com.talberix.xkfriendclient.community.adapter.MineCommunityAdapter;
import com.talberix.xkfriendclient.community.httpjson.ChangeCommunityDataJson;
import com.talberix.xkfriendclient.community.httpjson.CommunityManageDeleteRequestJson;
import com.talberix.xkfriendclient.community.httpjson.GetMyCommunityListDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfriendclient.eventbus.SwitchCellEventBus;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommunityListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CommunityManageCallBack {

	private ListView mListview;
	/**
	 * Initialised here but not read below; the rows come from the adapter's own list.
	 */
	private ArrayList<MyCommunityListEntity.CommunityInfo> mineCommunity = new ArrayList<MyCommunityListEntity.CommunityInfo>();
	private MineCommunityAdapter mineCommunityAdapter;
	private LinearLayout addView;
	private TextView manageCommunity ;
	/**
	 * Survives reloads, so a refresh in edit mode keeps the "取消" label and the hidden footer.
	 */
	private boolean isEditStatus = false;//管理状态
	private boolean isHandleSucess = false;//返回刷新

	/**
	 * Set to this in onCreate so the anonymous listeners can reach the activity directly.
	 */
	private CommunityListActivity mActivity;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_community);
		mActivity = this;
		setHeaderTitle("我的小区");
		ImageView back = (ImageView) findViewById(R.id.leftback_title_btn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new SwitchCellEventBus());
				setResult(500);
				Log.d("TAG45512", "OnEventBus: 刷新界面");
				finish();
			}
		});
		manageCommunity = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		manageCommunity.setVisibility(TextView.VISIBLE);
		manageCommunity.setText("管理");
		// This activity is the click listener, and onClick only reacts to this header button's id.
		manageCommunity.setOnClickListener(this);
		//小区标志 厂商
		findViewById(R.id.home_vag).setVisibility(View.VISIBLE);
		mListview = (ListView) findViewById(R.id.listview);
		mListview.setOnItemClickListener(this);
		// Inflated with a null parent and added as the list footer. It stays invisible until the
		// first successful load sets its visibility from isEditStatus.
		addView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_my_community_add, null);
		addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommunityListActivity.this.startActivity(CommunityAddActivity.class);

			}
		});
		addView.setVisibility(View.INVISIBLE);
		mListview.addFooterView(addView);
		if (mineCommunityAdapter == null) {
			// Created with a null list; the first successful response fills it. The null check in
			// completeRequest only recreates the adapter if it is still missing.
			mineCommunityAdapter = new MineCommunityAdapter(mActivity, null, mActivity);
			mListview.setAdapter(mineCommunityAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftback_rightbtn_tv:
			// The mode is read from the button's current label, so the label text and isEditStatus
			// must change together.
			if (manageCommunity.getText().toString().equals("管理")) {
				isEditStatus=true;
				mineCommunityAdapter.setIsEditStatus(isEditStatus);
				mineCommunityAdapter.notifyDataSetChanged();
				manageCommunity.setText("取消");
				addView.setVisibility(View.GONE);
			} else {
				isEditStatus=false;
				mineCommunityAdapter.setIsEditStatus(isEditStatus);
				mineCommunityAdapter.notifyDataSetChanged();
				manageCommunity.setText("管理");
				addView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		try{
			
			// Runs each time the screen returns, including after the add, edit and authentication
			// screens close. Any exception thrown while starting the request is swallowed.
			requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
		}catch (Exception e) {
		}
	}


	/**
	 * 获取小区列表
	 */
	private void requestyCommunityListInfo(long userID) {
		onCreateDialog();
		GetMyCommunityListDataJson requset = new GetMyCommunityListDataJson(userID);
		HttpRequestHelper.startRequest(requset, URLManger.getMyCommunityList(), new IHttpInvokeListener() {

			@SuppressLint("InflateParams")
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream buffer) {

				// The dialog is dismissed first on every path. An empty body leaves the list
				// unchanged and shows nothing.
				lodingDialog.dismiss();
				if (!TextUtils.isEmpty(buffer.toString())) {
					Gson gson = new Gson();
					MyCommunityListEntity entity = gson.fromJson(buffer.toString(), MyCommunityListEntity.class);
					if (entity.message.resultCode == 200) {
						if (mineCommunityAdapter == null) {
							mineCommunityAdapter = new MineCommunityAdapter(mActivity, null, CommunityListActivity.this);
							mListview.setAdapter(mineCommunityAdapter);
						}
						// Only a resultCode of 200 replaces the rows; any other code shows the
						// server's resultMessage and keeps the old rows.
						mineCommunityAdapter.setList((ArrayList<MyCommunityListEntity.CommunityInfo>) entity.message.data.baseVillageInfo, true);
						// Header label and footer are set again from isEditStatus, because
						// onActivityResult may have cleared it before this reload.
						if(isEditStatus){
							addView.setVisibility(View.GONE);
							manageCommunity.setText("取消");
						}else{
							addView.setVisibility(View.VISIBLE);
							manageCommunity.setText("管理");
						}
						mineCommunityAdapter.setIsEditStatus(isEditStatus);
						mineCommunityAdapter.notifyDataSetChanged();
					}else{
						ToastManger.showLongToastOfDefault(CommunityListActivity.this, entity.message.resultMessage);
					}

				}
			}

			@Override
			public void requestError(BaseHttpRequest request, String errInfo) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(CommunityListActivity.this, errInfo);
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String errInfo) {

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}
		});
	}

	/**
	 * 修改楼栋
	 */
	@Override
	public void modifyCommunity(MyCommunityListEntity.CommunityInfo communityInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("CommunityInfo", communityInfo);
		// The CommunityInfo and a type of -10 are the extras handed to the edit screen.
		bundle.putInt("type", -10);
		// Entries with isAuth 3 or 1 are refused with a toast. All others open EditLouDongActivity
		// with REQ_CODE_1.
		if (communityInfo.isAuth==3) {
			ToastManger.showLongToastOfDefault(mActivity, "已认证的房屋不能修改!");
		}else if(communityInfo.isAuth==1){
			ToastManger.showLongToastOfDefault(mActivity, "认证中的房屋不能修改!");
		}else{
			if (communityInfo.vagId.longValue()==App.getUserLoginInfo().mVagId) {
				startActivityForResult(EditLouDongActivity.class,REQ_CODE_1,bundle);
			}else {
				startActivityForResult(EditLouDongActivity.class,REQ_CODE_1,bundle);
			}
		}

	}
	
	/**
	 * 切换小区
	 */
	@Override
	public void changeCommunity(final MyCommunityListEntity.CommunityInfo communityInfo) {
		// Null build, house and unit numbers count as "" on both sides, so an entry with buildNum
		// null matches a login mBuildNum of "". If the entry matches the current community in
		// every field, a toast is shown and no dialog opens.
		if(communityInfo.vagId.longValue() == App.getUserLoginInfo().mVagId
				&& (communityInfo.getBuildNum() == null ? "" : communityInfo.getBuildNum()).equals(App.getUserLoginInfo().mBuildNum == null ? "" : App.getUserLoginInfo().mBuildNum)
				&& (communityInfo.getHouseNum() == null ? "" : communityInfo.getHouseNum()).equals(App.getUserLoginInfo().mHouseNum == null ? "" : App.getUserLoginInfo().mHouseNum)
				&& (communityInfo.getUnitNum() == null ? "" : communityInfo.getUnitNum()).equals(App.getUserLoginInfo().mUnitNum == null ? "" : App.getUserLoginInfo().mUnitNum)){
			ToastManger.showLongToastOfDefault(this, "当前小区即为您的默认小区,不必切换！");
			return ;
		}
		myDialog.dialogshow(this, "", "是否切换到该小区？切换后，友邻圈等与小区关联的功能和内容会匹配到更换后的小区", true,false, new MyDialog.DialogOnClick() {
			@Override
			public void onClick(View v, int buttonId) {
				myDialog.hideDialog();
				// Button 1 confirms the switch. Any other button only redraws the list.
				if(buttonId == 1){
					// Sends the current vagId from the login info together with the target entry's
					// vagId and address parts.
					requestChangeMyCommunityInfo(
							App.getUserLoginInfo().mUserID,
							App.getUserLoginInfo().mVagId, 
							communityInfo.vagId, 
							communityInfo.getBuildNum(), 
							communityInfo.getUnitNum() == null ? null : communityInfo.getUnitNum(), 
							communityInfo.getHouseNum());
				}else{
					mineCommunityAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 请求修改我的小区
	 */
	private void requestChangeMyCommunityInfo(long userId, long currentVagId, long targetVagId, String buildNum, String unitNum, String houseNum) {
		onCreateDialog();
		ChangeCommunityDataJson requset = new ChangeCommunityDataJson(userId, currentVagId, targetVagId, buildNum, unitNum, houseNum);
		HttpRequestHelper.startRequest(requset, URLManger.changeMyCommunity(), new IHttpInvokeListener() {

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream buffer) {
				loadingDismiss();
				if (!TextUtils.isEmpty(buffer.toString())) {
					LoginResponseJson mLoginJson = new LoginResponseJson(buffer.toString());
					// The response is parsed as a login response. Only code 200 replaces and saves
					// the user info; every code reloads the list afterwards.
					switch (mLoginJson.mReturnCode) {
					case 200:
					{
						App.mUsrInfo = null;
						App.mUsrInfo = mLoginJson.mUserInfo;
						InfoSharedPreferences.getSharedPreferences(CommunityListActivity.this).saveUserInfo(App.mUsrInfo);
						TempHomePageActivity.isChageCommunity = true;
						requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
						break;
					}
					default:{
						// Code 19003 skips the toast but still reloads.
						if(mLoginJson.mReturnCode != 19003){
							ToastManger.showLongToastOfDefault(mActivity, mLoginJson.mDesc);
						}
						requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
						break;
					}
					}
				}
			}

			@Override
			public void requestError(BaseHttpRequest request, String errInfo) {
				// A transport error shows errInfo and does not reload the list.
				loadingDismiss();
				Toast.makeText(mActivity, errInfo, Toast.LENGTH_LONG).show();
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String errInfo) {

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}
		});
	}

	/**
	 * 删除小区
	 */
	@Override
	public void deleteCommunity(final MyCommunityListEntity.CommunityInfo communityInfo) {
		myDialog.dialogshow(this, "", "你确定删除此小区?", true,false, new MyDialog.DialogOnClick() {
			@Override
			public void onClick(View v, int buttonId) {
				myDialog.hideDialog();
				if(buttonId == 1){
					// isCurr goes with the request, and the same value later decides whether the
					// response also carries new user info.
					CommunityManageDeleteRequestJson request = new CommunityManageDeleteRequestJson(
							App.getUserLoginInfo().mUserID,
							communityInfo.getVagId().longValue(),
							communityInfo.getBuildNum(),
							communityInfo.getUnitNum(),
							communityInfo.getHouseNum(),
							communityInfo.isCurr);
					HttpRequestHelper.startRequest(request, URLManger.manageDeleteCommunity(), new IHttpInvokeListener() {
						@Override
						public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream buffer) {
							lodingDialog.dismiss();
							// fastjson is used only to read the result code. A 200 with isCurr 0
							// parses the same body again as a login response and replaces the
							// stored user info. With any other isCurr, the list is simply
							// reloaded.
							CommonBase result = JSON.parseObject(buffer.toString(), CommonBase.class);
							if(result.getMessage().getResultCode() == 200){
								try {
									if (communityInfo.isCurr==0) {
										LoginResponseJson mLoginJson = new LoginResponseJson(buffer.toString());
										switch (mLoginJson.mReturnCode) {
										case 200:
										{
											App.mUsrInfo = null;
											App.mUsrInfo = mLoginJson.mUserInfo;
											InfoSharedPreferences.getSharedPreferences(CommunityListActivity.this).saveUserInfo(App.mUsrInfo);
											TempHomePageActivity.isChageCommunity = true;
											requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
											break;
										}
										default:{
											ToastManger.showLongToastOfDefault(mActivity, mLoginJson.mDesc);
											requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
											break;
										}
										}
									}else{
										requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
									}
								} catch (Exception e) {
								}
							}else{
								Toast.makeText(mActivity, 
										result.getMessage().getResultMessage(), 
										Toast.LENGTH_LONG).show();
								// Unlike a failed switch, a failed or errored delete always
								// reloads the list.
								requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
							}
						}
						@Override
						public void startHttpRequest(BaseHttpRequest request, String errInfo) { }
						@Override
						public void cancelHttpRequest(BaseHttpRequest request) { }
						@Override
						public void requestError(BaseHttpRequest request, String errInfo) {
							lodingDialog.dismiss();
							Toast.makeText(mActivity, errInfo, Toast.LENGTH_LONG).show();
							requestyCommunityListInfo(App.getUserLoginInfo().mUserID);
						}
					});
				}
			}
		});


	}

	@Override
	public void authCommunity(MyCommunityListEntity.CommunityInfo communityInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("CommunityInfo", communityInfo);
		// Shares REQ_CODE_1 with the edit screen. onActivityResult separates the two by requiring
		// resultCode RES_CODE_1.
		startActivityForResult(CommunityAttestationActivity.class,REQ_CODE_1,bundle);
	}

	public static final int REQ_CODE_1=0;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_1) {
			if(resultCode == CommunityAttestationActivity.RES_CODE_1){
				// handleSuccess true clears edit mode. The list reload in onResume, which follows
				// this callback, then restores the "管理" label and the footer.
				isHandleSucess=data.getExtras().getBoolean("handleSuccess");
				if(isHandleSucess){
					isEditStatus=false;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does what the header back button does: it returns 500, posts
		// SwitchCellEventBus, finishes, and consumes the key. All other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(500);
			EventBus.getDefault().post(new SwitchCellEventBus());
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
