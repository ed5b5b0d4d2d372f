/*
 * Lets the user write text, attach pictures and give a star rating for each item of an order, then
 * submits the comments and uploads the pictures. On create it reads orderId and businessId from
 * the intent, fetches the order's items, gives every row empty text and a single add-picture
 * marker, and shows the rows through ShoppingCommentAdapter. Adapter callbacks record the row in
 * currentpos, and results from the camera, album and picture viewer edit that row's picture list.
 * Submitting strips the markers, drops empty rows and posts the rest. If any pictures remain,
 * comment ids from the reply are paired by position with the rows, and the rows upload one at a
 * time, each removed with its id before the success screen finally opens.
 */
package com.talberix.xkfriendclient.shopping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShoppingCommentDetailsInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.request.json.ShoppingCommentRequestJson;
import com.talberix.http.response.ShoppingCommentDetailsResponse;
import com.talberix.http.response.ShoppingServiceRequestJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.PublishBigPicActivity;
import com.talberix.xkfriendclient.PublishBusinessCommentSuccessActivity;
import com.talberix.xkfriendclient.adapter.ShoppingCommentAdapter;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives row events from the adapter, the submit click, and the camera, album and cancel choices
 * of the photo popup.
 */
public class ShoppingCommentActivity extends BaseTabItemActivity implements ShoppingCommentAdapter.ChooseBtnLookClickListener, View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener

{
    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy only
     * while it still points to this activity.
     */
    public static ShoppingCommentActivity mInstance;
    private static final String TAG = "ShoppingCommentActivity";
    @Bind(R.id.waitlistview)
    ListView waitlistview;
    @Bind(R.id.btn_submit_order_layout)
    LinearLayout btn_submit_order_layout;
    @Bind(R.id.btn_submit_order)
    Button btn_submit_order;

    @Bind(R.id.ratingbar)
    RatingBar ratingbar;

    /**
     * Rows shown by the adapter; edits made here appear on screen after notifyDataSetChanged.
     */
    private List<ShoppingCommentDetailsInfo> shoppingwaitCommentList;
    private ShoppingCommentAdapter shoppingwaitCommentAdapter;
    private UserLoginInfo mUserInfo;

    private int orderId =0;
    private int businessId =0;

    /**
     * Row index of the latest adapter callback; onActivityResult and onAlbumClick apply their
     * picture changes to this row.
     */
    private int currentpos=0;

    private String mPhotoName;
    /**
     * Target file for the camera shot, set in onCamaraClick and read back when the REQID_CAMARA
     * result arrives.
     */
    private String mPhotoSavePath;
    private SelectPhotoPopWindow mPopWindow;
    private Uri mPhotoSaveUri;
    /**
     * At most one upload runs at a time, because uploadImage stops any previous task before it
     * creates the next one.
     */
    private QzoneUploadTask mUploadTask;

    /**
     * Star score sent with the comments; it starts from the server's score and then follows the
     * rating bar as a whole number.
     */
    private int star=0;
    /**
     * Comment ids from the submit reply, kept aligned by index with shoppingwaitCommentList during
     * upload; the two lists always shrink together.
     */
    private List<ShoppingServiceRequestJson.CmtIdInfo> shoppingSourceidList ;
    /**
     * Total count of real pictures at submit time, used as the denominator for upload progress.
     */
    private int imagecount = 0;
    /**
     * Marker entry kept at the end of a row's picList while the row has fewer than nine entries,
     * so the adapter can show an add tile; it is stripped before anything is submitted or
     * uploaded.
     */
    public final String ADD_PICTURE = "add_picture";

    /**
     * Request codes that tell onActivityResult which screen has returned.
     */
    private final int REQID_CAMARA = 9527;
    private final int REQID_ALBUM = 9528;
    private final int REQID_DELETE = 9529;
    private boolean mIsImageFull = false;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_commend_activity;
    }

    /**
     * Returns a new list without marker entries and leaves the input unchanged; the test uses
     * contains, so any path with the marker text inside it is dropped as well.
     */
    private ArrayList<String> getArrayList(ArrayList<String> pic) {
        ArrayList<String> newPicList = new ArrayList<>();
        for (String picUrl : pic) {
            if (!picUrl.contains(ADD_PICTURE)) newPicList.add(picUrl);
        }
        return newPicList;
    }

    private String getFileName() {
        // One-second resolution, so two shots within the same second get the same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = format.format(new Date());
        return "image" + time;
    }

    /**
     * Wraps each path as both the full URL and the small URL; a null input gives null rather than
     * an empty list.
     */
    private List<PicUrlInfo> getPicUrlList(ArrayList<String> picList) {
        if (picList != null) {
            List<PicUrlInfo> picUrlList = new ArrayList<>();
            for (String picUrl: picList) {
                PicUrlInfo picUrlInfo = new PicUrlInfo();
                picUrlInfo.mPicUrl = picUrl;
                picUrlInfo.mSmallPicUrl = picUrl;
                picUrlList.add(picUrlInfo);
            }
            return picUrlList;
        } else {
            return null;
        }
    }

    /**
     * Can run more than once: submitDetailsInfo calls it again when nothing is left to send, which
     * replaces the list and the adapter and fetches the rows again.
     */
    private void initView() {
        setTitleLabel("评价订单");
        btn_submit_order.setOnClickListener(this);

        shoppingwaitCommentList = new ArrayList<>();

        shoppingwaitCommentAdapter = new ShoppingCommentAdapter(this, shoppingwaitCommentList, this);
        waitlistview.setAdapter(shoppingwaitCommentAdapter);

        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction, so a rating of 3.5 is stored as 3.
                star = (int)rating;
            }
        });

        // The fetch fills the list asynchronously, and setViewData runs from its callback.
        initCommentDetailsInfo();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_order: {
                submitDetailsInfo();
                break;
            }
        }

    }
    public void submitDetailsInfo() {
        String url = URLManger.shoppingComment();
        // Counting happens after the markers are stripped, so only real pictures count; rows
        // holding [photo, marker] and [marker] give 1.
        imagecount = 0;
        for (int i = 0; i<shoppingwaitCommentList.size(); i++){
            // Replaces each row's list with a marker-free copy, so picList holds only real
            // pictures from this point on.
            shoppingwaitCommentList.get(i).picList = getArrayList(shoppingwaitCommentList.get(i).picList);
            imagecount += shoppingwaitCommentList.get(i).picList.size();
        }

        for (int i =0; i<shoppingwaitCommentList.size(); i++){
            // A row is dropped only when it has neither text nor pictures; content starts as the
            // empty string set in initCommentDetailsInfo.
            if (shoppingwaitCommentList.get(i).content.length() == 0 && getArrayList(shoppingwaitCommentList.get(i).picList).size()==0){
                shoppingwaitCommentList.remove(i);
                // Removing at i shifts the later rows down, so i steps back to test the row that
                // moved into this slot.
                i--;
            }
        }
        // With nothing left to send, a toast is shown and the screen is rebuilt from the server
        // through initView.
        if (shoppingwaitCommentList.size() == 0){
            ToastManger.showLongToastOfDefault(this, "评价不能为空");
            initView();
        }else {
            // Sends only the rows left after filtering, together with the order, user, business
            // and star values.
            ShoppingCommentRequestJson shoppingCommentRequestJson = new ShoppingCommentRequestJson(orderId, 5, mUserInfo.mUserID, businessId, star, shoppingwaitCommentList);

            // The loading dialog is dismissed in both the error callback and the complete
            // callback.
            onCreateDialog(null, 2);
            HttpRequestHelper.startRequest(shoppingCommentRequestJson, url, new IHttpInvokeListener() {
                @Override
                public void startHttpRequest(BaseHttpRequest httpRequest, String url) {

                }

                @Override
                public void requestError(BaseHttpRequest httpRequest, String url) {
                    BaseActivity.lodingDialog.dismiss();
                }

                @Override
                public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
                    BaseActivity.lodingDialog.dismiss();
                    ShoppingServiceRequestJson result = new ShoppingServiceRequestJson(outputStream.toString());
                    // Any code other than 200 shows the server's description and keeps the user on
                    // this screen.
                    if (result.mReturnCode != 200) {
                        ToastManger.showLongToastOfDefault(ShoppingCommentActivity.this, result.mDesc);
                    } else {
                        if (imagecount > 0) {
                            // Ids are paired with rows by position, so the reply must hold one id
                            // for each submitted row, in the same order.
                            shoppingSourceidList = result.mCmtIdInfo;
                            // Rows without pictures need no upload; each one is removed together
                            // with the id at the same index, which keeps the two lists aligned.
                            for (int i=0; i<shoppingwaitCommentList.size(); i++){
                                if (shoppingwaitCommentList.get(i).picList.size() == 0){
                                    shoppingwaitCommentList.remove(i);
                                    shoppingSourceidList.remove(i);
                                    i--;
                                }
                            }
                            // imagecount above zero means at least one surviving row has pictures,
                            // so the upload chain always has a row to start with.
                            startuploadImage();
                        } else {
                            // With no pictures there is nothing to upload, so the success screen
                            // opens straight away and this activity closes.
                            Intent intent = new Intent(ShoppingCommentActivity.this, PublishBusinessCommentSuccessActivity.class);
                            intent.putExtra("from", 5);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void cancelHttpRequest(BaseHttpRequest httpRequest) {

                }
            });
        }

    }

    /**
     * Always uploads the head row; onUploadFinish removes that head and calls back here until no
     * rows remain.
     */
    private void startuploadImage() {
        if(shoppingwaitCommentList.size() > 0) {
            uploadImage(shoppingSourceidList.get(0).cmtId, shoppingwaitCommentList.get(0).picList);
        }
    }
    /**
     * Posts to the UI thread because the dialog and toast are touched from the upload listener
     * callbacks.
     */
    private void showUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.lodingDialog.dismiss();
                ToastManger.showLongToastOfDefault(ShoppingCommentActivity.this, "上传图片失败");
            }
        });
    }

    private void uploadImage(int relateid, ArrayList<String> picList){
        // Each upload carries the row's comment id from the submit reply together with its picture
        // paths.
        QzoneUploadItem uploadItem = new QzoneUploadItem(relateid, picList, UploadTaskType.COMPLAIN);
        // Releases and stops any earlier task so that only one upload is active.
        if (mUploadTask != null) {
            mUploadTask.releaseConnection();
            mUploadTask.stop();
        }
        // remainingCount still includes the row about to upload, so uploadedBefore counts only
        // pictures from rows already finished; imagecount 5 with 3 pictures left gives 2.
        int remainingCount = 0;
        for (ShoppingCommentDetailsInfo info : shoppingwaitCommentList) {
            remainingCount += info.picList.size();
        }
        final int uploadedBefore = imagecount - remainingCount;
        uploadItem.mIsEdit = 2;
        mUploadTask = new QzoneUploadTask(uploadItem);
        onCreateDialog(null, 3);
        mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
            @Override
            public void onUploadFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the finished head row and its id together, then moves on to the
                        // next row or, when none remain, opens the success screen and closes.
                        shoppingwaitCommentList.remove(0);
                        shoppingSourceidList.remove(0);
                        if (shoppingwaitCommentList.size() > 0){
                            startuploadImage();
                        }else {
                            Intent intent = new Intent(ShoppingCommentActivity.this, PublishBusinessCommentSuccessActivity.class);
                            intent.putExtra("from", 5);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            }

            @Override
            public void onTempComplete(ByteArrayOutputStream outputStream) {
                Log.v("uploadlog", "onUploadProgress");
                MusicLog.printLog("onTempComplete", outputStream.toString());
                UploadQzonePhotoResult photoResult = new UploadQzonePhotoResult(outputStream.toString());
                // 200 advances to the next file of this task, 201 and 4011 set the size already
                // sent from the reply, and any other code stops the task and reports failure.
                switch (photoResult.mReturnCode) {
                    case 200:
                        // When continueUploadFileList returns false, the task is stopped and the
                        // field is cleared.
                        if (!mUploadTask.continueUploadFileList()) {
                            mUploadTask.stop();
                            mUploadTask = null;
                        }
                        break;
                    case 201:
                        mUploadTask.setUploadAlreadySize(photoResult.mPicInfo.mPicUploadTempSize);
                        break;
                    case 4011:
                        mUploadTask.setUploadAlreadySize(photoResult.mPicInfo.mPicUploadTempSize);
                        break;
                    default:
                        mUploadTask.stop();
                        showUploadFailed();
                        break;
                }
            }

            @Override
            public void onStopUpload() {
            }

            @Override
            public void onUploadError(String error) {
                // Transport errors report failure the same way a rejected reply code does.
                showUploadFailed();
            }

            @Override
            public void onUploadProgress(double per) {
                // Overall percent across all pictures: 100 for each finished picture plus the
                // current file's share, divided by imagecount. With imagecount 5, uploadedBefore
                // 2, file index 1 and per 50, this gives (300 + 50) / 5 = 70.
                double progressPer = (double)(100 * (uploadedBefore + mUploadTask.getUploadFileListIndex()));
                per = (progressPer + per)/imagecount;
                LoadingDialog.setProgress((int)per);
            }
        });
        mUploadTask.upload();
    }
    /**
     * Fetches the items for orderId and rebuilds the row list from the reply; on a non-200 code or
     * a null item list the current rows stay as they are.
     */
    public void initCommentDetailsInfo() {
        String url = URLManger.ShoppingCommentDetails();
        BusinessOrderDetailsRequestJson businessOrderDetailsRequestJson = new BusinessOrderDetailsRequestJson(orderId);
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(businessOrderDetailsRequestJson, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String url) {

            }

            @Override
            public void requestError(BaseHttpRequest httpRequest, String url) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
                BaseActivity.lodingDialog.dismiss();
                ShoppingCommentDetailsResponse result = new ShoppingCommentDetailsResponse(outputStream.toString());
                if (result.mReturnCode == 200) {
                    // The server's score replaces star, and setViewData locks the rating bar when
                    // this score is above zero.
                    star = result.score;
                    if (result.mShoppingCommentDetailsInfo != null){
                        shoppingwaitCommentList.clear();
                        int i=0;
                        int size = result.mShoppingCommentDetailsInfo.size();
                        // Two passes put the rows whose canCommentFlg is false first and those
                        // where it is true second, keeping server order within each group.
                        for (int j = 0; j < size; j++) {
                            ShoppingCommentDetailsInfo shoppingCommentDetailsInfo = result.mShoppingCommentDetailsInfo.get(j);
                            if(!shoppingCommentDetailsInfo.canCommentFlg) {
                                shoppingwaitCommentList.add(result.mShoppingCommentDetailsInfo.get(j));
                            }
                        }
                        for (int j = 0; j < size; j++) {
                            ShoppingCommentDetailsInfo shoppingCommentDetailsInfo = result.mShoppingCommentDetailsInfo.get(j);
                            if(shoppingCommentDetailsInfo.canCommentFlg) {
                                shoppingwaitCommentList.add(result.mShoppingCommentDetailsInfo.get(j));
                            }
                        }
                        // Every row starts with empty text and a list holding only the marker; a
                        // fresh list is always empty, so the size check always adds the marker.
                        for (i=0; i<shoppingwaitCommentList.size(); i++){
                            shoppingwaitCommentList.get(i).content="";
                            shoppingwaitCommentList.get(i).picList = new ArrayList<String>();
                            // 添加一个加号图标
                            if (shoppingwaitCommentList.get(i).picList.size() == 0) {
                                shoppingwaitCommentList.get(i).picList.add(ADD_PICTURE);
                            }
                        }

                        setViewData();
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {}
        });
    }


    /**
     * 初始化view
     */

    public void setViewData() {
        // The submit button shows when at least one row has canCommentFlg false and is hidden when
        // every row has it true.
        if (shoppingwaitCommentList.size()>0){
            shoppingwaitCommentAdapter.notifyDataSetChanged();
            boolean isEmptyOrder = false;
            for (int i=0; i<shoppingwaitCommentList.size(); i++){
                if (!shoppingwaitCommentList.get(i).canCommentFlg){
                    isEmptyOrder = true;
                }
            }
            if (isEmptyOrder){
                btn_submit_order.setVisibility(View.VISIBLE);
            }else {
                btn_submit_order.setVisibility(View.GONE);
            }

        }
        // Once a score above zero is shown the bar becomes an indicator, so the user can no longer
        // change it; a zero score leaves it editable.
        ratingbar.setRating(star);
        if (star>0){
            ratingbar.setIsIndicator(true);
        }

        btn_submit_order_layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound and the intent extras read before initView, because initView uses
        // the views and fetches rows for orderId; a missing extra gives 0.
        ButterKnife.bind(this);
        mUserInfo = App.getUserLoginInfo();
        orderId = getIntent().getIntExtra("orderId", 0);
        businessId = getIntent().getIntExtra("businessId", 0);
        Log.d(TAG, "onCreate: "+orderId+businessId);
        initView();
        mInstance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance that set it
        // in its own onCreate keeps it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onApplyDetail(int pos, String content) {
        // Stores the typed text on the row; submitDetailsInfo reads it to decide which rows to
        // send.
        currentpos = pos;
        shoppingwaitCommentList.get(currentpos).content = content;
    }

    @Override
    public void onAdd(int pos) {
        currentpos = pos;
        onUploadUserTileClick();
    }

    @Override
    public void showBigImage(int pos, View view) {
        // The tile's tag holds its picture index; a negative tag opens the photo popup instead of
        // the viewer.
        int index = (Integer) view.getTag();
        currentpos = pos;
        if (index < 0) {
            onUploadUserTileClick();
        } else {
            // Only real pictures can be opened; the viewer gets the row's list with the marker
            // removed and can return an edited list under REQID_DELETE.
            if (index >= 0 && index < getArrayList(shoppingwaitCommentList.get(currentpos).picList).size()) {
                if (shoppingwaitCommentList.get(currentpos).picList.contains(ADD_PICTURE)){
                    shoppingwaitCommentList.get(currentpos).picList.remove(ADD_PICTURE);
                }
                Intent lookBigIntanct = new Intent(this, PublishBigPicActivity.class);
                lookBigIntanct.putExtra("image_index", index);
                lookBigIntanct.putStringArrayListExtra("image_urls", shoppingwaitCommentList.get(currentpos).picList);
                lookBigIntanct.putExtra("image_full", true);
                startActivityForResult(lookBigIntanct, REQID_DELETE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        switch (requestCode) {
            case REQID_CAMARA:
                if (resultCode == Activity.RESULT_OK) {
                    // The marker is removed first so the new photo goes before it, and it is
                    // re-added only while the row has fewer than nine entries; 8 photos plus a new
                    // shot gives 9 and no add tile.
                    if (shoppingwaitCommentList.get(currentpos).picList.contains(ADD_PICTURE)){
                        shoppingwaitCommentList.get(currentpos).picList.remove(ADD_PICTURE);
                    }
                    shoppingwaitCommentList.get(currentpos).picList.add(BitmapUtil.handlerCameraPhoto(mPhotoSavePath));
                    if (shoppingwaitCommentList.get(currentpos).picList.size() < 9) {
                        shoppingwaitCommentList.get(currentpos).picList.add(ADD_PICTURE);
                    }
                    shoppingwaitCommentAdapter.notifyDataSetChanged();
                }
                break;
            case REQID_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    if (shoppingwaitCommentList.get(currentpos).picList.contains(ADD_PICTURE)){
                        shoppingwaitCommentList.get(currentpos).picList.remove(ADD_PICTURE);
                    }
                    bundle = data.getExtras();
                    // The album returns the full selection, which replaces the row's list instead
                    // of adding to it.
                    shoppingwaitCommentList.get(currentpos).picList = (ArrayList<String>)bundle.getSerializable("image_list");
                    if (shoppingwaitCommentList.get(currentpos).picList.size() < 9) {
                        shoppingwaitCommentList.get(currentpos).picList.add(ADD_PICTURE);
                    }
                    shoppingwaitCommentAdapter.notifyDataSetChanged();
                }
                break;
            case REQID_DELETE:
                if (resultCode == Activity.RESULT_OK) {
                    if (shoppingwaitCommentList.get(currentpos).picList.contains(ADD_PICTURE)){
                        shoppingwaitCommentList.get(currentpos).picList.remove(ADD_PICTURE);
                    }
                    // The viewer returns the remaining pictures, which replace the row's list.
                    shoppingwaitCommentList.get(currentpos).picList = data.getStringArrayListExtra("image_urls");
                    if (shoppingwaitCommentList.get(currentpos).picList.size() < 9) {
                        shoppingwaitCommentList.get(currentpos).picList.add(ADD_PICTURE);
                    }
                    shoppingwaitCommentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void onUploadUserTileClick() {
        Util.collapseSoftInputMethod(this);
        // The popup is created once and reused on later taps.
        if (null == mPopWindow) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCamaraClick() {
        try {
            // The path is kept in fields because the camera result arrives later, in
            // onActivityResult.
            mPhotoName = getFileName();
            mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
            File file=new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
            // Creates the save directory when it is absent so the camera app has a place to write
            // the file.
            if(!file.exists()) {
                file.mkdirs();
            }
            mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavePath));
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
            startActivityForResult(openCameraIntent, REQID_CAMARA);
        } catch (Exception e) {
            ToastManger.showToastOfDefault(this,"打开相机失败");
        }
    }

    @Override
    public void onAlbumClick() {
        Intent openAlumbIntent = new Intent(this, MultiImageActivity.class);
        Bundle bundle = new Bundle();
        // Passes the row's real pictures without the marker so the album starts from the current
        // selection.
        bundle.putStringArrayList("image_list", getArrayList(shoppingwaitCommentList.get(currentpos).picList));//将数据传给相册
        bundle.putInt("from_where", 0);
        openAlumbIntent.putExtras(bundle);
        this.startActivityForResult(openAlumbIntent, REQID_ALBUM);
    }

    @Override
    public void onCancelClick() {

    }
}
