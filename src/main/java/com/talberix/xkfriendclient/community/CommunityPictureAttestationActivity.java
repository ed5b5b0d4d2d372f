/*
 * Lets the user prove community membership by uploading a photo of a payment slip, taken with the
 * camera or picked from the album. Tapping the camera image opens SelectPhotoPopWindow, whose
 * onCamaraClick and onAlbumClick callbacks start the camera or SelectSinglePicActivity.
 * onActivityResult stores the chosen file path in mPhotoSavaPath, shows a preview and enables
 * save. Save passes that path and the community vagId to uploadImage, which builds an UploadTask
 * with a text header and reacts to server replies. When the upload finishes, RESULT_OK is returned
 * to the caller and the screen closes.
 */
package com.talberix.xkfriendclient.community;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.upload.UploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectSinglePicActivity;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * @ClassName: CommunityPictureAttestationActivity
 * @Description: 图片认证
 */
public class CommunityPictureAttestationActivity extends BaseActivity implements SelectPhotoPopWindow.SelectPhotoBtnClickListener {

    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.iv_attestation_camera)
    ImageView ivAttestationCamera;
    @Bind(R.id.iv_attestation_delete)
    ImageView ivAttestationDelete;
    @Bind(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.main)
    LinearLayout main;

    /**
     * A timestamp-based name for the camera file, set anew on each camera launch.
     */
    private String mPhotoName;
    /**
     * Path of the image that gets uploaded. It is set when the camera returns a photo, or replaced
     * by the processed album copy.
     */
    private String mPhotoSavaPath;
    /**
     * The file URI handed to the camera as EXTRA_OUTPUT. It is kept because the camera result
     * itself carries no path, so onActivityResult reads the path back from here.
     */
    private Uri mPhotoSaveUri;

    /**
     * A single placeholder drawable is used for loading, empty URI and failure. Previews are
     * cached in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * The popup is created on first use and reused after that.
     */
    private SelectPhotoPopWindow mPopWindow;

    // 拍照和相册的请求码
    public static int REQID_CAMARA = 9527, REQID_ALBUM = 9528;

    /**
     * The community record from the launching intent. Its vagId becomes the upload's source id.
     */
    private MyCommunityListEntity.CommunityInfo info;
    /**
     * This is non-null while an upload is in progress, and uploadImage does nothing while it is
     * set, so repeated save taps start no second upload. The listener sets it back to null on a
     * 200 reply or an unexpected code.
     */
    private UploadTask mUploadTask;
    /**
     * Six fields, each followed by '|', that onStartHeader fills in before the file data.
     */
    private String HEAD = "%s|%s|%s|%s|%s|%s|";
    /**
     * Starts at 0 for a new upload. A 201 reply replaces it with the server's picture id, so the
     * next header refers to the same picture.
     */
    private long mQpicId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_picture_attestation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderTitle("缴费单认证");
        this.initImageOptions();
        this.info = (MyCommunityListEntity.CommunityInfo) this.getIntent().getExtras().getSerializable("CommunityInfo");
        ivAttestationCamera.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivAttestationDelete.setOnClickListener(this);
        // Save stays disabled until onActivityResult receives a photo.
        btnSave.setEnabled(false);
    }

    /**
     * 初始化
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rank_list_item_icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.rank_list_item_icon) // resource or drawable
                .showImageOnFail(R.drawable.rank_list_item_icon) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attestation_camera:
                onCameraClick();
                break;
            case R.id.iv_attestation_delete:
                // Deleting hides the icon, restores the camera placeholder and disables save.
                // mPhotoSavaPath keeps its old value until a new photo arrives.
                ivAttestationDelete.setVisibility(View.GONE);
                ivAttestationCamera.setImageResource(R.drawable.ic_attestation_camera_selector);
                btnSave.setEnabled(false);
                break;
            case R.id.btn_save:
                // Uploads whatever path onActivityResult last stored.
                uploadImage(info.vagId, mPhotoSavaPath);
                break;
        }
    }

    /**
     * 照相
     */
    private void onCameraClick() {
        if (null == mPopWindow) {
            mPopWindow = new SelectPhotoPopWindow(CommunityPictureAttestationActivity.this, this);
        }
        // The popup slides in at the bottom, anchored to the root layout.
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or album result changes nothing and leaves save as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQID_CAMARA) {
                // The camera has already written the photo to the URI set in onCamaraClick, so its
                // path becomes the upload path.
                mPhotoSavaPath = mPhotoSaveUri.getPath();
                ImageLoader.getInstance().displayImage("file://" + mPhotoSavaPath, ivAttestationCamera, options);
                ivAttestationDelete.setVisibility(View.VISIBLE);

            } else if (requestCode == REQID_ALBUM) {
                if (resultCode == RESULT_OK) {
                    mPhotoSavaPath = data.getStringExtra("pic_path");
                    if (!TextUtils.isEmpty(mPhotoSavaPath)) {
                        String filePaht = mPhotoSavaPath;
                        // The chosen album path is replaced with the path
                        // BitmapUtil.handlerAlbumPhoto returns, so both the preview and the upload
                        // use that file.
                        mPhotoSavaPath = BitmapUtil.handlerAlbumPhoto(filePaht, StringUtil.getAlbumFileName(filePaht));
                        ImageLoader.getInstance().displayImage("file://" + mPhotoSavaPath, ivAttestationCamera, options);
                        ivAttestationDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
            btnSave.setEnabled(true);
        }
    }

    @Override
    public void onCamaraClick() {
        //拍照
        this.mPhotoName = StringUtil.getFileNameByTimestamp();
        // The file is built as IMG_UPLOAD_SAVE_PATH + name + ".jpg". For example, the name N gives
        // <dir>N.jpg. The directory is created first so the file path exists for the camera to
        // write into.
        String photoPath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
        File file = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        mPhotoSaveUri = Uri.fromFile(new File(photoPath));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
        startActivityForResult(intent, REQID_CAMARA);
    }

    @Override
    public void onAlbumClick() {
        //打开相册
        Intent intent = new Intent(CommunityPictureAttestationActivity.this, SelectSinglePicActivity.class);
        // SelectSinglePicActivity returns the chosen file under the "pic_path" extra, which
        // onActivityResult reads.
        startActivityForResult(intent, REQID_ALBUM);
    }

    /**
     * Dismissing the popup needs no state change.
     */
    @Override
    public void onCancelClick() {
    }

    /**
     * 上传认证图片
     *
     * @param sourceId      source id，可活动id或vagId
     * @param selectPhotoId 所选择的照片路径
     */
    private void uploadImage(final long sourceId, String selectPhotoId) {
        // A task already in progress makes this call do nothing, even if selectPhotoId has
        // changed.
        if (null == mUploadTask) {
            mUploadTask = new UploadTask(selectPhotoId, new IBuildUploadDataListener() {
                @Override
                public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream arg0, int arg1, boolean arg2) {
                    ByteArrayOutputStream diyInfo = new ByteArrayOutputStream();
                    // With sourceId 5, a 2048-byte file, arg1 0, mQpicId 0 and user id 77, the
                    // header is "5|2048|0|0|13|77|".
                    String info = String.format(HEAD, sourceId, mUploadTask.getUploadFileLength(),
                            arg1, mQpicId, 13, App.mUsrInfo.mUserID);
                    try {
                        diyInfo.write(info.getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If writing the header fails, this returns null instead of a partial
                        // header.
                        diyInfo = null;
                    }
                    return diyInfo;
                }

                @Override
                public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream arg0) {
                    // No trailing header is added after the file data.
                    return null;
                }
            });
            mUploadTask.setUploadUrl(URLManger.getUploadVagOrActImageUrl());
            mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {
                @Override
                public void onTempComplete(ByteArrayOutputStream os) {
                    MusicLog.printLog("onTempComplete", os.toString());
                    UploadQzonePhotoResult tempData = new UploadQzonePhotoResult(os.toString());
                    // Each temporary reply is parsed as an UploadQzonePhotoResult. A 201 reply
                    // carries the bytes the server already holds and its picture id, and the task
                    // carries on from that size.
                    switch (tempData.mReturnCode) {
                        case 201:
                            //last exception upload. return
                            mUploadTask.setUploadAlreadySize(tempData.mPicInfo.mPicUploadTempSize);
                            mQpicId = tempData.mPicInfo.mPicId;
                            break;

                        case 200:
                            //complete upload. release task
                            mUploadTask.stop();
                            mUploadTask = null;
                            break;
                        default:
                            //exception upload. stop
                            mUploadTask.stopByException("上传异常");
                            mUploadTask = null;
                            break;
                    }
                }

                @Override
                public void onUploadProgress(double progress) {
                    // Fractional progress is truncated, so 42.7 is shown as 42.
                    LoadingDialog.setProgress((int) progress);
                }

                @Override
                public void onUploadFinish() {
                    lodingDialog.dismiss();
                    // The phone attestation screen receives this RESULT_OK and also finishes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onUploadError(String error) {
                    // An error only closes the dialog. The screen stays open with its photo and
                    // save button unchanged.
                    lodingDialog.dismiss();
                }


                @Override
                public void onStopUpload() {
                    lodingDialog.dismiss();
                }

            });
            // The progress dialog is opened before upload starts. onUploadProgress updates it, and
            // the finish, error and stop callbacks dismiss lodingDialog.
            onCreateDialog(null, 3);
            mUploadTask.upload();
        }
    }
}
