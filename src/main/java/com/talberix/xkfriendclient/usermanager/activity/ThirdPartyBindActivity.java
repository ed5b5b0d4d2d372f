/*
 * Shows and changes which of three external accounts (Sina Weibo, QQ, WeChat) are bound to the
 * logged-in user. On creation it fetches the current bindings from the server into bindData and
 * draws each row as bound or unbound. Tapping an unbound row starts an OAuth flow through the
 * Umeng share API; umAuthListener then stores the returned id and posts an "OPEN" request. Tapping
 * a bound row asks for confirmation and posts "CLOSE". Every request shows the loading dialog,
 * which each listener callback dismisses, and every exit path returns bindData to the caller as
 * the "bindData" extra.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.usermanager.httpjson.BindOrUnbindJson;
import com.talberix.xkfriendclient.usermanager.httpjson.ThirdPartyBindJson;
import com.talberix.xkfriendclient.usermanager.model.ThirdPartyBind;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

//第三方-绑定
public class ThirdPartyBindActivity extends BaseActivity {
	/**
	 * Holds this instance so the anonymous listeners below can pass it as a Context and click
	 * listener without writing ThirdPartyBindActivity.this.
	 */
	private ThirdPartyBindActivity mActivity;
	private RelativeLayout sinaLayout,qqLayout,wechatLayout;
	private TextView sinaName,qqName,wechatName;
	private TextView sinaBtn,qqBtn,wechatBtn;
	private ImageView sinaImage,wechatImage,qqImage;
	
	/**
	 * Stays null until the first bindings fetch returns result code 200; the click handler ignores
	 * platform rows while it is null.
	 */
	private ThirdPartyBind bindData;
	

	/**
	 * Receives the outcome of each doOauthVerify call started by sinaAuth, qqAuth and wechatAuth;
	 * results reach it through the forwarding in onActivityResult.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(mActivity, "授权错误", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			MusicLog.printLog(JSON.toJSONString(data));
			Toast.makeText(mActivity, "授权完成", Toast.LENGTH_SHORT).show();
			
			// QQ and WeChat report the account id under "openid", Sina under "uid"; the id is
			// written into bindData first because the bind methods read the account from there,
			// not from this map.
			if(platform == SHARE_MEDIA.QQ){
				bindData.getQQ().setAccount(data.get("openid"));
				qqBind("OPEN");
			}else if(platform == SHARE_MEDIA.WEIXIN){
				bindData.getWECHAT().setAccount(data.get("openid"));
				wechatBind("OPEN");
			}else if(platform == SHARE_MEDIA.SINA){
				bindData.getSINA().setAccount(data.get("uid"));
				sinaBind("OPEN");
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the activity result to the share SDK so a pending authorisation can finish and
		// call umAuthListener; without it onComplete would not fire after returning from the
		// external client.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initView, which registers mActivity as the click listener on the rows
		// and the back button.
		mActivity=this;
		setContentView(R.layout.activity_third_party_bind);
		initView();
	}
	private void initView() {
		findViewById(R.id.leftback_title_btn).setOnClickListener(mActivity);
		sinaLayout = (RelativeLayout) findViewById(R.id.sinaLayout);
		sinaLayout.setOnClickListener(mActivity);
		
		sinaName = (TextView) findViewById(R.id.sinaName);
		sinaBtn = (TextView) findViewById(R.id.sinaBtn);
		
		sinaImage = (ImageView) findViewById(R.id.sinaImage);
		
		qqLayout = (RelativeLayout) findViewById(R.id.qqLayout);
		qqLayout.setOnClickListener(mActivity);
		
		qqName = (TextView) findViewById(R.id.qqName);
		qqBtn = (TextView) findViewById(R.id.qqBtn);
		
		qqImage = (ImageView) findViewById(R.id.qqImage);
		
		wechatLayout = (RelativeLayout) findViewById(R.id.wechatLayout);
		wechatLayout.setOnClickListener(mActivity);
		
		wechatName = (TextView) findViewById(R.id.wechatName);
		wechatBtn = (TextView) findViewById(R.id.wechatBtn);
		
		wechatImage = (ImageView) findViewById(R.id.wechatImage);

		// Runs last, after every view field is assigned, because showBindView writes to those
		// fields when the response arrives.
		getBindInfomation();
		
	}
	
	
	/**
	 * 获取绑定信息
	 */
	private void getBindInfomation() {
		// Shows the loading dialog; each of requestError, completeRequest and cancelHttpRequest
		// dismisses it, so it stays up until the request ends.
		onCreateDialog();
		
		String getBindUrl=URLManger.getBundlingInfo();
		
		ThirdPartyBindJson json=new ThirdPartyBindJson(App.mUsrInfo.mLoginName);
		
		HttpRequestHelper.startRequest(json, getBindUrl, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String retmes) {
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, msg);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStr) {
				lodingDialog.dismiss();
				
				// The response body is a CommonBase envelope whose message carries a result code,
				// a message text and a data string; only code 200 means success.
				CommonBase commonBase=JSON.parseObject(responseStr.toString(), CommonBase.class);
				if(commonBase.getMessage().getResultCode()==200){
					// The data field is itself JSON and is parsed a second time into
					// ThirdPartyBind; any other result code leaves bindData as it was, null on
					// first load.
					bindData=JSON.parseObject(commonBase.getMessage().getData(), ThirdPartyBind.class);
					showBindView();
				}else{
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * qq绑定
	 * @param akt  CLOSE 解绑  OPEN 绑定
	 */
	private void qqBind(final String akt) {
		onCreateDialog();
		
		String getBindUrl=URLManger.bundlingQQ();
		// The account sent comes from bindData: the openid just stored by onComplete when binding,
		// or the one loaded from the server when unbinding.
		BindOrUnbindJson json=new BindOrUnbindJson(App.mUsrInfo.mLoginName, akt, bindData.getQQ().getAccount());
		
		HttpRequestHelper.startRequest(json, getBindUrl, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String retmes) {
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, msg);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStr) {
				lodingDialog.dismiss();
				
				CommonBase commonBase=JSON.parseObject(responseStr.toString(), CommonBase.class);
				if(commonBase.getMessage().getResultCode()==200){
					// The local flag, button text and icon change only after a 200 reply, so a
					// failed request leaves the row showing its previous state.
					if(akt.equals("OPEN")){
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,QQ绑定成功");
						bindData.getQQ().setFlag("OPEN");
						qqBtn.setText("解绑");
						qqImage.setImageResource(R.drawable.setting_icon_qq);
					}else{
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,QQ解除绑定成功");
						bindData.getQQ().setFlag("CLOSE");
						qqBtn.setText("绑定");
						qqImage.setImageResource(R.drawable.setting_icon_normal_qq);
					}
				}else{
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
			}
		});
	}
	
	/**
	 * 微信绑定
	 * @param akt  CLOSE 解绑  OPEN 绑定
	 */
	private void wechatBind(final String akt) {
		onCreateDialog();
		
		String bindUrl=URLManger.bundlingWechat();
		// Same request shape as qqBind, but sent to the WeChat endpoint with the WeChat account.
		BindOrUnbindJson json=new BindOrUnbindJson(App.mUsrInfo.mLoginName, akt, bindData.getWECHAT().getAccount());
		
		HttpRequestHelper.startRequest(json, bindUrl, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String retmes) {	
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, msg);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStr) {
				lodingDialog.dismiss();
				
				CommonBase commonBase=JSON.parseObject(responseStr.toString(), CommonBase.class);
				if(commonBase.getMessage().getResultCode()==200){
					// On success the flag is set to match akt, so the next tap on this row takes
					// the opposite branch in onClick.
					if(akt.equals("OPEN")){
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,微信绑定成功");
						bindData.getWECHAT().setFlag("OPEN");
						wechatBtn.setText("解绑");
						wechatImage.setImageResource(R.drawable.setting_icon_wechat);
					}else{
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,微信解除绑定成功");
						bindData.getWECHAT().setFlag("CLOSE");
						wechatBtn.setText("绑定");
						wechatImage.setImageResource(R.drawable.setting_icon_normalwechat);
					}
				}else{
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
			}
		});
	}
	
	/**
	 * 新浪绑定
	 * @param akt  CLOSE 解绑  OPEN 绑定
	 */
	private void sinaBind(final String akt) {
		onCreateDialog();
		
		String bindUrl=URLManger.bundlingBlog();
		// Same request shape as qqBind, but sent to the Sina endpoint with the Sina account.
		BindOrUnbindJson json=new BindOrUnbindJson(App.mUsrInfo.mLoginName, akt, bindData.getSINA().getAccount());
		
		HttpRequestHelper.startRequest(json, bindUrl, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String retmes) {	
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, msg);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStr) {
				lodingDialog.dismiss();
				
				CommonBase commonBase=JSON.parseObject(responseStr.toString(), CommonBase.class);
				if(commonBase.getMessage().getResultCode()==200){
					if(akt.equals("OPEN")){
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,新浪微博绑定成功");
						bindData.getSINA().setFlag("OPEN");
						sinaBtn.setText("解绑");
						sinaImage.setImageResource(R.drawable.setting_icon_sina);
					}else{
						ToastManger.showLongToastOfDefault(mActivity, "恭喜,新浪微博解除绑定成功");
						bindData.getSINA().setFlag("CLOSE");
						sinaBtn.setText("绑定");
						sinaImage.setImageResource(R.drawable.setting_icon_normalsina);
					}
				}else{
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The back button returns RESULT_OK with the current bindData (if loaded) so the calling
		// screen can refresh its own binding state.
		if(v.getId()==R.id.leftback_title_btn){
			Intent intent=new Intent();
			if(bindData!=null){
				intent.putExtra("bindData", bindData);
			}
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		// Guards the switch below, whose getFlag calls would dereference bindData.
		if(bindData==null)
			return;		switch (v.getId()) {
		case R.id.sinaLayout:
			// The stored flag picks the action: "OPEN" means currently bound, so offer to unbind;
			// any other value starts a fresh authorisation.
			if(bindData.getSINA().getFlag().equals("OPEN")){
				myDialog.dialogshow(mActivity, "解除绑定", "确定解除与新浪微博的绑定吗？", true, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View view, int number) {
						myDialog.hideDialog();
						// Only a dialog result of 1 sends the unbind request; any other value just
						// closes the dialog.
						if(number == 1)
							sinaBind("CLOSE");
					}
				});
				
			}else{
				sinaAuth();
			}
			
			break;
		case R.id.qqLayout:
			if(bindData.getQQ().getFlag().equals("OPEN")){
				myDialog.dialogshow(mActivity, "解除绑定", "确定解除与QQ的绑定吗？", true, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View view, int number) {
						myDialog.hideDialog();
						if(number == 1)
							qqBind("CLOSE");
					}
				});
			}else{
				// QQ and WeChat authorisation is attempted only when the matching client package
				// is installed; Sina authorisation is started without such a check.
				if(isQQClientAvailable(this)){
					qqAuth();
				}else
					ToastManger.showToastInUiThread(this, "请先安装QQ程序");
			}
			
			break;
		case R.id.wechatLayout:
			if(bindData.getWECHAT().getFlag().equals("OPEN")){
				myDialog.dialogshow(mActivity, "解除绑定", "确定解除与微信的绑定吗？", true, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View view, int number) {
						myDialog.hideDialog();
						if(number == 1)
							wechatBind("CLOSE");
					}
				});
			}else{
				if(isWeixinAvilible(this)){
					wechatAuth();
				}else
					ToastManger.showToastInUiThread(this, "请先安装微信程序");
			}
			
			break;
		default:
			break;
		}
		
	}
	private void sinaAuth() {
		// Sina, QQ and WeChat auth all call initShareConfig with the same argument before using
		// the SDK instance it configures.
		ShareUtil.initShareConfig(this, 1);
		ShareUtil.getUMShareAPI(this).doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
	}
	public static boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Scans every installed package with flag 0 and returns true at the first exact
		// package-name match; a null list or no match gives false.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = (pinfo.get(i)).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Same scan as isQQClientAvailable, with a different package name.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}
	private void qqAuth(){
		ShareUtil.initShareConfig(this, 1);
		ShareUtil.getUMShareAPI(this).doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
	}
	private void wechatAuth() {
		ShareUtil.initShareConfig(this, 1);
		ShareUtil.getUMShareAPI(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
	}
	
	private void showBindView() {
		// Each platform is drawn independently: flag "OPEN" shows the unbind label and coloured
		// icon, any other value shows the bind label and the grey icon.
		if(bindData.getSINA().getFlag().equals("OPEN")){
			sinaBtn.setText("解绑");
			sinaImage.setImageResource(R.drawable.setting_icon_sina);
		}else{
			sinaBtn.setText("绑定");
			sinaImage.setImageResource(R.drawable.setting_icon_normalsina);
		}
		if(bindData.getQQ().getFlag().equals("OPEN")){
			qqBtn.setText("解绑");
			qqImage.setImageResource(R.drawable.setting_icon_qq);
		}else{
			qqBtn.setText("绑定");
			qqImage.setImageResource(R.drawable.setting_icon_normal_qq);
		}
		if(bindData.getWECHAT().getFlag().equals("OPEN")){
			wechatBtn.setText("解绑");
			wechatImage.setImageResource(R.drawable.setting_icon_wechat);
		}else{
			wechatBtn.setText("绑定");
			wechatImage.setImageResource(R.drawable.setting_icon_normalwechat);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result as the back button before the default back handling in super closes
		// the activity, so the caller gets bindData either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (bindData != null) {
				intent.putExtra("bindData", bindData);
			}
			setResult(Activity.RESULT_OK, intent);
		}
		// Returning the super result keeps default handling for every key, including back.
		return super.onKeyDown(keyCode, event);
	}

}
