/*
 * Lets the user pick friends to start a chat with. onCreate sends a friend-list request. Only a
 * 200 response stores the list in mList and builds the views on the UI thread, so every other
 * method assumes mList and the views exist. Picks come from the adapter rows through checked and
 * unchecked, or from taps on the head slots. Both routes go through addPic and deletePic, which
 * keep the chip strip, hashMap, mSelectedList and the count on the OK button in step. OK returns
 * mSelectedList as the result.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.FriendListRequestJson;
import com.talberix.http.response.GetFriendListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.widget.AlphabetListView;
import com.talberix.xkfriendclient.adapter.SelectChatFriendAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 发起聊天选择朋友
 */
public class SelectChatfriendActivity extends BaseTabItemActivity implements
		View.OnClickListener, AlphabetListView.AlphabetListener, SelectChatFriendAdapter.CheckListener {

	private AlphabetListView mListView;
	private SelectChatFriendAdapter mAdapter;
	private List<BaseFriendInfo> mList;

	private View mHeadView;
	private EditText mEditText;
	// 取消编辑
	private ImageView mCancelIv;
	private HorizontalScrollView scrollview;
	private LinearLayout selectedImageLayout;
	private ArrayList<BaseFriendInfo> mSelectedList = new ArrayList<BaseFriendInfo>();
	/**
	 * Indices into mList shown in the head slots; only entry 0 is mirrored back to its slot by
	 * checked and unchecked.
	 */
	private ArrayList<Integer> mCurrentPosition = new ArrayList<Integer>();
	/**
	 * Filled by initHeadView with the five head slot views, in slot order.
	 */
	private ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * Maps an mList index to its chip in selectedImageLayout; its size is the count printed on the
	 * OK button.
	 */
	private HashMap<Integer, View> hashMap = new HashMap<Integer, View>();
	private Button okButton;
	
	/**
	 * For each index in dataList, shows head slot i and makes a tap on it do four things: flip the
	 * slot's checkbox, add or remove the chip, write the same state into the adapter's isSelected
	 * map, and redraw the list. Slot and row stay in agreement this way. Slots past dataList's
	 * size are left as the layout has them.
	 */
	private void initHeadView(final ArrayList<Integer> dataList) {
		viewList.add(mHeadView.findViewById(R.id.head1));
		viewList.add(mHeadView.findViewById(R.id.head2));
		viewList.add(mHeadView.findViewById(R.id.head3));
		viewList.add(mHeadView.findViewById(R.id.head4));
		viewList.add(mHeadView.findViewById(R.id.head5));
		for (int i = 0; i < dataList.size(); i++) {
			final View curView = viewList.get(i);
			final CheckBox curBox = (CheckBox) (viewList.get(i)
					.findViewById(R.id.selectfriend_checkbox));
			TextView nickname = (TextView) viewList.get(i).findViewById(
					R.id.selectfriend_nickname);
			final int pos = i;
			curView.setVisibility(View.VISIBLE);
			curView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (curBox.isChecked()) {
						curBox.setChecked(false);
						deletePic(dataList.get(pos));
						mAdapter.isSelected.put(dataList.get(pos), false);
						mAdapter.notifyDataSetChanged();
					} else {
						curBox.setChecked(true);
						addPic(dataList.get(pos));
						mAdapter.isSelected.put(dataList.get(pos), true);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// The label is the friend at that mList index, not at the slot number.
			nickname.setText(mList.get(dataList.get(i)).mUserName);
		}
	}
	
	/**
	 * Inflates a name chip for mList[pos] into the strip and keys it by pos, so deletePic can find
	 * it again. It then refreshes the count and appends the friend to mSelectedList in pick order.
	 */
	private void addPic(int pos) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.selected_friends_item, selectedImageLayout, false);
		TextView tv = (TextView) view.findViewById(R.id.name);
		tv.setText(mList.get(pos).mUserName);
		selectedImageLayout.addView(view);
		hashMap.put(pos, view);
		// The scroll waits 100 ms so the strip has been measured with the new chip included.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: strip 600 px wide inside a 480 px scroll view gives offset 120, which
				// scrolls the newest chip into view at the right edge. When everything fits, the
				// offset is 0 or less and nothing scrolls.
				int offset = selectedImageLayout.getMeasuredWidth()
						- scrollview.getWidth();
				if (offset > 0) {
					scrollview.smoothScrollTo(offset, 0);
				}
			}
		}, 100L);
		okButton.setText(String.format(getResources().getString(
				R.string.select_user_num), hashMap.size()));
		
		mSelectedList.add(mList.get(pos));
	}

	/**
	 * Undoes addPic for pos: removes the chip found through hashMap, then updates the count from
	 * the map's new size.
	 */
	private void deletePic(int pos) {
		selectedImageLayout.removeView(hashMap.get(pos));
		hashMap.remove(pos);
		okButton.setText(String.format(getResources().getString(
				R.string.select_user_num), hashMap.size()));
		// remove(Object) drops the first entry equal to that friend and keeps the rest in pick
		// order.
		mSelectedList.remove(mList.get(pos));
	}
	

	/**
	 * Must run after mList is set, because the adapter is built from it. initHeadView is called
	 * only here, so indices added to mCurrentPosition later get no slot.
	 */
	private void initView() {
		((ImageView) findViewById(R.id.selectchatfriend_leftback_iv))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mEditText = (EditText) findViewById(R.id.selectchatfriend_search_et);
		mCancelIv = (ImageView) findViewById(R.id.selectchatfriend_cancel_iv);
		mCancelIv.setOnClickListener(this);

		mListView = (AlphabetListView) findViewById(R.id.selectchatfriend_alphalistview);
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.headview_selectfriend, null);
		mListView.addHeadView(mHeadView);
		mAdapter = new SelectChatFriendAdapter(this, mList);
		mAdapter.setCheckListener(this);
		mListView.setAdapter(mAdapter, this);
		initHeadView(mCurrentPosition);
		
		// These three views are looked up after initHeadView. That call only installs tap
		// listeners, so addPic and deletePic first run on a later tap, when these fields are set.
		selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
		
		okButton.setOnClickListener(this);
	}

	private void requestGetFriendList() {
		FriendListRequestJson requestJson = new FriendListRequestJson(
				App.mUsrInfo.mUserID, 0L, 50);
		HttpRequestHelper.startRequest(requestJson, URLManger.getFriendListUrl(),
				new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {

					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream bos) {
						MusicLog.printLog("zzwang", bos.toString());
						GetFriendListResponseJson json = new GetFriendListResponseJson(
								bos.toString());
						// Only code 200 builds the screen. Errors, cancellation and any other code
						// leave just the layout set in onCreate.
						if (json.mReturnCode == 200) {
							mList = json.mFriendList;
							// runOnUiThread runs the view setup on the UI thread, whichever thread
							// delivers the response.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									initView();
								}
							});
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}
				});
	}

	/**
	 * Called by the adapter when a row is ticked; pos is an index into mList. If that friend is
	 * the one in head slot 0, the slot's checkbox is ticked too.
	 */
	@Override
	public void checked(int pos) {
		addPic(pos);
		if (mCurrentPosition.size() > 0 && pos == mCurrentPosition.get(0)) {
			CheckBox boxView = (CheckBox) viewList.get(0).findViewById(
					R.id.selectfriend_checkbox);
			boxView.setChecked(true);
		}
	}

	/**
	 * Returns the mList index of the first friend whose mFirstChar equals idx, ignoring case. For
	 * example, "b" finds the first friend with "B". Null friends and blank letters are skipped. A
	 * null idx, a null mList or no match gives -1.
	 */
	@Override
	public int getPosition(String idx) {
		if (idx != null && mList != null) {
			int size = mList.size();
			for (int i = 0; i < size; i++) {
				BaseFriendInfo friend = mList.get(i);
				if (friend != null) {
					String firstChar = friend.mFirstChar;
					if (!StringUtil.isNullOrWhiteSpace(firstChar)) {
						if (idx.equalsIgnoreCase(firstChar)) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void onListViewClick(AdapterView<?> adapterView, View arg1,
			int position, long arg3) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears the search field only; picks are kept.
		case R.id.selectchatfriend_cancel_iv:
			mEditText.setText(null);
			break;
		case R.id.ok_button:
			// The result carries the picked friends, in the order they were picked.
			Intent intent = new Intent();
			intent.putExtra("selected_friends", mSelectedList);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectchatfriend_activity);
		// Views are built only when the friend list arrives, not here.
		requestGetFriendList();
	}

	@Override
	public void unchecked(int pos) {
		deletePic(pos);
		if (mCurrentPosition.size() > 0 && pos == mCurrentPosition.get(0)) {
			CheckBox boxView = (CheckBox) viewList.get(0).findViewById(
					R.id.selectfriend_checkbox);
			boxView.setChecked(false);
		}
	}

}
