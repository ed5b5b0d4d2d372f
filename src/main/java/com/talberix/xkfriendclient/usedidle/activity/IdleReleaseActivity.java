/*
 * Collects a used-item listing (title, description, trade type with prices, category and up to
 * four local photos), validates it, posts it to the server, then uploads the photos against the
 * listing id the server returns. The type and category come back from IdleReleaseDealTypeActivity
 * and IdleReleaseClassifyActivity through onActivityResult. Photos come from the camera,
 * MultiImageActivity or PublishBigPicActivity and are redrawn by showCameraImageList. The shared
 * state is mImageUrlList: it holds photo paths followed by one ADD_PICTURE entry, so size() - 1 is
 * the photo count used by validation, the request and the upload. The upload task's callbacks
 * settle a Message that myHandler turns into the success or failure outcome.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.PublishBigPicActivity;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.linli.httpjson.LinliReleaseIdleRequestJson;
import com.talberix.xkfriendclient.linli.model.ReleaseUsedJsonData;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the SelectPhotoPopWindow listener, so the camera, album and cancel choices from
 * that window arrive in the callbacks below.
 */
public class IdleReleaseActivity extends BaseTabItemActivity implements View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {

    private TextView titleTv;
    private TextView rightTv;
    private EditText title, info;
    private TextView typeInfo, classifyInfo;
    private LinearLayout typeLayout, classifyLayout, imageLayout;
    private SelectPhotoPopWindow mPopWindow;
    /**
     * Paths of the chosen photos. After each showCameraImageList call the list ends with the
     * ADD_PICTURE entry. The camera and delete results remove that entry before changing the list,
     * since it is appended again on redraw.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<>();
    /**
     * Trade type sent with the request. It is 3 until the type screen returns one, and types 0 and
     * 1 require at least one photo before submitting.
     */
    private int mType = 3;
    private String mTitle;
    private String mInfo;
    private float mOldPrice = 0;
    private float mNewPrice = 0;
    /**
     * Category id from IdleReleaseClassifyActivity, -1 until one is chosen.
     */
    private int mClassify = -1;
    //选择栏目
    public static final int LINLI_TYPE = 100;
    public static final int LINLI_CLASSIFY = 101;
    private QzoneUploadTask mUploadTask;
    private String mPhotoName;
    private String mPhotoSavePath;
    private Uri mPhotoSaveUri;
    /**
     * Placeholder entry for the add-photo tile. It is matched with contains, so any path holding
     * this text is also treated as the tile.
     */
    public final String ADD_PICTURE = "add_picture";   //添加图片
    private final int REQID_CAMARA = 9527;  //照相
    private final int REQID_ALBUM = 9528;   //从相册选取
    private final int REQID_DELETE = 9529;   //从图片删除
    /**
     * Outcome of the photo upload. It is created with what = 1 (failure) and set to 0 only when
     * the last file is accepted; onUploadFinish sends it to myHandler.
     */
    private Message msg;
    /**
     * Time of the last accepted submit tap, used by the two-second guard in onClick.
     */
    private long mCurrentTime = 0;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linli_release_used);
        initView();
        initImageOptions();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("发布闲置");

        rightTv = (TextView) findViewById(R.id.rightTv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("提交");
        rightTv.setTextColor(Color.rgb(66, 189, 65));
        rightTv.setOnClickListener(this);

        title = (EditText) findViewById(R.id.linli_release_used_title);
        info = (EditText) findViewById(R.id.linli_release_used_info);
        typeInfo = (TextView) findViewById(R.id.linli_release_used_typeInfo);
        classifyInfo = (TextView) findViewById(R.id.linli_release_used_classifyInfo);
        imageLayout = (LinearLayout) findViewById(R.id.linli_release_used_imageLayout);
        typeLayout = (LinearLayout) findViewById(R.id.linli_release_used_typeLayout);
        classifyLayout = (LinearLayout) findViewById(R.id.linli_release_used_classifyLayout);
        typeLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        // Draws the initial row: with an empty list this adds only the add-photo tile.
        showCameraImageList();
    }

    /**
     * Checks the fields in order (title, description, trade type label, category label) and stops
     * at the first empty one with a toast. The photo rule is checked only after all four are
     * filled.
     */
    private void checkData() {
        mTitle = title.getText().toString();
        if ("".equals(mTitle)) {
            Toast.makeText(this, "请填写闲置物品标题", Toast.LENGTH_SHORT).show();
        } else {
            mInfo = info.getText().toString();
            if ("".equals(mInfo)) {
                Toast.makeText(this, "请先描述一下你的闲置物品", Toast.LENGTH_SHORT).show();
            } else {
                String typeInfoStr = typeInfo.getText().toString();
                if ("".equals(typeInfoStr)) {
                    Toast.makeText(this, "请选择一个交易类型", Toast.LENGTH_SHORT).show();
                } else {
                    String classifyInfoStr = classifyInfo.getText().toString();
                    if ("".equals(classifyInfoStr)) {
                        Toast.makeText(this, "请选择闲置物品分类", Toast.LENGTH_SHORT).show();
                    } else {
                        if ((mType == 0) || (mType == 1)) {
                            // size() - 1 leaves out the ADD_PICTURE entry, so a list holding only
                            // that entry gives 0 photos and a type 0 or 1 listing is rejected.
                            if ((mImageUrlList.size() - 1) == 0) {
                                Toast.makeText(this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                            } else {
                                submitLinLiReleaseUser();
                            }
                        } else {
                            submitLinLiReleaseUser();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and posts the listing, with the photo count given as size() - 1 so
     * the placeholder isn't counted. The dialog is dismissed on error, on cancel and on
     * completion.
     */
    private void submitLinLiReleaseUser() {
        onCreateDialog();
        LinliReleaseIdleRequestJson request = new LinliReleaseIdleRequestJson(App.mUsrInfo.mUserID,
                App.mUsrInfo.mVagId,
                mTitle,
                mInfo,
                mImageUrlList.size() - 1,
                mType,
                mOldPrice,
                mNewPrice,
                mClassify,
                null,
                0L);
        String url = URLManger.postLinLiReleaseUsedUrl();
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String requestUrl) {

            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String errorMsg) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream receiveBaos) {
                lodingDialog.dismiss();
                // Success needs a parsed body with result code 200. Otherwise the server's message
                // is shown, or a generic failure text when parsing gave null, and the screen stays
                // open.
                CommonBase msg = JSON.parseObject(receiveBaos.toString(), CommonBase.class);
                if ((msg != null) && (msg.getMessage().getResultCode() == 200)) {
                    ReleaseUsedJsonData data = JSON.parseObject(msg.getMessage().getData(), ReleaseUsedJsonData.class);
                    // Photos can only be uploaded once the server has assigned the listing id, so
                    // they are sent here with that id. The sublist drops the trailing ADD_PICTURE
                    // entry. With no photos the release is already complete and the screen closes.
                    if ((mImageUrlList.size() - 1) > 0) {
                        uploadActivityImage(mImageUrlList.subList(0, (mImageUrlList.size() - 1)), data.getLinliXzInfo().getId());
                    } else {
                        // Flag telling IdleDetailActivity to reload its data.
                        IdleDetailActivity.isRefresh = true;
                        Toast.makeText(IdleReleaseActivity.this, "发布闲置成功!", Toast.LENGTH_SHORT).show();
                        IdleReleaseActivity.this.finish();
                    }
                } else {
                    Toast.makeText(IdleReleaseActivity.this, (msg != null) ? msg.getMessage().getResultMessage() : "发布闲置失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                lodingDialog.dismiss();
            }
        });
    }

    /**
     * Turns the upload outcome into UI. what 0 flags IdleDetailActivity to refresh, shows success
     * and closes the screen. what 1 only shows a failure toast and leaves the form open.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    IdleDetailActivity.isRefresh = true;
                    Toast.makeText(IdleReleaseActivity.this, "发布闲置成功!", Toast.LENGTH_SHORT).show();
                    IdleReleaseActivity.this.finish();
                    break;
                case 1:
                    Toast.makeText(IdleReleaseActivity.this, "发布闲置图片上传失败!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uploads the given photo paths as one QzoneUploadTask tied to the listing id sourceid,
     * showing a progress dialog meanwhile.
     */
    private void uploadActivityImage(List<String> list, long sourceid) {
        // A fresh Message for each upload, starting as failure. onTempComplete rewrites what after
        // each server reply, and onUploadFinish sends it.
        msg = new Message();
        msg.what = 1;
        final int size = list.size();
        QzoneUploadItem item = new QzoneUploadItem(sourceid, list,
                UploadTaskType.LINLIXZCOMMIT);
        mUploadTask = new QzoneUploadTask(item);
        //显示蒙板
        onCreateDialog(null, 3);
        mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {

            @Override
            public void onUploadProgress(double progress) {
                // Overall percent = (files done × 100 + current file percent) / file count. For
                // example, with 3 files, the second file (index 1) at 50 gives (100 + 50) / 3 =
                // 50.
                LoadingDialog.setProgress((int) ((((mUploadTask
                        .getUploadFileListIndex()) * 100) + progress) / size));

            }

            @Override
            public void onUploadFinish() {
                lodingDialog.dismiss();
                setResult(RESULT_OK);
                // Whatever value what was last given decides success or failure in myHandler.
                myHandler.sendMessage(msg);
            }

            @Override
            public void onUploadError(String errorInfo) {
                // Only the dialog is closed here; msg is not sent, so no outcome toast appears.
                lodingDialog.dismiss();
            }

            @Override
            public void onStopUpload() {

            }

            @Override
            public void onTempComplete(ByteArrayOutputStream receiveBaos) {
                // Each server reply during the upload is parsed here, and its return code steers
                // the task.
                UploadQzonePhotoResult result = new UploadQzonePhotoResult(
                        receiveBaos.toString());

                switch (result.mReturnCode) {
                    // 200 means the current file is accepted, and continueUploadFileList reports
                    // whether another file remains. When none remain, what becomes 0 and the task
                    // is stopped and released. Otherwise the outcome stays failure until the last
                    // file is done.
                    case 200:
                        boolean isContinue = mUploadTask
                                .continueUploadFileList();
                        if (!isContinue) {
                            msg.what = 0;
                            mUploadTask.stop();
                            mUploadTask = null;
                            break;
                        }
                        msg.what = 1;
                        break;
                    // 201 and 4011 record on the task the uploaded size the server reports,
                    // keeping the failure outcome for now.
                    case 201:
                        msg.what = 1;
                        mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
                        break;
                    case 4011:
                        msg.what = 1;
                        mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
                        break;
                    // Any other code stops the task and leaves the failure outcome.
                    default:
                        msg.what = 1;
                        mUploadTask.stop();
                        break;
                }
            }
        });
        mUploadTask.upload();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linli_release_used_typeLayout:
                Intent intent = new Intent(this, IdleReleaseDealTypeActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("oldPrice", mOldPrice);
                intent.putExtra("newPrice", mNewPrice);
                startActivityForResult(intent, LINLI_TYPE);
                break;
            case R.id.linli_release_used_classifyLayout:
                Intent intent1 = new Intent(this, IdleReleaseClassifyActivity.class);
                startActivityForResult(intent1, LINLI_CLASSIFY);
                break;
            case R.id.rightTv:
                // Taps within 2000 ms of the last accepted submit are ignored, so a double tap
                // cannot post the listing twice.
                if (System.currentTimeMillis() - mCurrentTime < 2000) {
                } else {
                    mCurrentTime = System.currentTimeMillis();
                    checkData();
                }
                break;
            default:
                // Photo tiles. showCameraImageList tags each tile with its index and the add tile
                // with 10. Tag 10 opens the photo source window; any other index opens
                // PublishBigPicActivity at that photo, and its result comes back as REQID_DELETE.
                int position;
                position = (Integer) v.getTag();

                if (position == 10) {
                    onUploadUserTileClick(v);
                } else {
                    Intent photoIntent = new Intent(this, PublishBigPicActivity.class);
                    photoIntent.putExtra("image_index", position);
                    photoIntent.putStringArrayListExtra("image_urls", mImageUrlList);
                    photoIntent.putExtra("image_full", false);
                    startActivityForResult(photoIntent, REQID_DELETE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LINLI_TYPE:
                if (resultCode == RESULT_OK) {
                    // The type screen returns its label, the type code and both prices. The
                    // defaults 3 and 0 match the fields' initial values.
                    String str = data.getExtras().getString("typeStr");
                    mType = data.getExtras().getInt("type", 3);
                    mOldPrice = data.getExtras().getFloat("oldPrice", 0);
                    mNewPrice = data.getExtras().getFloat("newPrice", 0);
                    typeInfo.setText(str);
                }
                break;
            case LINLI_CLASSIFY:
                if (resultCode == RESULT_OK) {
                    mClassify = data.getExtras().getInt("classify", -1);
                    String str = data.getExtras().getString("classifyStr");
                    classifyInfo.setText(str);
                }
                break;
            case REQID_CAMARA:
                if (resultCode == RESULT_OK) {
                    // The placeholder is removed before the new path is appended, so it is still
                    // last after showCameraImageList adds it back.
                    if (mImageUrlList.contains(ADD_PICTURE)) {
                        mImageUrlList.remove(ADD_PICTURE);
                    }
                    // BitmapUtil processes the photo the camera saved at mPhotoSavePath and
                    // returns the path that is kept.
                    String path = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);
                    mImageUrlList.add(path);
                    showCameraImageList();
                }
                break;
            case REQID_ALBUM:
                if (resultCode == RESULT_OK) {
                    // The album screen returns the whole selection, which replaces the list.
                    // onAlbumClick sent that selection without the placeholder entry.
                    mImageUrlList = (ArrayList<String>) data.getExtras().getSerializable("image_list");
                    showCameraImageList();
                }
                break;
            case REQID_DELETE:
                if (resultCode == RESULT_OK) {
                    // The viewer returns the remaining list, which still carries the placeholder
                    // it was given in onClick.
                    mImageUrlList = data.getStringArrayListExtra("image_urls");
                    if (mImageUrlList.contains(ADD_PICTURE)) {
                        mImageUrlList.remove(ADD_PICTURE);
                    }
                    showCameraImageList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Thumbnail options: one placeholder icon for loading, empty and failed loads, caching in
     * memory and on disk, exact scaling, and rotation by EXIF data.
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rank_list_item_icon)
                .showImageForEmptyUri(R.drawable.rank_list_item_icon)
                .showImageOnFail(R.drawable.rank_list_item_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }

    /**
     * Rebuilds the thumbnail row from mImageUrlList and appends ADD_PICTURE so the last tile is
     * the add button. Callers must remove any existing placeholder first, or it would appear
     * twice.
     */
    private void showCameraImageList() {
        if (mImageUrlList != null) {
            imageLayout.removeAllViews();

            mImageUrlList.add(ADD_PICTURE);
            ImageView imageView;
            int index = 0;
            for (String path : mImageUrlList) {
                imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.choose_imageview, imageLayout, false);
                imageView.setTag(index);
                imageView.setOnClickListener(this);

                imageLayout.addView(imageView);

                if (path.contains(ADD_PICTURE)) {
                    imageView.setImageResource(R.drawable.ll_icon_photo);
                    imageView.setTag(10);

                    // With four photos, the add tile lands at index 4 and is removed from the row,
                    // capping it at four. The entry stays in the list, which is why
                    // onUploadUserTileClick sees size 5.
                    if (index == 4) {
                        imageLayout.removeViewAt(index);
                    }
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
                }
                index++;
            }
        }
    }

    @Override
    public void onCamaraClick() {
        // The camera writes the full-size photo to a timestamped file in the upload directory,
        // which is created if missing, passed as EXTRA_OUTPUT. onActivityResult reads it back
        // through mPhotoSavePath. Any exception shows a failure toast instead.
        try {
            mPhotoName = getFileName();
            mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
            File pathF = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
            if (!pathF.exists()) {
                pathF.mkdirs();
            }
            mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavePath));

            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);

            startActivityForResult(intentCamera, REQID_CAMARA);
        } catch (Exception e) {
            ToastManger.showToastOfDefault(this, "打开相机失败");
        }
    }

    @Override
    public void onAlbumClick() {
        // Opens the multi-picker with the current photos, minus the placeholder, and a limit of 4.
        Intent intent = new Intent(this, MultiImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_list", getArrayList(mImageUrlList));
        bundle.putInt("from_where", 2);
        bundle.putInt("ImageMaxNum", 4);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQID_ALBUM);
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * 创建一名称
     */
    private String getFileName() {
        // Names have one-second resolution.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = sDateFormat.format(new Date());
        return "image" + date;
    }

    /**
     * Returns a new list without the entries that contain ADD_PICTURE; dataList itself is not
     * changed.
     */
    private ArrayList<String> getArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        for (String data : dataList) {
            if (!data.contains(ADD_PICTURE)) {
                tDataList.add(data);
            }
        }
        return tDataList;
    }

    private void onUploadUserTileClick(View v) {
        // Size 5 means four photos plus the placeholder, which is the limit. Otherwise the
        // keyboard is closed and the photo source window, created on first use, is shown at the
        // bottom of the main view.
        if ((mImageUrlList != null) && (mImageUrlList.size() == 5)) {
            Toast.makeText(this, "只能选择4张图片！", Toast.LENGTH_SHORT).show();
        } else {
            Util.collapseSoftInputMethod(this);
            if (mPopWindow == null) {
                mPopWindow = new SelectPhotoPopWindow(this, this);
            }
            mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
    }
}
