/*
 * Shows one user's community activities in three swipeable tabs (interested, joined and
 * initiated), each a pull-to-refresh list with its own list, adapter, paging cursor and first-load
 * flag. onCreate reads the viewed user id from the intent, and initView then builds the pager.
 * After that, onResume, tab selection and pull gestures call the matching request method, whose
 * callback merges the returned page into the tab's list and shows either the list or an empty
 * cover. Row buttons send interest or join operations through requestOperateActivity, which
 * patches the row in place; the click handlers mark the affected tabs for reload. Whether the
 * viewer owns the page decides the titles, the add button and which empty cover shows.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.VagActivityInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetMyActivityRequestJson;
import com.talberix.http.request.json.OperateActivityRequestJson;
import com.talberix.http.response.GetVagActivityResponseJson;
import com.talberix.http.response.OperateActivityResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.LoginDialog;
import com.talberix.xkfriendclient.adapter.PartyHomepageAdapter;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的小区活动首页
 * 我发起的小区活动，我参加的小区活动，我关注的小区活动
 * 
 */
public class MyPartyActivity extends BaseTabItemActivity implements PartyHomepageAdapter.BottomBtnClickListener, AdapterView.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Extra key under which a tapped row's VagActivityInfo is handed to PartyInformationActivity.
	 */
	public static final String INTENT_PARTY_INFO = "intent_party_info";
	/**
	 * Page size sent with every list request; each pull-up asks for up to this many rows after the
	 * tab's cursor.
	 */
	private final int PAGESIZE = 10;
	/**
	 * PULLDOWN and PULLUP are the type argument of the three request methods: PULLDOWN resets the
	 * cursor and replaces the list on a non-empty reply, PULLUP appends to it.
	 */
	private final int PULLDOWN = 0;
	private final int PULLUP = 1;
	private final String TAG = "MyPartyActivity";

	private MyPagerAdapter mViewAdapter;
	private PullToRefreshListView mListView1, mListView2, mListView3;
	private View mMyEmptyCover1, mMyEmptyCover2, mMyEmptyCover3;
	private View mOtherEmptyCover1, mOtherEmptyCover2, mOtherEmptyCover3;
	private PartyHomepageAdapter mAdapter1, mAdapter2, mAdapter3;
	private ImageView mCursor;
	private TextView mInterestTitle, mJoinTitle, mInitiateTitle;
	private ViewPager mViewPager;
	private View mInterestView, mJoinView, mInitiateView;
	private List<View> mViewList = new ArrayList<View>();
	/**
	 * Index of the selected pager page: 0 interested, 1 joined, 2 initiated. Every click, refresh
	 * and resume handler switches on it to pick the list, adapter and request to use.
	 */
	private int mCurrentTab = 0;
	private ImageView addParty;
	/**
	 * Despite the name it is a third of the screen width, one tab's span. With a 1080-pixel screen
	 * it is 360, so the cursor rests at x 0, 360 or 720.
	 */
	private int mHalfWindowWidth = FriendApplication.mScreenWidth / 3;//游标动画宽度

	/**
	 * 我关注的
	 */
	private List<VagActivityInfo> mActivityList1 = new ArrayList<VagActivityInfo>();
	/**
	 * Id of the user whose activities are shown, read from the intent. It is compared with
	 * App.mUsrInfo.mUserID to tell the owner's page from someone else's.
	 */
	private long mUserId;
	private int mSex;
	/**
	 * Paging cursor for this tab: the activity id of the last row loaded, or 0 to start from the
	 * top.
	 */
	private long mLastPartyId1 = 0;
    /**
     * True until this tab's first response arrives, and set true again by like and join clicks, so
     * onPageSelected knows the tab should reload when shown.
     */
    private boolean mIsFirst1=true;

	/**
	 * 我参加的
	 */
	private List<VagActivityInfo> mActivityList2 = new ArrayList<VagActivityInfo>();
	private long mLastPartyId2 = 0;
    private boolean mIsFirst2=true;

	/**
	 * 我发布的
	 */
	private List<VagActivityInfo> mActivityList3 = new ArrayList<VagActivityInfo>();
	private long mLastPartyId3 = 0;
    private boolean mIsFirst3=true;

	private LoginDialog mLoginDialog;
	/**
	 * 判断是否是我的活动
	 */
	private boolean mIsMyParty =true;

	//获得缓存
    private List<VagActivityInfo> getCacheInfo(String keyword) {
        // The key joins the tag, the keyword and the viewed user id, so each user and list has its
        // own entry; the interested tab writes to the key built with keyword "LIKE".
        String cacheName = TAG + keyword + mUserId;
        List<VagActivityInfo> cacheArray = null;
        try {
            String str = FriendApplication.pageStorage.getFile(cacheName);
            cacheArray = JSON.parseArray(str, VagActivityInfo.class);
        } catch (Exception e) {
            cacheArray = null;
        }
        return cacheArray;
    };

	private void initView() {
		addParty = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
		addParty.setImageResource(R.drawable.nav_add_black);
		addParty.setVisibility(View.VISIBLE);
		addParty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Creating an activity needs a logged-in user; without one the login dialog is
				// shown instead, built on the first tap and reused afterwards.
				if (App.getUserLoginInfo() == null) {
					if (mLoginDialog == null) {
						mLoginDialog=new LoginDialog(MyPartyActivity.this, false);

					}
					mLoginDialog.show();

				} else {
					Intent intent = new Intent(MyPartyActivity.this, PublishPartyActivity.class);
					startActivity(intent);
				}

			}
		});

		mCursor = (ImageView) findViewById(R.id.cursor);
		mInterestTitle = (TextView) findViewById(R.id.interested);
		mInterestTitle.setOnClickListener(this);
		mJoinTitle = (TextView) findViewById(R.id.want_join);
		mJoinTitle.setOnClickListener(this);
		mInitiateTitle = (TextView) findViewById(R.id.initiate);
		mInitiateTitle.setOnClickListener(this);
		// The cursor spans one third of the screen less 10 dp, so it fits under one of the three
		// tab titles.
		mCursor.getLayoutParams().width = (FriendApplication.mScreenWidth / 3) - Util.dip2px(this, 10);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		LayoutInflater lf = getLayoutInflater();
		// The three pages share one layout but are inflated separately, so each has its own list
		// view and empty covers, found by the same ids.
		mInterestView = lf.inflate(R.layout.my_activitylist_view, null);
		mJoinView = lf.inflate(R.layout.my_activitylist_view, null);
		mInitiateView = lf.inflate(R.layout.my_activitylist_view, null);
		
		mViewList.add(mInterestView);
		mViewList.add(mJoinView);
		mViewList.add(mInitiateView);
		mViewAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mViewAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		//判断是不是我的活动
		if(App.mUsrInfo.mUserID==mUserId)
		{
			setTitleLabel("我的小区活动");
			mIsMyParty=true;
			addParty.setVisibility(View.VISIBLE);
		}else
		{
			mIsMyParty=false;
			setTitleLabel("TA的小区活动");
			mInitiateTitle.setText("TA发起");
			addParty.setVisibility(View.GONE);
		}
		
		//我关注的
		mListView1 = (PullToRefreshListView) mInterestView.findViewById(R.id.myzone_listview);
		mAdapter1 = new PartyHomepageAdapter(this);
		mAdapter1.setListener(this);
		mAdapter1.setData(mActivityList1);
		mListView1.setAdapter(mAdapter1);

		mListView1.setOnRefreshListener(this);
		// Only the first tab is put into its refreshing state here because it is the page shown
		// first; the other two start refreshing when selected, through onPageSelected.
		mListView1.setRefreshing(false);
		mListView1.setOnItemClickListener(this);
		// Each page has two empty covers, one for the owner and one for other viewers; the request
		// callbacks show one of them in place of the list when the list is empty.
		mMyEmptyCover1=mInterestView.findViewById(R.id.my_empty_cover);
		mOtherEmptyCover1=mInterestView.findViewById(R.id.other_empty_cover);
		
		//我参加的
		mListView2 = (PullToRefreshListView) mJoinView.findViewById(R.id.myzone_listview);
		mAdapter2 = new PartyHomepageAdapter(this);
		mAdapter2.setListener(this);
		mAdapter2.setData(mActivityList2);
		mListView2.setAdapter(mAdapter2);
		mListView2.setOnRefreshListener(this);
		mListView2.setOnItemClickListener(this);
		mMyEmptyCover2=mJoinView.findViewById(R.id.my_empty_cover);
		mOtherEmptyCover2=mJoinView.findViewById(R.id.other_empty_cover);
		//我发布的
		mListView3 = (PullToRefreshListView) mInitiateView.findViewById(R.id.myzone_listview);
		mAdapter3 = new PartyHomepageAdapter(this);
		mAdapter3.setListener(this);
		mAdapter3.setData(mActivityList3);
		mListView3.setAdapter(mAdapter3);
		mListView3.setOnItemClickListener(this);
		mListView3.setOnRefreshListener(this);
		mMyEmptyCover3=mInitiateView.findViewById(R.id.my_empty_cover);
		mOtherEmptyCover3=mInitiateView.findViewById(R.id.other_empty_cover);
	}



	/**
	 * 获取我关注的小区活动
	 * 
	 * @param type
	 */
	private void requestGetInterestedActivity(final int type) {
		// A pull-down starts again from the newest rows, so the cursor is cleared before the
		// request is built.
		if (type == PULLDOWN) {
			mLastPartyId1 = 0;
		}
		// Arguments are the logged-in user's id, the viewed user's id, list kind 0 for this tab
		// (the joined and initiated tabs send 1 and 2), the cursor and the page size.
		// App.getUserLoginInfo() must return non-null here.
		HttpRequestHelper.startRequest(new GetMyActivityRequestJson(App.getUserLoginInfo().mUserID, mUserId, 0, mLastPartyId1,
				PAGESIZE), URLManger.getUserActivityUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String error) {
				// Errors and cancels only stop the refresh spinner; the list keeps the rows it
				// had.
				mListView1.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream rsp) {
				mListView1.onRefreshComplete();
                // Cleared on any completed response, even one with a failing return code, so
                // selecting the tab again reloads it only if it is still empty or was marked
                // stale.
                mIsFirst1=false;
				MusicLog.printLog("partydebug", rsp.toString());
				GetVagActivityResponseJson res = new GetVagActivityResponseJson(rsp.toString());
				// Any other return code leaves the list, cursor and covers unchanged.
				if (res.mReturnCode == 200) {

					if (res.mActivityList != null && res.mActivityList.size() > 0) {
						// The old rows are cleared only once a non-empty page has arrived, so a
						// refresh that fails never blanks rows already shown.
						if (type == PULLDOWN) {
							mActivityList1.clear();
						}
						// The last row's id becomes the next pull-up cursor; for example, a page
						// ending with id 57 makes the next PULLUP request send 57.
						mLastPartyId1 = res.mActivityList.get(res.mActivityList.size() - 1).mActivityInfo.mActivityId;
						mActivityList1.addAll(res.mActivityList);

						mAdapter1.setData(mActivityList1);
						mAdapter1.notifyDataSetChanged();
					}
					// An empty page on pull-down means the list is now empty, so it is cleared. An
					// empty page on pull-up only means there are no more rows, and the list is
					// kept.
					if (res.mActivityList!=null && res.mActivityList.size() == 0 && type == PULLDOWN) {
						mActivityList1.clear();
					}
					//判空处理缓存
					if (mActivityList1==null || mActivityList1.size()==0) {
						mListView1.setVisibility(View.GONE);
						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover1.setVisibility(View.VISIBLE);
							// When the owner's interested list comes back empty, the stored entry
							// for keyword "LIKE" is overwritten with empty text.
							FriendApplication.pageStorage.saveFile(TAG + "LIKE" + mUserId, "");
						}else
						{
							mOtherEmptyCover1.setVisibility(View.VISIBLE);
						}
					}
					else {
						mListView1.setVisibility(View.VISIBLE);

						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover1.setVisibility(View.GONE);
						}else
						{
							mOtherEmptyCover1.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mListView1.onRefreshComplete();
			}
		});

	}

	/**
	 * 我参加的活动
	 * 
	 * @param type
	 */
	private void requestGetJoinedActivity(final int type) {
		if (type == PULLDOWN) {
			mLastPartyId2 = 0;
		}
		// Same request as the interested tab with list kind 1; the paging, clearing and cover
		// rules match it as well.
		HttpRequestHelper.startRequest(new GetMyActivityRequestJson(App.getUserLoginInfo().mUserID, mUserId, 1, mLastPartyId2,
				PAGESIZE), URLManger.getUserActivityUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String error) {
				mListView2.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream rsp) {
                // Marked loaded on any completed response, as in the interested tab.
                mIsFirst2=false;

				mListView2.onRefreshComplete();
				MusicLog.printLog("partydebug", rsp.toString());
				GetVagActivityResponseJson res = new GetVagActivityResponseJson(rsp.toString());
				if (res.mReturnCode == 200) {
					if (res.mActivityList != null && res.mActivityList.size() > 0) {
						if (type == PULLDOWN) {
							mActivityList2.clear();
						}
						mLastPartyId2 = res.mActivityList.get(res.mActivityList.size() - 1).mActivityInfo.mActivityId;
						mActivityList2.addAll(res.mActivityList);

						mAdapter2.setData(mActivityList2);
						mAdapter2.notifyDataSetChanged();
					}
					if (res.mActivityList!=null && res.mActivityList.size() == 0 && type == PULLDOWN) {
						mActivityList2.clear();
					}
					// Same list and cover swap as the interested tab, testing for a non-empty list
					// first; no stored entry is written here.
					if(mActivityList2!=null&&mActivityList2.size()!=0)
					{
						mListView2.setVisibility(View.VISIBLE);
						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover2.setVisibility(View.GONE);
						}else
						{
							mOtherEmptyCover2.setVisibility(View.GONE);
						}
					}else
					{
						mListView2.setVisibility(View.GONE);
						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover2.setVisibility(View.VISIBLE);
						}else
						{
							mOtherEmptyCover2.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mListView2.onRefreshComplete();
			}
		});

	}

	/**
	 * 我发布的活动
	 * 
	 * @param type
	 */
	private void requestGetPublishedActivity(final int type) {
		if (type == PULLDOWN) {
			mLastPartyId3 = 0;
		}
		// List kind 2 selects the initiated activities; the cursor and page-size handling is the
		// same as in the other two tabs.
		HttpRequestHelper.startRequest(new GetMyActivityRequestJson(App.getUserLoginInfo().mUserID, mUserId, 2, mLastPartyId3,
				PAGESIZE), URLManger.getUserActivityUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String error) {
				mListView3.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream rsp) {
                mIsFirst3=false;
				mListView3.onRefreshComplete();
				GetVagActivityResponseJson res = new GetVagActivityResponseJson(rsp.toString());
				if (res.mReturnCode == 200) {

					if (res.mActivityList != null && res.mActivityList.size() > 0) {
						if (type == PULLDOWN) {
							mActivityList3.clear();
						}
						// The cursor advances to the id of the last row in this page, ready for
						// the next pull-up.
						mLastPartyId3 = res.mActivityList.get(res.mActivityList.size() - 1).mActivityInfo.mActivityId;
						mActivityList3.addAll(res.mActivityList);

						mAdapter3.setData(mActivityList3);
						mAdapter3.notifyDataSetChanged();
					}
					if (res.mActivityList!=null &&res.mActivityList.size() == 0 && type == PULLDOWN) {
						mActivityList3.clear();
					}

					// Shows the list when it has rows, otherwise the empty cover that matches the
					// viewer.
					if(mActivityList3!=null&&mActivityList3.size()!=0)   {
						mListView3.setVisibility(View.VISIBLE);

						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover3.setVisibility(View.GONE);
						}else
						{
							mOtherEmptyCover3.setVisibility(View.GONE);
						}
					}else    {
						mListView3.setVisibility(View.GONE);
						if(App.mUsrInfo.mUserID==mUserId)
						{
							mMyEmptyCover3.setVisibility(View.VISIBLE);
						}else
						{
							mOtherEmptyCover3.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mListView3.onRefreshComplete();
			}
		});

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {


	}

	@Override
	public void onPageSelected(int arg0) {
		// The cursor slides from the old tab's offset to the new one over 300 ms, and setFillAfter
		// keeps it there. The animation must be built before mCurrentTab is updated, because its
		// start offset reads the old value; with a 360-pixel span, going from tab 0 to tab 2
		// animates x from 0 to 720.
		Animation animation = new TranslateAnimation(mHalfWindowWidth * mCurrentTab, mHalfWindowWidth * arg0, 0, 0);
		mCurrentTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);
		if (arg0 == 0) {
			mInterestTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
			mJoinTitle.setTextColor(getResources().getColor(R.color.gray));
			mInitiateTitle.setTextColor(getResources().getColor(R.color.gray));
			// A tab reloads on selection if it never got a response, was marked stale by a like or
			// join click, or is still empty; otherwise its rows are shown as they were.
			if (mIsFirst1 || mActivityList1==null||mActivityList1.size() == 0) {
				mListView1.setRefreshing(false);
			}
		} else if (arg0 == 1) {
			mInterestTitle.setTextColor(getResources().getColor(R.color.gray));
			mJoinTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
			mInitiateTitle.setTextColor(getResources().getColor(R.color.gray));
			if (mIsFirst2 || mActivityList2==null||mActivityList2.size() == 0) {
				mListView2.setRefreshing(false);
			}
		} else if (arg0 == 2) {
			mInterestTitle.setTextColor(getResources().getColor(R.color.gray));
			mJoinTitle.setTextColor(getResources().getColor(R.color.gray));
			mInitiateTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
			if (mIsFirst3 || mActivityList3==null||mActivityList3.size() == 0) {
				mListView3.setRefreshing(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping a title only moves the pager; onPageSelected then moves the cursor, sets the
		// colours and triggers any reload.
		switch (v.getId()) {
		case R.id.interested:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.want_join:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.initiate:
			mViewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_party_activity);
		Intent intent = getIntent();
		// Missing extras default to 0. The user id must be read before initView, which compares it
		// with the logged-in user.
		mUserId = intent.getLongExtra("intent_user_id", 0);
		mSex = intent.getIntExtra("intent_sex", 0);
		initView();
	}

	@Override
	public void onIconClick(int position) {
		VagActivityInfo activityInfo = null;
		switch (mCurrentTab) {
		case 0:
			activityInfo = mActivityList1.get(position);
			break;
		case 1:
			activityInfo = mActivityList2.get(position);
			break;
		case 2:
			activityInfo = mActivityList3.get(position);
			break;
		default:
			break;
		}
		if (activityInfo != null && activityInfo.mUserInfo.mUserId != App.mUsrInfo.mUserID) {
			Intent intent = new Intent(MyPartyActivity.this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", activityInfo.mUserInfo.mUserId);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The click position is one ahead of the list index, so position 1 opens element 0 of the
		// current tab's list.
		Intent intent = new Intent(MyPartyActivity.this, PartyInformationActivity.class);
		switch (mCurrentTab) {
		case 0:
			intent.putExtra(INTENT_PARTY_INFO, mActivityList1.get(arg2 - 1));

			break;
		case 1:
			intent.putExtra(INTENT_PARTY_INFO, mActivityList2.get(arg2 - 1));
			break;
		case 2:
			intent.putExtra(INTENT_PARTY_INFO, mActivityList3.get(arg2 - 1));
			break;
		default:
			break;
		}
		// PartyInformationActivity always receives tag 1 from this screen.
		intent.putExtra("tag", 1);
		startActivity(intent);
	}

	/**
	 * The pager's pages are the three views built once in initView. instantiateItem attaches the
	 * stored view and returns it as the page key, so isViewFromObject just compares identity and
	 * destroyItem detaches that same view.
	 */
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);

			return mViewList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	@Override
	public void onLikeClick(int position, ImageView like, TextView intertestCount) {

		// A like can change what the interested and initiated tabs show, so both are marked to
		// reload the next time they are selected; the joined tab is left as is.
		mIsFirst1=true;
		mIsFirst3=true;
		switch (mCurrentTab) {
		case 0:
			// Operation 0 is interest, and the row's current flag goes as the type. For example, a
			// row with mIsInterest 1 sends type 1, and any other value sends 0.
			if (1 == mActivityList1.get(position).mActivityInfo.mIsInterest) {
				requestOperateActivity(0, mActivityList1.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList1, mAdapter1);
			} else {
				requestOperateActivity(0, mActivityList1.get(position).mActivityInfo.mActivityId,(short) 0,position,
						mActivityList1, mAdapter1);
			}
			break;
		case 1:
			if (1 == mActivityList2.get(position).mActivityInfo.mIsInterest) {
				requestOperateActivity(0, mActivityList2.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList2, mAdapter2);
			} else {
				requestOperateActivity(0,  mActivityList2.get(position).mActivityInfo.mActivityId,(short) 0, position,
						mActivityList2, mAdapter2);
			}
			break;
		case 2:
			if (1 == mActivityList3.get(position).mActivityInfo.mIsInterest) {
				requestOperateActivity(0, mActivityList3.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList3, mAdapter3);
			} else {
				requestOperateActivity(0,  mActivityList3.get(position).mActivityInfo.mActivityId,(short) 0, position,
						mActivityList3, mAdapter3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onJoinClick(int position) {
		// A join can change what the joined and initiated tabs show, so those two are marked to
		// reload on their next selection.
		mIsFirst2=true;
		mIsFirst3=true;
		switch (mCurrentTab) {
		case 0:
			// Operation 1 is join, with mIsAct deciding the type in the same way that mIsInterest
			// does in onLikeClick.
			if (1 == mActivityList1.get(position).mActivityInfo.mIsAct) {
				requestOperateActivity(1,  mActivityList1.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList1, mAdapter1);
			} else {
				requestOperateActivity(1,  mActivityList1.get(position).mActivityInfo.mActivityId,(short) 0, position,
						mActivityList1, mAdapter1);
			}
			break;
		case 1:
			if (1 == mActivityList2.get(position).mActivityInfo.mIsAct) {
				requestOperateActivity(1,  mActivityList2.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList2, mAdapter2);
			} else {
				requestOperateActivity(1,  mActivityList2.get(position).mActivityInfo.mActivityId,(short) 0, position,
						mActivityList2, mAdapter2);
			}
			break;
		case 2:
			if (1 == mActivityList3.get(position).mActivityInfo.mIsAct) {
				requestOperateActivity(1,  mActivityList3.get(position).mActivityInfo.mActivityId,(short) 1, position,
						mActivityList3, mAdapter3);
			} else {
				requestOperateActivity(1,  mActivityList3.get(position).mActivityInfo.mActivityId,(short) 0, position,
						mActivityList3, mAdapter3);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 操作小区活动 关注、参加
	 * 
	 * @param state 0 关注，1 参加
	 * @param activityId
	 */
	private void requestOperateActivity(final int state, long activityId,short type, final int position,
			final List<VagActivityInfo> list, final PartyHomepageAdapter adapter) {
		// The row object is captured before the request is sent, because the list can be refreshed
		// while the request is in flight.
		final VagActivityInfo item = list.get(position);
		HttpRequestHelper.startRequest(new OperateActivityRequestJson(App.mUsrInfo.mUserID, activityId, state,type), URLManger
				.getOperateActivityUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			// Errors and cancels are ignored, and the row keeps its old counts and flags.
			@Override
			public void requestError(BaseHttpRequest request, String error) {

			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream rsp) {
				MusicLog.printLog("partydebug", rsp.toString());
				OperateActivityResponseJson res = new OperateActivityResponseJson(rsp.toString());
				switch (res.mReturnCode) {
				case 200:
					// If indexOf no longer finds the captured row, the response is dropped without
					// touching the list or the adapter.
					int index = list.indexOf(item);
					if (index < 0) {
						break;
					}
					if (state == 0) {
						// Count and flag are copied from the server reply rather than flipped
						// locally, so the row shows what the server returned.
						item.mActivityInfo.mActInterestCount = res.mActInterestCount;
						item.mActivityInfo.mIsInterest = res.mIsInterest;
						// A row is dropped only on the user's own page, on the "interested" tab,
						// once the interest flag comes back cleared, since it then no longer
						// belongs in that list. The tab is the one the request came from, known
						// by its list.
						if(mIsMyParty && list == mActivityList1 && res.mIsInterest==0)
						{
							list.remove(index);
						}
					} else {
						item.mActivityInfo.mActCount = res.mActCount;
						item.mActivityInfo.mIsAct = res.mIsAct;
						// Mirror of the interested case: on the owner's page, a joined-tab row
						// whose join flag comes back 0 is removed from that list.
						if(mIsMyParty && list == mActivityList2 && res.mIsAct==0)
						{
							list.remove(index);
						}
					}
					// A single adapter refresh covers both the updated fields and any removed row.
					adapter.setData(list);
					adapter.notifyDataSetChanged();
					break;
				// Return code 48012 only shows the "活动已结束" toast and changes nothing; every other
				// code is ignored.
				case 48012:
					Toast.makeText(MyPartyActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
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

	@Override
	protected void onResume() {
		super.onResume();

		// Each time the screen returns to the front, only the visible tab is reloaded from the
		// top; the other tabs wait for onPageSelected.
		switch (mCurrentTab) {
		case 0:
				requestGetInterestedActivity(PULLDOWN);
			break;
		case 1:
				requestGetJoinedActivity(PULLDOWN);
			break;
		case 2:
			requestGetPublishedActivity(PULLDOWN);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down on the current tab's list reloads it from the top.
		switch (mCurrentTab) {
		case 0:
			requestGetInterestedActivity(PULLDOWN);
			break;
		case 1:
			requestGetJoinedActivity(PULLDOWN);
			break;
		case 2:
			requestGetPublishedActivity(PULLDOWN);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up fetches the next page after the current tab's cursor and appends it.
		switch (mCurrentTab) {
		case 0:
			requestGetInterestedActivity(PULLUP);
			break;
		case 1:
			requestGetJoinedActivity(PULLUP);
			break;
		case 2:
			requestGetPublishedActivity(PULLUP);
			break;
		default:
			break;
		}
	}
}
