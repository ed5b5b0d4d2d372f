/*
 * Shows the user's activities (events) in two swipeable pages, online and offline, each a
 * pull-to-refresh list. Each list starts from the JSON cache for the current user and is then
 * replaced or extended by paged network requests. The requests use the last item's id as a cursor
 * when pulling up, and the final request argument selects the page. Taps on an item open the
 * detail screen, and its result edits the same list in place. Like and join taps are sent to the
 * server, and likes are drawn before the reply arrives. The new-message header is shown or
 * collapsed from MainFrameActivity's shared message counts, and a broadcast receiver registered in
 * onResume and unregistered in onPause keeps it current.
 */
package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.datastructure.MessageNumDate;
import com.talberix.datastructure.VagActivityInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetVagActivityRequestJson;
import com.talberix.http.request.json.OperateActivityRequestJson;
import com.talberix.http.response.GetVagActivityResponseJson;
import com.talberix.http.response.OperateActivityResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.LoginDialog;
import com.talberix.xkfriendclient.adapter.PartyHomepageAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：活动首界面<br>
 */
public class PartyHomePageActivity extends BaseTabItemActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, PartyHomepageAdapter.BottomBtnClickListener, ViewPager.OnPageChangeListener,
	PullToRefreshBase.OnRefreshListener2<ListView> {

	// intent传递标签
	public static final String INTENT_PARTY_INFO = "intent_party_info";

	/** 顶部返回按钮 **/
	private ImageView mLeftBackIv;
	/** 标题 **/
	private TextView mTitleTv;
	/** 是否需要刷新 **/
	public static boolean mIsNeedRefresh = false;
	private ImageView mRightIv;
	/**
	 * Each list view lives inside a page view inflated in initView, and the pull callbacks tell
	 * the two apart by their view id.
	 */
	private PullToRefreshListView mOnlineListView;
	private PullToRefreshListView mOfflineListView;
	/**
	 * One adapter per page, each bound to its own backing list; the lists are changed in place and
	 * the adapter is then notified.
	 */
	private PartyHomepageAdapter mOnlineAdapter;
	private PartyHomepageAdapter mOfflineAdapter;
	/** 线上活动列表 **/
	private List<VagActivityInfo> mOnlineActivityList = new ArrayList<VagActivityInfo>();
	/** 线下活动列表 **/
	private List<VagActivityInfo> mOfflineActivityList = new ArrayList<VagActivityInfo>();
	/**
	 * 标签下方的指示游标
	 */
	private ImageView mCursor;
	private TextView mOnlineActivityTitle;
	private TextView mOfflineActivityTitle;
	private View mOnlineActivityView;
	private View mOfflineActivityView;
	/**
	 * Page index 0 is the online list and 1 the offline list, the same numbering mCurrentTab uses
	 * to choose a list.
	 */
	private ViewPager mViewPager;
	private MyPagerAdapter mViewAdapter;

	/** 当前item点击位置 **/
	private int mCurrentItemPosition = 0;
	/**
	 * 是否为初始加载
	 */
	private boolean mIsFirst = true;

	/**
	 * Base image URL, set in onCreate before initView runs, that is prepended to the party message
	 * icon path.
	 */
	private String mPicHead;
	/**
	 * Built by initImageOptions before initView, because initView may already load the message
	 * icon with these options.
	 */
	private DisplayImageOptions options;

	/** 标识当前是线上或线下活动 **/
	private int mCurrentTab = 0;

	/** 屏幕宽度的一半 **/
	private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;

	/**
	 * Holds the two page views in page order, so the pager adapter's position indexes straight
	 * into this list.
	 */
	private List<View> mViewList = new ArrayList<View>();
	/** 新消息提示 **/
	private View mHeadView;
	private ImageView mNewMessageIcon;
	private TextView mNewMessageNum;
	private View mNewMessageCover;
	/**
	 * Created on the first tap of the publish button by a visitor, then reused for later taps.
	 */
	private LoginDialog mLoginDialog;

	/**
	 * 是否为线上第一次加载
	 */
	private boolean mOnLinefirst = true;
	/**
	 * 是否为线下第一次加载
	 */
	private boolean mOffLineFirst = true;
	/** 服务器接口要求的pagesize大小 **/
	private final int PAGESIZE = 10;
	/** 服务器接口要求获取方式，0：上拉 **/
	private final int PULLUP = 0;
	/** 服务器接口要求获取方式，1：下拉 **/
	private final int PULLDOWN = 1;
	/** 缓存键前缀 **/
	private final String TAG = "PartyHomePageActivity";
	/** 查看活动详情的请求码 **/
	private final int REQID_PARTY_DETAIL = 9529;
	/** 点赞动画 **/
	private Animation mLikeAnimation;
	/** vag id **/
	private long mVagId;
	/** 当前用户id **/
	private long mUserId;

	/**
	 * 从缓存中读取内容
	 * 
	 * @param type
	 * @return
	 */
	private List<VagActivityInfo> getCacheInfo(String type) {
		// The key joins the class tag, the list type and the user id; user 42's online list is
		// stored under "PartyHomePageActivityONLINE42", so each user and each page has its own
		// cache.
		String key = TAG + type + mUserId;
		List<VagActivityInfo> resultList = null;
		try {
			String jsnContent = FriendApplication.pageStorage.getFile(key);
			// Any failure while reading or parsing the stored file is swallowed by the empty
			// catch, and the caller then gets null.
			resultList = JSON.parseArray(jsnContent, VagActivityInfo.class);
		} catch (Exception e) {

		}
		// Callers treat null as no cache and keep their list empty.
		return resultList;
	}

	/**
	 * 隐藏HeadView
	 */
	private void hindHeadView() {
		// A top padding of minus 64dp collapses the header's space even where the list still holds
		// it as a header row.
		mHeadView.setPadding(0, Util.dip2px(this, 64) * -1, 0, 0);
		mHeadView.setVisibility(View.GONE);
		// Only the online list's header is removed here; the header count check keeps
		// removeHeaderView from running on a list that has no headers.
		if (mOnlineListView.getRefreshableView().getHeaderViewsCount() > 0) {
			mOnlineListView.getRefreshableView().removeHeaderView(mHeadView);
		}
		// Zeroing the shared count means showHeadView will not bring the header back until the
		// count is raised again.
		if (MainFrameActivity.mMessageNumData != null) {
			MainFrameActivity.mMessageNumData.mPartyMessageNum = 0;
		}
	}

	/**
	 * 初始化图片下载器的配置选项
	 */
	private void initImageOptions() {
		// The default head image stands in while loading, for an empty URL and on failure, and
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
			.showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
			.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
			.build();
	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("StringFormatMatches")
	private void initView() {

		mRightIv = (ImageView) findViewById(R.id.leftback_rightbtn_tv);
		mRightIv.setOnClickListener(this);

		mLeftBackIv = (ImageView) findViewById(R.id.leftback_title_btn);
		mLeftBackIv.setOnClickListener(this);

		mTitleTv = (TextView) findViewById(R.id.leftback_title_tv);
		mTitleTv.setText("活动");

		// 顶部新消息
		mHeadView = LayoutInflater.from(this).inflate(R.layout.qzonelist_headview, null);
		// These views belong to the inflated header, not to the activity layout, so they are
		// looked up on mHeadView.
		mNewMessageIcon = (ImageView) mHeadView.findViewById(R.id.new_msg_icon);
		mNewMessageNum = (TextView) mHeadView.findViewById(R.id.new_msg_num);
		mNewMessageCover = mHeadView.findViewById(R.id.new_msg_cover);
		mNewMessageCover.setOnClickListener(this);

		// The cursor is the bar under the two tab titles that onPageSelected slides between them.
		mCursor = (ImageView) findViewById(R.id.cursor);
		// 线上活动控件
		mOnlineActivityTitle = (TextView) findViewById(R.id.online_activity);
		mOnlineActivityTitle.setOnClickListener(this);
		// 线下活动控件
		mOfflineActivityTitle = (TextView) findViewById(R.id.offline_activity);
		mOfflineActivityTitle.setOnClickListener(this);

		// The cursor is half the screen wide less 10dp; on a 1080px screen at 3x density that is
		// 540 - 30 = 510px.
		mCursor.getLayoutParams().width = FriendApplication.mScreenWidth / 2 - Util.dip2px(this, 10);

		// viewpager控件
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		// Both pages are inflated here without a parent and are attached only when the pager
		// adapter instantiates them.
		LayoutInflater lf = getLayoutInflater();
		// 线上活动显示
		mOnlineActivityView = lf.inflate(R.layout.activitylist_view, null);
		// 线下活动显示
		mOfflineActivityView = lf.inflate(R.layout.activitylist_offline_view, null);
		// 在线list空白页面
		mOnlineEmptyCover = mOnlineActivityView.findViewById(R.id.empty_cover);
		// 离线list空白页面
		mOfflineEmptyCover = mOfflineActivityView.findViewById(R.id.empty_cover);

		// 获取在线list控件
		mOnlineListView = (PullToRefreshListView) mOnlineActivityView.findViewById(R.id.online_listview);
		// 获取离线list控件
		mOfflineListView = (PullToRefreshListView) mOfflineActivityView.findViewById(R.id.offline_listview);

		// 设置在线list点击事件
		mOnlineListView.setOnItemClickListener(this);
		// 设置离线list点击事件
		mOfflineListView.setOnItemClickListener(this);

		// 在线list适配器填充
		mOnlineAdapter = new PartyHomepageAdapter(this);
		mOnlineAdapter.setListener(this);

		// Cached items are added before the adapter is set, so the first layout already shows them
		// before any request ends.
		List<VagActivityInfo> cacheInfo = getCacheInfo("ONLINE");
		if (null != cacheInfo) {
			mOnlineActivityList.addAll(cacheInfo);
		}

		// The adapter gets the same list object the requests later clear and refill, so
		// notifyDataSetChanged is enough to redraw.
		mOnlineAdapter.setData(mOnlineActivityList);
		mOnlineListView.setAdapter(mOnlineAdapter);
		// The listener is registered before setRefreshing so it is in place when the list enters
		// its refreshing state; nothing else in this class starts the first online load.
		mOnlineListView.setOnRefreshListener(this);
		mOnlineListView.setRefreshing(false);

		// 离线list适配器填充
		mOfflineAdapter = new PartyHomepageAdapter(this);
		mOfflineAdapter.setListener(this);
		// 离线
		mOfflineListView.getRefreshableView().addHeaderView(mHeadView, null, false);

		// The offline cache is read under its own key, but the offline list is only fetched when
		// its page is first selected.
		List<VagActivityInfo> cacheInfo1 = getCacheInfo("OFFLINE");
		if (null != cacheInfo1) {
			mOfflineActivityList.addAll(cacheInfo1);
		}

		mOfflineAdapter.setData(mOfflineActivityList);
		mOfflineListView.setAdapter(mOfflineAdapter);
		mOfflineListView.setOnRefreshListener(this);

		// The order of these two adds fixes page 0 as online and page 1 as offline.
		mViewList.add(mOnlineActivityView);
		mViewList.add(mOfflineActivityView);
		mViewAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mViewAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The header is shown only if the shared message data exists and its party count is
		// positive; otherwise it is collapsed and removed.
		if (MainFrameActivity.mMessageNumData != null) {
			if (MainFrameActivity.mMessageNumData.mPartyMessageNum > 0) {
				ImageLoader.getInstance().displayImage(mPicHead + MainFrameActivity.mMessageNumData.mPartyIcon,
					mNewMessageIcon, options);
				mNewMessageNum.setText(String.format(getResources().getString(R.string.new_msg_num),
					MainFrameActivity.mMessageNumData.mPartyMessageNum));
			} else {
				hindHeadView();
			}
		} else {
			hindHeadView();
		}

		// 点赞动画
		mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);

	}

	/**
	 * Description： 网络请求获取线下活动内容;
	 * 
	 * @param type
	 */
	private void requestGetVagOfflineActivity(final int type) {

		// Pulling down sends activity id 0 and fetches from the start; pulling up sends the id of
		// the last item held, so the server returns the page after it, PAGESIZE items at most.
		long activityId = 0;
		if (type == PULLUP) {
			if (null != mOfflineActivityList && mOfflineActivityList.size() > 0) {
				activityId = mOfflineActivityList.get(mOfflineActivityList.size() - 1).mActivityInfo.mActivityId;
			}
		}

		// The last argument is 1 here and 0 in the online request; it is the only difference
		// between the two request bodies.
		HttpRequestHelper.startRequest(
			new GetVagActivityRequestJson(mVagId, activityId, PAGESIZE, mUserId, type, 1),
			URLManger.getVagActivityUrl(), new IHttpInvokeListener() {

				@Override
				public void startHttpRequest(BaseHttpRequest request, String httpRequestResult) {
				}

				@Override
				public void requestError(BaseHttpRequest request, String errInfo) {
					if (mOfflineListView.isRefreshing()) {
						mOfflineListView.onRefreshComplete();
					}
				}

				@Override
				public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream httpRequestResult) {
					// Any completed offline response clears the first-load flag, so onPageSelected
					// stops refetching once the list also has items.
					mIsFirst = false;
					if (mOfflineListView.isRefreshing()) {
						mOfflineListView.onRefreshComplete();
					}

					MusicLog.printLog("party_list", httpRequestResult.toString());
					// 获取JSON字符串
					GetVagActivityResponseJson responseJson = new GetVagActivityResponseJson(httpRequestResult.toString());
					// An empty or missing list in a 200 reply leaves the current items untouched,
					// so a pull-up past the end changes nothing.
					if (responseJson.mReturnCode == 200) {
						if (null != responseJson.mActivityList && responseJson.mActivityList.size() > 0) {
							if (PULLDOWN == type) {
								mOfflineActivityList.clear();
								mOfflineActivityList.addAll(responseJson.mActivityList);
							} else if (type == PULLUP) {
								mOfflineActivityList.addAll(responseJson.mActivityList);
							}

							mOfflineAdapter.setData(mOfflineActivityList);
							mOfflineAdapter.notifyDataSetChanged();
						}
						// The empty cover replaces the list only when no items are held, whether
						// none came back or none were cached.
						if (null == mOfflineActivityList || mOfflineActivityList.size() == 0) {
							mOfflineListView.setVisibility(View.GONE);
							mOfflineEmptyCover.setVisibility(View.VISIBLE);
						} else {
							mOfflineListView.setVisibility(View.VISIBLE);
							mOfflineEmptyCover.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void cancelHttpRequest(BaseHttpRequest request) {
					if (mOfflineListView.isRefreshing()) {
						mOfflineListView.onRefreshComplete();
					}
				}
			});
	}

	/**
	 * 请求获取书院线上活动列表
	 * 
	 */
	private void requestGetVagOnlineActivity(final int type) {
		// Same cursor rule as the offline request: 0 for a pull-down and the last item's id for a
		// pull-up.
		long activityId = 0;
		if (type == PULLUP) {
			if (null != mOnlineActivityList && mOnlineActivityList.size() > 0) {
				activityId = mOnlineActivityList.get(mOnlineActivityList.size() - 1).mActivityInfo.mActivityId;
			}
		} else if (type == PULLDOWN) {
			if (null != mOnlineActivityList) {
				mOnlineActivityList.size();
			}
		}

		// Online and offline requests share the URL and page size and differ only in their last
		// argument, 0 here.
		HttpRequestHelper.startRequest(
			new GetVagActivityRequestJson(mVagId, activityId, PAGESIZE, mUserId, type, 0),
			URLManger.getVagActivityUrl(), new IHttpInvokeListener() {

				@Override
				public void startHttpRequest(BaseHttpRequest request, String httpRequestResult) {
				}

				@Override
				public void requestError(BaseHttpRequest request, String errInfo) {
					if (mOnlineListView.isRefreshing()) {
						mOnlineListView.onRefreshComplete();
					}
				}

				@Override
				public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream httpRequestResult) {
					if (mOnlineListView.isRefreshing()) {
						mOnlineListView.onRefreshComplete();
					}

					MusicLog.printLog("party_list", httpRequestResult.toString());
					// 获取JSON字符串
					GetVagActivityResponseJson responseJson = new GetVagActivityResponseJson(httpRequestResult.toString());
					// Non-200 replies only end the refresh animation above and leave the list and
					// its visibility as they were.
					if (responseJson.mReturnCode == 200) {
						if (null != responseJson.mActivityList && responseJson.mActivityList.size() > 0) {
							if (PULLDOWN == type) {
								mOnlineActivityList.clear();
								mOnlineActivityList.addAll(responseJson.mActivityList);
							} else if (type == PULLUP) {
								mOnlineActivityList.addAll(responseJson.mActivityList);
							}
							mOnlineAdapter.setData(mOnlineActivityList);
							mOnlineAdapter.notifyDataSetChanged();
						}

						if (null == mOnlineActivityList || mOnlineActivityList.size() == 0) {
							mOnlineListView.setVisibility(View.GONE);
							mOnlineEmptyCover.setVisibility(View.VISIBLE);
						} else {
							mOnlineListView.setVisibility(View.VISIBLE);
							mOnlineEmptyCover.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void cancelHttpRequest(BaseHttpRequest request) {
					if (mOnlineListView.isRefreshing()) {
						mOnlineListView.onRefreshComplete();
					}
				}
			});
	}

	/**
	 * Description：查看某个活动时请求接口(0:感兴趣或取消感兴趣,1:报名或取消报名活动)
	 * 
	 * @param type
	 *            0:感兴趣 1:报名
	 * @param activityId
	 *            活动编号
	 * @param isCancel
	 *            1:取消对该活动的操作
	 * @param position
	 *            活动在当前列表中的位置
	 */
	private void requestOperateActivity(final int type, long activityId, final short isCancel, final int position) {
		// The tab is captured now so the callbacks update the list the tap came from, even if the
		// user swipes to the other page before the reply arrives.
		final int tab = mCurrentTab;

		HttpRequestHelper.startRequest(new OperateActivityRequestJson(mUserId, activityId, type, isCancel),
			URLManger.getOperateActivityUrl(), new IHttpInvokeListener() {

				@Override
				public void startHttpRequest(BaseHttpRequest request, String httpRequestResult) {
				}

				@Override
				public void requestError(BaseHttpRequest request, String errInfo) {
					// Only interest changes are undone here, since onLikeClick already drew them;
					// a failed join changed nothing locally.
					if (type == 0) {
						VagActivityInfo info = null;
						if (tab == 0) {
							info = mOnlineActivityList.get(position);
						} else {
							info = mOfflineActivityList.get(position);
						}
						// isCancel 1 means the user had removed interest, so the flag goes back to
						// 1 and the count up by one; with count 5, a like drew 6 and an error
						// brings it back to 5.
						if (isCancel == 1) {
							info.mActivityInfo.mIsInterest = 1;
							info.mActivityInfo.mActInterestCount = info.mActivityInfo.mActInterestCount + 1;
						} else {
							info.mActivityInfo.mIsInterest = 0;
							info.mActivityInfo.mActInterestCount = info.mActivityInfo.mActInterestCount - 1;
						}
						if (tab == 0) {
							mOnlineAdapter.notifyDataSetChanged();
						} else {
							mOfflineAdapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream httpRequestResult) {
					// The reply carries the server's counts and flags, which overwrite the values
					// drawn in advance.
					OperateActivityResponseJson responseJson = new OperateActivityResponseJson(httpRequestResult.toString());
					switch (responseJson.mReturnCode) {
						case 200:
							OperateActivityResponseJson rJson = responseJson;
							// The list is picked by the tab that was current when the request
							// was made, and position indexes into that list. Interest changes were
							// already drawn in onLikeClick, so only join changes refresh the
							// adapter.
							if (tab == 0) {
								if (type == 0) {
									mOnlineActivityList.get(position).mActivityInfo.mActInterestCount = rJson.mActInterestCount;
									mOnlineActivityList.get(position).mActivityInfo.mIsInterest = rJson.mIsInterest;
								} else {
									mOnlineActivityList.get(position).mActivityInfo.mActCount = rJson.mActCount;
									mOnlineActivityList.get(position).mActivityInfo.mIsAct = rJson.mIsAct;
									mOnlineAdapter.setData(mOnlineActivityList);
									mOnlineAdapter.notifyDataSetChanged();
								}
							} else {
								if (type == 0) {
									mOfflineActivityList.get(position).mActivityInfo.mActInterestCount = rJson.mActInterestCount;
									mOfflineActivityList.get(position).mActivityInfo.mIsInterest = rJson.mIsInterest;
								} else {
									mOfflineActivityList.get(position).mActivityInfo.mActCount = rJson.mActCount;
									mOfflineActivityList.get(position).mActivityInfo.mIsAct = rJson.mIsAct;
									mOfflineAdapter.setData(mOfflineActivityList);
									mOfflineAdapter.notifyDataSetChanged();
								}
							}
							break;
						// A non-200 response does not undo the optimistic interest
						// change made in onLikeClick.
						case 48012:
							Toast.makeText(PartyHomePageActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
					}

				}

				@Override
				public void cancelHttpRequest(BaseHttpRequest request) {
				}
			});

	}

	@SuppressLint("StringFormatMatches")
	/**
	 * 展示头部新消息
	 */
	private void showHeadView() {
		// Unlike initView, this only shows the header and never collapses it when the count is
		// zero.
		if (MainFrameActivity.mMessageNumData != null) {
			if (MainFrameActivity.mMessageNumData.mPartyMessageNum > 0) {
				ImageLoader.getInstance().displayImage(mPicHead + MainFrameActivity.mMessageNumData.mPartyIcon,
					mNewMessageIcon, options);
				mNewMessageNum.setText(String.format(getResources().getString(R.string.new_msg_num),
					MainFrameActivity.mMessageNumData.mPartyMessageNum));
				// The visibility and zero padding undo both steps of hindHeadView.
				mHeadView.setVisibility(View.VISIBLE);
				mHeadView.setPadding(0, 0, 0, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9528 is the request code onClick uses for the new-message list; RESULT_OK from it means
		// the messages were seen, so the header is hidden.
		if (requestCode == 9528) {
			if (resultCode == Activity.RESULT_OK) {
				hindHeadView();
			}
		} else if (requestCode == REQID_PARTY_DETAIL) {
			// Both result codes act on mCurrentItemPosition, the list index onItemClick stored
			// when it opened the detail screen.
			if (resultCode == 12) {
				// 删除活动了
				if (mCurrentTab == 0) {
					mOnlineActivityList.remove(mCurrentItemPosition);
					mOnlineAdapter.notifyDataSetChanged();
				} else {
					mOfflineActivityList.remove(mCurrentItemPosition);
					mOfflineAdapter.notifyDataSetChanged();
				}
			} else if (resultCode == 11) {
				// 更新活动信息了
				if (mCurrentTab == 0) {
					// Removing and then adding at the same index replaces the item while keeping
					// its place in the list.
					mOnlineActivityList.remove(mCurrentItemPosition);
					mOnlineActivityList.add(mCurrentItemPosition, (VagActivityInfo) data.getSerializableExtra("info"));
					mOnlineAdapter.notifyDataSetChanged();
				} else if (mCurrentTab == 1) {
					mOfflineActivityList.remove(mCurrentItemPosition);
					mOfflineActivityList.add(mCurrentItemPosition, (VagActivityInfo) data.getSerializableExtra("info"));
					mOfflineAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftback_title_btn:
				finish();
				break;
			case R.id.leftback_rightbtn_tv:
				// Visitors get the login dialog instead of the publish screen; onResume refetches
				// the online list when PublishPartyActivity sets its publish flag.
				if (App.getUserLoginInfo() == null) {
					if (mLoginDialog == null) {
						mLoginDialog = new LoginDialog(this, false);
					}
					mLoginDialog.show();
				} else {
					startActivity(new Intent(this, PublishPartyActivity.class));
				}
				break;
			case R.id.new_msg_cover:
				// from_type 2 is passed to the message list, which is started for a result so
				// onActivityResult can hide the header.
				Intent j = new Intent(this, NewMessageListActivity.class);
				j.putExtra("from_type", 2);
				startActivityForResult(j, 9528);
				break;
			case R.id.online_activity:
				// Tapping a tab title only moves the pager; the color change, the cursor move and
				// any offline load happen in onPageSelected.
				mViewPager.setCurrentItem(0);
				break;
			case R.id.offline_activity:
				mViewPager.setCurrentItem(1);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.party_homepage_activity);
		// This must run before initView, which may build the icon URL from mPicHead.
		mPicHead = App.getImageUrl();
		// Visitors use the vag id and visitor id from shared preferences; both ids must be set
		// before initView, because the cache keys include mUserId.
		if (App.getUserLoginInfo() == null) {
			mVagId = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getVisitorVagId();
			mUserId = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getVisitorId();
		} else {
			mVagId = App.getUserLoginInfo().getmVagId();
			mUserId = App.getUserLoginInfo().mUserID;
		}
		// The image options come before initView, which may already display the message icon.
		initImageOptions();
		initView();
	}

	@Override
	public void onIconClick(int position) {
		// 点击头像或者名字时，去到用户个人主页（需要判断是否是自己）
		VagActivityInfo info = null;
		// The adapter passes a position inside its data list, so it indexes the current tab's list
		// directly with no header offset.
		if (mCurrentTab == 0) {
			info = mOnlineActivityList.get(position);
		} else {
			info = mOfflineActivityList.get(position);
		}
		if (info != null) {
			// The author's id is compared with the current user's to choose between the other-user
			// page, which receives the id, and the user's own page.
			if (info.mUserInfo.mUserId != mUserId) {
				// 去到别人的个人主页
				Intent mIntent = new Intent(this, OtherUserHomepageActivity.class);
				mIntent.putExtra("tag_userid", info.mUserInfo.mUserId);
				startActivity(mIntent);
			} else {
				// 去到自己的个人主页
				Intent mIntent = new Intent(this, MyUserHomepageActivity.class);
				mIntent.putExtra("tag_needtitle", true);
				startActivity(mIntent);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VagActivityInfo info = null;
		// List positions are shifted by the header rows: one for the online list and two for the
		// offline list, which also carries the new-message header, so position 3 on the offline
		// page is list index 1.
		if ((position - 1) >= 0) {
			if (mCurrentTab == 0) {
				info = mOnlineActivityList.get(position - 1);
				mCurrentItemPosition = position - 1;
			} else {
				// 线下列表多一个新消息头部
				info = mOfflineActivityList.get(position - 2);
				mCurrentItemPosition = position - 2;
			}
			// The item goes to the detail screen as a serializable extra, and the reply comes back
			// through onActivityResult under REQID_PARTY_DETAIL.
			Intent intent = new Intent(this, PartyInformationActivity.class);
			intent.putExtra(INTENT_PARTY_INFO, info);
			startActivityForResult(intent, REQID_PARTY_DETAIL);
		}
	}

	@Override
	public void onJoinClick(int position) {
		VagActivityInfo info = null;
		if (mCurrentTab == 0) {
			info = mOnlineActivityList.get(position);
		} else {
			info = mOfflineActivityList.get(position);
		}
		ActivityDetailInfo ad = info.mActivityInfo;
		// A user already joined (mIsAct 1) sends isCancel 1 to leave; anyone else sends 0 to join,
		// and the screen only changes when the 200 reply arrives.
		if (ad.mIsAct == 1) {

			requestOperateActivity(1, ad.mActivityId, (short) 1, position);
		} else {
			requestOperateActivity(1, ad.mActivityId, (short) 0, position);
		}
	}

	@Override
	public void onLikeClick(int position, final ImageView likeView, final TextView likeCountView) {
		VagActivityInfo info = null;
		if (mCurrentTab == 0) {
			info = mOnlineActivityList.get(position);
		} else {
			info = mOfflineActivityList.get(position);
		}
		// Status 0 allows liking; any other status only shows the ended toast and sends nothing.
		if (info.mActivityInfo.mStatus == 0) {
			// The flag, the count and the label change before the request is sent; with 3
			// interested and the user not yet among them, the label becomes "4人感兴趣" at once.
			if (1 == info.mActivityInfo.mIsInterest) {
				// 点击之后取消感兴趣
				likeView.setBackgroundResource(R.drawable.icon_love);
				likeView.startAnimation(mLikeAnimation);
				info.mActivityInfo.mIsInterest = 0;
				info.mActivityInfo.mActInterestCount = info.mActivityInfo.mActInterestCount - 1;
				likeCountView.setText(info.mActivityInfo.mActInterestCount + "人感兴趣");
				// isCancel 1 asks the server to remove the interest; requestError uses the same
				// value to undo this change.
				requestOperateActivity(0, info.mActivityInfo.mActivityId, (short) 1, position);
			} else {
				likeView.setBackgroundResource(R.drawable.icon_loved);
				likeView.startAnimation(mLikeAnimation);
				info.mActivityInfo.mIsInterest = 1;
				info.mActivityInfo.mActInterestCount = info.mActivityInfo.mActInterestCount + 1;
				likeCountView.setText(info.mActivityInfo.mActInterestCount + "人感兴趣");
				requestOperateActivity(0, info.mActivityInfo.mActivityId, (short) 0, position);
			}
		} else {
			Toast.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The cursor slides from half a screen times the old tab to half a screen times the new
		// one; on a 1080px screen, going from tab 0 to tab 1 moves it from 0 to 540px.
		int one = mHalfWindowWidth;
		Animation animation = new TranslateAnimation(one * mCurrentTab, one * arg0, 0, 0);
		// mCurrentTab is updated only after the animation's start point is read from its old
		// value, and from here on it decides which list taps act on.
		mCurrentTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);
		if ((arg0) == 0) {
			mOnlineActivityTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
			mOfflineActivityTitle.setTextColor(getResources().getColor(R.color.gray));
		} else if ((arg0) == 1) {
			mOnlineActivityTitle.setTextColor(getResources().getColor(R.color.gray));
			mOfflineActivityTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));

			// The offline list is fetched on selection only before the first offline reply, or
			// while it still holds no items.
			if (!mIsFirst && null != mOfflineActivityList && mOfflineActivityList.size() != 0) {
				return;
			}

			requestGetVagOfflineActivity(PULLDOWN);
		}
	}

	/**
	 * Serves the two prebuilt page views from mViewList and never creates new ones.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The view itself is returned as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the registration in onResume, so the receiver only runs while the screen
		// is in the foreground.
		unregisterReceiver(receiver);
	}

	/**
	 * Both lists share this listener, so the list's view id picks which request to run.
	 */
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
			case R.id.online_listview:
				requestGetVagOnlineActivity(PULLDOWN);
				break;
			case R.id.offline_listview:
				requestGetVagOfflineActivity(PULLDOWN);
				break;
			default:
				break;
		}
	}

	/**
	 * A pull-up asks for the page after the last item held in that list.
	 */
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (refreshView.getId()) {
			case R.id.online_listview:
				requestGetVagOnlineActivity(PULLUP);
				break;
			case R.id.offline_listview:
				requestGetVagOfflineActivity(PULLUP);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is set outside this class and reset here, so one request for a refresh
		// causes a single reload.
		if (mIsNeedRefresh) {
			mIsNeedRefresh = false;
			if (App.getUserLoginInfo() != null) {
				mVagId = App.getUserLoginInfo().mVagId;
				mUserId = App.getUserLoginInfo().mUserID;
				// After a login the ids change, so the old user's items are cleared before both
				// lists are fetched again.
				mOnlineActivityList.clear();
				mOnlineAdapter.notifyDataSetChanged();
				mOfflineActivityList.clear();
				mOfflineAdapter.notifyDataSetChanged();
			}
			requestGetVagOnlineActivity(PULLDOWN);
			requestGetVagOfflineActivity(PULLDOWN);
		}

		// After a publish only the online list is refetched, and the flag is reset so it happens
		// once.
		if (PublishPartyActivity.mIsPublish) {
			// 重新下拉当前页面
			requestGetVagOnlineActivity(PULLDOWN);
			PublishPartyActivity.mIsPublish = false;
		}
		// Registered on every resume and removed in onPause, which keeps one registration at a
		// time.
		IntentFilter filter = new IntentFilter();
		filter.addAction("push_new_message");
		registerReceiver(receiver, filter);
	}

	// 接收广播
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A push re-adds the header to the online list if it has no header, then shows it if
			// the shared count is positive.
			if ("push_new_message".equals(intent.getAction())) {
				int count = mOnlineListView.getRefreshableView().getHeaderViewsCount();
				if (mOnlineListView != null) {
					if (count <= 0) {
						mOnlineListView.getRefreshableView().addHeaderView(mHeadView, null, false);
					}
				}
				showHeadView();
			}
		}
	};

	/**
	 * Cover shown instead of the online list when no items are held; the two covers are found
	 * under the same view id, each in its own page view.
	 */
	private View mOnlineEmptyCover;

	private View mOfflineEmptyCover;

}
