/*
 * Runs the startup screen. It first asks for runtime permissions, and only the READ_PHONE_STATE
 * outcome can lead on to firstInitData. That method starts a location fix, restores saved
 * credentials and sends the runtime-config request. completeRequest routes the config reply to
 * checkUser, which logs the user in or clears the credentials, points startIntent at the main
 * screen, then asks for the splash banner. A loaded banner image starts a skippable countdown and
 * can be tapped to open its link; no banner, a failed image or the end of the countdown start
 * startIntent and close the splash.
 */
package com.talberix.xkfriendclient;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.BannerPicData;
import com.talberix.datastructure.LocationData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.RuntimeConfigRequestJson;
import com.talberix.http.response.BannerPicResult;
import com.talberix.http.response.RuntimeConfigResult;
import com.talberix.util.BaiduLocalUtil;
import com.talberix.util.ChannelUtil;
import com.talberix.util.DebugSettings;
import com.talberix.util.MusicLog;
import com.talberix.util.RxPermissionUtils;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.webview.SplashWebView;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;
import com.talberix.xkfrienddiag.UpdateDialog;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

public class SplashActvity extends BaseActivity implements UpdateDialog.UpdateClickListener, OkHttpListener {

	private static final String TAG = "SplashActvity";
	/**
	 * Assigned in firstInitData and used as the Context for preferences and intents in the reply
	 * handlers.
	 */
	private SplashActvity mActivity;
	private String loginName;
	private String password;
	private RuntimeConfigResult result;
	public String mAndroidDownloadUrl;
	private List<BannerPicData> mBannerList;
	/**
	 * Static target shared by checkUser, checkUserError, the handler, the timer and onClick. Those
	 * that start it rely on checkUser or checkUserError having built it first.
	 */
	private static Intent startIntent;
	private TimeOutHanlder handler;
	/**
	 * Message code that makes the handler start startIntent and finish.
	 */
	private static final int TIMEOUT = 0x11;
	/**
	 * Set once the location callback fires, even for a null fix; checkUser reads it.
	 */
	private boolean isCallback = false;
	/**
	 * Countdown label value, starting at 3 and decremented by each timer tick.
	 */
	private int count = 3;
	private MyCountTime myCountTime;

	@Bind(R.id.iv_splash)
	SimpleDraweeView ivSplash;

	@Bind(R.id.ly_bottom)
	View ly_bottom;

	@Bind(R.id.timeLayout)
	LinearLayout timeLayout;

	@Bind(R.id.timeTv)
	TextView timeTv;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash_actvity;
	}

	@Override
	protected void onBeforeSetContentLayout() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPermissions();
	}

	private void checkUser(ResponseResult responseResult) {
		startIntent = new Intent();
		result = new RuntimeConfigResult(responseResult.getResult());
		if (result.mRuntimeConfigInfo != null) {
			// Visitor ids are stored whenever config info is present, whatever the return code.
			InfoSharedPreferences.getSharedPreferences(mActivity).setVisitorId(result.mRuntimeConfigInfo.mVisitorId);
			InfoSharedPreferences.getSharedPreferences(mActivity).setVisitorVagId(result.mRuntimeConfigInfo.mVisitorVagId);
		}
		// A non-200 code rejects the stored login: the credentials are wiped and App.mUsrInfo is
		// cleared, so the banner request then goes without an area id.
		if (result.mReturnCode != 200) {
			InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(null);
			InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(null);
			App.mUsrInfo = null;
			startIntent.setClass(mActivity, MainFrameActivity.class);
		} else {
			App.mUsrInfo = result.mUserLoginInfo;
			// The locally stored password is put into the returned login info before it is saved.
			App.getUserLoginInfo().mPassword = password;
			InfoSharedPreferences.getSharedPreferences(mActivity).saveUserInfo(App.getUserLoginInfo());
			startIntent.setClass(mActivity, MainFrameActivity.class);
		}
		// With no location reported yet, the current thread pauses 2000 ms before the banner
		// request.
		if (isCallback) {
			getBannerPicList();
		} else {
			try {
				Thread.sleep(2000);
				getBannerPicList();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A failed config request skips the banner and opens the main screen at once.
	 */
	private void checkUserError() {
		startIntent = new Intent();
		InfoSharedPreferences.getSharedPreferences(mActivity).setUserLoginName(null);
		InfoSharedPreferences.getSharedPreferences(mActivity).setUserPassword(null);
		startIntent.setClass(mActivity, MainFrameActivity.class);
		startActivity(startIntent);
		finish();
	}

	private void firstInitData() {
		// The city is cleared first, so it stays empty if this fix fails or reports null.
		SharedPreferenceTools.saveString(this, "location", "");
		BaiduLocalUtil.setResultCallBack(new GetLocationCallBack() {
			@Override
			public void getLocationInfo(LocationData locationData) {
					isCallback = true;
					// BaiduLocalUtil reports a failed fix as null: then there is no city to keep
					if (locationData != null) {
						SharedPreferenceTools.saveString(App.getContext(), "location", locationData.getCity());
						SharedPreferenceTools.saveString(App.getContext(), "select_city", locationData.getCity());
					}
			}
		});
		BaiduLocalUtil.getInstance().startLocal();
		App.setContext(getApplicationContext());

		try {
			MusicLog.printLog(getMetaString("UMENG_CHANNEL"));
			InfoSharedPreferences.dataCopyToDatabase(this);
		} catch (PackageManager.NameNotFoundException e1) {
			// A failing getMetaString skips the data copy and is sent to crash reporting; startup
			// still goes on.
			CrashReport.postCatchedException(e1);
		}
		mActivity = this;
		DebugSettings.initIp();
		loginName = InfoSharedPreferences.getSharedPreferences(this).getUserLoginName();
		password = InfoSharedPreferences.getSharedPreferences(this).getUserPassword();
		// The splash image stays unclickable and the countdown hidden until a banner image has
		// been set.
		ivSplash.setEnabled(false);
		timeLayout.setVisibility(View.INVISIBLE);
		timeLayout.setOnClickListener(this);
		timeLayout.setEnabled(false);
		handler = new TimeOutHanlder(mActivity, timeTv);
		AnalyticsConfig.setChannel(ChannelUtil.getChannel(getApplicationContext(), "_360"));
		requestRuntimeConfig();
	}
	private void getBannerPicList() {
		String areaId = null;
		// Only a logged-in user adds an area id; visitors send null.
		if(null != App.mUsrInfo){
			areaId = Long.toString(App.mUsrInfo.mVagId);
		}
		GetBannerIndexRequestJson request = new GetBannerIndexRequestJson(null, areaId, "flashScreen");
		OkHttpUtils.requestCache(request,URLManger.getSplashPicListNew(), this);
	}

	/**
	 * 动态申请权限
	 */
	private void initPermissions() {

		// requestEach emits one Permission per name, in the order listed.
		new RxPermissions(this)
				.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,
						Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECEIVE_SMS,
						Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(new Consumer<Permission>() {
					@Override
					public void accept(Permission permission) throws Exception {
					    if(permission.granted){//权限获取
							// Only the phone-state result drives startup; the others are ignored
							// here.
							if(TextUtils.equals(permission.name,Manifest.permission.READ_PHONE_STATE)) {
								firstInitData();
							}
						}else {
							// A permanent denial shows a toast and opens the settings screen, and
							// firstInitData is not called.
							if (!permission.shouldShowRequestPermissionRationale){
								if(TextUtils.equals(permission.name,Manifest.permission.READ_PHONE_STATE)) {
									ToastManger.showToastOfDefault(SplashActvity.this, "权限获取失败，请到应用中设置打开" + permission.name);
									RxPermissionUtils.simpleSetting(SplashActvity.this);
								}
							} else if (TextUtils.equals(permission.name, Manifest.permission.READ_PHONE_STATE)) {
								// 本次拒绝（下次还会询问）：不带手机识别码继续启动
								firstInitData();
							}

							}
					}
				});
	}


	private void requestRuntimeConfig() {
		// Missing credentials are sent as empty strings, which checkUser then treats like any
		// non-200 reply.
		loginName = (loginName == null) ? "" : loginName;
		password = (password == null) ? "" : password;
		RuntimeConfigRequestJson runtimeConfigRequest = new RuntimeConfigRequestJson(loginName, password);
		OkHttpUtils.requestCache(runtimeConfigRequest, URLManger.getRuntimeConfigUrl(), this);

	}

	private void showImage(String json) {
		// The flag is saved as soon as a banner reply is handled, whatever it contains.
		SharedPreferenceTools.saveBoolean(this, "is_splash", true);
		final BannerPicResult result = new BannerPicResult(json);
		if (result.mReturnCode == 200) {
			mBannerList = result.mBannerPicData;
			if (null != mBannerList && mBannerList.size() > 0) {
				ivSplash.setEnabled(true);
				ivSplash.setOnClickListener(this);
				// Only the first banner is shown, and onClick opens the link of that same entry.
				final String discountBanner = mBannerList.get(0).getDiscountBanner();
				ControllerListener controllerListener = new ControllerListener() {
					@Override
					public void onSubmit(String id, Object callerContext) {

					}

					@Override
					public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
						// Runs 4000 ms with a tick each second, and its finish opens startIntent.
						myCountTime = new MyCountTime(4000, 1000);
						timeLayout.setVisibility(View.VISIBLE);
						timeLayout.setEnabled(true);
						timeTv.setText(count + "s");
						myCountTime.start();
					}

					@Override
					public void onIntermediateImageSet(String id, Object imageInfo) {

					}

					@Override
					public void onIntermediateImageFailed(String id, Throwable throwable) {
						// A failed partial image also ends the splash, 100 ms later through the
						// handler.
						handler.sendEmptyMessageDelayed(TIMEOUT, 100);
					}

					@Override
					public void onFailure(String id, Throwable throwable) {
						handler.sendEmptyMessageDelayed(TIMEOUT, 100);
						// Here the -1 message runs before TIMEOUT: it shows "3s" and queues the
						// next tick 1000 ms later. TIMEOUT arrives at 100 ms and removes that
						// queued tick before leaving.
						handler.sendEmptyMessageDelayed(-1, 0);
					}

					@Override
					public void onRelease(String id) {

					}
				};
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(discountBanner))
						.setControllerListener(controllerListener)
						.build();
				ivSplash.setController(controller);
			} else {
				startActivity(startIntent);
				finish();
			}
		} else {
			startActivity(startIntent);
			finish();
		}

	}

	@Override
	public void completeRequest(ResponseResult responseResult) {
		// Replies are told apart by their request URL. Config errors end the splash, and banner
		// errors are passed to showImage like replies with no banners.
		if(responseResult.isUrlRequest(URLManger.getRuntimeConfigUrl())) {//运行配置
			if (responseResult.isComplete()){
				checkUser(responseResult);
			}else if (responseResult.isError()){
				checkUserError();
			}
		}else if (responseResult.isUrlRequest(URLManger.getSplashPicListNew())){
			// a failed request has no banners and goes on as a reply without banners does
			if (responseResult.isComplete() || responseResult.isError()){
				showImage(responseResult.getResult());
			}
		}
		}

	@Override
	public void onRight() {
		Intent intent = new Intent();
		Uri content_url = Uri.parse(mAndroidDownloadUrl);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(content_url);
		startActivity(intent);
		// The process is killed right after the download link is handed to a viewer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private class TimeOutHanlder extends Handler {
		// 依次创建一个弱引用，并附在当前 Handler 实例上；
		WeakReference<SplashActvity> handlerActivity;
		TextView view;
		int time = 3;

		public TimeOutHanlder(SplashActvity activity, TextView view) {
			this.handlerActivity = new WeakReference<>(activity);
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			// A message with this code carries banner JSON in obj and is shown as a banner reply
			// would be.
			if (msg.what == 199203) {
				String data = (String) msg.obj;
				showImage(data);
			}
			SplashActvity activity = this.handlerActivity.get();
			// The weak reference lets the handler skip messages once the activity has been
			// collected.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case TIMEOUT:
					// Drops any queued countdown ticks so the label stops updating while the
					// splash closes.
					removeMessages(-1);
					activity.startActivity(startIntent);
					activity.finish();
					break;

				case -1:
					view.setText(time + "s");

					// Starting at 3, the label reads 3, 2, 1, 0 a second apart; after 0 the check
					// fails and TIMEOUT follows 100 ms later.
					if (time-- != 0) {
						this.sendEmptyMessageDelayed(-1, 1000);
					} else {
						this.sendEmptyMessageDelayed(TIMEOUT, 100);
					}
					break;

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the splash by finishing and ending the whole process.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private class MyCountTime extends CountDownTimer {

		public MyCountTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.d(TAG, "onFinish: 完成");
			// The end of the countdown opens the main screen, unless onClick or onDestroy
			// cancelled the timer first.
			startActivity(startIntent);
			finish(1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (isFinishing()) {
				Log.d(TAG, "onTick: 消失");
			} else {
				// The label is skipped while finishing, but count is still logged.
				timeTv.setText(count-- + "s");
			}
			Log.d(TAG, "onTick: " + count);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_splash:
				if (mBannerList == null) {
					return;
				}
				BannerPicData bannerPicData = mBannerList.get(0);
				String value = bannerPicData.getValue();
				if (TextUtils.isEmpty(value)) {
					return;
				}
				// The timer is cancelled so its finish cannot open the main screen on top of the
				// web page.
				if (myCountTime != null) {
					myCountTime.cancel();
				}
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(this, SplashWebView.class);
				intent.putExtra("tag_webviewurl", value);
				startActivity(intent);
				finish(1);
				break;
			case R.id.timeLayout:
				if (myCountTime != null) {
					myCountTime.cancel();
				}
				startActivity(startIntent);
				finish(1);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps the timer from starting startIntent after the activity is gone.
		if(myCountTime != null) {
			myCountTime.cancel();
			myCountTime = null;
		}
		super.onDestroy();
	}
}
