/*
 * Shows the details of one saved phone-number entry, picked by the numberSelfId extra, and lets
 * the user call, text, edit, delete or share it. onCreate reads the two extras and wires five
 * views to this activity's onClick. initData then posts the id to the detail URL, fills the text
 * views from the JSON reply, and keeps the parsed record in HaomaDetaildata. Calling, texting and
 * editing read the values back from the displayed TextViews, while sharing reads its status and
 * link from HaomaDetaildata. An edit comes back through onActivityResult, which reloads the
 * details on RESULT_OK; a successful delete or a rejected load finishes the activity.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ShareUtil;
import com.talberix.util.Util;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaNumberIdRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaDetailMyData;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;

import java.io.ByteArrayOutputStream;

public class HaomaDetailMyActivity extends BaseTabItemActivity implements
        ShareDialog.OnShareDialogClickListener {

    private static final String TAG = "HaomaDetailMyActivity";
    /**
     * Reference to this activity, used as the Context for toasts inside the anonymous HTTP
     * callbacks, where a bare this would be the listener.
     */
    private HaomaDetailMyActivity mActivity;
    /**
     * Filled by the generated ViewBinder rather than by the findViewById calls in initView.
     */
    @Bind(R.id.titleTv)TextView titleTv;
    private TextView mContactName;
    private TextView mClassName;
    private TextView mCollectNum;
    private TextView mOperaterNum;
    private LinearLayout mDeleteImage;
    private LinearLayout mShareImage;
    private LinearLayout mEditImage;
    private TextView mPhone;
    private ImageView mMsgImage;
    private ImageView mPhoneImage;
    private TextView mContent;
    private TextView mCreateName;

    private ShareDialog shareDialog;
    private StringBuffer mShareContent; // 分享内容
    /**
     * Server id of the shown entry; it is sent in the detail, cancel and share requests and handed
     * to the edit screen as phoneId.
     */
    private long numberSelfId;
    /**
     * Delete permission from the launching intent: only the value "1" allows deletion, and any
     * other value, including null, shows the certified-info toast instead.
     */
    private String isAllow;
    /**
     * Request code given to startActivityForResult in editPhone and matched again in
     * onActivityResult.
     */
    private final int EDITCALLBACK = 1087;

    /**
     * Starts as an empty record so the share branch of onClick has an object to read before the
     * first load finishes; each successful detail response replaces it whole.
     */
    private HaomaDetailMyData HaomaDetaildata = new HaomaDetailMyData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        Intent intent = getIntent();
        // The caller must supply numberSelfId as a long extra; Bundle.getLong returns 0 when the
        // key is absent.
        numberSelfId = intent.getExtras().getLong("numberSelfId");
        isAllow = intent.getExtras().getString("isAllow");
        // initView must run first because the response callback in initData writes into the views
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoma_my_detail;
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        titleTv.setVisibility(View.VISIBLE);
        // The cast assumes titleTv sits in a RelativeLayout; the rule and a 50dp left margin,
        // converted by Util.dip2px, move the title to the left edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv
                .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = Util.dip2px(mActivity, 50);
        titleTv.setLayoutParams(params);
        mContactName = (TextView) findViewById(R.id.haoma_my_detail_mContactName);
        mClassName = (TextView) findViewById(R.id.haoma_my_detail_mClassName);
        mCollectNum = (TextView) findViewById(R.id.haoma_my_detail_mCollectNum);
        mOperaterNum = (TextView) findViewById(R.id.haoma_my_detail_mOperaterNum);
        mDeleteImage = (LinearLayout) findViewById(R.id.haoma_my_detail_mDeleteImage);
        mShareImage = (LinearLayout) findViewById(R.id.haoma_my_detail_mShareImage);
        mEditImage = (LinearLayout) findViewById(R.id.haoma_my_detail_mEditImage);
        mPhone = (TextView) findViewById(R.id.haoma_my_detail_mPhone);
        mMsgImage = (ImageView) findViewById(R.id.haoma_my_detail_mMsgImage);
        mPhoneImage = (ImageView) findViewById(R.id.haoma_my_detail_mPhoneImage);
        mContent = (TextView) findViewById(R.id.haoma_my_detail_mContent);
        mCreateName = (TextView) findViewById(R.id.haoma_my_detail_mCreateName);
        // 添加监听
        mDeleteImage.setOnClickListener(this); // 删除
        mShareImage.setOnClickListener(this);  // 分享
        mEditImage.setOnClickListener(this);   // 编辑
        mMsgImage.setOnClickListener(this);    // 信息
        mPhoneImage.setOnClickListener(this);  // 电话
    }

    @Override
    public void onClickFriendsList() {
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        startActivity(intent);
    }

    @Override
    public void onClickGroupList() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 分享返回原生，需添加回调 **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only the edit request code is handled here; any other code has already been passed to
        // the share SDK above and needs nothing more.
        switch (requestCode) {
            case EDITCALLBACK: {
                // A cancelled edit leaves the shown data as it was; only RESULT_OK triggers a
                // fresh load from the server.
                if (resultCode == Activity.RESULT_OK) {
                    // 返回，刷新数据
                    initData();
                }
                break;
            }
        }
    }

    private void initData() {
        // Opens the inherited loading dialog; the completion, error and cancel callbacks each
        // dismiss it.
        onCreateDialog();
        String nmUrl = URLManger.getHaomaUserPhoneDetailUrl();
        // The request carries the user id, the entry id and a trailing 0; cancel and share reuse
        // the same request shape and change only the URL.
        HttpRequestHelper.startRequest(new HaomaNumberIdRequestJson(App.mUsrInfo.mUserID, numberSelfId, 0), nmUrl, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream outputStream) {
                lodingDialog.dismiss();
                // The outer envelope is parsed first; its message holds the result code and also a
                // data payload that is itself a JSON string and is parsed a second time below.
                CommonBase cb = JSON.parseObject(outputStream.toString(),
                        CommonBase.class);

                // Only result code 200 counts as success; any other code, or a body that parses to
                // null, falls to the else branch and closes the screen.
                if (cb != null && cb.getMessage().getResultCode() == 200) {
                    HaomaDetailMyData detaiInfo = JSON.parseObject(cb.getMessage().getData(), HaomaDetailMyData.class);
                    if (detaiInfo != null) {
                        // Kept so the share checks in onClick and the share link in getShareData
                        // use the latest loaded values.
                        HaomaDetaildata = detaiInfo;
                        titleTv.setText(detaiInfo.getContactName());
                        mContactName.setText(detaiInfo.getContactName()); //联系人姓
                        mClassName.setText(detaiInfo.getClassName());     //联系人类型
                        // 收藏数为空时显示为 0
                        String collectNum = detaiInfo.getCollectNum();
                        // A missing or empty collect count also forces the usage count to 0,
                        // whatever the server sent for it; for example, collectNum "" gives "0次收藏"
                        // and "0次使用".
                        if (collectNum == null || collectNum.equals("")) {
                            collectNum = "0";
                            mCollectNum.setText(collectNum + "次收藏");
                            mOperaterNum.setText("0次使用");
                        } else {
                            mCollectNum.setText(collectNum + "次收藏");
                            mOperaterNum.setText(detaiInfo.getOperaterNum() + "次使用");
                        }
                        mPhone.setText(detaiInfo.getTelphone());
                        mContent.setText(detaiInfo.getContent());
                        mCreateName.setText(detaiInfo.getCreaterName());
                    }
                } else {
                    if (cb != null) {
                        Toast.makeText(mActivity, cb.getMessage().getResultMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Finishes even when cb is null, so a rejected or unreadable reply closes the
                    // screen; a network error or a cancel only dismisses the dialog and keeps the
                    // screen open.
                    finish();
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                lodingDialog.dismiss();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // The number is read from the displayed TextView, so it stays empty until the detail load
        // has filled it.
        if (mPhone.getText().toString().equals("")) {
            Toast.makeText(mActivity, "电话号码有误", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_CALL dials at once without the dialer's confirmation step, and Android
            // requires the CALL_PHONE permission for it.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mPhone.getText().toString()));
            startActivity(intent);
        }
    }

    /**
     * 发短信
     */
    private void msgPhone() {
        String phone = mPhone.getText().toString();
        if (phone.equals("")) {
            Toast.makeText(mActivity, "电话号码有误", Toast.LENGTH_SHORT).show();
        } else {
            // The smsto: URI opens a messaging app addressed to the number, and sms_body pre-fills
            // the message with a newline and a signature tag.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", "\n[来自左邻右里APP]");
            startActivity(intent);
        }
    }

    /**
     * 分享电话
     */
    private void sharePhone() {
        // Generic share entry; the per-platform onShare callbacks at the end of the class send the
        // same ShareData to one target each.
        ShareUtil.share(this, getShareData());
    }

    /**
     * 取消收藏
     */
    private void cancelPhone() {
        // Shows the same loading dialog as initData; every callback except startHttpRequest
        // dismisses it.
        onCreateDialog();
        String cancelUrl = URLManger.getHaomaCancelCollectUrl();
        // Same request body as the detail load, sent to the cancel-collect URL instead.
        HttpRequestHelper.startRequest(new HaomaNumberIdRequestJson(App.mUsrInfo.mUserID, numberSelfId, 0), cancelUrl, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream outputStream) {
                loadingDismiss();
                CommonBase cb = JSON.parseObject(outputStream.toString(), CommonBase.class);
                // On 200 the entry has been removed, so the screen finishes; on any other code it
                // stays open and shows the server's message, and a body that parses to null gives
                // no feedback beyond the closed dialog.
                if (cb != null && cb.getMessage().getResultCode() == 200) {
                    Toast.makeText(mActivity, "删除成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (cb != null) {
                    Toast.makeText(mActivity, cb.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                loadingDismiss();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                loadingDismiss();
            }
        });
    }

    /**
     * 编辑页面
     */
    private void editPhone() {
        // Passes the values as displayed rather than the HaomaDetaildata record, so the editor
        // starts from exactly what the user sees.
        Intent intent = new Intent(mActivity, HaomaEditActivity.class);
        intent.putExtra("phoneId", numberSelfId);
        intent.putExtra("name", mContactName.getText().toString());
        intent.putExtra("phone", mPhone.getText().toString());
        intent.putExtra("content", mContent.getText().toString());
        intent.putExtra("type", mClassName.getText().toString());
        intent.putExtra("createName", mCreateName.getText().toString());
        // Launching with EDITCALLBACK is what lets onActivityResult recognise the return and
        // reload.
        startActivityForResult(intent, EDITCALLBACK);
    }

    /**
     * 弹出询问取消收藏对话框
     */
    private void topDialog() {
        // Dialog with a custom layout: confirm closes it before cancelPhone opens its own loading
        // dialog, and dismiss only closes it.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.activity_haoma_topdialog, null);
        mDialog.setView(view);
        view.findViewById(R.id.btn_haoma_topconfirm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                cancelPhone();
            }
        });
        view.findViewById(R.id.btn_haoma_topconfirm_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.haoma_my_detail_mDeleteImage:  // 删除
                // TextUtils.equals handles null, so a missing isAllow extra behaves like any other
                // non-"1" value and blocks deletion.
                if (TextUtils.equals(isAllow, "1")) {
                    topDialog();
                } else {
                    Toast.makeText(this, "已认证信息，无法删除！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.haoma_my_detail_mShareImage:   // 分享
                // The share state comes from the last loaded record: "2" shares at once, "3" means
                // review is pending, "1" offers to request sharing, and any other value, including
                // null, does nothing.
                String haomaState = HaomaDetaildata.getIsAllowShare();
                if (TextUtils.equals(haomaState, "2")) {  /** 审核为通过的话允许分享 **/
                    sharePhone();
                } else if (TextUtils.equals(haomaState, "3")) { /** 等待后台审核 **/
                    Toast.makeText(this, "等待后台审核！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(haomaState, "1")) { /** 未设置分享，询问是否申请分享 **/
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("您当前的号码未设置分享，需要分享请点击分享，等待后台审核");
                    builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks the server to review this entry for sharing; no loading dialog
                            // is shown, errors and cancels are silent, and HaomaDetaildata is not
                            // reloaded, so the share button keeps acting on the state from the
                            // last load until initData runs again.
                            HttpRequestHelper.startRequest(new HaomaNumberIdRequestJson(App.mUsrInfo.mUserID, numberSelfId, 0), URLManger.getHaomaShareUrl(), new IHttpInvokeListener() {

                                @Override
                                public void startHttpRequest(BaseHttpRequest request, String url) {
                                }

                                @Override
                                public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream outputStream) {
                                    CommonBase cb = JSON.parseObject(outputStream.toString(), CommonBase.class);
                                    if (cb != null && cb.getMessage().getResultCode() == 200) {
                                        Toast.makeText(HaomaDetailMyActivity.this, "您的分享正在审核中！", Toast.LENGTH_SHORT).show();
                                    } else if (cb != null) {
                                        Toast.makeText(mActivity, cb.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void requestError(BaseHttpRequest request, String errMsg) {
                                }

                                @Override
                                public void cancelHttpRequest(BaseHttpRequest request) {
                                }
                            });
                        }
                    });
                    // Cancel only closes the dialog and sends nothing.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }

                break;
            case R.id.haoma_my_detail_mEditImage: // 编辑
                editPhone();
                break;
            case R.id.haoma_my_detail_mPhoneImage: // 拨打电话
                callPhone();
                break;
            case R.id.haoma_my_detail_mMsgImage: // 信息
                msgPhone();
                break;
        }

    }

	/* ========================================分享功能======================================== */

    public ShareData getShareData() {
        // Builds the payload from the displayed name and phone, joined by a full-width colon, plus
        // the share link from the last loaded record; for example, name A and phone 123 give the
        // content "A：123".
        ShareData shareData = new ShareData();
        shareData.setTitle("号码通");
        shareData.setContent(mContactName.getText().toString()+"："+mPhone.getText().toString());
        shareData.setImgPath("http://img.appsite.example/images/f1.gif");
        shareData.setUrl(HaomaDetaildata.getShareUrl());

        return shareData;
    }

     /* ========================================分享功能======================================== */

    @Override
    public void onShareTx(int flag) {
        // Each share callback initialises the share configuration first and then sends the
        // getShareData payload to one target, so they work whichever one is tapped first.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }

    @Override
    public void onShareWx(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareQq(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    @Override
    public void onShareQzone(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onShareSina(int flag) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }
}
