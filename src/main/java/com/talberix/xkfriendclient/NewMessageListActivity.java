/*
 * Lists the logged-in user's new circle messages, and tapping one opens the related circle's
 * detail. onCreate builds the list, starts the message request and at once posts
 * UnNewMessageNotice on EventBus. A tap stores the message's quanId, fetches that circle and opens
 * QzoneDetailActivity with request code 1001. When that screen returns isdelete "true", every
 * message with the stored quanId is removed from mNewMessageList, and the adapter is reset to that
 * list.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.NewMessageData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetMessageNumRequestJson;
import com.talberix.http.request.json.QuanDetailRequestJson;
import com.talberix.http.response.GetMessageListResult;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.bean.UnNewMessageNotice;
import com.talberix.xkfriendclient.adapter.NewMessageListAdapter;
import com.talberix.xkfriendclient.qzone.activity.QzoneDetailActivity;
import com.talberix.xkfriendclient.qzone.httpjson.GetQzoneListResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewMessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView mMessageListView;
	private NewMessageListAdapter mAdapter;
	private GetMessageListResult mMessageDataList;
	/**
	 * A separate list filled from each successful response; item clicks and deletions go through
	 * this list, not through the adapter's own list.
	 */
	private List<NewMessageData> mNewMessageList = new ArrayList<>();

	public static final String FROM_TYPE = "from_type";

	private NewMessageListActivity mActivity;

	@Bind(R.id.titleTv)
	TextView titleTv;

	/**
	 * Circle id of the last tapped message, shared between onItemClick and the 1001 result, which
	 * uses it to choose what to delete.
	 */
	private long quanId;

	private static final String TAG = "NewMessageListActivity";

	private RecyclerView recycleView;

	@Override
	protected int getLayoutId() {
		return R.layout.new_message_list_activity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult: 回调了");
		switch (requestCode) {
		// 1001 is the code getQuanDetail uses for QzoneDetailActivity; a null result intent leaves
		// the list unchanged.
		case 1001:
			if (data == null) {
				break;
			}
			String isdelete = data.getStringExtra("isdelete");
			if (TextUtils.equals(isdelete,"true")) {
				// 删除元素时从后向前遍历
				for (int i = mNewMessageList.size() - 1; i >= 0; i--) {
					if (mNewMessageList.get(i).getQuanId() == quanId) {

						mNewMessageList.remove(i);

					}
				}
				mAdapter.setData(mNewMessageList);
				mAdapter.notifyDataSetChanged();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// titleTv must already be bound when initView runs, or setText fails.
		initView();
		getNewMessageList();
		// 通知清除新消息提示
		EventBus.getDefault().post(new UnNewMessageNotice());
	}

	private void initView() {
		// 设置默认值
		titleTv.setText("新消息");
		mMessageListView = (ListView) findViewById(R.id.message_listview);
		mAdapter = new NewMessageListAdapter(this);
		mMessageListView.setAdapter(mAdapter);
		mMessageListView.setOnItemClickListener(this);
	}

	private void getNewMessageList() {
		// The dialog is shown before the request; every callback except startHttpRequest dismisses
		// it.
		onCreateDialog();
		String url = URLManger.getBaseQuanMessageList();
		GetMessageNumRequestJson requestJson = new GetMessageNumRequestJson(
				App.mUsrInfo.mUserID);
		HttpRequestHelper.startRequest(requestJson, url,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
						lodingDialog.dismiss();
						ToastManger.showLongToastOfDefault(mActivity, error);
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baosten) {
						lodingDialog.dismiss();
						// The response is an envelope whose message carries a result code and a
						// JSON string in data, which is parsed a second time into
						// GetMessageListResult.
						CommonBase commonBase =  JSON.parseObject(baosten.toString(),CommonBase.class);
						if (commonBase.getMessage().getResultCode() == 200) {
                            // The opener sees RESULT_OK only after a successful load.
                            NewMessageListActivity.this.setResult(RESULT_OK);
							mMessageDataList= JSON.parseObject(commonBase.getMessage().getData(),GetMessageListResult.class);
							// The adapter shows the response list itself, while mNewMessageList
							// has those entries appended to it.
							mAdapter.setData(mMessageDataList.getMessageDeatilList());
							mNewMessageList
									.addAll(mMessageDataList.getMessageDeatilList());
							mAdapter.notifyDataSetChanged();
						} else {
							ToastManger.showLongToastOfDefault(mActivity,
									commonBase.getMessage().getResultMessage());
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});
	}

	/**
	 * 进入圈子
	 */
	private void getQuanDetail(long id) {

		onCreateDialog();
		String URLs = URLManger.getBaseQuanInfo();
		QuanDetailRequestJson getQuanJson = new QuanDetailRequestJson(id);
		HttpRequestHelper.startRequest(getQuanJson, URLs,
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
						lodingDialog.dismiss();
						ToastManger.showLongToastOfDefault(mActivity, error);
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baosten) {
						lodingDialog.dismiss();
						GetQzoneListResult mContentJson = new GetQzoneListResult(
								baosten.toString());

						// Only a 200 code with at least one entry opens the detail screen; in any
						// other case the dialog closes and nothing else happens.
						if (mContentJson.mReturnCode == 200) {
							List<PublishQzoneInfo> qzoneList = mContentJson.mQzoneList;
							if (qzoneList != null
									&& qzoneList.size() > 0) {
								final Intent intent = new Intent(mActivity,
										QzoneDetailActivity.class);
								// Only the first returned circle is passed on, with currentItem
								// and position both 0.
								intent.putExtra("qzone_info",
										mContentJson.mQzoneList.get(0));
								intent.putExtra("currentItem", 0);
								intent.putExtra("position", 0);
								startActivityForResult(intent, 1001);
							}

						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as the index into mNewMessageList, so that list must stay in
		// the same order as the adapter's rows.
		quanId = mNewMessageList.get(position).getQuanId();
		getQuanDetail(quanId);
	}
}
