/*
 * Shows one feed post in full, with like, comment, share and delete or report actions, and hands
 * changes back to the screen that opened it. onCreate reads the post and its list positions from
 * the launching Intent, wires listeners, fills the header from the post and fetches the first
 * comment page; later pages follow a cursor kept in lastId. The activity is the click listener for
 * every view it wires, and mPublishQzoneInfo is the shared state each server reply updates before
 * the views are redrawn from it. Leaving by back returns the updated post, while a confirmed
 * delete returns delete markers and posts a list event instead.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteCommentRequestJson;
import com.talberix.http.request.json.GetCommentListRequestJson;
import com.talberix.http.response.GetCommentListResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.CommentReplayDialog;
import com.talberix.widget.MyListView;
import com.talberix.widget.NineGridLayout;
import com.talberix.widget.ReportDialog;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.CommentActivity;
import com.talberix.xkfriendclient.PraiseUserActivity;
import com.talberix.xkfriendclient.eventbus.QzoneListEventbus;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.adapter.QzoneCommentAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteFeedRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 友邻圈子
 * 
 */
public class QzoneDetailActivity extends BaseActivity implements
        ShareDialog.OnShareDialogClickListener, AdapterView.OnItemClickListener,
        CommentReplayDialog.OnCommentDialogClickListener {
    /**
     * Title-bar right button; initView labels it by whether the signed-in user owns the post, and
     * deleteOrComplaint picks the matching action.
     */
    @Bind(R.id.leftback_rightbtn_tv)
    TextView rightTv;
    // 头像
    @Bind(R.id.qzoneHeadPortrait)
    SimpleDraweeView qzoneHeadPortrait;
    // 昵称
    @Bind(R.id.qzoneNickname)
    TextView qzoneNickname;
    // 地址
    @Bind(R.id.qzoneAddress)
    TextView qzoneAddress;
    // 图片
    @Bind(R.id.qzoneNinePic)
    NineGridLayout qzoneNinePic;
    // 文字
    @Bind(R.id.qzoneText)
    TextView qzoneText;
    // 时间
    @Bind(R.id.qzoneTime)
    TextView qzoneTime;
    /**
     * Tapping toggles the like; likeImage shows the state and likeCount the total.
     */
    @Bind(R.id.likeLayout)
    RelativeLayout likeLayout;
    @Bind(R.id.likeImage)
    ImageView likeImage;
    @Bind(R.id.likeCount)
    TextView likeCount;
    /**
     * Opens the comment editor; commentCount shows the total, shown as 999+ above 999.
     */
    @Bind(R.id.commetLayout)
    RelativeLayout commetLayout;
    @Bind(R.id.commentCount)
    TextView commentCount;
    @Bind(R.id.shareLayout)
    RelativeLayout shareLayout;
    /**
     * Visible only while the like count is above zero; a tap opens the list of users who liked.
     */
    @Bind(R.id.likeLookLayout)
    LinearLayout likeLookLayout;
    @Bind(R.id.likeCounts)
    TextView likeCounts;
    /**
     * Comment rows, backed by commentData through mAdapter.
     */
    @Bind(R.id.listView)
    MyListView listView;
    /**
     * Hidden whenever there are no comments to show.
     */
    @Bind(R.id.commentLayout)
    LinearLayout commentLayout;
    /**
     * Status and load-more line under the comments; its tag is 1 when a tap should fetch the next
     * page or retry, and 0 when there is nothing to load.
     */
    @Bind(R.id.moreText)
    TextView moreText;
    /**
     * The post on screen; like and comment replies write their new state into it, and
     * setResultList hands it back to the caller.
     */
    private PublishQzoneInfo mPublishQzoneInfo;
    /**
     * Given to mAdapter once in initView; later loads clear, append to and remove from this same
     * list object, so replacing it would cut the adapter off.
     */
    private ArrayList<CommentInfo> commentData;
    /**
     * Loaded once and reused for both the like tap and the loading text.
     */
    private Animation mLikeAnimation;
    private ShareDialog mShareDialog;
    /**
     * Set to this in onCreate before initView; registering listeners while it is still null would
     * leave the views without a listener.
     */
    private QzoneDetailActivity mActivity;
    private QzoneCommentAdapter mAdapter;
    private ReportDialog mReportDialog;
    private CommentReplayDialog mCommentReplayDialog;
    /**
     * Returned unchanged in every result Intent; a missing extra gives -1, which stops onCreate.
     */
    private int position = 0;// 如果是从列表传进来,用于刷新列表
    /**
     * Returned in every result Intent; defaults to -1 when not supplied and is not checked.
     */
    private int currentItem;// 用于删除响应位置
    /**
     * Base address that getShareData joins with the page path and post id.
     */
    private String shareUrl;

    /**
     * The post's owner gets the delete confirmation; anyone else gets a report dialog, created for
     * this post's id on first use and reused after that.
     */
    private void deleteOrComplaint() {
        if (mPublishQzoneInfo.mUserId == App.mUsrInfo.mUserID) {
            showDeleteDialog();
        } else {
            if (mReportDialog == null) {
                mReportDialog = new ReportDialog(this, mPublishQzoneInfo.mQzoneId, 0);
            }
            mReportDialog.show();
        }
    }

    /**
     * Returns true when startup cannot go on: when the post extra is missing or position is absent
     * (-1). A missing currentItem or shareUrl does not stop it.
     */
    private boolean getIntentData() {
        currentItem = getIntent().getIntExtra("currentItem", -1);
        position = getIntent().getIntExtra("position", -1);
        shareUrl = getIntent().getStringExtra("shareUrl");
        mPublishQzoneInfo = (PublishQzoneInfo)getIntent().getSerializableExtra("qzone_info");
        if (mPublishQzoneInfo == null || position == -1) {
            return true;
        }
        return false;
    }

    /**
     * Needs mPublishQzoneInfo and mActivity already set. The adapter gets commentData before any
     * request runs, so responses only mutate the list and notify.
     */
    private void initView() {
        setHeaderTitle("友邻圈");
        rightTv.setVisibility(View.VISIBLE);
        if (mPublishQzoneInfo.mUserId == App.mUsrInfo.mUserID) {
            rightTv.setText("删除");
        } else {
            rightTv.setText("投诉");
        }
        rightTv.setOnClickListener(mActivity);
        findViewById(R.id.leftback_title_btn).setOnClickListener(mActivity);
        likeLayout.setOnClickListener(mActivity);
        commetLayout.setOnClickListener(mActivity);
        shareLayout.setOnClickListener(mActivity);
        qzoneHeadPortrait.setOnClickListener(mActivity);
        mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
        mAdapter = new QzoneCommentAdapter(mActivity);
        commentData = new ArrayList<>();
        mAdapter.setData(commentData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mActivity);
        likeLookLayout.setOnClickListener(mActivity);
    }

    /**
     * Sends the wanted like state for this post and the current user: 1 to like or 0 to undo, as
     * onClick chooses. On a 200 reply the post takes the server's state and count; on any reply or
     * error the icon is redrawn from the post, so a rejected request restores the icon onClick
     * changed in advance.
     */
    private void requestClickPraise(short praiseStatue) {

        HttpRequestHelper.startRequest(
                new ClickPraiseRequestJson(mPublishQzoneInfo.mQzoneId, App.mUsrInfo.mUserID,
                        praiseStatue, 0), URLManger.getClickPraiseUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest, String msg) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String msg) {
                        // The post is untouched on error, so this puts back the icon from before
                        // the tap.
                        showPraiseIcon();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest,
                            ByteArrayOutputStream responseStream) {
                        ClickPraiseResponseJson clickPraiseResponseJson = new ClickPraiseResponseJson(
                                responseStream.toString());
                        // Any other code leaves the post as it was, but the views below are still
                        // refreshed from it.
                        if (clickPraiseResponseJson.mReturnCode == 200) {
                            mPublishQzoneInfo.mIsPraise = clickPraiseResponseJson.mPriseInfo.mPraiseStatue;
                            mPublishQzoneInfo.mPraiseCount = clickPraiseResponseJson.mPriseInfo.mPraiseCount;

                        }
                        showPraiseIcon();
                        if (mPublishQzoneInfo.mPraiseCount > 0) {
                            // Counts above 999 collapse: 1000 shows 999+, 42 shows 42, while
                            // likeCounts below keeps the full number.
                            String mLikeCount = mPublishQzoneInfo.mPraiseCount > 999 ? "999+"
                                    : "" + mPublishQzoneInfo.mPraiseCount;

                            likeCount.setText(mLikeCount);
                            likeLookLayout.setVisibility(View.VISIBLE);
                            likeCounts.setText(mPublishQzoneInfo.mPraiseCount + "人喜欢");
                            likeLookLayout.setOnClickListener(mActivity);
                        } else {
                            likeCount.setText("赞");
                            likeLookLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                    }
                });
    }

    /**
     * mIsPraise 0 maps to icon_like_select and any other value to icon_like_normal; setView
     * applies the same mapping for 0 and 1.
     */
    private void showPraiseIcon() {
        if (mPublishQzoneInfo.mIsPraise == 0) {
            likeImage.setBackgroundResource(R.drawable.icon_like_select);
        } else {
            likeImage.setBackgroundResource(R.drawable.icon_like_normal);
        }
    }

    // 删除一条评论
    private void requestDeletePic(long comment_id, final int pos) {
        // Deletes comment comment_id and, on a 200 reply, removes the row at pos. pos is the index
        // taken when the dialog was opened, so the list must not have been reloaded in between for
        // the right row to go. Errors and other codes leave everything as it was, with no message.
        HttpRequestHelper.startRequest(new DeleteCommentRequestJson(comment_id, App.mUsrInfo.mUserID),
                URLManger.getDeleteCommentUrl(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest, String msg) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String msg) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest,
                            ByteArrayOutputStream responseStream) {
                        DeleteJsonResult addCommentJsonResult = new DeleteJsonResult(
                                responseStream.toString());
                        if (addCommentJsonResult.mReturnCode != 200) {
                            return;
                        }
                        // The count is lowered locally instead of being fetched again, e.g. 12
                        // becomes 11.
                        mPublishQzoneInfo.mCmtCount--;
                        String mCommentCount = mPublishQzoneInfo.mCmtCount > 999 ? "999+"
                                : "" + mPublishQzoneInfo.mCmtCount;
                        commentCount.setText(mCommentCount);
                        commentData.remove(pos);
                        mAdapter.notifyDataSetChanged();
                        // Removing the last row hides the whole comment block.
                        if (commentData.size() == 0) {
                            commentLayout.setVisibility(View.GONE);
                        } else {
                            commentLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {

                    }
                });

    }

    /**
     * Deletes the whole post after the user confirms. The loading dialog is dismissed on error,
     * cancel and completion. A 200 reply sets a result carrying the delete markers, posts a
     * QzoneListEventbus event and closes the screen; any other code only dismisses the dialog.
     */
    private void requestDeleteQzone(long feed_id) {
        onCreateDialog();
        HttpRequestHelper.startRequest(
                new DeleteFeedRequestJson(feed_id, App.mUsrInfo.mUserID, 1),
                URLManger.getDeleteFeedUrl(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest, String msg) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String msg) {
                        lodingDialog.dismiss();
                        ToastManger.showLongToastOfDefault(mActivity, msg);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest,
                            ByteArrayOutputStream responseStream) {
                        lodingDialog.dismiss();
                        DeleteJsonResult addCommentJsonResult = new DeleteJsonResult(
                                responseStream.toString());

                        if (addCommentJsonResult.mReturnCode == 200) {
                            Intent in = new Intent();
                            in.putExtra("position", position);
                            in.putExtra("qzone_info", mPublishQzoneInfo);
                            in.putExtra("deleteFlaf", true);
                            in.putExtra("currentItem", currentItem);
                            in.putExtra("isdelete", "true");
                            setResult(RESULT_OK, in);
                            EventBus.getDefault().post(new QzoneListEventbus());
                            finish();
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                        lodingDialog.dismiss();
                    }
                });
    }

    /**
     * Page size asked for in each comment request.
     */
    private final int counts = 10;
    /**
     * Paging cursor: 0 asks for the first page and makes the reply clear the list; otherwise it
     * holds the id of the last comment received.
     */
    private long lastId = 0;
    /**
     * Request code for the comment editor; onActivityResult reloads the comments when it returns
     * with RESULT_OK.
     */
    private final int REQUEST_COMMENT = 10;

    /**
     * Fetches one page of counts comments after lastId. On a 200 reply a first page replaces the
     * list, a non-empty page is appended and moves lastId forward, and the server total becomes
     * the post's comment count. moreText shows progress, retry or end of list, and its tag decides
     * whether the next tap loads again.
     */
    private void requestGetCommentList() {
        String urlMethod = URLManger.getBaseCommentListUrl();
        HttpRequestHelper.startRequest(new GetCommentListRequestJson(mPublishQzoneInfo.mQzoneId,
                1, counts, lastId), urlMethod, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String msg) {
                // The loading text animates until a reply, an error or a cancel clears it.
                moreText.setText("获取评论中...");
                moreText.startAnimation(mLikeAnimation);
            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String msg) {
                // 点击重试
                moreText.clearAnimation();
                moreText.setText("点击重试");
                // Tag 1 lets the moreText branch in onClick send the same request again with
                // lastId unchanged.
                moreText.setTag(1);
                moreText.setOnClickListener(mActivity);
            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest,
                    ByteArrayOutputStream responseStream) {
                moreText.clearAnimation();
                GetCommentListResponseJson getCommentListResponseJson = new GetCommentListResponseJson(
                        responseStream.toString());
                if (getCommentListResponseJson.mReturnCode == 200) {
                    // Only a first page clears, so a reload after a new comment rebuilds the list
                    // instead of adding duplicates.
                    if (lastId == 0) {
                        commentData.clear();
                    }
                    // A null list, or an empty first page, means no comments: the block is hidden
                    // and the method returns before the count update at the end.
                    if (getCommentListResponseJson.mCommentList == null
                            || (getCommentListResponseJson.mCommentList.size() == 0 && lastId == 0)) {
                        commentLayout.setVisibility(View.GONE);
                        moreText.setText("暂时还没有评论哦");
                        moreText.setTag(0);
                        return;
                    }
                    // An empty later page changes the text only when rows already exist; the count
                    // is still updated below.
                    if (getCommentListResponseJson.mCommentList.size() == 0) {
                        if (commentData.size() > 0) {
                            moreText.setText("没有更多评论了...");
                            moreText.setTag(0);
                        }
                    }
                    commentLayout.setVisibility(View.VISIBLE);
                    if (getCommentListResponseJson.mCommentList != null
                            && getCommentListResponseJson.mCommentList.size() > 0) {
                        // Example: a page ending with comment id 523 makes the next request ask
                        // for comments after 523.
                        lastId = getCommentListResponseJson.mCommentList.get(
                                getCommentListResponseJson.mCommentList.size() - 1).mCommentInfo.mCmtId;
                        commentData.addAll(getCommentListResponseJson.mCommentList);
                        mAdapter.setData(commentData);
                        mAdapter.notifyDataSetChanged();
                        // This compares against the count held before this reply, since the server
                        // total is copied only afterwards; a match sets tag 0, otherwise tag 1
                        // offers more.
                        if (mPublishQzoneInfo.mCmtCount == commentData.size()) {
                            moreText.setText("没有更多评论了...");
                            moreText.setTag(0);
                        } else {
                            moreText.setText("查看更多评论");
                            moreText.setTag(1);
                            moreText.setOnClickListener(mActivity);
                        }
                    }
                    // Every 200 reply that gets this far overwrites the local count, including a
                    // decrement made by an earlier delete.
                    mPublishQzoneInfo.mCmtCount = getCommentListResponseJson.mPageInfo.mTotalRecord;
                    String mCommentCount = mPublishQzoneInfo.mCmtCount > 999 ? "999+"
                            : "" + mPublishQzoneInfo.mCmtCount;
                    commentCount.setText(mCommentCount);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                // The label is reset, but the tag keeps whatever value it had.
                moreText.clearAnimation();
                moreText.setText("查看更多评论");
            }
        });
    }

    /**
     * Returns the post with any like and comment changes, plus both positions, as RESULT_OK and
     * finishes; used by the title back button and the back key.
     */
    private void setResultList() {
        Intent in = new Intent();
        in.putExtra("qzone_info", mPublishQzoneInfo);
        in.putExtra("position", position);
        in.putExtra("currentItem", currentItem);
        setResult(RESULT_OK, in);
        finish();
    }

    /**
     * Fills the header views from mPublishQzoneInfo only; comments arrive later from
     * requestGetCommentList.
     */
    private void setView() {
        // 头像
        if (!TextUtils.isEmpty(mPublishQzoneInfo.mUserIcon)) {
            // The stored icon path is appended to App.getImageUrl(); an empty path leaves the view
            // as the layout set it.
            qzoneHeadPortrait.setImageURI(Uri.parse(App.getImageUrl() + mPublishQzoneInfo.mUserIcon));
        }
        // 昵称
        qzoneNickname.setText(mPublishQzoneInfo.mUserName);
        // 地址
        qzoneAddress.setText(String.format(mActivity.getString(R.string.area_community_name),
                mPublishQzoneInfo.mAreaName, mPublishQzoneInfo.mVagName));
        // 图片
        if ((mPublishQzoneInfo.mImageUrlList != null) && (mPublishQzoneInfo.mImageUrlList.size() > 0)) {
            qzoneNinePic.setVisibility(View.VISIBLE);
            qzoneNinePic.setImages(mPublishQzoneInfo.mImageUrlList, mPublishQzoneInfo.mIsLocal);
        } else {
            qzoneNinePic.setVisibility(View.GONE);
        }
        // 文字
        qzoneText.setMaxLines(Integer.MAX_VALUE);
        if (TextUtils.isEmpty(mPublishQzoneInfo.mQzoneContent)) {
            qzoneText.setVisibility(View.GONE);
        } else {
            qzoneText.setVisibility(View.VISIBLE);
            String str = StringUtil.showNewline(mPublishQzoneInfo.mQzoneContent);
            // Util.getStr is tried first; when it returns null the text goes through
            // Util.hyperlink instead.
            SpannableStringBuilder strBuilder = Util.getStr(mActivity, str);
            if (strBuilder == null) {
                strBuilder = Util.hyperlink(mActivity, str);
            }
            qzoneText.setText(strBuilder);
            // This movement method makes the spans in the text respond to taps.
            qzoneText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }
        // 时间
        qzoneTime.setText(DateUtil.getWaterFallShowTime(mPublishQzoneInfo.mTime));
        // 赞按钮
        if (mPublishQzoneInfo.mIsPraise == 0) {
            // Values of mIsPraise other than 0 and 1 leave the layout's icon in place.
            likeImage.setBackgroundResource(R.drawable.icon_like_select);
        } else if (mPublishQzoneInfo.mIsPraise == 1) {
            likeImage.setBackgroundResource(R.drawable.icon_like_normal);
        }
        if (mPublishQzoneInfo.mPraiseCount > 0) {
            likeCount.setText(mPublishQzoneInfo.mPraiseCount + "");
        } else {
            likeCount.setText("赞");
        }
        // 评论
        String mCommentCount = mPublishQzoneInfo.mCmtCount > 999 ? "999+" : ""
                + mPublishQzoneInfo.mCmtCount;
        commentCount.setText(mCommentCount);
        // 点赞看过的人
        if (mPublishQzoneInfo.mPraiseCount > 0) {
            likeLookLayout.setVisibility(View.VISIBLE);
            likeCounts.setText(mPublishQzoneInfo.mPraiseCount + "人喜欢");
            likeLookLayout.setOnClickListener(mActivity);
        } else {
            likeLookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the share flow with the data from getShareData.
     */
    private void shareQzone() {
        ShareUtil.share(this, getShareData(position));
    }

    /**
     * Builds the share content from the post: its text, or a fixed word when that is empty; a link
     * made of shareUrl, the page path and the post id as sourceId; and the first image, as a local
     * path when mIsLocal is set or a remote one otherwise, with a fixed remote image when there
     * are none. The position argument does not change the result.
     */
    public ShareData getShareData(int position) {
        ShareData mShareData = new ShareData();
        mShareData.setTitle("友邻圈");
        if (mPublishQzoneInfo.mQzoneContent.length() > 0) {
            mShareData.setContent(mPublishQzoneInfo.mQzoneContent);
        } else {
            mShareData.setContent("分享");
        }
        mShareData.setUrl(shareUrl + "getQuanThreeGhtml.htm?sourceId="
                + mPublishQzoneInfo.mQzoneId);
        if (mPublishQzoneInfo.mImageUrlList != null && mPublishQzoneInfo.mImageUrlList.size() > 0) {
            if (mPublishQzoneInfo.mIsLocal) {
                mShareData.setLocalImgPath(mPublishQzoneInfo.mImageUrlList.get(0).mPicUrl);
            } else {
                mShareData.setImgPath(mPublishQzoneInfo.mImageUrlList.get(0).mPicUrl);
            }
        } else {
            mShareData.setImgPath("http://www.app.example/images/f1.gif");
        }
        return mShareData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the share SDK first so its results still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            // Resetting the cursor makes the next reply clear the list and reload from the first
            // page, which picks up the new comment.
            lastId = 0;
            requestGetCommentList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qzone_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mActivity is set before the toast and initView use it. When getIntentData reports
        // missing data, only a toast is shown and no views are filled or wired.
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (getIntentData()) {
            ToastManger.showLongToastOfDefault(mActivity, "友邻君混乱了...");
            return;
        }
        initView();
        setView();
        requestGetCommentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.likeLookLayout:
                // Opens the list of users who liked this post.
                Intent in = new Intent(mActivity, PraiseUserActivity.class);
                in.putExtra("quanId", mPublishQzoneInfo.mQzoneId);
                in.putExtra("type", 0);
                startActivity(in);
                break;
            case R.id.leftback_rightbtn_tv:
                deleteOrComplaint();
                break;
            case R.id.qzoneHeadPortrait:
                if (mPublishQzoneInfo.mUserId != App.mUsrInfo.mUserID) {
                    Intent intent = new Intent(this, OtherUserHomepageActivity.class);
                    intent.putExtra("tag_userid", mPublishQzoneInfo.mUserId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyUserHomepageActivity.class);
                    intent.putExtra("tag_needtitle", true);
                    startActivity(intent);
                }
                break;
            case R.id.shareLayout:
                shareQzone();
                break;
            case R.id.leftback_title_btn:
                setResultList();
                break;
            case R.id.likeLayout:
                // The icon flips to the opposite state before the reply, and the new state is
                // sent; requestClickPraise redraws it from the reply.
                if (mPublishQzoneInfo.mIsPraise == 0) {
                    likeImage.setBackgroundResource(R.drawable.icon_like_normal);
                    likeImage.startAnimation(mLikeAnimation);
                    requestClickPraise((short) 1);
                } else {
                    likeImage.setBackgroundResource(R.drawable.icon_like_select);
                    likeImage.startAnimation(mLikeAnimation);
                    requestClickPraise((short) 0);
                }
                break;
            case R.id.commetLayout:
                if (mPublishQzoneInfo == null) {
                    return;
                }
                // The editor's result is handled in onActivityResult under REQUEST_COMMENT.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("from_where", CommentActivity.PUBLISH_COMMENT);
                intent.putExtra("resource_id", mPublishQzoneInfo.mQzoneId);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_COMMENT);
                break;
            case R.id.moreText:
                // Tag 1 means a page to load or a retry; any other tag ignores the tap.
                int flag = (int) v.getTag();
                if (flag != 1) {
                    return;
                }
                requestGetCommentList();
                break;
        }
    }

    @Override
    public void onClickFriendsList() {
        // Opens the friend page with the share text, taken from mShareContent when this is called.
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        intent.putExtra("share_content", mShareContent.toString());
        startActivity(intent);
    }

    private StringBuffer mShareContent = new StringBuffer();

    @Override
    public void onClickGroupList() {

    }

    /**
     * Shows the comment action dialog for the tapped row, passing its index and 1 when the current
     * user wrote that comment or 0 otherwise; onDelete and onReplay receive an index into
     * commentData.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCommentReplayDialog == null) {
            mCommentReplayDialog = new CommentReplayDialog(this, this);
        }
        mCommentReplayDialog.show();
        if (App.mUsrInfo.mUserID == commentData.get(position).mFromUserInfo.mUserId) {
            mCommentReplayDialog.setPositon(position, 1);
        } else {
            mCommentReplayDialog.setPositon(position, 0);
        }
    }

    @Override
    public void onDelete(int position) {
        // Maps the row index to its comment id, and passes the index too so the row can be removed
        // once the server confirms.
        requestDeletePic(commentData.get(position).mCommentInfo.mCmtId, position);
    }

    @Override
    public void onReplay(int position) {
        // 回复
        Intent intent = new Intent(this, CommentActivity.class);
        // from_where REPLAY_COMMENT marks a reply and carries the replied-to user. The result
        // reloads comments like a new comment does.
        intent.putExtra("from_where", CommentActivity.REPLAY_COMMENT);
        intent.putExtra("resource_id", mPublishQzoneInfo.mQzoneId);
        intent.putExtra("type", 1);
        intent.putExtra("user_id", commentData.get(position).mFromUserInfo.mUserId);
        intent.putExtra("user_name", commentData.get(position).mFromUserInfo.mUserName);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    public void onShareQq(int position) {
        // Each share callback sets up the share config before sending the same ShareData to its
        // target.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(position), this);
    }

    @Override
    public void onShareQzone(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(position), this);
    }

    @Override
    public void onShareSina(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(position), this);
    }

    @Override
    public void onShareTx(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(position), this);
    }

    @Override
    public void onShareWx(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(position), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result and finishes through setResultList before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultList();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 删除对话框
    public void showDeleteDialog() {
        // dialogPara 1 confirms and deletes the post; any other value only closes the dialog.
        myDialog.dialogshow(this, "操作提示", "确定删除这条内容吗？", true, new MyDialog.DialogOnClick() {
            @Override
            public void onClick(View v, int dialogPara) {
                myDialog.hideDialog();
                if (dialogPara == 1) {
                    requestDeleteQzone(mPublishQzoneInfo.mQzoneId);
                }
            }

        });

    }
}
