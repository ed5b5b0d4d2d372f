/*
 * Lets the user pick friends either to start a new group chat or to add to an existing group,
 * depending on the "tag_iscreategroup" extra. onCreate reads the extras, builds the views and
 * requests the friend list. When the list arrives, setData sorts it by mFirstChar, maps each first
 * letter to its first position, marks current group members and hands the list to the adapter.
 * Taps in the main list or the search results add or remove avatar views in mSelectedIconHashMap,
 * keyed by user id, and the map's size drives the confirm button. On confirm, the map's keys are
 * joined into a comma-separated string and sent as a create-group or add-member request.
 */
package com.talberix.xkfriendclient.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.GroupUserData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.AddImGroupMemberRequestJson;
import com.talberix.http.request.json.CreateImGroupRequestJson;
import com.talberix.http.request.json.FriendListRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.http.response.CreateGroupResponseJson;
import com.talberix.http.response.GetFriendListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PinyinSearch;
import com.talberix.util.PinyinUtils;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.MyLetterListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.FriendListAdapter;
import com.talberix.xkfriendclient.adapter.SearchFriendAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * One instance listens for item clicks on both the friend list and the search list, and for clicks
 * on the confirm, search-cover and search-cancel views; each handler tells the sources apart by
 * view id.
 */
public class StartGroupChatActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private ListView mFriendsListView;
	private MyLetterListView letterListView;
	private FriendListAdapter mAdapter;
	private Button mConfirmBtn;
	private TextView overlay; // 显示首字母对话框
	private OverlayThread overlayThread; // 设置对话框消失线程
	/**
	 * Entries are only added, in setData, and never removed.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();// 存放存在的汉语拼音首字母对应的Item位置 
	private Handler handler;
	/**
	 * Stays null until a successful friend-list response. The adapter is given this same list
	 * object, so the row positions from onItemClick index straight into it.
	 */
	private ArrayList<BaseFriendInfo> mFriendList;
	/**
	 * Members of the existing group, taken from the intent and possibly null; setFriendsSelected
	 * removes each entry as it matches a friend.
	 */
	private List<GroupUserData> mGroupUserDataList;
	private boolean isCreateGroup;
	private View mSearchView;
	private View mSearchCancel;
	private EditText mSearchEt;
	private SearchFriendAdapter mSearchAdapter;
	/**
	 * Holds the latest PinyinSearch.mapSearch result and is passed back in as the third argument
	 * on the next search.
	 */
	private ArrayList<BaseFriendInfo> mSearchFriendList;
	private ListView mSearchFriendsLv;
	private View mSearchLayout;
	private View mRootView;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Maps user id to the avatar shown in the selected strip. Its key set is the user list sent on
	 * confirm, and its size sets the confirm button state. Existing group members are also put
	 * here, so they are counted and sent as well.
	 */
	private HashMap<Long, ImageView> mSelectedIconHashMap = new HashMap<Long, ImageView>();
	private LinearLayout mSelectedIconLayout;
	/**
	 * Base URL; each friend's mPicUrl is appended to it to load the avatar.
	 */
	private String IMAGELOAD_HEAD;
	private DisplayImageOptions mOptions;
	/**
	 * Built lazily on the first tap of the search cover and reused afterwards.
	 */
	private TranslateAnimation mUpAnimation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_groupchat_activity);
		
		IMAGELOAD_HEAD = App.getImageUrl();
		
		initImageOptions();
		Intent intent = getIntent();
		// Defaults to true, so a missing extra means create-group mode.
		isCreateGroup = intent.getBooleanExtra("tag_iscreategroup", true);
		// May be null, as in plain create-group mode; setFriendsSelected skips its work when it
		// is.
		mGroupUserDataList = (List<GroupUserData>)intent.getSerializableExtra("tag_group_user");
		
		initView();
		
		// Called after initView because the response path writes to mAdapter and mConfirmBtn.
		requestGetFriendList();
	}
	/**
	 * The default head image covers loading, empty-URL and failed loads, and results are cached in
	 * memory and on disk.
	 */
	private void initImageOptions(){
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.build();
	}
	
	/**
	 * The title depends on the mode. Every view and listener is wired up here, before any data
	 * exists.
	 */
	private void initView(){
		if (isCreateGroup) {
			setTitleLabel("发起群聊");
		} else {
			setTitleLabel("选择好友");
		}
		
		mSearchView = findViewById(R.id.search_cover);
		mSearchView.setOnClickListener(this);
		mSearchFriendsLv = (ListView)this.findViewById(R.id.search_friends_list);
		
		mSearchAdapter = new SearchFriendAdapter(this);
		mSearchFriendsLv.setAdapter(mSearchAdapter);
		mSearchFriendsLv.setOnItemClickListener(this);
		mSearchLayout = this.findViewById(R.id.search_layout);
		mSearchEt = (EditText)this.findViewById(R.id.search_et);
		mSearchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check uses trimmed text, so a query of only spaces clears the results. The
				// search itself receives the untrimmed text.
				if (mSearchEt.getText().toString().trim().equals("")) {
					mSearchAdapter.setData(null);
					mSearchAdapter.notifyDataSetChanged();
				} else {
					mSearchFriendList = PinyinSearch.mapSearch(s.toString(), mFriendList, mSearchFriendList);
					mSearchAdapter.setData(mSearchFriendList);
					mSearchAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mSearchCancel = this.findViewById(R.id.search_cancel);
		mSearchCancel.setOnClickListener(this);
		mRootView = this.findViewById(R.id.root);
		
		mHorizontalScrollView = (HorizontalScrollView)this.findViewById(R.id.horizontalScrollView);
        mSelectedIconLayout= (LinearLayout)this.findViewById(R.id.selected_icon_layout);

        mConfirmBtn = (Button) findViewById(R.id.confirm);
        mConfirmBtn.setOnClickListener(this);
		
		mFriendsListView = (ListView) findViewById(R.id.city_list);
		
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		
		mAdapter = new FriendListAdapter(this);
		mAdapter.showSelectBtn();
		mFriendsListView.setAdapter(mAdapter);
		mFriendsListView.setOnItemClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();
		// Must run after the handler and overlayThread are created, since the letter listener uses
		// all three.
		initOverlay();
	}
	
	/**
	 * The letter overlay is added straight to the WindowManager rather than to the layout. Because
	 * it is not focusable and not touchable, touches pass through to the list below. It starts
	 * invisible and is removed again in onDestroy.
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(overlay, lp);
	}
	
	@Override
	protected void onDestroy() {
		// Drops any pending hide task so it cannot run after the overlay has been removed from the
		// window.
		handler.removeCallbacks(overlayThread);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		super.onDestroy();
	}
	
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters that no friend starts with are ignored, so the list does not move and the
			// overlay is not shown.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mFriendsListView.setSelection(position);
				overlay.setText(s);
				overlay.setVisibility(View.VISIBLE);
				// Removing and then reposting restarts the 1.5 second timer. When letters change
				// quickly, the overlay stays up until 1.5 seconds after the last change.
				handler.removeCallbacks(overlayThread);
				//延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}
	
	//设置overlay不可见
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("StringFormatMatches")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.city_list) {
			BaseFriendInfo selectPerson = mFriendList.get(position);
			// Friends already in the group cannot be toggled from the main list.
			if (!selectPerson.mIsInGroup) {
				// The tapped row's check image is updated directly rather than through
				// notifyDataSetChanged.
				ImageView imageView = (ImageView)view.findViewById(R.id.check_btn);
				
				selectPerson.mIsSelected = !selectPerson.mIsSelected;
				
				if (selectPerson.mIsSelected) {
					imageView.setBackgroundResource(R.drawable.icon_checked);
				} else {
					imageView.setBackgroundResource(R.drawable.icon_check);
				}
				if (selectPerson.mIsSelected) {
					addUserIcon(selectPerson);
				} else {
					removeUserIcon(selectPerson);
				}
				// For example, selecting two friends gives a size of 2, so the button is enabled
				// and shows the formatted count 2. Deselecting both gives 0, which restores the
				// disabled look. The click listener stays attached either way, and
				// handleConfirmClicked guards the empty case.
				int num = mSelectedIconHashMap.size();
				if (num==0) {
					mConfirmBtn.setBackgroundResource(R.drawable.btn_disable);
					mConfirmBtn.setText("确定");
					mConfirmBtn.setTextColor(this.getResources().getColor(R.color.text_a5e5a5));
				} else {
					mConfirmBtn.setBackgroundResource(R.drawable.selector_search_btn);
					mConfirmBtn.setText(String.format(this.getString(R.string.select_user_icon_num), num));
					mConfirmBtn.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		} else if (parent.getId() == R.id.search_friends_list) {
			// Search results can only add a selection, never remove one. Friends already selected
			// or already in the group get a toast instead.
			BaseFriendInfo friendInfo = mSearchFriendList.get(position);
			if (friendInfo.mIsSelected || friendInfo.mIsInGroup) {
				Toast.makeText(this, "该好友已被选择过了", Toast.LENGTH_SHORT).show();
			} else {
				friendInfo.mIsSelected = true;
				addUserIcon(friendInfo);
				int num = mSelectedIconHashMap.size();
				if (num==0) {
					mConfirmBtn.setBackgroundResource(R.drawable.btn_disable);
					mConfirmBtn.setText("确定");
					mConfirmBtn.setTextColor(this.getResources().getColor(R.color.text_a5e5a5));
				} else {
					mConfirmBtn.setBackgroundResource(R.drawable.selector_search_btn);
					mConfirmBtn.setText(String.format(this.getString(R.string.select_user_icon_num), num));
					mConfirmBtn.setTextColor(this.getResources().getColor(R.color.white));
				}
				
				// The main list row was not touched here, so the whole main list is refreshed.
				mAdapter.notifyDataSetChanged();
				
				// Closes the keyboard and returns from the search layout to the main view.
				Util.collapseSoftInputMethod(this);
				mRootView.setVisibility(View.VISIBLE);
				mSearchLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The request carries the user's id, 0L and 100. On a 200 reply with a non-empty list, every
	 * item gets its pinyin fields set before setData, because the sort and the letter index read
	 * mFirstChar. Any other reply leaves the list empty and mFriendList null.
	 */
	private void requestGetFriendList(){
		FriendListRequestJson friendListRequestJson = 
				new FriendListRequestJson(App.mUsrInfo.mUserID,0L,100);
		HttpRequestHelper.startRequest(friendListRequestJson, 
				URLManger.getFriendListUrl(),new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
				MusicLog.printLog("zzwang", responseStream.toString());
				GetFriendListResponseJson getFriendListResponseJson = 
						new GetFriendListResponseJson(responseStream.toString());
				if (getFriendListResponseJson.mReturnCode == 200) {
					if (getFriendListResponseJson.mFriendList!=null && 
							getFriendListResponseJson.mFriendList.size()>0) {
						for (BaseFriendInfo friendInfo : getFriendListResponseJson.mFriendList) {
							PinyinUtils.setPinyinIntoItem(friendInfo, null, null);
						}
						setData((ArrayList<BaseFriendInfo>)getFriendListResponseJson.mFriendList);
					}
				} 
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorMessage) {
				ToastManger.showToastInUiThread(StartGroupChatActivity.this, errorMessage);
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				
			}});
	}

	/**
	 * The comparator compares only the first character of mFirstChar; for example 'B' - 'A' gives
	 * 1, so "A" sorts first. A null or empty mFirstChar throws inside compare, and the catch
	 * treats that pair as equal.
	 */
	public void setData(ArrayList<BaseFriendInfo> friendList) {
		mFriendList = friendList;
		
		// 根据a-z进行排序源数据
		Collections.sort(mFriendList,new Comparator<BaseFriendInfo>() {

			@Override
			public int compare(BaseFriendInfo lhs, BaseFriendInfo rhs) {
				try {
					String pinyin_l = lhs.mFirstChar;
					String pinyin_r = rhs.mFirstChar;
					
					char s1 = pinyin_l.toCharArray()[0];
					char s2 = pinyin_r.toCharArray()[0];
					
					return s1-s2;
				} catch (Exception e) {
					return 0;
				}
			}
		});
		for (int i = 0; i < mFriendList.size(); i++) {
			String currentStr = mFriendList.get(i).mFirstChar;
			// The " " placeholder for index 0 means the first item always starts a new group. For
			// example, a sorted A, A, B gives {A:0, B:2}.
			String previewStr = (i - 1) >= 0 ? mFriendList.get(i - 1).mFirstChar : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mFriendList.get(i).mFirstChar;
				alphaIndexer.put(name, i);
			}
		}
		
		// Runs after the sort, so the avatars for existing members appear in sorted order.
		setFriendsSelected();
		
		mAdapter.setData(mFriendList);
		mAdapter.notifyDataSetChanged();
	}
	
	@SuppressLint("StringFormatMatches")
	private void setFriendsSelected() {
		if (mGroupUserDataList != null && mFriendList != null) {
			for (BaseFriendInfo baseFriendInfo: mFriendList) {
				for (GroupUserData groupUserData : mGroupUserDataList) {
					if (baseFriendInfo.mUserId == groupUserData.mUserId) {
						baseFriendInfo.mIsInGroup = true;
						mGroupUserDataList.remove(groupUserData);
						addUserIcon(baseFriendInfo);
						break;
					}
				}
			}
			int num = mSelectedIconHashMap.size();
			if (num==0) {
				mConfirmBtn.setBackgroundResource(R.drawable.btn_disable);
				mConfirmBtn.setText("确定");
				mConfirmBtn.setTextColor(this.getResources().getColor(R.color.text_a5e5a5));
			} else {
				mConfirmBtn.setBackgroundResource(R.drawable.selector_search_btn);
				mConfirmBtn.setText(String.format(this.getString(R.string.select_user_icon_num), num));
				mConfirmBtn.setTextColor(this.getResources().getColor(R.color.white));
			}
		}
	}
	
	/**
	 * Appends a 40dp square avatar with a 4dp right margin to the end of the selected strip, then
	 * records it under the friend's user id.
	 */
	private void addUserIcon(BaseFriendInfo baseFriendInfo) {
		ImageView imageView = new ImageView(this);
		ImageLoader.getInstance().displayImage(IMAGELOAD_HEAD + baseFriendInfo.mPicUrl, imageView, mOptions);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(this, 40), 
				Util.dip2px(this, 40));
		params.rightMargin = Util.dip2px(this, 4);
		mSelectedIconLayout.addView(imageView, params);
		
		mSelectedIconHashMap.put(baseFriendInfo.mUserId, imageView);
	}
	
	private void removeUserIcon(BaseFriendInfo baseFriendInfo) {
		// Does nothing when the id has no avatar in the map.
		ImageView imageView = mSelectedIconHashMap.remove(baseFriendInfo.mUserId);
		if (imageView != null) {
			mSelectedIconLayout.removeView(imageView);
		}
	}
	
	/**
	 * Does nothing when nothing is selected. For keys 12 and 34 the string becomes "12,34", in
	 * HashMap key order rather than the order of selection.
	 */
	private void handleConfirmClicked() {
		if (mSelectedIconHashMap.size()>0) {
			List<Long> userList = new ArrayList<Long>(mSelectedIconHashMap.keySet());
			StringBuilder sbuilder = new StringBuilder();
			for (int i = 0; i < userList.size(); i++) {
				if (i != 0) {
					sbuilder.append(",");
				}
				sbuilder.append(userList.get(i));
			}
			String userStr = sbuilder.toString();
			MusicLog.printLog("zzwang", "userlist: " + " " + userStr);
			if (isCreateGroup) {
				requestCreateGroup(App.mUsrInfo.mUserID, userStr);
			} else {
				// In add mode a missing "tag_imgroupid" falls back to -1, and then no request is
				// sent and no message is shown.
				long groupId = this.getIntent().getLongExtra("tag_imgroupid", -1);
				if (groupId != -1) {
					requestAddIMGroupMember(groupId, userStr);
				}
			}
		}
	}
	
	/**
	 * The shared BaseActivity.lodingDialog is dismissed in both the completion and error
	 * callbacks. A non-200 code shows the server's mDesc and keeps the screen open, while 200
	 * closes the activity.
	 */
	private void requestCreateGroup(long selfUid, String userList) {
		this.onCreateDialog();
		HttpRequestHelper.startRequest(new CreateImGroupRequestJson(selfUid, userList), 
				URLManger.getCreateIMGroupUrl(),new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
				MusicLog.printLog("zzwang", responseStream.toString());
				BaseActivity.lodingDialog.dismiss();
				BaseJsonResult result = new CreateGroupResponseJson(responseStream.toString());
				if (result.mReturnCode!=200) {
					ToastManger.showToastInUiThread(StartGroupChatActivity.this, result.mDesc);
				} else {
					finish();
				}
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorMessage) {
				BaseActivity.lodingDialog.dismiss();
				ToastManger.showToastInUiThread(StartGroupChatActivity.this, errorMessage);
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				
			}});
	}
	
	/**
	 * Same flow as requestCreateGroup, except the reply is checked only for code 200 and fixed
	 * success and failure messages are shown; success also closes the activity.
	 */
	private void requestAddIMGroupMember(long imgroupId, String userList) {
		this.onCreateDialog();
		HttpRequestHelper.startRequest(new AddImGroupMemberRequestJson(imgroupId, userList), 
				URLManger.getAddImGroupMemberUrl(),new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseStream) {
				BaseActivity.lodingDialog.dismiss();
				MusicLog.printLog("zzwang", responseStream.toString());
				BaseResponseJson baseResponseJson = new BaseResponseJson(responseStream.toString());
				if (baseResponseJson.mReturnCode!=200) {
					ToastManger.showToastInUiThread(StartGroupChatActivity.this, "添加用户不成功");
				} else {
					ToastManger.showToastInUiThread(StartGroupChatActivity.this, "添加用户成功");
					finish();
				}
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorMessage) {
				BaseActivity.lodingDialog.dismiss();
				ToastManger.showToastInUiThread(StartGroupChatActivity.this, errorMessage);
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				
			}});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			handleConfirmClicked();
			break;
		case R.id.search_cover:
			// Slides the root view up 48dp over 300 ms. When the slide ends, the search layout
			// replaces the root view and the query is cleared, which through onTextChanged also
			// empties the results. The search box then takes focus and the keyboard opens.
			if (mUpAnimation==null) {
				mUpAnimation = new TranslateAnimation(0, 0, 0, -Util.dip2px(this, 48));
				mUpAnimation.setDuration(300);
				mUpAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mRootView.setVisibility(View.GONE);
						mSearchLayout.setVisibility(View.VISIBLE);
						mSearchEt.setText("");
						mSearchEt.requestFocus();
						Util.showSoftInputMethod(StartGroupChatActivity.this, mSearchEt);
					}
				});
			}
			mRootView.startAnimation(mUpAnimation);
			break;
		// Restores the main view without animation. The slide sets no fill-after, so the root view
		// is back at its normal position once the animation ends.
		case R.id.search_cancel:
			Util.collapseSoftInputMethod(this);
			mRootView.setVisibility(View.VISIBLE);
			mSearchLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
