/*
 * Lists the people who collected one number, page by page. onCreate reads "numberId" from the
 * extras, and initView gives the adapter the same mListData object the response handler fills, so
 * notifyDataSetChanged is all a refresh needs. A pull down reloads page 1 and replaces the rows; a
 * pull up asks for pageIndex and appends. Tapping a row opens either the current user's own
 * homepage or another user's homepage.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaomaCollectPersonAdapter;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaCollectPersonRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaCollectPersonData;
import com.talberix.xkfriendclient.haoma.model.HaomaCollectPersonListData;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 收藏此号码的人 页面
 */
public class HaomaCollectPersonActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,android.widget.AdapterView.OnItemClickListener {
	@Bind(R.id.titleTv)
	TextView titleTv;
	private HaomaCollectPersonActivity mActivity;
	private PullToRefreshListView mListView;
	private HaomaCollectPersonAdapter mAdapter;
	private ArrayList<HaomaCollectPersonListData> mListData;
	private long numberId;

	/**数据加载*/
	private final int PAGESIZE = 10;
	/**
	 * Each request asks for PAGESIZE rows; pageIndex is the next page to fetch, and PULLDOWN and
	 * PULLUP tell getData which gesture started it.
	 */
	private int pageIndex = 1;
	private int PULLDOWN = 0;
	private int PULLUP = 1;

	private void getData(final int PULLTYPE){
		if(PULLTYPE == PULLDOWN){
			// A pull down always restarts at page 1; a pull up keeps the current pageIndex.
			pageIndex = 1;
		}
		BaseRequestJson request = new HaomaCollectPersonRequestJson(PAGESIZE,pageIndex,numberId);
		HttpRequestHelper.startRequest(request, URLManger.getHaomaCollectPersonUrl(), new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String requestInfo) {
				
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
				// The refresh indicator is stopped on completion, cancel and error alike, so the
				// list does not stay in its refreshing state.
				mListView.onRefreshComplete();

				CommonBase info = JSON.parseObject(os.toString(), CommonBase.class);
				if(info != null && info.getMessage().getResultCode() == 200){
					HaomaCollectPersonData data = JSON.parseObject(info.getMessage().getData(),HaomaCollectPersonData.class);
					// Rows are cleared only once a pull-down response has been parsed, so the old
					// rows stay visible while the request is in flight.
					if(PULLTYPE == PULLDOWN){
						mListData.clear();
					}
					// A zero total notifies the adapter, shows the toast and returns.
					if(data.getNums() == 0){
						mAdapter.notifyDataSetChanged();
						Toast.makeText(mActivity, "还没有数据哦!", Toast.LENGTH_SHORT).show();
						return;
					}

					// pageIndex moves on only when a page brought rows, so an empty pull up asks
					// for the same page next time; e.g. after pages 1 and 2 load, pageIndex is 3.
					if(data.getCollectList()!=null && data.getCollectList().size()>0){
						pageIndex ++;
					}
					for(HaomaCollectPersonListData d : data.getCollectList()){
						mListData.add(d);
					}

					mAdapter.notifyDataSetChanged();

				}else if(info != null){
					// Non-200 codes show the server's result message and leave the rows as they
					// were.
					Toast.makeText(mActivity, info.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mListView.onRefreshComplete();

			}

			@Override
			public void requestError(BaseHttpRequest request, String msg) {
				mListView.onRefreshComplete();

			}
		});
	}


	private void initView() {
		titleTv.setText("收藏此号码的人");
		mListView = (PullToRefreshListView) findViewById(R.id.haoma_collect_mListView);
		mListData = new ArrayList<HaomaCollectPersonListData>() ;
		mAdapter = new HaomaCollectPersonAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mAdapter.setData(mListData);
		// Puts the list in its refreshing state without scrolling; the rows arrive through the
		// refresh listener registered above.
		mListView.setRefreshing(false);
		mListView.setOnItemClickListener(this);
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extra = getIntent().getExtras();
		numberId = extra.getLong("numberId");
		mActivity = this;
		initView();
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions in this list are one ahead of mListData, so row 1 maps to element 0.
		long mUserId =mListData.get(position-1).getUserId();
		// An id equal to the logged-in user's id opens MyUserHomepageActivity with a title flag;
		// any other id is passed to OtherUserHomepageActivity as "tag_userid".
		if (mUserId == App.mUsrInfo.mUserID) {
			Intent intent = new Intent(mActivity,MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mActivity, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", mUserId);
			startActivity(intent);
		}


	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		getData(PULLUP);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_haoma_collect;
	}
}
