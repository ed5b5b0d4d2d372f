/*
 * Shows one user's posts with pull-to-refresh paging, and on the logged-in user's own page merges
 * in posts stored locally as uploading or failed. onCreate takes the user from the Intent or
 * fetches it by id through click, then initView sets up the header, adapter and broadcast receiver
 * and starts the first load. requestGetQzoneList pages through the server feed with mLastQzoneId
 * as a cursor, and getAllData rebuilds listData from local storage as failed, then uploading, then
 * server items. Adapter callbacks for like, comment, cancel and resend, and results from the
 * detail, camera and comment screens, edit listData in place and refresh the adapter.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.animation.BaseAnimation;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetFriendRelationRequestJson;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.CommentActivity;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.qzone.adapter.QzoneListAdapter;
import com.talberix.xkfriendclient.qzone.adapter.QzonePersonListAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.httpjson.GetMyQzoneRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.GetQzoneListResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.qzone.services.UploadQzonePicsService;
import com.talberix.xkfriendclient.qzone.widget.QzoneSelectReleaseWindow;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 查看个人所有的动态页面
 */
public class QzonePersonListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener,
		QzoneListAdapter.QzoneListListener, QzoneSelectReleaseWindow.QzoneSelectListener {
	@Bind(R.id.titleTv)
	TextView titleTv;
	@Bind(R.id.backImage)
	SimpleDraweeView backImage;
	@Bind(R.id.leftback_rightbtn_iv)
	ImageView rightSendIv;
	@Bind(R.id.qzoneHeadPortrait)
	SimpleDraweeView qzoneHeadPortrait;
	@Bind(R.id.nickName)	TextView nickName;
	@Bind(R.id.listView)	MyListView listView;
	@Bind(R.id.noDataTv)    TextView noDataTv;
	
	/**
	 * Found in initViews, which must run before initView attaches the refresh listener to it.
	 */
	private PullToRefreshScrollView pullListView;
	// 存放全部数据
	private List<QzoneUploadItem> listData;
	// 网络获取数据
	private List<QzoneUploadItem> netData = new ArrayList<QzoneUploadItem>();
	// 正在加载数据
	private List<QzoneUploadItem> loadingData = new ArrayList<QzoneUploadItem>();
	// 成功上传数据
	private List<QzoneUploadItem> sucessData = new ArrayList<QzoneUploadItem>();
	// 上传失败数据
	private List<QzoneUploadItem> errorData = new ArrayList<QzoneUploadItem>();
	/**
	 * Created in initView; every method that touches it assumes initView has already run.
	 */
	private QzonePersonListAdapter mAdapter;
	private QzoneSelectReleaseWindow mPopWindow;
	/**
	 * Set to this in onCreate so inner listeners can pass the activity as Context or listener.
	 */
	private QzonePersonListActivity mActivity;
	// 图片点赞动画
	private Animation mLikeAnimation;
	// 拍照的图片存储地址
	private String mPhotoSavePath;
	/**
	 * Replaced only when a list response carries a non-empty share URL, then handed to the
	 * adapter.
	 */
	private String shareURL;
	/**
	 * Owner of the feed shown, set from the Intent or by click; its mUserID is compared with the
	 * logged-in user's to set isMyself.
	 */
	private UserLoginInfo mUserInfo;
	/**
	 * Image URL prefix; the user's background and avatar paths are appended to it.
	 */
	private String mPicHead;
	/**
	 * True on the logged-in user's own page; gates the send button, the broadcast reload and the
	 * onResume reload.
	 */
	private boolean isMyself = false;
	// 单页数据条数
	private final int PAGESIZE = 10;
	// 刷新类型
	private final int PULLDOWN = 0;
	/**
	 * Pull up sends the current cursor to get the next page; pull down (0) resets the cursor and
	 * replaces the server items.
	 */
	private final int PULLUP = 1;
	// 最后一个的id值
	private long mLastQzoneId = 0;
	// 列表详情的requestID
	private final int REQID_QZONE_DETAIL = 0x2539;
	// 点图片获取图库的requestID
	private final int REQID_QZONE_PHOTO = 0x253b;
	// 点图片获取相机的requestID
	private final int REQID_QZONE_CAMARA = 0x253c;
	// 点击评论的位置pos
	private int REQID_QZONE_COMMENT;
	// 广播是否已注册
	private boolean isReceiverRegistered = false;
	/**
	 * Rebuilds the locally stored pending and failed posts whenever a "SendQzoneBroad" broadcast
	 * arrives on the user's own page. It is registered in initView and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("SendQzoneBroad") && isMyself) {
				getAllData();
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.qzone_person_layout;
	}

	/** * 获取网络数据直接获取 **/
	private void click(long id) {
		onCreateDialog();
		HttpRequestHelper.startRequest(new GetFriendRelationRequestJson(App
				.getUserLoginInfo().mUserID, id), URLManger
				.getFriendRelationUrl(), new IHttpInvokeListener() {

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				loadingDismiss();

			}

			@Override
			public void completeRequest(BaseHttpRequest request,
										ByteArrayOutputStream info) {
				loadingDismiss();
				LoginResponseJson loginBack = new LoginResponseJson(info
						.toString());
				switch (loginBack.mReturnCode) {
				case 200:
					mUserInfo = loginBack.mUserInfo;
					initView();
					break;

				default:
					break;
				}

			}

			@Override
			public void requestError(BaseHttpRequest request, String mErrInfo) {
				loadingDismiss();
				ToastManger.showLongToastOfDefault(mActivity, mErrInfo);
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String mTitle) {
			}
		});

	}

	/**
	 * 重新获取所有数据
	 */
	private void getAllData() {
		// Needs listData and mAdapter from initView. The four local-view lists are emptied before
		// being rebuilt.
		if (listData != null && listData.size() > 0) {
			listData.clear();
		}
		if (loadingData != null && loadingData.size() > 0) {
			loadingData.clear();
		}
		if (sucessData != null && sucessData.size() > 0) {
			sucessData.clear();
		}
		if (errorData != null && errorData.size() > 0) {
			errorData.clear();
		}
		List<PublishQzoneInfo> getLocalInfoList = new ArrayList<PublishQzoneInfo>();
		// Reads the JSON array stored under "Qzone" plus the logged-in user's id; a parse failure
		// or a null result leaves an empty list.
		try {
			getLocalInfoList = JSON.parseArray(
					FriendApplication.pageStorage.getFile("Qzone"
							+ App.mUsrInfo.mUserID), PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");

		}
		if (getLocalInfoList == null) {
			getLocalInfoList = new ArrayList<PublishQzoneInfo>();
		}
		for (PublishQzoneInfo info : getLocalInfoList) {
			QzoneUploadItem item = new QzoneUploadItem();
			item.setQzoneInfo(info);
			// Status 2 is uploaded, 3 is failed and 1 is uploading; items with any other status
			// appear in no list and are not saved back.
			if (info.mSendPicStatus == 2) {
				sucessData.add(item);
			}
			if (info.mSendPicStatus == 3) {
				errorData.add(item);
			}
			if (info.mSendPicStatus == 1) {
				// An item still marked uploading after 5 minutes (300000 ms) becomes failed with a
				// fresh mTime. For example, one stamped 6 minutes ago gives 360000 > 300000 and
				// moves to errorData, while one stamped 4 minutes ago stays in loadingData.
				if ((System.currentTimeMillis() - info.mTime) > (5 * 60 * 1000)) {
					item.getQzoneInfo().mTime = System.currentTimeMillis();
					item.getQzoneInfo().mSendPicStatus = 3;
					errorData.add(item);
				} else {
					loadingData.add(item);
				}
			}
		}

		// 将绑定失败的界面和正在加载的数据的状态 保存到sharePref中
		List<PublishQzoneInfo> listinfo = new ArrayList<PublishQzoneInfo>();
		// Only uploading and failed entries are written back, so uploaded entries leave storage
		// here and the new mTime of expired uploads is saved.
		for (QzoneUploadItem item : loadingData) {
			listinfo.add(item.getQzoneInfo());
		}
		for (QzoneUploadItem item : errorData) {
			listinfo.add(item.getQzoneInfo());
		}
		FriendApplication.pageStorage.saveFile("Qzone"
						+ App.mUsrInfo.mUserID,
				JSON.toJSONString(listinfo));
		// netData becomes the uploaded local items followed by whatever it held before, so they
		// sit ahead of the server pages.
		List<QzoneUploadItem> temp = new ArrayList<QzoneUploadItem>();
		temp.addAll(netData);
		netData.clear();
		netData.addAll(sucessData);
		netData.addAll(temp);
		// Display order is failed, then uploading, then netData.
		listData.addAll(errorData);
		listData.addAll(loadingData);
		listData.addAll(netData);
		mAdapter.setData(listData);
		mAdapter.notifyDataSetChanged();
		setNoDataView();

	}

	/**
	 * Requires mUserInfo to be set and the views bound; called from onCreate or from click's
	 * success branch.
	 */
	private void initView() {
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("SendQzoneBroad");
		// Recorded so that onDestroy unregisters only when this registration took place.
		registerReceiver(receiver, filter);
		isReceiverRegistered = true;
		// Only the owner gets the send button, whose click opens the release popup in onClick.
		isMyself = App.getUserLoginInfo().mUserID == mUserInfo.mUserID;
		String title = "";
		if (isMyself) {
			rightSendIv.setVisibility(View.VISIBLE);
			rightSendIv.setOnClickListener(mActivity);
			title = "我的友邻圈";
		} else {
			rightSendIv.setVisibility(View.GONE);
			title = "Ta的友邻圈";
		}
		titleTv.setText(title);
		if (!TextUtils.isEmpty(mUserInfo.mUserBg)) {
			// Only non-empty paths are loaded, each prefixed with mPicHead.
			backImage.setImageURI(Uri.parse(mPicHead + mUserInfo.mUserBg));
		}
		if (!TextUtils.isEmpty(mUserInfo.mPicPath)) {
			qzoneHeadPortrait.setImageURI(Uri.parse(mPicHead
					+ mUserInfo.mPicPath));
		}
		nickName.setText(mUserInfo.mUserName);
		listView.setLayoutAnimation(BaseAnimation.getListAnim());
		listData = new ArrayList<QzoneUploadItem>();
		pullListView.setOnRefreshListener(mActivity);
		// Called after the refresh listener is attached, so the library reports this manual
		// refresh to that listener, which requests the first page; false only skips the scroll.
		pullListView.setRefreshing(false);
		mAdapter = new QzonePersonListAdapter(mActivity);
		mAdapter.setListener(mActivity);
		mAdapter.setData(listData);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(mActivity);
	}

	/**
	 * Runs in onCreate before either path to initView; mLikeAnimation is played by onLikeClick.
	 */
	private void initViews() {
		mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
		pullListView = (PullToRefreshScrollView) findViewById(R.id.pullListView);
	}

	/**
	 * 点赞
	 */
	private void requestClickPraise(final PublishQzoneInfo info,
			final int position, short clickType) {
		// Sends the post id, the logged-in user id and clickType as picked by onLikeClick: 1 when
		// mIsPraise is 0, otherwise 0.
		ClickPraiseRequestJson json = new ClickPraiseRequestJson(
				info.mQzoneId, App.mUsrInfo.mUserID, clickType, 0);
		HttpRequestHelper.startRequest(json, URLManger.getClickPraiseUrl(),
				new IHttpInvokeListener() {

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
												ByteArrayOutputStream stream) {
						ClickPraiseResponseJson priseJson = new ClickPraiseResponseJson(
								stream.toString());
						// On 200 the server's praise status and count overwrite the item's values;
						// cancel and error callbacks do nothing.
						switch (priseJson.mReturnCode) {
						case 200:
							info.mIsPraise = priseJson.mPriseInfo.mPraiseStatue;
							info.mPraiseCount = priseJson.mPriseInfo.mPraiseCount;
							break;
						default:
							break;
						}
						// Runs for any return code; position must still point at the same row when
						// the response arrives.
						listData.get(position).setQzoneInfo(info);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void requestError(BaseHttpRequest request,
											 String mErrInfo) {
					}

					@Override
					public void startHttpRequest(BaseHttpRequest request,
												 String mTitle) {

					}
				});
	}

	/**
	 * 获取动态列表数据
	 * 
	 * @param pullType
	 *            刷新类型
	 */
	private void requestGetQzoneList(final int pullType) {
		// Asks for PAGESIZE (10) posts of mUserInfo's feed as seen by the logged-in user, starting
		// from cursor 0 on pull down or from the last received id on pull up.
		if (pullType == PULLDOWN) {
			// 下拉刷新
			mLastQzoneId = 0;
		}
		String url = URLManger.getUserQzoneUrl();
		GetMyQzoneRequestJson mJson = new GetMyQzoneRequestJson(App
				.getUserLoginInfo().mUserID, mUserInfo.mUserID, mLastQzoneId,
				PAGESIZE);
		HttpRequestHelper.startRequest(mJson, url, new IHttpInvokeListener() {

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				// Cancel, completion and error all end the refresh indicator.
				pullListView.onRefreshComplete();

			}

			@Override
			public void completeRequest(BaseHttpRequest request,
										ByteArrayOutputStream stream) {
				pullListView.onRefreshComplete();
				GetQzoneListResult getQzoneListResult = new GetQzoneListResult(stream.toString());
				// A non-200 response keeps the list as it is and skips setNoDataView.
				if (getQzoneListResult.mReturnCode != 200) {
					return;
				}
				// An empty or null page leaves the data and the cursor unchanged.
				if (null != getQzoneListResult.mQzoneList
						&& getQzoneListResult.mQzoneList.size() > 0) {
					// Only a non-empty pull down replaces the items, so an empty refresh keeps the
					// old ones.
					if (pullType == PULLDOWN) {
						// 下拉刷新
						netData.clear();
						listData.clear();
					}
					for (PublishQzoneInfo info : getQzoneListResult.mQzoneList) {
						QzoneUploadItem item = new QzoneUploadItem();
						item.setQzoneInfo(info);
						netData.add(item);
						listData.add(item);
					}
					mAdapter.setData(listData);
					if (!TextUtils.isEmpty(getQzoneListResult.shareURL)) {
						shareURL = getQzoneListResult.shareURL;
						mAdapter.setShareUrl(shareURL);
					}
					mAdapter.notifyDataSetChanged();
					// The cursor is still 0 only on the first page, when getAllData puts the
					// owner's failed and uploading posts ahead. The cursor is then set to the last
					// item's id: a page ending with mQzoneId 812 makes the next pull up send 812.
					if (mLastQzoneId == 0) {
						if (mUserInfo.mUserID == App.mUsrInfo.mUserID) {
							getAllData();
						}
					}
					// 获取网络数据成功 将其置为上次
					mLastQzoneId = getQzoneListResult.mQzoneList
							.get(getQzoneListResult.mQzoneList.size() - 1).mQzoneId;
				}
				// Runs for empty pages too, so an empty first page shows the message.
				setNoDataView();
			}

			@Override
			public void requestError(BaseHttpRequest request, String mErrInfo) {
				pullListView.onRefreshComplete();
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String mTitle) {
			}
		});
	}

	/**
	 * 提示网络数据为空的View
	 */
	private void setNoDataView() {
		// Hides the list and shows a message when listData is empty, with different text for the
		// owner and for other users.
		if (listData.size() == 0) {
			listView.setVisibility(View.GONE);
			if (mUserInfo.mUserID == App.mUsrInfo.mUserID) {
				noDataTv.setVisibility(View.VISIBLE);
				noDataTv.setText("您还木有友邻圈信息,快点击右上角发布吧");
			} else {
				noDataTv.setVisibility(View.VISIBLE);
				noDataTv.setText("这位大侠还没有发布任何友邻圈!");
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataTv.setVisibility(View.GONE);

		}
	}

	/**
	 * Opens the multi-image picker with from_where 1 under REQID_QZONE_PHOTO.
	 */
	@Override
	public void qzonePhoto() {
		Bundle bundle = new Bundle();
		bundle.putInt("from_where", 1);
		startActivityForResult(MultiImageActivity.class, REQID_QZONE_PHOTO,
				bundle);
	}

	/**
	 * Opens the text-only release screen; no result is awaited.
	 */
	@Override
	public void qzoneWords() {
		startActivity(new Intent(mActivity, QzoneReleaseContentActivity.class));
	}

	/**
	 * Builds a .jpg path from PathUtil.IMG_UPLOAD_SAVE_PATH and QzoneListActivity.getFileName(),
	 * creating the folder if needed, and keeps it in mPhotoSavePath for onActivityResult.
	 */
	@Override
	public void qzoneCamera() {
		mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + QzoneListActivity.getFileName() + ".jpg";
		File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// "output" is the value of MediaStore.EXTRA_OUTPUT, which asks the camera app to write the
		// full image to that file.
		intent.putExtra("output", Uri.fromFile(new File(mPhotoSavePath)));
		startActivityForResult(intent, REQID_QZONE_CAMARA);

	}

	/**
	 * Removes a local post: rewrites storage without any entry whose mTime equals the item's, then
	 * drops the row. Because mTime acts as the key, every stored entry with that timestamp is
	 * removed.
	 */
	@Override
	public void cancelClick(int position) {
		List<PublishQzoneInfo> getLocalInfoList = new ArrayList<PublishQzoneInfo>();
		try {
			getLocalInfoList = JSON.parseArray(
					FriendApplication.pageStorage.getFile("Qzone"+App.mUsrInfo.mUserID),
					PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");
		}

		List<PublishQzoneInfo> keptInfoList = new ArrayList<PublishQzoneInfo>();
		for (PublishQzoneInfo info : getLocalInfoList) {
			if (info.mTime != listData.get(position).getQzoneInfo().mTime) {
				keptInfoList.add(info);
			}
		}
		FriendApplication.pageStorage.saveFile(
				"Qzone"
						+ App.mUsrInfo.mUserID,
				JSON.toJSONString(keptInfoList));
		listData.remove(position);
		mAdapter.setData(listData);
		mAdapter.notifyDataSetChanged();
		// Static flag read by QzoneListActivity and also by this activity's onResume on the
		// owner's page.
		QzoneListActivity.mIsNeedRefresh = true;
	}

	/**
	 * Handles only the send button; the popup is created once and reused, shown at the bottom of
	 * the R.id.qzone view with this activity as its QzoneSelectListener.
	 */
	@Override
	public void onClick(View v) {
	  if (R.id.leftback_rightbtn_iv == v.getId()) {
			if (mPopWindow == null) {
				mPopWindow = new QzoneSelectReleaseWindow(mActivity, mActivity);
			}
			mPopWindow.showAtLocation((View) mActivity.findViewById(R.id.qzone),
					Gravity.BOTTOM, 0, 0);
			mPopWindow.setFocusable(true);
			mPopWindow.setOutsideTouchable(true);
		}
	}

	/**
	 * Marks the item uploading (status 1) on screen and in storage, changing only the first stored
	 * entry with the same mTime, then hands the item to UploadQzonePicsService under
	 * "UPLOAD_DATA".
	 */
	@Override
	public void reSendClick(int position) {
		listData.get(position).getQzoneInfo().mSendPicStatus = 1;
		mAdapter.setData(listData);
		mAdapter.notifyDataSetChanged();

		// 点击发布，更改sharePref中的状态
		List<PublishQzoneInfo> getLocalInfoList = new ArrayList<PublishQzoneInfo>();
		try {
			getLocalInfoList = JSON.parseArray(
					FriendApplication.pageStorage.getFile("Qzone"+App.mUsrInfo.mUserID),
					PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");

		}
		for (int k = 0; k < getLocalInfoList.size(); k++) {
			if (listData.get(position).getQzoneInfo().mTime == getLocalInfoList
					.get(k).mTime) {
				getLocalInfoList.get(k).mSendPicStatus = 1;
				break;
			}
		}
		FriendApplication.pageStorage.saveFile(
				"Qzone"
						+ App.mUsrInfo.mUserID,
				JSON.toJSONString(getLocalInfoList));

		Intent intent = new Intent(mActivity, UploadQzonePicsService.class);
		intent.putExtra("UPLOAD_DATA", listData.get(position).getQzoneInfo());
		startService(intent);
		QzoneListActivity.mIsNeedRefresh = true;

	}

	/**
	 * Stores the tapped position in REQID_QZONE_COMMENT and also uses it as the request code. A
	 * comment on row 3 starts with request code 3, and onActivityResult maps it back to listData
	 * index 3.
	 */
	@Override
	public void onCommentClick(int position) {
		REQID_QZONE_COMMENT = position;
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("from_where", CommentActivity.PUBLISH_COMMENT);
		intent.putExtra("type", 1);
		intent.putExtra("resource_id",
				listData.get(REQID_QZONE_COMMENT).getQzoneInfo().mQzoneId);
		startActivityForResult(intent, REQID_QZONE_COMMENT);
	}

	/**
	 * Expects either a serialized "sysUserInfo" or a positive "id" extra; with neither, only a
	 * toast appears and the list is never set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mUserInfo = (UserLoginInfo) getIntent().getSerializableExtra(
				"sysUserInfo");
		long id = getIntent().getLongExtra("id", -1);
		mPicHead = App.getImageUrl();
		initViews();
		if (mUserInfo == null) {
			if (id > 0) {
				click(id);
			} else {
				ToastManger.showLongToastOfDefault(mActivity, "亲,友邻君混乱了...");
				QzoneListActivity.mIsNeedRefresh = false;
			}
		} else {

			initView();
		}

	}

	/**
	 * initView may never run when the user is missing or the fetch fails, so the receiver is
	 * unregistered only if it was registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isReceiverRegistered) {
			unregisterReceiver(receiver);
			isReceiverRegistered = false;
		}
	}

	/**
	 * Only uploaded items (status 2) open the detail screen; the position goes along so the result
	 * is applied to the same row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listData.get(position).getQzoneInfo().mSendPicStatus != 2) {
			return;
		}
		Intent intent = new Intent(mActivity, QzoneDetailActivity.class);
		intent.putExtra("qzone_info", listData.get(position).getQzoneInfo());
		intent.putExtra("position", position);
		startActivityForResult(intent, REQID_QZONE_DETAIL);

	}

	/**
	 * Toggles by the current mIsPraise: 0 sends clickType 1, any other value sends 0. The icon and
	 * animation change at once, and the server's status and count arrive later through
	 * requestClickPraise.
	 */
	@Override
	public void onLikeClick(int position, ImageView mLikeView) {
		PublishQzoneInfo info = listData.get(position).getQzoneInfo();
		if (info.mIsPraise == 0) {
			mLikeView.setBackgroundResource(R.drawable.icon_like_normal);
			mLikeView.startAnimation(mLikeAnimation);
			requestClickPraise(info, position, (short) 1);
		} else {
			mLikeView.setBackgroundResource(R.drawable.icon_like_select);
			mLikeView.startAnimation(mLikeAnimation);
			requestClickPraise(info, position, (short) 0);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		requestGetQzoneList(PULLDOWN);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		requestGetQzoneList(PULLUP);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is consumed once, on the user's own page, so each change set elsewhere causes a
		// single reload.
		if (isMyself && QzoneListActivity.mIsNeedRefresh) {
			QzoneListActivity.mIsNeedRefresh = false;
			getAllData();
		}
	}
	/**
	 * Every result goes to the share SDK first, even a canceled one; the branches below run only
	 * on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// The detail screen returns the position along with either "deleteFlaf", to remove the
		// row, or an updated "qzone_info", to replace it.
		if (requestCode == REQID_QZONE_DETAIL) {
			int position = data.getIntExtra("position", -1);
			if (position >= 0 && data.getBooleanExtra("deleteFlaf", false)) {
				// 删除数据
				for (int k = 0; k < netData.size(); k++) {
					// The matching server copy is also removed from netData by mTime, so a later
					// getAllData does not bring the post back.
					if (listData.get(position).getQzoneInfo().mTime == netData
							.get(k).getQzoneInfo().mTime) {
						netData.remove(k);
						break;
					}
				}
				listData.remove(position);
				mAdapter.notifyDataSetChanged();
				return;
			} else {
				PublishQzoneInfo mPublishQzoneInfo = (PublishQzoneInfo) data
						.getSerializableExtra("qzone_info");
				if (position < 0 || mPublishQzoneInfo == null) {
					return;
				}
				listData.get(position).setQzoneInfo(mPublishQzoneInfo);
				mAdapter.notifyDataSetChanged();
			}

		}
		if (requestCode == REQID_QZONE_CAMARA) {
			List<String> tempList = new ArrayList<String>();
			// BitmapUtil processes the captured file at mPhotoSavePath, and the returned path goes
			// to the picture release screen as a one-item list.
			String path = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);// 处理细
			// 小图，下面只需展示即可
			tempList.add(path);
			Intent intent = new Intent(mActivity,
					QzoneReleasePicActivity.class);
			intent.putStringArrayListExtra("image_list",
					(ArrayList<String>) tempList);
			startActivity(intent);
		}
		// 友邻圈评论
		if (requestCode == REQID_QZONE_COMMENT) {
			// REQID_QZONE_COMMENT still holds the commented row's position; its comment count goes
			// up locally without a reload.
			listData.get(REQID_QZONE_COMMENT).getQzoneInfo().mCmtCount++;
			mAdapter.notifyDataSetChanged();
		}
	}
}
