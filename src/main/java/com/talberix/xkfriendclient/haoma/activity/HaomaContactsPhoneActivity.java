/*
 * Shows the phone book from a local store and lets the user pick one entry, which goes back to the
 * caller with RESULT_OK as "name" and "phone". initView loads stored rows through getData and,
 * when there are none, opens the loading dialog through onCreateDialog. Each onResume submits a
 * job to BaseHttpRequest's pool that reads every contact from the contacts provider, saves those
 * with both a name and a phone through SQLiteUtils, then posts message 1992. The handler then
 * reloads the store into dataList, which the adapter shares, refreshes the list, toggles the empty
 * text and calls loadingDismiss.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.util.SQLiteUtils;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaomaContactsPhoneAdapter;
import com.talberix.xkfriendclient.haoma.model.HaomaContactsPhoneData;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话本 界面
 */
public class HaomaContactsPhoneActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {
	
	@Bind(R.id.titleTv)
	TextView titleTv;
	
	private HaomaContactsPhoneActivity mActivity;
	private ListView mListView;
	private TextView mText;

	HaomaContactsPhoneAdapter mAdapter;
	
	ArrayList<HaomaContactsPhoneData> dataList = new ArrayList<HaomaContactsPhoneData>();
	
	/**
	 * The handler is built in a field initializer, so it belongs to the thread that creates the
	 * activity; the pool job posts to it so that views are only touched there.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 通讯录读取完成后刷新列表
			if (msg.what == 1992) {		
				// Rereads the store written by the pool job instead of taking the job's list, then
				// redraws.
				getData();
				mAdapter.notifyDataSetChanged();		
				// An empty reload shows the empty text, otherwise it is hidden. The loading state
				// is dismissed either way.
				if (dataList.size() == 0) {	
					mText.setVisibility(View.VISIBLE);
				} else {
					mText.setVisibility(View.GONE);
				}
				loadingDismiss();
			}
		}
		
	};
	
	/**
	 * Empties and refills dataList in place instead of assigning a new list, so the adapter given
	 * dataList in initView keeps showing the current rows.
	 */
	private void getData() {
		if (dataList == null) {
			dataList = new ArrayList<HaomaContactsPhoneData>();
		}
		if (dataList.size() > 0) {
			dataList.clear();
		}
		
		// Rows come from the local store, so before the first pool job finishes this may return
		// nothing.
		List<HaomaContactsPhoneData> list = SQLiteUtils.getHaomaData(mActivity);
		if (list != null && list.size() > 0) {
			dataList.addAll(list);
		}
	}
	
	private void initData() {
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID}, null, null, null);
		if(cursor == null || cursor.getCount() == 0) {
			mText.setVisibility(View.VISIBLE);
			return;
		}
		while (cursor.moveToNext()) {
			String username = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));		
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
			String phone = null;
			while(phones.moveToNext()) {
				phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if (!phone.equals("")) {
					break;
				}
			}	
			phones.close();
			if (!username.equals("") && !phone.equals("")) {		
				HaomaContactsPhoneData data = new HaomaContactsPhoneData(username, phone);
				dataList.add(data);
			}
		}	
		cursor.close();
		if (dataList.size() == 0) {	
			mText.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		
		titleTv.setText("电话本");
		
		mText = (TextView) findViewById(R.id.haoma_new_mText);
		mListView = (ListView) findViewById(R.id.haoma_new_mListView);
		getData();
		mAdapter = new HaomaContactsPhoneAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mAdapter.setData(dataList);
		mListView.setOnItemClickListener(this);
		// With no stored rows onCreateDialog runs. The handler later calls loadingDismiss after
		// each reload.
		if (dataList == null || dataList.size() <= 0) {
			onCreateDialog();	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_haoma_contacts_phone;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly; the values go back exactly as stored, the name
		// through getRealName and the phone through getReslPhone.
		Intent intent = new Intent(mActivity, HaomaNewActivity.class);
		intent.putExtra("name", dataList.get(position).getRealName());
		intent.putExtra("phone", dataList.get(position).getReslPhone());
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Contacts are reread and saved on every resume, not only on first start.
		testGetContacts();
	}
	
	public void testGetContacts() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                List<HaomaContactsPhoneData> list = new ArrayList<HaomaContactsPhoneData>(0);
                Uri uri1 = Uri.parse("content://com.android.contacts/contacts");
                ContentResolver mContext = getContentResolver();
                Cursor mCursor = mContext.query(uri1,
                        new String[]{"_id"}, null, null, null);
                while (mCursor.moveToNext()) {
                    int contactsId = mCursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append("contactsId=" + contactsId);

                    // Each contact's data rows are read from its own /data path; of the requested
                    // columns only mimetype and data1 are used below.
                    Uri uri2 = Uri.parse("content://com.android.contacts/contacts/" + contactsId + "/data");
                    Cursor mCursor2 = mContext.query(uri2,
                            new String[]{"mimetype", "data1", "data2"}, null, null, null);

                    HaomaContactsPhoneData data = new HaomaContactsPhoneData();
                    while (mCursor2.moveToNext()) {
                        String data1 = mCursor2.getString(mCursor2.getColumnIndex("data1"));

                        String mimetype = mCursor2.getString(mCursor2.getColumnIndex("mimetype"));

                        // Name and phone rows pass through StringUtil.aes before being set; when a
                        // contact has several phone rows, the last one read wins.
                        if ("vnd.android.cursor.item/name".equals(mimetype)) {

                            data.setName(StringUtil.aes(data1));
                        } else if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
                            data.setPhone(StringUtil.aes(data1));
                        }

                    }
                    if (mCursor2 != null && !mCursor2.isClosed()) {
                        mCursor2.close();
                    }
                    // A contact missing either a name or a phone is dropped, e.g. one with a name
                    // row but no phone row.
                    if (!TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getPhone())) {
                        list.add(data);
                    }
                }
                // The whole result is handed to SQLiteUtils.saveHaomaData, then 1992 is posted;
                // handleMessage checks for that same what value before reloading.
                SQLiteUtils.saveHaomaData(mActivity, list);
                handler.sendMessage(handler.obtainMessage(1992));
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }
            }
        };
        BaseHttpRequest.getPool().submit(run);
    }
}
