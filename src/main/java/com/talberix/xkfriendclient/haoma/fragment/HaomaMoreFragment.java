/*
 * Shows a paged, pull-to-refresh list of public number search results fetched from the server.
 * onCreateView reads the type values from the arguments, inflates the list and connects the
 * adapter and this refresh listener. onResume and pull-down both reload from page 1, and pull-up
 * asks for the next page. getData sends a HaomaSearchRequestJson and, in its callback, parses the
 * response envelope and then the page data into searchList, which the adapter displays. The field
 * pageNum is shared by all loads and moves forward only after a page that has items.
 */
package com.talberix.xkfriendclient.haoma.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.haoma.adapter.HaomaMoreAdapter;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaSearchRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaSearchData;
import com.talberix.xkfriendclient.haoma.model.HaomaSearchInfoData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 公共号码
 * 
 * 
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HaomaMoreFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView mListView;
	private View view;
	private HaomaMoreAdapter adapter;
	/**
	 * Context for the adapter and for toasts; onCreateView replaces the constructor's value with
	 * the hosting activity.
	 */
	private Context mFragment;
	private int pageSize = 10; // 每页显示记录数
	/**
	 * Next page to request: reset to 1 on pull-down and increased by one after each page that has
	 * items, so two full loads leave it at 3.
	 */
	private int pageNum = 1; // 页码数
	/**
	 * Sent as the keyword filter; nothing in this class gives it another value.
	 */
	private String keyWords = "";
	/**
	 * Sent as classId; HaomaSearchRequestJson leaves that key out when the value is -1.
	 */
	private int nowType;
	private int sortType;
	/**
	 * The two pull markers tell getData whether to replace the list (pull-down) or add to it
	 * (pull-up).
	 */
	private int PULLDOWN = 0;
	private int PULLUP = 1;
	/**
	 * Holds every page loaded since the last pull-down; the same list is handed to the adapter
	 * each time.
	 */
	private ArrayList<HaomaSearchInfoData> searchList = new ArrayList<HaomaSearchInfoData>();

	/**
	 * The system calls the no-argument constructor when it re-creates the fragment; onCreateView
	 * then reads the types from the saved arguments.
	 */
	public HaomaMoreFragment() {
	}

	public HaomaMoreFragment(Context mFragment,int nowType,int sortType) {
		this.mFragment = mFragment;
		this.nowType = nowType;
		this.sortType = sortType;
		// Kept in the arguments so a fragment the system re-creates searches the same way.
		Bundle args = new Bundle();
		args.putInt("nowType", nowType);
		args.putInt("sortType", sortType);
		setArguments(args);
	}

	// 获取数据
	private void getData(final int pullType) {
		// The reset must come before the request is built so that a pull-down always asks for page
		// 1.
		if (PULLDOWN == pullType) {
			pageNum = 1;
		}
		HttpRequestHelper.startRequest(new HaomaSearchRequestJson(
				App.mUsrInfo.mUserID, pageSize, pageNum, keyWords,
				App.mUsrInfo.mAreaName,nowType,sortType), URLManger
				.getHaomaSearchUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				// Cancel and error only stop the refresh indicator; the rows already shown stay as
				// they are.
				mListView.onRefreshComplete();
			}

			@Override
			public void requestError(BaseHttpRequest request, String error) {
				mListView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request,
					ByteArrayOutputStream byteArrayOutputStream) {
				// A missing envelope or message ends the refresh with no message to the user.
				CommonBase base = JSON.parseObject(
						byteArrayOutputStream.toString(), CommonBase.class);
				if (base == null || base.getMessage() == null) {
					mListView.onRefreshComplete();
					return;
				}
				// Result code 200 means success; its data field is a JSON string of its own and is
				// parsed a second time.
				if (base.getMessage().getResultCode() == 200) {
					HaomaSearchData haomaMoreInfo = JSON.parseObject(base
							.getMessage().getData(), HaomaSearchData.class);
					if (haomaMoreInfo != null
							&& haomaMoreInfo.getSearchList().size() > 0) {
						// A pull-down clears the old rows first, so a refresh replaces the list,
						// while a pull-up appends.
						if (pullType == PULLDOWN) {
							searchList.clear();
						}
						searchList.addAll(haomaMoreInfo.getSearchList());
						adapter.setData(searchList);
						adapter.notifyDataSetChanged();
						// Example: page 1 loads and pageNum becomes 2; a pull-up returns 10 items
						// and it becomes 3; a later empty page leaves it at 3, so that page is
						// asked for again.
						pageNum = pageNum + 1;
						mListView.onRefreshComplete();
					} else {
						// An empty first page empties the list; an empty later page shows the
						// server's message instead.
						if (pullType == PULLDOWN) {
							searchList.clear();
							adapter.setData(searchList);
							adapter.notifyDataSetChanged();
							mListView.onRefreshComplete();
						} else {
							mListView.onRefreshComplete();
							Toast.makeText(mFragment,
									base.getMessage().getResultMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					// Any code other than 200 keeps the current rows and shows the server's
					// message.
					mListView.onRefreshComplete();
					Toast.makeText(mFragment,
							base.getMessage().getResultMessage(),
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both types are read again from the arguments on every view creation, so a re-created
		// fragment gets the same values.
		mFragment = getActivity();
		nowType = getArguments().getInt("nowType");
		sortType = getArguments().getInt("sortType");
		// Sets the window to pan rather than resize when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		view = View.inflate(getActivity(), R.layout.activity_haoma_more_fragment, null);
		mListView = (PullToRefreshListView) view.findViewById(R.id.haoma_more_myListview);
		adapter = new HaomaMoreAdapter(mFragment);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(this);
		mListView.setRefreshing(false);
		return view;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		getData(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(PULLUP);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads page 1, so returning to the screen replaces the list with fresh
		// results.
		getData(PULLDOWN);
	}

}
