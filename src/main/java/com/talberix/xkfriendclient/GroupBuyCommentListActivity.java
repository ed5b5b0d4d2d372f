/*
 * Shows a pull-to-refresh list of comments for one source item, loaded one page at a time.
 * onCreate reads the type, source id and "showHead" flag from the intent, and initView wires the
 * adapter and refresh listener. A pull-down asks for the first page, and a pull-up asks for the
 * page after mLastCommentId. A 200 response with a non-empty page is merged into mCommentList,
 * moves the cursor and rebinds the adapter. Every callback except startHttpRequest ends the
 * refresh animation.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetGroupbuyCommentJson;
import com.talberix.http.response.GetShopCommentListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyCommentListActivity extends BaseTabItemActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView mListView;
	private GroupBuyCommentAdapter mAdapter;
	private List<GroupCommentInfo> mCommentList=new ArrayList<GroupCommentInfo>();
	/**
	 * Paging cursor: the cmtId of the last comment loaded, or 0 before any page has arrived;
	 * pull-ups send it to fetch the next page.
	 */
	private long mLastCommentId=0;
	private int mType;
	private long mSourceId;
	private boolean mClearPicHead=false;

	/**
	 * Page size sent with every request.
	 */
	private final int PAGESIZE=10;
	private final int PULLDOWN=0;
	private final int PULLUP=1;

	private void initView(){
		setTitleLabel("评论");
		mListView=(PullToRefreshListView)findViewById(R.id.listview);
		mAdapter=new GroupBuyCommentAdapter(this);
		// mClearPicHead is read from the intent in onCreate before initView runs, so this check
		// sees the caller's value.
		if(mClearPicHead){
			mAdapter.clearPicHead();
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		// The refresh listener is registered on the line above, so the refresh state set here is
		// handled by this activity.
		mListView.setRefreshing(false);

	}

	private void requestCommentList(final int type){
		long lastCommentId=mLastCommentId;
		if(type==PULLDOWN){
			// A pull-down always asks for the first page; the cursor itself moves only on a loaded page.
			lastCommentId=0;
		}
		// Each request carries the source id, the type, the page size and the cursor, which is 0
		// on a pull-down.
		HttpRequestHelper.startRequest(new GetGroupbuyCommentJson(mSourceId, mType,PAGESIZE,lastCommentId), 
						URLManger.getShopCommentUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String error) {
						// A failed request only stops the animation, and the list and cursor are
						// left as they were, so the next pull-up asks for the same page again.
						mListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream resposne) {
						mListView.onRefreshComplete();
						GetShopCommentListResponseJson result=new GetShopCommentListResponseJson(resposne.toString());
						// Any return code other than 200 is dropped without feedback.
						if(result.mReturnCode==200){
							// A null or empty page changes nothing, so on pull-down the old
							// comments and their cursor stay.
							if(result.mCommentList!=null&&result.mCommentList.size()>0){
								if(type==PULLDOWN){
									// The list is cleared only on pull-down, so a pull-up appends
									// to what is already shown.
									mCommentList.clear();
								}
								mCommentList.addAll(result.mCommentList);
								// For example, if a page ends with a comment whose cmtId is 57,
								// the next pull-up sends 57 as its cursor.
								mLastCommentId=result.mCommentList.get(result.mCommentList.size()-1).cmtId;
								mAdapter.setData(mCommentList);
								mAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mListView.onRefreshComplete();	
					}
				});
	}

	@Override
	public void onClick(View arg0) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_commentlist_activity);
		Intent intent=getIntent();
		// A missing extra defaults the type to 1 and the source id to 0.
		mType=intent.getIntExtra("type", 1);
		mSourceId=intent.getLongExtra("sourceId", 0);
		mClearPicHead=intent.getBooleanExtra("showHead", false);
		initView();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		requestCommentList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		requestCommentList(PULLUP);
	}
}
