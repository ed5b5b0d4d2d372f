/*
 * Lets the user enter a new delivery address or edit an existing one, and submits it to the
 * server. onCreate reads the mode from the intent extras, prefills the form in edit mode and
 * prepares the province/city dialog, fetching the area list first if none is held. The dialog
 * reports its choice back through getText_ex, which fills provinceName and cityName. The save
 * click validates the form in a fixed order and only then calls addShoppingAddressData, which
 * keeps the save button disabled until the request ends.
 */
package com.talberix.xkfriendclient.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.DistributionAreaData;
import com.talberix.datastructure.ShoppingAddAddressInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddShoppingAddressDataJson;
import com.talberix.http.request.json.GetNullResponseJson;
import com.talberix.http.response.GetShoppingAreaResponseJson;
import com.talberix.util.IdcardActivity;
import com.talberix.util.ToastManger;
import com.talberix.widget.SelectAreaDialog;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收货地址填写/修改页面。
 * 
 */
public class ShoppingAddressAddActivity extends BaseActivity implements SelectAreaDialog.InputListener {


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
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.area_tv)
    TextView aretv;
    @Bind(R.id.selectarea_layout)
    View selectareaLayout;
    @Bind(R.id.et_id_card)
    EditText et_id_card;
    /**
     * Area list from the server; null until getShoppingAddressData succeeds, and the dialog can
     * only be built once it is set.
     */
    private DistributionAreaData mAreaData;
    private SelectAreaDialog dialog;
    /**
     * Stays null when adding; in edit mode it holds the existing address id as text, and it is
     * sent with the save request either way.
     */
    private String addressId = null;
    /**
     * Province and city are both null until prefilled or chosen in the dialog, and the save click
     * refuses to submit while either one is null.
     */
    private String provinceName = null;
    private String cityName = null;
    private boolean isAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_shopping_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle info = getIntent().getExtras();

        // getBoolean yields false when the key is absent, so a missing flag selects edit mode,
        // which then requires a Serializable AddressListEntity under "address".
        isAdd = info.getBoolean("isadd");

        if (isAdd) {
            setHeaderTitle("填写地址");
        } else {
            setHeaderTitle("修改地址");
            AddressListEntity data = (AddressListEntity) info.getSerializable("address");
            etName.setText(data.getName());
            etPhone.setText(
                    data.getContact());
            etAddress.setText(data.getAddress());
            // Concatenating with "" turns the id into text, whatever type getAddressId returns.
            addressId = "" + data.getAddressId();
            provinceName = data.getProvinceName();
            cityName = data.getCityName();
            aretv.setText(data.getProvinceName() + " " + data.getCityName());
            aretv.setTextColor(Color.parseColor("#333333"));
            // Moves each cursor to the end of the prefilled text.
            etName.setSelection(etName.getText().toString().length());
            etPhone.setSelection(etPhone.getText().toString().length());
            etAddress.setSelection(etAddress.getText().toString().length());
            // A blank id card, or the literal text "null" from the saved address, counts as no id
            // card, so the hint is shown instead of that text.
            if (TextUtils.isEmpty(data.getCard_id()) || TextUtils.equals(data.getCard_id(), "null")) {
                et_id_card.setHint("请填写您的身份证号码");
            } else {
                et_id_card.setText(data.getCard_id());
            }
        }

        selectareaLayout.setOnClickListener(this);
        // Runs in both modes so that, before the user taps the area row, the dialog is either
        // ready or its data is being fetched.
        initAreaDialog();

    }

    @Override
    protected void onPause() {

        // Hides the loading indicator so it is not left on screen when the activity leaves the
        // foreground.
        loadingDismiss();
        super.onPause();
    }

    /**
     * 修改收获信息
     * 
     *
     */
    private void addShoppingAddressData(String addressId ) {
        // The id card is optional, and an empty field skips validation. Otherwise
        // validate_effective returns the input unchanged when it is valid and a message when it is
        // not, so any difference is shown as a toast and the save is abandoned before any request
        // is sent.
        String idcard = et_id_card.getText().toString().trim();
        if(!TextUtils.isEmpty(idcard)){
            String idc = IdcardActivity.validate_effective(idcard,false);
            if(!TextUtils.equals(idcard , idc)){
                ToastManger.showToastOfDefault(ShoppingAddressAddActivity.this,idc);
                return ;
            }
        }

        onCreateDialog();
        // Disabled so repeated taps cannot send duplicate saves; completeRequest,
        // cancelHttpRequest and requestError each turn it back on.
        btnSave.setClickable(false);
        HttpRequestHelper.startRequest(new AddShoppingAddressDataJson(App.mUsrInfo.mUserID,
                etName.getText().toString().trim(), etPhone.getText().toString()
                        .trim(),
                etAddress.getText().toString().trim(),addressId ,cityName,provinceName , idcard), URLManger
                .setShoppingAddressData(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest p_request, String p_url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest p_request, ByteArrayOutputStream p_datas) {
                loadingDismiss();
                String content = p_datas.toString();
                if (!TextUtils.isEmpty(content)) {
                    ShoppingAddAddressInfo info = new Gson().fromJson(p_datas.toString(), ShoppingAddAddressInfo.class);
                    // Only result code 200 closes the page, with a toast worded for add or edit;
                    // any other code, or an empty body, keeps the form open for another try.
                    if (info.getMessage().getResultCode() == 200) {
                        if(isAdd){
                            ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this,"添加成功");
                        }else {
                            ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this,"修改成功");
                        }

                        ShoppingAddressAddActivity.this.finish();
                    }
                }
                btnSave.setClickable(true);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest p_request) {
                btnSave.setClickable(true);
            }

            @Override
            public void requestError(BaseHttpRequest p_request, String p_message) {
                btnSave.setClickable(true);
                loadingDismiss();
            }


        });
    }

    /**
     * Shows the loading indicator and requests the area list. A 200 reply stores the list and
     * re-enters initAreaDialog, which now builds the dialog. A 201 reply shows the server's
     * description as a toast, and other codes are ignored.
     */
    private synchronized void getShoppingAddressData() {
        onCreateDialog();

        HttpRequestHelper.startRequest(new GetNullResponseJson(), URLManger.getAddressData()
                , new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest p_request, String p_url) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest p_request, ByteArrayOutputStream p_datas) {
                        loadingDismiss();
                        GetShoppingAreaResponseJson json = new GetShoppingAreaResponseJson(p_datas.toString());
                        int mReturnCode = json.mReturnCode;
                        if (200 == mReturnCode) {
                            ShoppingAddressAddActivity.this.mAreaData = json.mAreaData;
                            initAreaDialog();

                        } else if (201 == mReturnCode) {
                            ToastManger.showToastOfDefault(
                                    ShoppingAddressAddActivity.this, json.mDesc);
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest p_request) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest p_request, String p_message) {
                        loadingDismiss();
                    }
                });
    }

    /**
     * Builds the dialog at most once, and only once area data exists; without data it starts the
     * fetch, whose success path calls back here.
     */
    private void initAreaDialog() {
        if (null != mAreaData) {
            if (null == dialog) {
                dialog = new SelectAreaDialog(this,this,
                        mAreaData);
            }
        } else {
            getShoppingAddressData();
        }
    }
    /**
     * Part of the dialog's listener interface; this screen acts only on getText_ex.
     */
    @Override
    public void getText(String s) {
    }

    /**
     * Strips every non-digit before matching, then requires 11 digits with an allowed prefix. For
     * example, "138-0013-8000" becomes "13800138000", which passes, while "15412345678" fails
     * because the 15 group excludes a following 4.
     */
    private boolean isMobile(final String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern p;// 正则表达式
        Matcher m;// 操作字符串
        Pattern p1 = Pattern.compile("^((13[0-9])|(14[7])|(15[^4,\\D])|(17[0,1,3,5,6,7,8])|(18[0-9]))\\d{8}$"); // 验证手机号
        p = Pattern.compile("[^0-9]");
        m = p.matcher(str);
        return p1.matcher(m.replaceAll("").trim()).matches();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.ly_choose_community:

                break;
            // Does nothing while the dialog is already showing. When no dialog exists yet, the tap
            // only starts its setup and does not show it, so a second tap is needed once the area
            // data has arrived.
            case R.id.selectarea_layout:
                //对话框如果出现了就没有要求再初始化一次省市区数据
                if (null != dialog && !dialog.isShowing()) {
                    dialog.show();
                } else if (null == dialog) {// 对话框没有初始化就初始化一个
                    initAreaDialog();
                }

                break;
            // Checks run in this order and stop at the first failure with a toast: name, phone
            // present, phone format, detailed address, then province and city.
            case R.id.btn_save:
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this, "请输入姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this, "请输入手机号");
                } else if (!isMobile(etPhone.getText().toString())) {
                    ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this, "输入手机号码格式不正确");
                } else if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this, "请输入详细收获地址");
                } else if (null == provinceName || null == cityName) {
                    ToastManger.showLongToastOfDefault(ShoppingAddressAddActivity.this, "请选择区域");
                } else {
                    addShoppingAddressData(addressId );
                }
                break;
        }
    }

    @Override
    public void getText_ex(String provinceName, String cityName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        aretv.setText((provinceName + " " + cityName));
        aretv.setTextColor(Color.parseColor("#333333"));
    }
}
