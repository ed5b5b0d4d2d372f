/*
 * Shows a two-level category browser for nearby businesses. The first-level list comes from one
 * HTTP request and fills a left column of labels and a ViewPager with one page per category.
 * Second-level data is fetched the first time each page is shown, cached by page index and drawn
 * into that page's grid. Tapping a grid item opens SurroundBusinessActivity with both category ids
 * and names, then closes this screen. showFirstTypeView must run before initViewPager, because the
 * first second-level request stores its result into the array sized there.
 */
package com.talberix.xkfriendclient.surroundbusiness.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SurroundSearchPageActivity;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;
import com.talberix.xkfriendclient.surroundbusiness.adapter.SecondTypeAdapter;
import com.talberix.xkfriendclient.surroundbusiness.httpjson.SurroundFirstTypeJson;
import com.talberix.xkfriendclient.surroundbusiness.httpjson.SurroundSecondTypeJson;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundFirstTypeList;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundSecondTypeList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边商家分类页面
 */
public class SurroundBusinessTypeActivity extends BaseTabItemActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	private ScrollView mFirstSv; // 一级分类ScrollView
	private LinearLayout mFirstLayout; // 要添加一级分类的LinearLayout
	private GridView gridView; // 二级分类GirdView
	private ViewPager viewPager; // 分类子页面
	private MyPagerAdapter mViewAdapter; // ViewPager适配
	/**
	 * One inflated page per first-level category, in the same order as the category list, so a
	 * page index is also a category index.
	 */
	private List<View> mViewList = new ArrayList<View>();
	private TextView mSecondName; // 二级分类标题栏
	private ArrayList<TextView> mFirstTvList; // 一级分类TextView集合
	private ArrayList<View> mFirstViewList; // 一级分类View集合
	private SurroundFirstTypeList mFirstData; // 一级分类信息填充类
	/**
	 * Indexed by first-level position. A null slot means that category's second-level data has not
	 * been loaded yet.
	 */
	private SurroundSecondTypeList[] mSecondData; // 二级分类信息填充类集合
	/**
	 * Lets the anonymous HTTP listeners reach this activity as a context and as the click, page
	 * and item listener.
	 */
	private SurroundBusinessTypeActivity mActivity;
	private LayoutInflater inflater;
	/**
	 * Shared by onClick, onPageSelected and onItemClick, so an item tap always reads from the page
	 * most recently selected.
	 */
	private int firstIndex = 0; // 一级分类标签位置
	private TextView searchTv;// 搜索
	private String mCityName; // 城市
	/**
	 * 0 makes the requests use the city name; any other value sends an empty city plus mVagId.
	 */
	private int mDataType; // 数据类型
	/**
	 * Taken from the logged-in user, or from the visitor value in shared preferences when no user
	 * is logged in.
	 */
	private long mVagId;
	/**
	 * Parallel to mViewList: entry i is the progress bar on page i, shown while that page's
	 * second-level request runs.
	 */
	private ArrayList<ProgressBar> mProgressBar = new ArrayList<ProgressBar>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		inflater = LayoutInflater.from(mActivity);
		setContentView(R.layout.activity_shopping_type);
		mCityName = getIntent().getStringExtra("currentCity");
		mDataType = getIntent().getIntExtra("dataType", 0);
		if (App.getUserLoginInfo() == null) {
			mVagId = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getVisitorVagId();
		} else {
			mVagId = App.getUserLoginInfo().mVagId; // 接收到村落id
		}
		initView();
		// The rest of the UI is built only when this request succeeds with a non-empty list.
		getFirstTypeData(); // 下载一级分类
	}

	/**
	 * 初始化界面 初始化组件
	 */
	private void initView() {
		(findViewById(R.id.search_view)).setVisibility(View.VISIBLE);
		searchTv = (TextView) findViewById(R.id.tv_search_content);
		searchTv.setText("搜索商家");
		searchTv.setOnClickListener(mActivity);
		viewPager = (ViewPager) findViewById(R.id.goods_pager);
		mFirstSv = (ScrollView) findViewById(R.id.tools_scrlllview);
		mFirstLayout = (LinearLayout) findViewById(R.id.tools);
	}

	/**
	 * 初始化ViewPager 添加ViewPager子页面
	 */
	private void initViewPager() {
		LayoutInflater inflater = getLayoutInflater();
		// Pages and progress bars are created before any second-level request, because
		// getSecondTypeData looks up mProgressBar by position.
		for (int i = 0; i < mFirstData.getFirstCategoryList().size(); i++) {
			mViewList.add(inflater.inflate(R.layout.activity_shopping_second_type, null));
			mProgressBar.add((ProgressBar) mViewList.get(i).findViewById(R.id.progressBar));
		}
		mViewAdapter = new MyPagerAdapter(mViewList);
		viewPager.setAdapter(mViewAdapter);
		viewPager.setOnPageChangeListener(mActivity);
		// 下载1级目录下第一个二级分类数据
		getSecondTypeData(firstIndex);
	}

	/**
	 * 显示一级分类界面
	 */
	private void showFirstTypeView() {
		// 显示左侧
		int size = mFirstData.getFirstCategoryList().size();
		mFirstTvList = new ArrayList<TextView>();
		mFirstViewList = new ArrayList<View>();
		for (int i = 0; i < size; i++) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View view = inflater.inflate(R.layout.list_shopping_left_type_item, null);
			// The Integer tag is the category index that onClick reads back to pick the matching
			// page.
			view.setTag(i);
			view.setOnClickListener(mActivity);
			TextView tv = (TextView) view.findViewById(R.id.text);
			tv.setText(mFirstData.getFirstCategoryList().get(i).getFirstCateName());
			mFirstLayout.addView(view);
			mFirstTvList.add(tv);
			mFirstViewList.add(view);
		}
		// Highlights the first label to match the ViewPager's starting page. The data array is
		// sized to the category count, for example 5 categories give slots 0 to 4, all null.
		changeTextColor(0);
		mSecondData = new SurroundSecondTypeList[size];
	}

	/**
	 * 通过index来改变选中类别
	 */
	private void changeTextColor(int selPosition) {
		// Resets every label except the selected one, then highlights the selected one. With 3
		// labels and selPosition 1, labels 0 and 2 turn transparent and grey, and label 1 turns
		// white and dark.
		for (int i = 0; i < mFirstTvList.size(); i++) {
			if (i != selPosition) {
				mFirstTvList.get(i).setBackgroundResource(android.R.color.transparent);
				mFirstTvList.get(i).setTextColor(Color.parseColor("#666666")); // 灰色
			}
		}
		mFirstTvList.get(selPosition).setBackgroundResource(android.R.color.white);
		mFirstTvList.get(selPosition).setTextColor(Color.parseColor("#333333")); // 黑色
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.tv_search_content) {
			final Intent Intent = new Intent(mActivity, SurroundSearchPageActivity.class);
			Intent.putExtra("currentCity", mCityName);
			startActivity(Intent);
		} else {
			firstIndex = (Integer) v.getTag();
			viewPager.setCurrentItem(firstIndex);
		}
	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {
	}

	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}

	@Override
	public void onPageSelected(final int postion) {
		firstIndex = postion;
		changeTextColor(firstIndex); // 改变一级分类颜色
		// 若无该二级分类数据 下载该二级分类数据
		if (mSecondData[firstIndex] == null || mSecondData[firstIndex].getCategoryList() == null) {
			getSecondTypeData(firstIndex);
		} else {
			showSecondTypeView(firstIndex);
		}
	}

	private void getFirstTypeData() {
		// Shows the shared loading dialog. Each callback except startHttpRequest dismisses it.
		onCreateDialog(null, 2);
		String urlString = URLManger.getAllFirstCateList();
		SurroundFirstTypeJson payJson;
		if (mDataType == 0) { // 城市
			payJson = new SurroundFirstTypeJson(mCityName, 0L);
		} else {
			payJson = new SurroundFirstTypeJson("", mVagId);
		}
		HttpRequestHelper.startRequest(payJson, urlString, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(final BaseHttpRequest reqContent, final String message) {
			}

			@Override
			public void requestError(final BaseHttpRequest reqContent, final String err) {
				BaseActivity.lodingDialog.dismiss();
				Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void completeRequest(final BaseHttpRequest reqContent, final ByteArrayOutputStream message) {
				BaseActivity.lodingDialog.dismiss();
				CommonBase base = JSON.parseObject(message.toString(), CommonBase.class);
				// Only result code 200 counts as success. Any other code shows the server's result
				// message.
				if (base.getMessage().getResultCode() == 200) {
					mFirstData = JSON.parseObject(base.getMessage().getData().toString(), SurroundFirstTypeList.class);
					// An empty or missing list leaves the left column and ViewPager unbuilt, so no
					// page or second-level request exists.
					if (mFirstData.getFirstCategoryList() != null && mFirstData.getFirstCategoryList().size() > 0) {
						showFirstTypeView(); // 显示一级目录
						initViewPager(); // 初始化ViewPager
					} else {
						Toast.makeText(mActivity, "暂无相关类目!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mActivity, base.getMessage().getResultMessage().toString(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(final BaseHttpRequest reqContent) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}

	/**
	 * position is final so the callbacks update the page that started the request, even if the
	 * user has since switched pages.
	 */
	private void getSecondTypeData(final int position) {
		mProgressBar.get(position).setVisibility(View.VISIBLE);
		final long firstId = mFirstData.getFirstCategoryList().get(position).getFirstCateId();
		final String firstName = mFirstData.getFirstCategoryList().get(position).getFirstCateName();
		String urlString = URLManger.getAllSecondCateList();
		SurroundSecondTypeJson payJson;
		if (mDataType == 0) { // 城市
			// Mirrors the first-level request: the city name with a zero id, or an empty city with
			// mVagId.
			payJson = new SurroundSecondTypeJson(firstId, mCityName, 0L);
		} else {
			payJson = new SurroundSecondTypeJson(firstId, "", mVagId);
		}
		HttpRequestHelper.startRequest(payJson, urlString, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(final BaseHttpRequest reqContent, final String message) {
			}

			@Override
			public void requestError(final BaseHttpRequest reqContent, final String err) {
				mProgressBar.get(position).setVisibility(View.GONE);
				Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void completeRequest(final BaseHttpRequest reqContent, final ByteArrayOutputStream message) {
				mProgressBar.get(position).setVisibility(View.GONE);
				CommonBase base = JSON.parseObject(message.toString(), CommonBase.class);
				if (base.getMessage().getResultCode() == 200) {
					SurroundSecondTypeList mSecondData2;
					mSecondData2 = JSON.parseObject(base.getMessage().getData().toString(),
							SurroundSecondTypeList.class);
					// Only a non-empty list is cached, so an empty category stays null and is
					// requested again when revisited.
					if (mSecondData2.getCategoryList() != null && mSecondData2.getCategoryList().size() > 0) {
						mSecondData[position] = mSecondData2;
						showSecondTypeView(position); // 显示二级分类
					} else {
						Toast.makeText(mActivity, "\"" + firstName + "\"" + "暂无二级类目", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void cancelHttpRequest(final BaseHttpRequest reqContent) {
				mProgressBar.get(position).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 显示二级分类界面
	 */
	private void showSecondTypeView(final int position) {
		// Looks up the title and grid inside the page for this position, not the current page, so
		// a late response fills the right page.
		mSecondName = (TextView) mViewList.get(position).findViewById(R.id.typeName);
		mSecondName.setText(mFirstData.getFirstCategoryList().get(position).getFirstCateName());
		gridView = (GridView) mViewList.get(position).findViewById(R.id.gridView);
		// A new adapter is built each time the page is shown, so the grid is reloaded from the
		// cache and never appends to earlier items.
		SecondTypeAdapter adapter = new SecondTypeAdapter(mActivity);
		gridView.setAdapter(adapter);
		adapter.appendToList(mSecondData[position].getCategoryList());
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(mActivity);
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// firstIndex picks the first-level category and arg2 is the tapped grid position within
		// that category's cached list.
		final long firstId = mFirstData.getFirstCategoryList().get(firstIndex).getFirstCateId();
		final long secondId = mSecondData[firstIndex].getCategoryList().get(arg2).getC_id();
		final String firstName = mFirstData.getFirstCategoryList().get(firstIndex).getFirstCateName();
		final String secondName = mSecondData[firstIndex].getCategoryList().get(arg2).getC_name();
		final Intent Intent = new Intent(mActivity, SurroundBusinessActivity.class);
		Intent.putExtra("cityName", mCityName);
		Intent.putExtra("firstType", firstId);
		Intent.putExtra("secondType", secondId);
		Intent.putExtra("firstStr", firstName);
		Intent.putExtra("secondStr", secondName);
		startActivity(Intent);
		// Closes this screen after launching the business list, so going back skips the category
		// page.
		finish();
	}
}
