package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.EmptyRequestJson;
import com.talberix.http.response.SkillListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.xkfriendclient.activity.im.bean.UnReadImNotice;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.shopping.ShopingMainActivity;
import com.talberix.xkfriendclient.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区发现页面activity
 */
public class DiscoverHomePageActivity extends BaseTabItemActivity implements View.OnClickListener {
    private TextView mQzoneUnReadTv;
    private TextView mActivityUnReadTv;
    private TextView mChannelUnReadTv;
    private TextView mStrollUnReadTv;
    private LoginDialog mLoginDialog;
    private final static String TAG = "DiscoverHomePageActivity";
    public static boolean mIsNeedRefresh = false;

    private TextView rightText;
    private View mOtherVagView;
    private View mVagView;
    private View mStrollView;
    private View mChannelView;
    private View mQzoneView;
    private RelativeLayout mActivityLayout;
    private RelativeLayout news,linlinews,wuyegonggao;//社区新闻、邻里新闻、物业公告
    private RelativeLayout linly_cycle;//邻里圈
    private ImageView scan;
    private TextView unReadIm;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_homwpage_layout;
    }

    public static void getHotSkillList(final Context context) {
        HttpRequestHelper.startRequest(new EmptyRequestJson(), URLManger.getSkillListUrl(), new IHttpInvokeListener() {

            @Override
            public void cancelHttpRequest(BaseHttpRequest sender) {

            }

            @Override
            public void requestError(BaseHttpRequest sender, String errorStr) {

            }

            @Override
            public void startHttpRequest(BaseHttpRequest sender, String url) {

            }

            @Override
            public void completeRequest(BaseHttpRequest sender, ByteArrayOutputStream responseStream) {
                MusicLog.printLog("sstang", responseStream.toString());
                SkillListResponseJson json = new SkillListResponseJson(responseStream.toString());
                if (json.mReturnCode == 200) {
                    InfoSharedPreferences.getSharedPreferences(context.getApplicationContext()).setAllSkill(
                            JSON.toJSONString(json.mSkillList));
                }

            }
        });
    }

    private void initView() {
        setHeaderTitle("邻里");

        findViewById(R.id.leftback_title_btn).setVisibility(View.INVISIBLE);

        rightText = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        scan = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
        scan.setImageResource(R.drawable.scanner_linli_logo);
        scan.setVisibility(View.VISIBLE);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscoverHomePageActivity.this, CaptureActivity.class));
            }
        });

        mActivityLayout = (RelativeLayout) findViewById(R.id.discover_activity_layout);
        mActivityLayout.setOnClickListener(this);

        mQzoneView = findViewById(R.id.discover_friendzone_layout);
        mQzoneView.setOnClickListener(this);

        mChannelView = findViewById(R.id.discover_channel_layout);
        mChannelView.setOnClickListener(this);

        mStrollView = findViewById(R.id.discover_stroll_layout);
        mStrollView.setOnClickListener(this);

        mVagView = findViewById(R.id.discover_vag_layout);
        mVagView.setOnClickListener(this);

        mOtherVagView = findViewById(R.id.discover_othervag_layout);
        mOtherVagView.setOnClickListener(this);
        //物业公告
        wuyegonggao = (RelativeLayout) findViewById(R.id.wuyegonggao);
        wuyegonggao.setOnClickListener(this);
        //社区新闻
        news = (RelativeLayout) findViewById(R.id.news);
        news.setOnClickListener(this);
        linlinews=(RelativeLayout)findViewById(R.id.linlinews);
        linlinews.setOnClickListener(this);
        linly_cycle = (RelativeLayout) findViewById(R.id.linly_cycle);
        linly_cycle.setOnClickListener(this);

        findViewById(R.id.discover_skill_layout).setOnClickListener(this);
        findViewById(R.id.discover_shopping_layout).setOnClickListener(this);

        mQzoneUnReadTv = (TextView) findViewById(R.id.discover_friendzone_unreadtv);
        mActivityUnReadTv = (TextView) findViewById(R.id.discover_activity_unreadtv);
        mChannelUnReadTv = (TextView) findViewById(R.id.discover_channel_unreadtv);
        mStrollUnReadTv = (TextView) findViewById(R.id.discover_stroll_unreadtv);
    }

    private void setUnreadMessageNum() {
        if (MainFrameActivity.messageRemindData != null) {
            int friendzonenum = MainFrameActivity.messageRemindData.getRemindNum().getBasequanRemindNum();
            if (friendzonenum > 0) {
                mQzoneUnReadTv.setVisibility(View.VISIBLE);
                mQzoneUnReadTv.setText("" + friendzonenum);
            } else {
                mQzoneUnReadTv.setVisibility(View.INVISIBLE);
            }
            int channelnum = MainFrameActivity.messageRemindData.getRemindNum().getXingquRemindNum();
            if (channelnum > 0) {
                mChannelUnReadTv.setVisibility(View.VISIBLE);
                mChannelUnReadTv.setText("" + channelnum);
            } else {
                mChannelUnReadTv.setVisibility(View.INVISIBLE);
            }
            int activitynum = MainFrameActivity.messageRemindData.getRemindNum().getHuodongRemindNum();
            if (activitynum > 0) {
                mActivityUnReadTv.setVisibility(View.VISIBLE);
                mActivityUnReadTv.setText("" + activitynum);
            } else {
                mActivityUnReadTv.setVisibility(View.INVISIBLE);
            }
            int stroolnum = MainFrameActivity.messageRemindData.getRemindNum().getShijingRemindNum();
            if (stroolnum > 0) {
                mStrollUnReadTv.setVisibility(View.VISIBLE);
                mStrollUnReadTv.setText("" + stroolnum);
            } else {
                mStrollUnReadTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUnreadImNotice(UnReadImNotice unReadImNotice) {
        boolean unReadMessage = unReadImNotice.getUnReadMessage();
        Log.d("getUnreadImNotice", "getUnreadImNotice: " + unReadMessage);
        if (unReadMessage) {
            unReadIm.setVisibility(View.VISIBLE);
        } else {
            unReadIm.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (App.getUserLoginInfo() == null) {
            if (mLoginDialog == null) {
                mLoginDialog = new LoginDialog(getParent(), false);
            }
            mLoginDialog.show();
            return;
        }
        Intent handleIntent = new Intent();

        switch (v.getId()) {
            case R.id.discover_activity_layout:
                handleIntent.setClass(this, PartyHomePageActivity.class);
                break;
            case R.id.discover_friendzone_layout:
                handleIntent.setClass(this, QzoneListActivity.class);
                break;
            case R.id.discover_stroll_layout:
                handleIntent.setClass(this, WaterfallActivity.class);
                break;
            case R.id.news: //社区新闻
                handleIntent.setClass(this, CommunityNewsActivity.class);

                break;
            case R.id.linlinews: //邻里新闻
                handleIntent.setClass(this, LinliNewsMoreListActivity.class);
                handleIntent.putExtra("UserId",0L);
                break;
            case R.id.wuyegonggao:
                handleIntent.setClass(this,PropertyNoticeActivity.class);
                break;
           case R.id.linly_cycle:
                handleIntent.setClass(this, LinliSearchActivity.class);
                break;
            case R.id.discover_channel_layout:
                handleIntent.setClass(this, ChannelClassActivity.class);
                break;
            case R.id.discover_vag_layout:
                handleIntent.setClass(this, VagUserListActivity.class);
                break;
            case R.id.discover_skill_layout:
                handleIntent.setClass(this, SkillSquareActivity.class);
                break;
            case R.id.discover_othervag_layout:
                handleIntent.setClass(this, VagNearByUserListActivity.class);
                break;
            case R.id.discover_shopping_layout:
                handleIntent.setClass(this, ShopingMainActivity.class);
                break;
            default:
                return;
        }
        startActivity(handleIntent);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("push_new_message".equals(action)) {
                setUnreadMessageNum();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        getHotSkillList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ToastManger.showToastOfDefault(this, "权限拒绝");
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("push_new_message");
        registerReceiver(receiver, intentFilter);
        setUnreadMessageNum();
    }
}
