/*
 * Shows the current user's group chats in a list. Tapping a group either opens its chat screen or,
 * when the launching intent carried share content, first asks for confirmation and then opens that
 * chat with the content attached. On every resume it requests up to 100 groups from the server and
 * hides the shared loading dialog when the reply comes in. A 200 reply hands the list to the
 * adapter and shows the total count in a footer row. A tap records the row position and the group,
 * and later handlers for the dialog buttons and for activity results read those stored values.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.UserGroupListRequestJson;
import com.talberix.http.response.GetGroupListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.CustomDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.GroupListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MyGroupListActivity extends BaseTabItemActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mLv;
	private GroupListAdapter mAdapter;
	private CustomDialog mDeleteFriendDialog;
	private IMGroupInfo mCurrentInfo;
	/**
	 * Read from the "share_content" extra; when null or empty a tap opens the chat directly,
	 * otherwise it goes through the confirm dialog.
	 */
	private String mShareContent;
	/**
	 * This is the same list object given to the adapter, so removing from it and notifying the
	 * adapter changes the rows shown.
	 */
	private List<IMGroupInfo> mGroupList;
	private TextView mFootTv;
	/**
	 * Index of the last tapped row, read later by onActivityResult.
	 */
	private int mCurrentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouplist_activity);

		mShareContent = getIntent().getStringExtra(
				"share_content");

		initView();
	}

	private void initView() {
		setTitleLabel("群组");
		mLv = (ListView) findViewById(R.id.grouplist_listview);
		mLv.setOnItemClickListener(this);
		mAdapter = new GroupListAdapter(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.grouplist_footview, null);
		mFootTv = (TextView) view.findViewById(R.id.footview_tv);
		// Adding the footer before setAdapter keeps it working on Android versions before 4.4,
		// where adding it afterwards throws.
		mLv.addFooterView(view);
		mLv.setAdapter(mAdapter);

	}

	/**
	 * 获取我的群组列表
	 */
	private void requestMyGroupList(long userid, int groupid, int pagesize) {
		// Shows the shared loading dialog; both the error and the completion callbacks dismiss it
		// through BaseActivity.lodingDialog.
		onCreateDialog();
		UserGroupListRequestJson request = new UserGroupListRequestJson(userid,
				groupid, pagesize);
		String url = URLManger.getUserGroupListUrl();
		HttpRequestHelper.startRequest(request, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(
							BaseHttpRequest baseHttpRequest, String url) {

					}

					@Override
					public void requestError(BaseHttpRequest baseHttpRequest,
							String errorMsg) {
						BaseActivity.lodingDialog.dismiss();
						ToastManger.showToastOfDefault(
								MyGroupListActivity.this, errorMsg);
					}

					@Override
					public void completeRequest(
							BaseHttpRequest baseHttpRequest,
							ByteArrayOutputStream baos) {
						BaseActivity.lodingDialog.dismiss();
						MusicLog.printLog("zzwang", baos.toString());
						GetGroupListResponseJson result = new GetGroupListResponseJson(
								baos.toString());
						// Only return code 200 is treated as success; any other code shows the
						// server's description as a toast.
						switch (result.mReturnCode) {
						case 200:
							mGroupList = result.mGroupList;
							mAdapter.setData(result.mGroupList);
							// The footer shows the server's total record count, which can be
							// larger than the 100 rows requested.
							mFootTv.setText(String.format("%s个群聊",
									result.mPageInfo.mTotalRecord));
							mAdapter.notifyDataSetChanged();
							break;
						default:
							ToastManger.showToastOfDefault(
									MyGroupListActivity.this, result.mDesc);
							break;
						}

					}

					@Override
					public void cancelHttpRequest(
							BaseHttpRequest baseHttpRequest) {

					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		mCurrentPosition = index;
		IMGroupInfo info = mAdapter.getData(index);
		// The null check skips rows for which the adapter returns no group.
		if (info != null) {
			if (TextUtils.isEmpty(mShareContent)) {
				Intent i = new Intent(this, GroupChatMainActivity.class);
				i.putExtra("tag_imgroupinfo", info);
				startActivity(i);
			} else {
				// The dialog is built once and reused, so its OK and cancel listeners are set only
				// once; later taps only change its title to the new group name.
				if (mDeleteFriendDialog == null) {
					mDeleteFriendDialog = new CustomDialog(this)
							.createCommonDlg(
									R.layout.confirm_dialog,
									FriendApplication.mScreenWidth
											- Util.dip2px(this, 60.0F), -2);
					TextView title = (TextView) mDeleteFriendDialog.getView()
							.findViewById(R.id.dialog_title);
					title.setText(String.format(
							getString(R.string.confirm_send), info.mGroupName));
					mDeleteFriendDialog.getView().findViewById(R.id.ok)
							.setOnClickListener(this);
					mDeleteFriendDialog.getView().findViewById(R.id.cancel)
							.setOnClickListener(this);
				} else {
					((TextView) mDeleteFriendDialog.getView().findViewById(
							R.id.dialog_title)).setText(String.format(
							getString(R.string.confirm_send), info.mGroupName));
				}

				// Stored so that onClick's OK branch knows which group to open.
				mCurrentInfo = info;
				mDeleteFriendDialog.show();
			}
		}
	}

	private int REQUEST_GROUP = 1101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		Log.v("sstang", "onActivityResult");
		// Removes the entry at the last tapped index; this relies on mGroupList having been filled
		// by a successful load.
		if (requestCode == REQUEST_GROUP && resultCode == RESULT_OK) {
			mGroupList.remove(mCurrentPosition);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, passing 0 as the group id and 100 as the page size.
		requestMyGroupList(App.mUsrInfo.mUserID, 0, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			mDeleteFriendDialog.dismiss();
			Intent i = new Intent(this, GroupChatMainActivity.class);
			i.putExtra("tag_imgroupinfo", mCurrentInfo);
			// Unlike a direct tap, this intent also carries the share content along with the
			// group.
			i.putExtra("share_content", mShareContent);
			startActivity(i);
			break;
		case R.id.cancel:
			mDeleteFriendDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
