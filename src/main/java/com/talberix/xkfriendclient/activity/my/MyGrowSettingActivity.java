/*
 * Member-center screen that loads the user's growth summary, then a page of growth-value detail
 * records, and lets the user share an invite. initView must run before initData because the
 * network callbacks write into the views it binds. initData fetches the summary, and only on a 200
 * code with data present does it fill the level views and chain getRechargeListInfo for the
 * details. A completed share triggers requestShare, which posts a score entry; afterwards
 * refleshView resets the page index and reloads both requests.
 */
package com.talberix.xkfriendclient.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.animation.BaseAnimation;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastIntegralUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.bean.UserGrowingTotalScoreBean;
import com.talberix.xkfriendclient.wallet.adapter.WalletOverViewAdapter;
import com.talberix.xkfriendclient.wallet.httpjson.CreateUserScoreHttpJson;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;
import com.talberix.xkfriendclient.wallet.httpjson.WalletUserPointDetailRequestJson;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.modle.WalletIntegral;
import com.talberix.xkfriendclient.wallet.modle.WalletIntegralItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 我的 > 会员中心
 */
public class MyGrowSettingActivity extends BaseActivity {

    private ImageView imageBg;
    private TextView levelName,levelDec,currentVal,interagerTv;
    /**
     * Self reference used as the Context inside the anonymous callbacks, where "this" would mean
     * the listener object.
     */
    private MyGrowSettingActivity mActivity;
    private MyListView myListview;
    private WalletOverViewAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the detail callback clears and appends to it in place,
     * then notifies the adapter.
     */
    private ArrayList<WalletIntegralItem> mListData;
    /**
     * Page number sent with the detail request. It starts at 1, advances by one after each
     * non-empty page, and is set back to 1 by refleshView so the next result replaces the list
     * instead of appending to it.
     */
    private int index = 1;
    /**
     * Avatar URL and display name, read from the intent extras "ivater" and "name" in onCreate.
     */
    private String ivaterUrl;
    private String name;

    /**等级图标*/
    private ImageView levelIcon;

    private LinearLayout integralExplainInfoLayout;
    /**
     * True after a click has shown integralExplainInfoLayout; flipped on every toggle click.
     */
    private boolean openFlag =false;

    private static final String TAG = "MyGrowSettingActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_grow_setting);
        mActivity = this;
        ivaterUrl = getIntent().getStringExtra("ivater");
        name = getIntent().getStringExtra("name");
        // Views must be bound before initData, because its callback writes into them.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setType is called on the ShareUtil class rather than an instance, so the value is reset
        // to 0 when this screen is destroyed.
        ShareUtil.setType(0);
    }


    private void initData() {
        String newUrl = URLManger.getUserGrowingTotalScore();
        OkHttpUtils.requestCache(new WalletOverViewRequestJson(mActivity, App.mUsrInfo.mUserID), newUrl, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                // Any code other than 200 leaves the views as laid out, and the detail list is
                // never requested.
                if (result.getCode()==200){
                    UserGrowingTotalScoreBean userGrowingTotalScoreBean = JSON.parseObject(result.getResult(), UserGrowingTotalScoreBean.class);
                    UserGrowingTotalScoreBean.MessageIndexEntity messageIndex = userGrowingTotalScoreBean.message;
                    if (messageIndex!=null&&messageIndex.data!=null){

                        GlideUtils.load(mActivity, imageBg, userGrowingTotalScoreBean.message.data.levelBackground, 0);
                        levelName.setText(userGrowingTotalScoreBean.message.data.levelName);
                        levelDec.setText(userGrowingTotalScoreBean.message.data.levelDesc);
                        currentVal.setText("当前成长值 "+userGrowingTotalScoreBean.message.data.score);
                        GlideUtils.load(mActivity, levelIcon, userGrowingTotalScoreBean.message.data.levelIcon, 0);

                        // Level 3 gets a distinct description color; other levels keep the color
                        // from the layout.
                        if (userGrowingTotalScoreBean.message.data.level == 3) {
                            levelDec.setTextColor(Color.parseColor("#ffdd88"));
                        }

                        // The detail list is requested only after a summary with data arrives, so
                        // the two loads run in sequence.
                        getRechargeListInfo();
                    }
                }

            }
        });
    }

    private void initView() {
        TextView titleName= (TextView) findViewById(R.id.titleTv);
        titleName.setText("会员中心");
        findViewById(R.id.leftBackIv).setOnClickListener(this);
        integralExplainInfoLayout = (LinearLayout) findViewById(R.id.integralExplainInfoLayout);
        findViewById(R.id.rl_click_expand_my_grow_setting).setOnClickListener(this);

        findViewById(R.id.rl_invate_my_grow_setting).setOnClickListener(this);
        ImageView iv_ivater= (ImageView) findViewById(R.id.iv_user_ivager_my_grow_setting);
        GlideUtils.loadCircle(mActivity, iv_ivater, ivaterUrl, R.drawable.default_head);
        TextView tv_name= (TextView) findViewById(R.id.tv_ivater_name_my_grow_setting);
        tv_name.setText(""+name);
        imageBg = (ImageView) findViewById(R.id.iv_levelbackground_my_grow_setting);
        levelName = (TextView) findViewById(R.id.tv_levelName_my_grow_setting);
        levelDec = (TextView) findViewById(R.id.tv_level_dec_my_grow_setting);
        currentVal = (TextView) findViewById(R.id.tv_current_grow_my_grow_setting);
        myListview = (MyListView) findViewById(R.id.listView_my_grow);
        interagerTv = (TextView) findViewById(R.id.listTitleTv);
        // The adapter holds this same list, so later in-place edits appear after
        // notifyDataSetChanged.
        mListData = new ArrayList<WalletIntegralItem>();
        mAdapter = new WalletOverViewAdapter(mActivity);
        mAdapter.setData(mListData);
        myListview.setAdapter(mAdapter);
        myListview.setLayoutAnimation(BaseAnimation.getListAnim());
        levelIcon = (ImageView) findViewById(R.id.iv_degree_icon_my_grow_setting);

    }


    private void getRechargeListInfo() {
        String newUrl = URLManger.getUserGrowingScoreDetailList();
        // The current index is read now, before the callback advances it.
        WalletUserPointDetailRequestJson mRequest = new WalletUserPointDetailRequestJson(this,App.mUsrInfo.mUserID,index);
        HttpRequestHelper.startRequest(mRequest, newUrl, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String title) {

            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream result) {
                CommonBase mResult = JSON.parseObject(result.toString(), CommonBase.class);
                // On a non-200 result code, the server's message is shown as a toast instead.
                if(mResult.getMessage().getResultCode() == 200){
                    WalletIntegral mWallet = JSON.parseObject(mResult.getMessage().getData().toString(), WalletIntegral.class);
                    if (mWallet.getDataList()!=null){
                        if (mWallet.getDataList().size()>0){
                            interagerTv.setText("成长值明细");
                            // On the first page the list is cleared, so a reload replaces the old
                            // rows rather than duplicating them.
                            if(index ==1){
                                mListData.clear();
                            }
                            mListData.addAll(mWallet.getDataList());
                            mAdapter.notifyDataSetChanged();
                            // Example: page 1 with 10 rows clears the list, adds 10 rows and sets
                            // index to 2, so the empty-state check below is skipped.
                            index++;
                        }
                    }
                    // The empty text appears only when the first page has no rows; index stays 1
                    // in that case because it advances only on non-empty pages.
                    if (index==1&&(mWallet.getDataList()==null||mWallet.getDataList().size()==0)){
                        interagerTv.setText("暂无成长值明细");
                    }
                }else{
                    ToastManger.showLongToastOfDefault(MyGrowSettingActivity.this, mResult.getMessage().getResultMessage());
                }
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String errorMessage) {
                ToastManger.showLongToastOfDefault(MyGrowSettingActivity.this, errorMessage);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class onClick runs first for every click.
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftBackIv:
                finish();
                break;
            case R.id.rl_click_expand_my_grow_setting:
                // Example: the first click, with openFlag false, shows the layout and logs false;
                // the flag then becomes true, so the next click hides it.
                if(openFlag){
                    integralExplainInfoLayout.setVisibility(View.GONE);
                    Log.d(TAG, "onClick: " + openFlag);
                }else{
                    integralExplainInfoLayout.setVisibility(View.VISIBLE);
                    Log.d(TAG, "onClick: " + openFlag);
                }
                openFlag = !openFlag;
                break;

            case R.id.rl_invate_my_grow_setting:
                shareContent();

                break;
        }

    }


    private void refleshView(){
        index = 1;
        initData();

    }


    private void requestShare() {
        CreateUserScoreData mUserScore = new CreateUserScoreData();
        // The user ID comes from App.getUserLoginInfo(), while both load requests read
        // App.mUsrInfo.
        mUserScore.setmUserID(App.getUserLoginInfo().mUserID);
        // Operation id 12 and the operation name are sent unchanged to the score endpoint.
        mUserScore.setmOpId(12);
        mUserScore.setOpName("分享好友赠送成长值");
        requestUserScore(mUserScore, 1);
    }

    // 创建用户积分
    private void requestUserScore(CreateUserScoreData data, final int requestType) {

        String newUrl = URLManger.createUserScoreNum();
        CreateUserScoreHttpJson mRequest = new CreateUserScoreHttpJson(mActivity, data.getmUserID(), data.getmOpId(), data.getOpName());
        OkHttpUtils.request(mRequest,newUrl,new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                // The level-up toast appears only when the request completed, the code is 200,
                // score is positive and isUpdateLevel is positive.
                if(result.isComplete()){
                    CommonBase mResult = JSON.parseObject(result.getResult(), CommonBase.class);
                    if (mResult.getMessage().getResultCode() == 200) {
                        // The data payload is parsed again for each of the three fields read here.
                        long score = JSON.parseObject(mResult.getMessage().getData()).getLong("score");
                        int isUpdateLevel = JSON.parseObject(mResult.getMessage().getData()).getIntValue("isUpdateLevel");
                        String updateLevelImg = JSON.parseObject(mResult.getMessage().getData()).getString("updateLevelImg");
                        if (score > 0 && isUpdateLevel > 0) {
                            ToastIntegralUtil.showUserLevelToast(getApplicationContext(), updateLevelImg);
                        }
                    }
                }
                // This runs whatever the outcome, even on failure, so the summary and the first
                // detail page are reloaded after every share.
                refleshView();

            }
        });
    }




    private void shareContent() {
        // The listener is registered before the share starts, so a completed share can call back
        // into requestShare.
        ShareUtil.setBackShareListen(new ShareUtil.BackShareListen() {
            @Override
            public void completeShare() {
                requestShare();
            }
        }, 1);
        ShareUtil.share(this, getShareData());

    }


    /**
     * Builds fixed share content that does not depend on the current user or the loaded data.
     */
    public ShareData getShareData() {
        ShareData share = new ShareData();
        share.setTitle("全心全意，打造全国第一智慧社区！");
        share.setContent("新用户注册即可领取新人大礼包！");
        share.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.talberix&from=groupmessage#opened");
        share.setImgPath("http://www1.portal.example/images/f1.gif");
        return share;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share library receives the results of
        // screens it opened from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
