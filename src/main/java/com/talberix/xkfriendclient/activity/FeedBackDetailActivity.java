/*
 * Shows one feedback entry and its reply, taken entirely from intent extras, and lets the user
 * delete that entry. initView fills the views and hides the reply section when isreply is 0. The
 * delete label calls deleteData, which sends the user id and fedid to the server. When the request
 * completes, a FeeBackDetailEventBus event goes to the default EventBus and the screen closes.
 */
package com.talberix.xkfriendclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.eventbus.FeeBackDetailEventBus;
import com.talberix.xkfriendclient.requestjson.FeedBackDetailDeleteJson;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

public class FeedBackDetailActivity  extends BaseActivity{
     private static final String TAG = "FeedBackDetailActivity";

    private TextView text;

    private TextView replyTv;

    private TextView replyTitle;

    private TextView replyTimeTv;

    private TextView creatTimeTv;

    //直接获取列表元素id进行删除
    private int fedid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbackdetail_activity);
        initView();
    }

    private  void initView(){

        TextView  titleTv = (TextView)findViewById(R.id.leftback_title_tv);
        titleTv.setText("意见详情");

        TextView  rightBtn=(TextView)findViewById(R.id.leftback_rightbtn_tv);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("删除");
        // The delete label reuses the shared title bar's right button.
        rightBtn.setOnClickListener(this);

        //反馈内容
        text = (TextView)findViewById(R.id.tv_feedbackdetail_activity);
        //回复内容
        replyTv = (TextView)findViewById(R.id.reply_feedback_detail);
        //回复标题
        replyTitle = (TextView)findViewById(R.id.reply_title_feedback_detail);
        //回复时间
        replyTimeTv = (TextView)findViewById(R.id.reply_time_feedback);
        //反馈时间
        creatTimeTv = (TextView)findViewById(R.id.creat_time_feedback);

        // The extras expected are content, creatTime, isreply and fedid. A missing isreply or
        // fedid falls back to 0, and a fedid of 0 would be sent as-is when deleting.
        Intent intent = getIntent();
        String feedDetailText= intent.getStringExtra("content");
        int isreply =intent.getIntExtra("isreply",0);
        String creatTime = intent.getStringExtra("creatTime");
        fedid = intent.getIntExtra("fedid",0);

        text.setText(feedDetailText);
        creatTimeTv.setText(creatTime);

        // When isreply is 0 or missing, all three reply views are hidden. Any other value, for
        // example 1, fills in the reply text and time, and replyTitle keeps its text from the
        // layout.
        if(isreply==0)
        {
            replyTv.setVisibility(View.GONE);
            replyTitle.setVisibility(View.GONE);
            replyTimeTv.setVisibility(View.GONE);
        }else{
            String feedDetailReply = intent.getStringExtra("reply");
            String replyTime = intent.getStringExtra("replyTime");
            replyTimeTv.setText(replyTime);
            replyTv.setText(feedDetailReply);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, and then the delete label is handled here.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.leftback_rightbtn_tv:
                deleteData();
                break;
        }
    }
        //删除请求
    private  void deleteData(){
        // App.mUsrInfo must be non-null when delete is tapped.
        long mUserID = App.mUsrInfo.mUserID;
        HttpRequestHelper.startRequest(new FeedBackDetailDeleteJson( mUserID, fedid),
                URLManger.postFeedBackDelete(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String url) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream bos) {
                        Log.d(TAG, "completeRequest: 删除成功");
                        // The event is posted before finish so that subscribers on the default bus
                        // learn about the deletion. The response body is not checked.
                        EventBus.getDefault().post(new FeeBackDetailEventBus());

                        finish();
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {

                    }
                });
    }

}
