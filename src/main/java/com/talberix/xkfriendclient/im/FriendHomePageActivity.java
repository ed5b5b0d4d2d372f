/*
 * An Android screen that lists the signed-in user's friends in alphabetical groups, with a letter
 * sidebar, a pinyin search panel, a header row of shortcuts and a pending-request badge; a visitor
 * sees a login prompt instead. onCreate reads the launch extras and calls initView. onResume
 * fetches the friend list and the request list, and the friend-list response passes through
 * setData, which sorts it and builds alphaIndexer for the sidebar. When launched with from_where 0
 * or 1 the screen acts as a friend picker: tapping a friend opens a confirm dialog, and for mode 0
 * pressing OK returns a share text or a "[&]"-joined card string through setResult.
 */
package com.talberix.xkfriendclient.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.ChatMainContentItem;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.FriendListRequestJson;
import com.talberix.http.response.GetFriendListResponseJson;
import com.talberix.http.response.RequestedFriendListResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PinyinSearch;
import com.talberix.util.PinyinUtils;
import com.talberix.util.Util;
import com.talberix.widget.CustomDialog;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.MyLetterListView;
import com.talberix.widget.MyLetterListView.OnTouchingLetterChangedListener;
import com.talberix.xkfriendclient.adapter.FriendListAdapter;
import com.talberix.xkfriendclient.adapter.SearchFriendAdapter;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FriendHomePageActivity extends BaseTabItemActivity implements
		OnItemClickListener, OnClickListener {

	private FriendListAdapter mAdapter;
	private ListView mFriendsListView;
	private MyLetterListView letterListView;
	/**
	 * Maps each first-letter key to the index of its first friend in the sorted mFriendList;
	 * setData rebuilds it on every new list, and the sidebar listener reads it.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	/**
	 * Keyed by user id, so a friend id that the server returns more than once keeps only its last
	 * entry.
	 */
	private HashMap<Long, BaseFriendInfo> mContentMap;
	private BaseFriendInfo mCurrentInfo;

	private CustomDialog mDeleteFriendDialog; // 确认传送

	public static final String INTENT_FROM_WHERE = "from_where";
	public static final String INTENT_SHARE_CONTENT = "share_content";
	public static final String INTENT_CARD_CONTENT = "card_content";

	private ArrayList<BaseFriendInfo> mFriendList;
	private ImageView ivBack;
	private ImageView mTitleRightBtn;
	/**
	 * Comes from the from_where extra: -1 (default) is plain browsing, 0 and 1 make a row tap open
	 * the confirm dialog, and any other value leaves taps with no effect.
	 */
	private int mFromWhere = -1;
	private TextView mFriendsUnRead;

	/**
	 * Set false by a row tap in mode 0 and true in mode 1; onClick's OK branch reads it to choose
	 * between its two paths.
	 */
	private boolean mIsSendPic = false;
	private String mShareContent;
	private StringBuffer mCardContent;

	private LoginDialog mLoginDialog;
	private ArrayList<BaseFriendInfo> mSearchFriendList;
	private View mHeadCover;
	private View mHeadView;
	private View mGroupFriends;
	private View mVipFriends;
	private View mSearchView;
	private View mSearchLayout;
	private EditText mSearchEt;
	private View mSearchCancel;
	private View mRootView;
	private SearchFriendAdapter mSearchAdapter;
	private TranslateAnimation mUpAnimation;
	private ListView mSearchFriendsLv;
	private View mNewFriends;
	private View mUserLayout;
	private View mVisitorLayout;
	private Button mVistorLoginBtn;//用于游客登录
	private TextView search_no_friends;//用于搜索不到好友时显示

	/**
	 * Places the big letter bubble directly in the window manager, above the activity's layout, so
	 * it can float over the list; onDestroy must remove it or the view is left attached to the
	 * window.
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		overlay = (TextView) inflater.inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so touches and key focus pass through to the list
		// underneath while the bubble is showing.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(overlay, lp);
	}

	private void initView() {
		setHeaderTitle("通讯录");
		ivBack = (ImageView) findViewById(R.id.leftback_title_btn);
		ivBack.setVisibility(View.VISIBLE);
		//用户有关的布局
		mUserLayout = findViewById(R.id.user_layout);
		//游客有关的布局
		mVisitorLayout = findViewById(R.id.visitor_layout);
		search_no_friends = (TextView) findViewById(R.id.search_no_friends);
		mVistorLoginBtn = (Button) findViewById(R.id.visitor_login);
		mVistorLoginBtn.setOnClickListener(this);
		// Inflated once and added as the list's only header, which shifts every friend row down
		// one position; onItemClick and the letter listener both correct for that offset.
		mHeadView = LayoutInflater.from(this).inflate(R.layout.contact_head,
				null);
		mNewFriends = mHeadView.findViewById(R.id.new_friends);
		mNewFriends.setOnClickListener(this);
		mHeadCover = mHeadView.findViewById(R.id.head_cover);
		mFriendsUnRead = (TextView) mHeadView.findViewById(R.id.friend_unreadtv);
		mGroupFriends = mHeadView.findViewById(R.id.group);
		mGroupFriends.setOnClickListener(this);
		mVipFriends = mHeadView.findViewById(R.id.vip);
		mVipFriends.setOnClickListener(this);
		mSearchView = mHeadView.findViewById(R.id.search);
		mSearchView.setOnClickListener(this);
		initTitlePopUp();
		mSearchFriendsLv = (ListView) findViewById(R.id.search_friends_list);
		mSearchAdapter = new SearchFriendAdapter(this);
		mSearchFriendsLv.setAdapter(mSearchAdapter);
		mSearchFriendsLv.setOnItemClickListener(this);
		mSearchLayout = findViewById(R.id.search_layout);
		mSearchEt = (EditText) findViewById(R.id.search_et);
		mSearchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptiness is tested on the trimmed text, so input made only of spaces clears the
				// results and hides the "no friends" hint.
				if (mSearchEt.getText().toString().trim().equals("")) {
					mSearchAdapter.setData(null);
					mSearchAdapter.notifyDataSetChanged();
					search_no_friends.setVisibility(View.GONE);
				} else {
					// The previous result list is passed back in and replaced by the return value,
					// and mSearchFriendList is what onItemClick indexes for taps on the search
					// list.
					mSearchFriendList = PinyinSearch.mapSearch(s.toString(),
							mFriendList, mSearchFriendList);
					mSearchAdapter.setData(mSearchFriendList);
					mSearchAdapter.notifyDataSetChanged();
					if (mSearchFriendList.size() == 0) {
						search_no_friends.setVisibility(View.VISIBLE);
					} else {
						search_no_friends.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSearchCancel = findViewById(R.id.search_cancel);
		mSearchCancel.setOnClickListener(this);
		mRootView = findViewById(R.id.root);

		mTitleRightBtn = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
		mTitleRightBtn.setVisibility(View.VISIBLE);
		mTitleRightBtn.setBackgroundResource(R.drawable.nav_addf_selector);
		mTitleRightBtn.setOnClickListener(this);
		mFriendsListView = (ListView) findViewById(R.id.city_list);
		mFriendsListView.addHeaderView(mHeadView, null, false);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		mAdapter = new FriendListAdapter(this);

		// Picker modes 0 and 1 hide the add-friend button and the header shortcuts.
		switch (mFromWhere) {
		case 0:
		case 1:
			mTitleRightBtn.setVisibility(View.INVISIBLE);
			mHeadCover.setVisibility(View.GONE);
			ivBack.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
		mFriendsListView.setAdapter(mAdapter);
		mFriendsListView.setOnItemClickListener(this);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		handler = new Handler();
		overlayThread = new OverlayThread();
		initOverlay();
		// Chooses between the user and visitor layouts once here; onResume repeats the same check
		// so a login made on another screen shows up on return.
		if (App.getUserLoginInfo() == null) {
			mUserLayout.setVisibility(View.GONE);
			mVisitorLayout.setVisibility(View.VISIBLE);
		} else {
			mUserLayout.setVisibility(View.VISIBLE);
			mVisitorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns without doing anything for a visitor; the error and cancel callbacks are empty, so a
	 * failed request leaves the list as it was.
	 */
	private void requestGetFriendList() {
		if (App.getUserLoginInfo() != null) {
			long userID = App.getUserLoginInfo().mUserID;
			FriendListRequestJson json = new FriendListRequestJson(userID, 0, 100);

			HttpRequestHelper.startRequest(json, URLManger.getFriendListUrl(),
					new IHttpInvokeListener() {

						@Override
						public void startHttpRequest(BaseHttpRequest request, String url) {

						}

						@Override
						public void requestError(BaseHttpRequest request, String exception) {
						}

						@Override
						public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
							MusicLog.printLog("friendlog", result.toString());
							GetFriendListResponseJson res = new GetFriendListResponseJson(result.toString());
							if (res.mReturnCode == 200) {
								List<BaseFriendInfo> list = res.mFriendList;
								if (list != null && list.size() >= 0) {
									// The map is reused across resumes and cleared, so friends
									// removed on the server disappear from the rebuilt list.
									if (mContentMap == null) {
										mContentMap = new HashMap<Long, BaseFriendInfo>();
									} else {
										mContentMap.clear();
									}
									
									for (BaseFriendInfo info : res.mFriendList) {
										mContentMap.put(info.mUserId, info);
									}

									// The HashMap values come out in no particular order; setData
									// sorts them afterwards.
									mFriendList = new ArrayList<BaseFriendInfo>(mContentMap.values());
									// Fills each friend's mFirstChar, which the sort and
									// alphaIndexer in setData rely on.
									for (BaseFriendInfo info : mFriendList) {
										// 首字母初始化
										PinyinUtils.setPinyinIntoItem(info, null, null);
										
									}
									setData(mFriendList);
								}
							}
						}

						@Override
						public void cancelHttpRequest(BaseHttpRequest request) {

						}
					});
		}
	}

	/**
	 * 请求 获取请求添加好友列表
	 */
	private void requestGetRequestFriendList() {

		FriendListRequestJson json =
				new FriendListRequestJson(App.mUsrInfo.mUserID, 0, 100);

		HttpRequestHelper.startRequest(json, URLManger.getRequestFriendListUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String exception) {
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream result) {
				MusicLog.printLog("friendlog", result.toString());
				RequestedFriendListResponseJson res =
						new RequestedFriendListResponseJson(result.toString());
				// The badge shows the number of pending requests, e.g. 3 requests shows "3". It is
				// updated only in browse mode; picker modes hide the header that holds it.
				if (res.mReturnCode == 200 && mFromWhere != 0 && mFromWhere != 1) {
					if (res.mFriendList.size() > 0) {
						mFriendsUnRead.setVisibility(View.VISIBLE);
						mFriendsUnRead.setText(res.mFriendList.size() + "");
					} else {
						mFriendsUnRead.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// One Intent is prepared up front; only the branches that open another screen give it a
		// target class.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.new_friends:
			i.setClass(FriendHomePageActivity.this, NewFriendMsgActivity.class);
			startActivity(i);
			break;
		
		case R.id.leftback_rightbtn_iv:
			i.setClass(FriendHomePageActivity.this, AddFriendActivity.class);
			if (App.getUserLoginInfo() == null) {
				// Built lazily and reused. It uses getParent() as its context because this
				// activity runs inside a tab host. The return skips starting AddFriendActivity.
				if (mLoginDialog == null) {
					mLoginDialog = new LoginDialog(getParent(), false);
	            }
				mLoginDialog.show();
                return ;
			}
			startActivity(i);
			break;
			
		// The cancel and OK buttons belong to mDeleteFriendDialog, whose listeners onItemClick
		// sets, so these branches only run after a row tap has created it.
		case R.id.cancel:
			mDeleteFriendDialog.dismiss();
			break;
		case R.id.ok:
			// Mode 1 path: it builds a chat item stamped with the current time, renames it to the
			// chosen friend and shows a "sent" toast. No result is set before finish.
			if (mIsSendPic) {
				//图片消息
				String time1 = DateUtil.date2Str(Calendar.getInstance(),
						"yyyy-MM-dd HH:mm:ss");
				ChatMainContentItem item = new ChatMainContentItem(
						App.mUsrInfo.mUserID, mShareContent,
						App.mUsrInfo.mPicPath, App.mUsrInfo.mUserName,
						0, 1, true, time1);
				item.mUserName = mCurrentInfo.mUserName;
				item.mUserUrl = mCurrentInfo.mPicUrl;
				Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();

			} else {
				// Mode 0 path: share text takes priority. Without it, a card string is built as
				// picUrl[&]name[&]remark[&]userId, with "暂无签名" used when the remark is empty, for
				// example "url[&]name[&]暂无签名[&]42".
				Intent intent = new Intent();
				if (!TextUtils.isEmpty(mShareContent)) {
					intent.putExtra(FriendHomePageActivity.INTENT_SHARE_CONTENT,
							mShareContent);
				} else { // 如果是名片
					mCardContent = new StringBuffer();
					mCardContent.append(mCurrentInfo.mPicUrl)
							.append("[&]")
							.append(mCurrentInfo.mUserName)
							.append("[&]")
							.append(TextUtils.isEmpty(mCurrentInfo.mRemark)?"暂无签名":mCurrentInfo.mRemark)
							.append("[&]")
							.append(mCurrentInfo.mUserId);
					
					intent.putExtra(FriendHomePageActivity.INTENT_CARD_CONTENT,
							mCardContent.toString());
				}
				setResult(RESULT_OK, intent);
			}
			mDeleteFriendDialog.dismiss();
			finish();
			break;
		case R.id.search:
			// Created on the first tap and reused. It slides the whole page up by 44dp over 300 ms
			// before the search panel is swapped in.
			if (mUpAnimation == null) {
				mUpAnimation = new TranslateAnimation(0, 0, 0,
						-Util.dip2px(this, 44.0f));
				mUpAnimation.setDuration(300);
				mUpAnimation.setAnimationListener(new AnimationListener() {
					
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
						// Clearing the text fires the TextWatcher's empty branch, which wipes the
						// previous results and hides the "no friends" hint.
						mSearchEt.setText("");
						mSearchEt.requestFocus();
						Util.showSoftInputMethod(FriendHomePageActivity.this, mSearchEt);
					}
				});
			}
			mRootView.startAnimation(mUpAnimation);
			break;
			
		case R.id.search_cancel:
			// Hides the keyboard and restores the page. The typed text stays, but it is cleared
			// the next time search opens.
			Util.collapseSoftInputMethod(this);
			mRootView.setVisibility(View.VISIBLE);
			mSearchLayout.setVisibility(View.GONE);
			break;
		case R.id.vip:			
			i.setClass(FriendHomePageActivity.this,LinliSearchActivity.class);
			startActivity(i);
			break;
		case R.id.visitor_login:
			i.setClass(FriendHomePageActivity.this,LoginActivity.class);
			i.putExtra("is_visitor", true);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	private class LetterListViewListener implements
			OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Letters with no friends are ignored, so touching them neither scrolls the list nor
			// shows the bubble.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				// Adds the header count because alphaIndexer holds data indexes. For example, B
				// first at index 2 with one header selects row 3.
				mFriendsListView.setSelection(position + mFriendsListView.getHeaderViewsCount());
				overlay.setText(s);
				overlay.setVisibility(View.VISIBLE);
				// Cancels any pending hide first, so while the user drags across letters the
				// bubble stays up until 1.5 s after the last change.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.friendhoumepage_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read before initView, which uses mFromWhere to decide whether to hide the picker-mode
		// controls.
		mFromWhere = getIntent().getIntExtra(INTENT_FROM_WHERE, -1);
		mShareContent = intent.getStringExtra(INTENT_SHARE_CONTENT);
		initView();
	}



	@Override
	protected void onDestroy() {
		// Drops any pending hide so it cannot run against a bubble that has already been removed
		// from the window.
		handler.removeCallbacks(overlayThread);
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		BaseFriendInfo bean = null;
		// Both the main list and the search list report to this one listener, so the parent's id
		// tells which data list a position belongs to.
		if (parent.getId() == R.id.city_list) {
			// 减去列表头
			position = position - 1;
			if (position >= 0) {
				bean = mFriendList.get(position);
			}
		} else if (parent.getId() == R.id.search_friends_list) {
			// The search list has no header, so its position indexes mSearchFriendList directly.
			bean = mSearchFriendList.get(position);
		}
		if (bean == null) {
			return;
		}
		switch (mFromWhere) {
		case -1:

			break;
		case 0:
			// The dialog is created on the first tap and then reused. Its title is rewritten for
			// every tap, using the tapped friend's name when there is share text and the card
			// prompt otherwise.
			if (mDeleteFriendDialog == null) {
				mDeleteFriendDialog = new CustomDialog(this).
						createCommonDlg(R.layout.confirm_dialog,
								FriendApplication.mScreenWidth -
										Util.dip2px(this, 60), LayoutParams.WRAP_CONTENT);
				TextView t = (TextView) mDeleteFriendDialog.getView().findViewById(R.id.dialog_title);
				if (!TextUtils.isEmpty(mShareContent)) {
					t.setText(String.format(
							getString(R.string.confirm_send), bean.mUserName));
				} else {
					t.setText(getString(R.string.confirm_send_card));
				}

				mDeleteFriendDialog.getView().findViewById(R.id.ok)
						.setOnClickListener(this);
				mDeleteFriendDialog.getView().findViewById(R.id.cancel)
						.setOnClickListener(this);
			} else {
				if (!TextUtils.isEmpty(mShareContent)) {
					((TextView)mDeleteFriendDialog.getView()
							.findViewById(R.id.dialog_title)).setText(String.format(
							getString(R.string.confirm_send), bean.mUserName));
				} else {
					((TextView)mDeleteFriendDialog.getView()
							.findViewById(R.id.dialog_title)).setText(getString(R.string.confirm_send_card));
				}
			}
			// Stores the tapped friend for onClick's OK branch, which reads its name, picture,
			// remark and id.
			mCurrentInfo = bean;
			mDeleteFriendDialog.show();
			mIsSendPic = false;
			break;

		case 1:
			// Same dialog flow as mode 0, but the title always names the tapped friend and OK
			// takes the mIsSendPic path.
			if (mDeleteFriendDialog == null) {
				mDeleteFriendDialog = new CustomDialog(this).
						createCommonDlg(R.layout.confirm_dialog,
								FriendApplication.mScreenWidth -
										Util.dip2px(this, 60), LayoutParams.WRAP_CONTENT);
				((TextView)mDeleteFriendDialog.getView()
						.findViewById(R.id.dialog_title)).setText(String.format(
						getString(R.string.confirm_send), bean.mUserName));
				mDeleteFriendDialog.getView().findViewById(R.id.ok)
						.setOnClickListener(this);
				mDeleteFriendDialog.getView().findViewById(R.id.cancel)
						.setOnClickListener(this);
			} else {
				((TextView)mDeleteFriendDialog.getView()
						.findViewById(R.id.dialog_title)).setText(String.format(
						getString(R.string.confirm_send), bean.mUserName));
			}
			mCurrentInfo = bean;
			mDeleteFriendDialog.show();
			mIsSendPic = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		//区分游客和用户
		if (App.getUserLoginInfo() == null) {
			mUserLayout.setVisibility(View.GONE);
			mVisitorLayout.setVisibility(View.VISIBLE);
		} else {
			mUserLayout.setVisibility(View.VISIBLE);
			mVisitorLayout.setVisibility(View.GONE);
			// 请求好友列表和好友请求列表
			requestGetFriendList();
			requestGetRequestFriendList();
		}
		
	}

	
	/**
	 * Sorts the list in place, rebuilds alphaIndexer and refreshes the adapter. The sort must come
	 * first because alphaIndexer relies on equal letters being next to each other.
	 */
	public void setData(ArrayList<BaseFriendInfo> list) {

		mFriendList = list;
		// 按首字母排序
		Collections.sort(mFriendList, new Comparator<BaseFriendInfo>() {

			@Override
			public int compare(BaseFriendInfo bean1, 
					BaseFriendInfo bean2) {
				// Compares only the first character of mFirstChar. A null or empty value raises an
				// exception inside the try and counts as equal to the other item.
				char first1 = 0;
				char first2 = 0;
				try {
					String fisrstStr1 = bean1.mFirstChar;
					String fisrstStr2 = bean2.mFirstChar;
					first1 = fisrstStr1.toCharArray()[0];
					first2 = fisrstStr2.toCharArray()[0];
				} catch (Exception e) {
					return 0;
				}
				return first1 - first2;
			}
		});
		alphaIndexer.clear();
		for (int i = 0; i < mFriendList.size(); i++) {
			String currentStr = mFriendList.get(i).mFirstChar;
			// The first item is compared with " ", so unless its letter is " " it always starts a
			// group. For example, letters A, A, B give A→0 and B→2.
			String previewStr = (i - 1) >= 0 ? mFriendList.get(i - 1).mFirstChar : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mFriendList.get(i).mFirstChar;
				alphaIndexer.put(name, i);
			}
		}

		mAdapter.setData(mFriendList);
		mAdapter.notifyDataSetChanged();
	}
}
