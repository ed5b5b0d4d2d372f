/*
 * Add-friend screen. It offers QR scanning, a contacts tip, a WeChat invite and a search by phone
 * number. A search sends a request through HttpRequestHelper. The callback then either opens
 * SearchUserInfoActivity with the found user or shows a reusable "no such user" dialog.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.SearchUserRequestJson;
import com.talberix.http.response.SearchUserResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.CustomDialog;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;

/**
 * 添加好友
 */
public class AddFriendActivity extends BaseTabItemActivity implements OnClickListener {
    private EditText mSearchEt;
    private ImageView mCancelIv;
    private Button mSearchBtn;
    private CustomDialog mDialog;

    private void initView() {
        // The dialog is built once and is 60dp narrower than the screen.
        if (mDialog == null) {
            mDialog = new CustomDialog(this).createCommonDlg(R.layout.addfriend_nouser_layout, FriendApplication.mScreenWidth - Util.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.getView().findViewById(R.id.okbtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        setTitleLabel("添加好友");
        findViewById(R.id.addfriend_scan_layout).setOnClickListener(this);
        findViewById(R.id.addfriend_contact_layout).setOnClickListener(this);
        findViewById(R.id.addfriend_weixin_layout).setOnClickListener(this);
        mCancelIv = (ImageView) findViewById(R.id.search_cancel);
        // The clear icon starts hidden, and the watcher below shows it only while the box has
        // text.
        mCancelIv.setVisibility(View.GONE);
        mCancelIv.setOnClickListener(this);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNullOrEmpty(s.toString())) {
                    mCancelIv.setVisibility(View.GONE);
                } else {
                    mCancelIv.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchBtn = (Button) findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(this);
    }

    private void requestSearchFriend(String name) {
        // Called before the request starts. Both the error and completion callbacks then dismiss
        // BaseActivity.lodingDialog.
        onCreateDialog();
        SearchUserRequestJson json = new SearchUserRequestJson(name);
        HttpRequestHelper.startRequest(json, URLManger.getSearchUserUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String errorDetail) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                MusicLog.printLog("jdoe", result.toString());
                BaseActivity.lodingDialog.dismiss();
                SearchUserResponseJson userInfo = new SearchUserResponseJson(result.toString());
                // Only return code 200 is acted on; any other code just closes the loading dialog.
                // A found user opens SearchUserInfoActivity, and a null user shows the "no such user" dialog.
                if (userInfo.mReturnCode == 200) {
                    if (userInfo.mUserInfo != null) {
                        MusicLog.printLog("jdoe", "ifno: " + userInfo.mUserInfo.mLoginName);
                        Intent i = new Intent(AddFriendActivity.this, SearchUserInfoActivity.class);
                        // The user info object goes under one key and its id under another, so the
                        // next screen can read either.
                        i.putExtra("tag_userlogin_info", userInfo.mUserInfo);
                        i.putExtra("UserID", userInfo.mUserInfo.mUserID);
                        startActivity(i);
                    } else {
                        mDialog.show();
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.addfriend_scan_layout:
                intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.addfriend_contact_layout:
                // The flag is cleared before the tip screen opens, so the tip appears only on the
                // first tap. Later taps do nothing here.
                if (InfoSharedPreferences.getSharedPreferences(this).getFirstContact()) {
                    InfoSharedPreferences.getSharedPreferences(this).setFirstContact(false);
                    intent = new Intent(this, AddContactFriendsTipActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.addfriend_weixin_layout:
                ShareUtil.initShareConfig(this);
                // The invite text is formatted with the current user's display name.
                ShareUtil.shareTextToWeiXin(String.format(getString(R.string.invite_friends_tip), App.getUserLoginInfo().mUserName), this);
                break;
            case R.id.search_cancel:
                mSearchEt.setText("");
                break;
            case R.id.search_btn:
                String searchKeyWord = mSearchEt.getText().toString();
                // Whitespace-only input shows a toast instead of starting a request.
                if (StringUtil.isNullOrWhiteSpace(searchKeyWord)) {
                    ToastManger.showToastInUiThread(this, "请输入好友手机号");
                } else if(searchKeyWord.equals(App.mUsrInfo.mUserName) || searchKeyWord.equals(App.mUsrInfo.mLoginName)){
                    ToastManger.showToastInUiThread(this,"请不要搜索自己哦");
                }else {
                    requestSearchFriend(mSearchEt.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriend_activity);
        initView();

    }
}
