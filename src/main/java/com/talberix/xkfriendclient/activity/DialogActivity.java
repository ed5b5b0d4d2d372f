/*
 * Handles a forced logout when the account has signed in somewhere else. onCreate shows a
 * non-cancelable alert whose only button calls exitApp, and pressing back calls exitApp followed
 * by System.exit. exitApp unbinds the push channel, stops Baidu push, wipes the saved login data
 * and the in-memory user, and opens LoginActivity. It then clears the tab framework and the
 * activity stack and kills the process. The order matters because requestPushBinder reads
 * App.mUsrInfo, which exitApp sets to null further down.
 */
package com.talberix.xkfriendclient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.PushBinderRequestJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ContactMgr;
import com.talberix.util.MusicLog;
import com.talberix.util.StackManager;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginActivity;

import java.io.ByteArrayOutputStream;

public class DialogActivity extends BaseActivity{


	 /**
	  * This is the single logout path, shared by the dialog button and the back key.
	  */
	 public void exitApp()
	 {
 		//清理退出信息哦
 		String []info = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getPushInfo();
 		// info[0] is parsed as the long channel id and info[1] is used as the push user id. If the
 		// array is short, the number is malformed or the user is already null, the exception is
 		// swallowed and logout goes on without unbinding.
 		try{
 		requestPushBinder(Long.parseLong(info[0]), info[1]);
 		}catch(Exception e){
 		}
 		try{
 		// Stopping push has its own guard, so a failure here does not block the cleanup below.
 		PushManager.stopWork(getApplicationContext());
 		}catch(Exception e){
 		}
 		
 		setResult(38184);
		// The stored password and cached values are wiped so they are not reused after the forced
		// logout.
		InfoSharedPreferences.getSharedPreferences(DialogActivity.this).setUserPassword(null);
		InfoSharedPreferences.getSharedPreferences(DialogActivity.this).setPlotUrlInfo("", "");
		InfoSharedPreferences.getSharedPreferences(DialogActivity.this).setPraiseEstate("");
		App.mUsrInfo = null;
		ContactMgr.getInstance(DialogActivity.this).cleanData();
		
		// The login screen is started before the stacks are cleared below.
		Intent intent = new Intent(DialogActivity.this, LoginActivity.class);
		startActivity(intent);

		BaseTabItemActivity userHomepageActivity = MyUserHomepageActivity.userHomepageActivity;
		// The static home-page reference can be null, and in that case the tab-group cleanup is
		// skipped.
		if(userHomepageActivity !=null)
		{
			userHomepageActivity.getFrameworkActivityGroup().cleanApp();
		}
		StackManager.getStackManager().popAllActivitys();
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	 }
	@Override
	public void onBackPressed() {
		 exitApp();
         // If exitApp returns, System.exit still ends the process.
         System.exit(0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitapp_background);
		AlertDialog.Builder eb=new AlertDialog.Builder(DialogActivity.this);
		// With cancel disabled, the dialog can only be left through the exit button.
		eb.setCancelable(false) ;
		eb.setTitle("通知：您的账号在另一个应用登录，强制下线");
		eb.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitApp();
			}
		});
		eb.create().show();
	}
	
	
	/**
	 * 绑定百度推送绑定信息
	 * @param channelId  
	 * @param pushUserId
	 */
	private void requestPushBinder(long  channelId, String pushUserId){		
		// The request carries the current user id, the channel id, the push user id and 1. The
		// response is only logged, and errors and cancellations are ignored.
		HttpRequestHelper.startRequest(new PushBinderRequestJson(App.mUsrInfo.mUserID, channelId, pushUserId, 1),
				URLManger.getPushDeviceUrl(),new IHttpInvokeListener(){

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String szUrlParams) {

					}
					
					@Override
					public void cancelHttpRequest( BaseHttpRequest request)
					{
					}
					@Override
					public void completeRequest(
							BaseHttpRequest httpRequest,
							ByteArrayOutputStream baos) {
						MusicLog.printLog("sstang", baos.toString());				
					}
					@Override
					public void requestError( BaseHttpRequest request,
							String sMsg) {

					}
					
				});
	}
		 
}
