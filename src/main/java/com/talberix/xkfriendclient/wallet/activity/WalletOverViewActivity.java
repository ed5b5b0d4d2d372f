/*
 * Wallet screen showing the user's score, a paged score-detail list, a FAQ list and a toggled
 * score-explanation panel. onCreate wires the views, then starts the total-score and FAQ requests.
 * After the total loads successfully, getRecharge chains into getRechargeListInfo, which pages
 * through mListData using index. onResume repeats that chain from page 1 when the static isRefresh
 * flag has been set. Clicks open the recharge screen, animate the explanation panel using
 * openFlag, or mark coupons as viewed and then open the coupon screen.
 */
package com.talberix.xkfriendclient.wallet.activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.animation.BaseAnimation;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.bean.UserScoreByWayListBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.UserScoreByWayListRequest;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.eventbus.WalletEventbus;
import com.talberix.xkfriendclient.myhome.bean.request.SetWalletCouponIsView;
import com.talberix.xkfriendclient.wallet.adapter.WalletOverViewAdapter;
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson;
import com.talberix.xkfriendclient.wallet.httpjson.WalletUserPointDetailRequestJson;
import com.talberix.xkfriendclient.wallet.modle.WalletIntegral;
import com.talberix.xkfriendclient.wallet.modle.WalletIntegralItem;
import com.talberix.xkfriendclient.wallet.widget.RiseNumberTextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.zhy.adapter.recyclerview.base.ViewHolder;

//我的钱包
public class WalletOverViewActivity extends BaseActivity {
    @Bind(R.id.creditNum)
    RiseNumberTextView creditNum;
    @Bind(R.id.fastRecharge)
    Button fastRecharge;
    @Bind(R.id.integralExplainIv)
    ImageView integralExplainIv;
    @Bind(R.id.integralExplainLayout)
    LinearLayout integralExplainLayout;
    @Bind(R.id.integralExplainInfoLayout)
    LinearLayout integralExplainInfoLayout;
    @Bind(R.id.listTitleTv)
    TextView listTitleTv;
    @Bind(R.id.pullListView)
    PullToRefreshScrollView pullListView;
    @Bind(R.id.listView)
    MyListView listView;
    /**
     * Adapter for the detail list; it was handed mListData through setData, so changes to that
     * list show after notifyDataSetChanged.
     */
    private WalletOverViewAdapter mAdapter;
    private WalletOverViewActivity mActivity;
    /**
     * Accumulated detail rows across pages; cleared only when page 1 is loaded.
     */
    private ArrayList<WalletIntegralItem> mListData;

    private Animation animationOpen;
    private Animation animationClose;
    private Animation animationRotate;
    /**
     * True while the explanation panel counts as open; flipped only when the icon rotation ends,
     * not on click.
     */
    private boolean openFlag = false;
    /**
     * Next detail page to request, starting at 1; raised by one after each non-empty page.
     */
    private int index = 1;

    /**
     * Static so another screen can set it; onResume consumes and resets it, triggering one reload
     * from page 1.
     */
    public static boolean isRefresh;//是否刷新列表
    private RelativeLayout couponRelative;

    private ImageView pointCoupon;

    @Bind(R.id.titleTv)
    TextView titleTv;
    private RecyclerView recycleView;
    /**
     * Backing list for the FAQ RecyclerView; commonAdapter keeps this same instance, so it is
     * cleared and refilled rather than replaced.
     */
    private List<UserScoreByWayListBean.MessageIndexEntity.DataIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<UserScoreByWayListBean.MessageIndexEntity.DataIndexEntity> commonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_overview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound view fields and creates mListData and recycleView. It must run
        // before the two requests, whose callbacks use them.
        mActivity = this;
        initView();
        getRecharge();
        getUserScore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            // Resetting index makes the chained list request fetch page 1, which clears old rows
            // before adding new ones.
            index = 1;
            getRecharge();
        }

    }

    //获取充值积分
    private void getRecharge() {
        // Every callback except startHttpRequest dismisses lodingDialog, so the dialog closes on
        // success, error and cancel.
        onCreateDialog(null, 2);
        String url = URLManger.getUserTotalScore();
        HttpRequestHelper.startRequest(new WalletOverViewRequestJson(mActivity, App.mUsrInfo.mUserID),
                url, new IHttpInvokeListener() {
            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest,
                                        ByteArrayOutputStream stream) {
                lodingDialog.dismiss();
                CommonBase base = JSON.parseObject(stream.toString(), CommonBase.class);
                // Only result code 200 leads on to the detail-list request; any other code shows
                // the server's message and leaves the list as it was.
                if (base.getMessage().getResultCode() == 200) {
                    long scoreSum = JSON.parseObject(base.getMessage().getData()).getLong("score");
                    // A zero or negative score is set straight to 0; a positive one is counted up
                    // over 1000 before the list request starts.
                    if (scoreSum <= 0) {
                        creditNum.setNumber2(0);
                    } else {
                        creditNum.setTime(1000);
                        creditNum.setNumber(scoreSum);
                        creditNum.startAnimatr();
                    }
                    // The list is requested only after the total has loaded, so the list never
                    // refreshes when the total request fails.
                    getRechargeListInfo();
                } else {

                    Toast.makeText(mActivity, base.getMessage().getResultMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
                lodingDialog.dismiss();
            }

            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String message) {
            }


        });
    }

    //获取钱包列表信息
    private void getRechargeListInfo() {
        String url = URLManger.getUserScoreDetailList();
        HttpRequestHelper.startRequest(new WalletUserPointDetailRequestJson(mActivity, App.mUsrInfo.mUserID, index),
                url, new IHttpInvokeListener() {

                    @Override
                    public void completeRequest(
                            BaseHttpRequest httpRequest,
                            ByteArrayOutputStream stream) {
                        // The pull-to-refresh indicator is stopped on completion, error and cancel
                        // alike.
                        pullListView.onRefreshComplete();
                        CommonBase base = JSON.parseObject(stream.toString(), CommonBase.class);
                        if (base.getMessage().getResultCode() == 200) {
                            WalletIntegral mlist = JSON.parseObject(base.getMessage().getData().toString(), WalletIntegral.class);
                            // Example: index 1 returns 10 rows, so the list is cleared, 10 rows
                            // are added and index becomes 2. If page 2 is empty, the list is kept
                            // and index stays 2. An empty page 1 instead clears the list.
                            if (mlist.getDataList() != null && mlist.getDataList().size() > 0) {
                                if (index == 1) {
                                    mListData.clear();
                                }
                                mListData.addAll(mlist.getDataList());
                                mAdapter.notifyDataSetChanged();
                                index++;
                            } else if (index == 1) {
                                mListData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            if (index == 1 && mlist.getDataList() != null) {
                                mlist.getDataList().size();
                            }
                        } else {

                            ToastManger.showLongToastOfDefault(mActivity, base.getMessage().getResultMessage());
                        }

                    }

                    @Override
                    public void requestError(
                            BaseHttpRequest httpRequest,
                            String errorMsg) {
                        pullListView.onRefreshComplete();
                        ToastManger.showLongToastOfDefault(mActivity, errorMsg);
                    }

                    @Override
                    public void startHttpRequest(
                            BaseHttpRequest httpRequest,
                            String message) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                        pullListView.onRefreshComplete();

                    }
                });
    }

    /**
     * 获取常见问题列表
     */
    private void getUserScore() {
        // Results are applied only for code 200; other codes leave the title text and the FAQ list
        // unchanged.
        String url = URLManger.getUserScoreByWayList();
        OkHttpUtils.requestCache(new UserScoreByWayListRequest(this), url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult ret) {
                if (ret.getCode() == 200) {
                    UserScoreByWayListBean wayListBean = JSON.parseObject(ret.getResult(), UserScoreByWayListBean.class);
                    UserScoreByWayListBean.MessageIndexEntity message = wayListBean.message;
                    if (message != null && message.data != null) {
                        // A non-empty list replaces listData's contents and builds or refreshes
                        // the adapter. An empty list or missing data only sets the title to the
                        // no-questions text.
                        if (message.data.size() > 0) {
                            listData.clear();
                            listData.addAll(wayListBean.message.data);
                            listTitleTv.setText("常见问题");
                            initAdapter();
                        } else {
                            listTitleTv.setText("暂无常见问题");
                        }
                    } else {
                        listTitleTv.setText("暂无常见问题");
                    }
                }
            }
        });
    }


    private void initAdapter() {
        // The decoration, layout manager and adapter are set up once. Later calls only notify, so
        // decorations do not stack up on refresh.
        if (commonAdapter == null) {
            recycleView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
            recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Each row shows one entry's request and answer texts in the two TextViews of
            // user_score_bywaylist.
            commonAdapter = new CommonAdapter<UserScoreByWayListBean.MessageIndexEntity.DataIndexEntity>(this, R.layout.user_score_bywaylist, listData) {
                @Override
                protected void convert(ViewHolder holder, UserScoreByWayListBean.MessageIndexEntity.DataIndexEntity dataIndexEntity, int position) {
                    holder.setText(R.id.tv_request_user_score_bywaylist, dataIndexEntity.request);
                    holder.setText(R.id.tv_answer_user_score_bywaylist, dataIndexEntity.answer);
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    private void initView() {
        titleTv.setText("我的钱包");
        // The activity itself receives these clicks, and onClick dispatches on the view id.
        fastRecharge.setOnClickListener(mActivity);
        integralExplainLayout.setOnClickListener(mActivity);

        animationOpen = AnimationUtils.loadAnimation(mActivity, R.anim.integral_open);
        animationClose = AnimationUtils.loadAnimation(mActivity, R.anim.integral_close);
        animationRotate = AnimationUtils.loadAnimation(mActivity, R.anim.integral_rotate);

        couponRelative = (RelativeLayout) findViewById(R.id.coupon_relative);
        couponRelative.setOnClickListener(this);


        pointCoupon = (ImageView) findViewById(R.id.tab_wallet_overview_unreadiv);
        mListData = new ArrayList<WalletIntegralItem>();
        mAdapter = new WalletOverViewAdapter(mActivity);
        mAdapter.setData(mListData);
        listView.setAdapter(mAdapter);
        listView.setLayoutAnimation(BaseAnimation.getListAnim());
        // recycleView must be found here, before the FAQ response arrives, because initAdapter
        // uses it.
        recycleView = (RecyclerView) findViewById(R.id.recycle_activity_waller_overview);

        animationOpen.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is hidden as the open animation starts and shown only once it ends.
                integralExplainInfoLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                integralExplainInfoLayout.setVisibility(View.VISIBLE);
            }
        });
        animationClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE, not INVISIBLE, so the closed panel no longer takes up layout space.
                integralExplainInfoLayout.setVisibility(View.GONE);
            }
        });
        animationRotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon is chosen from the old openFlag value, then the flag is flipped. A
                // second click before the rotation ends therefore sees the old flag and replays
                // the same open or close animation.
                if (openFlag) {
                    integralExplainIv.setBackgroundResource(R.drawable.intg_ico_up);
                } else {
                    integralExplainIv.setBackgroundResource(R.drawable.intg_ico_down);
                }
                openFlag = !openFlag;
            }
        });
        // The saved wallet_state flag decides whether the unread dot shows; it defaults to hidden
        // when nothing has been stored.
        boolean state = SharedPreferenceTools.getBoolean(this, "wallet_state", false);
        if (state) {
            pointCoupon.setVisibility(View.VISIBLE);
        } else {
            pointCoupon.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fastRecharge:
                Intent intent = new Intent(mActivity, WalletIntegralRechargeActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.integralExplainLayout:
                // openFlag picks close versus open, and the icon rotation always plays alongside
                // either one.
                if (openFlag) {
                    integralExplainInfoLayout.startAnimation(animationClose);
                } else {
                    integralExplainInfoLayout.startAnimation(animationOpen);
                }
                integralExplainIv.startAnimation(animationRotate);
                break;
            case R.id.coupon_relative:
                walletPoint();
                break;

        }
    }

    /**
     * Reports that coupons were viewed. Only a completed request clears the dot and opens the
     * coupon screen; error and cancel do nothing, so a failed request leaves the dot shown and
     * stays on this screen.
     */
    private void walletPoint() {
        HttpRequestHelper.startRequest(new SetWalletCouponIsView(App.getUserLoginInfo().mUserID, this), URLManger.getCouponPoint(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String message) {

            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream stream) {
                // The dot, the stored flag and the WalletEventbus post are all updated whatever
                // the response body holds, because completeRequest does not parse the stream.
                pointCoupon.setVisibility(View.INVISIBLE);
                SharedPreferenceTools.saveBoolean(WalletOverViewActivity.this, "wallet_state", false);
                EventBus.getDefault().post(new WalletEventbus());
                Intent intent = new Intent(mActivity, WalletCouponActivity.class);
                mActivity.startActivity(intent);
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String errorMsg) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {

            }
        });
    }

}
