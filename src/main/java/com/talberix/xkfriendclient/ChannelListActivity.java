/*
 * Shows one channel's posts in a pull-to-refresh list that merges local uploads with pages fetched
 * from the server. onCreate picks the user id and region id and reads the ChannelClassData from
 * the intent. initView then fills the list from a per-user, per-type cache and binds the adapter.
 * Each refresh runs requestChannelList, which rebuilds mOnlineQzoneInfo and calls combineQzoneInfo
 * to form mChannelInfoList. That is the one list the adapter shows and the one every
 * position-based row callback (like, share, resend, delete, comment, open) indexes into. Results
 * from the detail and publish screens arrive in onActivityResult, which either patches a single
 * row or starts another refresh.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ChannelClassData;
import com.talberix.datastructure.ChannelInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetVagChannelRequestJson;
import com.talberix.http.response.GetVagChannelResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.OfflineUploadInfo;
import com.talberix.upload.QzoneUploadMgr;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.ResendDialog;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.adapter.ChannelListAdapter;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息发布栏目列表
 */
public class ChannelListActivity extends BaseTabItemActivity implements View.OnClickListener, 
        ChannelListAdapter.BottomBtnClickListener, AdapterView.OnItemClickListener, 
        ResendDialog.OnResendDialogClickListener, ShareDialog.OnShareDialogClickListener, 
        PullToRefreshBase.OnRefreshListener2<ListView>
{
    /**
     * Extra key carrying mChannelClassData.type to the publish and detail screens.
     */
    public static final String INTENT_CHANNEL_TYPE = "intent_channel_type";
    
    /**
     * Extra key carrying the isUpLoading result for the opened row, so the detail screen knows the
     * post is still in the upload queue.
     */
    public static final String INTENT_CHANNEL_LOCAL = "intent_channel_local";
    
    public static boolean mIsNeedRefresh = false;
    
    /**
     * Taken from the login info, or from the visitor id in shared preferences when nobody is
     * logged in. It is part of the cache key, is sent with list and praise requests, and is
     * compared with a post's author in onUserIconClick.
     */
    private long mUserId;
    
    /**
     * Filled the same way as mUserId and sent as the first argument of every list request.
     */
    private long mVagId;
    
    /**
     * HeadView标题图片
     */
    private ImageView mTitleBg;
    
    private ImageView mTitleRightIv;
    
    /**
     * HeadView标题
     */
    private TextView mTitleText;
    
    private ResendDialog mResendDialog;
    
    private ShareDialog mShareDialog;
    
    /**
     * The same animation plays on the like icon whether a praise is being added or removed.
     */
    private Animation mLikeAnimation;
    
    /**
     * 栏目信息
     */
    private ChannelClassData mChannelClassData;
    
    /**
     * Bound to mChannelInfoList in initView; every change to that list needs setData or
     * notifyDataSetChanged before it shows.
     */
    private ChannelListAdapter mAdapter;
    
    /**
     * 栏目列表的headview
     */
    private View mHeadView;
    
    /**
     * 空界面
     */
    private View mEmptyCover;
    
    private LoginDialog mLoginDialog;
    
    /**
     * The merged list in display order: failed uploads, then uploads in progress for this type,
     * then server posts. Adapter and dialog positions index into it directly.
     */
    private List<QzoneUploadItem> mChannelInfoList = new ArrayList<QzoneUploadItem>();
    
    private StringBuffer mShareContent = new StringBuffer();
    
    /**
     * 登陆用户地区栏目在线列表信息
     */
    private List<QzoneUploadItem> mOnlineQzoneInfo = new ArrayList<QzoneUploadItem>();
    
    /**
     * 登陆用户地区栏目保存消息列表
     */
    private List<ChannelInfo> mSaveChannelInfo = new ArrayList<ChannelInfo>();
    
    /**
     * 上传列表
     */
    private List<QzoneUploadItem> mUpLoadingQzoneInfo;
    
    /**
     * A snapshot from QzoneUploadMgr, re-read in combineQzoneInfo and again before each non-empty
     * page is merged.
     */
    private OfflineUploadInfo mOfflineUploadInfo;
    
    /**
     * Set only in onItemClick. onActivityResult reads it to patch or remove the row a detail
     * screen returned for.
     */
    private int mCurrentItemPosition = 0;
    
    /**
     * 用来保存最后一次查询的LId，用户上拉加载更多之后第二页的查询
     */
    private long mLastChannelId = 0;
    
    /**
     * Number of posts asked for per list request.
     */
    private final int PAGESIZE = 10;
    
    /**
     * Matches the requetType values of requestChannelList: 0 reloads from the start and 1 loads
     * the next page.
     */
    private final int PULLDOWN = 0;
    
    private final int PULLUP = 1;
    
    private final String TAG = "ChannelListActivity";
    
    private PullToRefreshListView mListView;
    
    /**
     * Failed uploads from the last combineQzoneInfo call; they are placed at the head of the list.
     */
    private List<QzoneUploadItem> mErrorQzoneInfo;
    
    /**
     * Used both for opening a row and for opening comments, so both screens report back through
     * the same branch of onActivityResult.
     */
    private final int REQUEST_CHANNEL_DETAIL = 9958;
    
    /**
     * 发布一条内容的requestcode
     */
    private final int REQUEST_PUBLISH_CONTENT = 8001;
    
    /**
     * Static, so the one-second open-detail guard in onItemClick is shared by every instance of
     * this screen.
     */
    private static long lastClickTime1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the title button, the empty cover and
        // the list view.
        setContentView(R.layout.channel_list_activity);
        
        // Without a login, the visitor ids stored in preferences stand in for both ids.
        if (App.getUserLoginInfo() == null)
        {
            mVagId = InfoSharedPreferences.getSharedPreferences(getApplicationContext())
                    .getVisitorVagId();
            mUserId = InfoSharedPreferences.getSharedPreferences(getApplicationContext())
                    .getVisitorId();
        }
        else
        {
            mVagId = App.getUserLoginInfo().getmVagId();
            mUserId = App.getUserLoginInfo().mUserID;
        }
        
        // initView dereferences this object at once, so the screen needs the "intent_channel_data"
        // extra to be present.
        mChannelClassData = (ChannelClassData) getIntent()
                .getSerializableExtra("intent_channel_data");
        
        initView();
    }
    
    private void initView()
    {
        // Inflated without a parent; it becomes the list header through addHeaderView below.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.channel_list_headview, null);
        mTitleBg = (ImageView) mHeadView.findViewById(R.id.title_bg);
        mTitleText = (TextView) mHeadView.findViewById(R.id.title_text);
        
        // 设置标题
        mTitleBg.getLayoutParams().height = FriendApplication.mScreenWidth * 220 / 720;
        // The height set just before this keeps a 220:720 ratio to the screen width. For example,
        // a 1080 px wide screen gives 1080 * 220 / 720 = 330 px.
        mTitleBg.setBackgroundResource(mChannelClassData.resId_small);
        mTitleText.setText(mChannelClassData.description);
        
        setTitleLabel(mChannelClassData.title);
        
        // 设置添加按钮
        mTitleRightIv = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
        mTitleRightIv.setImageResource(R.drawable.nav_add_black);
        mTitleRightIv.setVisibility(View.VISIBLE);
        // The add button either asks for login or opens the publish screen; see onClick.
        mTitleRightIv.setOnClickListener(this);
        
        // 喜欢动画
        mLikeAnimation = AnimationUtils.loadAnimation(ChannelListActivity.this, R.anim.dianzan_anim);
        
        // Shown in place of the list whenever the merged list ends up empty after a response.
        mEmptyCover = findViewById(R.id.empty_cover);
        
        mListView = (PullToRefreshListView) findViewById(R.id.channel_listview);
        mListView.setOnItemClickListener(this);
        // The header sits ahead of the data rows, which is part of why onItemClick subtracts from
        // the row position.
        mListView.getRefreshableView().addHeaderView(mHeadView);
        mAdapter = new ChannelListAdapter(this);
        mAdapter.setListener(this);
        // Cached posts fill the list before any request returns; a null result just leaves the
        // list empty.
        List<QzoneUploadItem> cacheData = getCacheInfo(mChannelClassData.type);
        
        if (cacheData != null)
        {
            mChannelInfoList.addAll(cacheData);
        }
        
        // The adapter holds this same list object, so later clear, add and remove calls on
        // mChannelInfoList reach it without another setData.
        mAdapter.setData(mChannelInfoList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        // Starts a refresh from code. With the listener registered just above, the first page is
        // fetched through onPullDownToRefresh.
        mListView.setRefreshing(false);
    }
    
    /**
     * 合并缓存，上传列表的信息
     */
    private void combineQzoneInfo()
    {
        // Cleared first so that repeated merges never duplicate rows.
        mChannelInfoList.clear();
        
        // 先取出上传列表，判断上传失败的条目在添加到队列中
        mOfflineUploadInfo = QzoneUploadMgr.getInstance(getApplicationContext())
                .getChannelUploadInfoList();
        // 上传失败
        mErrorQzoneInfo = mOfflineUploadInfo.mErrorUploadList;
        // Failed uploads are added without checking their channel type, unlike the in-progress
        // uploads below.
        if (mErrorQzoneInfo != null && mErrorQzoneInfo.size() > 0)
        {
            mChannelInfoList.addAll(mErrorQzoneInfo);
        }
        
        // 正在上传
        mUpLoadingQzoneInfo = mOfflineUploadInfo.mUploadList;
        
        if (mUpLoadingQzoneInfo != null && mUpLoadingQzoneInfo.size() > 0)
        {
            for (QzoneUploadItem item : mUpLoadingQzoneInfo)
            {
                // Only uploads whose channel type equals this screen's type are shown here.
                if (item.getChannelInfo().mChannelInfo.mType.getType() == mChannelClassData.type)
                {
                    mChannelInfoList.add(item);
                }
            }
        }
        
        // 在线
        if (mOnlineQzoneInfo != null && mOnlineQzoneInfo.size() > 0)
        {
            // Server posts come last. They were already filtered against the upload list when the
            // page arrived.
            mChannelInfoList.addAll(mOnlineQzoneInfo);
        }
    }
    
    /**
     * 获取缓存信息
     */
    private List<QzoneUploadItem> getCacheInfo(int type)
    {
        List<QzoneUploadItem> list = null;
        // The key joins the tag, the type and the user id as text. For example, type 3 and user 42
        // give "ChannelListActivity342".
        String channelCache = TAG + type + mUserId;

        List<ChannelInfo> infoData = null;
        
        try
        {
            String data = FriendApplication.pageStorage.getFile(channelCache);
            // A read or parse exception, or a null parse result, makes the method return null
            // rather than an empty list.
            infoData = JSON.parseArray(data, ChannelInfo.class);
            if (infoData != null)
            {
                list = new ArrayList<QzoneUploadItem>();
            }
            else
            {
                return list;
            }
        }
        catch (Exception e)
        {
            return list;
        }
        
        // If building items fails partway, the items built so far are still returned.
        try
        {
            for (ChannelInfo info : infoData)
            {
                QzoneUploadItem item = new QzoneUploadItem();
                item.setChannelInfo(info);
                list.add(item);
            }
        }
        catch (Exception e)
        {
            // 保留已解析的条目
        }
        
        return list;
    }
    
    /**
     * 判断正在上传列表中是否有重复
     */
    private boolean isUpLoading(int position)
    {
        // No uploads in progress means no row can be a local duplicate.
        if (mUpLoadingQzoneInfo == null || mUpLoadingQzoneInfo.size() == 0)
        {
            return false;
        }
        
        QzoneUploadItem upItem = mChannelInfoList.get(position);
        for (QzoneUploadItem item : mUpLoadingQzoneInfo)
        {
            // A row counts as uploading when its channel id equals that of any item in the current
            // upload list.
            if (upItem.getChannelInfo().mChannelInfo.mChannelId == item.getChannelInfo().mChannelInfo.mChannelId)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 请求栏目列表
     * 
     * @param requetType 请求类型，0代表下拉刷新，1代表上拉加载更多
     */
    private void requestChannelList(final int requetType)
    {
        // A reload starts again from id 0. Later pages pass the last id seen, with mLastChannelId
        // acting as the paging cursor.
        if (requetType == 0)
        {
            mLastChannelId = 0;
        }
        
        GetVagChannelRequestJson requestJson = null;
        String url = URLManger.getVagChannelListUrl();
        // Asks for PAGESIZE posts after mLastChannelId for this region, user and channel type.
        requestJson = new GetVagChannelRequestJson(mVagId, mLastChannelId, PAGESIZE, mUserId,
                mChannelClassData.type);
        
        HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener()
        {
            
            @Override
            public void startHttpRequest(BaseHttpRequest requestInfo, String url)
            {
            
            }
            
            @Override
            public void requestError(BaseHttpRequest requestInfo, String errResult)
            {
                // 下拉刷新失败，结束刷新状态
                mListView.onRefreshComplete();
            }
            
            @Override
            public void completeRequest(BaseHttpRequest requestInfo,
                    ByteArrayOutputStream outputStream)
            {
                // 下拉刷新完成，结束刷新状态
                mListView.onRefreshComplete();
                // Only return code 200 is treated as success; any other code shows the server's
                // description in a toast.
                String result = outputStream.toString();
                GetVagChannelResponseJson json = new GetVagChannelResponseJson(result);
                if (json.mReturnCode == 200)
                {
                    // A pull-up that returns no posts changes nothing below, so the loaded pages
                    // stay as they are.
                    boolean hasPage = json.mChannelInfoList != null && json.mChannelInfoList.size() > 0;
                    // The online list is cleared only on a pull-down, an empty page included. A
                    // pull-up appends the new page to what is already loaded.
                    if (requetType == PULLDOWN)
                    {
                        // 下拉刷新
                        mOnlineQzoneInfo.clear();
                        mSaveChannelInfo.clear();
                    }
                    
                    if (hasPage)
                    {
                        // The upload list is re-read so that the dedupe below checks against the
                        // current queue.
                        mOfflineUploadInfo = QzoneUploadMgr.getInstance(getApplicationContext())
                                .getChannelUploadInfoList();
                        mUpLoadingQzoneInfo = mOfflineUploadInfo.mUploadList;
                        
                        // Keeps the raw server entries for this page, alongside the wrapped items
                        // built below.
                        mSaveChannelInfo.addAll(json.mChannelInfoList);
                        
                        // 处理有数据，添加
                        for (ChannelInfo info : json.mChannelInfoList)
                        {
                            QzoneUploadItem item = new QzoneUploadItem();
                            item.setChannelInfo(info);
                            
                            // A post is added only if it matches no upload id. With uploads 7, 8
                            // and 9, post 5 reaches count 3 on the last mismatch and is added;
                            // post 8 breaks at the second item and is skipped.
                            int count = 1;
                            if (mUpLoadingQzoneInfo != null && mUpLoadingQzoneInfo.size() > 0)
                            {
                                for (QzoneUploadItem upItem : mUpLoadingQzoneInfo)
                                {
                                    if (info.mChannelInfo.mChannelId == upItem.getChannelInfo().mChannelInfo.mChannelId)
                                    {
                                        break;
                                    }
                                    else if (info.mChannelInfo.mChannelId != upItem.getChannelInfo().mChannelInfo.mChannelId
                                            && count == mUpLoadingQzoneInfo.size())
                                    {
                                        mOnlineQzoneInfo.add(item);
                                    }
                                    count++;
                                }
                            }
                            else
                            {
                                // With nothing uploading, every post on the page is added.
                                mOnlineQzoneInfo.add(item);
                            }
                        }
                        // The last post of this page becomes the cursor for the next pull-up.
                        mLastChannelId = json.mChannelInfoList.get(json.mChannelInfoList.size() - 1).mChannelInfo.mChannelId;
                    }
                    
                    // The merged list is rebuilt after each page and each pull-down, so failed and
                    // in-progress uploads stay at the top.
                    if (hasPage || requetType == PULLDOWN)
                    {
                        // Rebuilding after every page or reload keeps failed and in-progress
                        // uploads above the server posts.
                        combineQzoneInfo();
                        mAdapter.setData(mChannelInfoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    
                    // The empty cover is decided from the merged list, so local uploads alone are
                    // enough to keep the list visible.
                    if (mChannelInfoList.size() == 0)
                    {
                        mListView.setVisibility(View.GONE);
                        mEmptyCover.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyCover.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // 请求失败，弹出toast
                    ToastManger.showLongToastOfDefault(ChannelListActivity.this, json.mDesc);
                }
            }
            
            @Override
            public void cancelHttpRequest(BaseHttpRequest requestInfo)
            {
                // 下拉刷新取消，结束刷新状态
                mListView.onRefreshComplete();
            }
        });
    }
    
    /**
     * The response writes the server's praise state and count into the item with the same channel
     * id, if it is still in the list.
     */
    private void requestClickPraise(final long channelId, short priseStatue)
    {
        ClickPraiseRequestJson requestJson = null;
        String url = URLManger.getClickPraiseUrl();
        // Sends the channel id, the user id, the new praise status and a fixed 1.
        requestJson = new ClickPraiseRequestJson(channelId, mUserId, priseStatue, 1);
        
        HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener()
        {
            
            @Override
            public void startHttpRequest(BaseHttpRequest requestInfo, String url)
            {
            
            }
            
            @Override
            public void requestError(BaseHttpRequest requestInfo, String errResult)
            {
            
            }
            
            @Override
            public void completeRequest(BaseHttpRequest requestInfo,
                    ByteArrayOutputStream outputStream)
            {
                String result = outputStream.toString();
                ClickPraiseResponseJson json = new ClickPraiseResponseJson(result);
                if (json.mReturnCode == 200)
                {
                    // Every row with this channel id takes the server's status and count, which
                    // overrides the guess made in onLikeClick. A row that has since left the list
                    // is not touched.
                    for (QzoneUploadItem item : mChannelInfoList)
                    {
                        if (item.getChannelInfo().mChannelInfo.mChannelId == channelId)
                        {
                            item.getChannelInfo().mChannelInfo.isPrasice = json.mPriseInfo.mPraiseStatue;
                            item.getChannelInfo().mChannelInfo.mPraiseCount = json.mPriseInfo.mPraiseCount;
                        }
                    }
                }
            }
            
            @Override
            public void cancelHttpRequest(BaseHttpRequest requestInfo)
            {
            
            }
        });
    }
    
    /**
     * 构建share对象
     */
    public ShareData getShareData(int position)
    {
        ShareData shareData = null;
        // The position must be a valid index into mChannelInfoList. A null ChannelInfo gives a
        // null result.
        ChannelInfo mySharedData = mChannelInfoList.get(position).getChannelInfo();
        if (mySharedData != null)
        {
            shareData = new ShareData();
            StringBuffer titleBuff = new StringBuffer();
            // The title is the channel name in brackets followed by the post title. For example,
            // channel "Jobs" and post "Help" give "【Jobs】Help".
            titleBuff.append("【");
            titleBuff.append(mChannelClassData.title);
            titleBuff.append("】");
            titleBuff.append(mySharedData.mChannelInfo.mChannelTitle);
            
            shareData.setTitle(titleBuff.toString());
            shareData.setContent(mySharedData.mChannelInfo.mChannelContent);
            shareData.setUrl(URLManger.getChannelUrl(mySharedData.mChannelInfo.mChannelId));
            // 添加图片的地址
            String imgPath = "";
            // Only the first picture is shared. A local post passes its file path; a server post
            // gets App.getImageUrl() as a prefix.
            if (mySharedData.mChannelInfo.mPicUrlList != null
                    && mySharedData.mChannelInfo.mPicUrlList.size() > 0)
            {
                if (mySharedData.mChannelInfo.mIsLocal)
                {
                    imgPath = mySharedData.mChannelInfo.mPicUrlList.get(0).mPicUrl;
                    shareData.setLocalImgPath(imgPath);
                }
                else
                {
                    imgPath = App.getImageUrl() + mySharedData.mChannelInfo.mPicUrlList.get(0).mPicUrl;
                    shareData.setImgPath(imgPath);
                }
            }
            else
            {
                // Posts without pictures share a fixed default image address.
                imgPath = "http://www.share-site.example/images/f1.gif";
                shareData.setImgPath(imgPath);
            }
        }
        return shareData;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The share SDK is handed every result first, so its share callbacks finish before this
        // screen's own request codes are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        
        if (REQUEST_PUBLISH_CONTENT == requestCode)
        {
            if (RESULT_OK == resultCode)
            {
                // 根据是否有图片决定刷新方式
                int iData = data.getIntExtra("have_pic", 0);
                
                // The "have_pic" extra defaults to 0. A post without pictures just triggers a
                // reload, while 1 merges the local upload queue right away.
                if (iData == 0)
                {
                    mListView.setRefreshing(false);
                }
                else if (iData == 1)
                {
                    // 把最新数据添加到数据里面去
                    combineQzoneInfo();
                    // Here the adapter is only updated and a refresh started when the merged list
                    // has rows; otherwise the empty cover is shown.
                    if (mChannelInfoList.size() == 0)
                    {
                        mListView.setVisibility(View.GONE);
                        mEmptyCover.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mListView.setVisibility(View.VISIBLE);
                        mEmptyCover.setVisibility(View.GONE);
                        mAdapter.setData(mChannelInfoList);
                        mAdapter.notifyDataSetChanged();
                        mListView.setRefreshing(false);
                    }
                }
            }
        }
        /*
         * 处理栏目item的跳转
         */
        else if (REQUEST_CHANNEL_DETAIL == requestCode)
        {
            // RESULT_OK reloads the list. Result 11 patches the counts of one row and result 12
            // removes it, both at mCurrentItemPosition.
            if (RESULT_OK == resultCode)
            {
                // 直接刷新数据
                mListView.setRefreshing(false);
            }
            else if (resultCode == 11)
            {
                // 单个条目刷新数据
                ChannelInfo info = mChannelInfoList.get(mCurrentItemPosition).getChannelInfo();
                // Each missing extra falls back to the row's current value, so partial results
                // change only the fields that were sent.
                info.mChannelInfo.mCmtCount = data.getIntExtra(
                        "comment_num", info.mChannelInfo.mCmtCount);
                info.mChannelInfo.mPraiseCount = data
                        .getIntExtra("praise_num",
                                info.mChannelInfo.mPraiseCount);
                info.mChannelInfo.isPrasice = data.getIntExtra(
                        "praise_status", info.mChannelInfo.isPrasice);
                mAdapter.notifyDataSetChanged();
                mListView.setRefreshing(false);
            }
            else if (resultCode == 12)
            {
                // 删除单条
                mChannelInfoList.remove(mCurrentItemPosition);
                // The row is removed locally first, and then a reload is started.
                mAdapter.notifyDataSetChanged();
                // 刷新list
                mListView.setRefreshing(false);
            }
        }
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Only the title's add button is handled here.
        if (id == R.id.leftback_rightbtn_iv)
        {
            // 添加
            if (App.getUserLoginInfo() == null)
            {
                // The login dialog is created on first use and reused afterwards.
                if (mLoginDialog == null)
                {
                    mLoginDialog = new LoginDialog(ChannelListActivity.this, false);
                }
                mLoginDialog.show();
            }
            else
            {
                Intent intent = new Intent(this, PublishChannelActivity.class);
                // The publish screen gets this channel's type; its result comes back under
                // REQUEST_PUBLISH_CONTENT.
                intent.putExtra(INTENT_CHANNEL_TYPE, mChannelClassData.type);
                startActivityForResult(intent, REQUEST_PUBLISH_CONTENT);
            }
        }
    }
    
    @Override
    public void onResendClick(int position)
    {
        // 点击重新发送按钮后，弹出重新发送对话框
        if (mResendDialog == null)
        {
            // Created once, with this activity receiving onResend and onDelete. The position is
            // set again before each show.
            mResendDialog = new ResendDialog(ChannelListActivity.this, this);
        }
        // The dialog keeps the row position and returns it to onResend or onDelete.
        mResendDialog.setPositon(position);
        mResendDialog.show();
    }
    
    @Override
    public void onResend(int position)
    {
        QzoneUploadMgr uploadMgr = QzoneUploadMgr.getInstance(getApplicationContext());
        // The item is requeued and the upload started before the merge, so the rebuilt list shows
        // it among the uploads in progress.
        uploadMgr.recoveyUploadInfo(mChannelInfoList.get(position));
        uploadMgr.startUpload();
        combineQzoneInfo();
        mAdapter.setData(mChannelInfoList);
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDelete(int position)
    {
        // The item leaves the upload manager and the merged list at the same position, without a
        // full rebuild.
        QzoneUploadMgr.getInstance(getApplicationContext()).removeUploadItem(
                mChannelInfoList.get(position));
        mChannelInfoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onCommentClick(int position)
    {
        Intent i = new Intent(this, PicCommentActivity.class);
        i.putExtra("from_where", 0);
        // Opens comments for this post's channel id. Any result comes back as
        // REQUEST_CHANNEL_DETAIL, handled with mCurrentItemPosition.
        i.putExtra("resource_id", mChannelInfoList.get(position)
                .getChannelInfo().mChannelInfo.mChannelId);
        startActivityForResult(i, REQUEST_CHANNEL_DETAIL);
    }
    
    @Override
    public void onShareClick(int position)
    {
        // The general share entry calls ShareUtil.share without calling initShareConfig first,
        // unlike the per-platform entries below.
        ShareUtil.share(this, getShareData(position));
    }
    
    @Override
    public void onShareQq(int position)
    {
        // Each platform entry sets up the share config before building ShareData for the given
        // row.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(position), this);
    }
    
    @Override
    public void onShareQzone(int position)
    {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(position), this);
    }
    
    @Override
    public void onShareSina(int position)
    {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(position), this);
    }
    
    @Override
    public void onShareTx(int position)
    {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(position), this);
    }
    
    @Override
    public void onShareWx(int position)
    {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(position), this);
    }
    
    @Override
    public void onClickFriendsList()
    {
        // Passes the current text of mShareContent as the "share_content" extra.
        Intent intent = new Intent(ChannelListActivity.this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        intent.putExtra("share_content", mShareContent.toString());
        startActivity(intent);
    }
    
    @Override
    public void onClickGroupList()
    {
        
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
    }
    
    /**
     * 列表中item的监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions 0 and 1 are not data rows. For example, position 2 opens index 0, and a
        // negative index returns at once.
        int index = position - 2;
        if (index < mChannelInfoList.size())
        {
            if (index < 0)
            {
                return;
            }
            mCurrentItemPosition = index;
            Intent intent = new Intent(ChannelListActivity.this, ChannelDetailActivity.class);
            
            intent.putExtra("intent_channel_data", mChannelInfoList.get(index)
                    .getChannelInfo());
            intent.putExtra("intent_channel_title", mChannelClassData.title);
            intent.putExtra(INTENT_CHANNEL_TYPE, mChannelClassData.type);
            // Tells the detail screen whether this row's channel id is still in the upload list.
            intent.putExtra(INTENT_CHANNEL_LOCAL, isUpLoading(mCurrentItemPosition));
            
            // A second tap within 1000 ms of the last accepted one builds the intent but does not
            // open the screen.
            long curClickTime = System.currentTimeMillis();
            if ((curClickTime - lastClickTime1) > 1000)
            {
                lastClickTime1 = curClickTime;
                startActivityForResult(intent, REQUEST_CHANNEL_DETAIL);
            }
        }
    }
    
    @Override
    public void onLikeClick(int position, ImageView likeView, TextView praiseNum)
    {
        // A status of 1 flips to 0, raises the count (5 becomes 6) and sends 0. A status of 0
        // flips to 1, lowers the count and sends 1. Any other value does nothing.
        if (mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice == 1)
        {
            likeView.setBackgroundResource(R.drawable.icon_loved);
            likeView.startAnimation(mLikeAnimation);
            mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice = 0;
            
            mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mPraiseCount++;
            praiseNum.setText(mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mPraiseCount
                    + "");
            
            // The row is updated before the request returns; the praise response later overwrites
            // the status and count.
            requestClickPraise(mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mChannelId,
                    (short) 0);
        }
        else if (mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice == 0)
        {
            likeView.setBackgroundResource(R.drawable.icon_love);
            likeView.startAnimation(mLikeAnimation);
            mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice = 1;
            
            mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mPraiseCount--;
            praiseNum.setText(mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mPraiseCount
                    + "");
            
            requestClickPraise(mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mChannelId,
                    (short) 1);
        }
    }
    
    @Override
    public void onUserIconClick(int position)
    {
        ChannelInfo cInfo = mChannelInfoList.get(position).getChannelInfo();
        // Compares the post's author with mUserId, so a visitor id never matches a real author id
        // unless the values coincide.
        if (cInfo.mUserInfo.mUserId != mUserId)
        {
            Intent i = new Intent(this, OtherUserHomepageActivity.class);
            i.putExtra("tag_userid", cInfo.mUserInfo.mUserId);
            startActivity(i);
        }
        else
        {
            Intent intent = new Intent(this, MyUserHomepageActivity.class);
            intent.putExtra("tag_needtitle", true);
            startActivity(intent);
        }
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        Log.v("sstang", "PullDown");
        // A pull-down reloads from the first page and clears the online rows.
        requestChannelList(PULLDOWN);
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        Log.v("sstang", "PullUp");
        // A pull-up fetches the page after mLastChannelId and appends it.
        requestChannelList(PULLUP);
    }
}
