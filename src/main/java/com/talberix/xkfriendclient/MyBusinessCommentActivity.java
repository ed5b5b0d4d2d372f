/*
 * Shows one user's business-district comments in a pull-to-refresh list, paged from the server by
 * comment id. onCreate picks the user, the logged-in user by default, and initView sets a
 * my/his/her title and wires up the list. Loading then happens only through the refresh callbacks,
 * which both call getMyCommentsList. That method sends the user id, page size and a cursor. On a
 * 200 response it appends or replaces rows, moves mCommentId to the last received comment and
 * toggles the empty cover. Tapping a row opens the business detail page for that comment's
 * business.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MyBusinessCommentData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetBusinessCommentRequestJson;
import com.talberix.http.response.GetMyBusinessCommentsRequest;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.adapter.MyBusinessCommentAdapter;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessDetailActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户的商圈点评列表页面
 *
 */
public class MyBusinessCommentActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView> ,AdapterView.OnItemClickListener{

	private PullToRefreshListView mListView;
	
	private MyBusinessCommentAdapter mAdapter;
	
	private List<MyBusinessCommentData> mDataList = new ArrayList<MyBusinessCommentData>();
	
	private RelativeLayout myEmptyCover;
	
	private long mUserId;
	
	/**
	 * Id of the last loaded comment, sent as the cursor for the next pull-up; 0 asks for the first
	 * page.
	 */
	private long mCommentId = 0;
	
	private final int PAGESIZE = 10;
	
	private final int PULLDOWN = 0;//下拉刷新
	private final int PULLUP = 1;//上拉加载更多 
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.my_business_comment_activity);
		// Falls back to the logged-in user when no id is passed.
		mUserId = getIntent().getLongExtra("intent_user_id", App.getUserLoginInfo().mUserID);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){	
		int sex = getIntent().getIntExtra("intent_sex",0);	
		// When mUserId equals App.mUsrInfo's id the title is "my"; otherwise intent_sex 0 gives
		// "his" and any other value gives "her".
		if(App.mUsrInfo.mUserID==mUserId){
			setTitleLabel("我的点评");
		}else{
			if(sex==0){
				setTitleLabel("他的点评");
			}else{
				setTitleLabel("她的点评");
			}
		}
		
		mListView = (PullToRefreshListView)findViewById(R.id.listview);
		myEmptyCover = (RelativeLayout)findViewById(R.id.my_empty_cover);
		mAdapter = new MyBusinessCommentAdapter(MyBusinessCommentActivity.this);
		mAdapter.setData(mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(MyBusinessCommentActivity.this);
		mListView.setOnItemClickListener(MyBusinessCommentActivity.this);
		// Puts the list into its refreshing state without scrolling; onCreate makes no request of
		// its own.
		mListView.setRefreshing(false);
	}
	
	private void getMyCommentsList(final int type){
		long cursor = mCommentId;
		if(type == PULLDOWN){
			// Pull-down asks for the first page again; the cursor moves only when rows are replaced.
			cursor = 0;
		}
		
		HttpRequestHelper.startRequest( 
				new GetBusinessCommentRequestJson(mUserId,PAGESIZE, cursor),
				URLManger.getMyBusinessCommentUrl(), new IHttpInvokeListener() {

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						// Cancel, error and success all end the pull-to-refresh animation.
						mListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream reponseData) {
						MusicLog.printLog("sstang", reponseData.toString());
						mListView.onRefreshComplete();
						GetMyBusinessCommentsRequest response = new GetMyBusinessCommentsRequest(
								reponseData.toString());
						if (response.mReturnCode == 200 ) {
							
							// An empty page changes nothing, so a pull-down that returns no rows
							// keeps the old rows and the old cursor.
							if(response.mCommentList!=null && response.mCommentList.size()>0){
								if(type == PULLDOWN){
									mDataList.clear();
								}
									
								mDataList.addAll(response.mCommentList);
								// For example, a page whose last comment has id 41 sets the cursor
								// to 41 for the next pull-up.
								mCommentId = response.mCommentList.get(response.mCommentList.size()-1).mCommentId;
								
								mAdapter.setData(mDataList);
								mAdapter.notifyDataSetChanged();
							}
								
			            	// Runs on every 200 reply, so an empty first load shows the empty
			            	// cover instead of the list.
			            	if(mAdapter.getCount()>0){
			            		mListView.setVisibility(View.VISIBLE);
			            		myEmptyCover.setVisibility(View.GONE);
			            	}else{
			            		mListView.setVisibility(View.GONE);
			            		myEmptyCover.setVisibility(View.VISIBLE);
			            	}
						}
					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String errorMsg) {
						mListView.onRefreshComplete();
					}

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String requestUrl) {

					}
				});
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getMyCommentsList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getMyCommentsList(PULLUP);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// header的position为0，跳转商圈详情
		int dataPos = position - 1;
		if (dataPos >= 0) {
			Intent i = new Intent(this, SurroundBusinessDetailActivity.class);
			i.putExtra("business_id", mDataList.get(dataPos).mBusinessId);
			startActivity(i);
		}
	}
}
