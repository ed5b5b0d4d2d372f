/*
 * Shows two pull-to-refresh waterfall lists of neighbourhood photos in a two-page ViewPager: page
 * 0 holds the user's own photos and page 1 holds others'. From these lists the user can like a
 * photo, open its detail, open a profile, or publish a new photo from the camera or album. Each
 * list keeps its own entries, adapter and paging cursor id, and each request method either
 * replaces the list on a refresh (opt 0) or appends to it on a load-more (opt 1), then moves the
 * cursor to the last entry's id. mCurrentTab, kept in step by onPageSelected, decides which list
 * the shared refresh, like and user-icon callbacks act on. onResume reloads both lists and
 * registers a new-message receiver, which onPause unregisters.
 */
package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.VagPictrueInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetVagListRequestJson;
import com.talberix.http.response.GetVagListResponseJson;
import com.talberix.pla.lib.internal.PLA_AdapterView;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.widget.XListView;
import com.talberix.xkfriendclient.adapter.VillageSightAdapter;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseRequestJson;
import com.talberix.xkfriendclient.qzone.httpjson.ClickPraiseResponseJson;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WaterfallActivity
 * @Description: 瀑布流
 */
public class WaterfallActivity extends BaseTabItemActivity implements XListView.IXListViewListener, PLA_AdapterView.OnItemClickListener, View.OnClickListener,
        SelectPhotoPopWindow.SelectPhotoBtnClickListener, ViewPager.OnPageChangeListener, VillageSightAdapter.SightBtnClickListener {
    
    /**
     * Own-photos page: list view, adapter, entries and paging cursor; the cursor is 0 for a load
     * from the start, otherwise the id of the last loaded entry, which the next request sends.
     */
    private XListView mMyListView;
    private VillageSightAdapter mMyAdapter;
    private List<VagPictrueInfo> mMyImageInfos = new ArrayList<VagPictrueInfo>();
    private long mMyPicId = 0;
    
    /**
     * The same four pieces for the others' page; its request differs only in the final constructor
     * argument, 1 instead of 0.
     */
    private XListView mOtherListView;
    private VillageSightAdapter mOtherAdapter;
    private List<VagPictrueInfo> mOtherImageInfos = new ArrayList<VagPictrueInfo>();
    private long mOtherPicId = 0;
    
    /**
     * Neighbourhood id and user id sent with every list request, read from the login info in
     * onCreate and again in each onResume.
     */
    private long mUserId;
    private long mVagId;
    private DisplayImageOptions options;
    private View mNewMessageCover;
    private TextView mNewMessageNum;
    private ImageView mNewMessageIcon;
    private ImageView mCameraBtn;
    /**
     * Prefix that showHeadView joins to the new-message icon name to form the image URL.
     */
    private String mPicHead;
    private String mPhotoName;// 拍照的图片名称
    private Uri mPhotoSaveUri;// 拍照的图片uri
    /**
     * Set by onCamaraClick before the capture starts and read back in onActivityResult, so it must
     * hold until the camera returns; the album branch overwrites it.
     */
    private String mPhotoSavaPath;// 拍照的图片路径
    private Animation mLikeAnimation;
    private ImageView mCursor;
    private TextView mMyZoneTitle, mOtherZoneTitle;// 我的，他的标题
    /**
     * Distance in pixels the tab cursor moves per page; e.g. on a 1080-pixel-wide screen it is
     * 540, so page 1 sits 540 pixels right of page 0.
     */
    private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
    /**
     * Index of the selected page, 0 or 1; list callbacks use it to choose between mMyImageInfos
     * and mOtherImageInfos.
     */
    private int mCurrentTab = 0;
    public static boolean mIsNeedRefresh;
    private LoginDialog mLoginDialog;
    private SelectPhotoPopWindow mPopWindow;
    /**
     * Stays true until the first others'-list response completes, so selecting page 1 before then
     * always triggers a refresh.
     */
    private boolean mIsFirst = true;
    private ViewPager mViewPager;
    private List<View> mViewList = new ArrayList<View>();
    private MyPagerAdapter mViewAdapter;
    private View mMyZoneView, mOtherZoneView;
    private View mMyEmptyCover, mOtherEmptyCover;
    /**
     * Set in onItemClick to the entry index of the opened photo.
     */
    private int mCurrentItemPosition = 0;
    /**
     * Share link from the latest successful response of either list, passed to the detail screen;
     * a response with an empty link keeps the previous one.
     */
    private String shareURL;
    
    /**
     * Page size for both lists; a page shorter than this is taken as the last one and hides the
     * load-more footer.
     */
    private final int PAGESIZE = 20;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int REQID_NEW_MESSAGE = 9525;
    private final int REQID_CAMARA = 9527;// 相机
    private final int REQID_ALBUM = 9528;// 相册
    private final int REQID_PUBLISH = 9529;// 发布小区实景
    private final String TAG = "WaterfallActivity";
    
    /**
     * Builds the options used for the new-message icon: the default head drawable while loading,
     * for an empty URI and on failure, with memory and disk caching, exact scaling and EXIF
     * orientation applied.
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
    }
    
    /**
     * Binds the title bar, the tab strip and both pager pages; it runs after setContentView
     * because every findViewById here reads that layout.
     */
    private void initView() {
        setTitleLabel("小区实景");
        
        mCameraBtn = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
        mCameraBtn.setImageResource(R.drawable.nav_cam_pressed);
        mCameraBtn.setVisibility(View.VISIBLE);
        mCameraBtn.setOnClickListener(this);
        
        mNewMessageIcon = (ImageView) findViewById(R.id.new_msg_icon);
        mNewMessageNum = (TextView) findViewById(R.id.new_msg_num);
        mNewMessageCover = findViewById(R.id.new_msg_cover);
        mNewMessageCover.setOnClickListener(this);
        
        mCursor = (ImageView) findViewById(R.id.cursor);
        mMyZoneTitle = (TextView) findViewById(R.id.my_zone);
        mMyZoneTitle.setOnClickListener(this);
        mOtherZoneTitle = (TextView) findViewById(R.id.other_zone);
        mOtherZoneTitle.setOnClickListener(this);
        // The cursor spans half the screen less 10 dp so it fits under one title; onPageSelected
        // slides it by half the screen width.
        mCursor.getLayoutParams().width = (FriendApplication.mScreenWidth / 2) - Util.dip2px(this, 10.0F);
        
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        
        LayoutInflater mInflater = getLayoutInflater();
        
        // Both pages are inflated once and kept in mViewList; MyPagerAdapter only ever adds and
        // removes these same two views.
        mMyZoneView = mInflater.inflate(R.layout.myzone_piclist, null);
        mOtherZoneView = mInflater.inflate(R.layout.otherzone_piclist, null);
        
        mViewList.add(mMyZoneView);
        mViewList.add(mOtherZoneView);
        
        mViewAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mViewAdapter);
        mViewPager.setOnPageChangeListener(this);
        
        // Each page layout has its own empty_cover, which replaces the list when that list holds
        // no entries.
        mMyEmptyCover = mMyZoneView.findViewById(R.id.empty_cover);
        mMyListView = (XListView) mMyZoneView.findViewById(R.id.my_list);
        mMyListView.setSelector(R.color.transparent);
        // Both lists share this activity as refresh, load-more and item-click listener; callbacks
        // tell them apart by mCurrentTab or, for item clicks, by the parent view id.
        mMyListView.setPullLoadEnable(true);
        mMyListView.setXListViewListener(this);
        mMyListView.setOnItemClickListener(this);
        mMyAdapter = new VillageSightAdapter(this, this);
        mMyListView.setAdapter(mMyAdapter);
        
        mOtherEmptyCover = mOtherZoneView.findViewById(R.id.empty_cover);
        mOtherListView = (XListView) mOtherZoneView.findViewById(R.id.other_list);
        mOtherListView.setSelector(R.color.transparent);
        mOtherListView.setPullLoadEnable(true);
        mOtherListView.setXListViewListener(this);
        mOtherListView.setOnItemClickListener(this);
        mOtherAdapter = new VillageSightAdapter(this, this);
        mOtherListView.setAdapter(mOtherAdapter);
        
        mLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
        
        // Shows the new-message banner at once if the main frame already holds a count above zero.
        showHeadView();
    }
    
    /**
     * The photo-source popup is created on first use and then reused; its buttons call back into
     * onAlbumClick, onCamaraClick and onCancelClick.
     */
    private void onCameraClick() {
        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Sends a like or unlike for one photo, with the constant 2 as the last constructor argument.
     * On a 200 reply the server's praise status and count are written into the same entry object,
     * and the row shows them when it is next bound. Start, error and cancel callbacks do nothing,
     * so the values onLikeClick set in advance remain.
     */
    private void requestClickPraise(final VagPictrueInfo vagPictrueInfo, short praiseType) {
        ClickPraiseRequestJson requestObj = new ClickPraiseRequestJson(vagPictrueInfo.mVagPicInfo.mId, App.mUsrInfo.mUserID, praiseType, 2);
        HttpRequestHelper.startRequest(requestObj, URLManger.getClickPraiseUrl(), new IHttpInvokeListener() {
            
            @Override
            public void startHttpRequest(BaseHttpRequest aReq, String aMd5) {
                
            }
            
            @Override
            public void requestError(BaseHttpRequest aReq, String aErr) {
                
            }
            
            @Override
            public void completeRequest(BaseHttpRequest aReq, ByteArrayOutputStream aBuffer) {
                MusicLog.printLog("zzwang", aBuffer.toString());
                ClickPraiseResponseJson responseObj = new ClickPraiseResponseJson(aBuffer.toString());
                if (responseObj.mReturnCode == 200) {
                    vagPictrueInfo.mVagPicInfo.mIsPraise = responseObj.mPriseInfo.mPraiseStatue;
                    vagPictrueInfo.mVagPicInfo.mPraiseCount = responseObj.mPriseInfo.mPraiseCount;
                }
            }
            
            @Override
            public void cancelHttpRequest(BaseHttpRequest aReq) {
                
            }
        });
    }
    
    /**
     * 请求小区我的美照列表 //0刷新 1 加载更多
     * 
     * @param opt
     * @param needDialog
     */
    private void requestGetMyVagOrActImageList(final int opt, boolean needDialog) {
        // Cursor example: a refresh sends mMyPicId 0; if the reply holds 20 entries ending with id
        // 871, the cursor becomes 871 and the next load-more sends 871. The final argument 0
        // selects the own-photos list.
        GetVagListRequestJson requestObj = new GetVagListRequestJson(mVagId, mUserId, PAGESIZE, mMyPicId, 0);
        HttpRequestHelper.startRequest(requestObj, URLManger.getVagListUrl(), new IHttpInvokeListener() {
            
            @Override
            public void startHttpRequest(BaseHttpRequest aReq, String aMd5) {
                
            }
            
            @Override
            public void requestError(BaseHttpRequest aReq, String aErr) {
                // On failure only the spinner matching opt is stopped; entries and cursor stay as
                // they were.
                if (opt == 0) {
                    mMyListView.stopRefresh();
                } else if (1 == opt) {
                    mMyListView.stopLoadMore();
                }
            }
            
            @Override
            public void completeRequest(BaseHttpRequest aReq, ByteArrayOutputStream aBuffer) {
                GetVagListResponseJson responseObj = new GetVagListResponseJson(aBuffer.toString());
                
                // Only a 200 return code changes entries, cursor, footer or page visibility.
                if (responseObj.mReturnCode == 200) {
                    if (!TextUtils.isEmpty(responseObj.shareURL)) {
                        shareURL = responseObj.shareURL;
                    }
                    if (responseObj.mVagPicList != null && responseObj.mVagPicList.size() > 0) {
                        // Footer example: a page of 12 entries (fewer than 20) hides the load-more
                        // footer as the last page, while exactly 20 keeps it visible.
                        if (responseObj.mVagPicList.size() < PAGESIZE) {
                            mMyListView.setFooterVisible(View.GONE);
                        } else {
                            mMyListView.setFooterVisible(View.VISIBLE);
                        }
                        if (opt == 0) {
                            mMyPicId = responseObj.mVagPicList.get(0).mVagPicInfo.mId;
                            // A refresh replaces the entries and a load-more appends them; either
                            // way the adapter is given the same list again and notified.
                            mMyImageInfos.clear();
                            mMyImageInfos.addAll(responseObj.mVagPicList);
                            mMyAdapter.setData(mMyImageInfos);
                            mMyAdapter.notifyDataSetChanged();
                            mMyListView.stopRefresh();
                        } else if (1 == opt) {
                            mMyPicId = responseObj.mVagPicList.get(0).mVagPicInfo.mId;
                            mMyImageInfos.addAll(responseObj.mVagPicList);
                            mMyAdapter.setData(mMyImageInfos);
                            mMyAdapter.notifyDataSetChanged();
                            mMyListView.stopLoadMore();
                        }
                        // Whichever branch ran, the cursor ends as the id of the last entry now
                        // held, e.g. 871 after a page ending in 871.
                        mMyPicId = mMyImageInfos.get(mMyImageInfos.size() - 1).mVagPicInfo.mId;
                    } else {
                        // An empty or missing page hides the footer; a refresh also resets the
                        // cursor to 0 and empties the list, while a load-more keeps the loaded
                        // entries.
                        mMyListView.setFooterVisible(View.GONE);
                        if (opt == 0) {
                            mMyPicId = 0;
                            mMyImageInfos.clear();
                            mMyAdapter.setData(mMyImageInfos);
                            mMyAdapter.notifyDataSetChanged();
                            mMyListView.stopRefresh();
                        } else if (1 == opt) {
                            mMyListView.stopLoadMore();
                        }
                    }
                    // Swaps the list for the empty cover whenever no entries are held, e.g. after
                    // a refresh that returned nothing.
                    if (mMyImageInfos == null || mMyImageInfos.size() == 0) {
                        mMyListView.setVisibility(View.GONE);
                        mMyEmptyCover.setVisibility(View.VISIBLE);
                    } else {
                        mMyListView.setVisibility(View.VISIBLE);
                        mMyEmptyCover.setVisibility(View.GONE);
                    }
                }
            }
            
            @Override
            public void cancelHttpRequest(BaseHttpRequest aReq) {
                
            }
            
        });
    }
    
    /**
     * 请求小区他人美照列表 //0刷新 1 加载更多
     * 
     * @param opt
     * @param needDialog
     */
    private void requestGetOtherVagOrActImageList(final int opt, boolean needDialog) {
        // Same flow as the own-photos request, with final argument 1 for others' photos.
        GetVagListRequestJson requestObj = new GetVagListRequestJson(mVagId, mUserId, PAGESIZE, mOtherPicId, 1);
        HttpRequestHelper.startRequest(requestObj, URLManger.getVagListUrl(), new IHttpInvokeListener() {
            
            @Override
            public void startHttpRequest(BaseHttpRequest aReq, String aMd5) {
                
            }
            
            @Override
            public void requestError(BaseHttpRequest aReq, String aErr) {
                if (opt == 0) {
                    mOtherListView.stopRefresh();
                } else if (1 == opt) {
                    mOtherListView.stopLoadMore();
                }
            }
            
            @Override
            public void completeRequest(BaseHttpRequest aReq, ByteArrayOutputStream aBuffer) {
                // Cleared on every completed response, whatever its return code, so onPageSelected
                // stops forcing reloads of page 1 once any reply has arrived.
                mIsFirst = false;
                MusicLog.printLog("zzwang", aBuffer.toString());
                GetVagListResponseJson responseObj = new GetVagListResponseJson(aBuffer.toString());
                
                if (responseObj.mReturnCode == 200) {
                    if (!TextUtils.isEmpty(responseObj.shareURL)) {
                        shareURL = responseObj.shareURL;
                    }
                    if (responseObj.mVagPicList != null && responseObj.mVagPicList.size() > 0) {
                        if (responseObj.mVagPicList.size() < PAGESIZE) {
                            mOtherListView.setFooterVisible(View.GONE);
                        } else {
                            mOtherListView.setFooterVisible(View.VISIBLE);
                        }
                        if (opt == 0) {
                            mOtherImageInfos.clear();
                            mOtherImageInfos.addAll(responseObj.mVagPicList);
                            mOtherAdapter.setData(mOtherImageInfos);
                            mOtherAdapter.notifyDataSetChanged();
                            mOtherListView.stopRefresh();
                        } else if (1 == opt) {
                            mOtherImageInfos.addAll(responseObj.mVagPicList);
                            mOtherAdapter.setData(mOtherImageInfos);
                            mOtherAdapter.notifyDataSetChanged();
                            mOtherListView.stopLoadMore();
                        }
                        // The cursor becomes the id of the last entry held, so the next load-more
                        // continues after it.
                        mOtherPicId = mOtherImageInfos.get(mOtherImageInfos.size() - 1).mVagPicInfo.mId;
                    } else {
                        // On an empty page the footer is hidden and a refresh resets the cursor to
                        // 0; unlike the own-photos list, entries already held are left in place.
                        mOtherListView.setFooterVisible(View.GONE);
                        if (opt == 0) {
                            mOtherPicId = 0;
                            mOtherListView.stopRefresh();
                        } else if (1 == opt) {
                            mOtherListView.stopLoadMore();
                        }
                    }
                    // Shows the empty cover instead of the list when no others' entries are held.
                    if (mOtherImageInfos == null || mOtherImageInfos.size() == 0) {
                        mOtherListView.setVisibility(View.GONE);
                        mOtherEmptyCover.setVisibility(View.VISIBLE);
                    } else {
                        mOtherListView.setVisibility(View.VISIBLE);
                        mOtherEmptyCover.setVisibility(View.GONE);
                    }
                }
            }
            
            @Override
            public void cancelHttpRequest(BaseHttpRequest aReq) {
                
            }
            
        });
    }
    
    @SuppressLint("StringFormatMatches")
    private void showHeadView() {
        // The banner is shown only when the main frame's count is above 0; this method never hides
        // it, which happens in onActivityResult after the message list returns OK.
        if (MainFrameActivity.mMessageNumData != null && MainFrameActivity.mMessageNumData.mViewMessageNum > 0) {
            mNewMessageCover.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mPicHead + MainFrameActivity.mMessageNumData.mViewIcon, mNewMessageIcon,
                    options);
            // The count is formatted into the new_msg_num string resource.
            mNewMessageNum.setText(String.format(getResources().getString(R.string.new_msg_num),
                    MainFrameActivity.mMessageNumData.mViewMessageNum));
        }
    }
    
    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        // Results form a chain: a camera or album result opens PublishWaterfallActivity under
        // REQID_PUBLISH, and a successful publish reloads the own-photos list.
        switch (aRequestCode) {
            case REQID_CAMARA:// 相机
                if (aResultCode == RESULT_OK) {
                    
                    Intent intent = new Intent(this, PublishWaterfallActivity.class);
                    // The camera wrote to mPhotoSavaPath through EXTRA_OUTPUT, so the result
                    // intent is not read; the publish screen gets the path returned by
                    // BitmapUtil.handlerCameraPhoto.
                    intent.putExtra("intent_image_path", BitmapUtil.handlerCameraPhoto(mPhotoSavaPath));
                    startActivityForResult(intent, REQID_PUBLISH);
                }
                break;
            case REQID_ALBUM:// 相册
                if (aResultCode == RESULT_OK) {
                    // The album result carries the chosen file in the pic_path extra; an empty
                    // path ends the flow without opening the publish screen.
                    mPhotoSavaPath = aData.getStringExtra("pic_path");
                    if (!TextUtils.isEmpty(mPhotoSavaPath)) {
                        Intent intent = new Intent(this, PublishWaterfallActivity.class);
                        mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(mPhotoSavaPath, StringUtil.getAlbumFileName(mPhotoSavaPath));
                        intent.putExtra("intent_image_path", mPhotoSavaPath);
                        startActivityForResult(intent, REQID_PUBLISH);
                    }
                }
                break;
            
            case REQID_PUBLISH:// 发布
                if (aResultCode == RESULT_OK) {
                    // After publishing, the own-photos list reloads from the start with cursor 0,
                    // so the new photo can appear.
                    mMyPicId = 0;
                    requestGetMyVagOrActImageList(0, false);
                }
                break;
            
            case REQID_NEW_MESSAGE:
                if (aResultCode == RESULT_OK) {
                    mNewMessageCover.setVisibility(View.GONE);
                    // Zeroes the shared count as well, so showHeadView keeps the banner hidden
                    // until a new count above zero arrives.
                    MainFrameActivity.mMessageNumData.mViewMessageNum = 0;

                }
                break;
            
            default:
                break;
        }
        // The base class handles the result after the switch for every request code.
        super.onActivityResult(aRequestCode, aResultCode, aData);
    }
    
    @Override
    public void onAlbumClick() {
        // The picked file comes back under REQID_ALBUM in the pic_path extra.
        Intent aIntent = new Intent(this, SelectSinglePicActivity.class);
        startActivityForResult(aIntent, REQID_ALBUM);
    }
    
    @Override
    public void onCamaraClick() {
        // Builds the path as IMG_UPLOAD_SAVE_PATH plus a timestamp name plus ".jpg" and creates
        // the directory if it is missing, so the camera app has a place to write. The file URI is
        // then passed as EXTRA_OUTPUT, and the path stays in a field for onActivityResult.
        mPhotoName = StringUtil.getFileNameByTimestamp();
        mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
        File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intent, REQID_CAMARA);
    }
    
    @Override
    public void onCancelClick() {
        
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The banner opens the message list with from_type 3 and waits for its result. A title
        // click changes the page, which then runs onPageSelected. The camera button requires
        // login.
        switch (v.getId()) {
            case R.id.new_msg_cover:
                intent = new Intent(this, NewMessageListActivity.class);
                intent.putExtra("from_type", 3);
                startActivityForResult(intent, REQID_NEW_MESSAGE);
                break;
            
            case R.id.my_zone:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.other_zone:
                mViewPager.setCurrentItem(1);
                break;
            
            case R.id.leftback_rightbtn_iv:
                // Without login info a login dialog is shown instead, created once and reused;
                // likes and user icons use the same check.
                if (App.getUserLoginInfo() == null) {
                    if (mLoginDialog == null) {
                        mLoginDialog = new LoginDialog(this, false);
                    }
                    mLoginDialog.show();
                } else {
                    onCameraClick();
                }
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login info must be non-null here, since it is read without a check. mPicHead and the
        // ids are set before initView because initView calls showHeadView, which uses mPicHead.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_fall_activity);
        mPicHead = App.getImageUrl();
        mVagId = App.getUserLoginInfo().getmVagId();
        mUserId = App.getUserLoginInfo().mUserID;
        initImageOptions();
        initView();
    }
    
    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, and every other position maps to entry position - 1; e.g.
        // position 3 opens entry 2. The list is chosen by the parent's id, not by mCurrentTab.
        if (position - 1 < 0) {
            return;
        }
        mCurrentItemPosition = position - 1;
        Intent intent = new Intent(this, WaterfallDetailActivity.class);
        if (parent.getId() == R.id.my_list) {
            intent.putExtra("intent_detail_data", mMyImageInfos.get(position - 1));
            intent.putExtra("shareUrl", shareURL);
        }

        else if (parent.getId() == R.id.other_list) {
            intent.putExtra("intent_detail_data", mOtherImageInfos.get(position - 1));
            intent.putExtra("shareUrl", shareURL);
        }

        startActivity(intent);
    }
    
    @Override
    public void onLikeClick(int position, ImageView likeBtn, TextView likeText) {
        if (App.getUserLoginInfo() == null) {
            if (mLoginDialog == null) {
                mLoginDialog = new LoginDialog(this, false);
            }
            mLoginDialog.show();
        } else {
            VagPictrueInfo vagPictrueInfo = null;
            if (mCurrentTab == 0) {
                vagPictrueInfo = mMyImageInfos.get(position);
            } else if (mCurrentTab == 1) {
                vagPictrueInfo = mOtherImageInfos.get(position);
            }
            if (vagPictrueInfo != null) {
                // Changes the entry before the request is sent. A value of 1 becomes 0, raises the
                // count by one, shows icon_loved and sends praiseType 0; a value of 0 does the
                // reverse with icon_scxin and praiseType 1. Example: mIsPraise 1 and count 5 show
                // 6 and send type 0. Any other value does nothing.
                if (vagPictrueInfo.mVagPicInfo.mIsPraise == 1) {
                    likeBtn.setBackgroundResource(R.drawable.icon_loved);
                    likeBtn.startAnimation(mLikeAnimation);
                    vagPictrueInfo.mVagPicInfo.mIsPraise = 0;
                    vagPictrueInfo.mVagPicInfo.mPraiseCount++;
                    likeText.setText(vagPictrueInfo.mVagPicInfo.mPraiseCount + "");
                    requestClickPraise(vagPictrueInfo, (short) 0);
                } else if (vagPictrueInfo.mVagPicInfo.mIsPraise == 0) {
                    likeBtn.setBackgroundResource(R.drawable.icon_scxin);
                    likeBtn.startAnimation(mLikeAnimation);
                    vagPictrueInfo.mVagPicInfo.mIsPraise = 1;
                    vagPictrueInfo.mVagPicInfo.mPraiseCount--;
                    likeText.setText(vagPictrueInfo.mVagPicInfo.mPraiseCount + "");
                    requestClickPraise(vagPictrueInfo, (short) 1);
                }
            }
        }
    }
    
    @Override
    public void onUserIconClick(int position) {
        if (App.getUserLoginInfo() == null) {
            if (mLoginDialog == null) {
                mLoginDialog = new LoginDialog(this, false);
            }
            mLoginDialog.show();
        } else {
            VagPictrueInfo vagPictrueInfo = null;
            if (mCurrentTab == 0) {
                vagPictrueInfo = mMyImageInfos.get(position);
            } else if (mCurrentTab == 1) {
                vagPictrueInfo = mOtherImageInfos.get(position);
            }
            if (vagPictrueInfo != null) {
                // The user's own id opens the own homepage with its title shown; any other id
                // opens the other-user homepage with that id.
                if (vagPictrueInfo.mUserInfo.mUserId != App.getUserLoginInfo().mUserID) {
                    Intent intent = new Intent(this, OtherUserHomepageActivity.class);
                    intent.putExtra("tag_userid", vagPictrueInfo.mUserInfo.mUserId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyUserHomepageActivity.class);
                    intent.putExtra("tag_needtitle", true);
                    startActivity(intent);
                }
            }
        }
    }
    
    @Override
    public void onLoadMore() {
        // Loads the next page of the current tab's list, using that list's cursor as it stands.
        if (mCurrentTab == 0) {
            requestGetMyVagOrActImageList(1, false);
        } else if (mCurrentTab == 1) {
            requestGetOtherVagOrActImageList(1, false);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onPageSelected(int pos) {
        // The animation is built from the old mCurrentTab before the field is updated; e.g. going
        // from page 0 to page 1 on a 1080-pixel screen slides from 0 to 540. setFillAfter keeps
        // the cursor at its end point.
        Animation animation = new TranslateAnimation(mCurrentTab * mHalfWindowWidth, pos
                * mHalfWindowWidth, 0, 0);
        mCurrentTab = pos;
        animation.setFillAfter(true);
        animation.setDuration(300);
        mCursor.startAnimation(animation);
        if (pos == 0) {
            mMyZoneTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
            mOtherZoneTitle.setTextColor(getResources().getColor(R.color.gray));
            // Page 0 loads only when it is empty; page 1 also loads while mIsFirst is still true.
            if (mMyImageInfos == null || mMyImageInfos.size() == 0) {
                requestGetMyVagOrActImageList(0, false);
            }
        } else if (pos == 1) {
            mMyZoneTitle.setTextColor(getResources().getColor(R.color.gray));
            mOtherZoneTitle.setTextColor(getResources().getColor(R.color.basetitle_bg));
            if (mIsFirst || mOtherImageInfos == null || mOtherImageInfos.size() == 0) {
                requestGetOtherVagOrActImageList(0, false);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(receiver);
    }
    
    @Override
    public void onRefresh() {
        // A refresh resets the current page's cursor to 0 so the request starts from the first
        // entry.
        if (mCurrentTab == 0) {
            mMyPicId = 0;
            requestGetMyVagOrActImageList(0, false);
        } else if (mCurrentTab == 1) {
            mOtherPicId = 0;
            requestGetOtherVagOrActImageList(0, false);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // When logged in, re-reads the ids and empties both lists before reloading, so entries
        // from a previous account or neighbourhood are not shown.
        if (App.getUserLoginInfo() != null) {
            mVagId = App.getUserLoginInfo().getmVagId();
            mUserId = App.getUserLoginInfo().mUserID;
            mMyImageInfos.clear();
            mMyAdapter.notifyDataSetChanged();
            mOtherImageInfos.clear();
            mOtherAdapter.notifyDataSetChanged();
        }
        
        // Both lists reload from the start on every resume, including returns from the detail,
        // publish and message screens.
        mMyPicId = 0;
        mOtherPicId = 0;
        requestGetMyVagOrActImageList(0, false);
        requestGetOtherVagOrActImageList(0, false);
        
        // Registered on each resume and removed in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("push_new_message");
        registerReceiver(receiver, filter);
        
    }
    
    /**
     * Reruns showHeadView on a push_new_message broadcast, which can only show or update the
     * banner.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("push_new_message".equals(intent.getAction())) {
                showHeadView();
            }
            
        }
    };
    
    /**
     * Pager over the two fixed views in mViewList; each view serves as its own key object, and
     * isViewFromObject matches it by identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        
        @Override
        public int getCount() {
            return mViewList.size();
        }
        
        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
        
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        
        /**
         * Removes the same view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }
    }
    
}
