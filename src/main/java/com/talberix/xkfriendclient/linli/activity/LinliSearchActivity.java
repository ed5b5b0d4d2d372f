/*
 * Shows a two-page ViewPager of neighbourhood user cards. Page 0 lists the current user's own
 * entries: request type 0, with the user's area name and vagId. Page 1 lists nearby entries: type
 * 1, with the current area's vagId when one is set. Each page has its own SuperSwipeRefreshLayout,
 * data list, adapter and page counter; pull-down reloads page 1, push-up appends the next page,
 * and both tabs share stopLoading to end their spinners. Tab labels and swipes both go through
 * onPageSelected, which moves the cursor and loads a tab whose list is empty. The release button
 * is gated by openFlag, which comes from a per-user SharedPreferences flag or, if that is absent,
 * a server check started in onCreate.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;
import com.talberix.xkfriendclient.linli.adapter.LinliUserAdapter;
import com.talberix.xkfriendclient.linli.httpjson.LinliOpenYesOrRequestJson;
import com.talberix.xkfriendclient.linli.httpjson.LinliSearchRequestJson;
import com.talberix.xkfriendclient.linli.listener.RecyclerViewItemClickListener;
import com.talberix.xkfriendclient.linli.model.LinLiDetail;
import com.talberix.xkfriendclient.linli.model.OpenJsonData;
import com.talberix.xkfriendclient.linli.model.SearchLinLiJsonData;
import com.talberix.xkfriendclient.linli.util.RecyclerSpaceItemDecoration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LinliSearchActivity extends BaseTabItemActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RecyclerViewItemClickListener {
	/**
	 * Holds this activity; it is passed as listener and Context inside the anonymous HTTP and
	 * refresh callbacks.
	 */
	private LinliSearchActivity mActivity;
	private ImageView cursor, benIv, zhoubianIv, mReleaseDynamic;
	private int currentTab = 0;// 表明现在在第几页，0表示第一页，1表示第二页
	private ViewPager viewPager;// 用于放置多个页面从而实现分页滑动
	private TextView otherLinliTv, myLinliTv;
	private LinliUserAdapter otherAdapter,myAdapter;
	/**
	 * These lists are given to the adapters at construction, so the callbacks change them in place
	 * and then call notifyDataSetChanged instead of creating new adapters.
	 */
	private ArrayList<LinLiDetail> otherLinliData,myLinliData;
	private RecyclerView otherLinliList,myLinliList;
	private View otherLinliView, myLinliView;
	private List<View> mViewList = new ArrayList<View>();// 保存每屏的布局视图
	private MyPagerAdapter mViewAdapter;
	private SuperSwipeRefreshLayout otherPlrLayout,selfPlrLayout;
	/**
	 * Next page number for a push-up load, set to page + 1 after each non-empty page; it starts at
	 * 0 until a first page arrives.
	 */
	private int otherLinliIndex,myLinliIndex;
	/**
	 * Step for moving the cursor between the two tabs; on a 1080-pixel-wide screen tab 1 sits 540
	 * pixels to the right of tab 0.
	 */
	private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
	private LinearLayout myLinliNoData,otherLinliNoData;
	private ImageView mRightTittle;
	/**
	 * Set from local preferences in checkLocalData or from the server in subLinLiDredgeYesOrNo;
	 * checkData reads it to choose the release destination.
	 */
	private boolean openFlag;
	/**
	 * Mode values passed to the list loaders and to stopLoading: PULLDOWN restarts at page 1,
	 * PULLUP continues from the tab's stored index.
	 */
	private int PULLDOWN = 0, PULLUP = 1;
	private final int PAGESIZE = 10;
	private ProgressBar otherFooterProgressBar,selfFooterProgressBar;
	private TextView otherFooterTextView,selfFooterTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.activity_linli_search);
		initView();

		// A stored open flag skips the network check; the server is asked only when no local
		// record is true.
		if (!checkLocalData()) {
			subLinLiDredgeYesOrNo();
		}

	}

	/**
	 * 判断用户有没有发布过邻里通,有则直接跳入邻里总览 没有跳入邻里通开通邻里通必选项
	 * 
	 * @param type
	 */
	private void checkData(int type) {
		// When open, the flag is written to preferences first so later launches skip the server
		// check; only type 4 then navigates, to the overview for the current user. When not open,
		// the type is passed on to the open-choose screen.
		if (openFlag) {
			saveLocalData();
			if (4 == type) {
				Intent intent = new Intent(this, LinliOverViewActivity.class);
				intent.putExtra("PublishId", App.mUsrInfo.mUserID);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, LinliOpenChooseActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}

	/**
	 * Builds both pages from the same content layout, then wires each page's list, refresh layout,
	 * footer and empty view separately. Only the own-list fetch is started here; the nearby list
	 * loads when page 1 is first selected.
	 */
	private void initView() {
		mRightTittle = (ImageView) findViewById(R.id.leftback_rightbtn_tv);
		mRightTittle.setOnClickListener(mActivity);
		mReleaseDynamic = (ImageView) findViewById(R.id.linli_search_release_dynamic);
		mReleaseDynamic.setOnClickListener(this);
		zhoubianIv = (ImageView) findViewById(R.id.zhoubianIv);
		benIv = (ImageView) findViewById(R.id.benIv);
		otherLinliTv = (TextView) findViewById(R.id.linli_search_rimTextView);
		myLinliTv = (TextView) findViewById(R.id.linli_search_myTextView);
		cursor = (ImageView) findViewById(R.id.cursor);
		// 游标宽度为屏幕宽度的一半（两个区域）
		cursor.getLayoutParams().width = FriendApplication.mScreenWidth / 2;
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// 定义两个布局
		LayoutInflater inflater = getLayoutInflater();
		// The layout is inflated twice, so each page has its own view tree and the findViewById
		// calls below return separate widgets per page.
		otherLinliView = inflater.inflate(
				R.layout.activity_linli_content, null);
		myLinliView = inflater.inflate(R.layout.activity_linli_content, null);
		// Insertion order fixes the page indices: 0 is the own list and 1 the nearby list, which
		// onClick and onPageSelected rely on.
		mViewList.add(myLinliView);
		mViewList.add(otherLinliView);

		mViewAdapter = new MyPagerAdapter(mViewList);
		viewPager.setAdapter(mViewAdapter);
		viewPager.setOnPageChangeListener(mActivity);

		otherLinliTv = (TextView) findViewById(R.id.linli_search_rimTextView);
		otherLinliTv.setOnClickListener(mActivity);
		otherLinliNoData = (LinearLayout) otherLinliView
				.findViewById(R.id.linliEmpty);
		otherLinliNoData.setVisibility(View.GONE);
		otherLinliList = (RecyclerView) otherLinliView
				.findViewById(R.id.linliRecycler);
		otherPlrLayout = (SuperSwipeRefreshLayout) otherLinliView.findViewById(R.id.plrLayout);
	
			// createOtherFooterView also fills otherFooterTextView and otherFooterProgressBar,
			// which the load-more callbacks below use, so it has to run before any push event.
			otherPlrLayout.setFooterView(createOtherFooterView());
   			
	 		otherPlrLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			
			@Override
			public void onRefresh() {
				getOtherLinliList(PULLDOWN);
			}
			
			@Override
			public void onPullEnable(boolean enable) {
				
			}
			
			@Override
			public void onPullDistance(int distance) {
				
			}
		});
	 		otherPlrLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
				
				@Override
				public void onPushEnable(boolean enable) {
					// The footer text switches as the push distance crosses the layout's release
					// threshold.
					otherFooterTextView.setText(enable ? "松开加载" : "上拉加载");
				}
				
				@Override
				public void onPushDistance(int distance) {
					
				}
				
				@Override
				public void onLoadMore() {
					// The progress bar shown here is hidden again by stopLoading once the request
					// ends, whether it succeeds or fails.
					otherFooterTextView.setText("正在加载...");
	        		otherFooterProgressBar.setVisibility(View.VISIBLE);
	        		getOtherLinliList(PULLUP);
				}
			});
	 	
		    final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
					2, StaggeredGridLayoutManager.VERTICAL);
			otherLinliList.setLayoutManager(layoutManager);
			otherLinliData = new ArrayList<LinLiDetail>();		
			otherAdapter = new LinliUserAdapter(otherLinliData, mActivity);
			otherLinliList.setAdapter(otherAdapter);
			// One decoration instance with a spacing value of 16 is added to both lists, here and
			// for myLinliList further down.
			RecyclerSpaceItemDecoration spaceItemDecoration = new RecyclerSpaceItemDecoration(16);
			otherLinliList.addItemDecoration(spaceItemDecoration);
			// Starts the initial own-list fetch; its response later uses myLinliNoData and the
			// other own-tab widgets assigned below.
			getMyLinliList(PULLDOWN);
			
			myLinliTv = (TextView) findViewById(R.id.linli_search_myTextView);
			myLinliTv.setOnClickListener(mActivity);
			myLinliNoData = (LinearLayout) myLinliView
					.findViewById(R.id.linliEmpty);
			myLinliNoData.setVisibility(View.GONE);
			myLinliList = (RecyclerView) myLinliView
					.findViewById(R.id.linliRecycler);
			selfPlrLayout = (SuperSwipeRefreshLayout) myLinliView.findViewById(R.id.plrLayout);

			
			selfPlrLayout.setFooterView(createSelfFooterView());
   			
		 		selfPlrLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
				
				@Override
				public void onRefresh() {
					getMyLinliList(PULLDOWN);
				}
				
				@Override
				public void onPullEnable(boolean enable) {
					
				}
				
				@Override
				public void onPullDistance(int distance) {
					
				}
			});
		 		selfPlrLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
					
					@Override
					public void onPushEnable(boolean enable) {
						selfFooterTextView.setText(enable ? "松开加载" : "上拉加载");
					}
					
					@Override
					public void onPushDistance(int distance) {
						
					}
					
					@Override
					public void onLoadMore() {
						selfFooterTextView.setText("正在加载...");
			    		selfFooterProgressBar.setVisibility(View.VISIBLE);
			    		getMyLinliList(PULLUP);
					}
				});
		 
			
			
			final StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(
					2, StaggeredGridLayoutManager.VERTICAL);
			myLinliList.setLayoutManager(layoutManager1);
			myLinliData = new ArrayList<LinLiDetail>();
			myAdapter = new LinliUserAdapter(myLinliData, mActivity);
			myLinliList.setAdapter(myAdapter);
			myLinliList.addItemDecoration(spaceItemDecoration);
			// Page 0 is highlighted by hand because the ViewPager starts on item 0 without calling
			// onPageSelected.
			myLinliTv.setTextColor(getResources().getColor(R.color.basetitle_bg));
			benIv.setBackgroundResource(R.drawable.icon_benxiaoqu_select);
	}

	/**
	 * PULLDOWN restarts at page 1 and replaces the list. PULLUP requests myLinliIndex and appends.
	 * The index only advances after a non-empty page. An empty first page resets it to 1; an empty
	 * later page leaves it unchanged, so the next pull asks for the same page again.
	 */
	private void getMyLinliList(final int PULLTYPE){
		final int page = PULLDOWN==PULLTYPE ? 1 : myLinliIndex;
		String url = URLManger.postsearchLinliTongUsedUrl();
		// The two list loaders differ only in the second argument (0 here, 1 for the nearby list)
		// and in the area name and vagId they send; both request PAGESIZE items for the computed
		// page.
		LinliSearchRequestJson searchjson = new LinliSearchRequestJson(
				"", 0,
				App.mUsrInfo.mAreaName,PAGESIZE, page,App.mUsrInfo.mVagId);
		HttpRequestHelper.startRequest(searchjson, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String rawString) {

					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String errorMsg) {
						// The spinner is stopped before anything else in both the error and the
						// success callbacks, so the refresh UI never stays stuck.
						stopLoading(selfPlrLayout, selfFooterProgressBar, PULLTYPE);
						Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream outputStream) {
						stopLoading(selfPlrLayout, selfFooterProgressBar, PULLTYPE);
						CommonBase json = JSON.parseObject(
								outputStream.toString(), CommonBase.class);
						// Only resultCode 200 is treated as success; any other code shows the
						// server's result message and leaves the list and the index unchanged.
						if (json.getMessage().getResultCode() == 200) {
							SearchLinLiJsonData mOtherJsonData = JSON
									.parseObject(json.getMessage().getData(),
											SearchLinLiJsonData.class);

							if (mOtherJsonData.getLinliTongList().size() == 0) {
								if(page == 1) {
								   myLinliIndex = 1;
								   myLinliData.clear();
								   myAdapter.notifyDataSetChanged();
								   myLinliNoData.setVisibility(View.VISIBLE);
								} else
									Toast.makeText(mActivity, "没有更多!",
											Toast.LENGTH_SHORT).show();
								// Returning here skips both the append and the index update.
								return;
							}else{
								myLinliNoData.setVisibility(View.GONE);
							}
							if(PULLDOWN == PULLTYPE){
								myLinliData.clear();
							}
							myLinliData.addAll(mOtherJsonData.getLinliTongList());	
							// Example: a push-up with myLinliIndex 3 requests page 3 and then sets
							// the index to 4. A pull-down requests page 1, clears the list and
							// sets the index to 2.
							myLinliIndex = page + 1;
							myAdapter.notifyDataSetChanged();
						} else {
							Toast.makeText(mActivity, json
									.getMessage().getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						
					}
				});
		
	}
	/**
	 * Pull-down ends the refresh spinner; push-up ends load-more and hides the footer progress
	 * bar. Each tab passes its own layout and bar, so the two tabs never stop each other's
	 * loading.
	 */
	private void stopLoading(SuperSwipeRefreshLayout layout, ProgressBar footer, int pullType) {
		if(PULLDOWN==pullType){
			layout.setRefreshing(false);
		} else{
			layout.setLoadMore(false);
			footer.setVisibility(View.GONE);
		}
	}

	private void getOtherLinliList(final int PULLTYPE){
		final int page = PULLDOWN==PULLTYPE ? 1 : otherLinliIndex;
		String url = URLManger.postsearchLinliTongUsedUrl();
		// The nearby request uses App.getAreaName(), and the vagId of currentArea when it is set,
		// falling back to the user's own vagId.
		LinliSearchRequestJson searchjson = new LinliSearchRequestJson(
				"", 1,
				App.getAreaName(),PAGESIZE, page,App.getUserLoginInfo().currentArea==null?App.getUserLoginInfo().mVagId:App.getUserLoginInfo().currentArea.vagId.longValue());
		HttpRequestHelper.startRequest(searchjson, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String rawString) {

					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String errorMsg) {
						stopLoading(otherPlrLayout, otherFooterProgressBar, PULLTYPE);
	                    Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream outputStream) {
						stopLoading(otherPlrLayout, otherFooterProgressBar, PULLTYPE);
						CommonBase json = JSON.parseObject(
								outputStream.toString(), CommonBase.class);
						if (json.getMessage().getResultCode() == 200) {
							SearchLinLiJsonData mOtherJsonData = JSON
									.parseObject(json.getMessage().getData(),
											SearchLinLiJsonData.class);

							if (mOtherJsonData.getLinliTongList().size() == 0) {
								// Empty first page resets the index and shows the empty view, and an
								// empty later page only toasts and leaves the index as it was.
								if(page == 1) {
										otherLinliIndex = 1;
										otherLinliData.clear();
										otherAdapter.notifyDataSetChanged();
										otherLinliNoData.setVisibility(View.VISIBLE);
								} else
										Toast.makeText(mActivity, "没有更多!",
												Toast.LENGTH_SHORT).show();
								return;
							}else{
								otherLinliNoData.setVisibility(View.GONE);
							}
							if(PULLDOWN == PULLTYPE)
								otherLinliData.clear();
							// The index is updated before addAll here and after it in
							// getMyLinliList; the outcome is the same.
							otherLinliIndex = page + 1;
							otherLinliData.addAll(mOtherJsonData.getLinliTongList());
							otherAdapter.notifyDataSetChanged();
						}else {
							Toast.makeText(mActivity, json
									.getMessage().getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						// Cancellation only resets load-more; a cancelled pull-down refresh is not
						// stopped here.
						otherPlrLayout.setLoadMore(false);
					}
				});
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Offsets are computed from the old currentTab before it is updated; moving from 0 to 1 on
		// a 1080-pixel screen animates from 0 to 540. setFillAfter keeps the cursor at the end
		// position, because a TranslateAnimation does not move the view itself.
		Animation animation = new TranslateAnimation(currentTab * mHalfWindowWidth,
				position * mHalfWindowWidth, 0, 0);// 指示器跳转
		currentTab = position;
		animation.setFillAfter(true);
		animation.setDuration(300);// 0.3秒跳转动画
		cursor.startAnimation(animation);
		if (currentTab == 1) {
			otherLinliTv.setTextColor(getResources().getColor(
					R.color.basetitle_bg));
			zhoubianIv.setBackgroundResource(R.drawable.icon_zhoubian_select);
			myLinliTv.setTextColor(getResources().getColor(
					R.color.common_title_text_color));
			benIv.setBackgroundResource(R.drawable.icon_benxiaoqu_normal);
			// A tab loads only while its list is empty, so an empty first page leads to a new
			// fetch every time that tab is selected again.
			if (otherLinliData == null || otherLinliData.size() == 0)
				getOtherLinliList(PULLDOWN);
		} else {
			myLinliTv.setTextColor(getResources().getColor(
					R.color.basetitle_bg));
			benIv.setBackgroundResource(R.drawable.icon_benxiaoqu_select);
			otherLinliTv.setTextColor(getResources().getColor(
					R.color.common_title_text_color));
			zhoubianIv.setBackgroundResource(R.drawable.icon_zhoubian_normal);
			if (myLinliData == null || myLinliData.size() == 0){
				getMyLinliList(PULLDOWN);
			}
		}

	}

	/**
	 * Inflates a footer and stores its progress bar and text in the nearby tab's fields, which the
	 * push callbacks update; the bar starts hidden.
	 */
	private View createOtherFooterView() {
		View footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_refresh_footer, null);
		otherFooterProgressBar = (ProgressBar) footView
				.findViewById(R.id.footer_pb_view);
		otherFooterTextView = (TextView) footView
				.findViewById(R.id.footer_text_view);
		otherFooterProgressBar.setVisibility(View.GONE);
		otherFooterTextView.setText("上拉加载更多...");
		return footView;
	}
	/**
	 * Same as createOtherFooterView, but fills the own tab's footer fields.
	 */
	private View createSelfFooterView() {
		View footView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_refresh_footer, null);
		selfFooterProgressBar = (ProgressBar) footView
				.findViewById(R.id.footer_pb_view);
		selfFooterTextView = (TextView) footView
				.findViewById(R.id.footer_text_view);
		selfFooterProgressBar.setVisibility(View.GONE);
		selfFooterTextView.setText("上拉加载更多...");
		return footView;
	}
	
	/**
	 * Uses a separate preferences file per user ID, so one account's open flag does not apply to
	 * another; commit writes the value synchronously.
	 */
	private void saveLocalData() {
		SharedPreferences pref = getSharedPreferences(
				"User" + App.mUsrInfo.mUserID, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isOpen", true);
		editor.commit();
	}

	/**
	 * Loads the stored flag into openFlag as well as returning it; a missing key reads as false.
	 */
	private boolean checkLocalData() {
		SharedPreferences pref = getSharedPreferences("User"
				+ App.mUsrInfo.mUserID, Context.MODE_PRIVATE);
		openFlag = pref.getBoolean("isOpen", false);

		return openFlag;
	}

	/**
	 * 判断用户有没有开通邻里通
	 */
	private void subLinLiDredgeYesOrNo() {
		// Every callback below dismisses BaseActivity.lodingDialog: error, cancel and completion.
		onCreateDialog();
		String url = URLManger.getLinLiDredgeYesOrUrl();
		LinliOpenYesOrRequestJson searchjson = new LinliOpenYesOrRequestJson(
				App.mUsrInfo.mBsznId, App.mUsrInfo.mUserID);
		HttpRequestHelper.startRequest(searchjson, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String rawString) {

					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String errorMsg) {
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream outputStream) {
						BaseActivity.lodingDialog.dismiss();
						CommonBase json = JSON.parseObject(
								outputStream.toString(), CommonBase.class);
						// json is null-checked before getMessage is called; when it is null, the
						// dialog is dismissed and nothing else happens.
						if (json != null
								&& json.getMessage().getResultCode() == 200) {
							OpenJsonData mOpenJsonData = JSON.parseObject(
									json.getMessage().getData(),
									OpenJsonData.class);
							// The server result only sets openFlag here; it is saved to
							// preferences later, when checkData runs with the flag true.
							openFlag = mOpenJsonData.isOpen();
						} else if (json != null) {
							Toast.makeText(LinliSearchActivity.this,
									json.getMessage().getResultMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						BaseActivity.lodingDialog.dismiss();
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linli_search_rimTextView:
			viewPager.setCurrentItem(1);
			break;
		case R.id.linli_search_myTextView:
			viewPager.setCurrentItem(0);
			break;
		case R.id.linli_search_release_dynamic:
			// Preferences are read again only while the flag is false, which picks up an open
			// state saved since onCreate before checkData(4) decides where to go.
			if (!openFlag) {
				checkLocalData();
			}
			checkData(4);
			break;
		case R.id.leftback_rightbtn_tv:
			startActivity(new Intent(mActivity,
					LinliSearchFuzzyActivity.class));
		default:
			break;
		}
	}

	@Override
	public void onItemClick(View v) {
		// Sends the card owner's user ID under the same "PublishId" key that checkData uses,
		// together with the card's background URL.
		LinLiDetail data = (LinLiDetail) v.getTag();
		long publishId= data.getUserId();
		String BgUrl=data.getQpicUrl();
		Intent intent=new Intent(mActivity, LinliOverViewActivity.class);
		intent.putExtra("PublishId", publishId);
		intent.putExtra("BgUrl", BgUrl);
		  startActivity(intent);
		
	}

}
