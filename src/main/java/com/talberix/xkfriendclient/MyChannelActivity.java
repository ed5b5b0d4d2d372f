/*
 * Shows a user's list of channel posts, merging server pages with the local upload queue that
 * QzoneUploadMgr keeps. A pull-down or pull-up calls requestMyChannelList, which fills
 * mOnlineQzoneInfo. combineQzoneInfo then rebuilds mChannelInfoList, the list the adapter shows,
 * as failed uploads, then pending uploads, then online items. Like, delete, resend and detail
 * actions all index into mChannelInfoList, so every change to it is followed by
 * notifyDataSetChanged. A broadcast receiver, registered only between onResume and onPause,
 * re-runs the merge when the upload manager reports a change.
 */
package com.talberix.xkfriendclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ChannelInfo;
import com.talberix.datastructure.eunm.ChannelType;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetMyChannelRequestJson;
import com.talberix.http.response.GetVagChannelResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.OfflineUploadInfo;
import com.talberix.upload.QzoneUploadMgr;
import com.talberix.util.MusicLog;
import com.talberix.widget.ResendDialog;
import com.talberix.xkfriendclient.adapter.ChannelListAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyChannelActivity extends BaseTabItemActivity implements
		ChannelListAdapter.BottomBtnClickListener, AdapterView.OnItemClickListener,
		ResendDialog.OnResendDialogClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Extras the caller sets: the id of the user whose channels are shown, and a sex flag where 0
	 * selects the "his" title and any other value the "her" title.
	 */
	public static final String INTENT_USER_ID = "intent_user_id";
	public static final String INTENT_SEX = "intent_sex";

	private PullToRefreshListView mListView;
	private ChannelListAdapter mAdapter;
	/**
	 * Raw ChannelInfo records from the server across all loaded pages; this is what gets written
	 * to the page cache.
	 */
	private List<ChannelInfo> mChannelInfoOnlineList = new ArrayList<ChannelInfo>();

	private long mUserId;
	private int mSex;
	/**
	 * Merged display list handed to the adapter in initView; combineQzoneInfo clears and refills
	 * this same instance rather than replacing it.
	 */
	private List<QzoneUploadItem> mChannelInfoList = new ArrayList<QzoneUploadItem>();
	/**
	 * Server items that are not also in the upload queue, wrapped as QzoneUploadItem.
	 */
	private List<QzoneUploadItem> mOnlineQzoneInfo = new ArrayList<QzoneUploadItem>();
	private OfflineUploadInfo mOfflineUploadInfo;
	private List<QzoneUploadItem> mUpLoadingQzoneInfo;
	private List<QzoneUploadItem> mErrorQzoneInfo;
	/**
	 * Index into mChannelInfoList of the item last opened through onItemClick, used when the
	 * detail screen returns.
	 */
	private int mCurrentItemPosition = 0;
	private final int REQUEST_CHANNEL_DETAIL = 9958;
	private ResendDialog mResendDialog;
	private View mMyEmptyCover;
	private View mOtherEmptyCover;
	/**
	 * Paging cursor: the channel id of the last item received, sent with the next request. Reset
	 * to 0 on pull-down so loading restarts from the first page.
	 */
	private long mLastChannelId = 0;
	private final String TAG = "MyChannelActivity";
	private final int PAGESIZE = 10;

	private final int PULLDOWN = 0;// 下拉刷新
	private final int PULLUP = 1;// 上拉加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_channel_list_activity);
		Intent intent = getIntent();
		// Both default to 0 when the extra is missing.
		mUserId = intent.getLongExtra(INTENT_USER_ID, 0);
		mSex = intent.getIntExtra(INTENT_SEX, 0);
		initView();
	}

	// Builds upload items from the cached channel list of this user
	private List<QzoneUploadItem> getCacheInfo() {
		// Returns null when the cache cannot be read or parsed, and a possibly shorter list if
		// wrapping an entry fails partway.
		List<QzoneUploadItem> cacheList = null;
		List<ChannelInfo> cacheData;
		try {
			// The cache key is TAG plus the user id, for example "MyChannelActivity42" for user
			// 42, matching the key used when saving in requestMyChannelList.
			cacheData = JSON.parseArray(
					FriendApplication.pageStorage.getFile(TAG + mUserId),
					ChannelInfo.class);
			if (cacheData == null) {
				return cacheList;
			}
			cacheList = new ArrayList<QzoneUploadItem>();
		} catch (Exception e) {
			return cacheList;
		}
		try {
			for (ChannelInfo info : cacheData) {
				QzoneUploadItem item = new QzoneUploadItem();
				item.setChannelInfo(info);
				cacheList.add(item);
			}
		} catch (Exception e) {
			// keep the items converted so far
		}
		return cacheList;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Converts the ListView position to an index in mChannelInfoList by subtracting one, so
		// row position 1 maps to index 0.
		mCurrentItemPosition = arg2 - 1;
		ChannelInfo currentChannelItemInfo = mChannelInfoList.get(
				mCurrentItemPosition).getChannelInfo();
		Intent intent = new Intent(this, ChannelDetailActivity.class);
		intent.putExtra("intent_channel_data",
				currentChannelItemInfo);
		intent.putExtra("intent_channel_title",
				ChannelType.getChannelTitle(currentChannelItemInfo.mChannelInfo.mType));
		intent.putExtra("intent_channel_type",
				currentChannelItemInfo.mChannelInfo.mType.getType());
		startActivityForResult(intent, REQUEST_CHANNEL_DETAIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CHANNEL_DETAIL == requestCode) {
			// Only result code 12 from the detail screen removes the item; any other result leaves
			// the list unchanged.
			if (resultCode == 12) {
				QzoneUploadItem removed = mChannelInfoList.remove(mCurrentItemPosition);
				// The item is dropped from both online lists only if it came from the server, so a
				// later merge or cache save does not bring it back.
				if (mOnlineQzoneInfo.remove(removed)) {
					mChannelInfoOnlineList.remove(removed.getChannelInfo());
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initView() {
		// Comparing the logged-in user id with mUserId decides between "my" wording and the
		// other-user wording, and the same test later picks the empty cover view.
		if (App.mUsrInfo.mUserID == mUserId) {
			setTitleLabel("我的兴趣调频");
		} else {
			if (mSex == 0) {
				setTitleLabel("他的兴趣调频");
			} else {
				setTitleLabel("她的兴趣调频");
			}
		}
		mMyEmptyCover = findViewById(R.id.my_empty_cover);
		mOtherEmptyCover = findViewById(R.id.other_empty_cover);
		mListView = (PullToRefreshListView) findViewById(R.id.channel_listview);
		mListView.setOnItemClickListener(this);
		mAdapter = new ChannelListAdapter(this);
		mAdapter.setMyChannel();
		mAdapter.setListener(this);
		mAdapter.setData(mChannelInfoList);
		mListView.setAdapter(mAdapter);
		// The listener is set before setRefreshing, so any refresh callback that follows already
		// reaches this activity.
		mListView.setOnRefreshListener(this);
		mListView.setRefreshing(false);
	}

	private void requestMyChannelList(final int type) {
		// Type 0 is PULLDOWN.
		if (type == 0) {
			mLastChannelId = 0;
		}
		GetMyChannelRequestJson requestJson = new GetMyChannelRequestJson(App
				.getUserLoginInfo().mUserID, mUserId, mLastChannelId, PAGESIZE);
		HttpRequestHelper.startRequest(requestJson,
				URLManger.getMyChannelListUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String method) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
						mListView.onRefreshComplete();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream data) {
						MusicLog.printLog("zzwang", data.toString());
						// The refreshing indicator is cleared on every outcome (error, cancel,
						// completion) before the response is looked at.
						mListView.onRefreshComplete();
						GetVagChannelResponseJson responseJson = new GetVagChannelResponseJson(
								data.toString());
						if (responseJson.mReturnCode == 200) {
							if (responseJson.mChannelInfoList != null
									&& responseJson.mChannelInfoList.size() > 0) {
								// A pull-down replaces the loaded pages, and a pull-up appends to
								// them. If the response has no items, nothing is cleared and the
								// cursor stays where it was.
								if (type == PULLDOWN) {
									mOnlineQzoneInfo.clear();
									mChannelInfoOnlineList.clear();
								}
								mChannelInfoOnlineList
										.addAll(responseJson.mChannelInfoList);
								mOfflineUploadInfo = QzoneUploadMgr
										.getInstance(getApplicationContext())
										.getChannelUploadInfoList();
								mUpLoadingQzoneInfo = mOfflineUploadInfo.mUploadList;
								for (ChannelInfo channelInfo : responseJson.mChannelInfoList) {
									QzoneUploadItem item = new QzoneUploadItem();
									item.setChannelInfo(channelInfo);
									// The counter i reaches the queue size only if every queued
									// item had a different channel id. Example: with a queue of
									// ids 5 and 7, a server item with id 9 is added on the second
									// comparison, while one with id 7 stops at the break and is
									// not added, because that post is already shown from the
									// queue.
									int i = 1;
									if (mUpLoadingQzoneInfo != null
											&& mUpLoadingQzoneInfo.size() > 0) {
										for (QzoneUploadItem upLoadItem : mUpLoadingQzoneInfo) {
											if (channelInfo.mChannelInfo.mChannelId != upLoadItem
													.getChannelInfo().mChannelInfo.mChannelId) {
												if (i == mUpLoadingQzoneInfo
														.size()) {
													mOnlineQzoneInfo.add(item);
												}
												i++;
											} else {
												break;
											}

										}
									} else {
										mOnlineQzoneInfo.add(item);
									}
								}
								// The next pull-up continues after the last channel id in this
								// page.
								mLastChannelId = responseJson.mChannelInfoList
										.get(responseJson.mChannelInfoList
												.size() - 1).mChannelInfo.mChannelId;
								combineQzoneInfo();
								mAdapter.setData(mChannelInfoList);
								mAdapter.notifyDataSetChanged();
							}
							// The cache is written only when viewing one's own list. An empty list
							// saves an empty string; otherwise the saved value is the JSON of
							// every page loaded so far.
							if (App.mUsrInfo.mUserID == mUserId) {
								if (mChannelInfoOnlineList == null
										|| mChannelInfoOnlineList.size() == 0) {
									FriendApplication.pageStorage.saveFile(TAG
											+ mUserId, "");
								} else {
									FriendApplication.pageStorage.saveFile(TAG
											+ mUserId, JSON
											.toJSONString(mChannelInfoOnlineList));
								}
							}
							// The list and the empty cover are switched on each successful reply,
							// including one with no items.
							if (mChannelInfoList != null
									&& mChannelInfoList.size() != 0) {
								mListView.setVisibility(View.VISIBLE);
								if (App.mUsrInfo.mUserID == mUserId) {
									mMyEmptyCover.setVisibility(View.GONE);
								} else {
									mOtherEmptyCover.setVisibility(View.GONE);
								}
							} else {
								mListView.setVisibility(View.GONE);
								if (App.mUsrInfo.mUserID == mUserId) {
									mMyEmptyCover.setVisibility(View.VISIBLE);
								} else {
									mOtherEmptyCover.setVisibility(View.VISIBLE);
								}

							}
						}
					}
				});

	}

	@Override
	public void onLikeClick(int position, ImageView imageView,
			TextView textView) {
		// Toggles the like: a current status of 1 sends praise type 0, and 0 sends 1. Any other
		// status sends nothing.
		if (mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice == 1) {

			requestClickPraise(
					mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mChannelId,
					(short) 0, position);
		} else if (mChannelInfoList.get(position).getChannelInfo().mChannelInfo.isPrasice == 0) {

			requestClickPraise(
					mChannelInfoList.get(position).getChannelInfo().mChannelInfo.mChannelId,
					(short) 1, position);
		}
	}

	private void requestClickPraise(long channelId, short praiseType,
			final int position) {
		// The item is taken before the request so the reply updates the post that was tapped.
		final QzoneUploadItem praiseItem = mChannelInfoList.get(position);
		ClickPraiseRequestJson requestJson = new ClickPraiseRequestJson(
				channelId, App.mUsrInfo.mUserID, praiseType, 1);
		HttpRequestHelper.startRequest(requestJson,
				URLManger.getClickPraiseUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String method) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream data) {
						MusicLog.printLog("zzwang", data.toString());
						ClickPraiseResponseJson responseJson = new ClickPraiseResponseJson(
								data.toString());
						// Errors and non-200 replies leave the like state unchanged, with no
						// feedback shown.
						if (responseJson.mReturnCode == 200) {
							// The item was captured when the request started, so a change in
							// list order before the reply arrives does not matter.
							praiseItem.getChannelInfo().mChannelInfo.isPrasice = responseJson.mPriseInfo.mPraiseStatue;
							praiseItem.getChannelInfo().mChannelInfo.mPraiseCount = responseJson.mPriseInfo.mPraiseCount;
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onDelete(int position) {
		// The item is removed from the upload manager before it is removed from the list, because
		// the manager call reads it through the same position.
		QzoneUploadMgr.getInstance(getApplicationContext()).removeUploadItem(
				mChannelInfoList.get(position));
		mChannelInfoList.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShareClick(int position) {

	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		requestMyChannelList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestMyChannelList(PULLUP);
	}

	@Override
	public void onResendClick(int position) {
		// One dialog is created lazily and reused; only its position is updated before each show.
		if (mResendDialog == null) {
			mResendDialog = new ResendDialog(this, this);
		}
		mResendDialog.setPositon(position);
		mResendDialog.show();
	}

	@Override
	public void onResend(int position) {
		QzoneUploadMgr instance = QzoneUploadMgr
				.getInstance(getApplicationContext());
		// The item is put back into the upload queue and uploading restarts; the merge then
		// rebuilds the list so its new queue state appears.
		instance.recoveyUploadInfo(mChannelInfoList.get(position));
		instance.startUpload();
		combineQzoneInfo();
		mAdapter.notifyDataSetChanged();
	}

	private void combineQzoneInfo() {
		// Order matters: failed uploads come first, then pending uploads, then server items, so
		// local posts sit above the online ones.
		mChannelInfoList.clear();
		mOfflineUploadInfo = QzoneUploadMgr.getInstance(getApplicationContext())
				.getChannelUploadInfoList();
		mErrorQzoneInfo = mOfflineUploadInfo.mErrorUploadList;
		if (mErrorQzoneInfo != null && mErrorQzoneInfo.size() > 0) {
			mChannelInfoList.addAll(mErrorQzoneInfo);
		}
		mUpLoadingQzoneInfo = mOfflineUploadInfo.mUploadList;
		if (mUpLoadingQzoneInfo != null && mUpLoadingQzoneInfo.size() > 0) {
			mChannelInfoList.addAll(mUpLoadingQzoneInfo);
		}
		if (mOnlineQzoneInfo != null && mOnlineQzoneInfo.size() > 0) {
			mChannelInfoList.addAll(mOnlineQzoneInfo);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so broadcasts are handled
		// only while the screen is in the foreground.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("qzone_update");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("qzone_update".equals(action)) {
				int type = intent.getIntExtra("tag_uploaditem", 0);
				// Only broadcasts whose "tag_uploaditem" extra is 2 trigger a rebuild; a missing
				// extra reads as 0 and is ignored.
				if (type == 2) {
					combineQzoneInfo();
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onUserIconClick(int position) {
		ChannelInfo item = mChannelInfoList.get(position).getChannelInfo();
		// Tapping one's own avatar does nothing; only other users' homepages are opened.
		if (item.mUserInfo.mUserId != App.mUsrInfo.mUserID) {
			Intent intent = new Intent(this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", item.mUserInfo.mUserId);
			startActivity(intent);
		}
	}

	@Override
	public void onCommentClick(int position) {
		ChannelInfo currentChannelItemInfo = mChannelInfoList.get(position).getChannelInfo();
		Intent intent = new Intent(this, ChannelDetailActivity.class);
		intent.putExtra("intent_channel_data",
				currentChannelItemInfo);
		intent.putExtra("intent_channel_title",
				ChannelType.getChannelTitle(currentChannelItemInfo.mChannelInfo.mType));
		intent.putExtra("intent_channel_type",
				currentChannelItemInfo.mChannelInfo.mType.getType());
		// Started without a result request, unlike onItemClick, so returning from this detail
		// screen never removes the item.
		startActivity(intent);
	}
}
