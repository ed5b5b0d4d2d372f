/*
 * Lets the user prove they live in a community by entering an owner name and a phone number, which
 * are sent along with the community data passed in the launching intent. onCreate reads the
 * CommunityInfo extra, and onClick validates the two inputs before calling
 * requestAddCommunityInfo. That method shows a loading dialog and posts the request. A 200 reply
 * returns RESULT_OK and closes the screen. Any other non-empty reply offers picture attestation,
 * which is started with the same bundle. onActivityResult passes that screen's RESULT_OK back up
 * and finishes as well.
 */
package com.talberix.xkfriendclient.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastIntegralUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.community.httpjson.GetCommunityPhoneAttestationRequestJson;
import com.talberix.xkfriendclient.community.model.ChangeMyCommunityEntity;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

/**
 * @ClassName: CommunityPhoneAttestationActivity
 * @Description: 手机认证
 */
public class CommunityPhoneAttestationActivity extends BaseActivity {



    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ly_choose_community)
    LinearLayout lyChooseCommunity;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_save)
    Button btnSave;


    /**
     * The launching extras are kept whole so they can be forwarded unchanged to
     * CommunityPictureAttestationActivity.
     */
    private Bundle bundle;
    /**
     * This community record comes from the intent. Its vagId, houseNum, buildNum and unit number
     * all go into the attestation request.
     */
    private MyCommunityListEntity.CommunityInfo info;
    /**
     * This request code lets onActivityResult pick out the result coming back from the picture
     * attestation screen.
     */
    private static final int REQUEST_UPLOAD_PIC = 1012;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_phone_attestation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderTitle("手机认证");

        this.bundle = this.getIntent().getExtras();
        // The intent must carry a serializable CommunityInfo under the key "CommunityInfo",
        // because saving later reads its fields.
        this.info = (MyCommunityListEntity.CommunityInfo) bundle.getSerializable("CommunityInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // The checks run in order: empty name, then empty phone, then phone format. Only
                // the first failing check shows a toast, and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastManger.showLongToastOfDefault(CommunityPhoneAttestationActivity.this, "请输入业主姓名");

                } else if (TextUtils.isEmpty(phone)) {
                    ToastManger.showLongToastOfDefault(CommunityPhoneAttestationActivity.this, "请输入与业主姓名相匹配的手机号");
                } else {
                    if (!isMobileNO(phone)) {
                        ToastManger.showLongToastOfDefault(CommunityPhoneAttestationActivity.this, "请输入正确的手机号");
                    } else {
                        // The user id comes from App.mUsrInfo, and the community identifiers come
                        // from info.
                        requestAddCommunityInfo(App.mUsrInfo.mUserID, info.vagId, name, phone, info.houseNum, info.buildNum);
                    }
                }
                break;
        }
    }

    private void requestAddCommunityInfo(long userId, Long vagId, String name, String phone, String houseNum, String buildNum) {
        // The loading dialog is shown before the request. completeRequest dismisses lodingDialog
        // once a response arrives.
        onCreateDialog();
        // The unit number is read straight from info rather than passed in as a parameter.
        GetCommunityPhoneAttestationRequestJson vagListRequestJson = new GetCommunityPhoneAttestationRequestJson(userId, vagId, name, phone, houseNum, buildNum, info.getUnitNum());
        HttpRequestHelper.startRequest(vagListRequestJson, URLManger.getCommunityAttestation(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest req, String url) {
                System.out.println("手机验证：开始");
            }

            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream os) {
                System.out.println("手机验证：" + os.toString());
                // The dialog is dismissed before the body is checked, so it closes whether the
                // reply succeeds, fails or is empty.
                lodingDialog.dismiss();
                // An empty body does nothing further: no toast is shown and the screen stays open.
                if (!TextUtils.isEmpty(os.toString())) {
                    ChangeMyCommunityEntity data = new ChangeMyCommunityEntity(os.toString());
                    // Return code 200 means the attestation passed. The toast shows data.Score as
                    // text, and RESULT_OK tells the caller to refresh.
                    if (data.mReturnCode == 200) {
                        ToastIntegralUtil.showShortToast(CommunityPhoneAttestationActivity.this,"认证成功",data.Score+"");
                        setResult(RESULT_OK);
                        finish();
                    } else {

                        // Every non-200 reply opens this dialog, which suggests uploading a
                        // payment slip instead.
                        myDialog.dialogshow(CommunityPhoneAttestationActivity.this, "", "业主姓名或手机号填写不正确，建立您可以用上传缴费单的方式进行认证", true, false, new MyDialog.DialogOnClick() {
                            @Override
                            public void onClick(View view, int position) {
                                myDialog.hideDialog();
                                // Only position 1 (confirm) moves on. Any other position just
                                // closes the dialog and leaves the user on this screen.
                                switch (position) {
                                    // confirm: switch to payment-slip picture attestation
                                    case 1:
                                        startActivityForResult(CommunityPictureAttestationActivity.class, REQUEST_UPLOAD_PIC, bundle);
                                        break;
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest baseRequest, String error) {
                System.out.println("手机验证：错误");
                ToastManger.showLongToastOfDefault(CommunityPhoneAttestationActivity.this, "认证失败，请检查网络后重试");

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {

            }
        });
    }

    /**
     * @param mobiles
     * @return 验证手机号码是否正确
     */
    public boolean isMobileNO(String mobiles) {
        // A number passes when it is 11 or 12 characters long and starts with "1". For example,
        // "13800000000" returns true and "23800000000" returns false. The length test runs first,
        // so substring(0, 1) is never called on an empty string.
        if ((mobiles.length() == 11 || mobiles.length() == 12) && mobiles.substring(0, 1).equals("1")) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and a cancelled picture screen, are ignored, which leaves this
        // screen open for another try.
        if (requestCode == REQUEST_UPLOAD_PIC) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
