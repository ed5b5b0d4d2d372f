/*
 * Full-screen pager over a party's pictures that opens at a 1-based index given by the caller,
 * loads more pictures from the server as the user nears the end, and lets the uploader delete the
 * picture on screen. mPicList is one list shared by the activity and ImagePagerAdapter, so
 * load-more appends and deletes change the pager's data directly. mCurrentPosition holds the
 * 1-based index of the shown page and drives the title, the bottom user bar, the delete button and
 * which picture is deleted. Deleted positions are collected and handed back as the result when the
 * user leaves by the back key or the left button. The list, the deletions and the paging state are
 * kept across recreation through the saved-instance bundle.
 */
package com.talberix.xkfriendclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SimpleImageInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeletePartyPicRequestJson;
import com.talberix.http.request.json.GetVagOrActImageListRequestJson;
import com.talberix.http.response.GetVagOrActImageListResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StackManager;
import com.talberix.widget.BigImageDetailFragment;
import com.talberix.widget.BounceBackViewPager;
import com.talberix.xkfriendclient.qzone.httpjson.DeleteJsonResult;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图界面
 */
public class PartyBigPictureActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; EXTRA_IMAGE_INDEX is 1-based with a default of 1, and
     * EXTRA_IMAGE_URLS carries an ArrayList of SimpleImageInfo.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_NUM = "image_num";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_FULL = "image_full";
    public static final String EXTRA_PARTY_ID = "party_id";
    public static final String EXTRA_IS_MYPARTY = "is_myparty";
    /**
     * Result key under which the list of deleted 1-based positions is returned.
     */
    public static final String EXTRA_DELETE_POSITION = "delete_position";

    private BounceBackViewPager mViewPager;
    private ImagePagerAdapter mAdapter;
    private TextView mTitle;

    /**
     * The adapter holds this same list object, so after initView it must be changed in place, not
     * replaced; appended pages and removals go straight into the pager.
     */
    private ArrayList<SimpleImageInfo> mPicList;

    private View mBackBtn;
    private TextView mRightBtn;

    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mCreateDate;

    private DisplayImageOptions options;

    /**
     * Cursor for the next load-more request: the mQpicId of the last loaded picture.
     */
    private long mLastPicId;
    private boolean mHasMoreData = true;
    /**
     * Stops load-more requests from overlapping; it is set before a request and cleared in the
     * complete, error and cancel callbacks.
     */
    private boolean mIsLoadingMore = false;
    private long mPartyId;
    private boolean mIsMyparty = false;

    /**
     * 1-based index of the shown page (pager index + 1); it reaches 0 only after the last picture
     * has been deleted.
     */
    private int mCurrentPosition = 0;
    /**
     * Total shown in the title; it starts from the caller's count and drops by one per successful
     * delete, whatever the number of loaded pictures.
     */
    private int mTotalNum;

    /**
     * Positions as they were at the moment of each delete, so later entries refer to the list
     * after earlier removals; deleting at position 2 twice records [2, 2].
     */
    private ArrayList<Integer> mDeletePositions = new ArrayList<Integer>();

    /**
     * Bundle keys for onSaveInstanceState; party id and the my-party flag are not saved because
     * onCreate reads them from the intent again.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String STATE_PIC_LIST = "STATE_PIC_LIST";
    private static final String STATE_DELETE_POSITIONS = "STATE_DELETE_POSITIONS";
    private static final String STATE_TOTAL_NUM = "STATE_TOTAL_NUM";
    private static final String STATE_LAST_PIC_ID = "STATE_LAST_PIC_ID";
    private static final String STATE_HAS_MORE = "STATE_HAS_MORE";
    private String mImageHead;
    private View mBottomView;

    /**
     * Options for the uploader avatar in the bottom bar: default_head shows while loading, for an
     * empty URL and on failure, with caching in memory and on disk.
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();
    }

    /**
     * 初始化UI
     * 
     */
    private void initView() {
        mUserIcon = (ImageView) findViewById(R.id.user_icon);
        mUserName = (TextView) findViewById(R.id.user_name);
        mCreateDate = (TextView) findViewById(R.id.time);
        mBottomView = findViewById(R.id.bottom_layout);
        mBackBtn = findViewById(R.id.left);
        mBackBtn.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.middle);
        // Title shows the 1-based position over mTotalNum through the index_total format string.
        mTitle.setText(String.format(
                getResources().getString(R.string.index_total),
                mCurrentPosition, mTotalNum));
        mRightBtn = (TextView) findViewById(R.id.right);
        mRightBtn.setOnClickListener(this);
        mViewPager = (BounceBackViewPager) findViewById(R.id.pager);
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPicList);
        mViewPager.setAdapter(mAdapter);
        // Bottom bar, delete button and pager take the 0-based index, hence the minus one.
        refreshUserInfo(mCurrentPosition - 1);
        refreshDeleteBtn(mCurrentPosition - 1);
        mViewPager.setCurrentItem(mCurrentPosition - 1);
        // The listener is attached after setCurrentItem, so the first jump does not fire
        // onPageSelected; the bar and button were refreshed directly above instead.
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Description 刷新删除按钮
     */
    private void refreshDeleteBtn(int position) {
        // A negative position, meaning no picture is left, leaves the button as it is.
        if (position >= 0) {
            // Visible only when a user is logged in and is the picture's uploader; every other
            // case ends in GONE.
            if (App.getUserLoginInfo() != null
                    && (App.getUserLoginInfo().mUserID == mPicList
                            .get(position).mUserId)) {
                mRightBtn.setVisibility(View.VISIBLE);
            } else if (App.getUserLoginInfo() != null
                    && (App.getUserLoginInfo().mUserID != mPicList
                            .get(position).mUserId)) {
                mRightBtn.setVisibility(View.GONE);
            } else if (App.getUserLoginInfo() != null && mIsMyparty) {
                mRightBtn.setVisibility(View.VISIBLE);
            } else {
                mRightBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Description 刷新用户信息
     * 
     * @param position
     */
    private void refreshUserInfo(int position) {
        // A negative position leaves the previous user's details on screen.
        if (position >= 0) {
            // Avatar paths are relative and get the image host prefix from App.getImageUrl().
            ImageLoader.getInstance().displayImage(
                    mImageHead + mPicList.get(position).mUserIcon, mUserIcon,
                    options);
            mUserName.setText(mPicList.get(position).mUserName);
            mCreateDate.setText(DateUtil.getWaterFallShowTime(mPicList.get(
                    position).mCreateDate));
        }
    }

    /**
     * Description 删除图片
     * 
     * @param fileId
     */
    private void requestDeletePic(long fileId) {
        // Deletes a picture by id for the logged-in user; only a 200 return code changes local
        // state, and an error or cancellation leaves the list and pager as they were.
        HttpRequestHelper
                .startRequest(
                        new DeletePartyPicRequestJson(fileId,
                                App.mUsrInfo.mUserID),
                        URLManger.getDeleteActivityImageUrl(),
                        new IHttpInvokeListener() {

                            @Override
                            public void startHttpRequest(
                                    BaseHttpRequest request, String host) {
                            }

                            @Override
                            public void requestError(BaseHttpRequest request,
                                    String error) {
                            }

                            @Override
                            public void completeRequest(
                                    BaseHttpRequest request,
                                    ByteArrayOutputStream response) {
                                MusicLog.printLog("devtrace",
                                        response.toString());
                                DeleteJsonResult t = new DeleteJsonResult(
                                        response.toString());
                                if (t.mReturnCode == 200) {
                                    // Recorded before the removal, so the stored number is the
                                    // position the user saw.
                                    mDeletePositions.add(mCurrentPosition);
                                    mPicList.remove(mCurrentPosition - 1);
                                    // Setting the same adapter again makes the pager rebuild its
                                    // pages after the removal.
                                    mViewPager.setAdapter(mAdapter);
                                    // Clamp when the last picture was deleted: a list of 3 at
                                    // position 3 becomes size 2, so position moves to 2; a single
                                    // picture at position 1 drops it to 0.
                                    if (mCurrentPosition > mPicList.size()) {
                                        mCurrentPosition--;
                                    }
                                    mTotalNum--;
                                    // Position 0 means the list is now empty, so the delete button
                                    // and the bottom user bar are hidden instead of refreshed.
                                    if (mCurrentPosition - 1 >= 0) {
                                        mViewPager.setCurrentItem(mCurrentPosition - 1);
                                        refreshUserInfo(mCurrentPosition - 1);
                                        refreshDeleteBtn(mCurrentPosition - 1);
                                    } else {
                                        mRightBtn.setVisibility(View.GONE);
                                        mBottomView.setVisibility(View.GONE);
                                    }
                                    // Title is updated in both branches; after the last picture is
                                    // deleted it shows 0.
                                    mTitle.setText(String.format(getResources()
                                            .getString(R.string.index_total),
                                            mCurrentPosition, mTotalNum));
                                }
                            }

                            @Override
                            public void cancelHttpRequest(
                                    BaseHttpRequest request) {
                            }
                        });
    }

    /**
     * Description 加载更多图片
     * 
     * @param pictureId
     */
    private void requestGetVagOrActImageList(long pictureId) {
        // Only one load-more request runs at a time; a call made while one is pending is dropped,
        // not queued.
        if (mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = true;
        // pictureId is the cursor from the previous page, so results continue after the pictures
        // already loaded.
        HttpRequestHelper
                .startRequest(
                        new GetVagOrActImageListRequestJson(mPartyId, 5, 40,
                                pictureId),
                        URLManger.getVagOrActImageListUrl(),
                        new IHttpInvokeListener() {
                            @Override
                            public void startHttpRequest(
                                    BaseHttpRequest request, String host) {
                            }

                            @Override
                            public void requestError(BaseHttpRequest request,
                                    String error) {
                                // Clearing the flag lets the next page selection near the end try
                                // again.
                                mIsLoadingMore = false;
                            }

                            @Override
                            public void completeRequest(
                                    BaseHttpRequest request,
                                    ByteArrayOutputStream response) {
                                mIsLoadingMore = false;
                                MusicLog.printLog("devtrace",
                                        response.toString());
                                GetVagOrActImageListResponseJson t = new GetVagOrActImageListResponseJson(
                                        response.toString());
                                if (t.mReturnCode == 200) {
                                    // A remaining count of zero or less stops onPageSelected from
                                    // asking for more.
                                    if (t.mPageInfo.mRemainRecord <= 0) {
                                        mHasMoreData = false;
                                    }
                                    if (null != t.mList && t.mList.size() > 0) {
                                        // The cursor moves to the last id of this page before the
                                        // page is appended.
                                        mLastPicId = t.mList.get(
                                                t.mList.size() - 1).mQpicId;
                                        mPicList.addAll(t.mList);
                                        // mPicList is the adapter's own list, so a notify is all
                                        // the new pages need to appear.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void cancelHttpRequest(
                                    BaseHttpRequest request) {
                                mIsLoadingMore = false;
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with StackManager here and removed in onDestroy, keeping the two calls
        // paired.
        StackManager.getStackManager().pushActivity(this);
        setContentView(R.layout.party_big_picture_activity);
        initImageOptions();
        mImageHead = App.getImageUrl();
        Intent data = getIntent();
        mPartyId = data.getLongExtra(EXTRA_PARTY_ID, 0l);
        mTotalNum = data.getIntExtra(EXTRA_IMAGE_NUM, 0);
        // Index defaults to 1, the first picture.
        mCurrentPosition = data.getIntExtra(EXTRA_IMAGE_INDEX, 1);
        mIsMyparty = data.getBooleanExtra(EXTRA_IS_MYPARTY, false);
        mPicList = (ArrayList<SimpleImageInfo>) data
                .getSerializableExtra(EXTRA_IMAGE_URLS);
        // Saved state overrides the intent, so after recreation the pager reopens with the
        // shortened list, the position and the cursor as they were.
        if (savedInstanceState != null) {
            mPicList = (ArrayList<SimpleImageInfo>) savedInstanceState
                    .getSerializable(STATE_PIC_LIST);
            mDeletePositions = savedInstanceState.getIntegerArrayList(STATE_DELETE_POSITIONS);
            mTotalNum = savedInstanceState.getInt(STATE_TOTAL_NUM);
            mCurrentPosition = savedInstanceState.getInt(STATE_POSITION);
            mLastPicId = savedInstanceState.getLong(STATE_LAST_PIC_ID);
            mHasMoreData = savedInstanceState.getBoolean(STATE_HAS_MORE);
        } else {
            // Fresh start: the cursor is the last picture the caller passed in, so the caller must
            // pass at least one picture.
            mLastPicId = mPicList.get(mPicList.size() - 1).mQpicId;
        }
        // Opening on the last loaded picture starts a load at once, since onPageSelected does not
        // fire for the first page.
        if (mCurrentPosition == mPicList.size()) {
            requestGetVagOrActImageList(mLastPicId);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        StackManager.getStackManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the deleted positions as RESULT_OK, the same way the left button
        // does.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra(EXTRA_DELETE_POSITION,
                    mDeletePositions);
            this.setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the pager's 0-based index to the 1-based position used everywhere else.
        mCurrentPosition = position + 1;
        mTitle.setText(String.format(getResources().getString(R.string.index_total),mCurrentPosition, mTotalNum));
        refreshUserInfo(position);
        refreshDeleteBtn(position);
        // Prefetch within two pages of the end: with 10 loaded, index 8 gives 8 + 2 = 10 >= 10 and
        // loads, while index 7 gives 9 and does not.
        if (mHasMoreData && (position + 2) >= mPicList.size()) {
            requestGetVagOrActImageList(mLastPicId);
        }
    }

    /**
     * State pager that creates a BigImageDetailFragment for each picture on demand, reading the
     * list it shares with the activity.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<SimpleImageInfo> fileList;

        public ImagePagerAdapter(FragmentManager fm,
                List<SimpleImageInfo> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the full and small picture paths plus the host prefix.
            return BigImageDetailFragment.newInstance(
                    fileList.get(position).mQpicUrl,
                    fileList.get(position).mSmallQpicUrl, mImageHead);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the list itself, including pages loaded and pictures removed in this session.
        outState.putInt(STATE_POSITION, mCurrentPosition);
        outState.putSerializable(STATE_PIC_LIST, mPicList);
        outState.putIntegerArrayList(STATE_DELETE_POSITIONS, mDeletePositions);
        outState.putInt(STATE_TOTAL_NUM, mTotalNum);
        outState.putLong(STATE_LAST_PIC_ID, mLastPicId);
        outState.putBoolean(STATE_HAS_MORE, mHasMoreData);
    }

    @Override
    public void onClick(View v) {
        // Left leaves with the deleted positions as RESULT_OK; right asks for confirmation before
        // deleting.
        switch (v.getId()) {
            case R.id.left:
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra(EXTRA_DELETE_POSITION,
                        mDeletePositions);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.right:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Shows the confirm dialog only when mCurrentPosition points at a loaded picture.
     */
    public void showDeleteDialog() {
        if (null != mPicList && mPicList.size() > 0) {
            if (mCurrentPosition - 1 >= 0
                    && mPicList.size() > (mCurrentPosition - 1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichbutton) {
                                // Bounds are checked again on confirm, because the list and
                                // position are shared with the network callbacks and can change
                                // while the dialog is open.
                                if (null != mPicList
                                        && mPicList.size() > (mCurrentPosition - 1)
                                        && mCurrentPosition - 1 >= 0) {
                                    requestDeletePic(mPicList
                                            .get(mCurrentPosition - 1).mQpicId);
                                }
                            }
                        });

                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichbutton) {
                            }
                        });
                builder.create().show();
            }
        }
    }
}
