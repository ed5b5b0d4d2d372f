/*
 * Publishes a village scene post made of a description and one picture. The picture starts from
 * the path in INTENT_IMAGE_PATH and can be replaced from the camera or an album through
 * SelectPhotoPopWindow. Publishing runs in two steps: requestCreateVagIamge creates the post with
 * the user id and text, and only a 200 reply leads to uploadImage, which sends mPhotoSavaPath with
 * the returned id. The upload callbacks dismiss the shared loading dialog and show a toast; on
 * success the activity returns RESULT_OK and closes. mPhotoSavaPath is the state shared by the
 * intent, photo results and publish, so the file uploaded is whichever was shown last. Both the
 * title back button and the hardware back key ask for confirmation before finishing.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateVagPicRequestJson;
import com.talberix.http.response.CreateVagPicResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.http.UploadSinglePic;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 小区实景发布activity
 * 
 */
public class PublishWaterfallActivity extends BaseTabItemActivity implements View.OnClickListener,
        SelectPhotoPopWindow.SelectPhotoBtnClickListener
{
    private static final String TAG = "PublishWaterfallActivity";

    /**
     * Request codes compared in onActivityResult; they must differ from each other.
     */
    public static int           REQID_CAMARA  = 9527;

    public static int           REQID_ALBUM   = 9528;

    /**
     * Extra key for the starting image path; onCreate reads it once into mPhotoSavaPath.
     */
    public static final String  INTENT_IMAGE_PATH = "intent_image_path";

    private String              HEAD          = "%s|%s|%s|%s|%s|%s|";

    private final short         QPICTYPE      = 3;

    private View                mBackView;

    // 描述
    private EditText            mDescription;

    // 上传图片
    private ImageView           mPictrue;

    // 标题栏的发布按钮
    private TextView            mPublishBtn;
    
    private long                mQpicId        = 0;

    /**
     * Built on the first picture tap and reused.
     */
    private SelectPhotoPopWindow         mPopWindow;

    /**
     * Timestamp-based name for each camera shot.
     */
    private String                       mPhotoName;
    
    // 保存图片路径
    private  String       mPhotoSavaPath;

    // 拍照Uri
    private Uri       mPhotoSaveUri;

    private UploadTask           mUploadTask;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initImageOptions has to run before initView, because initView displays the starting
        // image with those options.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_waterfall_activity);

        initImageOptions();

        mPhotoSavaPath = getIntent().getStringExtra(INTENT_IMAGE_PATH);

        initView();
    }

    /**
     * Shared by every displayImage call here.
     */
    private DisplayImageOptions options;

    /**
     * 初始化image options
     */
    private void initImageOptions()
    {
        // The same placeholder is shown while loading, for an empty path and on failure, and
        // images are cached in memory only.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.rank_list_item_icon) // 加载中显示的默认图片
                .showImageForEmptyUri(R.drawable.rank_list_item_icon) // 路径为空时显示的图片
                .showImageOnFail(R.drawable.rank_list_item_icon) // 加载失败时显示的图片
                .cacheInMemory(true) // 缓存到内存
                .cacheOnDisk(false) // 不缓存到磁盘
                .imageScaleType(ImageScaleType.EXACTLY) // 图片缩放方式
                .considerExifParams(true).build();
    }

    private void initView()
    {
        // The shared title bar is reused: its right text view becomes the Publish button.
        setTitleLabel("小区实景");

        // 返回按钮
        mBackView = findViewById(R.id.leftback_title_btn);
        mBackView.setOnClickListener(this);

        // 发布按钮
        mPublishBtn = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        mPublishBtn.setText("发布");
        mPublishBtn.setVisibility(View.VISIBLE);
        mPublishBtn.setOnClickListener(this);

        // 描述
        mDescription = (EditText) findViewById(R.id.description);

        // 上传图片
        mPictrue = (ImageView) findViewById(R.id.picture);
        // Tapping the picture opens the camera/album chooser.
        mPictrue.setOnClickListener(this);
        // 展示图片
        ImageLoader.getInstance().displayImage("file://" + mPhotoSavaPath, mPictrue, options);
    }

    @SuppressLint("LongLogTag")
    private void loadImage(long serviceId,String file)
    {
        // File.length() is 0 when the file does not exist, so the log line shows whether the path
        // was valid.
        File image = new File(file);
        Log.d(TAG, "loadImage: " + file+ "/" + image.length());
        OkHttpUtils.upLoadPic(serviceId, URLManger.getUploadVagOrActImageUrl(), image);
    }

    /**
     * 以multipart表单方式上传文件
     */
    @SuppressLint("LongLogTag")
    public static void upLoadPic(long serviceId, String url, File file)
    {
        // Builds a multipart form with the file under "imgUpload" as an octet-stream and a fixed
        // "text" field, then posts it with a custom header.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15000L, TimeUnit.SECONDS).build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody.create(MediaType.parse("multipart/form-data"), "hello, 这是文件描述");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("imgUpload", file.getName(), fileBody).addFormDataPart("text", "hello, 这是文件描述");
        Log.d(TAG, "upLoadPic: " + file.getName() + "//" + file.getAbsolutePath());
        MultipartBody multipartBody = multipartBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        URLManger.filterDebug(url);
        // enqueue sends the request on OkHttp's own thread; both callbacks are empty, so the
        // outcome is not reported.
        client.newCall(requestBuilder.url(url).post(multipartBody).addHeader("hello", "nihao").build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

            }
        });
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
            // 返回按钮
            case R.id.leftback_title_btn:
                // The back button goes through the same confirmation as the hardware back key.
                showBackDialog();
                break;
            // 发布按钮
            case R.id.leftback_rightbtn_tv:
                // The description is read only when Publish is tapped; the image path is read
                // later, when the create reply arrives.
                requestCreateVagIamge(mDescription.getText().toString());
                break;
            case R.id.picture:
                // Opens the chooser; see onCameraClick.
                onCameraClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the activity closes only when the dialog is
        // confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showBackDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void showBackDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("确定放弃编辑吗？");

        // OK abandons the edit and finishes; Cancel does nothing, so the dialog just closes.
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        AlertDialog alert = alertDialogBuilder.create();

        alert.show();
    }

    /**
     * 弹出选择拍照或相册的窗口
     */
    private void onCameraClick()
    {
        if (null == mPopWindow)
        {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 创建小区实景，成功后上传图片
     * 
     * @param msg
     */
    private void requestCreateVagIamge(String msg)
    {
        // Creates the post for the logged-in user's id with the description; the reply comes back
        // asynchronously in completeRequest.
        HttpRequestHelper.startRequest(new CreateVagPicRequestJson(App.mUsrInfo.mUserID, msg),
                URLManger.getCreateVillagePicUrl(), new IHttpInvokeListener()
                {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String url)
                    {

                    }

                    // Failures of the create request give the user no message here.
                    @Override
                    public void requestError(BaseHttpRequest request, String msg)
                    {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream baoStream)
                    {
                        MusicLog.printLog("zzwang", baoStream.toString());
                        CreateVagPicResponseJson item = new CreateVagPicResponseJson(
                                baoStream.toString());
                        // Only return code 200 continues; the new post id from the reply becomes
                        // the target for the image upload.
                        if (item.mReturnCode == 200)
                        {
                            uploadImage(item.mId,mPhotoSavaPath);
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request)
                    {

                    }
                });
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // 当是拍照返回时
            if (requestCode == REQID_CAMARA)
            {
                // The processed camera file replaces the path, so a later publish uploads that
                // file. A cancelled camera keeps the image shown before.
                mPhotoSavaPath = BitmapUtil.handlerCameraPhoto(mPhotoSaveUri.getPath());
                // 展示图片
                ImageLoader.getInstance().displayImage("file://" + mPhotoSavaPath, mPictrue,
                        options);
            }
            else
            {
                // 当从相册选择照片返回时
                if ((requestCode == REQID_ALBUM) && (resultCode == RESULT_OK))
                {
                    // The album picker returns its path under "pic_path"; the field is replaced
                    // even when that value is empty.
                    mPhotoSavaPath = data.getStringExtra("pic_path");
                    // 如果图片路径不为空，则进行图片展示
                    if (!TextUtils.isEmpty(mPhotoSavaPath))
                    {
                        // 给图片命名
                        String destFileName = StringUtil.getAlbumFileName(mPhotoSavaPath);
                        // 对图片作显示处理
                        String destFilePath = BitmapUtil.handlerAlbumPhoto(mPhotoSavaPath,
                                destFileName);
                        // The processed copy becomes the file that a later publish uploads.
                        mPhotoSavaPath  = destFilePath;
                        // 展示图片
                        ImageLoader.getInstance().displayImage("file://" + mPhotoSavaPath, mPictrue,
                                options);
                    }
                }
            }
        }

        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancelClick()
    {

    }

    @Override
    public void onAlbumClick()
    {
        Intent intent = new Intent(PublishWaterfallActivity.this, SelectSinglePicActivity.class);
        // The album picker's result arrives in onActivityResult under REQID_ALBUM.
        startActivityForResult(intent, REQID_ALBUM);
    }

    @Override
    public void onCamaraClick()
    {
        mPhotoName = StringUtil.getFileNameByTimestamp();
        // The path is kept only inside mPhotoSaveUri; onActivityResult gets it back with
        // getPath().
        String cameraPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";

        // Creates the save folder so the camera app can write the output file.
        File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // A file Uri passed as EXTRA_OUTPUT makes the camera save the full-size picture there.
        mPhotoSaveUri = Uri.fromFile(new File(cameraPath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intent, REQID_CAMARA);
    }
    
    private void uploadImage(long activityId,String imgSavePath)
    {
        UploadSinglePic uploadSinglePic = new UploadSinglePic();
        // The URL must be set before creatHttp and start.
        uploadSinglePic.setUploadUrl(URLManger.getUploadVagOrActImageUrl());
        // Opens the loading dialog that both result callbacks close through
        // BaseActivity.lodingDialog.
        onCreateDialog(null, 3);
        uploadSinglePic.creatHttp(activityId, imgSavePath, new UploadSinglePic.UpLoadListen()
        {

            @Override
            public void onUploadError(int statusCode, String errorResponse)
            {
                // Closes the dialog and shows the server's error body; the activity stays open so
                // the user can retry.
                BaseActivity.lodingDialog.dismiss();
                ToastManger.showToastOfDefault(PublishWaterfallActivity.this, errorResponse);
            }

            @Override
            public void onUploadFinish(int statusCode, String response)
            {
                BaseActivity.lodingDialog.dismiss();
                ToastManger.showToastOfDefault(PublishWaterfallActivity.this, response);
                // RESULT_OK tells the caller the publish succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onProgress(long countSize, long uploadSzie)
            {
                // work is the percent per byte. With countSize 2000 and uploadSzie 500, work is
                // 0.05 and the dialog shows 0.05 × 500 = 25.
                float work = (float) (100 / (double) countSize);
                LoadingDialog.setProgress((int) (work * uploadSzie));
            }

            @Override
            public void initUpload(int statusCode)
            {
                
            }
           
        });
        // The upload starts only after the listener and URL are in place.
        uploadSinglePic.start();
    }
}
