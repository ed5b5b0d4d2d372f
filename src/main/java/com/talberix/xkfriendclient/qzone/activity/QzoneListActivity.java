/*
 * Shows two pull-to-refresh feeds in a two-page ViewPager: the user's own posts on page 0 and
 * other posts on page 1, each loaded page by page from the server. The own feed also merges posts
 * kept in a per-user local cache whose upload is pending or has failed. getAllData rebuilds myData
 * as failed posts, then uploading posts, then server posts, and writes only the unfinished ones
 * back to the cache. currentItem is set when a page is selected and decides which list, data and
 * adapter each refresh, click, like and comment uses. Results from the detail, comment, camera and
 * new-message screens come back through onActivityResult by request code and update the matching
 * row in place. A broadcast, an EventBus event and the static mIsNeedRefresh flag trigger reloads
 * from outside.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.CommentActivity;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.NewMessageListActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;
import com.talberix.xkfriendclient.eventbus.QzoneListEventbus;
import com.talberix.xkfriendclient.qzone.adapter.QzoneListAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.httpjson.GetQZoneListRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.GetQzoneListResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.qzone.services.UploadQzonePicsService;
import com.talberix.xkfriendclient.qzone.widget.QzoneSelectReleaseWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QzoneListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, QzoneListAdapter.QzoneListListener, QzoneSelectReleaseWindow.QzoneSelectListener {

    private String TAG = "QzoneListActivity";
    private QzoneListActivity mActivity;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView rightImage;
    @Bind(R.id.myLayout)
    LinearLayout myLayout;
    @Bind(R.id.myImage)
    ImageView myImage;
    @Bind(R.id.myText)
    TextView myText;
    @Bind(R.id.otherLayout)
    LinearLayout otherLayout;
    @Bind(R.id.otherImage)
    ImageView otherImage;
    @Bind(R.id.otherText)
    TextView otherText;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private PullToRefreshListView myList, otherList;
    private QzoneListAdapter myAdapter, otherAdapter;
    private View myView, otherView;
    private QzoneSelectReleaseWindow mPopWindow;
    /**
     * Action of the broadcast that makes getAllData merge the cached posts again; it is handled
     * only while the receiver is registered.
     */
    private final String SendQzoneBroad = "SendQzoneBroad";

    /**
     * Request codes for startActivityForResult, which onActivityResult uses to tell the returning
     * screens apart. REQID_QZONE_COMMENT has no fixed value: onCommentClick stores the tapped
     * row's position in it and uses that as the request code.
     */
    public final static int REQID_NEW_MESSAGE = 9528;
    private final int REQID_QZONE_DETAIL = 9529;
    private int REQID_QZONE_COMMENT;
    private final int REQID_QZONE_PHOTO = 9531;
    private final int REQID_QZONE_CAMARA = 9532;
    private static final String STATE_PHOTO_PATH = "state_photo_save_path";
    /**
     * myData holds the rows shown on the own page. myNetData holds the server posts, plus the
     * cached sent posts after getAllData. The next three lists are the cache buckets that each
     * getAllData call clears and rebuilds.
     */
    private List<QzoneUploadItem> myData = new ArrayList<>();
    private List<QzoneUploadItem> myNetData = new ArrayList<>();
    private List<QzoneUploadItem> myLoadingData = new ArrayList<>();
    private List<QzoneUploadItem> mySucessData = new ArrayList<>();
    private List<QzoneUploadItem> myErrorData = new ArrayList<>();

    private List<QzoneUploadItem> otherData = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    private MyPagerAdapter mViewAdapter;
    private Animation mLikeAnimation;
    private String mPhotoSavePath, shareURL;
    private int currentItem = 0;
    /**
     * PAGESIZE is the number of posts asked for per request. PULLDOWN and PULLUP tell getMyData
     * and getOtherData whether to restart at page 1 or continue at the saved index.
     */
    private final int PAGESIZE = 10, PULLDOWN = 0, PULLUP = 1;
    /**
     * Next page to request for each list. Pages are 1-based; a pull-down asks for page 1.
     */
    private int myIndex = 1, otherIndex = 1;

    @Bind(R.id.new_msg_cover)
    RelativeLayout mNewMessageCover;
    @Bind(R.id.new_msg_icon)
    SimpleDraweeView mNewMessageIcon;
    @Bind(R.id.new_msg_num)
    TextView mNewMessageNum;

    /**
     * 为 true 时在 onResume 中从缓存重新加载数据
     */
    public static boolean mIsNeedRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.qzone_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Set before initView and initViewPager, which pass mActivity as the context and as the
        // listener for clicks, pages, refreshes and adapter callbacks.
        mActivity = this;
        // Restores the camera target path, so a camera result that arrives after the activity was
        // re-created can still find the photo.
        if (savedInstanceState != null) {
            mPhotoSavePath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
        initView();
        initViewPager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, mPhotoSavePath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; once unregistered, the activity gets no more
        // QzoneListEventbus events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to SendQzoneBroad. It is registered in onResume and unregistered in onPause, so
     * it handles broadcasts only between those two calls.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SendQzoneBroad)) {
                getAllData();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SendQzoneBroad);
        registerReceiver(receiver, myIntentFilter);
        // reSendClick sets this flag, and because it is public static, other code can set it too.
        // It is cleared before reloading, so each request causes one reload, and the own page is
        // shown first.
        if (mIsNeedRefresh) {
           viewPager.setCurrentItem(0);
            mIsNeedRefresh = false;
            getAllData();
            // Switching the stacking mode to true and back to false makes the own ListView lay out
            // its rows again after getAllData replaced the data.
            ListView lv = myList.getRefreshableView();
            if (!lv.isStackFromBottom()) {
                lv.setStackFromBottom(true);
            }
            lv.setStackFromBottom(false);
        }
    }

    /**
     * Rebuilds myData from the local cache of the user's own posts plus the server posts already
     * in myNetData, then redraws the own list. It also rewrites the cache, so only uploading and
     * failed entries survive a call.
     */
    private void getAllData() {
        myData.clear();
        myLoadingData.clear();
        mySucessData.clear();
        myErrorData.clear();
        List<PublishQzoneInfo> cacheList = new ArrayList<>();
        try {
            cacheList = JSON.parseArray(FriendApplication.pageStorage.getFile("Qzone" + App.getUserLoginInfo().mUserID),
                    PublishQzoneInfo.class);
        } catch (Exception e) {
            MusicLog.printLog(TAG, "获取友邻圈缓存异常");
        }
        // A failed parse leaves the empty list assigned above, and a null result is replaced here.
        // Either way, the loop below then runs zero times.
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        for (PublishQzoneInfo qzoneInfo : cacheList) {
            QzoneUploadItem qzoneUploadItem = new QzoneUploadItem();
            qzoneUploadItem.setQzoneInfo(qzoneInfo);
            // mSendPicStatus chooses the bucket: 2 goes to mySucessData, 3 to myErrorData, and 1
            // to myLoadingData, or to myErrorData when stale. Any other value puts the entry in no
            // list, so it is dropped from the rewritten cache.
            if (qzoneInfo.mSendPicStatus == 2) {
                mySucessData.add(qzoneUploadItem);
            }
            if (qzoneInfo.mSendPicStatus == 3) {
                myErrorData.add(qzoneUploadItem);
            }
            if (qzoneInfo.mSendPicStatus == 1) {
                long nowTime = System.currentTimeMillis();
                long sendTime = qzoneInfo.mTime;
                long cha = nowTime - sendTime;
                // An upload that has waited more than five minutes (300000 ms) counts as failed.
                // For example, mTime six minutes ago gives cha = 360000 > 300000, so status
                // becomes 3 and mTime is reset to now. At exactly 300000 the post still counts as
                // uploading. The new mTime is saved to the cache below, so the row and its cache
                // entry keep the same key for the mTime matching in cancelClick and reSendClick.
                if (cha > 5 * 60 * 1000) {
                    qzoneUploadItem.getQzoneInfo().mTime = System.currentTimeMillis();
                    qzoneUploadItem.getQzoneInfo().mSendPicStatus = 3;
                    myErrorData.add(qzoneUploadItem);
                } else {
                    myLoadingData.add(qzoneUploadItem);
                }
            }
        }
        // Sent entries (status 2) are left out of the saved cache. Each sent post is therefore
        // merged into the feed once and afterwards lives only in myNetData.
        List<PublishQzoneInfo> Data = new ArrayList<>();
        for (QzoneUploadItem item : myLoadingData) {
            Data.add(item.getQzoneInfo());
        }
        for (QzoneUploadItem item : myErrorData) {
            Data.add(item.getQzoneInfo());
        }
        FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(Data));
        // Puts the cached sent posts ahead of the server posts already held. A temporary copy is
        // needed because myNetData is cleared before it is refilled.
        List<QzoneUploadItem> data = new ArrayList<>();
        data.addAll(myNetData);
        myNetData.clear();
        myNetData.addAll(mySucessData);
        myNetData.addAll(data);

        myData.addAll(myErrorData);
        myData.addAll(myLoadingData);
        myData.addAll(myNetData);

        // The adapter is given the same myData list it was built with. shareURL stays null until a
        // server response carries one.
        myAdapter.setData(myData);
        myAdapter.setShareUrl(shareURL);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Registers this activity as the click handler for both tabs, the publish button and the
     * new-message banner. The banner shows only when the main screen's remind data has a positive
     * count; otherwise it is hidden and the count reset.
     */
    private void initView() {
        setHeaderTitle("友邻圈");
        myLayout.setOnClickListener(mActivity);
        otherLayout.setOnClickListener(mActivity);
        rightImage.setOnClickListener(mActivity);
        mLikeAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.dianzan_anim);
        mNewMessageCover.setOnClickListener(mActivity);
        if (MainFrameActivity.messageRemindData != null && MainFrameActivity.messageRemindData.getRemindNum().getBasequanRemindNum() > 0) {
            showHeadView();
        } else {
            hindHeadView();
        }
    }

    /**
     * Inflates the same list layout twice, so each page has its own PullToRefreshListView and
     * adapter. The order in mViewList makes page 0 the own feed and page 1 the others' feed.
     */
    private void initViewPager() {
        LayoutInflater inflater = getLayoutInflater();
        myView = inflater.inflate(R.layout.qzone_list_fragment, null);
        otherView = inflater.inflate(R.layout.qzone_list_fragment, null);
        mViewList.add(myView);
        mViewList.add(otherView);
        mViewAdapter = new MyPagerAdapter(mViewList);
        viewPager.setAdapter(mViewAdapter);
        viewPager.setOnPageChangeListener(mActivity);

        myList = (PullToRefreshListView) myView.findViewById(R.id.myzone_listview);
        myList.setOnItemClickListener(mActivity);
        myAdapter = new QzoneListAdapter(myData, mActivity);
        // Marks this adapter as the own feed. cancelClick and reSendClick always act on myData,
        // whichever adapter calls them.
        myAdapter.setIsMyVillage(true);
        myAdapter.setShareUrl(shareURL);
        myList.setAdapter(myAdapter);
        myList.setOnRefreshListener(mActivity);
        // setRefreshing starts a refresh, which calls onPullDownToRefresh and so loads page 1 of
        // the own feed. The other feed loads only once its page is selected, through setViewPager.
        myList.setRefreshing(false);
        myAdapter.setListener(mActivity);

        otherList = (PullToRefreshListView) otherView.findViewById(R.id.myzone_listview);
        otherList.setOnItemClickListener(mActivity);
        otherAdapter = new QzoneListAdapter(otherData, mActivity);
        otherAdapter.setShareUrl(shareURL);
        otherAdapter.setIsMyVillage(false);
        otherList.setAdapter(otherAdapter);
        otherList.setOnRefreshListener(mActivity);
        otherAdapter.setListener(mActivity);
        setViewPager();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * From here on, every refresh, item click, like and comment goes to the feed of this page.
     */
    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        setViewPager();
    }

    /**
     * Callbacks of the publish popup: a text post, photos picked in MultiImageActivity with
     * from_where 1, or a camera shot.
     */
    @Override
    public void qzoneWords() {
        Intent intent = new Intent(mActivity, QzoneReleaseContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void qzonePhoto() {
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", 1);
        startActivityForResult(MultiImageActivity.class, REQID_QZONE_PHOTO, bundle);
    }

    @Override
    public void qzoneCamera() {
        // The camera result carries no path, so the target path is kept in mPhotoSavePath for
        // onActivityResult, and in the saved state for a re-created screen.
        String picpath = PathUtil.IMG_UPLOAD_SAVE_PATH + getFileName() + ".jpg";
        mPhotoSavePath = picpath;
        // The directory must exist before the camera app writes the photo file into it.
        File f = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(picpath));
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, REQID_QZONE_CAMARA);
    }

    /**
     * Both refresh directions go to the feed of the visible page; the list that was pulled is not
     * checked.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (currentItem == 0) {
            getMyData(PULLDOWN);
        } else {
            getOtherData(PULLDOWN);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (currentItem == 0) {
            getMyData(PULLUP);
        } else {
            getOtherData(PULLUP);
        }
    }

    /**
     * Requests one page of the own feed (last argument 0, where getOtherData passes 1) and merges
     * it on success. An empty list or a code other than 200 only ends the refresh animation.
     * myIndex is then not advanced, so the next pull-up asks for the same page again.
     */
    private void getMyData(final int pullType) {
        // For example, after pages 1 and 2 have loaded, myIndex is 3. A pull-up asks for page 3,
        // while a pull-down asks for page 1 and then sets myIndex back to 2.
        final int page = pullType == PULLDOWN ? 1 : myIndex;
        String url = URLManger.getQzoneListUrl();
        GetQZoneListRequestJson json = new GetQZoneListRequestJson(App.getUserLoginInfo().mUserID, page, PAGESIZE, App.getUserLoginInfo().mVagId, 0);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String uuid) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
                myList.onRefreshComplete();
                GetQzoneListResult result = new GetQzoneListResult(responseStream.toString());
                if (result.mReturnCode == 200) {
                    List<PublishQzoneInfo> dataList = result.mQzoneList;
                    if (dataList != null && dataList.size() > 0) {
                        // Only a pull-down replaces the feed; a pull-up appends the new posts to
                        // both myNetData and myData.
                        if (pullType == PULLDOWN) {
                            myNetData.clear();
                            myData.clear();
                        }
                        for (PublishQzoneInfo mQzoneInfo : result.mQzoneList) {
                            QzoneUploadItem qzoneInfo = new QzoneUploadItem();
                            qzoneInfo.setQzoneInfo(mQzoneInfo);
                            myNetData.add(qzoneInfo);
                            myData.add(qzoneInfo);
                        }
                        myAdapter.setData(myData);
                        if (!TextUtils.isEmpty(result.shareURL)) {
                            Log.d(TAG, "completeRequest: " + shareURL);
                            shareURL = result.shareURL;
                            myAdapter.setShareUrl(shareURL);
                        }
                        myAdapter.notifyDataSetChanged();
                        //查询最新的
                        if (page == 1) {
                            // getAllData rebuilds myData from myNetData, putting cached failed and
                            // uploading posts in front of the page just loaded.
                            getAllData();
                        }
                        myIndex = page + 1;
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMessage) {
                myList.onRefreshComplete();
                // Only the own feed shows the error text to the user; getOtherData just ends the
                // refresh.
                ToastManger.showLongToastOfDefault(mActivity, errorMessage);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                myList.onRefreshComplete();
            }
        });
    }

    /**
     * Uses the same paging as getMyData, but for the others' feed. It reads the user from
     * App.mUsrInfo, has no local cache to merge, and advances otherIndex before filling the list.
     */
    private void getOtherData(final int pullType) {
        final int page = pullType == PULLDOWN ? 1 : otherIndex;
        String url = URLManger.getQzoneListUrl();
        GetQZoneListRequestJson json = new GetQZoneListRequestJson(App.mUsrInfo.mUserID, page, PAGESIZE, App.mUsrInfo.mVagId, 1);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String uuid) {
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
                otherList.onRefreshComplete();
                GetQzoneListResult result = new GetQzoneListResult(responseStream.toString());
                if (result.mReturnCode == 200) {
                    List<PublishQzoneInfo> dataList = result.mQzoneList;
                    if (dataList != null && dataList.size() > 0) {
                        otherIndex = page + 1;
                        if (pullType == PULLDOWN) {
                            otherData.clear();
                        }
                        for (PublishQzoneInfo mQzoneInfo : result.mQzoneList) {
                            QzoneUploadItem qzoneInfo = new QzoneUploadItem();
                            qzoneInfo.setQzoneInfo(mQzoneInfo);
                            otherData.add(qzoneInfo);
                        }
                        otherAdapter.setData(otherData);
                        if (!TextUtils.isEmpty(result.shareURL)) {
                            shareURL = result.shareURL;
                            otherAdapter.setShareUrl(shareURL);
                        }
                        otherAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMessage) {
                otherList.onRefreshComplete();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                otherList.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of data indexes, so position 0 maps to -1 and is ignored.
        position = position - 1;
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(mActivity, QzoneDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareUrl", shareURL);
        if (currentItem == 0) {
            // On the own page, only sent posts (status 2) open the detail screen; tapping a failed
            // or uploading row does nothing.
            if (myData.get(position).getQzoneInfo().mSendPicStatus != 2) {
                return;
            }
            intent.putExtra("qzone_info", myData.get(position).getQzoneInfo());
            intent.putExtra("currentItem", currentItem);
        } else {
            intent.putExtra("qzone_info", otherData.get(position).getQzoneInfo());
            intent.putExtra("currentItem", currentItem);
        }
        // The tab and index go to the detail screen and come back with its result, so
        // onActivityResult can update or remove the same row.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQID_QZONE_DETAIL);
    }

    /**
     * Highlights the selected tab (green text rgb(66,189,65) and the select icon) and greys the
     * other (rgb(51,51,51)). If the selected feed is still empty, it starts a refresh, which is
     * how the others' feed gets its first page.
     */
    private void setViewPager() {
        if (currentItem == 0) {
            myText.setTextColor(Color.rgb(66, 189, 65));
            myImage.setBackgroundResource(R.drawable.icon_wode_select);
            otherText.setTextColor(Color.rgb(51, 51, 51));
            otherImage.setBackgroundResource(R.drawable.icon_qita_normal);
            if (myData == null || myData.size() == 0) {
                myList.setRefreshing(false);
            }
        } else {
            myText.setTextColor(Color.rgb(51, 51, 51));
            myImage.setBackgroundResource(R.drawable.icon_wode_normal);
            otherText.setTextColor(Color.rgb(66, 189, 65));
            otherImage.setBackgroundResource(R.drawable.icon_qita_select);
            if (otherData == null || otherData.size() == 0) {
                otherList.setRefreshing(false);
            }
        }
    }

    /**
     * Fills the banner with the sender photo (App image base URL plus photo path) and the
     * formatted unread count. It repeats the check from initView, so it does nothing when there is
     * no positive count.
     */
    @SuppressLint("StringFormatMatches")
    private void showHeadView() {
        if (MainFrameActivity.messageRemindData != null && MainFrameActivity.messageRemindData.getRemindNum().getBasequanRemindNum() > 0) {
            mNewMessageIcon.setImageURI(Uri.parse(App.getImageUrl() + MainFrameActivity.messageRemindData.getUserPhoto().getBasequanUserPhoto()));
            mNewMessageNum.setText(String.format(getResources().getString(R.string.new_msg_num), MainFrameActivity.messageRemindData.getRemindNum().getBasequanRemindNum()));
            mNewMessageCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the banner and shifts it up with 64 dp of negative top padding. It also zeroes the
     * shared unread count, so a later initView hides the banner as well.
     */
    private void hindHeadView() {
        mNewMessageCover.setPadding(0, -1 * Util.dip2px(this, 64), 0, 0);
        mNewMessageCover.setVisibility(View.GONE);
        if (MainFrameActivity.messageRemindData != null) {
            MainFrameActivity.messageRemindData.getRemindNum().setBasequanRemindNum(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_rightbtn_iv:
                // The popup is created once and reused. It is anchored to the bottom of the view
                // with ID qzone and then made focusable and dismissable by outside touches.
                if (mPopWindow == null) {
                    mPopWindow = new QzoneSelectReleaseWindow(mActivity, mActivity);
                }
                mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.qzone),
                        Gravity.BOTTOM, 0, 0);
                mPopWindow.setFocusable(true);
                mPopWindow.setOutsideTouchable(true);
                break;
            case R.id.myLayout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.otherLayout:
                viewPager.setCurrentItem(1);
                break;
            case R.id.new_msg_cover:
                startActivityForResult(new Intent(mActivity, NewMessageListActivity.class), REQID_NEW_MESSAGE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets every result, cancelled ones included, before the RESULT_OK check
        // returns early.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQID_NEW_MESSAGE) {
            hindHeadView();
        }
        if (requestCode == REQID_QZONE_DETAIL) {
            // This local currentItem is the tab sent back by the detail screen and hides the field
            // of the same name. The comment branch further down is outside this block and reads
            // the field again.
            int currentItem = data.getIntExtra("currentItem", -1);
            int position = data.getIntExtra("position", -1);
            String isdelete = data.getStringExtra("isdelete");
            Log.d(TAG, "onActivityResult: " + isdelete);
            // A deletion first removes the post from myNetData by matching mTime, then removes the
            // row from myData. The lookup reads myData.get(position), so it must run before that
            // row is removed. Without it, the post would reappear when getAllData rebuilds myData
            // from myNetData.
            if (position >= 0 && data.getBooleanExtra("deleteFlaf", false)) {
                if (currentItem == 0) {
                    Log.d(TAG, "onActivityResult: " + currentItem);
                    for (int i = 0; i < myNetData.size(); i++) {
                        if (myData.get(position).getQzoneInfo().mTime
                                == myNetData.get(i).getQzoneInfo().mTime) {
                            myNetData.remove(i);
                            break;
                        }
                    }
                    Log.d(TAG, "onActivityResult: " + currentItem);
                    myData.remove(position);
                    myAdapter.notifyDataSetChanged();
                } else {
                    otherData.remove(position);
                    otherAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Without a deletion, the returned post replaces the row's info, carrying over like
            // and comment changes from the detail screen. An isdelete value of "true" also reloads
            // page 1 of the own feed.
            PublishQzoneInfo qzoneInfo = (PublishQzoneInfo) data.getSerializableExtra("qzone_info");
            if (currentItem < 0 || position < 0 || qzoneInfo == null) {
                return;
            }
            if (currentItem == 0) {
                myData.get(position).setQzoneInfo(qzoneInfo);
                myAdapter.notifyDataSetChanged();
            } else {
                otherData.get(position).setQzoneInfo(qzoneInfo);
                otherAdapter.notifyDataSetChanged();
            }
            //进入详情页面更新赞评论的数据
            if (TextUtils.equals(isdelete, "true")) {
                getMyData(PULLDOWN);
            }
        }
        if (requestCode == REQID_QZONE_CAMARA) {
            List<String> selectedPhotos = new ArrayList<>();
            // mPhotoSavePath is the path set in qzoneCamera or restored in onCreate. The processed
            // path goes on as a one-element image_list to the photo publish screen.
            String publishPath = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);
            selectedPhotos.add(publishPath);
            Intent fIntent = new Intent(mActivity, QzoneReleasePicActivity.class);
            fIntent.putStringArrayListExtra("image_list", (ArrayList<String>) selectedPhotos);
            startActivity(fIntent);
        }

        // This request code equals the row position stored by onCommentClick, so it also indexes
        // the row whose comment count goes up by one in the visible feed.
        if (requestCode == REQID_QZONE_COMMENT) {
            if (currentItem == 0) {
                myData.get(REQID_QZONE_COMMENT).getQzoneInfo().mCmtCount++;
                myAdapter.notifyDataSetChanged();
            } else {
                otherData.get(REQID_QZONE_COMMENT).getQzoneInfo().mCmtCount++;
                otherAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The name is image plus the date and time to the second, so calls within the same second
     * return the same name and the later photo overwrites the earlier file.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getFileName() {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = dateFormat1.format(new Date());
        return "image" + date;
    }

    /**
     * Keeps the tapped position for onActivityResult and sends the post ID from the visible feed
     * as resource_id.
     */
    @Override
    public void onCommentClick(int position) {
        REQID_QZONE_COMMENT = position;
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("from_where", CommentActivity.PUBLISH_COMMENT);
        intent.putExtra("type", 1);
        if (currentItem == 0) {
            intent.putExtra("resource_id", myData.get(REQID_QZONE_COMMENT).getQzoneInfo().mQzoneId);
        } else {
            intent.putExtra("resource_id", otherData.get(REQID_QZONE_COMMENT).getQzoneInfo().mQzoneId);
        }
        startActivityForResult(intent, REQID_QZONE_COMMENT);
    }

    /**
     * mIsPraise 0 sends a like (isPraise 1) and any other value sends an unlike (0). The icon and
     * animation change at once, before the server answers.
     */
    @Override
    public void onLikeClick(int position, ImageView thunbs) {
        PublishQzoneInfo qzoneInfo;
        if (currentItem == 0) {
            qzoneInfo = myData.get(position).getQzoneInfo();
        } else {
            qzoneInfo = otherData.get(position).getQzoneInfo();
        }
        if (qzoneInfo.mIsPraise == 0) {
            thunbs.setBackgroundResource(R.drawable.icon_like_normal);
            thunbs.startAnimation(mLikeAnimation);
            requestClickPraise(qzoneInfo, position, (short)1);

        } else {
            thunbs.setBackgroundResource(R.drawable.icon_like_select);
            thunbs.startAnimation(mLikeAnimation);
            requestClickPraise(qzoneInfo, position, (short)0);
        }

    }

    /**
     * With code 200, the post takes the praise state and count from the response; the row is
     * redrawn in any case. Nothing happens on error or cancel, so the icon keeps the change made
     * in onLikeClick. position is looked up again in the feed of the page visible when the answer
     * arrives.
     */
    private void requestClickPraise(PublishQzoneInfo qzoneInfo, int position, short isPraise) {
        String url = URLManger.getClickPraiseUrl();
        ClickPraiseRequestJson json = new ClickPraiseRequestJson(qzoneInfo.mQzoneId, App.mUsrInfo.mUserID, isPraise, 0);
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String uuid) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
                ClickPraiseResponseJson result = new ClickPraiseResponseJson(responseStream.toString());
                if (result.mReturnCode == 200) {
                    qzoneInfo.mIsPraise = result.mPriseInfo.mPraiseStatue;
                    qzoneInfo.mPraiseCount = result.mPriseInfo.mPraiseCount;
                }
                if (currentItem == 0) {
                    myData.get(position).setQzoneInfo(qzoneInfo);
                    myAdapter.notifyDataSetChanged();
                } else {
                    otherData.get(position).setQzoneInfo(qzoneInfo);
                    otherAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMessage) {

            }
        });
    }

    /**
     * Drops a failed or pending own post. The cache is rewritten without every entry whose mTime
     * equals the row's, then the row leaves myData. mTime is the key that links a row to its cache
     * entry.
     */
    @Override
    public void cancelClick(int position) {
        List<PublishQzoneInfo> cacheList = new ArrayList<>();
        try {
            cacheList = JSON.parseArray(FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID),
                    PublishQzoneInfo.class);
        } catch (Exception e) {
            MusicLog.printLog(TAG, "获取友邻圈缓存异常");
        }

        List<PublishQzoneInfo> data = new ArrayList<>();
        for (PublishQzoneInfo qzoneInfo : cacheList) {
            if (qzoneInfo.mTime != myData.get(position).getQzoneInfo().mTime) {
                data.add(qzoneInfo);
            }
        }
        FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(data));
        myData.remove(position);
        myAdapter.setData(myData);
        myAdapter.setShareUrl(shareURL);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the row, and the first cache entry with the same mTime, as uploading again and saves
     * the cache. It then hands the post to UploadQzonePicsService, and mIsNeedRefresh makes the
     * next onResume reload the own feed from the cache.
     */
    @Override
    public void reSendClick(int position) {
        myData.get(position).getQzoneInfo().mSendPicStatus = 1;
        myAdapter.setData(myData);
        myAdapter.setShareUrl(shareURL);
        myAdapter.notifyDataSetChanged();
        List<PublishQzoneInfo> cacheList = new ArrayList<>();
        try {
            cacheList = JSON.parseArray(FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID),
                    PublishQzoneInfo.class);
        } catch (Exception e) {
            MusicLog.printLog(mActivity.TAG, "获取发布友邻圈缓存异常");
        }
        for (int i = 0; i < cacheList.size(); i++) {
            if (myData.get(position).getQzoneInfo().mTime == cacheList.get(i).mTime) {
                cacheList.get(i).mSendPicStatus = 1;
                break;
            }
        }
        FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(cacheList));

        Intent intent = new Intent(mActivity, UploadQzonePicsService.class);
        intent.putExtra("UPLOAD_DATA", myData.get(position).getQzoneInfo());
        mActivity.startService(intent);
        mIsNeedRefresh = true;
    }


    /**
     * 收到友邻圈刷新事件，类型为空时刷新我的列表，并回到列表顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QzoneListEventbus event) {
        // A null or empty type reloads page 1 of the own feed. Every event, whatever its type,
        // scrolls the own list back to its first row.
        if (TextUtils.isEmpty(event.getType())) {
            getMyData(PULLDOWN);
        }
        myList.getRefreshableView().setSelection(0);
    }

}
