/*
 * Shows one user's neighborhood profile page: a header with avatar, name, description, background,
 * fan count and skill labels, and a short list of that user's latest news. onResume starts
 * getLinliDetail and getLinliOverView with the userId read in onCreate. getLinliOverView fills the
 * shared newsList in place, and the adapter renders from that same list. Row callbacks from the
 * adapter drive liking (praiseNews flips the flag at once, then reloads), commenting, sharing
 * (through mPosition and getShareData) and opening more news. A receiver, registered in onCreate
 * and unregistered in onDestroy, handles three action strings for the loading dialog and for
 * reloading after a news post.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.linli.adapter.LinliOverViewNewsAdapter;
import com.talberix.xkfriendclient.linli.httpjson.LinliDynamicDetailJson;
import com.talberix.xkfriendclient.linli.httpjson.LinlibuildFanJson;
import com.talberix.xkfriendclient.linli.model.LinliDynamicDetailData;
import com.talberix.xkfriendclient.linli.model.LinliNewsListData;
import com.talberix.xkfriendclient.linli.model.SkillLabel;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.linlinews.activity.LinliEditNewsActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsCommentActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsDetailActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliGetNewsListJson;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliPraiseNewsJson;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own views, for the news adapter's row buttons, for the share dialog
 * and for list item taps, so almost every user action ends in a method of this class.
 */
public class LinliOverViewActivity extends BaseTabItemActivity implements LinliOverViewNewsAdapter.BottomBtnClickListener, ShareDialog.OnShareDialogClickListener, AdapterView.OnItemClickListener {
    /**
     * These three action names are matched in the receiver below; they are public, so any class
     * can reference them when building a broadcast.
     */
    public static final String showDialog = "showDialog";
    public static final String dismissDialog = "dismissDialog";
    public static final String success = "success";
    /**
     * Loaded once in initView and replayed on the like icon each time praiseNews toggles it,
     * whichever way it toggles.
     */
    private Animation likeAnimation;
    /**
     * The avatar uses the default drawable while loading, for an empty URI and on failure, and
     * caches in memory and on disk, so a missing picture still shows the placeholder.
     */
    public DisplayImageOptions avatarOptions;
    private LinliOverViewActivity mActivity;
    private TextView mSendNews;
    private RelativeLayout userContainer;
    private ImageView mAvatar;
    private TextView mLinliName;
    private TextView mLinliMark;
    private TextView mFollow;
    private TextView mFans;
    private MyListView mNewsList;
    private LinearLayout mNoDataLayout;
    private TextView commonNaviText;
    private ImageView headBgIv;
    private String bgUrl;
    private LinearLayout labelContainer;
    /**
     * Holds the last successful header response; each successful getLinliDetail call replaces it.
     */
    private LinliDynamicDetailData dynamicDetailDatadata;
    private LinliOverViewNewsAdapter mAdapter;
    private StringBuffer mShareContent;
    private ShareDialog shareDialog;
    private long userId;//要查看的用户id
    /**
     * Static, so it is shared by every instance; set to the server's total result count on each
     * non-empty list load.
     */
    public static int counts;
    /**
     * With pageNo fixed at 1, only the first page of at most three news items is ever requested
     * here; onMoreClick opens the full list.
     */
    private final int pageSize = 3;
    private final int pageNo = 1;
    private List<LinliNewsInfo> newsList = new ArrayList<LinliNewsInfo>();
    /**
     * Static and public, so its value outlives this instance and can be changed from any class;
     * onResume reads it.
     */
    public static boolean isRefresh = true;
    /**
     * Holds the latest news list response, including the page info that feeds counts.
     */
    private LinliNewsListData data;
    /**
     * Index into newsList for the row being shared; the share dialog callbacks ignore their own
     * index and use this value through getShareData.
     */
    private int mPosition = 0;
    private int width;
    /**
     * Seeded from the header response, then adjusted by plus or minus one in buildFanData without
     * fetching again, so the label can drift from the server until the next header load.
     */
    private int fansCounts;
    private final int DETAILCODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_overview);
        mActivity = this;
        width = getWindowManager().getDefaultDisplay().getWidth();
        // Reads the viewed user's id from the "PublishId" extra and falls back to -1 when the key
        // is absent; the launching intent must carry extras, or getExtras() returns null and this
        // call throws.
        userId = getIntent().getExtras().getLong("PublishId", -1L);
        initOptions();
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(showDialog);
        filter.addAction(dismissDialog);
        filter.addAction(success);
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app's own package reach the
        // receiver for the three actions added above.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(receiver);
    }

    private void initOptions() {
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_linli_default_avatar)
                .showImageForEmptyUri(R.drawable.icon_linli_default_avatar)
                .showImageOnFail(R.drawable.icon_linli_default_avatar).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .build();
    }

    /**
     * Wires the views; the publish button, user container and follow button all route to onClick
     * by view id, and the fans label joins them only once getLinliDetail has run.
     */
    private void initView() {
        mSendNews = (TextView) findViewById(R.id.sendNews);
        mSendNews.setOnClickListener(mActivity);
        headBgIv = (ImageView) findViewById(R.id.headBgIv);
        commonNaviText = (TextView) findViewById(R.id.commonNaviText);
        mNoDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);
        mFollow = (TextView) findViewById(R.id.follow);
        userContainer = (RelativeLayout) findViewById(R.id.userContainer);
        userContainer.setOnClickListener(this);
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mLinliName = (TextView) findViewById(R.id.linliName);
        mLinliMark = (TextView) findViewById(R.id.linliMark);
        mFollow = (TextView) findViewById(R.id.follow);
        mFollow.setOnClickListener(mActivity);
        mNewsList = (MyListView) findViewById(R.id.newsList);
        mAdapter = new LinliOverViewNewsAdapter(mActivity, LinliOverViewNewsAdapter.TYPE_0);//控制显示详情还是列表显示详情
        // The adapter keeps this same list instance, which is why getLinliOverView refreshes it
        // with clear and addAll followed by notifyDataSetChanged instead of handing over a new
        // list.
        mAdapter.setData(newsList);
        mNewsList.setAdapter(mAdapter);
        mNewsList.setOnItemClickListener(mActivity);
        mAdapter.setListener(this);
        likeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
        mFans = (TextView) findViewById(R.id.fans);
        labelContainer = (LinearLayout) findViewById(R.id.labelContainer);
    }

    /**
     * 获取邻里通详情值
     */
    private void getLinliDetail(final long fuserId) {
        // Shows lodingDialog; every terminal callback below (complete, cancel, error) dismisses
        // it.
        onCreateDialog();
        HttpRequestHelper.startRequest(new LinliDynamicDetailJson(App.getUserLoginInfo().mUserID, fuserId), URLManger.getLinliTongDynamicDetail(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                lodingDialog.dismiss();
                CommonBase requestBase = JSON.parseObject(result.toString(), CommonBase.class);
                // Only result code 200 counts as success; any other code shows the server's
                // resultMessage in a toast and leaves the header untouched.
                if (requestBase.getMessage().getResultCode() == 200) {
                    dynamicDetailDatadata = JSON.parseObject(requestBase.getMessage().getData(),
                            LinliDynamicDetailData.class);
                    // 填充内容
                    if (App.mUsrInfo.mUserID == fuserId) {
                        mFollow.setVisibility(View.GONE);
                        mSendNews.setVisibility(View.VISIBLE);
                        fansCounts = dynamicDetailDatadata.getLinliFansInfo().getFansCount();
                        mFans.setText("粉丝: " + dynamicDetailDatadata.getLinliFansInfo().getFansCount());
                        mFans.setOnClickListener(mActivity);
                    } else {
                        mFollow.setVisibility(View.VISIBLE);
                        mSendNews.setVisibility(View.GONE);
                        // isFan 1 shows the unfollow label and any other value shows the follow
                        // label; buildFanData later reads this text to decide which way to send
                        // the request.
                        mFollow.setText(dynamicDetailDatadata.getLinliFansInfo().getIsFan() == 1 ? "取消关注" : "关注");
                        fansCounts = dynamicDetailDatadata.getLinliFansInfo().getFansCount();
                        mFans.setText("粉丝:" + dynamicDetailDatadata.getLinliFansInfo().getFansCount());
                        mFans.setOnClickListener(mActivity);
                    }
                    // The avatar is replaced only when picture info exists and its small URL is
                    // non-empty; otherwise mAvatar keeps its current image.
                    if (dynamicDetailDatadata.getPicInfo() != null && !dynamicDetailDatadata.getPicInfo().getQpicSmallUrl().isEmpty()) {
                        ImageLoader.getInstance().displayImage(dynamicDetailDatadata.getPicInfo().getQpicSmallUrl(), mAvatar, avatarOptions);
                    }
                    mLinliName.setText(dynamicDetailDatadata.getLinliTongInfo().getLinliName());
                    mLinliMark.setText(dynamicDetailDatadata.getLinliTongInfo().getLinliDesc());
                    //是我
                   if(fuserId == App.mUsrInfo.mUserID){
                       mSendNews.setVisibility(View.VISIBLE);
                       ImageLoader.getInstance().displayImage(dynamicDetailDatadata.getLinliTongInfo().getBackgroundUrl(), headBgIv, options);
                       commonNaviText.setText("我的邻里通");
                   }else{
                       mSendNews.setVisibility(View.GONE);
                       ImageLoader.getInstance().displayImage(dynamicDetailDatadata.getLinliTongInfo().getBackgroundUrl(), headBgIv, options);
                       commonNaviText.setText("Ta的邻里通");
                   }
                    // Rebuilds the label chips from the response on every header load.
                    addLabel(labelContainer, dynamicDetailDatadata.getMyLabelList());
                } else {
                    Toast.makeText(mActivity, requestBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                // Cancel and error only close the dialog; no message is shown and the header keeps
                // its previous content.
                lodingDialog.dismiss();
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMsg) {
                lodingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK receives the outcome of the screens
        // it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 获取邻里通网络接口用户的动态列表显示
     */
    private void getLinliOverView(long fuserId) {
        // Starts no dialog of its own; its callbacks dismiss lodingDialog, which onResume has
        // already opened through getLinliDetail.
        HttpRequestHelper.startRequest(
                new LinliGetNewsListJson(App.getUserLoginInfo().mUserID, fuserId, "", "", pageSize, pageNo), URLManger.getLinliNewsList(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String url) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream result) {
                        lodingDialog.dismiss();
                        CommonBase requestBase = JSON.parseObject(result.toString(),
                                CommonBase.class);
                        if (requestBase.getMessage().getResultCode() == 200) {
                            data = JSON.parseObject(requestBase.getMessage().getData(), LinliNewsListData.class);
                            // A non-empty page shows the list and hides the no-data layout; an
                            // empty page hides the list and shows the no-data layout instead.
                            if (data.getLinliNewsList().size() > 0) {
                                mNewsList.setVisibility(View.VISIBLE);
                                mNoDataLayout.setVisibility(View.GONE);
                                counts = data.getPageInfo().getResultCount();
                                // Clears first so a reload after a like or a new post replaces the
                                // rows rather than appending duplicates.
                                newsList.clear();
                                newsList.addAll(data.getLinliNewsList());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mNewsList.setVisibility(View.GONE);
                                mNoDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(mActivity, requestBase.getMessage().getResultMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             String errorMsg) {
                        lodingDialog.dismiss();
                        // Unlike getLinliDetail, a failed list load also shows the error text in a
                        // toast.
                        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();

                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes newsList directly; LinliNewsInfo must be Serializable or Parcelable
        // for putExtra to accept it.
        Intent intent = new Intent(mActivity, LinliNewsDetailActivity.class);
        intent.putExtra("newsInfo", newsList.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One intent is reused and its target class is set per case; a view id not listed here
        // starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.sendNews: // 我要发布新闻
                intent.setClass(mActivity, LinliEditNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.userContainer://展开用户详细资料界面
                intent.setClass(mActivity, LinliOverViewDetailActivity.class);
                // Passes the viewed user's id, not the logged-in one, under the "userId" key; the
                // fans case below does the same.
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.follow://关注
                buildFanData();
                break;
            case R.id.fans://查看粉丝墙
                intent.setClass(mActivity, LinliFansActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 关注粉丝关系
     */
    private void buildFanData() {
        onCreateDialog();
        // The direction comes from the button text: the follow label gives 1 and any other text
        // gives 0. For example, when the button reads the unfollow label, 0 is sent, and on
        // success the label flips back and fansCounts drops from 12 to 11.
        final int fanType = mFollow.getText().toString().equals("关注") ? 1 : 0;
        // Uses App.mUsrInfo for the caller's ids, together with the viewed userId and the derived
        // fanType.
        HttpRequestHelper.startRequest(new LinlibuildFanJson(App.mUsrInfo.mUserID, userId, fanType, App.mUsrInfo.mVagId),
                URLManger.getBuildFanRelation(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String url) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                        lodingDialog.dismiss();
                        CommonBase requestBase = JSON.parseObject(result.toString(),
                                CommonBase.class);
                        if (requestBase.getMessage().getResultCode() == 200) {
                            // fanType is final and captured, so the label update matches the
                            // request actually sent even if the text changed while it was in
                            // flight.
                            if (fanType == 1) {
                                mFollow.setText("取消关注");
                                Toast.makeText(mActivity, "关注成功!", Toast.LENGTH_SHORT).show();
                                fansCounts += 1;
                                mFans.setText("粉丝: " + fansCounts);
                            } else {
                                mFollow.setText("关注");
                                Toast.makeText(mActivity, "取消关注成功!", Toast.LENGTH_SHORT).show();
                                fansCounts -= 1;
                                mFans.setText("粉丝: " + fansCounts);
                            }
                        } else {
                            Toast.makeText(mActivity, requestBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String errorMsg) {
                        // A network error only closes the dialog, leaving the label and count as
                        // they were.
                        lodingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onLikeClick(int position, ImageView iv, TextView tv) {
        // Passes the row's own icon and text views so praiseNews can update that row at once,
        // before the server replies.
        praiseNews(position, iv, tv);
    }

    @Override
    public void onCommentClick(int position) {
        // Opens the comment screen in PUBLISH_COMMENT mode for the tapped row's news id.
        LinliNewsInfo info = newsList.get(position);
        Intent intent = new Intent(mActivity, LinliNewsCommentActivity.class);
        intent.putExtra("from_where", LinliNewsCommentActivity.PUBLISH_COMMENT);
        intent.putExtra("news_id", info.getNewsId());
        startActivity(intent);
    }

    @Override
    public void onShareClick(int position) {
        // getShareData shares the item at mPosition, so the tapped row is recorded first.
        mPosition = position;
        ShareUtil.share(this, getShareData());
    }

    /**
     * Each share target re-initialises the share config before sharing, and each builds its
     * content from mPosition through getShareData.
     */
    @Override
    public void onShareWx(int index) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareTx(int index) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }

    @Override
    public void onShareSina(int index) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }

    @Override
    public void onShareQzone(int index) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onShareQq(int index) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    @Override
    public void onMoreClick() {
        //新闻列表
        Intent intent = new Intent(mActivity,LinliNewsMoreListActivity.class);
        intent.putExtra("UserId",userId);
        startActivity(intent);
    }

    @Override
    public void onClickFriendsList() {
        Intent i = new Intent(this, FriendHomePageActivity.class);
        // Opens the friend home page with from_where set to 0.
        i.putExtra("from_where", 0);
        startActivity(i);
    }

    @Override
    public void onClickGroupList() {

    }

    /**
     * Updates the row before the request returns: isPraise 0 becomes 1 with the selected icon and
     * praiseType 1, and 1 becomes 0 with the normal icon and praiseType 0. Any other value leaves
     * the row unchanged and still sends 0. oldPraise keeps the prior state for the rollback in
     * requestError.
     */
    private void praiseNews(int position, final ImageView iv, final TextView tv) {
        final LinliNewsInfo info = newsList.get(position);
        final int oldPraise = info.getIsPraise();
        int praiseType = 0;
        if (info.getIsPraise() == 0) {
            iv.setBackgroundResource(R.drawable.icon_like_select);
            iv.startAnimation(likeAnimation);
            info.setIsPraise(1);
            praiseType = 1;
        } else if (info.getIsPraise() == 1) {
            iv.setBackgroundResource(R.drawable.icon_like_normal);
            iv.startAnimation(likeAnimation);
            info.setIsPraise(0);
            praiseType = 0;
        }

        HttpRequestHelper.startRequest(new LinliPraiseNewsJson(praiseType, App.getUserLoginInfo().mUserID, info.getNewsId()), URLManger.getNewsPraise(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String url) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
                CommonBase requestBase = JSON.parseObject(result.toString(),
                        CommonBase.class);
                // On success the whole first page is reloaded from the server rather than patched,
                // so the praise counts shown come from the server.
                if (requestBase.getMessage().getResultCode() == 200) {
                    getLinliOverView(userId);
                } else {
                    Toast.makeText(mActivity, requestBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMsg) {
                // Rolls back only when the row was actually toggled. Example: isPraise was 0, so
                // the icon went to selected and 1 was sent; on error 1 differs from 0, so isPraise
                // returns to 0 and the normal icon is restored.
                if (info.getIsPraise() != oldPraise) {
                    info.setIsPraise(oldPraise);
                    iv.setBackgroundResource(oldPraise == 1 ? R.drawable.icon_like_select : R.drawable.icon_like_normal);
                }
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Listens for the showDialog, dismissDialog and success actions registered in onCreate.
     * success starts CreateUserScoreService with the op id and name below, then reloads the news
     * list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(showDialog)) {
                // Opens the loading dialog with the text from the "showStr" extra; dismissDialog
                // below closes the same lodingDialog.
                onCreateDialog(intent.getStringExtra("showStr"), 2);
            } else if (intent.getAction().equals(dismissDialog)) {
                lodingDialog.dismiss();
            } else if (intent.getAction().equals(success)) {
                CreateUserScoreData sendScoreData = new CreateUserScoreData();
                sendScoreData.setmUserID(App.getUserLoginInfo().mUserID);
                sendScoreData.setmOpId(11);
                sendScoreData.setOpName("发布邻里通赠送成长值");
                Intent intent2 = new Intent(mActivity, CreateUserScoreService.class);
                intent2.putExtra("SCOREDATA", sendScoreData);
                startService(intent2);

                ToastManger.showLongToastOfDefault(mActivity, "邻里通新闻发布成功!");
                // After the score service starts and the toast is shown, the news list is reloaded
                // so the new post appears.
                getLinliOverView(userId);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // isRefresh is public and static. When true, each resume reloads both header and news.
        // When false, this one resume skips both and flips the flag back to true, so exactly one
        // resume is skipped.
        if (isRefresh) {
            // Both requests start back to back and share lodingDialog, so whichever finishes first
            // closes it.
            getLinliDetail(userId);
            getLinliOverView(userId);
        } else {
            isRefresh = !isRefresh;
        }

    }

    /**
     * Removes existing children first, so repeated header loads do not stack duplicate chips; an
     * empty list leaves the container empty.
     */
    public void addLabel(LinearLayout linearLayout, ArrayList<SkillLabel> labelList) {
        linearLayout.removeAllViews();
        boolean isFirst = true;
        for (SkillLabel label : labelList) {
            // Each chip is 28dp tall, converted to pixels by Util.dip2px, and as wide as its text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(mActivity, 28));
            // Only the first chip of each call skips the left margin.
            if (isFirst) {
                isFirst = false;
            } else {
                // setMargins and setPadding take raw pixels, so the 10 px gap and the 16 px side
                // padding are not scaled by screen density.
                layoutParams.setMargins(10, 0, 0, 0);
            }
            TextView tv = new TextView(mActivity);
            tv.setText(label.getSkillName());
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(16, 0, 16, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.btn_circle_gray);
            linearLayout.addView(tv, layoutParams);
        }
    }

    /**
     * 确定分享的内容
     */
    public ShareData getShareData() {
        // Builds the share content from newsList at mPosition, which must be a valid index there;
        // title, text and detail URL are copied straight from that item.
        ShareData shareData = new ShareData();
        shareData.setTitle(newsList.get(mPosition).getNewsTitle());
        shareData.setContent(newsList.get(mPosition).getNewsContext());
        // Uses the first picture's small URL only when the picture list is non-null and non-empty
        // and that URL has characters; otherwise a fixed fallback image URL is used.
        if (newsList.get(mPosition).getPicList() != null && newsList.get(mPosition).getPicList().size() > 0 && newsList.get(mPosition).getPicList().get(0).getQpicSmallUrl().length() > 0) {
            shareData.setImgPath(newsList.get(mPosition).getPicList().get(0).getQpicSmallUrl());
        } else {
            shareData.setImgPath("http://www.app-host.example/images/f1.gif");
        }
        shareData.setUrl(newsList.get(mPosition).getDetailedUrl());
        return shareData;
    }
}
