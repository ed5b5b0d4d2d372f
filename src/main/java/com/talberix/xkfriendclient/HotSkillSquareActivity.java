/*
 * Lists the users linked to one skill, which arrives as the serializable extra "hot_skill". The
 * list uses pull-to-refresh paging, and a label shows the server's total record count. A pull-down
 * resets the user-id cursor and reloads from the start, and a pull-up fetches the page after the
 * last user shown. A 200 response updates the count and appends users. Tapping a row opens that
 * user's homepage, or the user's own homepage when the row is the logged-in user.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.SkillUserData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetSkillFriendsRequestJson;
import com.talberix.http.response.GetSkillFriendsListRequest;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.adapter.SkillSquareAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HotSkillSquareActivity extends BaseTabItemActivity implements 
PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{
	private PullToRefreshListView mSkillListView;
	private SkillSquareAdapter mSkillSquareAdapter;
	private List<SkillUserData> mSkillUserDataList = new ArrayList<SkillUserData>();
	private TextView mSkillUserNumTv;
	/**
	 * Can be null when the intent has no "hot_skill" extra; initView then skips the title and the
	 * adapter's skill id.
	 */
	private SkillData mHotSkillData;
	/**
	 * Paging cursor: the mUserId of the last user loaded, or 0 to ask for the first page.
	 */
	private long mFriendId = 0;
	private final int PAGESIZE = 10;
	private final int PULLDOWN = 0;
	private final int PULLUP = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_skill_square_activity);
		Intent intent = getIntent();
		mHotSkillData = (SkillData) intent.getSerializableExtra("hot_skill");
		initView();
	}
	
	

	private void initView(){
		mSkillUserNumTv = (TextView) findViewById(R.id.skill_user_num);
		


		mSkillListView = (PullToRefreshListView)findViewById(R.id.skill_listview);
		mSkillSquareAdapter = new SkillSquareAdapter(this);
		// The adapter is handed the same list instance that the request callbacks later clear and
		// extend.
		mSkillSquareAdapter.setData(mSkillUserDataList);
		if(mHotSkillData!=null){
			setTitleLabel(mHotSkillData.mName);
			mSkillSquareAdapter.setHotSkillId(mHotSkillData.mId);
		}
		mSkillListView.setAdapter(mSkillSquareAdapter);
		mSkillListView.setOnRefreshListener(this);
		mSkillListView.setRefreshing(false);
		mSkillListView.setOnItemClickListener(this);
	}
	private void getSkillFriendsList(final int type){
		if(type==PULLDOWN){
			// The field itself is reset here, before the request, so even if this pull-down fails,
			// a following pull-up asks for the first page again.
			mFriendId = 0;
		}
		// The request sends the logged-in user's id, a page size of 10, the cursor and the skill's
		// id.
		GetSkillFriendsRequestJson json = new GetSkillFriendsRequestJson(App.getUserLoginInfo().mUserID,10,mFriendId,mHotSkillData.mId);
		HttpRequestHelper.startRequest(json, URLManger.getRelateSkillFriendsUrl(), 
						new IHttpInvokeListener() {

							@Override
							public void startHttpRequest(BaseHttpRequest request,
									String url) {

							}

							@Override
							public void requestError(BaseHttpRequest request,
									String error) {
								mSkillListView.onRefreshComplete();
							}

							@Override
							public void completeRequest(BaseHttpRequest request,
									ByteArrayOutputStream resposne) {
								MusicLog.printLog("sstang", resposne.toString());
								mSkillListView.onRefreshComplete();
								GetSkillFriendsListRequest result=new GetSkillFriendsListRequest(resposne.toString());
								if(result.mReturnCode==200){
									// The total count is refreshed from the page info on every 200
									// response, whether from a pull-down or a pull-up.
									mSkillUserNumTv.setText(result.mPageInfo.mTotalRecord+"");
									// A pull-down clears the list first, so an empty page then shows
									// no users; after a pull-up an empty page leaves the list as it was.
									if(type==PULLDOWN){
										// A pull-down clears the list and redraws before the new
										// page is checked.
										mSkillUserDataList.clear();
										mSkillSquareAdapter.notifyDataSetChanged();
									}
									if(result.mSkillUserList!=null&&result.mSkillUserList.size()>0){
										mSkillUserDataList.addAll(result.mSkillUserList);

										// For example, if a page ends with user 812, the next
										// pull-up sends 812 as mFriendId.
										mFriendId = result.mSkillUserList.get(result.mSkillUserList.size()-1).mUserId;
										mSkillSquareAdapter.setData(mSkillUserDataList);
										mSkillSquareAdapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void cancelHttpRequest(BaseHttpRequest request) {
								mSkillListView.onRefreshComplete();	
							}
						});
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Log.v("sstang", "PULLDOWN");
		getSkillFriendsList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		getSkillFriendsList(PULLUP);	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// Positions are shifted down by one, so a click at position 0 is ignored and
				// position 1 maps to index 0 of mSkillUserDataList.
				position=position-1;
				if(position>=0){
					SkillUserData info=mSkillUserDataList.get(position);
					// Any other user's row opens their homepage with their id, while the current
					// user's own row opens MyUserHomepageActivity with tag_needtitle set.
					if (info.mUserId!= App.mUsrInfo.mUserID) {	
						Intent intent = new Intent(HotSkillSquareActivity.this, OtherUserHomepageActivity.class);
						intent.putExtra("tag_userid", info.mUserId);
						startActivity(intent);
					}else{
						Intent intent = new Intent(HotSkillSquareActivity.this, MyUserHomepageActivity.class);
						intent.putExtra("tag_needtitle", true);
						startActivity(intent);
					}
				}
		
	}
}
