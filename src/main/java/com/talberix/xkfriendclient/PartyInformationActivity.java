/*
 * Shows the detail page of one party: a scrolling header with its title, organiser, time span,
 * place, join and like counts, description and up to three photo thumbnails, followed by a paged
 * comment list. The party comes either ready-made in the launching intent or from a detail
 * request. Until it arrives, `mVagActivityInfo` stays null, and most click handlers check it
 * before acting. Every `onResume` reloads the first comment page and the photo strip. Like and
 * join replies, deleted comments and finished photo uploads update both the views and the cached
 * party. Back navigation hands the cached party to the caller.
 */
package com.talberix.xkfriendclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.SimpleImageInfo;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.datastructure.VagActivityInfo;
import com.talberix.datastructure.eunm.TitlePopupItemEnum;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteCommentRequestJson;
import com.talberix.http.request.json.GetCommentListRequestJson;
import com.talberix.http.request.json.GetPartyDetailRequestJson;
import com.talberix.http.request.json.GetVagOrActImageListRequestJson;
import com.talberix.http.request.json.OperateActivityRequestJson;
import com.talberix.http.response.GetCommentListResponseJson;
import com.talberix.http.response.GetVagActivityResponseJson;
import com.talberix.http.response.GetVagOrActImageListResponseJson;
import com.talberix.http.response.OperateActivityResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.CommentReplayDialog;
import com.talberix.widget.CopyDialog;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.PullToRefreshView;
import com.talberix.widget.ReportDialog;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TitlePopup;
import com.talberix.xkfriendclient.adapter.CommentAdapter;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteFeedRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the listener for its own views, both pull directions, list rows, the
 * photo picker popup, the comment action dialog, the share dialog, adapter icon taps and
 * description long-presses, so many callbacks below are interface methods rather than helpers;
 * `onClick` tells its sources apart by view id.
 */
public class PartyInformationActivity extends BaseTabItemActivity implements
        View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener,
        SelectPhotoPopWindow.SelectPhotoBtnClickListener,
        CommentReplayDialog.OnCommentDialogClickListener, ShareDialog.OnShareDialogClickListener,
        CommentAdapter.IconClickListener, View.OnLongClickListener {

    /**
     * Set to true in `setViewData` only when a logged-in user's id equals the publisher's id, and
     * never set back to false. It decides whether the title menu offers delete or report, and it
     * is forwarded to the picture and album screens.
     */
    private boolean mIsMyParty = false;

    /**
     * Made visible when the detail request returns code 48009.
     */
    private View mDeletedTips;

    /**
     * Inflated on its own and added as the list header, so party details scroll together with the
     * comments; it takes list position 0.
     */
    private View mHeadView;
    private TextView mPartyTitleTv;
    private TextView mAdminTv;
    private TextView mTimeTv;
    private TextView mLocationTv;
    private TextView mJoinerCountTv;
    private TextView mLoveCountTv;
    private TextView mCommentCountTv;
    private TextView mDescription;
    /**
     * The join, comment and like buttons live in the activity layout, not in the header, so they
     * stay on screen while the list scrolls.
     */
    private View mJoinBtn;
    private View mCommentBtn;
    private View mLikeBtn;
    private TitlePopup mTitlePopup;
    private PullToRefreshView mPullToRefreshView;
    private ListView mCommentListView;
    private CommentAdapter mCommentAdapter;
    /**
     * Pages comments 10 at a time (set in `initView`), keeps the accumulated list and stores the
     * offset used for the next page request.
     */
    private PullViewHelper<CommentInfo> mPullViewHelper;
    /**
     * Replaced by the helper's accumulated list after every non-empty page. Positions coming from
     * the reply dialog and the adapter callbacks index into this list.
     */
    private List<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
    private ShareDialog mShareDialog;
    private ReportDialog mReportDialog;

    /**
     * Thumbnail options use the list icon as placeholder; `mRoundOptions` uses the default head
     * picture for the publisher avatar.
     */
    private DisplayImageOptions options;
    /**
     * Base prefix for every relative image path the server returns, both thumbnails and avatars.
     */
    private String mIamgeHead;
    private DisplayImageOptions mRoundOptions;

    private ImageView mUserIcon;
    private TextView mPublishTimeTv;

    private TextView mPartyStateTv;
    private ImageView mLikeIcon;
    private ImageView mJoinIcon;

    /**
     * Loaded on the first like tap, before the request goes out, because the reply handler starts
     * it on the like icon.
     */
    private Animation mLikeAnimation;
    private View mNoImageLayout;
    private View mImageLayout;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    /**
     * Fourth tile of the strip. It shows the total photo count and opens the album screen.
     */
    private View mImageSizeView;
    private TextView mImageSize;
    private View mMemberLayout;

    /**
     * Server total from the last comment page, decremented locally after each successful comment
     * delete.
     */
    private int mTotalCmtNum = 0;

    private SelectPhotoPopWindow mPopWindow;
    private String mPhotoName;
    private Uri mPhotoSaveUri;

    private LoginDialog mLoginDialog;

    /**
     * Text passed as `share_content` when the friend list is opened from the share dialog.
     */
    private StringBuffer mShareContent = new StringBuffer();

    /**
     * Request codes for started activities; `onActivityResult` matches on the camera, album and
     * upload codes.
     */
    private final int REQUEST_COMMENT = 10;
    public static int REQID_CAMARA = 9527;
    public static int REQID_ALBUM = 9528;
    public static int REQID_UPLOAD = 9529;
    private CommentReplayDialog mCommentReplayDialog;
    /**
     * Null until filled from the launching intent or from the detail reply; many click handlers
     * therefore check it before using it.
     */
    private VagActivityInfo mVagActivityInfo;
    private ImageButton mTitleRightBtn;

    /**
     * Known right after `onCreate`, even when the detail reply is still pending, so the comment
     * and image requests in `onResume` can use it.
     */
    private long mPartyId;

    /**
     * First page of photos from the last image reply. It is passed to the big picture screen, and
     * its first entry becomes the share image.
     */
    private ArrayList<SimpleImageInfo> mShowImageList = new ArrayList<SimpleImageInfo>();
    /**
     * Server total of photos, which may exceed the size of `mShowImageList`.
     */
    private int mTotalNum;

    private CopyDialog mCopyDialog;
    /**
     * Non-null while an upload is running; `uploadImage` starts a new upload only when it is null.
     */
    private UploadTask mUploadTask;
    /**
     * Upload notifications share one builder. Id 0 carries the running progress and id 1 the final
     * success or failure message.
     */
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Holds the camera target path after `onCamaraClick`, or the processed album file path after
     * an album pick.
     */
    private String mPhotoSavaPath;
    /**
     * Launch mode read from `from_where`: 0 means the party object is in the intent, 1 means only
     * its id is.
     */
    private int mFrom = 0;
    /**
     * Read from the `tag` extra and checked by the title back button.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before anything else runs, because `setViewData` and the request
        // callbacks write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyinformation_activity);
        initImageOptions();
        initView();
        // Set before `setViewData`, which builds the avatar URL from this prefix.
        mIamgeHead = App.getImageUrl();
        Intent intent = getIntent();
        mFrom = intent.getIntExtra("from_where", 0);
        // Mode 0 requires the `intent_party_info` extra, because its activity id is read straight
        // away. Mode 1 falls back to id 0 when `resource_id` is missing, and it fills the page
        // later from the detail reply.
        if (mFrom == 0) {
            mVagActivityInfo = (VagActivityInfo) getIntent()
                    .getSerializableExtra("intent_party_info");
            mPartyId = mVagActivityInfo.mActivityInfo.mActivityId;
        } else if (mFrom == 1) {
            mPartyId = intent.getLongExtra("resource_id",
                    0);
            requestGetActivityDetail(mPartyId);
        }
        tag = intent.getIntExtra("tag", 0);
        // Must run before any upload, since the upload callbacks use the manager and builder
        // without null checks.
        initNotification();
        initListener();
        // In mode 1 the party is still null here, so this call does nothing and the detail reply
        // calls `setViewData` again.
        setViewData();
    }

    private void initNotification() {
        // The title and ticker set here persist; progress and result text are added later by the
        // upload callbacks, and `setAutoCancel` clears a notification when it is tapped.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("上传活动图片").setTicker("开始上传")
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setOngoing(false).setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.icon);

    }

    private void initImageOptions() {
        // Both option sets cache in memory and on disk, scale to the exact view size and honour
        // EXIF orientation; they differ only in the placeholder drawable.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rank_list_item_icon)
                .showImageForEmptyUri(R.drawable.rank_list_item_icon)
                .showImageOnFail(R.drawable.rank_list_item_icon).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();

        mRoundOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();
    }

    private void initListener() {
        // Thumbnail listeners are not set here. The image reply attaches or clears them according
        // to how many photos came back.
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mCommentListView.setOnItemClickListener(this);
        mNoImageLayout.setOnClickListener(this);
        mImageSizeView.setOnClickListener(this);
        mJoinBtn.setOnClickListener(this);
        mLikeBtn.setOnClickListener(this);
        mCommentBtn.setOnClickListener(this);
    }

    private void initView() {
        // Header widgets are looked up on `mHeadView`, and the bottom bar and title widgets on the
        // activity layout; mixing the two would return null.
        setTitleLabel("活动详情");
        mTitleRightBtn = (ImageButton) findViewById(R.id.title_rightbtn);
        mTitleRightBtn.setOnClickListener(this);
        findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.party_headview,
                null);
        mPartyTitleTv = (TextView) mHeadView.findViewById(R.id.party_name);
        mAdminTv = (TextView) mHeadView.findViewById(R.id.party_admin);
        mTimeTv = (TextView) mHeadView.findViewById(R.id.party_time);
        mLocationTv = (TextView) mHeadView.findViewById(R.id.party_address);
        mJoinerCountTv = (TextView) mHeadView.findViewById(R.id.join_num);
        mLoveCountTv = (TextView) mHeadView.findViewById(R.id.like_num);
        mDescription = (TextView) mHeadView.findViewById(R.id.party_des);
        mDescription.setOnLongClickListener(this);
        mJoinBtn = findViewById(R.id.join_btn);
        mCommentBtn = findViewById(R.id.comment_btn);
        mDeletedTips = findViewById(R.id.deleted_tips);
        mDeletedTips.setOnClickListener(this);
        mLikeBtn = findViewById(R.id.like_btn);
        mLikeIcon = (ImageView) findViewById(R.id.like_img);
        mJoinIcon = (ImageView) findViewById(R.id.join_img);
        mNoImageLayout = mHeadView.findViewById(R.id.no_pictures_layout);
        mImageLayout = mHeadView.findViewById(R.id.party_pictures_layout);
        mMemberLayout = mHeadView.findViewById(R.id.party_memeber_layout);
        mMemberLayout.setOnClickListener(this);
        mImage1 = (ImageView) mHeadView.findViewById(R.id.iamge1);
        mImage2 = (ImageView) mHeadView.findViewById(R.id.iamge2);
        mImage3 = (ImageView) mHeadView.findViewById(R.id.iamge3);
        mImageSizeView = mHeadView.findViewById(R.id.iamge4);
        mImageSize = (TextView) mHeadView.findViewById(R.id.iamge_size);
        mUserIcon = (ImageView) mHeadView.findViewById(R.id.party_user_icon);
        mUserIcon.setOnClickListener(this);
        mPublishTimeTv = (TextView) mHeadView
                .findViewById(R.id.party_user_publishtime);
        mPartyStateTv = (TextView) mHeadView.findViewById(R.id.party_state_tv);
        mCommentCountTv = (TextView) mHeadView
                .findViewById(R.id.partyinfo_commentcount);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh);
        // Page size 10 is what `getEachCount` later sends with every comment request.
        mPullViewHelper = new PullViewHelper<CommentInfo>(mPullToRefreshView,
                10);
        mCommentListView = (ListView) findViewById(R.id.comment_listview);
        // Added with no data and as non-selectable. On older platform versions the header must be
        // added before `setAdapter`, and `onItemClick` subtracts this header's slot from every
        // position.
        mCommentListView.addHeaderView(mHeadView, null, false);
        mCommentAdapter = new CommentAdapter(this, this);
        mCommentListView.setAdapter(mCommentAdapter);
    }

    private void setViewData() {
        // Does nothing while no party is known; the detail reply calls it again once one arrives.
        if (mVagActivityInfo != null) {
            if (App.mUsrInfo != null) {
                // When nobody is logged in, the flag keeps its current value, so a guest never
                // sees the delete item.
                if (App.mUsrInfo.mUserID == mVagActivityInfo.mUserInfo.mUserId) {
                    mIsMyParty = true;
                }
            }
            // Built after `mIsMyParty` is settled, because the menu items depend on it; every call
            // replaces the previous popup.
            initTitlePopUp();
            mPartyTitleTv.setText(mVagActivityInfo.mActivityInfo.mActName);
            mAdminTv.setText(mVagActivityInfo.mUserInfo.mUserName);
            // Start and end times are formatted separately and joined into one label.
            mTimeTv.setText(Util.combineTime(
                    Util.timeFormat2(this,
                            mVagActivityInfo.mActivityInfo.mActStartTime),
                    Util.timeFormat2(this,
                            mVagActivityInfo.mActivityInfo.mActEndTime)));
            mLocationTv.setText(mVagActivityInfo.mActivityInfo.mActAddr);
            // Appending an empty string turns the numeric counts into text; passing the bare int
            // to `setText` would be read as a resource id.
            mJoinerCountTv
                    .setText(mVagActivityInfo.mActivityInfo.mActCount + "");
            mLoveCountTv.setText(mVagActivityInfo.mActivityInfo.mActInterestCount
                    + "");
            mDescription.setText(mVagActivityInfo.mActivityInfo.mActDes);
            // The value 1 means the current user already likes (or, below, has joined) the party,
            // and picks the highlighted icon.
            if (1 == mVagActivityInfo.mActivityInfo.mIsInterest) {
                mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
            } else {
                mLikeIcon.setBackgroundResource(R.drawable.icon_love);
            }

            if (1 == mVagActivityInfo.mActivityInfo.mIsAct) {
                mJoinIcon.setBackgroundResource(R.drawable.icon_peos_check);
            } else {
                mJoinIcon.setBackgroundResource(R.drawable.icon_hd_ren);
            }
            ImageLoader.getInstance().displayImage(
                    mIamgeHead + mVagActivityInfo.mUserInfo.mUserPic,
                    mUserIcon, mRoundOptions);
            // Status 0 counts as open: green text, then "in progress" once the start time is at or
            // before now, otherwise "not yet started". Any other status shows grey "ended". For
            // example, a status-0 party whose start time is one minute ago shows "正在进行".
            if (mVagActivityInfo.mActivityInfo.mStatus == 0) {
                mPartyStateTv.setTextColor(getResources().getColor(
                        R.color.text_42bd41));
                if (mVagActivityInfo.mActivityInfo.mActStartTime <= System
                        .currentTimeMillis()) {
                    mPartyStateTv.setText("正在进行");
                } else {
                    mPartyStateTv.setText("尚未开始");
                }
            } else {
                mPartyStateTv.setTextColor(getResources().getColor(
                        R.color.text_999999));
                mPartyStateTv.setText("(已结束)");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Action 0 reloads the first page, so comments posted on the comment screen appear when
        // this screen resumes. Photos are reloaded at the same time.
        requestGetCommentList(0);
        requestGetVagOrActImageList(mPartyId);
    }

    private void requestGetActivityDetail(long partId) {
        // Shows the loading dialog; every outcome except `startHttpRequest` dismisses it.
        onCreateDialog();
        // Sends user id 0 when nobody is logged in, so the reply can still describe the party for
        // a guest.
        HttpRequestHelper.startRequest(new GetPartyDetailRequestJson(partId,
                App.mUsrInfo == null ? 0 : App.mUsrInfo.mUserID), URLManger.getVagActivityDetailUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String SendJSonString) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream returnJSON) {
                        lodingDialog.dismiss();
                        MusicLog.printLog("devuser", returnJSON.toString());
                        GetVagActivityResponseJson json = new GetVagActivityResponseJson(
                                returnJSON.toString());
                        switch (json.mReturnCode) {
                        case 200:
                            // Only the first element of the returned list is used; `setViewData`
                            // then fills the header and builds the title menu.
                            mVagActivityInfo = json.mActivityList.get(0);
                            setViewData();
                            break;
                        case 48009:
                            mDeletedTips.setVisibility(View.VISIBLE);
                            break;
                        // Any other code is ignored silently, and the header stays empty.
                        default:
                            break;
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }
                });
    }

    private void requestGetCommentList(final int action) {
        // `fetchDataStart` runs before the request is built, so the page size and offset read just
        // below reflect the helper's state for this action.
        mPullViewHelper.fetchDataStart(action, true);
        final long partId = mPartyId;
        HttpRequestHelper
                .startRequest(new GetCommentListRequestJson(partId, 0,
                        mPullViewHelper.getEachCount(), mPullViewHelper
                                .getOffset()),
                        URLManger.getBaseCommentListUrl(),
                        new IHttpInvokeListener() {

                            @Override
                            public void startHttpRequest(
                                    BaseHttpRequest request,
                                    String SendJSonString) {
                            }

                            @Override
                            public void requestError(BaseHttpRequest request,
                                    String msg) {
                                // Every outcome calls `fetchDataStop`, which ends the pull
                                // indicator started by `fetchDataStart`.
                                mPullViewHelper.fetchDataStop();
                            }

                            @Override
                            public void completeRequest(
                                    BaseHttpRequest request,
                                    ByteArrayOutputStream returnJSON) {
                                mPullViewHelper.fetchDataStop();
                                MusicLog.printLog("devuser",
                                        returnJSON.toString());
                                GetCommentListResponseJson json = new GetCommentListResponseJson(
                                        returnJSON.toString());
                                // A failed or empty page leaves the list, the adapter and the
                                // count label as they were.
                                if (json.mReturnCode == 200
                                        && json.mCommentList != null
                                        && json.mCommentList.size() > 0) {
                                    mPullViewHelper
                                            .inputNewData(json.mCommentList);
                                    // The next offset is the id of the last comment on this page,
                                    // so paging follows comment ids, not counts: if a page ends
                                    // with comment id 48, the next footer request sends 48 as
                                    // offset.
                                    mPullViewHelper
                                            .setOffset(json.mCommentList
                                                    .get(json.mCommentList
                                                            .size() - 1).mCommentInfo.mCmtId);
                                    // The helper's list, which contains this page plus earlier
                                    // ones for a footer load, becomes the list that positions
                                    // refer to.
                                    mCommentList = (List<CommentInfo>) mPullViewHelper
                                            .getDataList();
                                    // The total is kept so that local deletes can count it down
                                    // without another request.
                                    mTotalCmtNum = json.mPageInfo.mTotalRecord;
                                    mCommentCountTv
                                            .setText(json.mPageInfo.mTotalRecord
                                                    + "");
                                    mCommentAdapter.setData(mCommentList);
                                    mCommentAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void cancelHttpRequest(
                                    BaseHttpRequest request) {
                                mPullViewHelper.fetchDataStop();
                            }
                        });
    }

    /**
     * 请求删除聚会
     */
    private void requestDeleteParty(final long id) {
        // Reached only through the delete menu item, which is built only for the owner, so a
        // logged-in user exists here.
        onCreateDialog();
        HttpRequestHelper.startRequest(new DeleteFeedRequestJson(id,
                App.mUsrInfo.mUserID, 0), URLManger.getDeleteFeedUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String SendJSonString) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {
                        lodingDialog.dismiss();

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream returnJSON) {
                        MusicLog.printLog("devuser", returnJSON.toString());

                        lodingDialog.dismiss();
                        DeleteJsonResult result = new DeleteJsonResult(returnJSON.toString());
                        // On any other code the server's description is shown and the page stays
                        // open.
                        if (result.mReturnCode != 200) {
                            ToastManger.showLongToastOfDefault(PartyInformationActivity.this, result.mDesc);
                        } else {
                            // Result code 12 tells the caller the party is gone before this screen
                            // closes.
                            setResult(12);
                            ToastManger.showLongToastOfDefault(PartyInformationActivity.this, "删除成功！");
                            finish();
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }
                });
    }

    private void requestGetVagOrActImageList(long activityId) {
        final long actId = activityId;
        // The reply's first page fills `mShowImageList`, and its total record count fills
        // `mTotalNum`.
        HttpRequestHelper.startRequest(new GetVagOrActImageListRequestJson(
                actId, 5, 5, 0), URLManger.getVagOrActImageListUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String SendJSonString) {
                    }

                    // A failure leaves the strip exactly as the previous reply set it.
                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream returnJSON) {
                        MusicLog.printLog("devuser", returnJSON.toString());
                        GetVagOrActImageListResponseJson json = new GetVagOrActImageListResponseJson(
                                returnJSON.toString());
                        // A non-200 reply changes nothing, not even the total.
                        if (json.mReturnCode == 200) {
                            mTotalNum = json.mPageInfo.mTotalRecord;
                            if (null != json.mList && json.mList.size() > 0) {
                                // Replaces the previous list wholesale; the big picture screen and
                                // `getShareData` read this field later.
                                mShowImageList = (ArrayList<SimpleImageInfo>) json.mList;

                                mNoImageLayout.setVisibility(View.GONE);
                                mImageLayout.setVisibility(View.VISIBLE);
                                mImageSize.setText(json.mPageInfo.mTotalRecord
                                        + "");

                                // 缩略图按屏宽四等分
                                int imageWidth = (FriendApplication.mScreenWidth - Util
                                        .dip2px(PartyInformationActivity.this,
                                                60)) / 4;

                                mImage1.getLayoutParams().height = imageWidth;
                                mImage2.getLayoutParams().height = imageWidth;
                                mImage3.getLayoutParams().height = imageWidth;
                                mImageSizeView.getLayoutParams().height = imageWidth;

                                // Only three thumbnails exist, so one or two photos hide the rest,
                                // and three or more show the first three. Hidden tiles use
                                // INVISIBLE so the row keeps its spacing. Their click listeners
                                // are cleared so they cannot open the viewer.
                                switch (json.mList.size()) {
                                case 1:
                                    mImage1.setVisibility(View.VISIBLE);
                                    mImage1
                                            .setOnClickListener(PartyInformationActivity.this);
                                    mImage2.setVisibility(View.INVISIBLE);
                                    mImage2.setOnClickListener(null);
                                    mImage3.setVisibility(View.INVISIBLE);
                                    mImage3.setOnClickListener(null);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(0).mSmallQpicUrl,
                                            mImage1, options);
                                    break;
                                case 2:
                                    mImage1.setVisibility(View.VISIBLE);
                                    mImage1
                                            .setOnClickListener(PartyInformationActivity.this);
                                    mImage2.setVisibility(View.VISIBLE);
                                    mImage2
                                            .setOnClickListener(PartyInformationActivity.this);
                                    mImage3.setVisibility(View.INVISIBLE);
                                    mImage3.setOnClickListener(null);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(0).mSmallQpicUrl,
                                            mImage1, options);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(1).mSmallQpicUrl,
                                            mImage2, options);
                                    break;
                                default:
                                    mImage1.setVisibility(View.VISIBLE);
                                    mImage1
                                            .setOnClickListener(PartyInformationActivity.this);
                                    mImage2.setVisibility(View.VISIBLE);
                                    mImage2
                                            .setOnClickListener(PartyInformationActivity.this);
                                    mImage3.setVisibility(View.VISIBLE);
                                    mImage3
                                            .setOnClickListener(PartyInformationActivity.this);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(0).mSmallQpicUrl,
                                            mImage1, options);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(1).mSmallQpicUrl,
                                            mImage2, options);
                                    ImageLoader.getInstance().displayImage(
                                            mIamgeHead
                                                    + json.mList.get(2).mSmallQpicUrl,
                                            mImage3, options);
                                    break;
                                }
                            } else {

                                // With no photos, the empty layout is shown; tapping it opens the
                                // photo picker through `onCameraClick`.
                                mNoImageLayout.setVisibility(View.VISIBLE);
                                mImageLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        loadingDismiss();
                    }
                });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pulling from the bottom asks for the next page with action 1; pulling from the top
        // reloads the first page with action 0.
        requestGetCommentList(1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestGetCommentList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Guests get the login dialog instead of the comment actions.
        if (null != App.getUserLoginInfo()) {
            // 列表头占一个位置
            position--;
            if (position >= 0) {
                // Created once and reused. It reports the chosen action back through `onDelete` or
                // `onReplay` with the same index.
                if (null == mCommentReplayDialog) {
                    mCommentReplayDialog = new CommentReplayDialog(this, this);
                }
                mCommentReplayDialog.show();
                // The second argument is 1 when the tapped comment was written by the logged-in
                // user and 0 otherwise.
                if (App.getUserLoginInfo().mUserID == mCommentList
                        .get(position).mFromUserInfo.mUserId) {
                    mCommentReplayDialog.setPositon(position, 1);
                } else {
                    mCommentReplayDialog.setPositon(position, 0);
                }
            }
        } else {
            if (null == mLoginDialog) {
                mLoginDialog = new LoginDialog(this, true);
            }
            mLoginDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Most branches check login first and then `mVagActivityInfo`, so taps made before the
        // detail reply arrives do nothing.
        switch (v.getId()) {
        case R.id.leftback_title_btn: {
            if (tag == 1) {
                finish();
            }
            // Result code 11 carries the party object, including like and join state changed on
            // this screen, back to the caller.
            Intent intent = new Intent();
            intent.putExtra("info", mVagActivityInfo);
            setResult(11, intent);
            finish();
            break;
        }
        case R.id.no_pictures_layout: {

            // Adding the first photo needs a login; the picker popup then leads to `onAlbumClick`
            // or `onCamaraClick`.
            if (null != App.getUserLoginInfo()) {
                onCameraClick(v);
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }

            break;
        }
        case R.id.iamge1: {
            if (mVagActivityInfo != null) {
                // The thumbnail number is sent as a 1-based index (1, 2 or 3), together with the
                // loaded image list, the total count and the owner flag.
                Intent intent = new Intent(this, PartyBigPictureActivity.class);
                intent.putExtra("image_urls",
                        mShowImageList);
                intent.putExtra("image_index", 1);
                intent.putExtra("image_num", mTotalNum);
                intent.putExtra("party_id",
                        mVagActivityInfo.mActivityInfo.mActivityId);
                intent.putExtra("is_myparty", mIsMyParty);
                startActivity(intent);
            }
            break;
        }
        case R.id.iamge2: {
            if (mVagActivityInfo != null) {

                Intent intent = new Intent(this, PartyBigPictureActivity.class);
                intent.putExtra("image_urls",
                        mShowImageList);
                intent.putExtra("image_index", 2);
                intent.putExtra("image_num", mTotalNum);
                intent.putExtra("is_myparty", mIsMyParty);
                startActivity(intent);
            }
            break;
        }
        case R.id.iamge3: {
            if (mVagActivityInfo != null) {
                Intent intent = new Intent(this, PartyBigPictureActivity.class);
                intent.putExtra("image_urls",
                        mShowImageList);
                intent.putExtra("image_index", 3);
                intent.putExtra("image_num", mTotalNum);
                intent.putExtra("is_myparty", mIsMyParty);
                startActivity(intent);
            }
            break;
        }
        // The count tile opens the full album for a result, and an OK result reloads the strip in
        // `onActivityResult`.
        case R.id.iamge4: {
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    Intent intent = new Intent(this, PartyAlbumActivity.class);
                    intent.putExtra("intent_party_id",
                            mVagActivityInfo.mActivityInfo.mActivityId);
                    intent.putExtra("is_myparty", mIsMyParty);
                    startActivityForResult(intent, REQID_UPLOAD);
                }
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;
        }
        case R.id.join_btn: {
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    // Flag 1 tells the server the user has already joined; the reply carries the
                    // resulting state, which replaces the local one.
                    if (1 == mVagActivityInfo.mActivityInfo.mIsAct) {
                        requestOperateActivity(1, (short) 1);
                    } else {
                        requestOperateActivity(1, (short) 0);
                    }
                }
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;
        }
        case R.id.like_btn: {
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    // Loaded before the request is sent, because the reply handler starts this
                    // animation unconditionally.
                    if (null == mLikeAnimation) {
                        mLikeAnimation = AnimationUtils.loadAnimation(this,
                                R.anim.dianzan_anim);
                    }
                    // Type 0 is the like operation; flag 1 means the party is currently liked.
                    if (1 == mVagActivityInfo.mActivityInfo.mIsInterest) {
                        requestOperateActivity(0, (short) 1);
                    } else {
                        requestOperateActivity(0, (short) 0);
                    }
                }
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;
        }
        case R.id.party_memeber_layout: {
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    Intent intent = new Intent(this,
                            PartyMemberListActvity.class);
                    intent.putExtra("tag_activityid",
                            mVagActivityInfo.mActivityInfo.mActivityId);
                    startActivity(intent);
                }
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;
        }
        case R.id.comment_btn: {
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    // Mode 0 with type 0 opens the screen for a new comment on this party. No
                    // branch in `onActivityResult` handles `REQUEST_COMMENT`; the new comment
                    // appears because `onResume` reloads page one.
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("from_where",
                            0);
                    intent.putExtra("resource_id",
                            mVagActivityInfo.mActivityInfo.mActivityId);
                    intent.putExtra("type",
                            0);
                    startActivityForResult(intent, REQUEST_COMMENT);
                }
            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;
        }
        case R.id.party_user_icon: {
            if (null == App.getUserLoginInfo()) {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
                break;
            }
            if (mVagActivityInfo == null) {
                break;
            }
            // The publisher's avatar leads to the user's own home page when they published the
            // party, otherwise to the publisher's page.
            if (mVagActivityInfo.mUserInfo.mUserId != App
                    .getUserLoginInfo().mUserID) {
                Intent intent = new Intent(this,
                        OtherUserHomepageActivity.class);
                intent.putExtra("tag_userid",
                        mVagActivityInfo.mUserInfo.mUserId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this,
                        MyUserHomepageActivity.class);
                intent.putExtra("tag_needtitle", true);
                startActivity(intent);
            }
            break;
        }
        case R.id.title_rightbtn:
            if (null != App.getUserLoginInfo()) {
                if (mVagActivityInfo != null) {
                    // `mTitlePopup` exists only after `setViewData` has run with a party, which
                    // the null check above guarantees.
                    mTitlePopup.show(v);
                }

            } else {
                if (null == mLoginDialog) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
            }
            break;

        default:
            break;
        }

    }

    private void onCameraClick(View view) {
        // Created once, with this activity as the target for `onAlbumClick`, `onCamaraClick` and
        // `onCancelClick`.
        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        // The photo picker slides up from the bottom of the root view.
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initTitlePopUp() {
        // Share is always the first item. The second is delete for the owner and report for
        // everyone else; a tap arrives in `onTitlePopupItemClickListener`.
        ArrayList<TitlePopupItem> mPopupItems = new ArrayList<TitlePopupItem>();
        mPopupItems.add(new TitlePopupItem("分享", -1,
                TitlePopupItemEnum.SHARE));
        if (mIsMyParty) {
            mPopupItems.add(new TitlePopupItem("删除", -1,
                    TitlePopupItemEnum.DELETE));
        } else {
            mPopupItems.add(new TitlePopupItem("投诉", -1,
                    TitlePopupItemEnum.REPORT));
        }
        mTitlePopup = new TitlePopup(PartyInformationActivity.this,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                mPopupItems);

        mTitlePopup.setItemOnClickListener(this);
    }

    public void showDeleteDialog() {
        // Flag 1 confirms the delete; any other flag only closes the dialog.
        myDialog.dialogshow(this, "操作提示", "确定删除这条内容吗？", true, new MyDialog.DialogOnClick() {

            @Override
            public void onClick(View view, int flag) {
                myDialog.hideDialog();
                if (flag == 1) {
                    requestDeleteParty(mVagActivityInfo.mActivityInfo.mActivityId);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share SDK first, so share callbacks still work when the
        // request code belongs to them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The camera wrote the full image to the path chosen in `onCamaraClick`, so the photo
            // is read from `mPhotoSavaPath`, not from `data`.
            if (requestCode == REQID_CAMARA) {
                String filePath = BitmapUtil.handlerCameraPhoto(mPhotoSavaPath);
                uploadImage(mVagActivityInfo.mActivityInfo.mActivityId,
                        filePath);
            } else if (requestCode == REQID_ALBUM) {
                if (resultCode == RESULT_OK) {
                    // The album screen returns the chosen file as `pic_path`. An empty path is
                    // ignored; otherwise the field is overwritten with the processed file's path
                    // before upload.
                    mPhotoSavaPath = data.getStringExtra("pic_path");
                    if (!TextUtils.isEmpty(mPhotoSavaPath)) {
                        String file_name = StringUtil
                                .getAlbumFileName(mPhotoSavaPath);
                        mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(
                                mPhotoSavaPath, file_name);
                        uploadImage(
                                mVagActivityInfo.mActivityInfo.mActivityId,
                                mPhotoSavaPath);
                    }
                }
            } else if (requestCode == REQID_UPLOAD) {
                // The album screen may have added or removed photos, so the strip is reloaded.
                requestGetVagOrActImageList(mVagActivityInfo.mActivityInfo.mActivityId);
            }
        }

    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onAlbumClick() {
        // The chosen picture comes back under `REQID_ALBUM` as the `pic_path` extra.
        Intent j = new Intent(this, SelectSinglePicActivity.class);
        startActivityForResult(j, REQID_ALBUM);
    }

    @Override
    public void onCamaraClick() {
        // A timestamp-based name gives each capture a new file, and the directory is created when
        // missing. `EXTRA_OUTPUT` makes the camera write the full image to that file, which
        // `onActivityResult` then processes.
        mPhotoName = StringUtil.getFileNameByTimestamp();
        mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName
                + ".jpg";
        File outFile = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(i, REQID_CAMARA);

    }

    @Override
    public void onShareWx(int id) {
        // Every share callback initialises the share configuration and then sends the same
        // `getShareData` content; the id argument is not used.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareTx(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }

    @Override
    public void onShareSina(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }

    @Override
    public void onShareQq(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    @Override
    public void onClickFriendsList() {
        // Mode 0 for the friend screen, with the share text attached.
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("from_where",
                0);
        intent.putExtra("share_content",
                mShareContent.toString());
        startActivity(intent);
    }

    @Override
    public void onClickGroupList() {

    }

    /**
     * 请求操作活动
     *
     * @param id
     *            0：关注；1：参加
     * @param flag
     *            1：当前已关注或已参加
     */
    private void requestOperateActivity(final int id, short flag) {
        // Both like and join use this request, sending the logged-in user's id; callers reach it
        // only after a login check, so `App.mUsrInfo` is expected to be non-null.
        final int type = id;
        HttpRequestHelper.startRequest(new OperateActivityRequestJson(
                App.mUsrInfo.mUserID,
                mVagActivityInfo.mActivityInfo.mActivityId, type, flag),
                URLManger.getOperateActivityUrl(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String SendJSonString) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream returnJSON) {
                        MusicLog.printLog("devuser", returnJSON.toString());

                        OperateActivityResponseJson json = new OperateActivityResponseJson(
                                returnJSON.toString());
                        // Errors, cancellations and unknown codes are ignored, leaving the icon
                        // and count unchanged.
                        switch (json.mReturnCode) {
                        case 200:
                            // The reply's state is applied, not a local toggle. Example: liked
                            // with count 5, tap sends flag 1, the reply says interest 0 and count
                            // 4; the icon switches to `icon_love`, the label reads 4, and both
                            // cached fields are updated, so the next tap sends flag 0 and back
                            // navigation returns the new values.
                            if (type == 0) {
                                if (1 == json.mIsInterest) {
                                    mLikeIcon
                                            .setBackgroundResource(R.drawable.icon_loved);
                                    // The animation plays on both like and unlike.
                                    mLikeIcon
                                            .startAnimation(mLikeAnimation);
                                } else {
                                    mLikeIcon
                                            .setBackgroundResource(R.drawable.icon_love);
                                    mLikeIcon
                                            .startAnimation(mLikeAnimation);
                                }
                                mLoveCountTv
                                        .setText(json.mActInterestCount + "");
                                mVagActivityInfo.mActivityInfo.mIsInterest = json.mIsInterest;
                                mVagActivityInfo.mActivityInfo.mActInterestCount = json.mActInterestCount;
                            } else {
                                if (1 == json.mIsAct) {
                                    mJoinIcon
                                            .setBackgroundResource(R.drawable.icon_peos_check);
                                } else {
                                    mJoinIcon
                                            .setBackgroundResource(R.drawable.icon_hd_ren);
                                }
                                mJoinerCountTv.setText(json.mActCount + "");
                                // Written back so the next join tap sends the right flag and the
                                // caller receives the new count.
                                mVagActivityInfo.mActivityInfo.mIsAct = json.mIsAct;
                                mVagActivityInfo.mActivityInfo.mActCount = json.mActCount;
                            }
                            break;
                        case 48012: { // 活动已结束
                            Toast.makeText(PartyInformationActivity.this,
                                    "活动已结束", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        default:
                            break;
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }

    @Override
    public void onShareQzone(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onDelete(int position) {
        // Out-of-range positions are dropped before any request; the comment's id and its index go
        // to the delete request.
        if (position >= 0 && position < mCommentList.size()) {
            requestDeletePic(mCommentList.get(position).mCommentInfo.mCmtId,
                    position);
        }
    }

    @Override
    public void onReplay(int position) {
        Intent intent = new Intent(this, CommentActivity.class);
        // Mode 1 opens the comment screen as a reply, addressed to the tapped comment's author by
        // id and name.
        intent.putExtra("from_where", 1);
        intent.putExtra("resource_id",
                mVagActivityInfo.mActivityInfo.mActivityId);
        intent.putExtra("type",
                0);
        intent.putExtra("user_id",
                mCommentList.get(position).mFromUserInfo.mUserId);
        intent.putExtra("user_name",
                mCommentList.get(position).mFromUserInfo.mUserName);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onUserIconClick(int position) {
        // Login is checked through `App.mUsrInfo` here, while the click handlers above use
        // `App.getUserLoginInfo()`.
        if (null == App.mUsrInfo) {
            if (null == mLoginDialog) {
                mLoginDialog = new LoginDialog(this, true);
            }
            mLoginDialog.show();
            return;
        }
        // The comment's author opens the user's own home page when it is the logged-in user,
        // otherwise that author's page.
        if (mCommentList.get(position).mFromUserInfo.mUserId != App.mUsrInfo.mUserID) {
            Intent intent = new Intent(this, OtherUserHomepageActivity.class);
            intent.putExtra("tag_userid",
                    mCommentList.get(position).mFromUserInfo.mUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MyUserHomepageActivity.class);
            intent.putExtra("tag_needtitle", true);
            startActivity(intent);
        }
    }

    @Override
    public void onReplyNameClick(int position) {
        if (null == App.mUsrInfo) {
            if (null == mLoginDialog) {
                mLoginDialog = new LoginDialog(this, true);
            }
            mLoginDialog.show();
            return;
        }
        // Same routing as the avatar tap, but for the user the comment replies to.
        if (mCommentList.get(position).mToUserInfo.mUserId != App.mUsrInfo.mUserID) {
            Intent intent = new Intent(this, OtherUserHomepageActivity.class);
            intent.putExtra("tag_userid",
                    mCommentList.get(position).mToUserInfo.mUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MyUserHomepageActivity.class);
            intent.putExtra("tag_needtitle", true);
            startActivity(intent);
        }
    }

    @Override
    public void onTitlePopupItemClickListener(TitlePopupItem item, int position) {
        if (item != null) {
            switch (item.mType) {
            case SHARE:
                if (mVagActivityInfo != null) {
                    ShareUtil.share(PartyInformationActivity.this, getShareData());
                }
                break;
            case DELETE:
                showDeleteDialog();
                break;
            case REPORT:
                // Created once, with the party's id, and reused on later report taps.
                if (mReportDialog == null) {
                    mReportDialog = new ReportDialog(PartyInformationActivity.this,
                            mVagActivityInfo.mActivityInfo.mActivityId, 2);
                }
                mReportDialog.show();
                break;
            default:
                break;
            }
        }
    }

    private void requestDeletePic(final long picId, final int position) {
        // Deletes a comment by id on behalf of the logged-in user; failures and non-200 replies
        // change nothing.
        HttpRequestHelper.startRequest(new DeleteCommentRequestJson(picId,
                App.mUsrInfo.mUserID), URLManger.getDeleteCommentUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String SendJSonString) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String msg) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream returnJSON) {
                        MusicLog.printLog("devuser", returnJSON.toString());
                        DeleteJsonResult result = new DeleteJsonResult(
                                returnJSON.toString());
                        if (result.mReturnCode == 200) {
                            // Counts down locally, for example 12 → 11, instead of reloading the
                            // list.
                            mTotalCmtNum--;
                            mCommentCountTv.setText(mTotalCmtNum + "");
                            // The index was captured when the request started; the range check
                            // keeps a list that has since become shorter, for example after a
                            // refresh, from throwing.
                            if (position >= 0 && position < mCommentList.size()) {
                                mCommentList.remove(position);
                            }
                            mCommentAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }

    /**
     * Sent unchanged as the fifth field of every upload header.
     */
    private final short QPICTYPE = 5;
    /**
     * Zero until the first 201 reply supplies the server's picture id; later chunks send that id.
     */
    private long mQpicId = 0;

    /**
     * Six fields, each followed by `|`. Example: source 42, file length 20480, `what` 1, picture
     * id 0, type 5 and user 7 give "42|20480|1|0|5|7|".
     */
    private String HEAD = "%s|%s|%s|%s|%s|%s|";
    ByteArrayOutputStream bos = null;
    FileInputStream fis = null;
    ByteArrayInputStream bis = null;

    /**
     * 上传图片
     */
    private void uploadImage(final long sourceid, String filePath) {
        // Only one upload runs at a time. While mUploadTask is non-null, a new call returns
        // without starting anything and the new photo is not sent. The field goes back to null on
        // a 200 reply, an unexpected reply code or an upload error.
        if (null == mUploadTask) {
            // The header builder runs on each chunk request, so it reads `mQpicId` as it is at
            // that moment.
            mUploadTask = new UploadTask(filePath, new IBuildUploadDataListener() {

                @Override
                public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream oos,
                        int what, boolean withExtra) {
                    // The passed-in stream is not used; a fresh stream holding only the header is
                    // returned, or null if writing fails.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The header uses `App.getUserLoginInfo()`, so an upload requires a logged-in
                    // user.
                    String str = String
                            .format(HEAD, sourceid,
                                    mUploadTask.getUploadFileLength(), what,
                                    mQpicId, QPICTYPE, App.getUserLoginInfo().mUserID);
                    try {
                        bos.write(str.getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                        bos = null;
                    }
                    return bos;
                }

                @Override
                public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream bos) {
                    // Returns null for the trailing part, so nothing follows the file data.
                    return null;
                }
            });
            mUploadTask.setUploadUrl(URLManger.getUploadVagOrActImageUrl());
            mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {

                @Override
                public void onTempComplete(ByteArrayOutputStream returnJSON) {
                    MusicLog.printLog("onTempComplete", returnJSON.toString());
                    UploadQzonePhotoResult result = new UploadQzonePhotoResult(
                            returnJSON.toString());
                    int code = result.mReturnCode;
                    // Each chunk reply decides the next step: 200 means the file is complete, and
                    // the task is stopped and cleared so a new upload can start. 201 means more is
                    // needed. Any other code aborts the upload.
                    switch (code) {
                    case 200: {
                        mUploadTask.stop();
                        mUploadTask = null;
                        break;
                    }
                    case 201: {
                        // 分段上传，记录已上传的大小
                        mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
                        mQpicId = result.mPicInfo.mPicId;
                        break;
                    }
                    default: {
                        mUploadTask.stopByException("上传异常");
                        mUploadTask = null;
                        break;
                    }
                    }
                }

                @Override
                public void onStopUpload() {
                }

                @Override
                public void onUploadProgress(double precent) {
                    // The percentage is truncated onto a 0–100 bar, for example 37.8 becomes 37.
                    // Reusing id 0 updates the same notification in place.
                    mBuilder.setProgress(100, (int) precent, false);
                    mNotificationManager.notify(0, mBuilder.build());
                }

                @Override
                public void onUploadError(String desc) {
                    ToastManger.showLongToastOfDefault(
                            PartyInformationActivity.this, desc);
                    // Clearing the task lets the next photo start a new upload; the progress
                    // notification is replaced by a failure message under id 1.
                    mUploadTask = null;
                    mBuilder.setContentText("上传失败").setProgress(0, 0, false);
                    mBuilder.setTicker("上传失败");
                    mNotificationManager.cancel(0);
                    mNotificationManager.notify(1, mBuilder.build());
                }

                @Override
                public void onUploadFinish() {
                    mBuilder.setContentText("上传成功").setProgress(0, 0, false);
                    // Sound is added to the builder's defaults here; the shared builder keeps this
                    // setting for later uploads.
                    mBuilder.setTicker("上传成功").setDefaults(
                            Notification.DEFAULT_SOUND
                                    | Notification.DEFAULT_LIGHTS);
                    mNotificationManager.cancel(0);
                    mNotificationManager.notify(1, mBuilder.build());
                    // The reload touches views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            requestGetVagOrActImageList(mVagActivityInfo.mActivityInfo.mActivityId);
                        }
                    });
                }
            });
            // Runs only when no other upload is active; the listeners above must be attached
            // first.
            mUploadTask.upload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result 11 and party object as the title back button and consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("info", mVagActivityInfo);
            setResult(11, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the description view registers this listener. Returning false leaves the long-press
        // unconsumed.
        if (null == mVagActivityInfo) {
            return false;
        }
        if (null == mCopyDialog) {
            // Built once, from the description as it is at the first long-press.
            mCopyDialog = new CopyDialog(this, "活动详情", mVagActivityInfo.mActivityInfo.mActDes);
        }
        mCopyDialog.show();
        return false;
    }

    /**
     * 获取分享数据
     *
     * @return
     */
    public ShareData getShareData() {
        // Returns null when no party is loaded; the share menu item checks that first.
        ShareData shareData = null;
        if (mVagActivityInfo != null) {
            StringBuffer share_url = new StringBuffer();
            shareData = new ShareData();
            // The title is the place in 【】 followed by the name, for example 【Park】Picnic.
            shareData.setTitle("【" + mVagActivityInfo.mActivityInfo.mActAddr + "】"
                    + mVagActivityInfo.mActivityInfo.mActName);
            shareData.setContent(mVagActivityInfo.mActivityInfo.mActDes);
            share_url.append(URLManger.getPartyUrl(mVagActivityInfo.mActivityInfo.mActivityId));
            shareData.setUrl(share_url.toString());
            // Uses the full-size URL of the first loaded photo, and a fixed default image when
            // there are no photos.
            if (mShowImageList != null && mShowImageList.size() > 0) {
                shareData.setImgPath(mIamgeHead + mShowImageList.get(0).mQpicUrl);
            } else {
                shareData.setImgPath("http://static.example/images/f1.gif");
            }
        }
        return shareData;
    }

}
