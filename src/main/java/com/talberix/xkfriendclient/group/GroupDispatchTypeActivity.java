/*
 * Category browser with a vertical tab strip of first-level categories on the left and a ViewPager
 * of sub-category pages. onCreate reads Type and City from the intent, then getShoppingFirstType
 * fetches the first-level list. On success it stores the list, builds one tab per entry in
 * showToolsView and attaches ShopAdapter, which creates one GroupDispatchRightTypeFragment per
 * entry. Tab clicks and swipes both end in onPageSelected, which highlights the tab and scrolls it
 * to the middle. The search box opens a search activity chosen by the same type value.
 */
package com.talberix.xkfriendclient.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.datastructure.GroupFirstType;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GroupFristRequestJson;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.dispatch.DispatchBusinessSearchActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupDispatchTypeActivity extends BaseActivity {
	/**
	 * Index of the highlighted tab. It starts at 0 to match the changeTextColor(0) call in
	 * showToolsView.
	 */
	private int currentItem = 0;
	private TextView[] toolsTextViews;
	private View[] views;
	@Bind(R.id.tv_search)
	EditText tvsearch;
	@Bind(R.id.tv_search_content)
	TextView tvSearchContent;
	@Bind(R.id.search_view)
	RelativeLayout searchView;
	@Bind(R.id.tools)
	LinearLayout tools;
	@Bind(R.id.tools_scrlllview)
	ScrollView toolsScrlllview;
	@Bind(R.id.goods_pager)
	ViewPager goodsPager;

	private LayoutInflater inflater;
	private ShopAdapter shopAdapter;
	/**
	 * Cached scroll-view measurements, where 0 means "not measured yet". They are filled lazily on
	 * the first tab change, after layout has given the view real bounds.
	 */
	private int scrllViewWidth = 0, scrollViewMiddle = 0;
	private List<GroupFirstType.MessageEntity.DataEntity.FirstCategoryListEntity> firstCategoryList = new ArrayList<GroupFirstType.MessageEntity.DataEntity.FirstCategoryListEntity>();
	private String type,mCity;
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// A tab click calls setCurrentItem, which lands here again with the same index. The
			// guard keeps that re-entry from setting the page a second time.
			if (goodsPager.getCurrentItem() != arg0) {
				goodsPager.setCurrentItem(arg0);
			}
			// Restyling and scrolling happen only when the selection actually moves.
			if (currentItem != arg0) {
				changeTextColor(arg0);
				changeTextLocation(arg0);
			}
			currentItem = arg0;
		}
	};
	/**
	 * getCount reads firstCategoryList on each call, so the page count follows the list assigned
	 * in completeRequest.
	 */
	private class ShopAdapter extends FragmentPagerAdapter {
		public ShopAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return firstCategoryList.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment = new GroupDispatchRightTypeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tag_typeName", firstCategoryList.get(arg0).getFirstCateName());
			bundle.putInt("tag_typeID", firstCategoryList.get(arg0).getFirstCateId());
			bundle.putString("firstIndexPic",firstCategoryList.get(arg0).getFirstIndexPic());
			bundle.putString("type", type);
			bundle.putString("City",mCity);
			fragment.setArguments(bundle);
			return fragment;
		}

	}

	// each tool item's view id is its page index
	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goodsPager.setCurrentItem(v.getId());
		}
	};

	/**
	 * Resets every other tab to a transparent background and grey text, then marks the chosen one
	 * white with darker text. id must lie within the toolsTextViews bounds.
	 */
	private void changeTextColor(int id) {
		for (int i = 0; i < toolsTextViews.length; i++) {
			if (i != id) {
				toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
				toolsTextViews[i].setTextColor(Color.parseColor("#666666"));
			}
		}
		toolsTextViews[id].setBackgroundResource(android.R.color.white);
		toolsTextViews[id].setTextColor(Color.parseColor("#333333"));
	}

	/**
	 * Scrolls so the tab's centre sits at the centre of the strip. Example: a tab with top 400 and
	 * height 60 in a 500-tall scroll view gives y = 400 - 250 + 30 = 180.
	 */
	private void changeTextLocation(int id) {
		int y = views[id].getTop()
				- getScrollViewMiddle()
				+ getViewheight(views[id])
				/ 2;
		toolsScrlllview.smoothScrollTo(0, y);
	}

	private int getViewheight(View view) {
		return view.getBottom()- view.getTop();
	}

	/**
	 * Half of the scroll view's height, computed once and then reused.
	 */
	private int getScrollViewMiddle() {
		if (scrollViewMiddle == 0) {
			scrollViewMiddle = getScrollViewheight() / 2;
		}
		return scrollViewMiddle;
	}

	private int getScrollViewheight() {
		if (scrllViewWidth == 0) {
			scrllViewWidth = toolsScrlllview.getBottom()- toolsScrlllview.getTop();
		}
		return scrllViewWidth;
	}

	/**
	 * Shows the loading dialog, then requests first-level categories for the current type and
	 * city. requestError only shows a toast and does not dismiss the dialog.
	 */
	private void getShoppingFirstType() {
		onCreateDialog(null,2);
		HttpRequestHelper.startRequest(new GroupFristRequestJson(type,mCity),
				URLManger.getShoppingFirstType(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,String jsonParames) {

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}

					@Override
					public void requestError(BaseHttpRequest request,String error) {
						ToastManger.showLongToastOfDefault(GroupDispatchTypeActivity.this,
								R.string.common_get_data_failure);
					}

					@SuppressLint("InflateParams")
					@Override
					public void completeRequest(BaseHttpRequest request,ByteArrayOutputStream data) {
						lodingDialog.dismiss();
						// An empty body or a missing message shows the generic failure toast. A
						// non-200 code shows the server's resultMessage.
						if (TextUtils.isEmpty(data.toString())) {
							ToastManger.showLongToastOfDefault(GroupDispatchTypeActivity.this,
									R.string.common_get_data_failure);
						} else {
							Gson gson = new Gson();
							GroupFirstType firstTypes = gson.fromJson(data.toString(),
									GroupFirstType.class);
							GroupFirstType.MessageEntity message=firstTypes.getMessage();
							if(message==null){
								ToastManger.showLongToastOfDefault(GroupDispatchTypeActivity.this,
										R.string.common_get_data_failure);
							}else if(message.getResultCode()==200){
								if(message.getData()!=null
										&&message.getData().getFirstCategoryList()!=null&&message.getData().getFirstCategoryList().size()!=0){
									// The list must be replaced before showToolsView and
									// initPager, because both read it. The pager adapter is
									// attached only once there is at least one category.
									firstCategoryList =message.getData().getFirstCategoryList();
									showToolsView();
									initPager();
								}else {
									// resultCode 200 with no categories shows a fixed message
									// instead of building tabs.
									ToastManger.showLongToastOfDefault(
											GroupDispatchTypeActivity.this, "亲，无相关类目哦。");
								}
							}else {
								ToastManger.showLongToastOfDefault(
										GroupDispatchTypeActivity.this, message.getResultMessage());
							}
						}
					}
				});
	}

	private void initPager() {
		goodsPager.setAdapter(shopAdapter);
		goodsPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * Inflates one tab per category and gives each one view id i. toolsItemListener uses that id
	 * as the page index. The arrays are sized to the list so indexes line up with pages.
	 */
	private void showToolsView() {
		int type_num = firstCategoryList.size();
		LinearLayout toolsView = (LinearLayout) findViewById(R.id.tools);
		toolsTextViews = new TextView[type_num];
		views=new View[type_num];
		for (int i = 0; i < type_num; i++) {
			View view = inflater.inflate(R.layout.list_shopping_left_type_item, null);
			view.setId(i);
			view.setOnClickListener(toolsItemListener);
			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(firstCategoryList.get(i).getFirstCateName());
			toolsView.addView(view);
			toolsTextViews[i] = textView;
			views[i]=view;
		}
		changeTextColor(0);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shopping_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter exists before the request starts, since initPager attaches it from the
		// response callback.
		shopAdapter = new ShopAdapter(getSupportFragmentManager());
		inflater = LayoutInflater.from(this);
		type=getIntent().getStringExtra("Type");
		mCity=getIntent().getStringExtra("City");
		getShoppingFirstType();
		searchView.setVisibility(View.VISIBLE);
		tvsearch.setVisibility(View.VISIBLE);
		tvSearchContent.setVisibility(View.GONE);
		tvsearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done IME action triggers a search, and blank input gets a toast.
				// "dispatch" and "group" pick different search activities; any other type does
				// nothing. Returning false leaves the event unconsumed, so default editor handling
				// still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String content = tvsearch.getText().toString();
					if (StringUtil.isNullOrEmpty(content)) {
						ToastManger.showToastInUiThread(GroupDispatchTypeActivity.this, "搜索内容不能为空");
					} else {
						Intent intent = new Intent();
						if(type.equals("dispatch")){
							intent.setClass(GroupDispatchTypeActivity.this, DispatchBusinessSearchActivity.class);
							intent.putExtra("searchResult", content);
							intent.putExtra("cityName", mCity);
							startActivity(intent);
						}else if(type.equals("group")){
							intent.setClass(GroupDispatchTypeActivity.this, BusinessSearchActivity.class);
							intent.putExtra("searchResult", content);
							intent.putExtra("cityName", mCity);
							startActivity(intent);
						}
					}
				}
				return false;
			}
		});
	}
}
