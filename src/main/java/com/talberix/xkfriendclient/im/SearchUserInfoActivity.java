/*
 * Shows the profile of one user, chosen by the "UserID" extra, and lets the signed-in user add
 * that user as a friend or open their homepage. onCreate builds the views and, for a non-zero id,
 * asks the server for the friend relation. The reply replaces mTargetInfo, and setView fills the
 * screen from it. The green button opens the add-friend dialog, whose onAdd callback sends the add
 * request. After a successful add, leaving by the title back button or the Back key returns
 * RESULT_OK with the target's id.
 */
package com.talberix.xkfriendclient.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddFriendRequestJson;
import com.talberix.http.request.json.GetFriendRelationRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.AddFriendDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;

public class SearchUserInfoActivity extends
        BaseTabItemActivity implements
        View.OnClickListener,
        AddFriendDialog.OnAddFriendDialogClickListener {

    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mVagName;
    private ImageView mUserSex;
    /**
     * Set only by setView when the relation code is 3; once true it decides that the green button
     * does not open the add-friend dialog.
     */
    private boolean isFriend = false;
    private TextView mUserRemark;
    private Button mGreenBtn;
    private Button mWhiteBtn;
    private DisplayImageOptions options;
    /**
     * Starts as an empty object so the click handlers can read it before the relation reply
     * arrives; after a 200 reply it holds result.mUserInfo, which may be null.
     */
    private UserLoginInfo mTargetInfo = new UserLoginInfo();
    private AddFriendDialog mAddFriendDialog;
    /**
     * Becomes true only after an add-friend request returns code 200; both exit paths check it to
     * decide whether to set a RESULT_OK result.
     */
    private boolean	mAddFriend = false;

    private long TargetUserID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchuserinfo_layout);
        Intent intent = getIntent();
        // A missing extra yields 0, which is treated below as "no user" and skips the network
        // call.
        TargetUserID   = intent.getLongExtra("UserID", 0);
        initImageOptions();
        initView();
        // With id 0 no request is made, so setView never runs and the layout keeps its static
        // contents.
        if (0 != TargetUserID)
            requestFriendRelation(App.mUsrInfo.mUserID, TargetUserID);
    }

    private void initImageOptions() {
        // Every loading state (in progress, empty URI, failure) shows the same default head
        // drawable, and images are cached both in memory and on disk, so reopening the same
        // profile can reuse the picture.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_head)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_head) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build(); // 创建配置过得DisplayImageOption对象
    }

    private void initView() {
        setTitleLabel("详细资料");
        findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        mUserIcon = (ImageView) findViewById(R.id.usericon);
        mUserName = (TextView) findViewById(R.id.username);
        mVagName = (TextView) findViewById(R.id.uservagname);
        mUserSex = (ImageView) findViewById(R.id.usersex);
        mUserRemark = (TextView) findViewById(R.id.userremark);
        mGreenBtn = (Button) findViewById(R.id.greenbtn);
        mWhiteBtn = (Button) findViewById(R.id.whitebtn);
        mGreenBtn.setOnClickListener(this);
        mWhiteBtn.setOnClickListener(this);
    }

    private void requestAddFriend(long usrId, long targeUsrId, String remark) {
        onCreateDialog();
        // The reply is parsed as a plain BaseResponseJson, because only the return code and
        // description matter here.
        HttpRequestHelper.startRequest(new AddFriendRequestJson(usrId,
                targeUsrId, remark), URLManger.getAddFriendUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String serverUrl) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             String errorMessage) {
                        // The loading dialog is held statically in BaseActivity, so it is
                        // dismissed on error as well as on success.
                        BaseActivity.lodingDialog.dismiss();
                        ToastManger
                                .showToastInUiThread(SearchUserInfoActivity.this, errorMessage);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream os) {
                        MusicLog.printLog("zzwang", os.toString());
                        BaseActivity.lodingDialog.dismiss();
                        BaseJsonResult result = new BaseResponseJson(
                                os.toString());

                        // Any code other than 200 shows the server's description; 200 marks the
                        // add as done for the exit result.
                        if (result.mReturnCode != 200) {
                            ToastManger
                                    .showToastInUiThread(SearchUserInfoActivity.this, result.mDesc);
                        } else {
                            mAddFriend = true;
                            ToastManger
                                    .showToastInUiThread(SearchUserInfoActivity.this, "已发出请求");
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }


    private void requestFriendRelation(long usrId, long targeUsrId) {
        // The loading dialog opened here is dismissed only in completeRequest.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetFriendRelationRequestJson(usrId, targeUsrId),
                URLManger.getFriendRelationUrl(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String serverUrl) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             String errorMessage) {
                        ToastManger
                                .showToastInUiThread(SearchUserInfoActivity.this, errorMessage);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream os) {
                        BaseActivity.lodingDialog.dismiss();
                        MusicLog.printLog("zzwang", os.toString());
                        // The relation reply has the same shape as a login reply, so its user
                        // record is read from mUserInfo.
                        LoginResponseJson result = new LoginResponseJson(os.toString());
                        if (result.mReturnCode == 200) {
                            // The fields are only filled on code 200; other codes leave the screen
                            // as it is, with no message.
                            mTargetInfo = result.mUserInfo;
                            setView();
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }

    private void setView() {
        // Guards against a 200 reply that carried no user record.
        if (mTargetInfo != null) {
            ImageLoader.getInstance().displayImage(App.getImageUrl() + mTargetInfo.mPicPath, mUserIcon, options);
            mUserName.setText(mTargetInfo.mUserName);
            mVagName.setText(mTargetInfo.mVagName);
            // Sex 0 picks the male icon and "his homepage" text; every other value, including
            // unknown ones, picks the female variant.
            if (mTargetInfo.mSex == 0) {
                mUserSex.setBackgroundResource(R.drawable.icon_user_mr);
                mWhiteBtn.setText("去看他的主页");
            } else {
                mUserSex.setBackgroundResource(R.drawable.icon_user_mis);
                mWhiteBtn.setText("去看她的主页");
            }
            if (StringUtil.isNullOrEmpty(mTargetInfo.mRemark)) {
                mUserRemark.setText("暂无签名");
            } else {
                mUserRemark.setText(mTargetInfo.mRemark);
            }
            // Relation value 3 is the only one that turns the green button into "send message";
            // all other values offer "add as friend".
            if (mTargetInfo.mSub == 3) {
                isFriend = true;
                mGreenBtn.setText("发消息");
            } else {
                mGreenBtn.setText("添加为好友");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn:
                // The same result logic is repeated in onKeyDown so that the title back button and
                // the hardware Back key give the caller the same answer.
                if (mAddFriend) {
                    Intent intent = new Intent();
                    // The extra is named "user_name" but holds the target's numeric user id.
                    intent.putExtra("user_name", mTargetInfo.mUserID);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.greenbtn:
                if (isFriend) {// 发消息

                } else {
                    // The dialog is built once and reused, so it keeps the user name that was
                    // current on the first tap.
                    if (mAddFriendDialog == null) {
                        mAddFriendDialog = new AddFriendDialog(
                                SearchUserInfoActivity.this, this,
                                mTargetInfo.mUserName);
                    }
                    mAddFriendDialog.show();
                }
                break;
            case R.id.whitebtn:
                Intent intent = new Intent(SearchUserInfoActivity.this, OtherUserHomepageActivity.class);
                // If the relation reply has not yet arrived, mTargetInfo is still the empty
                // initial object and its id field is passed as is.
                intent.putExtra("tag_userid", mTargetInfo.mUserID);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdd(String remark) {
        // Called by AddFriendDialog with the remark the user typed; the sender is always the
        // signed-in user from App.mUsrInfo.
        requestAddFriend(App.mUsrInfo.mUserID, mTargetInfo.mUserID, remark);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, returning true, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAddFriend) {
                Intent intent = new Intent();
                intent.putExtra("user_name", mTargetInfo.mUserID);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
