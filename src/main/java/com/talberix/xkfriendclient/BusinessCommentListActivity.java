/*
 * Pages through the comments for one business with pull-to-refresh. PullViewHelper holds the rows
 * gathered so far and the paging offset. requestCommentList first marks a fetch start with a mode,
 * then sends the business id, the type extra, the page size and the offset. On success it gives
 * the new rows to the helper, moves the offset to the last row's comment id, and copies the
 * helper's full list into the adapter's list. The pull view is hidden while that list is empty.
 * The first load and footer pulls use mode 1, and header pulls use mode 0.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.datastructure.BusinessCommentInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessCommentListRequestJson;
import com.talberix.http.response.GetBusinessCommentListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.PullViewHelper;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.BusinessCommentListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表
 * 
 */
public class BusinessCommentListActivity extends BaseTabItemActivity
		implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ListView mListView;
	private BusinessCommentListAdapter adapter;
	private List<BusinessCommentInfo> mList;
	private long businessId;
	
	private PullToRefreshView mPullToRefreshView;
	private PullViewHelper<BusinessCommentInfo> mPullViewHelper;
	/**
	 * Rows per request. The helper takes this value and hands it back through getEachCount.
	 */
	private int pageSize = 10;
	/**
	 * Comment type sent with each request. onCreate sets it from the "type" extra before initView
	 * starts the first load.
	 */
	private int cmttype = 0;

	public void initView() {

		setTitleLabel("点评列表");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullViewHelper = new PullViewHelper<BusinessCommentInfo>(mPullToRefreshView,
				pageSize);

		mListView = (ListView) findViewById(R.id.business_comment_listview);
		// The adapter keeps this list, so updates clear and refill it rather than replace it.
		mList = new ArrayList<BusinessCommentInfo>();
		adapter = new BusinessCommentListAdapter(mList,this);
		mListView.setAdapter(adapter);
		
		businessId=getIntent().getLongExtra("bussinessId", 0);
		// The first load uses the same mode as a footer pull.
		requestCommentList(1);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_comment_list_activity);
		cmttype = getIntent().getIntExtra("type",0);
		initView();
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull asks for the next page after the current offset.
		requestCommentList(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull uses mode 0.
		requestCommentList(0);
	}
	/*
	 * 请求点评列表
	 */
	public void requestCommentList(int type) {
		// Runs before the request reads getEachCount and getOffset from the helper, so any offset
		// change made for this mode is already in place.
		mPullViewHelper.fetchDataStart(type, true);
		HttpRequestHelper.startRequest(new BusinessCommentListRequestJson(businessId,cmttype,  mPullViewHelper.getEachCount(), mPullViewHelper.getOffset()), URLManger.getBusinessCommentList(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String publicMsg) {
						
					}
					@Override
					public void requestError(BaseHttpRequest request,
							String errText) {
						mPullViewHelper.fetchDataStop();
					}
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						// Every callback that ends the request stops the fetch, success included,
						// before any parsing.
						mPullViewHelper.fetchDataStop();
						GetBusinessCommentListResponseJson b = new GetBusinessCommentListResponseJson(baos.toString());
						if (b.mReturnCode == 200) {
							if (b.mList!=null&&b.mList.size() > 0) {
								mPullViewHelper.inputNewData(b.mList);
								// The next offset is the last row's comment id: rows with ids 58
								// down to 49 set the offset to 49.
								mPullViewHelper.setOffset(b.mList.get(b.mList.size() - 1).getCommentInfo().mCmtId);
								// The list is rebuilt from the helper's whole data list in place,
								// keeping the adapter's reference valid.
								mList.clear();
								mList.addAll(mPullViewHelper.getDataList());
								adapter.notifyDataSetChanged();
							}
							// Checked even when the response has no rows, so an empty first page
							// hides the list. A non-200 code leaves both the list and the
							// visibility unchanged.
							if (mList.size() == 0)
								mPullToRefreshView.setVisibility(View.GONE);
							else
								mPullToRefreshView.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mPullViewHelper.fetchDataStop();
					}
				});
	}

}
