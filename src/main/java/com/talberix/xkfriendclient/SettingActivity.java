/*
 * Settings screen for the current account: profile summary, skill visibility switch, third-party
 * bindings, cache clearing, update check and logout. bindStatusHandler carries three message codes
 * on the thread that created it. getBindData starts the binding fetch, bindFlag delivers its
 * parsed result to the icons, and 1992321 delivers a measured cache size to the clear dialog. The
 * skill switch is inverted: checked means the skill is closed. A change reaches the cached login,
 * the preferences and the server only when the screen is left through the title back button or the
 * back key. Logout unbinds push, clears the stored user state and opens the login screen.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.wang.update.UpdateUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.PushBinderRequestJson;
import com.talberix.http.request.json.SetMySkillRequestJson;
import com.talberix.storage.PageStorage;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ContactMgr;
import com.talberix.util.DebugSettings;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.activity.FeedBackActivity;
import com.talberix.xkfriendclient.activity.eventbus.LoginSuccessBean;
import com.talberix.xkfriendclient.activity.my.AboutUsSettingActivity;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.home.MyIpSettings;
import com.talberix.xkfriendclient.shopping.ShoppingAddressActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.usermanager.activity.ModefyPhoneActivity;
import com.talberix.xkfriendclient.usermanager.activity.ThirdPartyBindActivity;
import com.talberix.xkfriendclient.usermanager.httpjson.ThirdPartyBindJson;
import com.talberix.xkfriendclient.usermanager.model.ThirdPartyBind;
import com.talberix.xkfrienddiag.EditPassDiag;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		EditPassDiag.ChangePwdClickListener {	
	private ImageView mBackView;
	private View mPersonalInfoView;
	private View mFeedBackView;
	private View mAppraiseView;
	private View mAboutUsView;
	private View mUpdateView;
	private View mXiuGaiMiMa;
	private SwitchButton mMySkillSwitchButton;
	/**
	 * Always the inverse of the switch's checked state; stays true when no login info exists.
	 */
	private boolean mIsOpenSkill = true;
	private TextView mVersionTv;
	private Button mLoginOutBtn;
	private ImageView mPersonalIconIv;
	private TextView mUserName;
	private SettingActivity mActivity;
	private DisplayImageOptions options;
	private TextView mLocationTv;
	private View mRedDot;
	private View mPlotInfo;
	private View modefyPhone;
	private TextView tvPhone;
	private RelativeLayout harvestAddress;
	private RelativeLayout thirdPartyBind;
	private ImageView bindWechat;//微信的绑定状态
	private ImageView bindQq;//qq的绑定状态
	private ImageView bindSina;//sina的绑定状态
    /**
     * Message codes for bindStatusHandler: bindFlag marks a fetched binding result, and
     * getBindData asks the handler to start the fetch.
     */
    private int bindFlag=0;
    private int getBindData=1;
	private View clearCache=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		mActivity = this;
		initImageOptions();
		// getUserLoginInfo loads the stored login if no user was cached. Without a user,
		// mIsOpenSkill keeps its default of true.
		UserLoginInfo user = App.getUserLoginInfo(this);
		if (user != null) {
			mIsOpenSkill = user.mOpenSkill;
		}

		initView();
	}
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}	
	private void initView() {
		clearCache=findViewById(R.id.clear_cache);
		clearCache.setOnClickListener(this);
		setHeaderTitle("设置");
		mBackView = (ImageView) findViewById(R.id.leftback_title_btn);
		mBackView.setOnClickListener(this);
		mUserName = (TextView) findViewById(R.id.setting_username);
		mPersonalInfoView = findViewById(R.id.personal_information_view);
		mPersonalInfoView.setOnClickListener(this);
		mPersonalIconIv = (ImageView) findViewById(R.id.personal_information_icon);

		mFeedBackView = findViewById(R.id.feedback_view);
		mFeedBackView.setOnClickListener(this);

		mXiuGaiMiMa = findViewById(R.id.xiugaimima);
		mXiuGaiMiMa.setOnClickListener(this);

		mAppraiseView = findViewById(R.id.appraise_view);
		mAppraiseView.setOnClickListener(this);

		mAboutUsView = findViewById(R.id.about_us_view);
		mAboutUsView.setOnClickListener(this);

		mUpdateView = findViewById(R.id.version_update_view);
		mUpdateView.setOnClickListener(this);

		View wodeerweima = findViewById(R.id.wodeerweima);
		wodeerweima.setOnClickListener(this);

		mMySkillSwitchButton = (SwitchButton) findViewById(R.id.skill_checkbox);
		mMySkillSwitchButton.setOnCheckedChangeListener(this);
		
		// The listener is registered first. If setChecked reports this change, onCheckedChanged
		// computes !(!mIsOpenSkill), so the flag is left unchanged.
		mMySkillSwitchButton.setChecked(!mIsOpenSkill);
		mVersionTv = (TextView) findViewById(R.id.version);
		
		mRedDot = findViewById(R.id.red_dot); 
		// The red dot only reflects FriendApplication.mHasNewVersion as it stands when the view is
		// built.
		if(FriendApplication.mHasNewVersion){
			mRedDot.setVisibility(View.VISIBLE);
		}else{
			mRedDot.setVisibility(View.INVISIBLE);
		}
		mVersionTv.setText("v" + FriendApplication.mVersionName);
		mLoginOutBtn = (Button) findViewById(R.id.login_out_btn);
		mLoginOutBtn.setOnClickListener(this);
		
		mLocationTv = (TextView) findViewById(R.id.myinfo_homepage_headview_location);
		
		mPlotInfo = findViewById(R.id.wodexiaoqu);
		mPlotInfo.setOnClickListener(this);
		
		modefyPhone  = findViewById(R.id.modefy_phone);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		modefyPhone.setOnClickListener(this);	
		harvestAddress = (RelativeLayout) findViewById(R.id.rl_harvest_address);
		harvestAddress.setOnClickListener(this);
		thirdPartyBind= (RelativeLayout) findViewById(R.id.thirdPartyBind);
		thirdPartyBind.setOnClickListener(mActivity);
		bindWechat= (ImageView) findViewById(R.id.rightWx);
		bindQq= (ImageView) findViewById(R.id.rightQq);
		bindSina= (ImageView) findViewById(R.id.rightSina);
		// Posting instead of calling getBindInformation directly starts the binding fetch from the
		// handler's queue, after initView has returned.
		Message message=new Message();
		message.what=getBindData;
		bindStatusHandler.sendMessage(message);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so edits made in MyInfoEditActivity or the phone
		// screen show up here; nothing is refreshed while no user is cached.
		if (App.mUsrInfo != null) {
			ImageLoader.getInstance().displayImage(
					App.getImageUrl() + App.mUsrInfo.mPicPath,
					mPersonalIconIv, options);
			mUserName.setText(App.mUsrInfo.mUserName);
			mLocationTv.setText(App.mUsrInfo.mVagName);
			setPhone();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftback_title_btn:
			// With no login there is no skill state to sync, so the screen just closes.
			if(App.getUserLoginInfo()==null){
				finish();
				break;
			}
			// The server, the cached login and the preferences are updated only when the switch
			// differs from the stored flag, sending 1 for open and 0 for closed.
			if (mIsOpenSkill != App.getUserLoginInfo().mOpenSkill) {
				App.getUserLoginInfo().mOpenSkill = mIsOpenSkill;
				InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setOpenSkill(mIsOpenSkill);
				if (mIsOpenSkill) {
					setMySkill(1);
				} else {
					setMySkill(0);
				}
			}
			finish();

			break;
		case R.id.wodexiaoqu:
			Intent communitIntent = new Intent(this,CommunityListActivity.class);
			startActivity(communitIntent);
			break;
		case R.id.version_update_view:
			// When the debug IP setting is on, this row opens the IP settings screen instead of
			// checking for updates.
			if(DebugSettings.openIpSetting()){
				startActivity(new Intent(this, MyIpSettings.class));
			}else{
				UpdateUtils.checkUpdate(this, "com.talberix");
			}			
			break;
		case R.id.personal_information_view:
			// Without a login the profile row leads to the login screen instead of the editor.
			if (App.getUserLoginInfo() == null) {
				startActivity(new Intent(this, LoginNewActivity.class));
				break;
			}
			Intent intent = new Intent(this,
					MyInfoEditActivity.class);
			startActivity(intent);
			break;
		case R.id.appraise_view:
			Log.v("sstang", "评分");
			break;
		case R.id.feedback_view:
			Intent intent2 = new Intent(this, FeedBackActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent2);
			break;
		case R.id.about_us_view:
			Intent intent1 = new Intent();
			intent1.setClass(this, AboutUsSettingActivity.class);
			startActivity(intent1);

			break;
		case R.id.xiugaimima:
			new EditPassDiag(this, this).show();
			break;
		case R.id.wodeerweima:
			Intent twocodeIntent = new Intent(this, ZXingActivity.class);
			startActivity(twocodeIntent);
			break;
		case R.id.login_out_btn:
			myDialog.dialogshow(this, "退出账号", "确定退出当前账号吗？", true, new MyDialog.DialogOnClick() {	
				@Override
				public void onClick(View v, int index) {
					myDialog.hideDialog();					
					// Only index 1 goes on to log out; any other index just hides the dialog.
					if (index == 1) {
							onRight();
					}
				}
			});
			break;
		case R.id.modefy_phone:
			// Request codes 0 and 1 are not told apart: onActivityResult refreshes the phone and
			// reads "bindData" for any result.
			startActivityForResult(new Intent(this, ModefyPhoneActivity.class), 0);
			break;
		case R.id.rl_harvest_address:
			startActivity(new Intent(mActivity, ShoppingAddressActivity.class));
			break;	
		case R.id.thirdPartyBind:
			startActivityForResult(new Intent(mActivity, ThirdPartyBindActivity.class),1);
			break;
		case R.id.clear_cache:
			// The size is measured on the shared request pool, and an exception leaves it at 0.
			// The result goes back to the handler as a boxed Float with code 1992321 so the dialog
			// is built on the handler's thread.
			BaseHttpRequest.getPool().submit(new Runnable() {
				@Override
				public void run() {
					float cacheSize=0F;
					try {
						 cacheSize=PageStorage.getCacheSize(mActivity);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Handler handler=bindStatusHandler;
					handler.sendMessage(handler.obtainMessage(1992321,0,0,cacheSize));
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Created when the activity is constructed, so its messages are handled on that thread's
	 * looper. The bindFlag and getBindData codes are only checked after the 1992321 case has
	 * returned.
	 */
	@SuppressLint("HandlerLeak")
	public Handler bindStatusHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 1992321: cache size measured, ask whether to clear it
			if(msg.what==1992321){
				// Unboxes the Float put into obj by the clear_cache task.
				float cacheSize=(Float)msg.obj;
				clearCache(cacheSize);
				return;
			}
			if(msg.what==bindFlag){
				Bundle bundle=msg.getData();
				ThirdPartyBind thirdPartyBind= (ThirdPartyBind) bundle.getSerializable("bindData");
				if(thirdPartyBind!=null){
					setBindStatus(thirdPartyBind);
				}
			}else if(msg.what== getBindData){
				getBindInfomation();
		}
	}};

	//清除缓存
	private void clearCache(float cacheSize){
		// Confirming calls PageStorage.cleanApplicationData on the dialog's click thread before
		// the toast is shown; cancelling does nothing.
		AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
		builder.setMessage("缓存大小为："+StringUtil.getFloat2(cacheSize)+"MB,确定清除吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PageStorage.cleanApplicationData(mActivity);
				dialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, "缓存清理完成");
			}
		}).setNegativeButton("取消",null);
		AlertDialog alertDialog=builder.create();
		alertDialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The phone text is refreshed for every result, even without data, because
		// ModefyPhoneActivity may have changed the login name.
		super.onActivityResult(requestCode, resultCode, data);
		setPhone();
		if(data==null)
			return;
		// A result carrying "bindData" updates the binding icons at once, with no new fetch
		// needed.
		ThirdPartyBind thirdPartyBind= (ThirdPartyBind) data.getSerializableExtra("bindData");
		if(thirdPartyBind!=null){
			setBindStatus(thirdPartyBind);
		}
	}

	//获取当前的绑定的信息
	private void getBindInfomation(){
		// With no cached user there is no login name to query, so the icons keep their layout
		// defaults.
		if(App.mUsrInfo==null)
			return;
		String bundlingInfoURL=URLManger.getBundlingInfo();
		HttpRequestHelper.startRequest(new ThirdPartyBindJson(App.mUsrInfo.mLoginName), bundlingInfoURL, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseRequest, String content) {}
            @Override
            public void requestError(BaseHttpRequest baseRequest, String error) {}
            @Override
            public void cancelHttpRequest(BaseHttpRequest baseRequest) {}
            @Override
            public void completeRequest(BaseHttpRequest baseRequest, ByteArrayOutputStream returnData) {
                // Only a result code of 200 is acted on; errors, cancellations and other codes
                // leave the icons unchanged. The parsed binding is handed back through
                // bindStatusHandler with bindFlag, so setBindStatus runs on the handler's thread.
                CommonBase common= JSON.parseObject(returnData.toString(), CommonBase.class);
                if(common.getMessage().getResultCode()==200){
                    ThirdPartyBind thirdPartyBind= JSON.parseObject(common.getMessage().getData(),ThirdPartyBind.class);
                    Message message=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bindData", thirdPartyBind);
                    message.what=bindFlag;
                    message.setData(bundle);
                    bindStatusHandler.sendMessage(message);
                }
            }
        });
	}

	/**
	 * Masks the login name to its first three and last four characters, so "abcdefghijk" becomes
	 * "abc****hijk". It expects at least four characters, and a null user or empty name leaves the
	 * text untouched.
	 */
	public void setPhone() {
		if (App.mUsrInfo == null || TextUtils.isEmpty(App.mUsrInfo.mLoginName)){
			return;
		}
		String phone = App.mUsrInfo.mLoginName.substring(0, 3) + "****" + App.mUsrInfo.mLoginName.substring(App.mUsrInfo.mLoginName.length() - 4,  App.mUsrInfo.mLoginName.length());
		tvPhone.setText(phone);
	}

	@Override
	public void onRight() {
		onCreateDialog();
		String[] pushInfo = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getPushInfo();
		try{
			long channelId = Long.parseLong(pushInfo[0]);
			String userId = pushInfo[1];
			requestPushBinder(channelId, userId);
		}catch(Exception e){
			
		}
		try{
			PushManager.stopWork(getApplicationContext());
		}catch(Exception e){
		}
		// 推送 ----- end
		InfoSharedPreferences.getSharedPreferences(this).setUserPassword(null);
		InfoSharedPreferences.getSharedPreferences(this).setPlotUrlInfo("", "");
		InfoSharedPreferences.getSharedPreferences(this).setPraiseEstate("");
		App.mUsrInfo = null;
		ContactMgr.getInstance(this).cleanData();
		EventBus.getDefault().post(new LoginSuccessBean());
		lodingDialog.dismiss();
		 {
         	Intent intent = new Intent(this, LoginNewActivity.class);
         	startActivity(intent);
         	// If the user homepage activity is still referenced, its tab group is cleared as well,
         	// so no stale logged-in screens remain.
         	BaseTabItemActivity mP =  MyUserHomepageActivity.userHomepageActivity;
 			if (null != mP) {
 				mP.getFrameworkActivityGroup().cleanApp();
 			}
         	finish(1);
         }
	}
	
	/**
	 * The server's reply is only logged; failures and cancellation are ignored.
	 */
	private void requestPushBinder(long channelId, String userId){
		HttpRequestHelper.startRequest(new PushBinderRequestJson(App.mUsrInfo.mUserID, channelId, userId, 1), URLManger.getPushDeviceUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest baseRequest, String content) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest baseRequest, String error) {
				
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest baseRequest) {
				
			}
			
			@Override
			public void completeRequest(BaseHttpRequest baseRequest, ByteArrayOutputStream returnData) {
				MusicLog.printLog("sstang", returnData.toString());
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title back button, with the null check folded into the condition. Returning
		// true consumes the key, so finish() here is the only close path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (App.getUserLoginInfo() != null && mIsOpenSkill != App.getUserLoginInfo().mOpenSkill) {
				App.getUserLoginInfo().mOpenSkill = mIsOpenSkill;
				InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setOpenSkill(mIsOpenSkill);
				if (mIsOpenSkill) {
					setMySkill(1);
				} else {
					setMySkill(0);
				}
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The server call is not checked: errors are ignored and the local flag already holds the new
	 * value. Callers have already checked that App.getUserLoginInfo() is non-null.
	 */
	private void setMySkill(int openSkill){		
		HttpRequestHelper.startRequest(new SetMySkillRequestJson(App.getUserLoginInfo().mUserID, openSkill),
				URLManger.setMySkillUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest baseRequest,
							String content) {
					}

					@Override
					public void requestError(BaseHttpRequest baseRequest,
							String error) {
					}

					@Override
					public void completeRequest(BaseHttpRequest baseRequest,
							ByteArrayOutputStream returnData) {
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest baseRequest) {
					}
		});
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Inverts the switch, so checked means the skill is closed.
		mIsOpenSkill = !isChecked;
	}
	
	//绑定之后的状态
	private void setBindStatus(ThirdPartyBind thirdPartyBind){
		if(thirdPartyBind.getSINA().getFlag().equals("OPEN")){
			bindSina.setImageResource(R.drawable.setting_icon_sina);
		}else{
			bindSina.setImageResource(R.drawable.setting_icon_normalsina);
		}
		if(thirdPartyBind.getQQ().getFlag().equals("OPEN")){
			bindQq.setImageResource(R.drawable.setting_icon_qq);
		}else{
			bindQq.setImageResource(R.drawable.setting_icon_normal_qq);
		}
		if(thirdPartyBind.getWECHAT().getFlag().equals("OPEN")){
			bindWechat.setImageResource(R.drawable.setting_icon_wechat);
		}else{
			bindWechat.setImageResource(R.drawable.setting_icon_normalwechat);
		}
	}

}
