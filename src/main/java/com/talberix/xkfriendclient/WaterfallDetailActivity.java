/*
 * Shows one community photo post with its author, description, like count and avatar row, and a
 * paged comment list under a header view, and handles liking, commenting, replying, sharing,
 * reporting and deleting. The post arrives either as a serialized object in the launch intent
 * (from_where 0) or as an id that is fetched from the server (from_where 1). onCreate builds the
 * views, then starts the comment and like-list requests and renders the header through
 * setViewData. Every server reply comes back through an IHttpInvokeListener whose completeRequest
 * parses the body and acts only when the return code is 200. The callbacks share mVagPictrueInfo,
 * mCommentList and the like and comment counters.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.PraiseUserSimpleInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.VagPictrueInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteCommentRequestJson;
import com.talberix.http.request.json.GetCommentListRequestJson;
import com.talberix.http.request.json.GetVagPicDetailRequestJson;
import com.talberix.http.request.json.QzoneUserListRequest;
import com.talberix.http.response.GetCommentListResponseJson;
import com.talberix.http.response.GetPraiseUserListResponseJson;
import com.talberix.http.response.GetVagResponsejson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;
import com.talberix.widget.CommentReplayDialog;
import com.talberix.widget.CopyDialog;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.PullToRefreshView;
import com.talberix.widget.ReportDialog;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.adapter.CommentAdapter;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteFeedRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WaterfallDetailActivity extends BaseTabItemActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
, AdapterView.OnItemClickListener, ShareDialog.OnShareDialogClickListener, CommentReplayDialog.OnCommentDialogClickListener, CommentAdapter.IconClickListener, View.OnLongClickListener{
	/**
	 * Intent extra key under which a caller passes the VagPictrueInfo to show when from_where is
	 * 0.
	 */
	public final static String INTENT_DETAIL_DATA = "intent_detail_data";
	private ImageView mBgImage;
	private ImageView mUserImage;
	private TextView mDescription;
	private TextView mUserName;
	private TextView mTime;
	private TextView mBuildName;
	private TextView mLikeNumTv;
	private TextView mCommentNumTv;
	private ShareDialog mShareDialog;
	private ReportDialog mReportDialog;
	private CommentReplayDialog mCommentReplayDialog;
	private LoginDialog mLoginDialog;
	private View mHeadView;
	private PullToRefreshView mPullToRefreshView;
	private ListView mCommentListView;
	private CommentAdapter mCommentAdapter;
	/**
	 * The post being shown; null until it is read from the intent or the detail request succeeds,
	 * so most handlers check it first.
	 */
	private VagPictrueInfo mVagPictrueInfo;
	private DisplayImageOptions options;
	private DisplayImageOptions mRoundOptions;
	private StringBuffer mShareContent = new StringBuffer();
	/**
	 * Like count from the latest like-list reply; isDataChanged compares it with the post's
	 * original count.
	 */
	private int mTotalLikeNum;
	private long mVagPicId;
	/**
	 * Like status copied from the post when the header is rendered, kept as the baseline that
	 * isDataChanged compares the live status against.
	 */
	private int mPriseStatus;
	/**
	 * Image URL prefix from App.getImageUrl(), put in front of every relative picture path.
	 */
	private String mImageHead;
	private ImageView mLikeIcon;
	/**
	 * Holds the paged comment data and the pull-to-refresh state; built in initView with 10, and
	 * its getEachCount and getOffset feed each comment request.
	 */
	private PullViewHelper<CommentInfo> mPullViewHelper;
	private View mDeletedTips;
	private LinearLayout mLikeIconLayout;
	private View mRightArrow;
	/**
	 * Total comment count from the server, lowered by one on each successful delete and hiding the
	 * comment cover when it reaches 0.
	 */
	private int mTotalCmtNum = 0;
	/**
	 * Replaced after each page by the helper's data list, so the positions used by onDelete,
	 * onItemClick and the reply handlers index the same list the adapter shows.
	 */
	private List<CommentInfo> mCommentList = new ArrayList<CommentInfo>();
	private Animation mLikeAnimation;
	private View mLikeCover;
	private View mCommentCover;
	private String shareUrl;
	private View mShareBtn;
	private View mCommentBtn;
	private View mLikeBtn;
	/**
	 * Launch mode read from from_where: 0 means the post came in the intent, 1 means only its id
	 * did.
	 */
	private int mFrom = 0;
	private TextView mTitleRightTv;
	private CopyDialog mCopyDialog;
	/**
	 * Request code for CommentActivity; a RESULT_OK reply with it reloads the comment list from
	 * the first page.
	 */
	private final int REQUEST_COMMENT = 10;
	/**
	 * Opens the friend list screen with from_where 0 and the share text.
	 */
	@Override
	public void onClickFriendsList() {
		Intent intent = new Intent(this,FriendHomePageActivity.class);
		intent.putExtra("from_where", 0);
		intent.putExtra("share_content", mShareContent.toString());
		startActivity(intent);
	}

	/**
	 * Builds two image-loader option sets: options, with a list placeholder, and mRoundOptions,
	 * with the default head picture for avatars; both cache in memory and on disk and decode as
	 * RGB_565.
	 */
	private void initImageOptions(){
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.rank_list_item_icon)
		.showImageOnFail(R.drawable.rank_list_item_icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		mRoundOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head)
		.showImageForEmptyUri(R.drawable.default_head)
		.showImageOnFail(R.drawable.default_head)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * Finds the views, inflates the post header and wires click listeners; this activity itself is
	 * the listener for clicks, long clicks, list items, refresh and comment-adapter callbacks.
	 */
	private void initView(){
		setTitleLabel("小区实景");
		mTitleRightTv=(TextView)findViewById(R.id.leftback_rightbtn_tv);
		mTitleRightTv.setOnClickListener(this);
		
		// The header is inflated separately and added to the list, so it scrolls with the
		// comments.
		mHeadView = LayoutInflater.from(WaterfallDetailActivity.this).inflate(R.layout.waterfall_headview, null);
		mBgImage = (ImageView)mHeadView.findViewById(R.id.image);
		mUserImage = (ImageView)mHeadView.findViewById(R.id.user_icon);
		mUserImage.setOnClickListener(this);
		mDescription = (TextView)mHeadView.findViewById(R.id.content);
		mDescription.setOnLongClickListener(this);
		mUserName = (TextView)mHeadView.findViewById(R.id.user_name);
		mTime = (TextView)mHeadView.findViewById(R.id.publish_time);
		mBuildName = (TextView)mHeadView.findViewById(R.id.build_name);
		mLikeNumTv = (TextView)mHeadView.findViewById(R.id.like_num);
		mCommentNumTv = (TextView)mHeadView.findViewById(R.id.comment_num);
		mLikeIconLayout = (LinearLayout)mHeadView.findViewById(R.id.like_list_layout);
		mRightArrow = mHeadView.findViewById(R.id.right_arrow);
		
		mLikeCover = mHeadView.findViewById(R.id.like_cover);
		mLikeCover.setOnClickListener(this);
		mCommentCover = mHeadView.findViewById(R.id.comment_cover);
		mDeletedTips = findViewById(R.id.deleted_tips);
		mDeletedTips.setOnClickListener(this);
		mShareBtn = findViewById(R.id.share_btn);
		mShareBtn.setOnClickListener(this);
		mCommentBtn = findViewById(R.id.comment_btn);
		mCommentBtn.setOnClickListener(this);
		mLikeBtn = findViewById(R.id.like_btn);
		mLikeBtn.setOnClickListener(this);
		
		mLikeIcon = (ImageView)findViewById(R.id.like_img);
		
		mCommentListView = (ListView)findViewById(R.id.comment_listview);
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.list_refresh);
		mPullViewHelper = new PullViewHelper<CommentInfo>(mPullToRefreshView, 10);
		// Added as a non-selectable header before the adapter is set; it takes list position 0,
		// which is why onItemClick subtracts one.
		mCommentListView.addHeaderView(mHeadView, null, false);
		
		mCommentAdapter = new CommentAdapter(WaterfallDetailActivity.this, WaterfallDetailActivity.this);
		mCommentListView.setAdapter(mCommentAdapter);
		
		mCommentListView.setOnItemClickListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		
		//设置动态图片大小
		mBgImage.getLayoutParams().width = FriendApplication.mScreenWidth;
	}
	
	/**
	 * Returns true when the like count or like status differs from the post as first received;
	 * false when there is no post yet.
	 */
	private boolean isDataChanged() {
		if (mVagPictrueInfo == null) {
			return false;
		}
		if (mTotalLikeNum != mVagPictrueInfo.mVagPicInfo.mPraiseCount
				|| mVagPictrueInfo.mVagPicInfo.mIsPraise != mPriseStatus) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sends a like or unlike for the post with the given flag; on success it reloads the avatar
	 * row, stores the status the server returns, and swaps the like icon and plays the animation
	 * for status 0 or 1.
	 */
	private void requestClickPraise(final short praiseFlag){
		HttpRequestHelper.startRequest(new ClickPraiseRequestJson(mVagPictrueInfo.mVagPicInfo.mId
				, App.mUsrInfo.mUserID, praiseFlag, 2), URLManger.getClickPraiseUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String localTag) {
			}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest,
					String errorMessage) {
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream responseContent) {
				// mLikeAnimation is loaded in the like_btn handler before this request is sent, so
				// it is set when this runs.
				MusicLog.printLog("zzwang", responseContent.toString());
				
				ClickPraiseResponseJson json = new ClickPraiseResponseJson(responseContent.toString());
				if(json.mReturnCode == 200){
					//刷新点赞列表
					requestGetClickPraiseUserList();
					//更新点赞状态
					mVagPictrueInfo.mVagPicInfo.mIsPraise = json.mPriseInfo.mPraiseStatue;
					
					if(mVagPictrueInfo.mVagPicInfo.mIsPraise == 0){
						mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
						mLikeIcon.startAnimation(mLikeAnimation);
					}else if(mVagPictrueInfo.mVagPicInfo.mIsPraise == 1){
						mLikeIcon.setBackgroundResource(R.drawable.icon_love);
						mLikeIcon.startAnimation(mLikeAnimation);
					}
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				
			}
		});
	}
	
	/**
	 * Deletes the comment with the given id; on success drops it from mCommentList at the given
	 * list index and lowers the shown count, so position must index mCommentList, not the
	 * ListView.
	 */
	private void requestDeletePic(long commentId, final int position) {
		HttpRequestHelper.startRequest(new DeleteCommentRequestJson(commentId, App.mUsrInfo.mUserID), URLManger.getDeleteCommentUrl(), new IHttpInvokeListener() {

			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream responseContent) {
				MusicLog.printLog("zzwang", responseContent.toString());
				DeleteJsonResult json = new DeleteJsonResult(responseContent.toString());
				if (json.mReturnCode == 200) {
					mTotalCmtNum--;
					mCommentNumTv.setText("" + mTotalCmtNum);
					mCommentList.remove(position);
					mCommentAdapter.notifyDataSetChanged();
					if (mTotalCmtNum == 0) {
						mCommentCover.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest,
					String errorMessage) {
				
			}

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest,
					String localTag) {
				
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				
			}
		});
	}
	
	/**
	 * Deletes the whole post; a loading dialog stays up until a reply, an error or a cancel, and
	 * on success the activity ends with RESULT_OK so the caller can drop the post.
	 */
	private void requestDeleteVagImageDetail(final long feedId){
		this.onCreateDialog();
		HttpRequestHelper.startRequest(new DeleteFeedRequestJson(feedId, App.mUsrInfo.mUserID, 3), URLManger.getDeleteFeedUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest,
					String localTag) {
			}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest,
					String errorMessage) {
				lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream responseContent) {
				lodingDialog.dismiss();
				MusicLog.printLog("zzwang", responseContent.toString());
				DeleteJsonResult json = new DeleteJsonResult(responseContent.toString());
				if(json.mReturnCode == 200){
					//返回上一页
					Intent it = new Intent();
					setResult(RESULT_OK, it);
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
	 * Loads the first 20 users who liked the post and rebuilds the avatar row in the header, with
	 * each avatar tagged with its user id.
	 */
	private void requestGetClickPraiseUserList() {
		HttpRequestHelper.startRequest(new QzoneUserListRequest(0L, mVagPicId
				, 20, 2), URLManger.getClickPraiseUserListUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String localTag) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMessage) {
				
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest,ByteArrayOutputStream responseContent) {
				MusicLog.printLog("zzwang", responseContent.toString());
				GetPraiseUserListResponseJson json = new GetPraiseUserListResponseJson(responseContent.toString());
				if(json.mReturnCode == 200){
					// The total from the server, not the size of the returned page, drives the
					// like count and the cover's visibility.
					mTotalLikeNum = json.mPageInfo.mTotalRecord;
					if(json.mPageInfo.mTotalRecord > 0){
						mLikeCover.setVisibility(View.VISIBLE);
						mLikeNumTv.setText("" + json.mPageInfo.mTotalRecord);
						mLikeIconLayout.removeAllViews();
						
						//根据布局宽度计算可显示的头像数量
						int num = mLikeIconLayout.getWidth() / Util.dip2px(WaterfallDetailActivity.this, 40);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(WaterfallDetailActivity.this, 30), Util.dip2px(WaterfallDetailActivity.this, 30));
						params.rightMargin = Util.dip2px(WaterfallDetailActivity.this, 10);
						// When more users came back than fit, only the first num are shown and the
						// arrow appears; otherwise all are shown and the arrow is hidden but keeps
						// its space.
						if(num < json.mUserList.size()){
							
							for(int i=0; i<num; i++){
								ImageView iconView = new ImageView(WaterfallDetailActivity.this);
								iconView.setScaleType(ImageView.ScaleType.FIT_XY);
								ImageLoader.getInstance().displayImage(
										mImageHead+json.mUserList.get(i).mPicUrl, iconView, mRoundOptions);
								iconView.setOnClickListener(WaterfallDetailActivity.this);
								// The Long user id in the tag is what the default branch of
								// onClick reads to open that user's home page.
								iconView.setTag(json.mUserList.get(i).mUserid);
								mLikeIconLayout.addView(iconView, params);
							}
							mRightArrow.setVisibility(View.VISIBLE);
						}else{
							for(PraiseUserSimpleInfo userInfo : json.mUserList){
								ImageView iconView = new ImageView(WaterfallDetailActivity.this);
								iconView.setScaleType(ImageView.ScaleType.FIT_XY);
								ImageLoader.getInstance().displayImage(
										mImageHead+userInfo.mPicUrl, iconView, mRoundOptions);
								iconView.setOnClickListener(WaterfallDetailActivity.this);
								iconView.setTag(userInfo.mUserid);
								mLikeIconLayout.addView(iconView, params);
							}
							mRightArrow.setVisibility(View.INVISIBLE);
						}
					}else{
						mLikeCover.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				
			}
		});
	}
	
	/**
	 * Loads one page of comments: mode 0 for a fresh load from the top and mode 1 to append the
	 * next page, with the helper tracking loading state and the offset.
	 */
	private void requestGetCommentList(final int mode){
		mPullViewHelper.fetchDataStart(mode, true);
		HttpRequestHelper.startRequest(new GetCommentListRequestJson(mVagPicId
				, 3, mPullViewHelper.getEachCount(), mPullViewHelper.getOffset())
				, URLManger.getBaseCommentListUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest,
					String localTag) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest,
					String errorMessage) {
				// Each ending path stops the helper's loading state so the pull-to-refresh view
				// does not stay busy.
				mPullViewHelper.fetchDataStop();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream responseContent) {
				mPullViewHelper.fetchDataStop();
				
				MusicLog.printLog("zzwang", responseContent.toString());
				GetCommentListResponseJson json = new GetCommentListResponseJson(responseContent.toString());
				if(json.mReturnCode == 200){
					
					if(json.mPageInfo.mTotalRecord > 0){
						mCommentCover.setVisibility(View.VISIBLE);
						mCommentNumTv.setText("" + json.mPageInfo.mTotalRecord);
						mTotalCmtNum = json.mPageInfo.mTotalRecord;
						// An empty page while the total is above zero means no more pages, so
						// pulling up for more is turned off.
						if(json.mCommentList != null && json.mCommentList.size()>0){
							mPullViewHelper.inputNewData(json.mCommentList);
							// The next request's offset is the id of the last comment received, so
							// paging goes by comment id and not by count.
							mPullViewHelper.setOffset(json.mCommentList.get(json.mCommentList.size()-1).mCommentInfo.mCmtId);
							
							mCommentList = (List<CommentInfo>) mPullViewHelper.getDataList();
							mCommentAdapter.setData(mCommentList);
							mCommentAdapter.notifyDataSetChanged();
						}else{
							mPullViewHelper.disablePullup();
						}
					}else{
						mPullViewHelper.disablePullup();
						mCommentCover.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				mPullViewHelper.fetchDataStop();
			}
		});
	}
	
	/**
	 * Fetches the post by id when the activity was opened with only an id; a 200 reply stores it
	 * and renders the header, and 48009 shows the deleted tips view instead.
	 */
	private void requestGetVagImageDetail(final long id){
		this.onCreateDialog();
		HttpRequestHelper.startRequest(new GetVagPicDetailRequestJson(App.mUsrInfo.mUserID, id), URLManger.getVagDetailUrl(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest,
					String localTag) {
			}
			
			@Override
			public void requestError(BaseHttpRequest httpRequest,
					String errorMessage) {
				lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest httpRequest,
					ByteArrayOutputStream responseContent) {
				lodingDialog.dismiss();
				MusicLog.printLog("zzwang", responseContent.toString());
				GetVagResponsejson json = new GetVagResponsejson(responseContent.toString());
				switch (json.mReturnCode) {
				case 200:
					mVagPictrueInfo = json.mVagPic;
					setViewData();
					break;
				case 48009:
					//修改界面显示为已删除
					mDeletedTips.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				lodingDialog.dismiss();
			}
		});
	}
	
	/**
	 * Fills the header from mVagPictrueInfo and records the baseline like count and status; it
	 * does nothing while the post is null, as right after onCreate in from_where 1.
	 */
	private void setViewData(){
		if(mVagPictrueInfo == null)return;
		
		mTotalLikeNum = mVagPictrueInfo.mVagPicInfo.mPraiseCount;
		mPriseStatus = mVagPictrueInfo.mVagPicInfo.mIsPraise;
				
		// The post's author sees a delete action in the title bar; anyone else sees a complaint
		// action, and onClick uses the same check to pick the action.
		if(App.mUsrInfo!=null&&App.mUsrInfo.mUserID == mVagPictrueInfo.mUserInfo.mUserId){
			mTitleRightTv.setText("删除");
			mTitleRightTv.setVisibility(View.VISIBLE);
		}else{
			mTitleRightTv.setText("投诉");
			mTitleRightTv.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(mImageHead+mVagPictrueInfo.mUserInfo.mUserPic, mUserImage, mRoundOptions);
		mUserName.setText(mVagPictrueInfo.mUserInfo.mUserName);
		// The area/community line is left blank only when both names are empty; otherwise both go
		// into the area_community_name format string.
		if(TextUtils.isEmpty(mVagPictrueInfo.mUserInfo.mAreaName)
				&& TextUtils.isEmpty(mVagPictrueInfo.mUserInfo.mVagName))
			mBuildName.setText("");
		else
			mBuildName.setText(String.format(WaterfallDetailActivity.this.getString(R.string.area_community_name)
					, mVagPictrueInfo.mUserInfo.mAreaName, mVagPictrueInfo.mUserInfo.mVagName));
		// An empty description falls back to a fixed placeholder text.
		String description = TextUtils.isEmpty(mVagPictrueInfo.mVagPicInfo.mDesc) ? "暂无描述" : mVagPictrueInfo.mVagPicInfo.mDesc;
		mDescription.setText(description);
		mTime.setText(DateUtil.getWaterFallShowTime(mVagPictrueInfo.mVagPicInfo.mDate));
		int praiseStatus = mVagPictrueInfo.mVagPicInfo.mIsPraise;
		// Status 0 and 1 map to two icons; any other value leaves the icon as it was.
		if(praiseStatus == 0){
			mLikeIcon.setBackgroundResource(R.drawable.icon_loved);
		}else if(praiseStatus == 1){
			mLikeIcon.setBackgroundResource(R.drawable.icon_love);
		}
		GlideUtils.load(this,mBgImage,mImageHead + mVagPictrueInfo.mVagPicInfo.mPicUrl,0);
		Log.d("TAG122225", "setViewData: "+mImageHead + mVagPictrueInfo.mVagPicInfo.mPicUrl);
	}
	
	/**
	 * Builds the data for sharing the post, or returns null when the post is not loaded.
	 */
	public ShareData getShareData(){
		ShareData shareData = null;
		if(mVagPictrueInfo != null){
			shareData = new ShareData();
			// The title joins the area name and community name in brackets ahead of a fixed label.
			shareData.setTitle("【" + mVagPictrueInfo.mUserInfo.mAreaName + "·" + mVagPictrueInfo.mUserInfo.mVagName + "】小区实景");
			if (StringUtil.isNullOrEmpty(mVagPictrueInfo.mVagPicInfo.mDesc)) {
				shareData.setContent("分享");
			} else {
				shareData.setContent(mVagPictrueInfo.mVagPicInfo.mDesc);
			}
			// A post with an empty picture path shares a fixed fallback image.
			if(mVagPictrueInfo.mVagPicInfo.mPicUrl.length() > 0){
				shareData.setImgPath(mImageHead + mVagPictrueInfo.mVagPicInfo.mPicUrl);
			}else{
				shareData.setImgPath("http://www.community-app.example/images/f1.gif");
			}
			// With no shareUrl extra the link comes from URLManger.getViewUrl; otherwise it is
			// built from shareUrl and the post id.
			if(TextUtils.isEmpty(shareUrl)){
				shareData.setUrl(URLManger.getViewUrl(mVagPictrueInfo.mVagPicInfo.mId));
			}else{
				shareData.setUrl(shareUrl + "getVagPicThreeGhtml.htm?sourceId=" + mVagPictrueInfo.mVagPicInfo.mId);
			}
		}
		
		return shareData;
	}
	
	/**
	 * Passes every result to the share SDK first so share callbacks complete, then reloads the
	 * comments from the top after CommentActivity returns RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_COMMENT:
			if(resultCode == RESULT_OK){
				requestGetCommentList(0);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Handles every click on this screen; when no one is logged in, any view other than the like
	 * cover and the deleted tips only opens the login dialog.
	 */
	@Override
	public void onClick(View v) {
		// the like list and the deleted tips work without login
		if (App.getUserLoginInfo() == null && v.getId() != R.id.like_cover && v.getId() != R.id.deleted_tips) {
			if (v.getId() == R.id.user_icon) {
				// The login dialog is created once, so the boolean given when it is first built is
				// the one used for every later show.
				if(mLoginDialog == null){
					mLoginDialog = new LoginDialog(WaterfallDetailActivity.this, false);
				}
				mLoginDialog.show();
			}else{
				if(mLoginDialog == null){
					mLoginDialog = new LoginDialog(WaterfallDetailActivity.this, true);
				}
				mLoginDialog.show();
			}
			
			return;
		}

		switch (v.getId()) {
		// The title button runs the same owner check as setViewData: the owner deletes the post,
		// anyone else opens the report dialog for it.
		case R.id.leftback_rightbtn_tv:
			if(App.mUsrInfo != null && App.mUsrInfo.mUserID == mVagPictrueInfo.mUserInfo.mUserId){
				requestDeleteVagImageDetail(mVagPicId);
			}else{//举报
				if(mVagPictrueInfo != null){
					if(mReportDialog == null){
						mReportDialog = new ReportDialog(this, mVagPictrueInfo.mVagPicInfo.mId, 3);
					}
					mReportDialog.show();
				}
			}
			break;
		case R.id.share_btn:
			if(mVagPictrueInfo != null){
				ShareUtil.share(WaterfallDetailActivity.this, getShareData());
			}
			break;
		case R.id.comment_btn:
			if(mVagPictrueInfo != null){
				Intent intent = new Intent(WaterfallDetailActivity.this, CommentActivity.class);
				intent.putExtra("from_where", 0);
				intent.putExtra("resource_id", mVagPictrueInfo.mVagPicInfo.mId);
				intent.putExtra("type", 3);
				startActivityForResult(intent, REQUEST_COMMENT);
			}
			
			break;
		// Status 1 sends flag 0 and status 0 sends flag 1, so each tap toggles the like; any other
		// status sends nothing.
		case R.id.like_btn:
			if(mVagPictrueInfo != null){
				if(mLikeAnimation == null){
					mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
				}
				int praiseStatus = mVagPictrueInfo.mVagPicInfo.mIsPraise;
				if(praiseStatus == 1){
					requestClickPraise((short)0);
				}else if(praiseStatus == 0){
					requestClickPraise((short)1);
				}
			}
			break;
		// Opens the full list of users who liked the post.
		case R.id.like_cover:
			Intent intent = new Intent(WaterfallDetailActivity.this, PraiseUserActivity.class);
			intent.putExtra("quanId", mVagPicId);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.user_icon:
			if(mVagPictrueInfo == null){
				break;
			}
			// The author opens another user's home page, unless that user is the one logged in,
			// who gets their own home page.
			if(mVagPictrueInfo.mUserInfo.mUserId != App.getUserLoginInfo().mUserID){
				intent = new Intent(WaterfallDetailActivity.this, OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", mVagPictrueInfo.mUserInfo.mUserId);
				startActivity(intent);
			}else{
				intent = new Intent(WaterfallDetailActivity.this, MyUserHomepageActivity.class);
				intent.putExtra("tag_needtitle", true);
				startActivity(intent);
			}
			break;
			
		case R.id.deleted_tips:
			
			break;
			
			// Only the avatar views built in requestGetClickPraiseUserList reach this branch;
			// their tag is the liking user's id.
			default:
				if((Long)v.getTag() != App.getUserLoginInfo().mUserID){
					intent = new Intent(WaterfallDetailActivity.this, OtherUserHomepageActivity.class);
					intent.putExtra("tag_userid", (Long)v.getTag());
					startActivity(intent);
				}else{
					intent = new Intent(WaterfallDetailActivity.this, MyUserHomepageActivity.class);
					intent.putExtra("tag_needtitle", true);
					startActivity(intent);
				}
			break;
		}
	}

	@Override
	public void onClickGroupList() {

	}

	/**
	 * initView must run before setViewData and the requests, because their callbacks write to the
	 * views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waterfall_detail_activity);
		initImageOptions();
		initView();
		
		Intent data = getIntent();
		mFrom = data.getIntExtra("from_where", 0);
		shareUrl = data.getStringExtra("shareUrl");
		// For from_where 0 the post comes from the intent and its id is read from it; for
		// from_where 1 only the id is read and the post is fetched.
		if(mFrom==0) {
			mVagPictrueInfo = (VagPictrueInfo) getIntent().getSerializableExtra(INTENT_DETAIL_DATA);
			mVagPicId = mVagPictrueInfo.mVagPicInfo.mId;
		}else if(mFrom==1) {
			mVagPicId = data.getLongExtra("resource_id", 0);
			requestGetVagImageDetail(mVagPicId);
		}
		
		// The image prefix is read here, before setViewData renders any picture URL.
		mImageHead = App.getImageUrl();
		requestGetCommentList(0);
		requestGetClickPraiseUserList();
		setViewData();
	}

	/**
	 * On back, when the post came in the intent and its likes changed, returns RESULT_OK with
	 * praise_num and praise_status so the caller can update its copy; any other key goes to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mFrom==0) {
				if(isDataChanged()) {
					Intent it = new Intent();
					it.putExtra("praise_num", mTotalLikeNum);
					it.putExtra("praise_status", mVagPictrueInfo.mVagPicInfo.mIsPraise);
					this.setResult(RESULT_OK, it);
				}
			}
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Pulling up loads the next comment page; pulling down reloads from the top.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		requestGetCommentList(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestGetCommentList(0);
	}

	/**
	 * Tapping a comment asks a guest to log in; otherwise it opens the reply dialog with mode 1
	 * for the user's own comment and mode 0 for anyone else's.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (App.getUserLoginInfo() == null) {
			if(mLoginDialog == null){
				mLoginDialog = new LoginDialog(WaterfallDetailActivity.this, true);
			}
			mLoginDialog.show();
		} else {
			// Subtracts the header row so the position indexes mCommentList; a tap on the header
			// gives -1 and is ignored.
			position-=1;
			if(position>=0){
				if(mCommentReplayDialog==null){
					mCommentReplayDialog = new CommentReplayDialog(WaterfallDetailActivity.this, this);
				}
				mCommentReplayDialog.show();
				if(App.mUsrInfo.mUserID==mCommentList.get(position).mFromUserInfo.mUserId){
					mCommentReplayDialog.setPositon(position, 1);
				}else{
					mCommentReplayDialog.setPositon(position, 0);
				}
			}
		}
	}

	/**
	 * Opens the home page of the comment's author, or the user's own page when they wrote it.
	 */
	@Override
	public void onUserIconClick(int position) {
		if(App.getUserLoginInfo() == null){
			if(mLoginDialog == null){
				mLoginDialog = new LoginDialog(WaterfallDetailActivity.this, true);
			}
			mLoginDialog.show();
			return;
		}
		if(mCommentList.get(position).mFromUserInfo.mUserId != App.mUsrInfo.mUserID){
			Intent intent = new Intent(WaterfallDetailActivity.this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", mCommentList.get(position).mFromUserInfo.mUserId);
			startActivity(intent);
		}else{
			Intent intent = new Intent(WaterfallDetailActivity.this, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		}
	}

	/**
	 * Called with a comment's list index from the reply dialog and deletes that comment on the
	 * server.
	 */
	@Override
	public void onDelete(int position) {
		requestDeletePic(mCommentList.get(position).mCommentInfo.mCmtId, position);
	}

	/**
	 * Each share callback sets up the share config and then sends getShareData() to one platform.
	 */
	@Override
	public void onShareWx(int position) {
		ShareUtil.initShareConfig(WaterfallDetailActivity.this);
		ShareUtil.shareToWeiXin(getShareData(), WaterfallDetailActivity.this);
	}

	@Override
	public void onShareTx(int position) {
		ShareUtil.initShareConfig(WaterfallDetailActivity.this);
		ShareUtil.shareToWeiXinCircle(getShareData(), WaterfallDetailActivity.this);
	}

	@Override
	public void onShareQq(int position) {
		ShareUtil.initShareConfig(WaterfallDetailActivity.this);
		ShareUtil.shareToQq(getShareData(), WaterfallDetailActivity.this);
	}

	@Override
	public void onShareQzone(int position) {
		ShareUtil.initShareConfig(WaterfallDetailActivity.this);
		ShareUtil.shareToQzone(getShareData(), WaterfallDetailActivity.this);
	}

	@Override
	public void onShareSina(int position) {
		ShareUtil.initShareConfig(WaterfallDetailActivity.this);
		ShareUtil.shareToSina(getShareData(), WaterfallDetailActivity.this);
	}

	/**
	 * Opens CommentActivity in reply mode (from_where 1) aimed at the comment's author; a
	 * RESULT_OK return reloads the comments.
	 */
	@Override
	public void onReplay(int position) {
		Intent intent = new Intent(WaterfallDetailActivity.this, CommentActivity.class);
		intent.putExtra("from_where", 1);
		intent.putExtra("resource_id", mVagPictrueInfo.mVagPicInfo.mId);
		intent.putExtra("type", 3);
		//回复对象
		intent.putExtra("user_id", mCommentList.get(position).mFromUserInfo.mUserId);
		intent.putExtra("user_name", mCommentList.get(position).mFromUserInfo.mUserName);
		startActivityForResult(intent, REQUEST_COMMENT);
	}

	/**
	 * Like onUserIconClick, but opens the page of the user the comment replies to.
	 */
	@Override
	public void onReplyNameClick(int position) {
		if(App.getUserLoginInfo() == null){
			if(mLoginDialog == null){
				mLoginDialog = new LoginDialog(WaterfallDetailActivity.this, true);
			}
			mLoginDialog.show();
			return;
		}
		if(mCommentList.get(position).mToUserInfo.mUserId != App.mUsrInfo.mUserID){
			Intent intent = new Intent(WaterfallDetailActivity.this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", mCommentList.get(position).mToUserInfo.mUserId);
			startActivity(intent);
		}else{
			Intent intent = new Intent(WaterfallDetailActivity.this, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		}
	}
	/**
	 * Long-pressing the description opens a copy dialog for it; the dialog is built once with the
	 * description it had then, and the method returns false so the press is not reported as
	 * consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(mVagPictrueInfo == null){
			return false;
		}
		if(mCopyDialog==null){
			mCopyDialog=new CopyDialog(this, "小区实景详情", mVagPictrueInfo.mVagPicInfo.mDesc);
		}
		mCopyDialog.show();
		return false;
	}
}
