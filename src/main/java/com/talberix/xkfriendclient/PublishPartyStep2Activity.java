/*
 * Lets the user pick a cover picture for an already created activity, shows it, and uploads it at
 * once with a QzoneUploadTask keyed by the activity id from the launching intent. The upload
 * button opens a SelectPhotoPopWindow. Its callbacks start either the camera or
 * SelectSinglePicActivity, and onActivityResult processes the returned file with BitmapUtil,
 * displays it and calls uploadActivityImage. mActivityImagePath is the state shared between
 * launching the camera and handling its result, so it is saved and restored across recreation.
 * Upload listener callbacks touch views only inside runOnUiThread.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPartyStep2Activity extends BaseTabItemActivity implements View.OnClickListener,
        SelectPhotoPopWindow.SelectPhotoBtnClickListener
{
    /**
     * Request code matched in onActivityResult to tell a camera result from an album result;
     * REQID_ALBUM must stay different from it.
     */
    public static int REQID_CAMARA = 9527;

    public static int REQID_ALBUM  = 9528;

    /**
     * Bundle key for mActivityImagePath, so the camera target path survives if the activity is
     * recreated while the camera app is in front.
     */
    private static final String STATE_IMAGE_PATH = "state_activity_image_path";

    // 返回按钮
    private View mBackBtn;

    // 下一步按钮
    private View mNextBtn;

    /**
     * Opens the camera/album chooser; see onClick.
     */
    private Button mUpLoadBtn;

    // 图片展示
    private ImageView mImageView;

    /**
     * "Later" button, which just finishes without uploading anything.
     */
    private View mCancel;

    /**
     * Read from the "intent_activity_info" extra in onCreate; uploadActivityImage needs its
     * mActivityId, so the caller must supply it.
     */
    private ActivityDetailInfo mActivityInfo;

    // 按时间戳生成的图片名
    private String mPhotoName;

    // 保存图片路径
    private String mActivityImagePath;

    // 拍照Uri
    private Uri mPhotoSaveUri;

    /**
     * Created on the first tap and reused afterwards.
     */
    private SelectPhotoPopWindow mPopWindow;

    /**
     * Shared by every displayImage call in this activity; built in onCreate before any image is
     * shown.
     */
    private DisplayImageOptions options;

    // 显示上传进度
    private TextView mProgressView;

    // 上传图片
    private QzoneUploadTask mUploadTask;

    /**
     * 初始化image options
     */
    private void initImageOptions()
    {
        // The same placeholder drawable is used while loading, for an empty path and on failure,
        // and the decoded image stays in memory only.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.rank_list_item_icon) // 加载中显示的默认图片
                .showImageForEmptyUri(R.drawable.rank_list_item_icon) // 路径为空时显示的图片
                .showImageOnFail(R.drawable.rank_list_item_icon) // 加载失败时显示的图片
                .cacheInMemory(true) // 缓存到内存
                .cacheOnDisk(false) // 不缓存到磁盘
                .imageScaleType(ImageScaleType.EXACTLY) // 图片缩放方式
                .considerExifParams(true).build();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        // 返回按钮
        mBackBtn = findViewById(R.id.leftback_title_btn);
        // 下一步按钮
        mNextBtn = findViewById(R.id.leftback_rightbtn_tv);
        // 上传按钮
        mUpLoadBtn = (Button) findViewById(R.id.upload_cover);
        // 图片展示
        mImageView = (ImageView) findViewById(R.id.cover_pic);
        // 图片上传进度
        mProgressView = (TextView) findViewById(R.id.progress);
        // 以后再传按钮
        mCancel = findViewById(R.id.later_btn);
        // All four views share this activity as listener, and onClick tells them apart by view id.
        mCancel.setOnClickListener(this);
        // 返回按钮添加监听器
        mBackBtn.setOnClickListener(this);
        // 下一步按钮添加监听器
        mNextBtn.setOnClickListener(this);
        // 上传按钮添加点击监听器
        mUpLoadBtn.setOnClickListener(this);
    }

    /**
     * 弹出选择拍照或相册的窗口
     * 
     * @param v
     */
    private void onCameraClick(View v)
    {
        // Lazily built once; this activity is passed as the button listener, so its choices come
        // back to onAlbumClick, onCamaraClick or onCancelClick.
        if (null == mPopWindow)
        {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        // Anchored at the bottom of the root layout view R.id.main.
        mPopWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    private void uploadActivityImage(String filePath)
    {
        // QzoneUploadItem takes a list of paths, so the single file is wrapped in a one-element
        // list.
        List<String> imagePathList = new ArrayList<String>();
        imagePathList.add(filePath);

        // The upload is tagged with the activity id and the ACTIVITY type.
        QzoneUploadItem uploadItem = new QzoneUploadItem(mActivityInfo.mActivityId,
                imagePathList, UploadTaskType.ACTIVITY);

        // Kept in a final local so the listener below acts on this exact task even after a later
        // selection replaces mUploadTask.
        final QzoneUploadTask uploadTask = new QzoneUploadTask(uploadItem);
        // mUploadTask always points to the most recently started task.
        mUploadTask = uploadTask;

        mUploadTask.setIUploadTaskListener(new IUploadTaskListener()
        {

            @Override
            public void onUploadProgress(final double progress)
            {
                MusicLog.printLog("zzwang", "progress: " + progress);
                Log.v("sstang", progress + "");
                // Progress is posted to the main thread before the TextView is changed.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mProgressView.setVisibility(View.VISIBLE);
                        // The double is shown as-is with a percent sign, e.g. 37.5 becomes
                        // "37.5%".
                        mProgressView.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onUploadFinish()
            {
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Hides the progress text once the task reports it has finished.
                        mProgressView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onUploadError(final String errMsg)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mProgressView.setVisibility(View.GONE);
                        // Hides progress and shows the error text from the task as a short toast.
                        Toast.makeText(PublishPartyStep2Activity.this, errMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onTempComplete(ByteArrayOutputStream data)
            {
                MusicLog.printLog("onTempComplete", data.toString());
                // The server reply is parsed and its mReturnCode decides whether the task stops or
                // continues.
                UploadQzonePhotoResult result = new UploadQzonePhotoResult(data.toString());
                switch (result.mReturnCode)
                {
                    // 200 means the whole file is stored, so the task is stopped.
                    case 200:
                        // 上传完成
                        uploadTask.stop();
                        // Clears the field only if no newer upload has replaced this task, so a
                        // later upload keeps its reference.
                        if (mUploadTask == uploadTask)
                        {
                            mUploadTask = null;
                        }
                        break;
                    // 201 means a partial upload; the size the server already holds becomes the
                    // task's resume offset.
                    case 201:
                        // 断点续传
                        uploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
                        break;
                    // Any other code stops the task, but mUploadTask keeps referring to it.
                    default:
                        // 异常停止
                        uploadTask.stop();
                        break;
                }
            }

            @Override
            public void onStopUpload()
            {

            }
        });

        // Starts the transfer after the listener is attached, so no callback is missed.
        mUploadTask.upload();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed pickers fall through to super without touching the current image.
        if (resultCode == RESULT_OK)
        {
            // 当是拍照返回时
            if (requestCode == REQID_CAMARA)
            {
                // The camera wrote to mActivityImagePath, chosen in onCamaraClick or restored in
                // onCreate. The path returned by handlerCameraPhoto is uploaded, while the
                // ImageView shows the file at mActivityImagePath.
                uploadActivityImage(BitmapUtil.handlerCameraPhoto(mActivityImagePath));
                // 展示图片
                ImageLoader.getInstance().displayImage("file://" + mActivityImagePath, mImageView,
                        options);
            }
            else
            {
                // 当从相册选择照片返回时
                if ((requestCode == REQID_ALBUM) && (resultCode == RESULT_OK))
                {
                    // The album picker returns its path under "pic_path"; the field is overwritten
                    // even when that value is empty.
                    mActivityImagePath = data.getStringExtra("pic_path");
                    // 如果图片路径不为空，则进行图片展示
                    if (!TextUtils.isEmpty(mActivityImagePath))
                    {
                        // 给图片命名
                        String destFileName = StringUtil.getAlbumFileName(mActivityImagePath);
                        // 对图片作显示处理
                        String destFilePath = BitmapUtil.handlerAlbumPhoto(mActivityImagePath,
                                destFileName);
                        // 展示图片
                        mActivityImagePath = destFilePath;
                        // The processed copy, named by getAlbumFileName, replaces the field, so
                        // the same new file is both displayed and uploaded.
                        ImageLoader.getInstance().displayImage("file://" + mActivityImagePath,
                                mImageView, options);
                        // 上传图片
                        uploadActivityImage(mActivityImagePath);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishparty_step2_activity);

        initImageOptions();
        // Needs a Serializable ActivityDetailInfo under "intent_activity_info".
        mActivityInfo = (ActivityDetailInfo) getIntent().getSerializableExtra(
                "intent_activity_info");
        // Restores the camera target path after recreation so a pending camera result still finds
        // its file.
        if (savedInstanceState != null)
        {
            mActivityImagePath = savedInstanceState.getString(STATE_IMAGE_PATH);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the current image path; onCreate reads it back under the same key.
        outState.putString(STATE_IMAGE_PATH, mActivityImagePath);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Later, back and next all simply finish; no result is set for the caller.
            case R.id.later_btn:
            {
                finish();
            }
                break;
            // 点击标题的左侧图标，返回
            case R.id.leftback_title_btn:
            {
                finish();
            }
                break;

            // 点击下一步
            case R.id.leftback_rightbtn_tv:
            {
                finish();
            }
                break;

            // 点击imageview，去选择封面图片
            case R.id.upload_cover:
            {
                // Shows the chooser instead of uploading directly; the upload starts only after a
                // photo comes back.
                onCameraClick(view);
            }
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.talberix.widget.SelectPhotoPopWindow.
     * SelectPhotoBtnClickListener#onCancelClick()
     */
    @Override
    public void onCancelClick()
    {

    }

    /*
     * (non-Javadoc)
     * @see com.talberix.widget.SelectPhotoPopWindow.
     * SelectPhotoBtnClickListener#onAlbumClick()
     */
    @Override
    public void onAlbumClick()
    {
        Intent intent = new Intent(PublishPartyStep2Activity.this, SelectSinglePicActivity.class);
        // The album picker's result arrives in onActivityResult under REQID_ALBUM.
        startActivityForResult(intent, REQID_ALBUM);
    }

    /*
     * (non-Javadoc)
     * @see com.talberix.widget.SelectPhotoPopWindow.
     * SelectPhotoBtnClickListener#onCamaraClick()
     */
    @Override
    public void onCamaraClick()
    {
        // A timestamp-based name keeps each camera shot in a new file.
        mPhotoName = StringUtil.getFileNameByTimestamp();
        // Stored in the field before launching the camera, because onActivityResult reads this
        // path to find the photo.
        mActivityImagePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";

        File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        // Creates the save folder first so the camera app has a place to write the output file.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // A file Uri passed as EXTRA_OUTPUT makes the camera write the full picture to that path
        // instead of returning a thumbnail.
        mPhotoSaveUri = Uri.fromFile(new File(mActivityImagePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intent, REQID_CAMARA);
    }
}
