/*
 * Collects a feedback text from the user and submits it to the server. Tapping the confirm button
 * disables it and calls submitData, which rejects empty input and otherwise sends a
 * FeedBackRequestJson. On completion the screen shows thanks and closes; on cancel or error it
 * shows a failure toast and enables the button again. The "我的" label in the title bar opens
 * FeedBackListActivity.
 */
package com.talberix.xkfriendclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.FeedBackRequestJson;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

        private TextView rightTv;
        private TextView titleTv;
        private EditText etContext;
        private Button comfire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initView();

    }

    /**
     * The title-bar ids come from a shared layout, so the right label and the title are set and
     * made visible here.
     */
    private void initView(){
        rightTv = (TextView)findViewById(R.id.leftback_rightbtn_tv);
        rightTv.setText("我的");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        titleTv = (TextView)findViewById(R.id.leftback_title_tv);
        titleTv.setText("意见反馈");
        titleTv.setVisibility(View.VISIBLE);

        comfire = (Button)findViewById(R.id.comfire_feedback);
        comfire.setOnClickListener(this);
        etContext =(EditText)findViewById(R.id.et_edit_feedback);
    }


    //提交用户反馈
    private void submitData(){
        // App.mUsrInfo must be non-null here, because it is read before the content is checked.
        long userId=App.mUsrInfo.mUserID;
        String context =etContext.getText().toString().trim();
            // Input is trimmed first, so whitespace-only text such as "   " becomes "" and is
            // rejected. The button is re-enabled because onClick disabled it before calling this
            // method.
            if (TextUtils.isEmpty(context))
            {
                ToastManger.showToastOfDefault(this, "意见内容不能为空");
                comfire.setEnabled(true);
                return;
            }
        // The request is built from an empty first field, the user id and the trimmed content.
        HttpRequestHelper.startRequest(new FeedBackRequestJson("",userId,context),
                URLManger.postFeedBack(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String url) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        // Cancellation and error both re-enable the button so the user can submit
                        // again.
                        ToastManger.showToastOfDefault(FeedBackActivity.this, "提交失败！");
                        comfire.setEnabled(true);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream bos) {
                        // The response body is only logged and never inspected, so any completed
                        // request counts as a success.
                        MusicLog.printLog("feedback",bos.toString());
                        ToastManger.showToastOfDefault(FeedBackActivity.this, "感谢您的反馈！");
                        finish();
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {
                        ToastManger.showToastOfDefault(FeedBackActivity.this, "提交失败！");
                        comfire.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case  R.id.leftback_rightbtn_tv:
                Intent intent =new Intent(FeedBackActivity.this,FeedBackListActivity.class);
                startActivity(intent);
                break;
            case  R.id.comfire_feedback:
                // The button is disabled before the request so that a second tap cannot send
                // duplicate feedback while the first is in flight. Every failure path in
                // submitData turns it back on.
                comfire.setEnabled(false);
                submitData();
                break;
        }
    }
}
