/*
 * Shows a party's picture album as a paged, pull-to-refresh list and lets the user add pictures
 * with the camera or from the gallery. Pages come from the server through PullViewHelper, which
 * supplies the page size and the offset for each request. A header pull reloads the list from the
 * start and a footer pull appends the next page. mImageList feeds the adapter and puts an upload
 * tile in front of the pictures, while mShowImageList holds only the fetched pictures for
 * PartyBigPictureActivity. A chosen image is processed by BitmapUtil and sent by a resumable
 * UploadTask, which reports progress and results as notifications and reloads the album when it
 * finishes.
 */
package com.talberix.xkfriendclient;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.SimpleImageInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetVagOrActImageListRequestJson;
import com.talberix.http.response.GetVagOrActImageListResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.StringUtil;
import com.talberix.widget.PullToRefreshView;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.adapter.AlbumItemClickListener;
import com.talberix.xkfriendclient.adapter.PartyAlbumAdapter;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PartyAlbumActivity extends BaseTabItemActivity implements
        View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AlbumItemClickListener {
    /**
     * Extra key for the party whose album is shown; onCreate falls back to 0 when the extra is
     * absent.
     */
    public static final String INTENT_PARTY_ID = "intent_party_id";
    private NotificationManager mNotificationManager;
    private long mPartyId;
    /**
     * Total picture count reported by the server with each page. It drops by one for each deletion
     * made in the big-picture screen and is handed to that screen.
     */
    private int mPicNUm;
    private View mBackTBtn;
    /**
     * Set once an upload finishes or pictures are deleted. Both exit paths then return RESULT_OK,
     * so the caller can tell the album changed.
     */
    private boolean mIsUpLoadPic;
    private boolean mIsMyparty;
    private PullToRefreshView mPullToRefreshView;
    private PullViewHelper<SimpleImageInfo> mPullViewHelper;
    private ListView mListView;
    private PartyAlbumAdapter mAdapter;
    /**
     * Adapter data: the upload tile (mType 1) at index 0 followed by the fetched pictures, so its
     * indexes run one ahead of mShowImageList.
     */
    private ArrayList<SimpleImageInfo> mImageList = new ArrayList<SimpleImageInfo>();
    /**
     * The helper's accumulated pictures without the tile; passed whole to the big-picture screen.
     */
    private ArrayList<SimpleImageInfo> mShowImageList = new ArrayList<SimpleImageInfo>();
    private SimpleImageInfo mDefaultImage;
    // upload photo
    private SelectPhotoPopWindow mPopWindow;
    /**
     * Request codes that onActivityResult uses to tell camera, gallery and big-picture results
     * apart.
     */
    public static int REQID_CAMARA = 9527;
    public static int REQID_ALBUM = 9528;
    public static int REQID_BIGPIC = 9529;
    private String mPhotoName, mPhotoSavaPath;
    private Uri mPhotoSaveUri;
    private UploadTask mUploadTask;
    /**
     * Sent as the picture type both in the list request and in every upload header.
     */
    private final short QPICTYPE = 5;
    /**
     * Upload header: six fields, each followed by '|', filled in by onStartHeader.
     */
    private String HEAD = "%s|%s|%s|%s|%s|%s|";
    /**
     * Server-assigned id of the picture being uploaded. It is 0 until the first 201 reply, then
     * echoed in every later header so the server continues the same picture, and it goes back to 0
     * when an upload finishes.
     */
    private long mQpicId=0;
    /**
     * One builder shared by the progress notification (id 0) and the result notification (id 1).
     */
    private NotificationCompat.Builder mBuilder ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.party_album_activity);
        initNotification();
        mPartyId = getIntent().getLongExtra(INTENT_PARTY_ID, 0);
        mIsMyparty=getIntent().getBooleanExtra("is_myparty",false);
        initView();
        // Type 0 fetches the first page and, when pictures come back, puts the upload tile in
        // front of them.
        requestGetVagOrActImageList(0);
    }
    private void initNotification(){
        mNotificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("上传活动图片").setWhen(System.currentTimeMillis())
                  .setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setSmallIcon(R.drawable.icon);
    }

    private void initView() {
        mBackTBtn = findViewById(R.id.leftback_title_btn);
        mBackTBtn.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh);
        mPullViewHelper = new PullViewHelper<SimpleImageInfo>(
                mPullToRefreshView, 40);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new PartyAlbumAdapter(this, this);
        mAdapter.setData(mImageList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftback_title_btn) {
            if(mIsUpLoadPic){
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onitemClick(int position) {
        SimpleImageInfo image = mImageList.get(position);
        switch (image.mType) {
        case 0:
            //进去查看大图
            Intent intent = new Intent(this, PartyBigPictureActivity.class);
            intent.putExtra("image_urls", mShowImageList);
            intent.putExtra("image_index", position);
            intent.putExtra("image_num", mPicNUm);
            intent.putExtra("party_id", mPartyId);
            intent.putExtra("is_myparty", mIsMyparty);
            // The big-picture screen is started for a result so that its deletions come back to
            // onActivityResult.
            startActivityForResult(intent,REQID_BIGPIC);
            break;

        case 1:
            //上传图片
            onCameraClick();
            break;
        }

    }

    // ///////////////////////////////////////////
    // request server
    private void requestGetVagOrActImageList(final int type) {
        mPullViewHelper.fetchDataStart(type, true);
        HttpRequestHelper.startRequest(new GetVagOrActImageListRequestJson(
                mPartyId, QPICTYPE, mPullViewHelper.getEachCount(),
                mPullViewHelper.getOffset()),
                URLManger.getVagOrActImageListUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String url) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                            String errorString) {
                        mPullViewHelper.fetchDataStop();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream recvBodyBuf) {
                        mPullViewHelper.fetchDataStop();
                        MusicLog.printLog("zzwang", recvBodyBuf.toString());
                        GetVagOrActImageListResponseJson rspJson = new GetVagOrActImageListResponseJson(
                                recvBodyBuf.toString());
                        if (rspJson.mReturnCode == 200) {
                            mPicNUm = rspJson.mPageInfo.mTotalRecord;
                            // An empty or missing page changes nothing, except that an empty list
                            // still gets the upload tile. Only the total in mPicNUm is updated.
                            if (null != rspJson.mList && rspJson.mList.size() > 0) {
                                // The next offset is the mQpicId of the last picture received, so
                                // the next page continues after that picture rather than by a
                                // count of rows.
                                mPullViewHelper.inputNewData(rspJson.mList);
                                mPullViewHelper
                                        .setOffset(rspJson.mList
                                                .get(rspJson.mList.size() - 1).mQpicId);
                                // Replaced on each non-empty page with the helper's whole list, so
                                // it grows as pages are appended.
                                mShowImageList=(ArrayList<SimpleImageInfo>)mPullViewHelper.getDataList();
                                // A refresh discards the old rows and re-adds the tile at index 0
                                // before the new page; a load-more appends below the existing
                                // rows.
                                if (type == 0) {
                                    mImageList.clear();
                                    setDefaltData();
                                }
                                mImageList.addAll(rspJson.mList);
                                mAdapter.setData(mImageList);
                                mAdapter.notifyDataSetChanged();
                            } else if (mImageList.isEmpty()) {
                                setDefaltData();
                                mAdapter.setData(mImageList);
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        mPullViewHelper.fetchDataStop();
                    }
                });
    }

    /**
     * Builds the upload tile: mType 1 with a drawable resource instead of a picture, which
     * onitemClick turns into the photo source chooser.
     */
    private void setDefaltData() {
        mDefaultImage = new SimpleImageInfo();
        mDefaultImage.mType = 1;
        mDefaultImage.mResourceId = R.drawable.default_photo;
        mImageList.add(mDefaultImage);
    }

    // 列表滑动监听
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestGetVagOrActImageList(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestGetVagOrActImageList(1);
    }

    // ////////////////////////////////////////////
    // uplaod photo

    private void onCameraClick() {
        // The popup is created on first use and reused after that.
        if(mPopWindow==null){
            mPopWindow=new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM, 0, 0);
    }

	@Override
	public void onAlbumClick() {
        Intent intent = new Intent(this, SelectSinglePicActivity.class);
        startActivityForResult(intent, REQID_ALBUM);
	}

	@Override
	public void onCamaraClick() {
        // Builds a timestamp-named .jpg path under the upload folder and creates the folder first,
        // so the file can be created there.
        mPhotoName = StringUtil.getFileNameByTimestamp();
        mPhotoSavaPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
        // 创建保存照片的文件夹
        File file = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
        // 启动设备相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file. The path stays in
        // mPhotoSavaPath because onActivityResult reads it from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intent, REQID_CAMARA);
	}

	@Override
	public void onCancelClick() {
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQID_CAMARA) {
               // The camera result intent is not read. The photo is taken from the saved path, and
               // BitmapUtil returns the path of the processed copy that is uploaded.
               String  newPath = BitmapUtil.handlerCameraPhoto(mPhotoSavaPath);
                uploadImage(mPartyId, newPath);
            } else if (requestCode == REQID_ALBUM) {
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery screen returns the chosen file in pic_path; an empty or missing
                    // path uploads nothing.
                    mPhotoSavaPath = data.getStringExtra("pic_path");
                    if (!TextUtils.isEmpty(mPhotoSavaPath)) {
                        mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(
                                mPhotoSavaPath, StringUtil.getAlbumFileName(mPhotoSavaPath));
                        uploadImage(mPartyId, mPhotoSavaPath);
                    }
                }
            }else if(requestCode==REQID_BIGPIC){
                // Positions arrive in mImageList terms, hence the -1 for mShowImageList, which has
                // no tile.
                ArrayList<Integer> index=data.getIntegerArrayListExtra("delete_position");
                if(index.size()>0){
                    mIsUpLoadPic=true;
                    for(Integer i:index){
                            mImageList.remove(i.intValue());
                            mShowImageList.remove(i.intValue()-1);
                            mPicNUm--;
                    }
                    mAdapter.setData(mImageList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    /**
     * Starts an upload only when none is running; while mUploadTask is set, a new pick is dropped.
     * The task is cleared on a 200 reply, on any failed reply and on finish, and the next upload
     * can start only after that.
     */
    private void uploadImage(final long sourceId,String path){
        if(mUploadTask==null){
            mUploadTask=new UploadTask(path, new IBuildUploadDataListener(){

                @Override
                public ByteArrayOutputStream onStartHeader(
                        ByteArrayOutputStream recvBodyBuf, int len,
                        boolean over) {
                    ByteArrayOutputStream head=new ByteArrayOutputStream();
                    // Fields are party id, file length, the len argument, picture id, type and
                    // user id. For example, party 12, a 5000-byte file, len 1024, no id yet and
                    // user 77 give 12|5000|1024|0|5|77|.
                    String data=String.format(HEAD, sourceId,mUploadTask.getUploadFileLength(),len,mQpicId,QPICTYPE,App.mUsrInfo.mUserID);
                    MusicLog.printLog("zzwang", "upload head: "+data);
                    try {
                        head.write(data.getBytes());
                        return head;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // null is returned only when writing the header bytes fails.
                    return null;
                }

                @Override
                public ByteArrayOutputStream onEndHeader(
                        ByteArrayOutputStream recvBodyBuf) {
                    // No trailer is added after the body.
                    return null;
                }
                
            });
            mUploadTask.setUploadUrl(URLManger.getUploadVagOrActImageUrl());
            mUploadTask.setIUploadTaskListener(new IUploadTaskListener(){

                @Override
                public void onStopUpload() {
                    
                }
                @Override
                public void onTempComplete(ByteArrayOutputStream complete) {
                    MusicLog.printLog("onTempComplete", complete.toString());
                    UploadQzonePhotoResult rspJson=new UploadQzonePhotoResult(complete.toString());
                    // 201 means the server kept part of the file: the task resumes from the size
                    // the server reports, and later headers carry the id it assigned. 200 means
                    // the whole picture was accepted, and any other code aborts the task.
                    switch(rspJson.mReturnCode){
                    case 201:
                        mUploadTask.setUploadAlreadySize(rspJson.mPicInfo.mPicUploadTempSize);
                        mQpicId=rspJson.mPicInfo.mPicId;
                        break;
                    case 200:
                        mUploadTask.stop();
                        mUploadTask=null;
                        break;
                    default:
                        mUploadTask.stopByException("上传异常");
                        mUploadTask=null;
                    }
                }
                @Override
                public void onUploadError(String error) {
                    // The progress notification under id 0 is removed, and the outcome is posted
                    // under id 1.
                    mBuilder.setContentText("上传失败").setProgress(0, 0, false);
                    mBuilder.setTicker("上传失败").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                    mNotificationManager.cancel(0);
                    mNotificationManager.notify(1, mBuilder.build());
                }
                @Override
                public void onUploadFinish() {
                    // Clearing the task and the id readies the next upload. The album is then
                    // reloaded from the first page on the main thread, so the new picture appears.
                    mUploadTask=null;
                    mQpicId=0;
                    mIsUpLoadPic=true;
                    mBuilder.setContentText("上传成功").setProgress(0, 0, false);
                    mBuilder.setTicker("上传成功").setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                    mNotificationManager.cancel(0);
                    mNotificationManager.notify(1, mBuilder.build());
                    runOnUiThread(new Runnable(){

                        @Override
                        public void run() {
                            requestGetVagOrActImageList(0);
                        }});
                }

                @Override
                public void onUploadProgress(double pro) {
                    // pro is cut to an int out of 100. Only lights are set as defaults, so the
                    // repeated progress updates make no sound.
                    mBuilder.setContentText("").setProgress(100, (int)pro, false).setDefaults(Notification.DEFAULT_LIGHTS).setTicker("开始上传");
                    mNotificationManager.notify(0, mBuilder.build());
                }});
            mUploadTask.upload();
        }
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mIsUpLoadPic){
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
