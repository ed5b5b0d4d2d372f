/*
 * Shows the signed-in user's passport history in a pull-to-refresh list, loads it page by page
 * from the server, and lets the user open or delete an entry. Pulling down reloads from the start
 * and replaces the stored records. Pulling up appends the next page, using the mVisitorId of the
 * last loaded record as the cursor. mPassportDataList is the shared store: the adapter is given
 * it, clicks index into it and a successful delete removes from it. A long press opens
 * ChatDeleteDialog, whose onDelete callback starts the delete request.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PassportData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeletePassportRequestJson;
import com.talberix.http.request.json.GetPassportRecordRequestJson;
import com.talberix.http.response.GetPassportRecordRequest;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.widget.ChatDeleteDialog;
import com.talberix.xkfriendclient.adapter.PassportRecordAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：通行证记录列表界面
 */
public class PassportRecordActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
					AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,ChatDeleteDialog.OnChatDialogClickListener{

	private PullToRefreshListView mListView;
	
	private View mEmptyView;
	
	/**
	 * Records in the order received; list positions minus one index into it.
	 */
	private List<PassportData> mPassportDataList = new ArrayList<PassportData>();
	
	private PassportRecordAdapter mAdapter;
	
	/**
	 * Paging cursor: 0 until a non-empty page arrives, then the mVisitorId of the last record
	 * held.
	 */
	private long mVisitorId = 0;
	
	/**
	 * Number of records asked for in each request.
	 */
	private final int PAGESIZE = 10;
	
	/**
	 * Passed to getPassportRecordList to choose between reloading from the start and appending.
	 */
	private final int PULLDOWN = 0;
	
	private final int PULLUP = 1;
	
	private ChatDeleteDialog mDeleteDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_record_activity);
        initView();
    }
    
    private void initView(){
    	setTitleLabel("历史通行证");
    	mEmptyView  = findViewById(R.id.empty_tip);
    	mListView = (PullToRefreshListView)findViewById(R.id.passport_listview);
    	mAdapter = new PassportRecordAdapter(this);
    	mListView.setAdapter(mAdapter);
    	mListView.setOnRefreshListener(this);
    	// Puts the list in its refreshing state, which the pull-to-refresh library reports through
    	// onPullDownToRefresh, so the first page loads when the screen opens.
    	mListView.setRefreshing(false);
    	mListView.setOnItemClickListener(this);
    	// The long-click listener is set on the inner ListView from getRefreshableView, while item
    	// clicks go through the wrapper.
    	mListView.getRefreshableView().setOnItemLongClickListener(this);
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPassportRecordList(PULLDOWN);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPassportRecordList(PULLUP);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted down by one before indexing mPassportDataList; e.g. position 3
		// opens the record at index 2, and position 0 opens nothing.
		position = position-1;
		if(position >= 0){
			PassportData passportData = mPassportDataList.get(position);
			Intent intent = new Intent(PassportRecordActivity.this,MyPassPortActivity.class);
			intent.putExtra("passport", passportData);
			startActivity(intent);
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// The same shift by one applies here. The dialog is created once and then reused with a
		// new title and index, and onDelete later receives that index back.
		PassportData passportData = mPassportDataList.get(position-1);
		if(mDeleteDialog == null){
			mDeleteDialog = new ChatDeleteDialog(this, this, passportData.mVisitorName,(position-1));
		}else {
			mDeleteDialog.setTitleAndPosition(passportData.mVisitorName,(position-1));
		}
		mDeleteDialog.show();
		// The copy and resend buttons are hidden after show(), leaving delete as the action this
		// screen handles.
		mDeleteDialog.setCopyBtnVisible(false);
		mDeleteDialog.setResendBtnVisiBle(false);
		// Returning true marks the long press as consumed.
		return true;
	}
	
	
	 /**
	  * 获取通行证记录列表
	  */
    private void getPassportRecordList(final int type){
    	// A pull-down requests the first page again without touching the stored cursor. A pull-up
    	// keeps it and asks for the records after the last loaded one.
    	long cursor = mVisitorId;
    	if(type == PULLDOWN){
    		cursor = 0;
    	}
    	HttpRequestHelper.startRequest(new GetPassportRecordRequestJson(
    			App.getUserLoginInfo().mUserID,PAGESIZE,cursor),
				URLManger.getPassportRecordUrl(), new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String requestData) {
						
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String error) {
						// Errors and cancels only end the refresh animation; the list and cursor
						// stay as they were.
						mListView.onRefreshComplete();
					}
					
                   @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream arrayOutputStream) {
                    MusicLog.printLog("sstang", arrayOutputStream.toString());
                        mListView.onRefreshComplete();
                        GetPassportRecordRequest responseJson = new GetPassportRecordRequest(arrayOutputStream.toString());
                        if (responseJson.mReturnCode == 200) {
                            List<PassportData> passportList = responseJson.mPassportList;
                            // An empty or missing page leaves the list and cursor unchanged, so a
                            // pull-up past the last record only ends the refresh.
                            if(passportList != null && passportList.size() > 0){
                                if(type == PULLDOWN){
                                    mPassportDataList.clear();
                                }
                                mPassportDataList.addAll(responseJson.mPassportList);
                                // E.g. a pull-down that returns ten records sets the cursor to the
                                // tenth record's mVisitorId, and the next pull-up sends that
                                // value.
                                mVisitorId = mPassportDataList.get(mPassportDataList.size()-1).mVisitorId;
                                mAdapter.setData(mPassportDataList);
                                mAdapter.notifyDataSetChanged();
                            }
                            // After a successful reply, the empty view replaces the list only when
                            // no record is held.
                            if(mPassportDataList.size() == 0){
                            	mEmptyView.setVisibility(View.VISIBLE);
                            	mListView.setVisibility(View.GONE);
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
	public void onResend(int position) {
		
	}

	@Override
	public void onDelete(int position) {
		// position is the index the dialog was given in onItemLongClick.
		deletePassport(position);
	}
	
	/**
	 * 删除通行证
	 */
	private void deletePassport(final int position){
		onCreateDialog();
		// The request carries the mVisitorId of the record at position. On return code 200 the
		// record at that same index is removed and the adapter refreshed; other codes, errors and
		// cancels only dismiss the dialog.
		HttpRequestHelper.startRequest(new DeletePassportRequestJson(
				mPassportDataList.get(position).mVisitorId),
				URLManger.getDeletePassportUrl(), new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String requestData) {
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String error) {
						lodingDialog.dismiss();
					}
					
					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream arrayOutputStream) {
						 MusicLog.printLog("sstang", arrayOutputStream.toString());
						
						lodingDialog.dismiss();
						DeleteJsonResult responseJson = new DeleteJsonResult(arrayOutputStream.toString());
						if(responseJson.mReturnCode == 200){
							mPassportDataList.remove(position);
							mAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});
		
	}

	@Override
	public void onCopy(int position) {
		
	}
    
    
}
