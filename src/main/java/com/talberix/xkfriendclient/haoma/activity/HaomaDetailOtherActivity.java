/*
 * Shows the details of a number entry. onCreate reads numberId from the intent, initView looks up
 * the views and routes their clicks to onClick, and initData posts a detail request whose response
 * fills those views and is kept in HaomaDetaildata. The collect button sends either a collect or a
 * cancel-collect request, chosen by isCollect, and flips that flag only after the server answers
 * with code 200. The share, report-error, call and SMS actions build intents or ShareData from the
 * text shown on screen. Every request shows lodingDialog first, and each listener callback except
 * startHttpRequest dismisses it.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.talberix.util.ShareUtil;
import com.talberix.util.Util;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaNumberIdRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaDetailMyData;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;

import java.io.ByteArrayOutputStream;

/**
 * 帮助详细页面
 */
public class HaomaDetailOtherActivity extends BaseActivity implements ShareDialog.OnShareDialogClickListener{

    @Bind(R.id.titleTv)
    TextView titleTv;
    /**
     * Holds this activity; it is used as the Context for toasts and intents and as the click
     * listener for all clickable views.
     */
    private HaomaDetailOtherActivity mActivity;

    /**
     * Identifies the entry shown. It is sent in the detail and collect requests and passed on to
     * the report-error screen.
     */
    private long numberId;
    private TextView mContactName;
    private TextView mClassName;
    private TextView mCollectNum;
    private TextView mOperaterNum;
    private LinearLayout mCollectImage;
    private LinearLayout mShareImage;
    private LinearLayout mErrorImage;
    private TextView mPhone;
    private ImageView mMsgImage;
    private ImageView mPhoneImage;
    private TextView mContent;
    private TextView mCreateName;
    /**
     * Mirrors whether the current user has collected this entry. It is set from the detail
     * response and toggled only after a successful collect or cancel call, and it decides which
     * URL collectPhone uses.
     */
    private boolean  isCollect;
    private ImageView	mCollect;
    //分享的内容
    private StringBuffer mShareContent;
    //分享对话框
    private ShareDialog	shareDialog;
    //分享的数据
    private HaomaDetailMyData HaomaDetaildata=new HaomaDetailMyData();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoma_other_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        // Bundle.getLong returns 0 when the "numberId" key is absent.
        numberId=getIntent().getExtras().getLong("numberId");
        initView();
        initData();
    }

    @SuppressWarnings("deprecation")
    private void initView(){
        titleTv.setVisibility(View.VISIBLE);
        // The cast requires titleTv's parent to be a RelativeLayout. The title is then pinned to
        // the parent's left edge with a 50dp left margin, converted to pixels by Util.dip2px.
        RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.leftMargin=Util.dip2px(mActivity, 50f);
        titleTv.setLayoutParams(p);
        mContactName=(TextView) findViewById(R.id.haoma_other_detail_mContactName);
        mClassName=(TextView) findViewById(R.id.haoma_other_detail_mClassName);
        mCollectNum=(TextView) findViewById(R.id.haoma_other_detail_mCollectNum);
        mOperaterNum=(TextView) findViewById(R.id.haoma_other_detail_mOperaterNum);
        mCollectImage=(LinearLayout) findViewById(R.id.haoma_other_detail_mCollectImage);
        mCollect=(ImageView) findViewById(R.id.haoma_other_detail_mCollect);
        mShareImage=(LinearLayout) findViewById(R.id.haoma_other_detail_mShareImage);
        mErrorImage=(LinearLayout) findViewById(R.id.haoma_other_detail_mErrorImage);
        mPhone=(TextView) findViewById(R.id.haoma_other_detail_mPhone);
        mMsgImage=(ImageView) findViewById(R.id.haoma_other_detail_mMsgImage);
        mPhoneImage=(ImageView) findViewById(R.id.haoma_other_detail_mPhoneImage);
        mContent=(TextView) findViewById(R.id.haoma_other_detail_mContent);
        mCreateName=(TextView) findViewById(R.id.haoma_other_detail_mCreateName);
        // All five clickable views share one listener; onClick tells them apart by view id.
        mCollectImage.setOnClickListener(mActivity);
        mShareImage.setOnClickListener(mActivity);
        mErrorImage.setOnClickListener(mActivity);
        mMsgImage.setOnClickListener(mActivity);
        mPhoneImage.setOnClickListener(mActivity);
    }

    private void initData(){
        // Called before the request starts, so each listener callback can dismiss lodingDialog.
        onCreateDialog();
        // The request carries the current user's ID, 0L and the numberId of the entry to load.
        HaomaNumberIdRequestJson haomaDetailRequest=new HaomaNumberIdRequestJson(App.mUsrInfo.mUserID,
                0L,numberId);
        //获取详细信息
        String haomaDetailUrl= URLManger.getHaomaOtherPhoneDetailUrl();
        HttpRequestHelper.startRequest(haomaDetailRequest,
                haomaDetailUrl, new IHttpInvokeListener() {
                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream message) {
                        lodingDialog.dismiss();
                        // The body is parsed as a CommonBase envelope; result code 200 means
                        // success, and its data field is itself a JSON string that is parsed a
                        // second time below.
                        CommonBase baseData = JSON.parseObject(
                                message.toString(), CommonBase.class);
                        if (baseData != null
                                && baseData.getMessage().getResultCode() == 200) {
                            HaomaDetailMyData data=JSON.parseObject(baseData.getMessage().getData(), HaomaDetailMyData.class);
                            if(data!=null){
                                // Kept so that getShareData can later read the share URL from the
                                // loaded entry.
                                HaomaDetaildata=data;
                                titleTv.setText(data.getContactName());
                                mContactName.setText(data.getContactName());
                                mClassName.setText(data.getClassName());
                                // The counts are joined with a suffix, e.g. a collect count of 12
                                // becomes "12次收藏".
                                mCollectNum.setText(data.getCollectNum()+"次收藏");
                                mOperaterNum.setText(data.getOperaterNum()+"次使用");
                                mPhone.setText(data.getTelphone());
                                mContent.setText(data.getContent());
                                mCreateName.setText(data.getCreaterName());
                                // icon_shoucang2 marks a collected entry and icon_shoucang an
                                // uncollected one; collectPhone uses the same pairing when it
                                // toggles.
                                if(data.isCollect()){
                                    isCollect=true;
                                    mCollect.setBackgroundResource(R.drawable.icon_shoucang2);
                                }else{
                                    isCollect=false;
                                    mCollect.setBackgroundResource(R.drawable.icon_shoucang);
                                }
                            }
                        }else{
                            // A non-200 envelope shows the server's message and closes the screen;
                            // if the body could not be parsed at all, the screen closes without a
                            // toast.
                            if (baseData != null) {
                                Toast.makeText(mActivity, baseData.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }

                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             final String message) {
                        // On a request error only the dialog is dismissed, so the screen stays
                        // open with its views unfilled.
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String message) {
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Clicks from ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.haoma_other_detail_mCollectImage:
                collectPhone();
                break;
            case R.id.haoma_other_detail_mShareImage:
                sharePhone();
                break;
            case R.id.haoma_other_detail_mErrorImage:
                errorPhone();
                break;
            case R.id.haoma_other_detail_mPhoneImage:
                callPhone();
                break;
            case R.id.haoma_other_detail_mMsgImage:
                msgPhone();
                break;
        }

    }

    //收藏号码
    private void collectPhone(){
        onCreateDialog();
        String collectPhoneUrl;
        // An entry that is already collected gets the cancel URL; any other entry gets the collect
        // URL. Both requests use the same body.
        if(isCollect){
            collectPhoneUrl= URLManger.getHaomaCancelCollectUrl();
        }else{
            collectPhoneUrl= URLManger.getHaomaCollectUrl();
        }
        HttpRequestHelper.startRequest(new HaomaNumberIdRequestJson(App.mUsrInfo.mUserID,0L,numberId), collectPhoneUrl, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream message) {
                lodingDialog.dismiss();
                CommonBase baseData = JSON.parseObject(
                        message.toString(), CommonBase.class);
                if (baseData != null
                        && baseData.getMessage().getResultCode() == 200) {
                    // The flag and icon are flipped locally rather than re-read from the server,
                    // so they stay in step only as long as every change goes through this path.
                    if(isCollect){
                        isCollect=false;
                        mCollect.setBackgroundResource(R.drawable.icon_shoucang);
                    }else{
                        isCollect=true;
                        mCollect.setBackgroundResource(R.drawable.icon_shoucang2);
                    }
                }else if (baseData != null){
                    Toast.makeText(mActivity, baseData.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }
        });

    }

    //分享号码
    private void sharePhone(){
        // The ShareData is built from the text currently shown, so sharing before the detail loads
        // uses the empty views.
        ShareUtil.share(HaomaDetailOtherActivity.this, getShareData());
    }

    //报错号码
    private void errorPhone(){
        // The report-error screen receives the same numberId under the same extra key.
        Intent intent=new Intent(mActivity,HaomaReportErrorActivity.class);
        intent.putExtra("numberId", numberId);
        startActivity(intent);
    }

    //拨打号码
    private void callPhone(){
        // Reads the number from the displayed text, not from HaomaDetaildata. An empty number
        // shows an error toast; otherwise "12345" becomes the URI "tel:12345".
        if(mPhone.getText().toString().equals("")){
            Toast.makeText(mActivity, "电话号码有误", Toast.LENGTH_SHORT).show();
        }else{
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // needs the CALL_PHONE permission.
            Intent intent= new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mPhone.getText().toString()));
            startActivity(intent);
        }
    }

    //短信
    private void msgPhone(){
        String phone=mPhone.getText().toString();
        if(phone.equals("")){
            Toast.makeText(mActivity, "电话号码有误", Toast.LENGTH_SHORT).show();
        }else{
            // The smsto: URI opens a messaging app addressed to the number. The sms_body extra
            // pre-fills the message with a newline followed by an app tag.
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            sms.putExtra("sms_body", "\n[来自社区助手APP]");
            startActivity(sms);
        }

    }

    @Override
    public void onClickFriendsList() {
        // Opens FriendHomePageActivity with from_where set to 0.
        Intent intent = new Intent(this,FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        startActivity(intent);
    }

    @Override
    public void onShareWx(int shareType) {
        // Each onShare* callback first calls initShareConfig and then hands a freshly built
        // ShareData to the matching ShareUtil method; the shareType argument is not used.
        ShareUtil.initShareConfig(HaomaDetailOtherActivity.this);
        ShareUtil.shareToWeiXin(getShareData(), HaomaDetailOtherActivity.this);
    }

    @Override
    public void onShareTx(int shareType) {
        ShareUtil.initShareConfig(HaomaDetailOtherActivity.this);
        ShareUtil.shareToWeiXinCircle(getShareData(), HaomaDetailOtherActivity.this);
    }

    @Override
    public void onShareSina(int shareType) {
        ShareUtil.initShareConfig(HaomaDetailOtherActivity.this);
        ShareUtil.shareToSina(getShareData(), HaomaDetailOtherActivity.this);
    }

    @Override
    public void onShareQzone(int shareType) {
        ShareUtil.initShareConfig(HaomaDetailOtherActivity.this);
        ShareUtil.shareToQzone(getShareData(), HaomaDetailOtherActivity.this);
    }

    @Override
    public void onShareQq(int shareType) {
        ShareUtil.initShareConfig(HaomaDetailOtherActivity.this);
        ShareUtil.shareToQq(getShareData(), HaomaDetailOtherActivity.this);
    }

    @Override
    public void onClickGroupList() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that share flows which return through
        // onActivityResult can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the share payload from a fixed title and image, the displayed name and number joined
     * by a full-width colon (a name "Clinic" and number "12345" give "Clinic：12345"), and the
     * share URL from HaomaDetaildata.
     */
    public ShareData getShareData(){
        ShareData shareData=new ShareData();
        shareData.setTitle("号码通");
        shareData.setContent(mContactName.getText().toString()+"："+mPhone.getText().toString());
        shareData.setImgPath("http://www.app-share.example/images/f1.gif");
        shareData.setUrl(HaomaDetaildata.getShareUrl());
        return shareData;
    }
}
