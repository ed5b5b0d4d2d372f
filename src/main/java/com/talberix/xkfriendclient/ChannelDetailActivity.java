/*
 * Shows one channel post in full and lets the viewer like, comment on, share, report, edit or
 * delete it. With from_where 0 the post arrives as a serialized ChannelInfo in the intent.
 * Otherwise only its id arrives, and requestChannelDetail fetches the post and fills the header
 * when the reply lands. The comment page and the list of users who liked the post are fetched
 * separately at start, and their replies overwrite the running totals mTotalCmtNum and
 * mTotalLikeNum. In mode 0, leaving by back compares those totals and the like status with the
 * values first read from the post, and returns any difference to the caller as result 11.
 */
package com.talberix.xkfriendclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ChannelInfo;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.PraiseUserSimpleInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.datastructure.eunm.TitlePopupItemEnum;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteCommentRequestJson;
import com.talberix.http.request.json.GetChannelDetailRequestJson;
import com.talberix.http.request.json.GetCommentListRequestJson;
import com.talberix.http.request.json.QzoneUserListRequest;
import com.talberix.http.response.GetCommentListResponseJson;
import com.talberix.http.response.GetPraiseUserListResponseJson;
import com.talberix.http.response.GetVagChannelResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadMgr;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ShareUtil;
import com.talberix.util.Util;
import com.talberix.widget.CommentReplayDialog;
import com.talberix.widget.CopyDialog;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.PullToRefreshView;
import com.talberix.widget.ReportDialog;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.widget.TitlePopup;
import com.talberix.xkfriendclient.adapter.CommentAdapter;
import com.talberix.xkfriendclient.adapter.QzonePicAdapter;
import com.talberix.xkfriendclient.callback.TitlePopupListener;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteFeedRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣详情
 */
public class ChannelDetailActivity extends BaseTabItemActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener, ShareDialog.OnShareDialogClickListener,
		CommentReplayDialog.OnCommentDialogClickListener, TitlePopupListener,
        CommentAdapter.IconClickListener, View.OnLongClickListener{
	public static final String ADD_IMG = "add_img";
	
	private ImageView mBackView;
	private ImageView mUserIcon;
	private TextView mUserName;
	private TextView mTime;
	private TextViewFixTouchConsume mChannelTitile;
	private TextViewFixTouchConsume mChannelContent;
	private TextView mCommentNumTv;
	private TextView mLikeNumTv;
	
	private LinearLayout mLikeIconLayout;
	/**
	 * Row holding the liker avatars. Tapping it opens the full liker list. It is shown only while
	 * the fetched like total is above zero.
	 */
	private View mLikeCover;
	/**
	 * Shown while the comment total is above zero, and hidden again when a fetch reports zero or a
	 * deletion brings the count to zero.
	 */
	private View mCommentCover;
	/**
	 * Made visible only when more likers arrive than avatar slots fit in the row, and made
	 * invisible otherwise.
	 */
	private View mRightArrow;
	
	private LinearLayout mContentLayout;

	private CommentAdapter mCommentAdapter;
	private PullToRefreshView mPullToRefreshView;
	private ListView mCommentListView;
	private View mHeadView;
	
	/**
	 * The author in mode 0 gets this menu icon, any other viewer gets the report text below, and
	 * the author in other modes gets neither.
	 */
	private ImageView mTitleRightIv;
	private TextView mTitleRightTv;
	private View mShareBtn;
	private View mCommentBtn;
	private View mLikeBtn;
	
	private DisplayImageOptions options;
	private DisplayImageOptions mRoundOptions;
	
	/**
	 * Rows shown by the comment adapter. It is replaced by the helper's accumulated list after
	 * each page, and handlers such as onDelete, onReplay and onUserIconClick index it by the
	 * comment position.
	 */
	private List<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
	/**
	 * Paging helper with a page size of 10. It supplies the page size and offset for each comment
	 * request and holds the accumulated comments.
	 */
	private PullViewHelper<CommentInfo> mPullViewHelper;
	
	/**
	 * Prefix prepended to every relative avatar and picture path before loading. It is assigned in
	 * onCreate from App.getImageUrl.
	 */
	private String mPicHead ;
	/**
	 * Label used as the window title and inside the brackets of the share title. Mode 0 replaces
	 * it with the intent extra.
	 */
	private String mChannelTitle="兴趣调频";
	private int mChannelType;
    /**
     * 0 means the post came in the intent. Other values mean it is fetched by id. Only mode 0
     * shows the edit/delete menu and returns changed counts to the caller.
     */
    private int mFrom = 0;
	
	/**
	 * Live totals updated from the comment-list reply and from comment deletion. isDataChanged
	 * compares them with the counts carried in mChannelInfo.
	 */
	private int mTotalCmtNum;
	private int mTotalLikeNum;
	/**
	 * Like status captured when setViewData runs. Later replies update mChannelInfo's isPrasice
	 * instead, so the two differ once the viewer toggles the like.
	 */
	private int mPriseStatus;   //是否是赞
	/**
	 * Key for the comment, liker and delete requests. It comes from the intent post in mode 0, or
	 * from the resource_id extra otherwise.
	 */
	private long mChannelId; // 兴趣ID
	private ImageView mLikeIcon;      // 喜欢图标
	/**
	 * Loaded on the first like tap, before the request is sent, so the like reply always finds it
	 * set.
	 */
	private Animation mLikeAnimation;

	private ShareDialog mShareDialog; // 分享对话框
	/**
	 * Passed as the share_content extra when the friends list is opened from the share dialog.
	 */
	private StringBuffer mShareContent = new StringBuffer();
	private CopyDialog mCopyDialog;
	/**
	 * Created on the first comment tap and reused. The position and mode are set on it each time
	 * it is shown.
	 */
	private CommentReplayDialog mCommentReplayDialog;
	/**
	 * Created by the first action that needs a login and reused by all later ones.
	 */
	private LoginDialog mLoginDialog; // 登录框
    private ReportDialog mReportDialog;  // 投诉对话框

	
	/**
	 * Null until the intent supplies it or the detail reply arrives, and it stays null if the post
	 * was deleted. Most handlers check it before acting.
	 */
	private ChannelInfo mChannelInfo; // 兴趣数据

	private GridViewEx gridview; // 照片列表显示

	/**
	 * A result for REQUEST_COMMENT reloads the comments from the first page. A RESULT_OK for
	 * REQUEST_EDIT closes this screen with RESULT_OK.
	 */
	private final int REQUEST_COMMENT = 10;
    private final int REQUEST_EDIT=11;

	private boolean mIsUploading=false;

    /**
     * Made visible when the detail reply carries the deleted code. Its click listener only
     * swallows taps, because onClick returns at once for it.
     */
    private View mDeletedTips;   // 已经删除提示

	/**
	 * Must run before setViewData and before any request reply, since those write into the views
	 * found here. The header layout is inflated separately and attached to the comment ListView,
	 * so the post body scrolls together with its comments.
	 */
	private void initView(){
        initTitlePopUp();
		mBackView = (ImageView) findViewById(R.id.leftback_title_btn);
		
		mHeadView = LayoutInflater.from(this).inflate(R.layout.channel_detail_headview, null);
		mUserIcon = (ImageView) mHeadView.findViewById(R.id.user_icon);
		mUserIcon.setOnClickListener(this);
		mUserName = (TextView) mHeadView.findViewById(R.id.user_name);
		mTime = (TextView) mHeadView.findViewById(R.id.publish_time);
		mChannelTitile = (TextViewFixTouchConsume) mHeadView.findViewById(R.id.channel_title);
		mChannelContent = (TextViewFixTouchConsume) mHeadView.findViewById(R.id.channel_content);
		mChannelContent.setOnLongClickListener(this);
		
		mLikeNumTv = (TextView) mHeadView.findViewById(R.id.like_num);
		mCommentNumTv = (TextView) mHeadView.findViewById(R.id.comment_num);
		mLikeIconLayout = (LinearLayout) mHeadView.findViewById(R.id.like_list_layout);
		mLikeCover = mHeadView.findViewById(R.id.like_cover);
		mLikeCover.setOnClickListener(this);
		mDeletedTips = findViewById(R.id.deleted_tips);
		mDeletedTips.setOnClickListener(this);

		mCommentCover = mHeadView.findViewById(R.id.comment_cover);
		
		mRightArrow = mHeadView.findViewById(R.id.right_arrow);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh); 
		mPullViewHelper = new PullViewHelper<CommentInfo>(mPullToRefreshView, 10);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		
		mCommentListView = (ListView) findViewById(R.id.comment_listview);
		// Passing false makes the header unselectable. Being at index 0, it also shifts every
		// adapter position by one, which onItemClick undoes.
		mCommentListView.addHeaderView(mHeadView, null, false);
		// The activity is passed twice, as the context and as a listener it implements.
		mCommentAdapter = new CommentAdapter(this, this);
		mCommentListView.setAdapter(mCommentAdapter);
		mCommentListView.setOnItemClickListener(this);
		
		mShareBtn = findViewById(R.id.share_btn);
		mShareBtn.setOnClickListener(this);
		mCommentBtn = findViewById(R.id.comment_btn);
		mCommentBtn.setOnClickListener(this);
		mLikeBtn = findViewById(R.id.like_btn);
		mLikeBtn.setOnClickListener(this);
		mLikeIcon = (ImageView) findViewById(R.id.like_img);

		// 图片列表显示
		gridview = (GridViewEx) this
				.findViewById(R.id.pic_gridview2);
		
	}
	
	/**
	 * Returns false before the post is loaded. Example: the post carried 3 comments, 5 likes and
	 * status 0; after deleting one comment, mTotalCmtNum is 2 against mCmtCount 3, so the result
	 * is true. A liker total fetched at start that differs from the carried mPraiseCount also
	 * counts as a change.
	 */
	private boolean isDataChanged(){
		if(mChannelInfo==null)return false;
	    return mTotalCmtNum != mChannelInfo.mChannelInfo.mCmtCount
              ||mTotalLikeNum != mChannelInfo.mChannelInfo.mPraiseCount
                ||mChannelInfo.mChannelInfo.isPrasice != mPriseStatus;
	}

	/**
	 * 发送获取兴趣详情请求
	 */
	private void requestChannelDetail(long channelUID) {
        // Each terminal callback below dismisses lodingDialog, so the dialog does not stay up
        // whether the request completes, fails or is cancelled.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetChannelDetailRequestJson(channelUID, App.getUserLoginInfo().mUserID),
				URLManger.getVagChannelDetailUrl(),
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String jsonData) {
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
                        lodingDialog.dismiss();
						GetVagChannelResponseJson json = new GetVagChannelResponseJson(baos.toString());
						// mChannelInfo stays null here, so the null-guarded actions (share,
						// comment, like, menu) do nothing on a deleted post.
						if(json.mReturnCode == 48009){  // 兴趣已被删除
							mDeletedTips.setVisibility(View.VISIBLE);
							return;
						}
						// Only the first entry is used. Any other return code or an empty list
						// leaves the header as it was.
						if(json.mReturnCode==200&&json.mChannelInfoList.size()!=0){
							mChannelInfo = json.mChannelInfoList.get(0);
							setViewData();
						}
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMsg) {
                        lodingDialog.dismiss();
					}
		});
	}

	/**
	 * 发送赞（取消赞）的请求
	 */
	private void requestClickPraise(short status) {
        HttpRequestHelper.startRequest(new ClickPraiseRequestJson(mChannelInfo.mChannelInfo.mChannelId,
                        App.getUserLoginInfo().mUserID,
                        status,
                        1),
                URLManger.getClickPraiseUrl(),
                new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String jsonData) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
                        MusicLog.printLog("zzwang", baos.toString());
						ClickPraiseResponseJson json = new ClickPraiseResponseJson(
								baos.toString());
						if(json.mReturnCode == 200){
							// The liker list is re-fetched instead of changing the count locally,
							// so mTotalLikeNum and the avatar row both follow the server.
							requestGetClickPraiseUserList();
							// The status returned by the server is stored, not the one requested.
							// isDataChanged later compares it with mPriseStatus.
							mChannelInfo.mChannelInfo.isPrasice = json.mPriseInfo.mPraiseStatue;
							// The same status-to-drawable mapping as in setViewData: 0 shows
							// icon_loved and 1 shows icon_love.
							if(mChannelInfo.mChannelInfo.isPrasice == 0){
								mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
								mLikeIcon.startAnimation(mLikeAnimation);
							}else if(mChannelInfo.mChannelInfo.isPrasice == 1){
								mLikeIcon.setBackgroundResource(R.drawable.icon_love);
                                mLikeIcon.startAnimation(mLikeAnimation);
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMsg) {
					}
		});
	}
	
	/**
	 * 请求删除评论
	 */
	private void requestDeletePic(final long commmentID, final int position) {
        HttpRequestHelper.startRequest(new DeleteCommentRequestJson(
				commmentID, App.getUserLoginInfo().mUserID),
				URLManger.getDeleteCommentUrl(),
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String jsonData) {
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
                        MusicLog.printLog("zzwang", baos.toString());
						DeleteJsonResult json = new DeleteJsonResult(baos.toString());
						if(json.mReturnCode == 200){
							// The count is decremented locally instead of re-fetching the page.
							// Example: 3 comments and one deleted gives 2. Reaching 0 hides the
							// comment row below.
							mTotalCmtNum --;
							mCommentNumTv.setText(""+mTotalCmtNum);
							mCommentList.remove(position);
							mCommentAdapter.notifyDataSetChanged();
							if(mTotalCmtNum == 0){
								mCommentCover.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMsg) {
					}
		});
	}

	/**
	 * 请求删除兴趣
	 */
	private void requestDeleteQzone(long channelId) {
        onCreateDialog();
        HttpRequestHelper.startRequest(new DeleteFeedRequestJson(channelId,
                        App.getUserLoginInfo().mUserID,
                        2),
                URLManger.getDeleteFeedUrl(),
                new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String jsonData) {
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream baos) {
                        MusicLog.printLog("zzwang", baos.toString());
                        lodingDialog.dismiss();
                        DeleteJsonResult json = new DeleteJsonResult(baos.toString());
                        if (json.mReturnCode == 200) {
                            setResult(12);  //已删除
                            finish();
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             String errorMsg) {
                        lodingDialog.dismiss();
                    }
                });
    }

	/**
	 * 发送获取赞用户列表请求
	 */
	private void requestGetClickPraiseUserList() {
		// Replies with a code other than 200 leave the avatar row and the like total unchanged.
		QzoneUserListRequest request = new QzoneUserListRequest(0,
				mChannelId,
				20,
				1);
        HttpRequestHelper.startRequest(request, URLManger.getClickPraiseUserListUrl(),
                new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String jsonData) {
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream baos) {
                        MusicLog.printLog("zzwang", baos.toString());
                        GetPraiseUserListResponseJson json = new GetPraiseUserListResponseJson(
                                baos.toString());
						if (json.mReturnCode == 200) {
							// The total comes from the page info, not from the number of users
							// returned, so it can exceed the avatars drawn.
							mTotalLikeNum = json.mPageInfo.mTotalRecord;   // 设置喜欢总数
							if (json.mPageInfo.mTotalRecord > 0) {
								mLikeCover.setVisibility(View.VISIBLE);
								mLikeNumTv.setText(""+json.mPageInfo.mTotalRecord);
								// Cleared before rebuilding, because this runs again after every
								// like toggle and would otherwise append duplicate avatars.
								mLikeIconLayout.removeAllViews();
								
								// Each avatar takes a 30dp slot plus a 10dp right margin, so one
								// slot is 40dp. Example: a 400px row at 2px per dp fits 400/80 = 5
								// avatars. With 8 likers, 5 are drawn and the arrow shows; with 3
								// likers, all 3 are drawn and the arrow is hidden. A row not yet
								// measured has width 0, so count is 0.
								int width = mLikeIconLayout.getWidth();
								int childWidth = Util.dip2px(ChannelDetailActivity.this, 40);
								int count = width/childWidth;
								
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.dip2px(ChannelDetailActivity.this, 30),
										Util.dip2px(ChannelDetailActivity.this, 30));
								lp.rightMargin = Util.dip2px(ChannelDetailActivity.this, 10);
								if(count < json.mUserList.size()){
									for (int i=0;i<count;i++) {
										final ImageView iv = new ImageView(ChannelDetailActivity.this);
										iv.setScaleType(ImageView.ScaleType.FIT_XY);
										ImageLoader.getInstance().displayImage(mPicHead
                                                + json.mUserList.get(i).mPicUrl, iv, mRoundOptions);
										iv.setOnClickListener(ChannelDetailActivity.this);
										iv.setTag(R.id.tag_view_id, json.mUserList.get(i).mUserid);
										// Type 1 sends the tap to the default branch of onClick,
										// which opens the liker's home page using the user id
										// stored in tag_view_id.
										iv.setTag(R.id.tag_view_type, 1);  // 喜欢用户头像点击
										mLikeIconLayout.addView(iv, lp);
									}
									mRightArrow.setVisibility(View.VISIBLE);
								}else{
									for (PraiseUserSimpleInfo item : json.mUserList) {
										final ImageView iv = new ImageView(ChannelDetailActivity.this);
										iv.setScaleType(ImageView.ScaleType.FIT_XY);
										ImageLoader.getInstance().displayImage(mPicHead + item.mPicUrl, iv, mRoundOptions);
										iv.setOnClickListener(ChannelDetailActivity.this);
										iv.setTag(R.id.tag_view_id, item.mUserid);
										iv.setTag(R.id.tag_view_type, 1);
										mLikeIconLayout.addView(iv, lp);
									}
									// INVISIBLE rather than GONE keeps the arrow's space, so the
									// row layout does not shift between the two cases.
									mRightArrow.setVisibility(View.INVISIBLE);
								}
							}else {
								mLikeCover.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMsg) {
					}
		});
	}
	
	/**
	 * 发送评论列表请求
	 */
	private void requestGetCommentList(int type) {
		mPullViewHelper.fetchDataStart(type, true);
		GetCommentListRequestJson requestJson = new GetCommentListRequestJson(mChannelId,
				2, mPullViewHelper.getEachCount(),
				mPullViewHelper.getOffset());
        HttpRequestHelper.startRequest(requestJson, URLManger.getBaseCommentListUrl(),
                new IHttpInvokeListener() {
						@Override
						public void startHttpRequest(BaseHttpRequest request,
								String jsonData) {
						}

						@Override
						public void cancelHttpRequest(BaseHttpRequest request) {
							mPullViewHelper.fetchDataStop();
						}

						@Override
						public void completeRequest(BaseHttpRequest request,
								ByteArrayOutputStream baos) {
							mPullViewHelper.fetchDataStop();
							MusicLog.printLog("zzwang", baos.toString());
							GetCommentListResponseJson json = new GetCommentListResponseJson(
									baos.toString());
                            if (json.mReturnCode == 200) {
								// The server total replaces the local count, which also overrides
								// any earlier local decrement.
								mTotalCmtNum = json.mPageInfo.mTotalRecord;  // 设置评论总数

								if (json.mPageInfo.mTotalRecord > 0) {  // 有评论了
									mCommentCover.setVisibility(View.VISIBLE);
									mCommentNumTv.setText(""+json.mPageInfo.mTotalRecord);
                                    if (json.mCommentList != null && json.mCommentList.size() > 0) {
										mPullViewHelper.inputNewData(json.mCommentList);
										// The next offset is the id of the last comment in this
										// page. Example: a page with ids 50 down to 41 sets the
										// offset to 41, which the next footer request sends.
										mPullViewHelper.setOffset(json.mCommentList.get(json.mCommentList.size() -1).mCommentInfo.mCmtId);
										// The helper's accumulated list replaces mCommentList, so
										// later position lookups see every page loaded so far.
										mCommentList = (List<CommentInfo>) mPullViewHelper.getDataList();
										mCommentAdapter.setData(mCommentList);
										mCommentAdapter.notifyDataSetChanged();
									}
								} else {  // 没有评论信息
									mCommentCover.setVisibility(View.GONE);
								}
							}
							
						}

						@Override
						public void requestError(BaseHttpRequest request,
								String errorMsg) {
							mPullViewHelper.fetchDataStop();
						}
		});
	}

	/**
	 * 设置数据
	 */
	private void setViewData() {
		setTitleLabel(mChannelTitle);
		mBackView.setOnClickListener(this);
		
		if(mChannelInfo!=null){
            mTotalCmtNum = mChannelInfo.mChannelInfo.mCmtCount; // 评论数目
            mTotalLikeNum = mChannelInfo.mChannelInfo.mPraiseCount; // 喜欢
            mPriseStatus = mChannelInfo.mChannelInfo.isPrasice;
            if(App.getUserLoginInfo() != null
                    && App.getUserLoginInfo().mUserID == mChannelInfo.mUserInfo.mUserId) {
                if (mFrom == 0) {
                    mTitleRightIv = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
                    mTitleRightIv.setImageResource(R.drawable.nav_menu12);
                    mTitleRightIv.setVisibility(View.VISIBLE);
                    mTitleRightIv.setOnClickListener(this);
                }
            } else {  // 投诉
                mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
                mTitleRightTv.setText("投诉");
                mTitleRightTv.setVisibility(View.VISIBLE);
                mTitleRightTv.setOnClickListener(this);
            }
			SpannableStringBuilder builder = Util.getStr(this,mChannelInfo.mChannelInfo.mChannelTitle);//构建特殊的string对象
			if(builder==null){
				builder = Util.hyperlink(this, mChannelInfo.mChannelInfo.mChannelTitle);//构建特殊的string对象
			}
			mChannelTitile.setText(builder);
			mChannelTitile.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
			
			SpannableStringBuilder builder1 = Util.getStr(this,mChannelInfo.mChannelInfo.mChannelContent);//构建特殊的string对象
			if(builder1==null){
				builder1 = Util.hyperlink(this, mChannelInfo.mChannelInfo.mChannelContent);//构建特殊的string对象
			}
			mChannelContent.setText(builder1);
			mChannelContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
			
			mUserName.setText(mChannelInfo.mUserInfo.mUserName);
			mTime.setText(DateUtil.getWaterFallShowTime(mChannelInfo.mChannelInfo.mCreateTime));
			ImageLoader.getInstance().displayImage(mPicHead + mChannelInfo.mUserInfo.mUserPic, mUserIcon, mRoundOptions);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = 5;

            // Status 0 shows icon_loved and 1 shows icon_love. Any other value leaves the icon as
            // it was.
            if (mChannelInfo.mChannelInfo.isPrasice == 0) {
				mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
			} else if (mChannelInfo.mChannelInfo.isPrasice == 1) {
				mLikeIcon.setBackgroundResource(R.drawable.icon_love);
			}
			
			// 图片列表显示
			QzonePicAdapter adapter = new QzonePicAdapter(ChannelDetailActivity.this,
					mChannelInfo.mChannelInfo.mPicUrlList, true);
			gridview.setAdapter(adapter);
		
		}

	}

	/**
	 * 获取分享数据
	 */
	public ShareData getShareData() {
		ShareData data = null;
		if (mChannelInfo != null) {
			data = new ShareData();
			data.setTitle("【" + mChannelTitle + "】" + mChannelInfo.mChannelInfo.mChannelTitle);
			data.setContent(mChannelInfo.mChannelInfo.mChannelContent);
			data.setUrl(URLManger.getChannelUrl(
					mChannelInfo.mChannelInfo.mChannelId));
			
			if (mChannelInfo.mChannelInfo.mPicUrlList != null && mChannelInfo.mChannelInfo.mPicUrlList.size() > 0){
				if(mChannelInfo.mChannelInfo.mIsLocal){ // 添加本地图片路径
					data.setLocalImgPath(mChannelInfo.mChannelInfo.mPicUrlList.get(0).mPicUrl);
				}else{
					data.setImgPath(mPicHead + mChannelInfo.mChannelInfo.mPicUrlList.get(0).mPicUrl);
				}
			}
			else
				data.setImgPath("http://www.share-host.example/images/f1.gif");
		}

		return data;
	}

	/**
	 * Both configurations cache in memory and on disk, scale to an exact size and follow the EXIF
	 * orientation. mRoundOptions is used for every avatar and shows default_head while loading,
	 * for an empty URI and on failure.
	 */
	protected void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)
				.showImageOnFail(R.drawable.rank_list_item_icon)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.build();
		
		mRoundOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_head)
		.showImageOnFail(R.drawable.default_head)
		.showImageOnLoading(R.drawable.default_head)
		.cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
		.build();
	}

    /**
     * Builds the author's two-item menu. The "编辑" item carries type FRIENDADD, which
     * onTitlePopupItemClickListener treats as edit. The popup sends item clicks back to this
     * activity.
     */
    @Override
    protected void initTitlePopUp() {
        ArrayList<TitlePopupItem> items = new ArrayList<TitlePopupItem>();
        items.add(new TitlePopupItem("编辑", R.drawable.ico_down_add, TitlePopupItemEnum.FRIENDADD));
        items.add(new TitlePopupItem("删除", R.drawable.ico_down_code, TitlePopupItemEnum.DELETE));
        TitlePopup titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, items);
        mTitlePopup = titlePopup;
        mTitlePopup.setItemOnClickListener(this);
    }


    /**
     * 兴趣是否正在上传
     */
    public boolean isUpLoading(){
        List<QzoneUploadItem> lists=null;
        lists=QzoneUploadMgr.getInstance(getApplicationContext()).getChannelUploadInfoList().mUploadList;
        if(lists==null||lists.size()==0)return false;
        for(QzoneUploadItem item:lists){
            if(item.getChannelInfo().mChannelInfo.mChannelId== mChannelInfo.mChannelInfo.mChannelId)return true;
        }
        return false;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded first, whatever the request code, so the share library receives results from
		// its own login and share screens.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_COMMENT){
			if(resultCode == RESULT_OK){
				// Reloads from the first page so a newly posted comment or reply appears, together
				// with the updated total.
				requestGetCommentList(0);
			}
		}else if(requestCode==REQUEST_EDIT){
            if(resultCode==RESULT_OK){
                // After a successful edit the shown data is out of date, so this screen closes and
                // passes RESULT_OK on.
                this.setResult(RESULT_OK);
                finish();
            }
        }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftback_title_btn:
			// Same exit rule as the back key in onKeyDown: result 11 carries the extras only in
			// mode 0 and only when isDataChanged is true.
			if (mFrom == 0 && isDataChanged()) {
				Intent intent = new Intent();
				intent.putExtra("comment_num", mTotalCmtNum); // 评论数目
				intent.putExtra("praise_num", mTotalLikeNum); // 喜欢
				intent.putExtra("praise_status", mChannelInfo.mChannelInfo.isPrasice);
				setResult(11,intent);
            }
			
			finish();
			break;
        case R.id.leftback_rightbtn_tv:
            if (App.getUserLoginInfo() == null) {
                if (mLoginDialog == null) {
                    mLoginDialog = new LoginDialog(this, true);
                }
                mLoginDialog.show();
                return;
            }
            if (mReportDialog == null) {
                // Created once with this post's id and reused for later reports.
                mReportDialog = new ReportDialog(this, mChannelInfo.mChannelInfo.mChannelId, 1);  // 投诉兴趣
            }
            mReportDialog.show();
            break;
        case R.id.share_btn:
			if (App.getUserLoginInfo() == null) {
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(this, true);
				}
				mLoginDialog.show();
				return;
			}
			if (mChannelInfo != null) {  // 兴趣已经获取了
				ShareUtil.share(this, getShareData());
			}
			break;
		case R.id.user_icon:
			if (App.getUserLoginInfo() == null) {
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(this, true);
				}
				mLoginDialog.show();
				return;
			}

			if (mChannelInfo != null) {
				// The author's own avatar opens the viewer's home page with a title bar. Anyone
				// else's opens the other-user page with their id.
				if (mChannelInfo.mUserInfo.mUserId != App.getUserLoginInfo()
						.mUserID) {
					Intent intent = new Intent(this,
							OtherUserHomepageActivity.class);
					intent.putExtra("tag_userid", mChannelInfo.mUserInfo.mUserId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, MyUserHomepageActivity.class);
                    intent.putExtra("tag_needtitle", true);
					startActivity(intent);
				}
			}
			break;
		case R.id.comment_btn:
			if (App.getUserLoginInfo() == null) {
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(this, true);
				}
				mLoginDialog.show();
				return;
			}
			if (mChannelInfo != null) {
				Intent intent = new Intent(this, PicCommentActivity.class);
				intent.putExtra("from_where", 0);
				intent.putExtra("resource_id",
						mChannelInfo.mChannelInfo.mChannelId);
				// Started for a result, so a posted comment triggers the reload in
				// onActivityResult.
				startActivityForResult(intent, REQUEST_COMMENT);
			}

			break;
		case R.id.leftback_rightbtn_iv:  // 设置
			if (App.getUserLoginInfo() == null) {
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(this, true);
				}
				mLoginDialog.show();
				return;
			}
            // Only reachable by the author in mode 0, because setViewData shows this icon only
            // then.
            mTitlePopup.show(v);
			break;
		case R.id.like_btn:
			if (App.getUserLoginInfo() == null) {
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(this, true);
				}
				mLoginDialog.show();
				return;
			}
			if (mChannelInfo != null) {
				if (mLikeAnimation == null) {
					mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
				}
				// Sends the opposite of the current status. A status other than 0 or 1 sends
				// nothing, yet still returns.
				if (mChannelInfo.mChannelInfo.isPrasice == 1) {
					requestClickPraise((short) 0);
				} else if (mChannelInfo.mChannelInfo.isPrasice == 0) {
					requestClickPraise((short) 1);
				}
				// Returns only when the post is loaded. Without it, execution falls through into
				// like_cover and opens the liker list instead.
				return;
			}
			// 兴趣数据未获取时打开喜欢列表
		case R.id.like_cover:   // 喜欢列表
			{
				Intent intent = new Intent(this, PraiseUserActivity.class);
				intent.putExtra("quanId", mChannelId);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;
            case R.id.deleted_tips:
                return;
		default:
			// Type 0 views carry a picture index in tag_view_id. The full picture list and the
			// local flag go to the viewer, so it can open at that index.
			int type = (Integer) v.getTag(R.id.tag_view_type);
			if (type == 0) {
				if (mChannelInfo != null) {
					Intent intent = new Intent(this, BigPictureActivity.class);
					intent.putExtra("image_urls",(Serializable) mChannelInfo.mChannelInfo.mPicUrlList);// 图片地址列表
					intent.putExtra("image_index",(Integer) v.getTag(R.id.tag_view_id));
					intent.putExtra("is_local", mChannelInfo.mChannelInfo.mIsLocal);
					startActivity(intent);
				}
			} else if (type == 1) {  // 喜欢列表
				if (App.getUserLoginInfo() == null) {
					if (mLoginDialog == null) {
						mLoginDialog = new LoginDialog(this, true);
					}
					mLoginDialog.show();
					return;
				}
				// Both sides are unboxed to long before comparing, so the viewer's own avatar is
				// recognised by value.
				if ((Long)v.getTag(R.id.tag_view_id) != App.getUserLoginInfo().mUserID) {
					Intent intent = new Intent(this,OtherUserHomepageActivity.class);
					intent.putExtra("tag_userid", (Long)v.getTag(R.id.tag_view_id));
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, MyUserHomepageActivity.class);
                    intent.putExtra("tag_needtitle", true);
					startActivity(intent);
				}
			}
			break;
		}
	}
	
	@Override
	public void onClickFriendsList() {
		Intent intent = new Intent(this, FriendHomePageActivity.class);
		intent.putExtra("from_where", 0);
		intent.putExtra("share_content", mShareContent.toString());
		startActivity(intent);
	}
	
	@Override
	public void onClickGroupList() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_detail_activity);
		initView();
		initImageOptions();
		Intent intent = getIntent();
        mFrom = intent.getIntExtra("from_where",0);
        if(mFrom== 0) {
            mChannelInfo = (ChannelInfo) intent.getSerializableExtra("intent_channel_data");
            mChannelTitle = intent.getStringExtra("intent_channel_title");
            mChannelType = intent.getIntExtra("intent_channel_type", 0);
            mIsUploading = intent.getBooleanExtra("intent_channel_local", false);
            mChannelId=mChannelInfo.mChannelInfo.mChannelId;
        }else{
            mChannelId = intent.getLongExtra("resource_id", 0L);
            requestChannelDetail(mChannelId);
        }
        mPicHead = App.getImageUrl();
		requestGetCommentList(0);
		requestGetClickPraiseUserList();
		setViewData();
	}

	@Override
	public void onDelete(int position) {
		requestDeletePic(
				mCommentList.get(position).mCommentInfo.mCmtId, position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("destroy", ChannelDetailActivity.class.getSimpleName());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestGetCommentList(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestGetCommentList(0);
	}

	// 弹出回复对话框
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (App.getUserLoginInfo() == null) {
			if (mLoginDialog == null) {
				mLoginDialog = new LoginDialog(this, true);
			}
			mLoginDialog.show();
			return;
		}
		position = position - 1;
		if (position >= 0) {
			if (mCommentReplayDialog == null) {
				mCommentReplayDialog = new CommentReplayDialog(this, this);
			}
			mCommentReplayDialog.show();

			if (App.getUserLoginInfo().mUserID == mCommentList.get(position).mFromUserInfo.mUserId) {
				mCommentReplayDialog.setPositon(position, 1);	
			} else {
				mCommentReplayDialog.setPositon(position, 0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mFrom == 0 && isDataChanged()) {
				Intent intent = new Intent();
				intent.putExtra("comment_num", mTotalCmtNum); // 评论数目
				intent.putExtra("praise_num", mTotalLikeNum); // 喜欢
				intent.putExtra("praise_status", mChannelInfo.mChannelInfo.isPrasice);
				setResult(11,intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	// 评论列表中回复按钮
	@Override
	public void onReplay(int position) {
		Intent intent = new Intent(this, PicCommentActivity.class);
		intent.putExtra("from_where", 1);
		intent.putExtra("resource_id", mChannelId);
		intent.putExtra("user_id",
				mCommentList.get(position).mFromUserInfo.mUserId);
		intent.putExtra("user_name",
				mCommentList.get(position).mFromUserInfo.mUserName);
		
		startActivityForResult(intent, REQUEST_COMMENT);
	}

	// 回复XXX
	@Override
	public void onReplyNameClick(int position) {
		if (App.getUserLoginInfo() == null) {
			if (mLoginDialog == null) {
				mLoginDialog = new LoginDialog(this, true);
			}
			mLoginDialog.show();
			return;
		}
		if(mCommentList.get(position).mToUserInfo.mUserId != App.getUserLoginInfo().mUserID){
			Intent intent = new Intent(this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid",mCommentList.get(position).mToUserInfo.mUserId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		}
	}
	
	/**
	 * 分享到QQ
	 */
	@Override
	public void onShareQq(int position) {
		// Each share target re-initialises the share configuration and then sends the current
		// share data. The dialog position is not used.
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToQq(getShareData(), this);
	}

	/**
	 * 分享到QQ空间
	 */
	@Override
	public void onShareQzone(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToQzone(getShareData(), this);
	}

	/**
	 * 分享到新浪
	 */
	@Override
	public void onShareSina(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToSina(getShareData(), this);
	}

	/**
	 * 分享到微信朋友圈
	 */
	@Override
	public void onShareTx(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToWeiXinCircle(getShareData(), this);
	}

	/**
	 * 分享到微信
	 */
	@Override
	public void onShareWx(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToWeiXin(getShareData(), this);
	}

    // 下拉选择菜单点击事件
    @Override
    public void onTitlePopupItemClickListener(TitlePopupItem titlePopupItem, int position) {
        if (titlePopupItem == null) return;
        switch (titlePopupItem.mType) {
            case FRIENDADD:  // 编辑
                if(isUpLoading()){
                    Toast.makeText(this,"发布中，请稍后编辑",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mChannelInfo != null) {
                    Intent intent = new Intent(this, PublishChannelActivity.class);
                    intent.putExtra("intent_channel_type", mChannelType);
                    intent.putExtra("from_where", 1);
                    intent.putExtra("intent_channel_data",mChannelInfo);
                    // The editor gets the full post and the channel type. A successful edit closes
                    // this screen through REQUEST_EDIT.
                    startActivityForResult(intent, REQUEST_EDIT);
                }
                break;
            case DELETE: // 删除
            	if (mChannelInfo != null) {
            		if(isUpLoading()){
                        Toast.makeText(this,"发布中，请稍后删除",Toast.LENGTH_SHORT).show();
                        return;
                    }
            		showDeleteDialog();   // 删除确认弹出框
            	}
                break;
        }
    }

    // 评论用户头像
	@Override
	public void onUserIconClick(int position) {
		if (App.getUserLoginInfo() == null) {
			if (mLoginDialog == null) {
				mLoginDialog = new LoginDialog(this, true);
			}
			mLoginDialog.show();
			return;
		}
		if(mCommentList.get(position).mFromUserInfo.mUserId != App.getUserLoginInfo().mUserID){
			Intent intent = new Intent(this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", mCommentList.get(position).mFromUserInfo.mUserId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		}
	}
	
	// 选择弹框
	public void showDeleteDialog() {
        // Only the positive button sends the delete request for mChannelId. The negative button
        // does nothing further, and AlertDialog dismisses itself on either button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除这条内容吗？");
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDeleteQzone(mChannelId);
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }
	
	
	@Override
	public boolean onLongClick(View v) {
		
		if (mChannelInfo == null) {
			return false;
		}
		if (mCopyDialog == null) {
			mCopyDialog = new CopyDialog(this, "兴趣调频详情", mChannelInfo.mChannelInfo.mChannelContent);
		}
		mCopyDialog.show();
		return false;
	}

}
