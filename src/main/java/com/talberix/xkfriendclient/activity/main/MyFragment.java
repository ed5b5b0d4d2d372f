/*
 * Drives the signed-in user's profile tab: a header with sex, nickname, signature, location,
 * avatar and growth level, a skills section, a grid of shortcuts, and order, cart, favorites and
 * wallet entries. initView binds every view and builds the grid, and initData must run after it,
 * because it picks the visible sections from App.mUsrInfo and starts the skill and growth-level
 * requests. Clicks go through onClick and onItemClick. When nobody is signed in, the code opens
 * the login screen under a request code, and onActivityResult replays the pending action from
 * common_type or funType. Changing the background runs as a chain: a chooser dialog, then the
 * album picker, then the crop screen, then a chunked UploadTask that this fragment feeds with a
 * header and with handling for each block result.
 */
package com.talberix.xkfriendclient.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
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
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.ClipImageActivity;
import com.talberix.xkfriendclient.MyFavoriteActivity;
import com.talberix.xkfriendclient.MyInfoEditActivity;
import com.talberix.xkfriendclient.MyPartyActivity;
import com.talberix.xkfriendclient.MySkillActivity;
import com.talberix.xkfriendclient.SettingActivity;
import com.talberix.xkfriendclient.WaterfallActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.CustomerServiceActivity;
import com.talberix.xkfriendclient.activity.article.UserInformation;
import com.talberix.xkfriendclient.activity.bean.UserGrowingTotalScoreBean;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListWithNet;
import com.talberix.xkfriendclient.activity.my.MyGrowSettingActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.adapter.SkillListAdapter;
import com.talberix.xkfriendclient.bean.HomeDreamDecorBean;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingCartActivity;
import com.talberix.xkfriendclient.userhomepage.adapter.MyInfoHomepageAdapter;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：个人主页
 */
public class MyFragment extends BaseFragment implements MyInfoHomepageAdapter.HomepageListener,
        SelectSettingsPopWindow.SelectSettingsoBtnClickListener, IBuildUploadDataListener, IUploadTaskListener {
    /**
     * Request code that checkUser(2) uses for grid items. A successful login under this code
     * replays funType through onItemClick.
     */
    public static final int FUNCTION_REQUESTCODE = 1003;
    /**
     * Request code that checkUser(1) uses for the order, cart, wallet and favorites entries. A
     * successful login under this code resumes the entry stored in common_type.
     */
    public static final int COMMON_REQUESTCODE = 1002;
    public static final int RESULTCODE = 1001;
    /**
     * Compared against the result code of the settings screen opened with REQUEST_CODE, and that
     * result triggers a full logout. It shares its value with REQID_ALBUM, but the two checks do
     * not collide, because the album branch tests the request code and this one tests the result
     * code.
     */
    public static final int LOGIN_CHECLKOUT = 38184;
    public static int REQID_ALBUM = 38184;
    public static int REQID_CROPPHOTO = 9530;
    private static final String TAG = "MyFragment";
    /**
     * Debounce window in milliseconds. The settings entry and the grid items keep their own
     * timestamps, lastClickTime1 and lastClickTime, so a tap on one does not block the other.
     */
    private static final long MINCLICKTIME = 1000;
    /**
     * The eight grid shortcuts, filled in display order by initView and bound to the grid adapter.
     */
    private List<MyInfoContentType> mMyList;
    /**
     * Created empty in initView and handed to the adapter of the bouncing list.
     */
    private List<MyInfoContentType> mTypeList;
    private View view;
    private GridViewEx gridViewEx;
    private View mSkillLayout;
    private SkillListView mMySkillListView;
    private SkillListAdapter mMySkillAdapter;
    private View mUserInfoLayout;
    private ImgListView mBounceLv;
    /**
     * The user drawn by refreshView. initData points it at App.mUsrInfo while someone is signed
     * in.
     */
    private UserLoginInfo mUserInfo;

    private Handler mHandler = new Handler();
    private Button mVisitorLoginBtn;
    private LoginDialog mLoginDialog;

    private TextView mSexIv;
    private TextView mNickNameTv;
    private TextView mSignatureTv;
    private TextView mLocationTv;
    private ImageView mAvatarIv;
    private SelectSettingsPopWindow mPopWindow;
    private TextView mSkillEditTv;
    /**
     * Non-null while an upload is in flight. uploadPhoto refuses to start a second one, and every
     * finishing path in the upload callbacks stops the task and sets this back to null.
     */
    private UploadTask mUploadTask;
    private Bitmap bitmap;
    private String mPhotoName;
    private String mPhotoSavaPath;
    private String mPhotoUploadPath;

    /**
     * Request code for the settings screen, checked together with LOGIN_CHECLKOUT to detect a
     * logout.
     */
    private int REQUEST_CODE = 38183;
    private Context context;
    /**
     * Upload header layout: four values, each followed by a pipe. onStartHeader fills it.
     */
    private final String FORMAT = "%s|%s|%s|%s|";
    private RelativeLayout degreeRl;
    private ImageView headIcon;
    private TextView headValue;
    private ImageView ivUserBg;
    private Dialog dialog;
    /**
     * When true, the back button shows instead of the settings entry, and tapping the background
     * does not offer the change dialog.
     */
    private boolean isNeedTitle;
    private View myPlotView;
    private List<SkillData> mMySkillDataList;
    private LinearLayout mineRevisonLy;
    private LinearLayout orderShopLy;
    private LinearLayout shopCartLy;
    private LinearLayout collectLy;
    private RelativeLayout walletLy;
    private ImageView wlletPoint;
    /**
     * Pending shop action: 1 order list, 2 cart, 3 wallet, 4 favorites. onClick sets it before the
     * login check so the COMMON_REQUESTCODE result can resume the same action.
     */
    private int common_type;
    /**
     * Login state captured by onItemClick. For QIDAI it is not refreshed and keeps the value from
     * the previous item.
     */
    private boolean checkUser;

    private ImageView backImage;
    private LinearLayout settingLayout;
    private boolean walletFlag;
    private boolean isLinli;
    private boolean openFlag;
    private LoadingDialog loadingDialog1;
    /**
     * Last grid item tapped, kept so it can be replayed after a login under FUNCTION_REQUESTCODE.
     */
    private MyInfoContentType funType;
    private long lastClickTime;
    private long lastClickTime1;

    // 获取个人技能
    private void getMySkill() {

        // Only called from initData while App.mUsrInfo is set, so the login info dereferenced here
        // is present.
        GetMessageNumRequestJson request = new GetMessageNumRequestJson(App.getUserLoginInfo().mUserID);

        HttpRequestHelper.startRequest(request, URLManger.getUserSkillUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest currentRequest, String url) {

            }

            @Override
            public void requestError(BaseHttpRequest currentRequest, String error) {

            }

            @Override
            public void completeRequest(BaseHttpRequest currentRequest, ByteArrayOutputStream response) {

                // A non-200 code and the empty error and cancel callbacks leave the skill list as
                // initData drew it from the cache.
                SkillListResponseJson mSkillResponse = new SkillListResponseJson(response.toString());

                if (mSkillResponse.mReturnCode == 200) {
                    {
                        // The fresh list is stored as JSON in InfoSharedPreferences, and initData
                        // reads it back on the next visit so the skills appear before this request
                        // returns.
                        mMySkillDataList = mSkillResponse.mSkillList;
                        InfoSharedPreferences.getSharedPreferences(context.getApplicationContext())
                                .setMySkill(JSON.toJSONString(mMySkillDataList));
                        setMyskillData();
                    }

                }

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest currentRequest) {

            }

        });
    }

    // 检测用户
    private boolean checkUser(int type) {
        // Returns false and opens the login screen when no user is signed in. Type 1 maps to
        // COMMON_REQUESTCODE and type 2 to FUNCTION_REQUESTCODE. Any other type opens nothing but
        // still returns false.
        if ((App.getUserLoginInfo()) == null) {
            Intent intent = new Intent(context, LoginNewActivity.class);

            if (type == 1) {
                startActivityForResult(intent, COMMON_REQUESTCODE);
            } else if (type == 2) {
                startActivityForResult(intent, FUNCTION_REQUESTCODE);
            }

            return false;
        }

        return true;
    }

    // 清除用户个人信息
    private void cleanUserLoginInfo() {
        // Wipes the stored password, plot URL info and praise estate, drops the in-memory user and
        // clears the contact manager. onActivityResult calls it just before killing the process on
        // logout.
        InfoSharedPreferences.getSharedPreferences(context).setUserPassword(null);

        InfoSharedPreferences.getSharedPreferences(context).setPlotUrlInfo("", "");
        InfoSharedPreferences.getSharedPreferences(context).setPraiseEstate("");

        App.mUsrInfo = null;

        ContactMgr.getInstance(context).cleanData();
    }

    /**
     * 获取梦想装货商城入口
     *
     * @param vagId
     */
    private void getDreamDecor(String vagId) {


        // mCity must already be set, and onItemClick assigns it right before calling here.
        GetBannerIndexRequestJson requestJson = new GetBannerIndexRequestJson(mCity, vagId, "xingkonghui");
        String url = URLManger.getBannerPicListNew();

        OkHttpUtils.requestCache(requestJson, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {


                if (responseResult.getCode() == 200) {
                    HomeDreamDecorBean bean = JSON.parseObject(responseResult.getResult(), HomeDreamDecorBean.class);
                    // A web page opens only when the first banner has type "3g" and a non-empty
                    // value. Any other response leaves the tap with no visible effect.
                    if (bean.message.data.bannerList.size() > 0 && TextUtils.equals(bean.message.data.bannerList.get(0).type, "3g")) {

                        String value = bean.message.data.bannerList.get(0).value;
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("tag_webviewtitle", "详情");
                        // The banner value gets the user id as a query parameter, so a value V and
                        // user 42 give V + "?userId=42".
                        intent.putExtra("tag_webviewurl", value + "?userId="
                                + App.getUserLoginInfo().getmUserID());
                        intent.putExtra("tag_needshare", true);
                        intent.putExtra("isshare", false);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取用户的成长等级
     */
    private void getUserDegress() {

        String url = URLManger.getUserGrowingTotalScore();

        // Reads App.mUsrInfo directly, so this must only run while a user is signed in, as
        // initData ensures.
        OkHttpUtils.requestCache(new WalletOverViewRequestJson(context, App.mUsrInfo.mUserID), url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                if (responseResult.getCode() == 200) {
                    UserGrowingTotalScoreBean bean = JSON.parseObject(responseResult.getResult(), UserGrowingTotalScoreBean.class);
                    UserGrowingTotalScoreBean.MessageIndexEntity message = bean.message;

                    // A response without message or data leaves the level icon and name as they
                    // were.
                    if (message != null && message.data != null) {
                        GlideUtils.load(context, headIcon, bean.message.data.levelIcon, 0);
                        headValue.setText(bean.message.data.levelName + "");
                    }
                }

            }
        });
    }

    private void refreshView() {

        Log.d(TAG, "refreshView: " + mUserInfo.mUserID + "//" + mUserInfo.getmImUserName());
        // mSex 0 shows "男", and every other value shows "女".
        if (mUserInfo.mSex == 0) {
            mSexIv.setText("男");
        } else {
            mSexIv.setText("女");
        }

        String nickname = mUserInfo.mUserName;
        if (!TextUtils.isEmpty(nickname)) {
            mNickNameTv.setText(nickname);
        }

        // Turns a null area name into an empty string so that the location format below never
        // prints "null" for it.
        if (TextUtils.isEmpty(mUserInfo.mAreaName)) {
            mUserInfo.mAreaName = "";
        }

        // currentArea takes priority over the user's own area and village when it is set.
        if (App.getUserLoginInfo().currentArea == null) {
            // The area prefix is dropped when the village name is "左邻右里". Otherwise area "A" and
            // village "B" give "A·B", and an empty area gives "·B".
            mLocationTv.setText(String.format("%1$s%2$s",
                    mUserInfo.mVagName.equals("左邻右里") ? "" : mUserInfo.mAreaName + "·", mUserInfo.mVagName));
        } else {
            mLocationTv.setText(String.format("%1$s%2$s",
                    App.getUserLoginInfo().currentArea.vagName.equals("左邻右里") ? "" : App.getUserLoginInfo().currentArea.areaName + "·", App
                            .getUserLoginInfo().currentArea.vagName));
        }

        mSignatureTv.setText(mUserInfo.getmRemark() + "");

        // The avatar URL is the image base URL followed by the stored picture path, and
        // default_head is the placeholder.
        GlideUtils.loadCircle(context, mAvatarIv, App.getImageUrl() + mUserInfo.mPicPath, R.drawable.default_head);

    }

    private void saveLocalData() {
        // Each user gets a separate preferences file named "User" plus the user id. commit writes
        // it synchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "User" + App.mUsrInfo.mUserID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isOpen", true);
        editor.commit();
    }

    private void setMyskillData() {
        // A null or empty list hides the skills view and labels the button "添加". A non-empty list
        // shows the view and labels it "编辑".
        if (mMySkillDataList == null || mMySkillDataList.size() == 0) {
            mMySkillListView.setVisibility(View.GONE);
            mSkillEditTv.setText("添加");
        } else {
            mMySkillListView.setVisibility(View.VISIBLE);
            mSkillEditTv.setText("编辑");
            mMySkillAdapter.setData(mMySkillDataList);
            mMySkillAdapter.notifyDataSetChanged();
            // A second data refresh runs 100 ms later on the fragment's handler.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mMySkillAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    private void showBigPictrue() {
        Intent intent = new Intent(context, BigPictureActivity.class);
        PicUrlInfo picInfo = new PicUrlInfo();
        // The same path serves as both the full-size and the thumbnail URL, as the only entry of a
        // one-item gallery opened at index 0.
        picInfo.mPicUrl = picInfo.mSmallPicUrl = mUserInfo.mPicPath;
        ArrayList<PicUrlInfo> mCarouselData = new ArrayList<PicUrlInfo>();
        mCarouselData.add(picInfo);
        intent.putExtra("image_urls", mCarouselData);
        intent.putExtra("image_index", 0);
        intent.putExtra("is_local", false);
        startActivity(intent);
    }

    private void startCollet() {
        Intent intent = new Intent();
        // Reads App.mUsrInfo directly, so callers reach this only after checkUser passed or a
        // login returned.
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
        intent.setClass(context, MyFavoriteActivity.class);
        startActivity(intent);

    }

    private void startOrderShop() {
        {
            Intent intent = new Intent();
            intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
            intent.setClass(context, MyOrderListActivity.class);
            startActivity(intent);
        }
    }

    private void startPage() {
        Intent in = new Intent();
        in.setClass(context, WebViewActivity.class);
        in.putExtra("tag_webviewtitle", "详情");
        // The URL is the "decoration.url" app setting followed by the user's login name as the
        // userMobile parameter.
        in.putExtra("tag_webviewurl", App.readSetting("decoration.url", "") + "?userMobile="
                + App.getUserLoginInfo().getmLoginName());

        in.putExtra("tag_needshare", true);
        startActivity(in);
    }

    private void startShopCart() {

        Intent intent = new Intent();
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID);
        intent.setClass(context, ShoppingCartActivity.class);
        startActivity(intent);
    }

    private void startWallet() {

        startActivity(new Intent(context, WalletOverViewActivity.class));
    }

    private void uploadPhoto(String path) {
        // A loading dialog is created on every call. When an upload is already running, no new
        // upload starts and the dialog is dismissed at once.
        loadingDialog1 = LoadingDialog.createDialog(context, 3);
        if (mUploadTask == null) {
            // The fragment is passed to the constructor and also set as the task listener.
            // onStartHeader supplies the header, and onTempComplete handles each block's reply.
            mUploadTask = new UploadTask(path, this);
            mUploadTask.setUploadUrl(URLManger.getModifyUserPhoto());
            mUploadTask.setIUploadTaskListener(this);
            mUploadTask.upload();
        } else {
            loadingDialog1.dismiss();
        }
    }

    public void createDialog() {
        // The dialog is built once and reused on later taps. Both branches use the same theme.
        if (dialog == null) {
            if (isNeedTitle) {
                dialog = new Dialog(context,
                        R.style.Theme_dialog);
            } else {
                dialog = new Dialog(context,
                        R.style.Theme_dialog);
            }
            dialog.setContentView(R.layout.change_user_bg_dialog);

            Window dialogwindow = dialog.getWindow();
            dialogwindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams p = dialogwindow.getAttributes();
            // The dialog width is 80 percent of the screen width, so a 1080-pixel screen gives
            // 864.
            p.width = (int) (FriendApplication.mScreenWidth * 0.8);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
            Button btn_choose = (Button) dialog.findViewById(R.id.btn_choose);

            // Both buttons share dialogClick, which dismisses the dialog in either case.
            btn_cancle.setOnClickListener(dialogClick);
            btn_choose.setOnClickListener(dialogClick);
        }

        dialog.show();
    }

    @Override
    protected View getLayoutId() {
        // Inflated without a parent. The result is kept in view, which initView searches for its
        // widgets.
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.myinfo_homepage_activity, null);
        return view;
    }

    @Override
    public void initData() {

        // Fallback for signed-out users. The branch below replaces it with App.mUsrInfo when a
        // user is signed in.
        mUserInfo = App.getUserLoginInfo(false);
        mBounceLv.setImageId(R.drawable.user_bg);

        if (App.mUsrInfo != null) {
            // The custom background loads only for a signed-in user with a non-empty background
            // path, and user_bg is the error image.
            if (App.mUsrInfo.mUserBg != null && !StringUtil.isNullOrEmpty(App.mUsrInfo.mUserBg)) {
                Glide
                        .with(getActivity()).load(App.getImageUrl() + App.mUsrInfo.mUserBg).asBitmap().fitCenter().error(R.drawable.user_bg)
                        .into(ivUserBg);
            }
        }

        if (App.mUsrInfo != null) {
            mUserInfo = App.mUsrInfo;
            getMySkill();

            // Level and settings show only when signed in. This also hides the settings entry for
            // signed-out users, overriding initView, which had shown it.
            degreeRl.setVisibility(View.VISIBLE);
            degreeRl.setOnClickListener(this);
            settingLayout.setVisibility(View.VISIBLE);
            getUserDegress();
        } else {
            degreeRl.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        }

        if (App.mUsrInfo != null) {
            mSignatureTv.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
            myPlotView.setVisibility(View.VISIBLE);
            // The skills section depends on the user's mOpenSkill flag. The cached JSON is drawn
            // immediately, and getMySkill refreshes it when its response arrives.
            if (App.getUserLoginInfo().mOpenSkill) {
                mSkillLayout.setVisibility(View.VISIBLE);

                String jsonStr = InfoSharedPreferences
                        .getSharedPreferences(context.getApplicationContext())
                        .getMySkill();
                if (!TextUtils.isEmpty(jsonStr)) {
                    mMySkillDataList = JSON.parseArray(jsonStr, SkillData.class);
                    for (int i = 0; i < mMySkillDataList.size(); i++) {
                    }
                    setMyskillData();
                }
            } else {
                mSkillLayout.setVisibility(View.GONE);
            }
            mVisitorLoginBtn.setVisibility(View.GONE);
            Log.d(TAG, "initData: " + App.getUserLoginInfo(getActivity()).getmRemark());
            Log.d(TAG, "initData: " + mUserInfo.getmRemark());
            // Runs only on this signed-in path, because refreshView dereferences mUserInfo.
            refreshView();
        } else {
            mSignatureTv.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.GONE);
            myPlotView.setVisibility(View.GONE);
            mSkillLayout.setVisibility(View.GONE);
            // Signed-out view: the personal sections are hidden and only the visitor login button
            // remains.
            mVisitorLoginBtn.setVisibility(View.VISIBLE);
            mVisitorLoginBtn.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        // Every later method uses this context. initView must run before initData, onClick and the
        // request callbacks.
        context = getActivity();
        mUserInfo = App.getUserLoginInfo(false);
        mTypeList = new ArrayList<MyInfoContentType>();
        mMyList = new ArrayList<MyInfoContentType>();

        // The grid items are added in this order and displayed in this order.
        mMyList.add(MyInfoContentType.MYVAG);
        mMyList.add(MyInfoContentType.SHOWCAMERA);
        mMyList.add(MyInfoContentType.XINGKONGHUI);
        mMyList.add(MyInfoContentType.MYACTIVITY);
        mMyList.add(MyInfoContentType.XIAOQUSHIJIN);
        mMyList.add(MyInfoContentType.LINLITONG);
        mMyList.add(MyInfoContentType.MYARTICLE);
        mMyList.add(MyInfoContentType.CUSTOMERSERVICE);


        mBounceLv = (ImgListView) view
                .findViewById(R.id.myinfo_homepage_bouncelistview);
        MyInfoHomepageAdapter myInfoHomepageAdapter = new MyInfoHomepageAdapter(
                context, mTypeList);
        myInfoHomepageAdapter.setIsMyselfInfo(true);
        mBounceLv.setAdapter(myInfoHomepageAdapter);

        ivUserBg = (ImageView) view.findViewById(R.id.iv_user_bg);

        ivUserBg.setOnClickListener(this);

        mVisitorLoginBtn = (Button) mBounceLv.findViewById(R.id.visitor_login);
        mVisitorLoginBtn.setOnClickListener(this);

        mUserInfoLayout = mBounceLv.findViewById(R.id.myinfo_headlayout);
        mAvatarIv = (ImageView) mBounceLv.findViewById(R.id.myinfo_homepage_avater);
        mAvatarIv.setOnClickListener(this);
        mNickNameTv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_nickname);
        mSexIv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_sex);
        mSignatureTv = (TextView) mBounceLv.findViewById(R.id.myinfo_remark);
        mLocationTv = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_location);
        mSkillEditTv = (TextView) mBounceLv.findViewById(R.id.my_skill_edit);
        mSkillEditTv.setVisibility(View.VISIBLE);
        mSkillEditTv.setOnClickListener(this);

        mMySkillListView = (SkillListView) mBounceLv
                .findViewById(R.id.display_skill_lv);
        mMySkillListView.setDividerHeight(Util.dip2px(context, 4));
        mMySkillListView.setDividerWidth(Util.dip2px(context, 10));
        mMySkillListView.setMargin(Util.dip2px(context, 70));
        mMySkillAdapter = new SkillListAdapter(context);
        mMySkillListView.setAdapter(mMySkillAdapter);

        mSkillLayout = mBounceLv.findViewById(R.id.myinfo_homepage_gerenjineng);
        myPlotView = mBounceLv.findViewById(R.id.myinfo_homepage_jinruxiaoqu);

        myPlotView.setOnClickListener(this);

        degreeRl = (RelativeLayout) mBounceLv.findViewById(R.id.rl_growing_myinfo_homepage_headview);
        headIcon = (ImageView) mBounceLv.findViewById(R.id.myinfo_homepage_headview_grow_icon);
        headValue = (TextView) mBounceLv.findViewById(R.id.myinfo_homepage_grow_value);

        view.findViewById(R.id.myLayout).setVisibility(View.VISIBLE);
        mineRevisonLy = (LinearLayout) mBounceLv.findViewById(R.id.mineRevisonLy);
        mineRevisonLy.setVisibility(View.VISIBLE);

        orderShopLy = (LinearLayout) mBounceLv.findViewById(R.id.orderShopLy);
        orderShopLy.setOnClickListener(this);

        shopCartLy = (LinearLayout) mBounceLv.findViewById(R.id.shopCartLy);
        shopCartLy.setOnClickListener(this);

        collectLy = (LinearLayout) mBounceLv.findViewById(R.id.collectLy);
        collectLy.setOnClickListener(this);
        walletLy = (RelativeLayout) mBounceLv.findViewById(R.id.walletLy);
        walletLy.setOnClickListener(this);

        // The wallet dot comes from the stored "wallet_state" flag, and setWalletVisible can
        // change it later.
        walletFlag = SharedPreferenceTools.getBoolean(
                context, "wallet_state", false);

        wlletPoint = (ImageView) mBounceLv.findViewById(R.id.point_wallet_myinfo_homepage);
        if (walletFlag) {
            wlletPoint.setVisibility(View.VISIBLE);
        } else {
            wlletPoint.setVisibility(View.GONE);
        }

        // Grid taps reach onItemClick through this adapter's listener.
        MyInfoHomepageAdapter myInfoHomepageAdapter2 = new MyInfoHomepageAdapter(context, mMyList);
        gridViewEx = (GridViewEx) mBounceLv.findViewById(R.id.gridView);
        gridViewEx.setAdapter(myInfoHomepageAdapter2);
        myInfoHomepageAdapter2.setListener(this);
        backImage = (ImageView) view.findViewById(R.id.myinfo_homepage_leftback_btn);
        settingLayout = (LinearLayout) view.findViewById(R.id.settingLayout);

        // With a title bar, the back button replaces the settings entry. Without one, the settings
        // entry shows here, and initData hides it again if nobody is signed in.
        if (isNeedTitle) {
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(this);
            settingLayout.setVisibility(View.GONE);
        } else {
            backImage.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            settingLayout.setOnClickListener(this);
        }
        mSkillLayout.setVisibility(View.VISIBLE);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logout from settings clears the stored user, opens the login screen, pops every activity
        // in the stack and kills the process, so nothing after this branch runs.
        if (requestCode == REQUEST_CODE && resultCode == LOGIN_CHECLKOUT) {
            cleanUserLoginInfo();
            startActivity(new Intent(context, LoginNewActivity.class));
            StackManager.getStackManager().popAllActivitys();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (requestCode == REQID_ALBUM) {

            // A cancelled album pick returns no Intent, and the flow stops there.
            if (data == null) {
                return;
            }

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);

            // With no cursor, the path of the Uri itself is used as the file path.
            if (cursor == null) {
                mPhotoSavaPath = selectedImage.getPath();
            } else {

                try {

                    int columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();

                    // The file path comes from the DATA column of the first row. Any failure
                    // closes the cursor, shows a toast and abandons the flow.
                    mPhotoSavaPath = cursor.getString(columnIndex);
                    cursor.close();
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    ToastManger.showToastOfDefault(context,
                            R.string.read_photo_failed);
                    return;
                }
            }

            mPhotoName = StringUtil.getFileNameByTimestamp();

            // The next step is the crop screen, whose result comes back under REQID_CROPPHOTO.
            startCropPhoto(mPhotoSavaPath);
        } else if (requestCode == REQID_CROPPHOTO) {

            Log.d(TAG, "onActivityResult: 修剪回调");
            if (data != null) {

                Log.d(TAG, "onActivityResult: 修剪回调");
                try {

                    // The crop screen returns the cropped file's path in the "path" extra. That
                    // file is previewed as a file URL and then uploaded.
                    mPhotoUploadPath = data.getStringExtra("path");

                    bitmap = BitmapUtil.toRoundedBitmap(BitmapFactory
                            .decodeFile(mPhotoUploadPath));

                    mBounceLv.setImageByUrl("file:///"
                            + mPhotoUploadPath);

                    uploadPhoto(mPhotoUploadPath);

                    Log.d(TAG, "onActivityResult: 修剪回调");
                } catch (Exception e) {
                    ToastManger.showToastOfDefault(context,
                            R.string.read_photo_failed);
                }
            }

        } else if (requestCode == 1001) {
            initData();
        } else if (requestCode == COMMON_REQUESTCODE) {
            // The pending shop action resumes only when the login screen reports success.
            if (resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
                if (common_type == 1) {
                    startOrderShop();
                } else if (common_type == 2) {
                    startShopCart();
                } else if (common_type == 3) {
                    startWallet();
                } else if (common_type == 4) {
                    startCollet();
                }
            }
        } else if (requestCode == FUNCTION_REQUESTCODE) {
            if (resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
                // Replays the stored grid item. onItemClick applies its debounce again, so the
                // replay runs only if at least a second has passed since the original tap.
                onItemClick(funType);

            }
        } else if (requestCode == 30001) {
            if (resultCode == 3002) {
                if (App.mUsrInfo == null) {
                    mUserInfo = App.getUserLoginInfo();
                }

                refreshView();

            }
        } else if (requestCode == 800) {
            // Return from the skill editor. Result 200 reloads the page.
            if (resultCode == 200) {
                initData();
            }
        } else if (requestCode == 200 && resultCode == 500) {


            // Return from the community list, request 200 with result 500, which reloads the page.
            initData();

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.visitor_login) {
            Intent intent = new Intent(context, LoginNewActivity.class);
            // Opens login in visitor mode under request 1001, and onActivityResult answers that by
            // calling initData.
            intent.putExtra("is_visitor", true);
            startActivityForResult(intent, 1001);
            return;
        }

        // Runs for every view except the visitor button and, while signed out, the background
        // image. For a signed-out user the login screen opens here even for views below that never
        // read checkUser. The switch still runs afterwards.
        if (v.getId() == R.id.iv_user_bg && (App.getUserLoginInfo()) == null) {
            return;
        }
        boolean checkUser = checkUser(1);
        switch (v.getId()) {
            case R.id.walletLy:
                // common_type is set before the check so that a login started by checkUser can
                // resume this entry.
                common_type = 3;
                if (checkUser) {
                    startWallet();
                }
                break;

            case R.id.shopCartLy:
                common_type = 2;
                if (checkUser) {
                    startShopCart();
                }
                break;
            case R.id.my_skill_edit:
                Intent intent = new Intent(context, MySkillActivity.class);
                // The current skill list, possibly null, goes to the editor as a Serializable
                // extra. The result comes back under request 800.
                intent.putExtra("tag_my_skill", (Serializable) mMySkillDataList);
                startActivityForResult(intent, 800);
                break;

            case R.id.myinfo_homepage_avater:
                if (mPopWindow == null) {
                    mPopWindow = new SelectSettingsPopWindow(context, this);
                }
                // The settings popup is created once and anchored to the bottom of the bouncing
                // list view found in the activity.
                mPopWindow.showAtLocation((View) getActivity().findViewById(
                        R.id.myinfo_homepage_bouncelistview), Gravity.BOTTOM, 0,
                        0);
                break;

            case R.id.orderShopLy:

                common_type = 1;
                if (checkUser) {

                    startOrderShop();
                }
                break;
            case R.id.collectLy:
                common_type = 4;
                if (checkUser) {
                    startCollet();
                }
                break;
            case R.id.iv_user_bg:

                // The background change dialog is offered only without a title bar and while
                // signed in.
                if (!isNeedTitle && (App.getUserLoginInfo()) != null) {
                    createDialog();
                }
                break;
            case R.id.myinfo_homepage_jinruxiaoqu:
                Intent plotLisrtIntent = new Intent(context, CommunityListActivity.class);
                startActivityForResult(plotLisrtIntent, 200);
                break;
            case R.id.rl_growing_myinfo_homepage_headview:

                Intent ii = new Intent(context, MyGrowSettingActivity.class);
                // The growth screen gets the full avatar URL, built the same way as in
                // refreshView, and the nickname.
                ii.putExtra("ivater", App.getImageUrl() + mUserInfo.mPicPath);
                ii.putExtra("name", mUserInfo.mUserName);
                startActivity(ii);

                break;
            case R.id.settingLayout:
                long clickTime = System.currentTimeMillis();
                // The check is strictly greater, so a tap exactly 1000 ms after the last one is
                // ignored. With the last tap at 4500 and a new one at 5000, the difference is 500
                // and the tap is dropped.
                if (clickTime - lastClickTime1 > MINCLICKTIME) {
                    lastClickTime1 = clickTime;
                    Intent intent1 = new Intent();
                    if (App.mUsrInfo != null) {
                        intent1.putExtra("intent_user_id", App.mUsrInfo.mUserID);
                    }
                    intent1.setClass(context, SettingActivity.class);
                    // Opened for a result so that a logout from settings reaches the
                    // LOGIN_CHECLKOUT branch.
                    startActivityForResult(intent1, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onPictrue() {
        // Adapter callback for tapping the picture. It shows the avatar full screen.
        showBigPictrue();
    }

    @Override
    public void onSettings() {
        // Adapter callback for the edit action. The editor's result 3002 under request 30001
        // refreshes the header.
        startActivityForResult(new Intent(context, MyInfoEditActivity.class), 30001);
    }

    /**
     * City used by getDreamDecor. onItemClick sets it just before each call.
     */
    private String mCity;

    @Override
    public void onItemClick(MyInfoContentType type) {
        long clickTime = Calendar.getInstance().getTimeInMillis();
        // Uses strict less-than, so a tap exactly 1000 ms after the last one is accepted, unlike
        // the settings entry in onClick.
        if (clickTime - lastClickTime < MINCLICKTIME) {

            return;
        }
        lastClickTime = clickTime;
        if (!(type == MyInfoContentType.QIDAI
        )) {

            // Runs for every item except QIDAI. A signed-out user therefore gets the login screen
            // even for items that open without checking this flag.
            checkUser = checkUser(2);
        }

        Intent intent = new Intent();
        // Stored before the switch so that a successful login under FUNCTION_REQUESTCODE can
        // replay the same item.
        funType = type;
        switch (type) {

            // 我的小区
            case MYVAG:
                if (checkUser) {
                    intent.setClass(context, CommunityListActivity.class);
                    startActivity(intent);
                }
                break;

            // 我的相机
            case SHOWCAMERA:
                if (checkUser) {
                    intent.setClass(context, QzoneListActivity.class);
                    startActivity(intent);
                }
                break;

            // 梦想装货
            case XINGKONGHUI:
                if (checkUser) {
                    // The area name at level 2 becomes mCity, and the result is handled
                    // asynchronously in getDreamDecor.
                    mCity = App.getAreaName(2);
                    getDreamDecor(App.getUserLoginInfo().mVagId + "");
                    return;
                }
                break;

            case MYACTIVITY:
                if (checkUser) {
                    {
                        intent.putExtra("intent_user_id", App.getUserLoginInfo()
                                .mUserID);
                        intent.setClass(context, MyPartyActivity.class);

                        startActivity(intent);
                    }
                }
                break;
            case ZHUANGXIU:
                if (checkUser) {
                    startPage();
                }
                break;

            case XIAOQUSHIJIN:
                if (checkUser) {
                    {
                        intent.putExtra("intent_user_id", App.getUserLoginInfo()
                                .mUserID);
                        intent.setClass(context, WaterfallActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            case LINLITONG:
                if (checkUser) {
                    intent.setClass(context, LinliSearchActivity.class);
                    startActivity(intent);

                }
                break;

            case CUSTOMERSERVICE:
                // Opens whether or not a user is signed in. When signed out, the login screen from
                // checkUser opens as well.
                intent.setClass(context, CustomerServiceActivity.class);
                startActivity(intent);
                break;
            case MYARTICLE:
                // Returns without opening anything when signed out. The login screen was already
                // started above.
                if ((App.getUserLoginInfo()) == null) {
                    return;
                }
                intent = new Intent(context, UserInformation.class);
                intent.putExtra("essay_userId", String.valueOf(App.getUserLoginInfo().getmUserID()));
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onStopUpload() {

    }

    private View.OnClickListener dialogClick = new View.OnClickListener() {

        @Override
        public void onClick(View clickedView) {

            // Choose opens the image picker, whose result comes back under REQID_ALBUM. Cancel
            // only closes the dialog.
            if (clickedView.getId() == R.id.btn_choose) {

                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQID_ALBUM);
            }
            dialog.dismiss();
        }
    };

    /**
     * Toggles the wallet dot. It requires initView to have bound wlletPoint.
     */
    public void setWalletVisible(Boolean x) {
        if (x) {
            wlletPoint.setVisibility(View.VISIBLE);
        } else {
            wlletPoint.setVisibility(View.GONE);
        }
    }

    public void startCropPhoto(String imagePath) {// 进行裁剪

        // ClipImageActivity receives the source path, and its result comes back under
        // REQID_CROPPHOTO.
        Intent intent = new Intent(context, ClipImageActivity.class);
        intent.putExtra("path", imagePath);
        startActivityForResult(intent, REQID_CROPPHOTO);
    }

    @Override
    public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream outHeader,
                                               int blockSize, boolean compression) {
        // Ignores the passed stream and returns a new one. When nobody is signed in, it returns
        // null.
        ByteArrayOutputStream byteHeaderStream = new ByteArrayOutputStream();

        if (App.mUsrInfo == null) {
            return null;
        }

        // With user 42, a file length of 20480 and a block size of 4096, this gives
        // "42|20480|4096|9|". getBytes uses the platform default charset.
        String str = String
                .format(FORMAT, App.mUsrInfo.mUserID,
                        mUploadTask.getUploadFileLength(), blockSize,
                        9);

        try {
            byteHeaderStream.write(str.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return byteHeaderStream;
    }

    @Override
    public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream outHeader) {
        // Supplies no trailing header.
        return null;
    }

    @Override
    public void onTempComplete(ByteArrayOutputStream byteOS) {
        UploadQzonePhotoResult uploadPhotoResult = new UploadQzonePhotoResult(
                byteOS.toString());

        // Code 200 ends the upload, code 201 is a partial block, and any other code is a failure.
        // Each branch except 201 stops the task and clears it so a later upload can start.
        switch (uploadPhotoResult.mReturnCode) {
            case 200:
                // The server's picture URL becomes the user's background path in memory. initData
                // loads it the next time it runs.
                App.mUsrInfo.mUserBg = uploadPhotoResult.mPicInfo.mPicUrl;
                mUploadTask.stop();
                mUploadTask = null;
                break;

            // 分片上传成功，继续上传剩余部分
            case 201:
                mUploadTask
                        .setUploadAlreadySize(uploadPhotoResult.mPicInfo.mPicUploadTempSize);

                break;

            default:
                mUploadTask.stop();
                mUploadTask = null;

                // The toast is posted on the UI thread because this callback is not assumed to run
                // there.
                ToastManger.showToastInUiThread(getActivity(), "上传异常");
                break;
        }
    }

    @Override
    public void onUploadProgress(double schedule) {
        // The progress value is truncated to an int, so 57.9 shows as 57.
        LoadingDialog.setProgress((int) schedule);
    }

    @Override
    public void onUploadError(String errorMsg) {
        // A failed upload shows a toast and clears mUploadTask, so a later upload can still start.
        if (mUploadTask != null) {
            mUploadTask.stop();
            mUploadTask = null;
        }
        ToastManger.showLongToastOfDefault(context, "上传图片失败");
    }

    @Override
    public void onUploadFinish() {
        // Closes the loading dialog that uploadPhoto opened.
        loadingDismiss();
    }

    public void test() {
        // Opens the life-service list screen.
        startActivity(new Intent(getActivity(), LifeServiceListWithNet.class));
    }
}
