/*
 * Shows the phone-book contacts merged with the matching app users that the server returns, in a
 * sticky-header list. On create it first shows the merged list cached for the logged-in user, then
 * a background task reads the contacts provider and sends the phone numbers to the server. On a
 * 200 reply the merge step puts the returned app users in front of the contacts they did not
 * match, then caches the list and both counts and rebuilds the adapter. The task, the HTTP
 * callback and the merge all share mFriendDataList, mPhoneNumList and the two counts.
 */
package com.talberix.xkfriendclient.im;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.xkcontact.widget.stickylistView.StickyListHeadersListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ContactFriendData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddPhoneContactRequestJson;
import com.talberix.http.response.AddPhoneContactResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.ContactFriendsAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactFriendsActivity extends BaseTabItemActivity {
	
	private StickyListHeadersListView mListView;
	/**
	 * Holds the cached list at first, then the freshly read contacts, and after a merge the app
	 * users followed by the contacts that were not matched.
	 */
	private List<ContactFriendData> mFriendDataList;
	/**
	 * Filled by getPhoneContacts with one number per listed contact, in list order, and sent to
	 * the server as is.
	 */
	private List<String> mPhoneNumList;
	/**
	 * Request code that onActivityResult checks; results with any other code are ignored.
	 */
	public static final int REQUEST_INVITE = 11;

	private ContactFriendsAdapter mAdapter;
	/**
	 * After a merge, the first count is the number of app users placed at the front and the second
	 * is the number of contacts after them; both are passed to the adapter.
	 */
	private int mAppFriendsNum = 0, mContactFriendsNum = 0;
	private List<ContactFriendData> mAppFriendList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_friends_activity);
		initView();
		new ReadPhoneAsyncTask().execute();
	}

	private void initView() {
		setTitleLabel("通讯录好友");
		mListView = (StickyListHeadersListView) findViewById(R.id.listview);
		// Null when nothing is stored or parsing fails, in which case no adapter is set until the
		// server replies.
		mFriendDataList = getCacheInfo();
		if (null != mFriendDataList) {
			mAppFriendsNum = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getAppFriendsNum();
			mContactFriendsNum = InfoSharedPreferences.getSharedPreferences(getApplicationContext()).getContactFriendsNum();
			mAdapter = new ContactFriendsAdapter(ContactFriendsActivity.this, mFriendDataList, mAppFriendsNum, mContactFriendsNum);
			mListView.setAdapter(mAdapter);
		}
	}
	
	private class ReadPhoneAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Opened before the contacts are read; the request callbacks later dismiss
			// BaseActivity.lodingDialog, except the start callback.
			onCreateDialog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Replaces the shared list off the UI thread, while the current adapter still holds
			// the cached list until the reply.
			mFriendDataList = getPhoneContacts();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			requestAddPhoneContact(mPhoneNumList);
		}
	}
	
	
	private List<ContactFriendData> getPhoneContacts() {
		ContentResolver resolver = getContentResolver();
		// Rows are sorted by sort_key; only the name and contact id columns are read, by the index
		// constants below.
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, "sort_key");
		List<ContactFriendData> list = null;
		if (phoneCursor != null) {
			list = new ArrayList<ContactFriendData>();
			mPhoneNumList = new ArrayList<String>();
			while (phoneCursor.moveToNext()) {
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				ContactFriendData data = new ContactFriendData();
				data.mContactName = contactName;
				data.mId = contactid;
				// Looks up the numbers of this contact id and keeps only the first; contacts whose
				// first number is empty are left out of both lists.
				Cursor phone = resolver.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ "=" + contactid, null, null);
				if (phone.moveToNext()) {
					String phoneNumber = phone.getString(0);
					if (!TextUtils.isEmpty(phoneNumber)) {
						data.mPhoneNum = phoneNumber;
						list.add(data);
						mPhoneNumList.add(phoneNumber);
					}
				}
				phone.close();
			}
			// The pre-merge count of contacts that have a number.
			mContactFriendsNum = mPhoneNumList.size();
			phoneCursor.close();
		}
		return list;
	}

	private final String TAG = "ContactFriendsActivity";
	private final String[] PHONES_PROJECTION = new String[] { 
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };
	private final int PHONES_DISPLAY_NAME_INDEX = 0;
	private final int PHONES_CONTACT_ID_INDEX = 1;
	
	/**
	 * 读取当前用户缓存的好友列表
	 */
	private List<ContactFriendData> getCacheInfo() {
		List<ContactFriendData> infos = null;
		// TAG plus the user id, so each logged-in user has a separate cache; combineFriend writes
		// under the same key.
		String key = TAG + App.getUserLoginInfo().mUserID;
		try {
			String tempInfo = FriendApplication.pageStorage.getFile(key);
			infos = JSONArray.parseArray(tempInfo, ContactFriendData.class);
		} catch (Exception e) {

		}

		return infos;
	}

	private void requestAddPhoneContact(List<String> phoneList) {
		AddPhoneContactRequestJson request = new AddPhoneContactRequestJson(App.getUserLoginInfo().mUserID, phoneList);
		String url = URLManger.getAddPhoneContactUrl();
		HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String errorMsg) {
				try {
					BaseActivity.lodingDialog.dismiss();
				} catch (Exception e) {

				}
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
				try {
					BaseActivity.lodingDialog.dismiss();
				} catch (Exception e) {

				}
				MusicLog.printLog("contactlog", baos.toString());
				AddPhoneContactResponseJson result = new AddPhoneContactResponseJson(baos.toString());
				// Only code 200 is handled; any other code leaves the list and the adapter
				// unchanged.
				switch (result.mReturnCode) {
				case 200:
					combineFriend(result.mFriendList);
					mAdapter = new ContactFriendsAdapter(ContactFriendsActivity.this, mFriendDataList, mAppFriendsNum, mContactFriendsNum);
					mListView.setAdapter(mAdapter);
					break;
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
				try {
					BaseActivity.lodingDialog.dismiss();
				} catch (Exception e) {

				}
			}
		});
	}

	private void combineFriend(List<ContactFriendData> appFriends) {
		// A null server list is treated as empty.
		mAppFriendList = null != appFriends ? appFriends : new ArrayList<ContactFriendData>();
		if (null != mFriendDataList) {
			// For each app user, removes the first contact with the same number. The break leaves
			// the inner for-each right after the removal, so the modified list is not iterated
			// further. For example, contacts A(111), B(222) and app users X(222, mIsFriend 0),
			// Y(333, mIsFriend 1) leave contacts [A].
			for (ContactFriendData appFriend : mAppFriendList) {
				for (ContactFriendData data : mFriendDataList) {
					if (appFriend.mPhoneNum.equals(data.mPhoneNum)) {
						mFriendDataList.remove(data);
						break;
					}
				}
			}
			Iterator<ContactFriendData> iter = mAppFriendList.iterator();
			while (iter.hasNext()) {
				ContactFriendData data = iter.next();
				// App users whose mIsFriend is 1 are dropped after matching, so their contacts are
				// gone from both lists. In the example only X remains, which gives counts 1 and 1.
				if (data.mIsFriend == 1) {
					iter.remove();
				}
			}
			
			mAppFriendsNum = mAppFriendList.size();
			mContactFriendsNum = mFriendDataList.size();
			// App users go first, giving [X, A] in the example.
			mFriendDataList.addAll(0, mAppFriendList);
			// Persisted so that the next onCreate can show this merged list immediately.
			FriendApplication.pageStorage.saveFile(TAG + App.getUserLoginInfo().mUserID, JSONArray.toJSONString(mFriendDataList));
			InfoSharedPreferences.getSharedPreferences(getApplicationContext()).putAppFriendsNum(mAppFriendsNum);
			InfoSharedPreferences.getSharedPreferences(getApplicationContext()).putContactFriendsNum(mContactFriendsNum);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_INVITE) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) { 
			return;
		} else {
			// The user id is read from the "user_name" extra, defaulting to 0. The first entry
			// with that mUserId gets mIsFriend set to 2, only in memory, since the cache is not
			// rewritten here.
			long userId = data.getLongExtra("user_name", 0);
			for (ContactFriendData friendData : mFriendDataList) {
				if (friendData.mUserId == userId) {
					friendData.mIsFriend = 2;
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
			return;
		}
	}
}
