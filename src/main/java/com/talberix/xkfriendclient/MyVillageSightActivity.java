/*
 * Shows a user's community photo list in a pull-to-refresh list. On the logged-in user's own page
 * it also adds a camera button for publishing new photos. onCreate reads the user id and sex from
 * the intent, and initView sets the title and, on the user's own page only, fills the list from a
 * locally cached JSON copy. A refresh request then fetches the first page, and each response
 * either replaces (refresh) or extends (load more) mImageInfos, switches the footer and empty
 * covers, and on the own page rewrites the cache. Camera or album photos go to the publish screen,
 * and an OK result from publishing or from the detail screen triggers a refresh with mPicId reset
 * to 0.
 */
package com.talberix.xkfriendclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.VagPictrueInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetMyVagListRequestJson;
import com.talberix.http.response.GetVagListResponseJson;
import com.talberix.pla.lib.internal.PLA_AdapterView;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.widget.XListView;
import com.talberix.xkfriendclient.adapter.VillageSightAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的实景/他的小区实景
 * 
 */
public class MyVillageSightActivity extends BaseTabItemActivity implements
		View.OnClickListener, XListView.IXListViewListener, PLA_AdapterView.OnItemClickListener,
		SelectPhotoPopWindow.SelectPhotoBtnClickListener, VillageSightAdapter.SightBtnClickListener {
	private XListView mListView;
	/**
	 * The single backing list shared with the adapter and the cache: refresh clears and refills
	 * it, load-more appends to it, and item clicks index into it.
	 */
	private List<VagPictrueInfo> mImageInfos = new ArrayList<VagPictrueInfo>();

	private VillageSightAdapter mAdapter;
	private ImageView mCameraBtn;
	private View mMyEmptyCover;// 我的空白页面
	private View mOtherEmptyCover;// 他人空白页面

	private long mUserId;
	/**
	 * Paging value sent with every list request; it is 0 for a refresh, and after each non-empty
	 * page it is set to the id of that page's first picture.
	 */
	private long mPicId = 0; // 图片ID
	/**
	 * Read from the intent with default 0; 0 selects the 他 title, and any other value selects 她.
	 */
	private int mSex;// 性别（他的小区实景/她的小区实景）
	/**
	 * Items per page; a page shorter than this hides the load-more footer.
	 */
	private final int PAGESIZE = 20;

	private SelectPhotoPopWindow mPopWindow;
	/**
	 * Request codes checked in onActivityResult; REQID_PUBLISH is used for both the publish screen
	 * and the detail screen, so an OK result from either one refreshes the list.
	 */
	public final int REQID_CAMARA = 9527;
	public final int REQID_ALBUM = 9528;
	public final int REQID_PUBLISH = 9529;
	/**
	 * Set before the camera launches and read again in onActivityResult, so it carries the path
	 * across the two calls; the album branch overwrites it with the picked path and then with the
	 * processed path.
	 */
	private String mPhotoSavaPath;
	private String mPhotoName;
	private Uri mPhotoSaveUri;

	private final String TAG = "MyVillageSightActivity";

	// 获取缓存数据
	private List<VagPictrueInfo> getCacheInfo() {
		// The cache key is TAG plus the user id, so user 42 gives "MyVillageSightActivity42"; the
		// same key is written after each successful response for the own page.
		String mKey = TAG + mUserId;
		List<VagPictrueInfo> mInfos = null;
		// Any read or parse failure is swallowed and null is returned, which initView treats as no
		// cache.
		try {
			String json = FriendApplication.pageStorage.getFile(mKey);
			mInfos = JSON.parseArray(json, VagPictrueInfo.class);
		} catch (Exception e) {

		}
		return mInfos;
	}

	private void initView() {
		setTitleLabel("小区实景");
		// 判断是否是登陆用户自己的
		if (App.mUsrInfo.mUserID == mUserId) {
			setTitleLabel("我的小区实景");
			mCameraBtn = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
			mCameraBtn.setImageResource(R.drawable.nav_cam_pressed);
			mCameraBtn.setVisibility(View.VISIBLE);
			mCameraBtn.setOnClickListener(this);
		} else {
			if (mSex == 0) {
				setTitleLabel("他的小区实景");
			} else {
				setTitleLabel("她的小区实景");
			}
		}
		mMyEmptyCover = findViewById(R.id.my_empty_cover);
		mOtherEmptyCover = findViewById(R.id.other_empty_cover);
		mListView = (XListView) findViewById(R.id.my_list);
		mListView.setSelector(R.color.transparent);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		// 第一次先从本地读取缓存
		mAdapter = new VillageSightAdapter(this, this);
		// The cache is read only for the own page, so other users' pages start empty until the
		// first response arrives.
		if (App.mUsrInfo.mUserID == mUserId) {
			List<VagPictrueInfo> dataList = getCacheInfo();
			if (dataList != null) {
				mImageInfos.addAll(dataList);
			}
		}
		mAdapter.setData(mImageInfos);
		mListView.setAdapter(mAdapter);
	}

	private void onCameraClick() {
		if (null == mPopWindow) {
			mPopWindow = new SelectPhotoPopWindow(this, this);
		}
		// The pop-up is created once and reused; its buttons call back into onCamaraClick,
		// onAlbumClick and onCancelClick.
		mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 请求实景图片列表 type 0表示刷新，1表示加载更多
	 */
	private void requestGetMyVagOrActImageList(long userId, final int type,
			final boolean isShowProgress) {

		// Sends the login user id, the viewed user id, PAGESIZE and the current mPicId.
		HttpRequestHelper.startRequest(new GetMyVagListRequestJson(
				App.getUserLoginInfo().mUserID, userId, PAGESIZE, mPicId),
				URLManger.getMyVagListUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String url) {
						if (isShowProgress) {
							onCreateDialog();
						}

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
						lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baosten) {
						lodingDialog.dismiss();
						MusicLog.printLog("devlog", "" + baosten.toString());
						GetVagListResponseJson mContentJson = new GetVagListResponseJson(
								baosten.toString());
						// Only code 200 updates the list; other codes leave the list, footer and
						// covers unchanged.
						if (mContentJson.mReturnCode == 200) {

							List<VagPictrueInfo> mList = mContentJson.mVagPicList;

							if (null != mList && mList.size() > 0) {
								// With 7 results the footer is hidden; with 20 it stays visible so
								// another load-more can run.
								if (mContentJson.mVagPicList.size() < PAGESIZE) {
									mListView
											.setFooterVisible(View.GONE);
								} else {
									mListView.setFooterVisible(View.VISIBLE);
								}

								switch (type) {
								case 0:
									mPicId = mContentJson.mVagPicList.get(0).mVagPicInfo.mId;
									mImageInfos.clear();
									mImageInfos
											.addAll(mContentJson.mVagPicList);
									mAdapter.setData(mImageInfos);
									mAdapter.notifyDataSetChanged();
									mListView
											.stopRefresh();
									break;
								case 1:
									// 加载更多
									mPicId = mContentJson.mVagPicList.get(0).mVagPicInfo.mId;
									mImageInfos
											.addAll(mContentJson.mVagPicList);
									mAdapter.setData(mImageInfos);
									mAdapter.notifyDataSetChanged();
									mListView
											.stopLoadMore();
									break;
								default:

									break;
								}

							} else {
								// For an empty page, a refresh clears the list and resets mPicId
								// to 0, while a load-more keeps the existing items and only stops
								// its spinner.
								mListView.setFooterVisible(View.GONE);

								switch (type) {
								case 0:
									mPicId = 0;
									mImageInfos.clear();
									mAdapter.setData(mImageInfos);
									mAdapter.notifyDataSetChanged();
									mListView
											.stopRefresh();
									break;
								case 1:
									mListView
											.stopLoadMore();
									break;
								default:

									break;
								}

							}
							// After either branch, visibility follows the list. An empty list
							// shows the matching cover and, on the own page, stores an empty
							// string as the cache; otherwise the whole current list is stored as
							// JSON, so the next launch shows what was last loaded.
							if (null == mImageInfos || mImageInfos.size() == 0) {
								mListView.setVisibility(View.GONE);
								if (App.mUsrInfo.mUserID == mUserId) {
									mMyEmptyCover.setVisibility(View.VISIBLE);
									// 清空本地数据
									FriendApplication.pageStorage.saveFile(TAG
											+ mUserId, "");
								} else {
									mOtherEmptyCover.setVisibility(View.VISIBLE);
								}
							} else {
								mListView.setVisibility(View.VISIBLE);
								if (App.mUsrInfo.mUserID == mUserId) {
									mMyEmptyCover.setVisibility(View.GONE);
									String json = JSON.toJSONString(mImageInfos);
									FriendApplication.pageStorage.saveFile(TAG
											+ mUserId, json);
								} else {
									mOtherEmptyCover.setVisibility(View.GONE);
								}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_village_sight_activity);

		Intent intent = getIntent();
		// Missing extras default to 0, which gives user id 0 and the 他 title.
		mUserId = intent.getLongExtra("intent_user_id", 0);
		mSex = intent.getIntExtra("intent_sex", 0);

		// initView must run before the request, because the response callback uses mListView,
		// mAdapter and both covers.
		initView();
		requestGetMyVagOrActImageList(mUserId, 0, true);

	}

	@Override
	public void onCamaraClick() {
		mPhotoName = StringUtil.getFileNameByTimestamp();
		// The file name is a timestamp plus ".jpg" under the upload path; the directory is created
		// first so the file can be written there.
		mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
		File file = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera branch of onActivityResult ignores the result intent
		// and reads the photo from mPhotoSavaPath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
		startActivityForResult(intent, REQID_CAMARA);
	}

	@Override
	public void onAlbumClick() {
		Intent intent = new Intent(this, SelectSinglePicActivity.class);
		startActivityForResult(intent, REQID_ALBUM);
	}

	@Override
	public void onCancelClick() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQID_CAMARA) {
				Intent intent = new Intent(this,
						PublishWaterfallActivity.class);
				// The publish screen receives the path returned by handlerCameraPhoto rather than
				// the raw capture path.
				intent.putExtra("intent_image_path", BitmapUtil.handlerCameraPhoto(mPhotoSavaPath));
				startActivityForResult(intent, REQID_PUBLISH);
			} else if (requestCode == REQID_ALBUM) {
				// 相册
				if (resultCode == Activity.RESULT_OK) {
					// The picker returns its path under "pic_path"; an empty or missing path skips
					// publishing.
					mPhotoSavaPath = data.getStringExtra("pic_path");
					if(!TextUtils.isEmpty(mPhotoSavaPath))
					{
						Intent intent = new Intent(this,
								PublishWaterfallActivity.class);
						String filePath = mPhotoSavaPath;
						mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(mPhotoSavaPath, StringUtil.getAlbumFileName(filePath));
						intent.putExtra("intent_image_path", mPhotoSavaPath);
						startActivityForResult(intent, REQID_PUBLISH);
					}
					
				}
			} else if (requestCode == REQID_PUBLISH) {
				// The cursor is reset so the refresh starts again from the first page, with the
				// progress dialog shown.
				mPicId = 0;
				requestGetMyVagOrActImageList(mUserId, 0, true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUserIconClick(int position) {

	}

	@Override
	public void onLikeClick(int position, ImageView imgView, TextView showText) {

	}

	@Override
	public void onRefresh() {
		// 下拉刷新 id置为0
		mPicId = 0;
		requestGetMyVagOrActImageList(mUserId, 0, false);
	}

	@Override
	public void onLoadMore() {
		// Load-more keeps the current mPicId, so it sends whatever value the last non-empty
		// response set.
		requestGetMyVagOrActImageList(mUserId, 1, false);
	}

	@Override
	public void onClick(View v) {
		// This listener is only registered on the camera button, which exists only on the own
		// page, so any click here opens the photo pop-up.
		onCameraClick();
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, WaterfallDetailActivity.class);
		// Adapter positions are mapped to list indices as position - 1, so position 1 opens the
		// first entry.
		intent.putExtra("intent_detail_data", mImageInfos.get(position - 1));
		startActivityForResult(intent, REQID_PUBLISH);
	}

}
