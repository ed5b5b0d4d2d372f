/*
 * Shows the signed-in user's own profile page, either as a tab or as a standalone screen with a
 * back button. It shows the avatar, nickname, sex, location, signature, growth level and skills,
 * plus a grid of feature entries and shortcuts for orders, cart, favorites and wallet. onCreate
 * wires the views and, when a user is logged in, starts requests for skills, the wallet red dot
 * and the growth score; their callbacks fill the views. onResume redraws the header from App's
 * login info and the cached skill JSON. Changing the background goes from a dialog to a gallery
 * pick (REQID_ALBUM), then a crop (REQID_CROPPHOTO), then an UploadTask, which calls back into
 * onStartHeader and onTempComplete for each chunk.
 */
package com.talberix.xkfriendclient.userhomepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.GetMessageNumRequestJson;
import com.talberix.http.response.SkillListResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.im.MyInfoContentType;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.ContactMgr;
import com.talberix.util.GlideUtils;
import com.talberix.util.StackManager;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.ImgListView;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.SelectSettingsPopWindow;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.ClipImageActivity;
import com.talberix.xkfriendclient.MyBusinessCommentActivity;
import com.talberix.xkfriendclient.MyChannelActivity;
import com.talberix.xkfriendclient.MyFavoriteActivity;
import com.talberix.xkfriendclient.MyInfoEditActivity;
import com.talberix.xkfriendclient.MyPartyActivity;
import com.talberix.xkfriendclient.MySkillActivity;
import com.talberix.xkfriendclient.SettingActivity;
import com.talberix.xkfriendclient.WaterfallActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.article.UserInformation;
import com.talberix.xkfriendclient.activity.bean.UserGrowingTotalScoreBean;
import com.talberix.xkfriendclient.activity.my.MyGrowSettingActivity;
import com.talberix.xkfriendclient.adapter.SkillListAdapter;
import com.talberix.xkfriendclient.bean.HomeDreamDecorBean;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.coupon.MyCouponListActivity;
import com.talberix.xkfriendclient.eventbus.WalletEventbus;
import com.talberix.xkfriendclient.linli.activity.LinliOpenChooseActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenYesOrRequestJson;
import com.talberix.xkfriendclient.linli.model.OpenJsonData;
import com.talberix.xkfriendclient.myhome.bean.WalletIsShow;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingCartActivity;
import com.talberix.xkfriendclient.userhomepage.adapter.MyInfoHomepageAdapter;
import com.talberix.xkfriendclient.usermanager.activity.LoginActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;
import com.talberix.xkfriendclient.wallet.bean.GetWalletStateBean;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click handler, grid listener, settings-popup listener and upload callback.
 * Each of these paths reads the shared login state from App and the view fields set up in
 * initView.
 */
public class MyUserHomepageActivity extends BaseTabItemActivity implements MyInfoHomepageAdapter.HomepageListener,
		View.OnClickListener, IUploadTaskListener, IBuildUploadDataListener, SelectSettingsPopWindow.SelectSettingsoBtnClickListener {
	private static final String TAG = "MyUserHomepageActivity";

	private List<MyInfoContentType> mTypeList;
	private View mUserInfoLayout;
	private ImgListView mBounceLv;
	private ImageView mAvatarIv;
	private TextView mSexIv;//性别
	private ImageView backImage;
	private TextView mNickNameTv;
	private TextView mLocationTv;
	private TextView mSignatureTv;
	private TextView headValue;//成长值

	private ImageView headIcon;//成长值图标

	private View mSkillLayout;//我的技能显示

	private SkillListView mMySkillListView;//我的个人技能列表
	private TextView mSkillEditTv;
	private SkillListAdapter mMySkillAdapter;
	/**
	 * Used as the result code that marks a logout from the settings screen. REQUEST_CODE is one
	 * less than this value, so it stays distinct from REQID_ALBUM, which reuses the same number as
	 * a request code.
	 */
	public static final int LOGIN_CHECLKOUT = 0x9528;
	public static int REQID_ALBUM = 0x9528;
	public static int REQID_CROPPHOTO = 0x253A;
	private List<MyInfoContentType> mMyList;


	private LoginDialog mLoginDialog;
	private LinearLayout settingLayout;
	private Button mVisitorLoginBtn;//去登陆
	private SelectSettingsPopWindow mPopWindow;
	/**
	 * Set in onCreate only when a framework activity group exists. onDestroy clears it only if it
	 * still points at this instance.
	 */
	public static MyUserHomepageActivity userHomepageActivity;
	private View myPlotView;
	private UserLoginInfo mUserInfo;
	private List<SkillData> mMySkillDataList;

	private ImageView ivUserBg;


	private GridViewEx gridViewEx;
	private LinearLayout mineRevisonLy;// 会员服务
	private LinearLayout orderShopLy;// 我的订单
	private LinearLayout shopCartLy;// 我的购物车
	private LinearLayout collectLy;// 我的收藏
	private RelativeLayout walletLy;// 我的钱包

	private ImageView wlletPoint;//小红点

	public static boolean NEED_REFRESH = false;
	private boolean isNeedTitle;

	/**
	 * Both click gaps are checked against this 1000 ms minimum. lastClickTime is per instance and
	 * guards the grid, while the static lastClickTime1 guards the settings button across
	 * instances.
	 */
	private final long MINCLICKTIME = 1000;
	private long lastClickTime = 0;
	private static long lastClickTime1 = 0;

	private String couponIsView;

	private MyUserHomepageActivity mActivity;
	/**
	 * Default city for the star-hall banner query; onItemClick replaces it with App.getAreaName(2)
	 * before each query.
	 */
	String mCity = "上海";// 城市名称
	private int REQUEST_CODE = LOGIN_CHECLKOUT - 1;
	private Bitmap bitmap = null;
	private Handler mHandler = new Handler();
	private final String FORMAT = "%s|%s|%s|%s|";
	/**
	 * Holds the in-flight upload. uploadPhoto won't start another while this is non-null. It goes
	 * back to null on a 200 or unknown return code and on onUploadError.
	 */
	private UploadTask mUploadTask = null;
	private String areaName1;

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on the clicked view's id; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.visitor_login:// 去登录的点击
			Intent login = new Intent(MyUserHomepageActivity.this, LoginActivity.class);
			login.putExtra("is_visitor", true);
			startActivity(login);
			break;
		case R.id.myinfo_homepage_avater:// 头像点击
			if (mPopWindow == null) {
				mPopWindow = new SelectSettingsPopWindow(MyUserHomepageActivity.this, MyUserHomepageActivity.this);
			}
			// The settings popup is created once and then reused, anchored to the bottom of the
			// list view.
			mPopWindow.showAtLocation((View) findViewById(R.id.myinfo_homepage_bouncelistview), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_user_bg:
			// In standalone (titled) mode a background tap does nothing. As a tab, it asks a
			// logged-out user to log in and lets a logged-in user change the background.
			if (isNeedTitle) {
				break;
			}

			if (App.getUserLoginInfo() == null){
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(getParent(), false);
				}
				mLoginDialog.show();
			}else {
				createDialog();
			}
			break;
		case R.id.myinfo_homepage_leftback_btn:// 返回点击arrow_back
			finish();
			break;
		case R.id.settingLayout:// 设置点击

			// Debounces the settings button with a static timestamp. Example: taps at 5000 ms and
			// 5800 ms differ by 800, which is not over 1000, so the second is ignored.
			long current1 = System.currentTimeMillis();
			if (current1 - lastClickTime1 > MINCLICKTIME) {
				// 两次点击间隔超过1秒才处理
				lastClickTime1 = current1;

				intent = new Intent();
				intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
				intent.setClass(MyUserHomepageActivity.this, SettingActivity.class);
				// Started through the framework group with REQUEST_CODE, the code
				// handleActivityResult checks for a logout result.
				getFrameworkActivityGroup().startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		case R.id.my_skill_edit:// 进入我的技能详情
			Intent editMySkiti = new Intent(MyUserHomepageActivity.this, MySkillActivity.class);
			// Passes the current skill list, which stays null until refreshUI or getMySkill has
			// set it.
			editMySkiti.putExtra("tag_my_skill", (Serializable) mMySkillDataList);
			startActivity(editMySkiti);
			break;
		case R.id.orderShopLy:// 我的订单
			startOrderShop();
			break;
		case R.id.shopCartLy:// 我的购物车
			startShopCart();
			break;
		case R.id.walletLy:// 我的钱包
			startWallet();
			break;
		case R.id.collectLy:// 我的收藏
			startCollet();
			break;
		case R.id.myinfo_homepage_jinruxiaoqu:
			startActivity(new Intent(MyUserHomepageActivity.this, CommunityListActivity.class));
			break;
			case R.id.rl_growing_myinfo_homepage_headview:
				Intent intent1 = new Intent(MyUserHomepageActivity.this,MyGrowSettingActivity.class);
				intent1.putExtra("ivater",App.getImageUrl() + mUserInfo.mPicPath);
				intent1.putExtra("name",mUserInfo.mUserName);
				startActivity(intent1);
			default:
				break;
		}
	}

	/**
	 * 创建更换背景的dialog
	 */
	public void createDialog() {
		// The dialog is built once and reused. Its owner is this activity in standalone mode and
		// the tab parent otherwise. Its width is 80% of the screen: a 1080 px screen gives 864.
		if (dialog == null) {
			if (isNeedTitle) {
				dialog = new Dialog(this, R.style.Theme_dialog);
			} else {
				dialog = new Dialog(getParent(), R.style.Theme_dialog);
			}
			dialog.setContentView(R.layout.change_user_bg_dialog);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (FriendApplication.mScreenWidth * 0.8);// 设置dialog的宽度
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);// 设置点击 Dialog 以外的区域，该 Dialog 会消失
			Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancle);
			Button chooseButton = (Button) dialog.findViewById(R.id.btn_choose);
			cancleButton.setOnClickListener(dialogClick);
			chooseButton.setOnClickListener(dialogClick);
		}
		dialog.show();
	}

	private Dialog dialog;
	/**
	 * Either button dismisses the dialog. Only the choose button first opens the gallery picker
	 * for images.
	 */
	private View.OnClickListener dialogClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_choose) {
				Intent it = new Intent(Intent.ACTION_PICK);
				it.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				it.setType("image/*");
				// Launched from the outermost ancestor, using REQID_ALBUM, which
				// handleActivityResult uses to read the picked image.
				MyUserHomepageActivity.this.getRootActivity().startActivityForResult(it, REQID_ALBUM);
			}

			dialog.dismiss();
		}
	};

	/**
	 * Walks up the parent chain until an activity with no parent is found. Without a parent, it
	 * returns this activity.
	 */
	public Activity getRootActivity() {
		Activity activity = this;
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		return activity;
	}

	@Override
	public void onItemClick(MyInfoContentType type) {
 		// A logged-out tap only shows the login dialog and launches nothing.
 		if (App.getUserLoginInfo() == null){
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(getParent(), false);
				}
				mLoginDialog.show();
		}else {

		Intent intent = new Intent();
		intent.putExtra("intent_user_id", App.getUserLoginInfo().mUserID);
			// The one-second debounce runs after the login check. The intent, already carrying the
			// user id, is built before it.
			long current = Calendar.getInstance().getTimeInMillis();
			if (current - this.lastClickTime < 1000) {
				return;
			}
			this.lastClickTime = current;
		// Cases that return launch their own screen or do nothing. Cases that break fall through
		// to the shared startActivity below with the intent_user_id extra.
		switch (type) {
		case QIDAI:
			Toast.makeText(mActivity, "左邻君玩命开发中,敬请期待~", Toast.LENGTH_SHORT).show();
			return;
		case ZHUANGXIU:
			startPage();
			return;
		case XINGKONGHUI:
			// The city comes from App's area name at level 2 and the community id comes from the
			// login info; both feed getDreamDecor's banner request.
			mCity = App.getAreaName(2);
			getDreamDecor(App.getUserLoginInfo().mVagId + "");
			return;
		case MYARTICLE:
			if (App.getUserLoginInfo() ==null){
				return;
			}
			intent.setClass(this, UserInformation.class);
			intent.putExtra("essay_userId", String.valueOf(App.getUserLoginInfo().getmUserID()));
			startActivity(intent);
			return;
		case MYVAG:
			startActivity(new Intent(MyUserHomepageActivity.this, CommunityListActivity.class));
			return;
		case MYCOMMENT:
			intent.setClass(mActivity, MyBusinessCommentActivity.class);
			break;
		case MYCHANNEL:
			intent.setClass(mActivity, MyChannelActivity.class);
			break;
		case MYACTIVITY:
			intent.setClass(mActivity, MyPartyActivity.class);
			break;
		case SHOWCAMERA:
			intent.setClass(mActivity, QzoneListActivity.class);
			break;
		case XIAOQUSHIJIN:
			intent.setClass(mActivity, WaterfallActivity.class);
			break;
		case LINLITONG:
			intent.setClass(this, LinliSearchActivity.class);
			startActivity(intent);
			return;
		case MYCOUPON:
			intent.setClass(this, MyCouponListActivity.class);

			break;
		default:
			return;
		}
		// A set isLinli flag suppresses one launch and is then cleared, so the next tap launches
		// normally.
		if (this.isLinli) {
			this.isLinli = false;
			return;
		}
		startActivity(intent);
		}
	}
	/**
	 * 上传头部格式：用户id|文件大小|ret|发送类型(固定为9)|
	 */
	@Override
	public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream body, int ret, boolean isFinal) {
		// Example: user 1001 uploading a 20480-byte file with ret 0 gives the header
		// "1001|20480|0|9|". It returns null only if writing the bytes throws.
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		final String FORMAT = "%s|%s|%s|%s|";
		String headContent = String.format(FORMAT, App.mUsrInfo.mUserID, mUploadTask.getUploadFileLength(), ret, 9);
		try {
			header.write(headContent.getBytes());
			return header;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream body) {
		// No trailer is added after a chunk body.
		return null;
	}

	@Override
	public void onTempComplete(ByteArrayOutputStream bytes) {
		// Reads the server's reply for the chunk just sent.
		UploadQzonePhotoResult result = new UploadQzonePhotoResult(bytes.toString());
		// A 200 means the upload is finished: the new background path is stored in App.mUsrInfo
		// and the task is released. A 201 means part of the file arrived, so the task is moved to
		// the size the server reports. Any other code stops the task and shows an error toast on
		// the UI thread.
		switch (result.mReturnCode) {
		case 200:
			App.mUsrInfo.mUserBg = result.mPicInfo.mPicUrl;
			mUploadTask.stop();
			mUploadTask = null;
			break;

		case 201:
			mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
			break;

		default:
			mUploadTask.stop();
			mUploadTask = null;
			ToastManger.showToastInUiThread(this, "上传异常");
			break;
		}
	}

	@Override
	public void onStopUpload() {

	}

	@Override
	public void onUploadProgress(double value) {
		// The progress value is truncated to an int, so 45.9 becomes 45.
		LoadingDialog.setProgress((int) value);
	}

	@Override
	public void onUploadFinish() {
		loadingDismiss();
	}

	@Override
	public void onUploadError(String message) {
		// Clearing the task lets the next cropped image start a fresh upload.
		mUploadTask = null;
		ToastManger.showLongToastOfDefault(this, "上传图片失败");
	}

	@Override
	public void onPictrue() {
		// Shows the current avatar full screen.
		showBigPictrue();
	}

	/**
	 * Set from the crop result's "path" extra; this is the file that gets uploaded.
	 */
	private String mPhotoUploadPath;

	private String mPhotoName;
	/**
	 * Path of the picked gallery image, taken from the media store's DATA column or from the URI
	 * path.
	 */
	private String mPhotoSavaPath;
	/**
	 * The crop screen is started through the framework group with REQID_CROPPHOTO. Its result must
	 * carry the cropped file path in the "path" extra.
	 */
	public void startCropPhoto(String path) {
		// 将其截图的操作
		Intent intent = new Intent(this, ClipImageActivity.class);
		intent.putExtra("path", path);
		getFrameworkActivityGroup().startActivityForResult(intent, REQID_CROPPHOTO);
	}

	@Override
	public void onSettings() {
		startActivity(new Intent(this, MyInfoEditActivity.class));
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles three request codes. A logout from settings clears the stored login, starts
		// LoginActivity, clears the app group and the activity stack, then kills this process.
		if (requestCode == REQUEST_CODE && resultCode == LOGIN_CHECLKOUT) {
			cleanUserLoginInfo();
			startActivity(new Intent(this, LoginActivity.class));
			getFrameworkActivityGroup().cleanApp();
			StackManager.getStackManager().popAllActivitys();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (requestCode == REQID_ALBUM) {// 更换背景区域（跳转更换大图）

			if (data == null) {
				return;
			}

			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			// With no cursor, the URI's own path is used as the file path. If reading the column
			// throws, the read-failure toast is shown and nothing is cropped.
			if (cursor == null) {
				mPhotoSavaPath = uri.getPath();
			} else {
				try {
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					mPhotoSavaPath = cursor.getString(index);
					cursor.close();
				} catch (Exception exception) {
					if (cursor != null) {
						cursor.close();
					}
					ToastManger.showToastOfDefault(this, R.string.read_photo_failed);
					return;
				}
			}
			// A timestamp-based name is generated before cropping starts.
			mPhotoName = StringUtil.getFileNameByTimestamp();
			startCropPhoto(mPhotoSavaPath);
		} else if (requestCode == REQID_CROPPHOTO) {
			if (data == null) {
				return;
			}

			try {
				// Decodes the cropped file and keeps a rounded copy in bitmap, which onDestroy
				// recycles. The list header then shows the local file before the upload starts.
				// Any exception here shows the read-failure toast instead.
				mPhotoUploadPath = data.getStringExtra("path");
				Bitmap tmpBmp = BitmapFactory.decodeFile(mPhotoUploadPath);
				bitmap = BitmapUtil.toRoundedBitmap(tmpBmp);
				mBounceLv.setImageByUrl("file:///" + mPhotoUploadPath);
				uploadPhoto(mPhotoUploadPath);
			} catch (Exception e) {
				ToastManger.showToastOfDefault(this, R.string.read_photo_failed);
			}
		}
	}

	private void uploadPhoto(String path) {
		// Only one upload runs at a time. If a task still exists, no new upload is made and only
		// the loading dialog is dismissed.
		if (mUploadTask == null) {
			mUploadTask = new UploadTask(path, MyUserHomepageActivity.this);
			mUploadTask.setUploadUrl(URLManger.getModifyUserPhoto());
			mUploadTask.setIUploadTaskListener(MyUserHomepageActivity.this);
			mUploadTask.upload();
		} else {
			loadingDismiss();
		}
	}

	/**
	 * clear saved login info
	 */
	private void cleanUserLoginInfo() {
		// Clears the saved password, plot URL info and praised estate, drops the in-memory user
		// and empties the contact manager's data.
		InfoSharedPreferences.getSharedPreferences(this).setUserPassword(null);
		InfoSharedPreferences.getSharedPreferences(this).setPlotUrlInfo("", "");
		InfoSharedPreferences.getSharedPreferences(this).setPraiseEstate("");
		App.mUsrInfo = null;
		ContactMgr.getInstance(this).cleanData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.myinfo_homepage_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before anything can post an event; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		mActivity = this;
		initView();
		// Only the old frame's tab group is served by this reference: its users clean that group.
		if (getFrameworkActivityGroup() != null) {
			userHomepageActivity = this;
		}
		if(App.getUserLoginInfo() != null){
			// When the user has no building number and the first-complete flag is unset, it sets
			// the flag and logs the area name.
			if (StringUtil.isNullOrEmpty(App.getUserLoginInfo().mBuildNum)
					&& !InfoSharedPreferences.getSharedPreferences(this).getIsFirstCompleteInfo()) {
				// 首次登陆启动
				InfoSharedPreferences.getSharedPreferences(this).setFirstCompleteInfo(true);
				Log.d(TAG, "onCreate1: "+App.getUserLoginInfo().getmAreaName());
			}
		}
		// The three network loads run only for a logged-in user. A visitor sees just the login
		// button that refreshUI shows.
		if(App.getUserLoginInfo() != null) {
			getMySkill();
			//获取小红点
			getWalletPoint();
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the rounded bitmap made from a cropped image, if there is one.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		EventBus.getDefault().unregister(this);
		// The identity check keeps a newer instance's static reference from being cleared by an
		// older instance.
		if (userHomepageActivity == this) {
			userHomepageActivity = null;
		}
	}

	private void initView() {
		// Read before any view is set up: the flag decides between the back button and the
		// settings button below.
		isNeedTitle = getIntent().getBooleanExtra("tag_needtitle", false);
		// mTypeList stays empty and backs the main list adapter. mMyList fixes the order of the
		// eight grid entries.
		mTypeList = new ArrayList<MyInfoContentType>();
		mMyList = new ArrayList<MyInfoContentType>();
		mMyList.add(MyInfoContentType.MYVAG);
		mMyList.add(MyInfoContentType.SHOWCAMERA);
		mMyList.add(MyInfoContentType.XINGKONGHUI);
		mMyList.add(MyInfoContentType.MYACTIVITY);
		mMyList.add(MyInfoContentType.XIAOQUSHIJIN);
		mMyList.add(MyInfoContentType.LINLITONG);
		mMyList.add(MyInfoContentType.ZHUANGXIU);
		mMyList.add(MyInfoContentType.MYARTICLE);
		mBounceLv = (ImgListView) this.findViewById(R.id.myinfo_homepage_bouncelistview);
		// The default background is set first and replaced by the user's own image URL when one is
		// stored.
		mBounceLv.setImageId(R.drawable.user_bg);

		if(App.mUsrInfo != null && !StringUtil.isNullOrEmpty(App.mUsrInfo.mUserBg)){
			mBounceLv.setImageByUrl(App.getImageUrl() + App.mUsrInfo.mUserBg);
		}

		MyInfoHomepageAdapter homepageAdapter = new MyInfoHomepageAdapter(mActivity, mTypeList);
		homepageAdapter.setIsMyselfInfo(true);
		mBounceLv.setAdapter(homepageAdapter);

		ivUserBg = (ImageView) findViewById(R.id.iv_user_bg);
		ivUserBg.setOnClickListener(this);

		// The header widgets are looked up inside the list view rather than in the activity's
		// root.
		mVisitorLoginBtn = (Button) mBounceLv.findViewById(R.id.visitor_login);
		mVisitorLoginBtn.setOnClickListener(this);
		mUserInfoLayout = mBounceLv.findViewById(R.id.myinfo_headlayout);
		// 头像
		mAvatarIv = (ImageView) mBounceLv.findViewById(R.id.myinfo_homepage_avater);

		mBounceLv.findViewById(R.id.rl_growing_myinfo_homepage_headview).setOnClickListener(this);
		mAvatarIv.setOnClickListener(this);
		// 昵称
		mNickNameTv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_nickname);
		// 性别
		mSexIv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_sex);
		// 个性签名
		mSignatureTv = (TextView) mBounceLv.findViewById(R.id.myinfo_remark);
		// 位置 当前所在区域名称
		mLocationTv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_location);
		// 我的技能列表
		mSkillEditTv = (TextView) mBounceLv.findViewById(R.id.my_skill_edit);
		mSkillEditTv.setVisibility(View.VISIBLE);
		mSkillEditTv.setOnClickListener(this);
		mMySkillListView = (SkillListView) mBounceLv.findViewById(R.id.display_skill_lv);
		// Skill chips are spaced 4 dp vertically and 10 dp horizontally, converted to pixels for
		// this display.
		mMySkillListView.setDividerHeight(Util.dip2px(this, 4));
		mMySkillListView.setDividerWidth(Util.dip2px(this, 10));

		mMySkillAdapter = new SkillListAdapter(this);
		mMySkillListView.setAdapter(mMySkillAdapter);
		mSkillLayout = mBounceLv.findViewById(R.id.myinfo_homepage_gerenjineng);

		myPlotView = mBounceLv.findViewById(R.id.myinfo_homepage_jinruxiaoqu);
		myPlotView.setOnClickListener(this);
		headIcon = (ImageView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_grow_icon);
		headValue = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_grow_value);
		findViewById(R.id.myLayout).setVisibility(View.VISIBLE);

		mineRevisonLy = (LinearLayout) mBounceLv.findViewById(R.id.mineRevisonLy);// 会员
		mineRevisonLy.setVisibility(View.VISIBLE);
		orderShopLy = (LinearLayout) mBounceLv.findViewById(R.id.orderShopLy);
		orderShopLy.setOnClickListener(this);
		shopCartLy = (LinearLayout) mBounceLv.findViewById(R.id.shopCartLy);
		shopCartLy.setOnClickListener(this);
		collectLy = (LinearLayout) mBounceLv.findViewById(R.id.collectLy);
		collectLy.setOnClickListener(this);
		walletLy = (RelativeLayout) mBounceLv.findViewById(R.id.walletLy);
		walletLy.setOnClickListener(this);
		wlletPoint = (ImageView) mBounceLv.findViewById(R.id.point_wallet_myinfo_homepage);
		// The grid adapter gets this activity as its HomepageListener.
		MyInfoHomepageAdapter myInfoHomepageAdapter = new MyInfoHomepageAdapter(mActivity, mMyList);
		gridViewEx = (GridViewEx) mBounceLv.findViewById(R.id.gridView);
		gridViewEx.setAdapter(myInfoHomepageAdapter);
		myInfoHomepageAdapter.setListener(mActivity);

		backImage = (ImageView) findViewById(R.id.myinfo_homepage_leftback_btn);
		settingLayout = (LinearLayout) findViewById(R.id.settingLayout);

		// In titled mode only the back button is shown and clickable. Otherwise only the settings
		// button is.
		if (isNeedTitle) {
			backImage.setVisibility(View.VISIBLE);
			backImage.setOnClickListener(mActivity);
			settingLayout.setVisibility(View.GONE);
		} else {
			backImage.setVisibility(View.GONE);
			settingLayout.setVisibility(View.VISIBLE);
			settingLayout.setOnClickListener(mActivity);
		}

		mSkillLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws on every resume so the header matches the current login after returning from
		// other screens.
		refreshUI();
	}

	/**
	 * 刷新UI
	 */
	private void refreshUI() {
		Log.d(TAG, "refreshUI: "+(App.getUserLoginInfo() != null && App.getUserLoginInfo().mOpenSkill));
		// Saved in mUserInfo, which refreshView, showBigPictrue and the growth-row click read
		// afterwards.
		mUserInfo = App.getUserLoginInfo(false);

		if (mUserInfo != null) {
			mSignatureTv.setVisibility(View.VISIBLE);
			mUserInfoLayout.setVisibility(View.VISIBLE);
			myPlotView.setVisibility(View.VISIBLE);
			// The skill section shows only when the user's mOpenSkill flag is on. Its contents
			// come from the skill JSON cached in preferences, parsed with fastjson.
			if(App.getUserLoginInfo().mOpenSkill){
				mSkillLayout.setVisibility(View.VISIBLE);
				//获取技能
				String mySkill = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getMySkill();

				if (!TextUtils.isEmpty(mySkill)) {
					mMySkillDataList = JSON.parseArray(mySkill,SkillData.class);
					Log.d(TAG, "refreshUI: "+mySkill+mMySkillDataList);
					for(int i=0;i<mMySkillDataList.size();i++){
						Log.d(TAG, "refreshUI: "+mMySkillDataList.get(i).toString());
					}
					setMyskillData();
				}
			}else {
				mSkillLayout.setVisibility(View.GONE);
			}

			// For a logged-in user the visitor login button is hidden and the header is filled in.
			mVisitorLoginBtn.setVisibility(View.GONE); // 隐藏去登录文本框

			refreshView();

		} else {
			// For a visitor, all personal sections are hidden and the login button is shown with
			// its click listener.
			mSignatureTv.setVisibility(View.GONE);
			mUserInfoLayout.setVisibility(View.GONE);
			myPlotView.setVisibility(View.GONE);
			mSkillLayout.setVisibility(View.GONE);
			mVisitorLoginBtn.setVisibility(View.VISIBLE);
			mVisitorLoginBtn.setOnClickListener(this); // 添加去登录文本框的监听

		}

	}

	private void refreshView() {
		// A sex value of 0 shows 男; any other value shows 女.
		if (mUserInfo.mSex == 0) {
			this.mSexIv.setText("男");
		} else {
			this.mSexIv.setText("女");
		}

		String uName = mUserInfo.mUserName;

		if (!TextUtils.isEmpty(uName)) {
			mNickNameTv.setText(uName);
		}

		// A null or empty area name is normalized to "" before it is used in the location text.
		if (TextUtils.isEmpty(mUserInfo.mAreaName)){
			mUserInfo.mAreaName="";
		}

		// Location is "area·community": area "A" and community "B" give "A·B". The area part is
		// dropped when the community is 左邻右里. currentArea, when set, is used instead of the user's
		// own fields.
		if(App.getUserLoginInfo().currentArea == null){
			mLocationTv.setText(String.format("%1$s%2$s", mUserInfo.mVagName.equals("左邻右里") ? "" : mUserInfo.mAreaName + "·"
					, mUserInfo.mVagName));
		}else {
			mLocationTv.setText(String.format("%1$s%2$s", App.getUserLoginInfo().currentArea.vagName.equals("左邻右里") ? "" : App.getUserLoginInfo().currentArea.areaName + "·",
					App.getUserLoginInfo().currentArea.vagName));
		}

		// The signature is replaced only when the new remark is non-empty; otherwise the previous
		// text stays.
		if (!StringUtil.isNullOrEmpty(mUserInfo.mRemark)) {
			mSignatureTv.setText(mUserInfo.mRemark);
		}
		// The avatar loads as a circle from the image host plus the user's path, with default_head
		// as the placeholder.
		GlideUtils.loadCircle(this, mAvatarIv, App.getImageUrl() + mUserInfo.mPicPath, R.drawable.default_head);

	}

	//获取技能
	private void getMySkill() {

		// On return code 200 the skill list replaces mMySkillDataList, is saved as JSON through
		// setAllSkill and is redrawn. Other codes and request errors change nothing.
		HttpRequestHelper.startRequest(new GetMessageNumRequestJson(App.getUserLoginInfo().mUserID), URLManger
				.getUserSkillUrl(), new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest req, String url) {


			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest req) {

			}

			@Override
			public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream data) {
				SkillListResponseJson responseJson = new SkillListResponseJson(data.toString());
				if (responseJson.mReturnCode == 200){
					mMySkillDataList = responseJson.mSkillList;
					//存下来
					InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setAllSkill(JSON.toJSONString(mMySkillDataList));
					Log.d(TAG, "completeRequest11: "+App.getUserLoginInfo().getmAreaName());
					setMyskillData();
				}
			}

			@Override
			public void requestError(BaseHttpRequest req, String errinfo) {
			}

		});
	}

	private void setMyskillData() {
		// A non-empty list shows the chips with the label 编辑 and refreshes the adapter now and
		// again 100 ms later on the main-thread handler. A null or empty list hides the chips and
		// shows 添加.
		if (mMySkillDataList != null && mMySkillDataList.size() != 0) {
			mMySkillListView.setVisibility(View.VISIBLE);
			mSkillEditTv.setText("编辑");
			mMySkillAdapter.setData(mMySkillDataList);
			mMySkillAdapter.notifyDataSetChanged();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mMySkillAdapter.notifyDataSetChanged();
				}
			}, 100);
		} else {
			mMySkillListView.setVisibility(View.GONE);
			mSkillEditTv.setText("添加");
		}
	}

	
	private void showBigPictrue() {
		// Opens a one-image viewer at index 0, with the avatar path as both small and large URL,
		// marked as not local.
		Intent intent = new Intent(MyUserHomepageActivity.this, BigPictureActivity.class);
		PicUrlInfo picUrlInfo = new PicUrlInfo();
		picUrlInfo.mSmallPicUrl = mUserInfo.mPicPath;
		picUrlInfo.mPicUrl = mUserInfo.mPicPath;
		ArrayList<PicUrlInfo> photoList = new ArrayList<PicUrlInfo>();
		photoList.add(picUrlInfo);
		intent.putExtra("image_urls", photoList);
		intent.putExtra("image_index", 0);
		intent.putExtra("is_local", false);
		startActivity(intent);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDissPoint(WalletEventbus eventbus) {
		// Runs on the main thread whenever a WalletEventbus event is posted, and hides the wallet
		// red dot.
		wlletPoint.setVisibility(View.GONE);
	}

	//根据城市和小区获取星空汇链接并打开
	private void getDreamDecor(String vagId) {
		// Only the first banner counts: it opens in a web view when the code is 200, its type is
		// "3g" and its value is non-empty. Example: value V for user 1001 opens "V?userId=1001".
		OkHttpUtils.requestCache(new GetBannerIndexRequestJson(mCity,vagId,"xingkonghui"), URLManger.getBannerPicListNew(), new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				Log.d("TAG111", "completeRequest: "+result.getResult());
				Intent intent;
				if (result.getCode() == 200) {
					HomeDreamDecorBean homeDreamDecorBean = JSON.parseObject(result.getResult(), HomeDreamDecorBean.class);
					if (homeDreamDecorBean.message.data.bannerList.size()>0) {
						if (TextUtils.equals(homeDreamDecorBean.message.data.bannerList.get(0).type, "3g")) {
							String type = homeDreamDecorBean.message.data.bannerList.get(0).value;
							Log.d(TAG, "completeRequest: " + type);
							if (TextUtils.isEmpty(type)) {
								return;
							}
							intent = new Intent();
							intent.setClass(MyUserHomepageActivity.this, WebViewActivity.class);
							intent.putExtra("tag_webviewtitle", "详情");

							intent.putExtra("tag_webviewurl", type + "?userId=" + App.getUserLoginInfo().getmUserID());
							intent.putExtra("tag_needshare", true);
							intent.putExtra("isshare", false);
							startActivity(intent);

						}
					}
				}
			}
		});
	}

	/**
	 * The order, cart and favorites launchers each pass App.mUsrInfo's user id as intent_user_id.
	 */
	private void startOrderShop() {
		Intent intent = new Intent();
		intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
		intent.setClass(this, MyOrderListActivity.class);
		startActivity(intent);
	}

	private void startShopCart() {
		Intent intent = new Intent();
		intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
		intent.setClass(this, ShoppingCartActivity.class);
		startActivity(intent);
	}
	private void startCollet() {
		Intent intent = new Intent();
		intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
		intent.setClass(this, MyFavoriteActivity.class);
		startActivity(intent);
	}

	//查询邻里通是否已开通
	private void subLinLiDredgeYesOrNo() {

		// Asks the server whether the neighbor service is open. The shared loading dialog is
		// dismissed on cancel, completion and error. On 200 the open flag is stored and checkData
		// routes the user; other codes show the server's message.
		HttpRequestHelper.startRequest(new LinliOpenYesOrRequestJson(App.mUsrInfo.mBsznId,
				App.mUsrInfo.mUserID), URLManger.getLinLiDredgeYesOrUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest req, String url) {

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest req) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream data) {
				BaseActivity.lodingDialog.dismiss();
				CommonBase commonBase = JSON.parseObject(data.toString(), CommonBase.class);

				if (commonBase == null) {
					return;
				}

				if (commonBase.getMessage().getResultCode() == 200) {
					OpenJsonData openJsonData = JSON.parseObject(commonBase.getMessage().getData(),
							OpenJsonData.class);
					openFlag = openJsonData.isOpen();
					checkData();
				} else {
					Toast.makeText(MyUserHomepageActivity.this, commonBase.getMessage().getResultMessage(),
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void requestError(BaseHttpRequest req, String errinfo) {
				BaseActivity.lodingDialog.dismiss();
			}

		});
	}

	/**
	 * Holds the last known open state, set by the server reply or by checkLocalData.
	 */
	private boolean openFlag = false;
	private boolean isLinli = false;

	/**
	 * An open service is first recorded locally and then opens the overview with the user id as
	 * PublishId. A closed one opens the choose screen with type 1.
	 */
	private void checkData() {


		if (openFlag) {
			saveLocalData();
			Intent intent = new Intent(MyUserHomepageActivity.this, LinliOverViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("PublishId", App.getUserLoginInfo().mUserID);
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			Intent intent = new Intent(MyUserHomepageActivity.this, LinliOpenChooseActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);

		}
	}

	private void startPage() {
		Intent intent = new Intent();
		intent.setClass(mActivity, WebViewActivity.class);
		intent.putExtra("tag_webviewtitle", "详情");
		// The URL is the decoration.url setting (default empty) plus "?userMobile=" and the login
		// name.
		intent.putExtra("tag_webviewurl", App.readSetting("decoration.url", "") + "?userMobile=" + App.getUserLoginInfo().getmLoginName());
		intent.putExtra("tag_needshare", true);
		startActivity(intent);
	}
	private void startWallet() {
		startActivity(new Intent(mActivity, WalletOverViewActivity.class));
	}

	private boolean checkLocalData() {
		// Each user has a separate preferences file, e.g. "User1001" for user 1001. The isOpen
		// flag defaults to false.
		SharedPreferences preferences = getSharedPreferences("User" + App.mUsrInfo.mUserID,
				Context.MODE_PRIVATE);
		openFlag = preferences.getBoolean("isOpen", false);
		return openFlag;
	}

	private void saveLocalData() {
		SharedPreferences preferences = getSharedPreferences("User" + App.mUsrInfo.mUserID,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isOpen", true);
		// commit writes the flag synchronously, so it is saved before the overview screen starts.
		editor.commit();
	}

	private void getWalletPoint() {
		HttpRequestHelper.startRequest(new GetWalletStateBean(App.getUserLoginInfo().mUserID, this), URLManger
				.getUserCoupon(), new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest req, String url) {


			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest req) {

			}

			@Override
			public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream data) {

				JSON.parseObject(data.toString());

				// The reply is mapped with Gson. Only return code 200 changes the dot:
				// couponIsView "true" shows it, and any other value makes it INVISIBLE, so its
				// layout space stays.
				Gson gson = new Gson();
				WalletIsShow walletIsShow = gson.fromJson(data.toString(),WalletIsShow.class);
				WalletIsShow.MessageIndexEntity messageIndex = walletIsShow.message;
				if (messageIndex.resultCode == 200) {
					couponIsView = messageIndex.data.couponIsView;
					if (TextUtils.equals(couponIsView, "true")) {
						wlletPoint.setVisibility(View.VISIBLE);
					} else {
						wlletPoint.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void requestError(BaseHttpRequest req, String errinfo) {

			}
		});
	}

	private void initData() {
		// Requests the user's total growth score, passing the request object and URL to the cached
		// OkHttp helper.
		String getUserBg = URLManger.getUserGrowingTotalScore();

		OkHttpUtils.requestCache(new WalletOverViewRequestJson(mActivity, App.mUsrInfo.mUserID),
				getUserBg, new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				// Only a 200 reply with both message and data present updates the level icon and
				// level name; otherwise the header keeps what it had.
				if (result.getCode() == 200) {
					UserGrowingTotalScoreBean userGrowingTotalScoreBean = JSON.parseObject(result.getResult(), UserGrowingTotalScoreBean.class);
					UserGrowingTotalScoreBean.MessageIndexEntity messageIndexEntity = userGrowingTotalScoreBean.message;
					if(messageIndexEntity!=null&&messageIndexEntity.data!=null){
						GlideUtils.load(mActivity, headIcon, userGrowingTotalScoreBean.message.data.levelIcon, 0);
						headValue.setText(""+userGrowingTotalScoreBean.message.data.levelName);
					}
				}
			}
		});
	}
}
