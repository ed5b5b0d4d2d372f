/*
 * Collects a name, a phone number, an optional message and two sign-up choices (design and housing
 * inspection), then posts them to the server. A single text watcher on the name and phone fields
 * enables the title-bar submit text view only while both fields hold more than whitespace. When
 * that view is clicked, it checks the choices and the phone format before calling submit. The
 * view's Boolean tag carries shared state: false means submit, and true means the form was
 * accepted, so a click finishes the activity. On a 200 return code the form is swapped for the
 * success view and the back button is hidden.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DesignHousingRequestJson;
import com.talberix.http.response.SimpleResultResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;

/**
 * 验房与设计报名页面
 */
public class DesignHousingActivity extends BaseTabItemActivity {
    private EditText etName;
    private EditText etPhone;
    private EditText etMsg;

    private TextView tvRule;
    private ImageView ivArrow;
    private View relExpand;

    private CheckBox cbDesign;
    private CheckBox cbHousing;

    private View submitView;
    private View submitSuccessView;

    private TextView tvRight;

    private ImageView ivLeft;

    /**
     * 箭头动画
     */
    public void arrowAnimation(int animId) {
        // setFillAfter keeps the arrow at its final rotation, so it stays pointing the new way
        // after the rule text expands or collapses.
        Animation ra = AnimationUtils.loadAnimation(this, animId);
        ra.setFillAfter(true);
        ivArrow.startAnimation(ra);
    }

    /**
     * The name and phone fields share this watcher, and only afterTextChanged does work,
     * re-evaluating the button after every edit.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, name "Li" with an empty phone gives a grey, disabled button, and typing
            // the first phone digit makes it white and clickable.
            if (checkIsCanSubmit()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
                tvRight.setEnabled(true);
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.wight_grey));
                tvRight.setEnabled(false);
            }
        }
    };

    /**
     * 检查提交按钮是否可用
     */
    public boolean checkIsCanSubmit() {
        // This returns true only when both name and phone contain non-whitespace text; the message
        // and the checkboxes are not considered here and are checked on click.
        String userName = etName.getText().toString();
        String userPhone = etPhone.getText().toString();
        if (!StringUtil.isNullOrWhiteSpace(userName) && !StringUtil.isNullOrWhiteSpace(userPhone)) {
            return true;
        }
        return false;
    }

    public void initView() {
        setTitleLabel("验房与设计");
        // The title-bar text view serves as both the submit and the finish button, starting grey
        // and disabled.
        tvRight = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        tvRight.setTextColor(getResources().getColor(R.color.wight_grey));
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(submitClick);
        tvRight.setEnabled(false);
        // submitClick unboxes this tag to a boolean, so it must be set before any click; false
        // makes the first enabled click submit.
        tvRight.setTag(false);

        ivLeft = (ImageView) findViewById(R.id.leftback_title_btn);

        relExpand = findViewById(R.id.rel_expand);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        relExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling by the rule text's current visibility keeps the arrow's rotation in
                // step with whether the rules are shown.
                if (tvRule.getVisibility() == View.VISIBLE) {
                    tvRule.setVisibility(View.GONE);
                    arrowAnimation(R.anim.roate_reverse_anim);
                } else {
                    tvRule.setVisibility(View.VISIBLE);
                    arrowAnimation(R.anim.rotate_anim);
                }
            }
        });


        cbDesign = (CheckBox) findViewById(R.id.cb_design);
        cbHousing = (CheckBox) findViewById(R.id.cb_housing);
        etName = (EditText) findViewById(R.id.et_user_name);
        etPhone = (EditText) findViewById(R.id.et_user_phone);
        etMsg = (EditText) findViewById(R.id.et_mark);

        submitView = findViewById(R.id.linear_submit);//提交界面
        submitSuccessView = findViewById(R.id.linear_submit_success);//提交成功界面

        // Both fields need the watcher, since an edit to either can make the pair complete or
        // incomplete.
        etPhone.addTextChangedListener(phoneWatcher);
        etName.addTextChangedListener(phoneWatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because every findViewById lookup in it depends
        // on the inflated layout.
        setContentView(R.layout.design_housing_free_activity);
        initView();
    }

    /**
     * 提交数据
     */
    public void submit(String name, String phone) {
        // lodingDialog is dismissed in the error, cancel and completion callbacks, so each outcome
        // ends the wait.
        onCreateDialog();
        // Each flag is 1 when its box is checked and 0 otherwise; for example, only housing
        // checked gives {0, 1}, and the click handler ensures at least one is set.
        int[] types = new int[2];//[0]报名设计，[1]报名验房
        if (cbDesign.isChecked()) {
            types[0] = 1;
        }
        if (cbHousing.isChecked()) {
            types[1] = 1;
        }

        String msg = etMsg.getText().toString();//留言信息
        DesignHousingRequestJson json = new DesignHousingRequestJson(name, phone, types, msg, App.mUsrInfo.mUserID);
        String url = URLManger.GetDesignHousingUrl();

        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest sender, String url) {
            }

            @Override
            public void requestError(BaseHttpRequest sender, String errorStr) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest sender, ByteArrayOutputStream responseStream) {
                lodingDialog.dismiss();
                MusicLog.printLog("lr", responseStream.toString());
                SimpleResultResponseJson json = new SimpleResultResponseJson(responseStream.toString());
                // Only a return code of 200 changes the screen; any other code leaves the form and
                // the enabled submit button as they were, so the user can submit again.
                if (json.mReturnCode == 200) {
                    submitView.setVisibility(View.GONE);
                    submitSuccessView.setVisibility(View.VISIBLE);

                    //提交成功，右上角显示完成
                    ivLeft.setVisibility(View.INVISIBLE);
                    ivLeft.setEnabled(false);

                    tvRight.setTextColor(getResources().getColor(R.color.white));
                    tvRight.setText("完成");
                    // A tag of true makes the next click on this view finish the activity instead
                    // of submitting again.
                    tvRight.setTag(true);
                }

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest sender) {
                lodingDialog.dismiss();
            }
        });
    }

    private View.OnClickListener submitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag, set in initView or after a successful submit, decides between finishing and
            // validating.
            boolean isFinishActivity = (boolean) v.getTag();
            if (isFinishActivity) {//如果按钮点击完成，结束activity
                finish();
                return;
            }

            String name = etName.getText().toString();
            String phone = etPhone.getText().toString();
            // Checks run in order and only the first failure shows a toast: at least one choice,
            // then name, then phone presence, then phone format; submit runs only when all pass.
            if (!cbDesign.isChecked() && !cbHousing.isChecked()) {
                ToastManger.showToastInUiThread(DesignHousingActivity.this, "请选择报名设计/报名验房");
            } else if (StringUtil.isNullOrEmpty(name)) {
                ToastManger.showToastInUiThread(DesignHousingActivity.this, "请填写姓名");
            } else if (StringUtil.isNullOrEmpty(phone)) {
                ToastManger.showToastInUiThread(DesignHousingActivity.this, "请填写手机号");
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastManger.showToastInUiThread(DesignHousingActivity.this, "请填写正确手机号");
            } else {
                submit(name, phone);
            }
        }
    };
}
