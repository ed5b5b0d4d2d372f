/*
 * Shows a pull-to-refresh list of notices fetched page by page, and lets the user dial the phone
 * number from the logged-in user's info. onCreate runs initViewAndAdapter, which registers the
 * activity as the refresh listener. Each pull then calls requestGetPublicMgrInfo with PULLDOWN or
 * PULLUP. Responses are parsed with fastjson, first as CommonBase and then as PropertyNoticeList,
 * and the items are added to mData, the list handed to the adapter at start. mlastId is the paging
 * cursor: it carries the id of the last loaded notice from one request to the next.
 */
package com.talberix.xkfriendclient.propertynotice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.propertynotice.adapter.PropertyNoticeAdapter;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeList;
import com.talberix.xkfriendclient.pushsystemmessage.httpjson.PublicMgrListRequestJson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 物业公告列表界面
 */
public class PropertyNoticeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * buterkit框架用法
	 */

	private static final String TAG = PropertyNoticeActivity.class
			.getSimpleName();
	/**
	 * Package-private so that PropertyNoticeActivity$$ViewBinder can assign it; it is null until
	 * bound.
	 */
	@Bind(R.id.pushsystemmsg_lv)
	PullToRefreshListView mListView;
	@Bind(R.id.titleTv)
	TextView titleTv;

	private ArrayList<PropertyNoticeItem> mData;

	private PropertyNoticeAdapter mAdapter;

	private PropertyNoticeActivity mActivity;

	private long mlastId = 0;// 当前最后一条记录的id(用于分页)
	private final int PULLDOWN = 0;// 下拉状态
	private final int PULLUP = 1;// 上拉状态
	private final int PAGESIZE = 5;// 分页的数量

	@Override
	protected int getLayoutId() {
		return R.layout.pushsystemmsg_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context for toasts and the adapter inside the anonymous listeners below.
		mActivity = PropertyNoticeActivity.this;
		initViewAndAdapter();
		// When login info exists, the phone_number view shows getPropertyFlag. Tapping it or
		// call_number passes getPropertyPhone to call, and both taps do nothing when there is no
		// login info.
		TextView phoneTv=(TextView)this.findViewById(R.id.phone_number);
		if (App.getUserLoginInfo()!=null)
		{
			phoneTv.setText(App.getUserLoginInfo().getPropertyFlag());
		}
		phoneTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (App.getUserLoginInfo() != null) {
					call(App.getUserLoginInfo().getPropertyPhone());
				}
			}
		});
		findViewById(R.id.call_number).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (App.getUserLoginInfo() != null) {
					call(App.getUserLoginInfo().getPropertyPhone());
				}
			}
		});
	}

	/**
	 * Dereferences titleTv and mListView, so it only works once the bound fields are set.
	 */
	private void initViewAndAdapter() {
		titleTv.setText("物业公告");
		mData = new ArrayList<>();
		mAdapter = new PropertyNoticeAdapter(mActivity);
		mAdapter.setData(mData);
		mListView.setAdapter(mAdapter);
        //可以上下拉动
		mListView.setOnRefreshListener(mActivity);
		//初始没有完成刷新动作
		mListView.setRefreshing(false);
	}

	private void requestGetPublicMgrInfo(final int type) {
		// A pull-down resets the cursor to 0 to ask for the first page. A pull-up keeps the id of
		// the last notice shown, so the next page follows it.
		mlastId = type == PULLDOWN ? 0 : mlastId;

		PublicMgrListRequestJson request;
		if(App.getUserLoginInfo()==null){
			// Without login info the user id is sent as an empty string. Each request asks for
			// PAGESIZE (5) notices after the cursor mlastId.
			request=new PublicMgrListRequestJson(String.valueOf(8), PAGESIZE, mlastId,"");
		}else{
			request=new PublicMgrListRequestJson(String.valueOf(8), PAGESIZE, mlastId,String.valueOf(App.getUserLoginInfo().mUserID));
		}

		HttpRequestHelper.startRequest(request,URLManger.getNewsListV250(),new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void completeRequest(BaseHttpRequest request,
										ByteArrayOutputStream resultdata) {
				// Each of completeRequest, requestError and cancelHttpRequest calls
				// onRefreshComplete, so the pull indicator stops whatever the outcome.
				mListView.onRefreshComplete();
				CommonBase entity = JSON.parseObject(resultdata.toString(),
						CommonBase.class);
				// Only result code 200 is parsed further; any other code shows the server's result
				// message as a long toast.
				if (entity.getMessage().getResultCode() == 200) {
					// The data part is turned back into a string and parsed a second time as
					// PropertyNoticeList.
					PropertyNoticeList bean = JSON.parseObject(
							entity.getMessage().getData().toString(),
							PropertyNoticeList.class);
					// A missing or empty page leaves mData and mlastId unchanged. A pull-down that
					// returns nothing therefore keeps the old items, and a pull-up at the end
					// keeps the same cursor.
					if (bean.getBaseNewsInfo() != null
							&& bean.getBaseNewsInfo().size() > 0) {
						if (type == PULLDOWN) {
							mData.clear();
						}
						mData.addAll(bean.getBaseNewsInfo());
						// Example: if a page returns notices with ids 50, 49, 48, 47 and 46,
						// mlastId becomes 46, and the next pull-up sends 46.
						mlastId = bean.getBaseNewsInfo()
								.get(bean.getBaseNewsInfo().size() - 1)
								.getNewsId();
						mAdapter.notifyDataSetChanged();
					}
				} else {
					ToastManger.showLongToastOfDefault(mActivity, entity
							.getMessage().getResultMessage());
				}

			}

			@Override
			public void requestError(BaseHttpRequest request, String errorInfo) {
				mListView.onRefreshComplete();
				// The error text from the HTTP layer is shown to the user as is.
				ToastManger.showLongToastOfDefault(mActivity, errorInfo);
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mListView.onRefreshComplete();
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGetPublicMgrInfo(PULLDOWN);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestGetPublicMgrInfo(PULLUP);
	}
}
