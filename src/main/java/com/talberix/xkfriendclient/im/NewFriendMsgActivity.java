/*
 * Lists the friend requests sent to the current user, with pull-to-refresh paging, and lets the
 * user accept one through the adapter's click callback or ignore it through the long-press dialog.
 * requestGetRequestFriendList drives PullViewHelper: it calls fetchDataStart with the action,
 * where 0 comes from create, header pull and after an operation, and 1 from footer pull. It then
 * sends the helper's offset and count, feeds the result back in and moves the offset to the last
 * item's mFrdId. Accepting or ignoring calls requestOperateFriendList; on success it clears the
 * list and reloads with action 0. An empty result swaps the list for a button that opens
 * AddFriendActivity.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.FriendListRequestJson;
import com.talberix.http.request.json.OperateFriendRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.http.response.RequestedFriendListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ToastManger;
import com.talberix.widget.ChatDeleteDialog;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.NewFriendMsgAdapter;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新朋友消息通知中心
 * 
 */
public class NewFriendMsgActivity extends BaseTabItemActivity implements View.OnClickListener,
		NewFriendMsgAdapter.NewFriendClickListener, AdapterView.OnItemLongClickListener,
		ChatDeleteDialog.OnChatDialogClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * 通讯录列表
	 */
	private ListView mContactLv;

	/**
	 * 通讯录适配器
	 */
	private NewFriendMsgAdapter mContactAdapter;

	/**
	 * 好友列表
	 */
	private List<BaseFriendInfo> mFriendList;

	/**
	 * 无好友
	 */
	private Button mNoUserBtn;

	/**
	 * 复制栏目的那个聊天dialog
	 */
	private ChatDeleteDialog mChatDeleteDialog;

	/**
	 * Built in initView with 20; it holds the accumulated request list and the paging offset each
	 * fetch sends.
	 */
	private PullViewHelper<BaseFriendInfo> mPullViewHelper;

	/**
	 * 下拉刷新
	 */
	private PullToRefreshView mPullToRefreshView;

	/**
	 * 初始化页面
	 */
	private void initView() {
		setTitleLabel("新朋友");
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh);
		mPullViewHelper = new PullViewHelper<BaseFriendInfo>(mPullToRefreshView, 20);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mContactLv = (ListView) findViewById(R.id.addfriend_contactlist_lv);
		mContactAdapter = new NewFriendMsgAdapter(this);
		mContactAdapter.setNewFriendListener(this);
		mContactLv.setAdapter(mContactAdapter);
		mContactLv.setOnItemClickListener(this);
		mContactLv.setOnItemLongClickListener(this);
		mNoUserBtn = (Button) findViewById(R.id.nofriend_btn);
		mNoUserBtn.setOnClickListener(this);
	}

	/**
	 * 操作好友忽略值
	 */
	private final int OPERATE_IGNORE = 0;

	/**
	 * 操作好友添加值
	 */
	private final int OPERATE_AGREE = 1;

	/**
	 * 拉去好友申请列表
	 */
	private void requestGetRequestFriendList(final int action) {
		mPullViewHelper.fetchDataStart(action, true);
		HttpRequestHelper.startRequest(new FriendListRequestJson(App.mUsrInfo.mUserID, mPullViewHelper.getOffset(), mPullViewHelper
				.getEachCount()), URLManger.getRequestFriendListUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String info) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String returnInfo) {
				// The error, completion and cancel callbacks each call fetchDataStop, pairing with
				// the fetchDataStart above.
				mPullViewHelper.fetchDataStop();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
				mPullViewHelper.fetchDataStop();
				MusicLog.printLog("zzwang", result.toString());
				RequestedFriendListResponseJson userInfo = new RequestedFriendListResponseJson(result.toString());
				// A non-200 code returns early: the adapter is not refreshed and the empty-state
				// check is skipped.
				if (userInfo.mReturnCode == 200) {
					mPullViewHelper.inputNewData(userInfo.mFriendList);
					if (userInfo.mFriendList.size() > 0) {
						// E.g. if the last item has mFrdId 57, the next footer fetch sends 57; an
						// empty page leaves the offset where it was.
						mPullViewHelper.setOffset(userInfo.mFriendList.get(userInfo.mFriendList.size() - 1).mFrdId);
					}
					// The adapter receives the helper's own list, so mFriendList, the adapter and
					// the helper share it.
					mFriendList = (List<BaseFriendInfo>) mPullViewHelper.getDataList();
					mContactAdapter.setListData(mFriendList);
				} else {
					return;
				}
				// This only switches into the empty state; nothing in this file makes the refresh
				// view visible again.
				if (mFriendList == null || mFriendList.size() == 0) {
					mPullToRefreshView.setVisibility(View.GONE);
					mNoUserBtn.setVisibility(View.VISIBLE);
				}
				mContactAdapter.notifyDataSetChanged();
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				mPullViewHelper.fetchDataStop();
			}
		});
	}

	/**
	 * 忽略或者添加好友
	 */
	private void requestOperateFriendList(BaseFriendInfo p, final int addType) {
		ArrayList<Long> friendIdList = new ArrayList<Long>();
		friendIdList.add(p.mFrdId);
		// addType is OPERATE_IGNORE (0) or OPERATE_AGREE (1); the request id is sent as a decimal
		// string.
		HttpRequestHelper.startRequest(new OperateFriendRequestJson(addType, p.mFrdId + ""), URLManger.getOperateFriendUrl(),
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String info) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String returnInfo) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
						MusicLog.printLog("zzwang", result.toString());
						BaseJsonResult resultInfo = new BaseResponseJson(result.toString());
						// A server-side failure shows the server's mDesc; network errors and
						// cancellation show nothing.
						if (resultInfo.mReturnCode != 200) {
							ToastManger.showToastInUiThread(NewFriendMsgActivity.this, resultInfo.mDesc);
						} else {
							// The shared list is emptied before a full reload from action 0, so
							// the handled request disappears from the screen.
							if (mFriendList.size() > 0) {
								mFriendList.clear();
							}
							// 刷新列表
							int action = 0;
							requestGetRequestFriendList(action);
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_contactlist_activity);
		initView();
		requestGetRequestFriendList(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nofriend_btn:
			startActivity(new Intent(this, AddFriendActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onDelete(int index) {
		// The dialog keeps the position from the long press, and the list may have reloaded since,
		// so out-of-range indexes are ignored.
		if (mFriendList == null || mFriendList.size() <= index) {
			return;
		}
		requestOperateFriendList(mFriendList.get(index), OPERATE_IGNORE);
	}

	@Override
	public void onCopy(int index) {

	}

	@Override
	public void onResend(int index) {

	}

	@Override
	public void onClick(BaseFriendInfo p) {
		requestOperateFriendList(p, OPERATE_AGREE);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull loads the next page, action 1.
		requestGetRequestFriendList(1);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull reloads from the start, action 0.
		requestGetRequestFriendList(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mFriendList == null || mFriendList.size() <= position) {
			return;
		}
		Intent i = new Intent(NewFriendMsgActivity.this, OtherUserHomepageActivity.class);
		// The homepage gets mUserId, while offsets and accept/ignore use mFrdId.
		i.putExtra("tag_userid", mFriendList.get(position).mUserId);
		startActivity(i);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		BaseFriendInfo friendInfo = mFriendList.get(position);
		String friendName = friendInfo.mUserName;
		// One dialog is created lazily and reused, with its title and position updated on each
		// long press.
		if (mChatDeleteDialog == null) {
			mChatDeleteDialog = new ChatDeleteDialog(NewFriendMsgActivity.this, NewFriendMsgActivity.this, friendName, position);
		} else {
			mChatDeleteDialog.setTitleAndPosition(friendName, position);
		}

		mChatDeleteDialog.show();
		// Copy and resend are hidden, and onCopy and onResend are empty, so the dialog's remaining
		// action reaches onDelete, which ignores the request.
		mChatDeleteDialog.setCopyBtnVisible(false);
		mChatDeleteDialog.setResendBtnVisiBle(false);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
}
