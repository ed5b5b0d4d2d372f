/*
 * Shows nearby vag entries as a row of tappable title tabs above a ViewPager, where each page
 * holds a pull-to-refresh list of that entry's users. On create it first fills the tabs and the
 * first page from cached JSON keyed by the logged-in user ID, then asks the server for the vag
 * list. On success it rebuilds every tab and page, saves the list to the cache and loads page 0's
 * users. Tab index, page index and mVagList index must stay aligned, and each page keeps its own
 * state in a ViewHolder stored as the page view's tag. Page-scroll callbacks move a highlight
 * image under the tabs with zero-length translate animations, using tab widths measured shortly
 * after layout.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.BaseVagInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.VagRequestJson;
import com.talberix.http.request.json.VagUserRequestJson;
import com.talberix.http.response.GetRoomUserResponseJson;
import com.talberix.http.response.NearByVagUserResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.VagUserListAdapter;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *  附近的人列表
 *
 */
public class VagNearByUserListActivity extends BaseTabItemActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Page size given both to each page's PullViewHelper and to every user-list request.
	 */
	private final int PAGESIZE = 20;
	private HorizontalScrollView mHorizontalScrollView;
	private LinearLayout mTopContainer;
	private ViewPager mViewPager;
	private ImageView mTitleBg;
	private MyPagerAdapter mAdapter;
	private List<View> mViewList = new ArrayList<View>();
	private View mEmptyView;

	private ArrayList<TextView> mTitleViewList = new ArrayList<TextView>();
	private ArrayList<BaseVagInfo> mVagList;
	/**
	 * Width of each tab including both side margins, in the same order as mTitleViewList; it stays
	 * empty until addTitleWidth's delayed task runs.
	 */
	private ArrayList<Integer> mTitleWidthList = new ArrayList<Integer>();
	private int mCurrentIndex = 0;
	/**
	 * beginPosition and endPosition hold the x offsets, in pixels, of the highlight's last
	 * translate. Each new animation starts from one of them, so the bar moves on from where it was
	 * left.
	 */
	private int beginPosition;
	private int endPosition;
	private int mTitleMargin;// margin间距
	/**
	 * Set to false when a drag starts and to true once the pager is settling; onPageScrolled only
	 * moves the highlight while it is false.
	 */
	private boolean isEnd;// 是否停止，控制动画

	/**
	 * Parts of the cache keys: TAG+QZONE+userId for the vag list, and TAG+FRIEND+pageIndex+userId
	 * for each page's users.
	 */
	private final String QZONE = "qzone";
	private final String FRIEND = "friend";
	private final String TAG = "VagNearByUserListActivity";

	/**
	 * Supplies pages straight from mViewList, so that list must be filled before
	 * notifyDataSetChanged is called.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so clearing
			// and refilling mViewList shows the new views.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Per-page state, kept as the tag of the page view. An empty mVagNumTv text marks a page whose
	 * users were never loaded, and onPageSelected relies on that.
	 */
	private class ViewHolder {
		// 用戶列表
		PullToRefreshView mPullToRefreshView;
		ListView mListView;
		VagUserListAdapter mAdapter;
		PullViewHelper<UserLoginInfo> mPullViewHelper;
		View mEmptyView;
		TextView mVagDistanceTv;
		TextView mVagNumTv;// 小区人数
		private ArrayList<UserLoginInfo> mUserList;
	}

	/**
	 * 
	 * 添加顶部名称的文本
	 */
	private void addVagInfoView(BaseVagInfo vagInfo, int index) {
		// Builds one tab and one page for the entry at index. Callers pass consecutive indices
		// from 0 after clearing both lists, so each tag matches its list position. Tab 0 starts
		// white because page 0 is selected first.
		TextView topTextView = (TextView) getLayoutInflater().inflate(R.layout.vagnearby_top_textview, null);
		if (index == 0) {
			topTextView.setTextColor(getResources().getColor(R.color.white));
		}
		topTextView.setText(vagInfo.mVagName);
		// Read back in onClick to pick the page.
		topTextView.setTag(index);
		topTextView.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = mTitleMargin;
		params.rightMargin = mTitleMargin;
		mTopContainer.addView(topTextView, params);
		mTitleViewList.add(topTextView);

		View childView = getLayoutInflater().inflate(R.layout.vaguserlist_view, null);
		ViewHolder holder = new ViewHolder();
		holder.mVagNumTv = (TextView) childView.findViewById(R.id.vagnum);
		// Cleared so that onPageSelected treats this page as not yet loaded.
		holder.mVagNumTv.setText(null);
		holder.mEmptyView = childView.findViewById(R.id.empty_layout);
		holder.mVagDistanceTv = (TextView) childView.findViewById(R.id.vagdistance);
		DecimalFormat df = new DecimalFormat("0.00");
		// Distance divided by 1000 with two decimals, for example 1234 gives "1.23".
		holder.mVagDistanceTv.setText(String.format("距离你的小区%skm", df.format(vagInfo.mVagDistance / 1000.0F)));
		holder.mPullToRefreshView = (PullToRefreshView) childView.findViewById(R.id.vaguser_list_refresh);
		// The refresh callbacks below use mCurrentIndex, not this tag, to choose the page.
		holder.mPullToRefreshView.setTag(index);
		holder.mPullToRefreshView.setOnFooterRefreshListener(this);
		holder.mPullToRefreshView.setOnHeaderRefreshListener(this);
		// The helper owns this page's loaded user list and its pull state; requestRoomUserList
		// reads and extends it.
		holder.mPullViewHelper = new PullViewHelper<UserLoginInfo>(holder.mPullToRefreshView, PAGESIZE);
		holder.mListView = (ListView) childView.findViewById(R.id.vaguser_listview);
		holder.mListView.setOnItemClickListener(this);
		holder.mAdapter = new VagUserListAdapter(this);
		holder.mListView.setAdapter(holder.mAdapter);
		childView.setTag(holder);
		mViewList.add(childView);
	}

	private void addTitleWidth() {
		// Runs after 100 ms because a TextView reports width 0 until it has been laid out. A tab
		// whose text is 80 px wide, with a 30 px margin, is stored as 140.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mTitleWidthList.clear();
				for (TextView textView : mTitleViewList) {
					mTitleWidthList.add(textView.getWidth() + mTitleMargin * 2);
				}
				// 设置标题背景宽度
				ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();

				if (mTitleWidthList.size() > 0) {
					// The highlight starts sized to the first tab, which matches page 0 being
					// selected.
					params.width = mTitleWidthList.get(0);
				}

				mTitleBg.setLayoutParams(params);

			}
		}, 100);
	}

	/** 读取Cache信息 **/
	private List<UserLoginInfo> getCacheFriendInfo(int index) {
		// Any exception while reading or parsing leaves null, so callers treat it as no cache.
		String url = TAG + FRIEND + index + App.getUserLoginInfo().mUserID;
		List<UserLoginInfo> cacheData = null;

		try {
			cacheData = JSON.parseArray(FriendApplication.pageStorage.getFile(url), UserLoginInfo.class);
		} catch (Exception e) {
			// 缓存不可用时返回null
		}
		return cacheData;
	}

	/** 读取Cache小区信息 **/
	private List<BaseVagInfo> getCacheQzoneInfo() {
		// Same fallback as getCacheFriendInfo: null means no usable cached vag list.
		String url = TAG + QZONE + App.getUserLoginInfo().mUserID;
		List<BaseVagInfo> cacheData = null;

		try {
			cacheData = JSON.parseArray(FriendApplication.pageStorage.getFile(url), BaseVagInfo.class);
		} catch (Exception e) {
			// 缓存不可用时返回null
		}
		return cacheData;
	}

	/**
	 * Returns the x offset where a tab starts, as the sum of the widths of all tabs before it.
	 * With widths [140,100,120], index 2 gives 240. An index at or past the list size, including
	 * any index before the widths are measured, gives mTitleMargin. Index -1 gives 0, because the
	 * loop never runs.
	 */
	private int getTitleWide(int indext) {
		int titleWide = 0;
		if (indext < mTitleWidthList.size()) {
			for (int i = 0; i < indext; i++) {
				titleWide += mTitleWidthList.get(i);
			}
		} else {
			titleWide = mTitleMargin;
		}
		return titleWide;
	}

	private void initView() {
		setTitleLabel("附近小区的人");
		mEmptyView = findViewById(R.id.empty_layout);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mTopContainer = (LinearLayout) findViewById(R.id.container);
		mTitleBg = (ImageView) findViewById(R.id.selected_bg);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Shows the cached vag list at once; the network request in onCreate replaces it later.
		mVagList = (ArrayList<BaseVagInfo>) getCacheQzoneInfo();

		if (mVagList != null) {
			// 显示数据
			mEmptyView.setVisibility(View.GONE);
			mHorizontalScrollView.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			for (int i = 0; i < mVagList.size(); i++) {
				addVagInfoView(mVagList.get(i), i);
			}
			addTitleWidth();
			mAdapter.notifyDataSetChanged();

			// Only page 0 is filled from cache here; the other pages load when they are selected.
			if (mViewList != null && mViewList.size() > 0) {
				ViewHolder mViewHolder = (ViewHolder) mViewList.get(0).getTag();
				mViewHolder.mUserList = (ArrayList<UserLoginInfo>) getCacheFriendInfo(0);
				if (mViewHolder.mUserList != null) {
					mViewHolder.mAdapter.setData(mViewHolder.mUserList);
					mViewHolder.mAdapter.notifyDataSetChanged();
					// The count text is shown from the cached list size until the server's total
					// replaces it.
					mViewHolder.mVagNumTv.setText(String.format("%s人", mViewHolder.mUserList.size()));
				}
			}
		}
	}

	/**
	 * 
	 * 获得小区列表并且初始化
	 */
	private void requestNearbyVagList(long vagId) {
		// The loading dialog is dismissed in the cancel, complete and error callbacks.
		VagRequestJson reqInfo = new VagRequestJson(vagId);
		onCreateDialog();
		HttpRequestHelper.startRequest(reqInfo, URLManger.getVagNearByUserListUrl(), new IHttpInvokeListener() {

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				loadingDismiss();
				mEmptyView.setVisibility(View.VISIBLE);
				mHorizontalScrollView.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
				loadingDismiss();
				NearByVagUserResponseJson resInfo = new NearByVagUserResponseJson(result.toString());
				// Only code 200 changes the UI; other codes only dismiss the dialog.
				if (resInfo.mReturnCode == 200) {
					mVagList = resInfo.mVagList;
					// The list is saved before it is checked, so an empty or null server list
					// overwrites the cache too.
					FriendApplication.pageStorage.saveFile(TAG + QZONE + App.getUserLoginInfo().mUserID,
							JSON.toJSONString(mVagList));
					if (mVagList != null && mVagList.size() > 0) {
						mEmptyView.setVisibility(View.GONE);
						mHorizontalScrollView.setVisibility(View.VISIBLE);
						mViewPager.setVisibility(View.VISIBLE);
						// Tabs and pages are removed so the new indices start again at 0;
						// mTitleWidthList is rebuilt by addTitleWidth.
						mTopContainer.removeAllViews();
						mTitleViewList.clear();
						mViewList.clear();
						for (int i = 0; i < resInfo.mVagList.size(); i++) {
							addVagInfoView(resInfo.mVagList.get(i), i);
						}
						addTitleWidth();
						mAdapter.notifyDataSetChanged();
						// 获得第一个小区的好友数据
						if (mViewList != null && mViewList.size() > 0) {
							// Loads page 0 as a header refresh; other pages wait for
							// onPageSelected.
							requestRoomUserList(0, 0);
						}
					} else {
						// The empty state is shown only if the cache, read after the save above,
						// also has no entries.
						List<BaseVagInfo> cacheData = getCacheQzoneInfo();
						if (cacheData == null || cacheData.size() == 0) {
							mEmptyView.setVisibility(View.VISIBLE);
							mHorizontalScrollView.setVisibility(View.GONE);
							mViewPager.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String errorMsg) {
				// On error the cached tabs and pages that initView showed stay visible; the empty
				// state appears only without a cache.
				loadingDismiss();
				List<BaseVagInfo> cacheData = getCacheQzoneInfo();
				if (cacheData == null || cacheData.size() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
					mHorizontalScrollView.setVisibility(View.GONE);
					mViewPager.setVisibility(View.GONE);
				}
			}

		});
	}

	/**
	 * mViewId indexes both mViewList and mVagList. topOrFoot 0 is a header refresh: it sends
	 * upOrDown 1 anchored at the first loaded user's ID. topOrFoot 1 is a footer refresh: it sends
	 * upOrDown 0 anchored at the last user's ID. For loaded IDs [50,42,37], a header sends 50 and
	 * a footer sends 37; with no users loaded the anchor is 0.
	 */
	private void requestRoomUserList(final int mViewId, int topOrFoot) {
		final ViewHolder holder = (ViewHolder) mViewList.get(mViewId).getTag();
		final PullViewHelper<UserLoginInfo> helper = holder.mPullViewHelper;
		// 开始加载
		helper.fetchDataStart(topOrFoot, true);
		ArrayList<UserLoginInfo> userList = (ArrayList<UserLoginInfo>) helper.getDataList();
		long userId = 0;
		int upOrDown = 0;
		if (topOrFoot == 0) {
			upOrDown = 1;
			if (userList != null && userList.size() > 0)
				userId = userList.get(0).mUserID;
		} else if (topOrFoot == 1) {
			upOrDown = 0;
			if (userList != null && userList.size() > 0)
				userId = userList.get(userList.size() - 1).mUserID;
		}

		// mVagList must still line up with mViewList, or the request goes out for the wrong entry.
		VagUserRequestJson reqInfo = new VagUserRequestJson(mVagList.get(mViewId).mVagId, userId, upOrDown, PAGESIZE);

		HttpRequestHelper.startRequest(reqInfo, URLManger.getRoomUserListUrl(), new IHttpInvokeListener() {

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				helper.fetchDataStop();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
				// 结束加载
				helper.fetchDataStop();
				MusicLog.printLog(result.toString());
				GetRoomUserResponseJson resInfo = new GetRoomUserResponseJson(result.toString());
				if (resInfo.mReturnCode == 200) {
					// The count shows the server's total record count, not the number of users
					// loaded.
					holder.mVagNumTv.setText(String.format("%s人", resInfo.mPageInfo.mTotalRecord));
					if (resInfo.mUserList != null && resInfo.mUserList.size() > 0) {
						helper.inputNewData(resInfo.mUserList);
						// The helper's offset is set to the last user ID of this response.
						helper.setOffset(resInfo.mUserList.get(resInfo.mUserList.size() - 1).mUserID);
						holder.mUserList = (ArrayList<UserLoginInfo>) helper.getDataList();
						// Saved under this page's key, so initView or onPageSelected can show it
						// next time before the network answers.
						FriendApplication.pageStorage.saveFile(TAG + FRIEND + mViewId + App.getUserLoginInfo().mUserID,
								JSON.toJSONString(holder.mUserList));
						holder.mAdapter.setData(holder.mUserList);
						holder.mAdapter.notifyDataSetChanged();
					}

					// A response with no users keeps any list loaded earlier, so the empty view
					// appears only when nothing has loaded at all.
					if (holder.mUserList == null || holder.mUserList.size() == 0) {
						holder.mEmptyView.setVisibility(View.VISIBLE);
						holder.mListView.setVisibility(View.GONE);
					} else {
						holder.mEmptyView.setVisibility(View.GONE);
						holder.mListView.setVisibility(View.VISIBLE);
					}
					mViewList.get(mViewId).setTag(holder);
				}
			}

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String errorMsg) {
				// 结束加载
				helper.fetchDataStop();
				// On error a toast is shown and the loaded list stays unchanged.
				ToastManger.showToastInUiThread(VagNearByUserListActivity.this, errorMsg);
			}

		});
	}

	private void showEmptyView() {

	}

	/**
	 * 
	 * 设置顶部的文本框的颜色
	 */
	private void setColor(int index) {
		// The selected tab turns white and every other tab light_black.
		int length = mTitleViewList.size();
		for (int i = 0; i < length; i++) {
			if (i == index) {
				mTitleViewList.get(i).setTextColor(getResources().getColor(R.color.white));
			} else {
				mTitleViewList.get(i).setTextColor(getResources().getColor(R.color.light_black));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the current tab does nothing. Otherwise setCurrentItem triggers onPageSelected,
		// which moves the highlight and loads data.
		int index = (Integer) v.getTag();
		if (index != mCurrentIndex) {
			mViewPager.setCurrentItem(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vagnearbyuserlist_layout);
		// 10 dp margin on each side of every tab; the highlight's first start position equals this
		// margin.
		mTitleMargin = Util.dip2px(this, 10);
		beginPosition = mTitleMargin;
		initView();

		// Runs after initView, so cached content shows while the request is in flight.
		requestNearbyVagList(App.mUsrInfo.mVagId);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Always loads more for the visible page, whichever view raised the callback.
		requestRoomUserList(mCurrentIndex, 1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestRoomUserList(mCurrentIndex, 0);
	}

	// 进入个人主页
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OtherUserHomepageActivity.class);
		// The user ID is read from the row view's tag under R.id.tag_userid.
		intent.putExtra("tag_userid", (Long) view.getTag(R.id.tag_userid));
		startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// In ViewPager, state 1 means dragging and state 2 means settling.
		if (state == 1) {
			isEnd = false;
		} else if (state == 2) {
			isEnd = true;
			beginPosition = getTitleWide(mCurrentIndex);
			// If the pager settles back on the same page, the highlight snaps back to the current
			// tab with a 1 ms animation and gets its width again.
			if (mViewPager.getCurrentItem() == mCurrentIndex) {
				mTitleViewList.get(mCurrentIndex).setTextColor(getResources().getColor(R.color.white));
				mTitleBg.clearAnimation();
				Animation animation = new TranslateAnimation(endPosition, getTitleWide(mCurrentIndex), 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(1);
				mTitleBg.startAnimation(animation);
				// 设置宽度
				if (mCurrentIndex < mTitleWidthList.size()) {
					ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();
					params.width = mTitleWidthList.get(mCurrentIndex);
					mTitleBg.setLayoutParams(params);
				}

				mHorizontalScrollView.invalidate();
				// Recorded so the next animation starts from the snapped position.
				endPosition = getTitleWide(mCurrentIndex);
			}

		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While the user drags, the highlight moves and resizes in proportion to positionOffset.
		// With widths [140,100], current 0 and offset 0.5, the forward branch gives endPosition
		// 0+70=70 and width 140+(100-140)*0.5=120.
		if (!isEnd) {
			// 从当前页向后滑动
			if (mCurrentIndex == position && (mCurrentIndex + 1 < mTitleWidthList.size())) {
				endPosition = getTitleWide(mCurrentIndex) + (int) (mTitleWidthList.get(mCurrentIndex) * (positionOffset));
				ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();
				params.width = (int) (mTitleWidthList.get(position)
						+ (mTitleWidthList.get(position + 1) - mTitleWidthList.get(position)) * positionOffset);
				mTitleBg.setLayoutParams(params);
				Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				mTitleBg.startAnimation(animation);
				mHorizontalScrollView.invalidate();
				// The next frame starts from here; zero duration with fillAfter leaves the bar at
				// endPosition.
				beginPosition = endPosition;
				// The current tab is dimmed while dragging; setColor or the settle handling makes
				// it white again.
				mTitleViewList.get(mCurrentIndex).setTextColor(getResources().getColor(R.color.light_black));

			}
			// 从当前页向前滑动
			if (mCurrentIndex == position + 1 && mCurrentIndex < mTitleWidthList.size()) {
				// When dragging back, position is current-1 and the offset runs from 1 down to 0.
				// With widths [140,100], current 1 and offset 0.25, endPosition is 140-140*0.75=35
				// and the width is 100+(140-100)*0.75=130.
				endPosition = getTitleWide(mCurrentIndex) - (int) (mTitleWidthList.get(position) * (1 - positionOffset));
				ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();
				params.width = (int) (mTitleWidthList.get(mCurrentIndex)
						+ (mTitleWidthList.get(position) - mTitleWidthList.get(mCurrentIndex)) * (1 - positionOffset));
				mTitleBg.setLayoutParams(params);

				Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				mTitleBg.startAnimation(animation);
				mHorizontalScrollView.invalidate();
				beginPosition = endPosition;
				mTitleViewList.get(mCurrentIndex).setTextColor(getResources().getColor(R.color.light_black));
			}
		}
	}

	@Override
	public void onPageSelected(int index) {
		setColor(index);
		beginPosition = getTitleWide(index);
		// The move starts at endPosition from the last scroll frame and ends at the start of the
		// newly selected tab.
		Animation animation = new TranslateAnimation(endPosition, beginPosition, 0, 0);
		if (index < mTitleWidthList.size()) {
			// 设置宽度
			ViewGroup.LayoutParams params = mTitleBg.getLayoutParams();
			params.width = mTitleWidthList.get(index);
			mTitleBg.setLayoutParams(params);

		}
		// Updated only after getTitleWide(index) is computed, so the scroll callbacks that follow
		// use the new page.
		mCurrentIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(0);
		mTitleBg.startAnimation(animation);
		// 移动HorizontalScrollView滚动条
		mHorizontalScrollView.smoothScrollTo(getTitleWide(index - 1), 0);

		// 选择Item时没有数据，则请求数据
		ViewHolder holder = (ViewHolder) mViewList.get(index).getTag();

		// An empty count text means this page was never loaded: cached users are shown first, then
		// a header refresh runs. Pages that already show a count are not requested again here.
		if (StringUtil.isNullOrEmpty(holder.mVagNumTv.getText().toString())) {
			holder.mUserList = (ArrayList<UserLoginInfo>) getCacheFriendInfo(index);
			if (holder.mUserList != null) {
				holder.mAdapter.setData(holder.mUserList);
				holder.mAdapter.notifyDataSetChanged();
				holder.mVagNumTv.setText(String.format("%s人", holder.mUserList.size()));
			}
			requestRoomUserList(index, 0);
		}
	}
}
