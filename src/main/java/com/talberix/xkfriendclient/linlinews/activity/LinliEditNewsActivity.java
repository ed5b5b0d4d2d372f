/*
 * Lets the user write a neighbourhood news post with a title, a body and pictures, then hands it
 * to UploadLinliNewsService and closes. mImageUrlList holds the chosen picture paths and, after
 * each redraw, the ADD_PICTURE placeholder as its last entry. showCameraImageList rebuilds the
 * thumbnail row from that list. The camera, album and big-picture screens replace or extend the
 * list through onActivityResult. Each thumbnail's tag is its position, while the placeholder's tag
 * is 10, which onClick treats as the add button that opens the photo-source popup. Both the back
 * key and the back button ask before the draft is discarded.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.configinfo.PathUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.util.BitmapUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.PublishBigPicActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.service.UploadLinliNewsService;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *  邻里社区-编辑新闻内容
 */

public class LinliEditNewsActivity extends BaseTabItemActivity implements View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {

    private LinliEditNewsActivity mActivity;

    private DisplayImageOptions options;

    /**
     * 添加照片
     */
    public final String ADD_PICTURE = "add_picture";
    /**
     * Request codes told apart in onActivityResult. Delete is the result of the big-picture
     * screen, which returns the edited list.
     */
    private final int REQID_CAMARA = 9527; // 相机拍照
    private final int REQID_ALBUM = 9528; // 相册
    private final int REQID_DELETE = 9529;
    /** popupwindow选择要添加的图片*/
    private SelectPhotoPopWindow mPopWindow;
    /** 创建图片保存路径的Uri*/
    private Uri mPhotoSaveUri;
    /** 创建图片保存路径*/
    private String mPhotoSavePath;
    /** 创建图片保存名字*/
    private String mPhotoName;
    private QzoneUploadTask mUploadTask;
    /**
     * Picture file paths in display order, followed by the ADD_PICTURE entry while the row is
     * shown; the upload service drops that last entry.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<String>();
    private LinearLayout mPhotoesLayout;
    /**标题*/
    private TextView title,mTitleRightTv;
    /**输入框*/
    private ChatEditText newsText,newsTitil;
    private ImageView mTitleBack;
    /**发送*/
    private TextView send;
    private Message msg;
    private TextView pictureCounts,pictureCountsText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.news_edit_activity);
        initImageOptions();
        initView();
    }

    private void initView(){
        title = (TextView)findViewById(R.id.leftback_title_tv);
        title.setText("发布新闻");
        mTitleBack= (ImageView)findViewById(R.id.leftback_title_btn);
        mTitleBack.setOnClickListener(this);
        mTitleRightTv = (TextView)findViewById(R.id.title_right_tv);
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("发布");
        mTitleRightTv.setOnClickListener(this);
        send =(TextView)findViewById(R.id.leftback_rightbtn_tv);
        send.setText("发布");
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(this);
        mPhotoesLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        newsText = (ChatEditText)findViewById(R.id.news_text);
        newsTitil = (ChatEditText)findViewById(R.id.news_titil);
        Util.showSoftInputMethod(mActivity,newsTitil);
        pictureCounts = (TextView)this.findViewById(R.id.xml_news_picture_counts);
        pictureCountsText =(TextView)this.findViewById(R.id.xml_news_picture_counts_text);
        // Draws the row once at start, so an empty list shows only the add button and hides the
        // picture count.
        showCameraImageList();
        // Shows a toast whenever the title holds 60 or more characters, checked in both
        // onTextChanged and afterTextChanged. The watcher itself never shortens the text.
        newsTitil.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(newsTitil.getText().toString().length()>=60){
                    ToastManger.showToastOfDefault(LinliEditNewsActivity.this, "标题文字不能超过60个哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(newsTitil.getText().toString().length()>=60){
                    ToastManger.showToastOfDefault(LinliEditNewsActivity.this, "标题文字不能超过60个哦");
                }
            }
        });
        newsText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Passes the list with its trailing ADD_PICTURE entry, which the service removes as the last
     * item. The screen finishes at once, so the upload, its errors and its success broadcast all
     * happen in the service after this activity is gone.
     */
    private void checkData(){
        String title = newsTitil.getText().toString();
        // A blank or whitespace-only title stops here with a toast; the body is checked the same
        // way next.
        if(StringUtil.isNullOrWhiteSpace((title))){
            Toast.makeText(LinliEditNewsActivity.this,"请填写标题哦！",Toast.LENGTH_SHORT).show();
            return;
        }
        String context = newsText.getText().toString();
        if(StringUtil.isNullOrWhiteSpace((context))){
            Toast.makeText(LinliEditNewsActivity.this,"请填写具体的内容哦！",Toast.LENGTH_SHORT).show();
            return;
        }
       Intent intent = new Intent(mActivity,UploadLinliNewsService.class);
        intent.putExtra("newsTitle",title);
        intent.putExtra("newsContext",context);
        intent.putExtra("picList", mImageUrlList);
        startService(intent);
        LinliOverViewActivity.isRefresh = false;
        finish();

    }

    /**
     * Dialog button id 1 confirms, and the screen closes with RESULT_OK. Any other id only hides
     * the dialog and keeps the draft.
     */
    public void showBackDialog() {
        myDialog.dialogshow(LinliEditNewsActivity.this, "", "确定放弃编辑吗？", true, false,
                new MyDialog.DialogOnClick() {

                    @Override
                    public void onClick(View view, int id) {
                        if (id == 1) {
                            Bundle b = new Bundle();
                            setResult(RESULT_OK, b);
                            finish();
                        } else {
                            myDialog.hideDialog();
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQID_CAMARA: // 相机拍照
                if (resultCode == RESULT_OK) {
                    // The placeholder is removed first so the new photo lands before it;
                    // showCameraImageList appends the placeholder again at the end.
                    if (mImageUrlList.contains(ADD_PICTURE)) {
                        mImageUrlList.remove(ADD_PICTURE);
                    }
                    // The camera wrote to mPhotoSavePath, set in onCamaraClick. The path returned
                    // by handlerCameraPhoto is the one shown and later uploaded.
                    String mUrl = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);
                    mImageUrlList.add(mUrl);
                    showCameraImageList();
                }
                break;
            case REQID_ALBUM: // 相册
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The album result replaces the whole list instead of adding to it. The album
                    // screen was given the list without the placeholder.
                    mImageUrlList = (ArrayList<String>) bundle.getSerializable("image_list");
                    showCameraImageList();
                }
                break;
            case REQID_DELETE: // 删除
                if (resultCode == RESULT_OK) {
                    // The big-picture screen received the list with its placeholder, so the
                    // placeholder is stripped from the returned list before the redraw adds it
                    // back.
                    mImageUrlList = data.getStringArrayListExtra("image_urls");
                    if (mImageUrlList.contains(ADD_PICTURE)) {
                        mImageUrlList.remove(ADD_PICTURE);
                    }
                    showCameraImageList();
                }
                break;
        }
    }

    /**
     * Rebuilds every thumbnail and appends ADD_PICTURE to the list, so the list must not already
     * end with it, or a second add button appears.
     */
    private void showCameraImageList() {
        if (mImageUrlList != null) {
            mPhotoesLayout.removeAllViews();
            mImageUrlList.add(ADD_PICTURE);
            int index = 0;
            for (String path : mImageUrlList) {
                ImageView ivCheck = (ImageView) LayoutInflater.from(this).inflate(R.layout.image_appear, mPhotoesLayout, false);
                ivCheck.setTag(index);
                ivCheck.setOnClickListener(this);
                mPhotoesLayout.addView(ivCheck);
                if (path.contains(ADD_PICTURE)) {
                    ivCheck.setImageResource(R.drawable.add_pic_selector);
                    // Tag 10 replaces the position, so a tap on this view opens the add popup in
                    // onClick.
                    ivCheck.setTag(10);
                    // With nine pictures the placeholder sits at position 9 and its view is
                    // removed, which caps the row at nine. The list entry itself stays.
                    if (index == 9) {
                        mPhotoesLayout.removeViewAt(index);
                    }
                } else {
                    ImageLoader.getInstance().displayImage("file://" + path, ivCheck, options);
                }
                index++;
            }
            // index counted every entry including the placeholder, so one less is the picture
            // count: three pictures plus the placeholder give 4 − 1 = 3.
            index = index - 1;
            if (index == 0) {
                pictureCounts.setVisibility(View.GONE);
                pictureCountsText.setVisibility(View.GONE);
            } else {
                pictureCounts.setVisibility(View.VISIBLE);
                pictureCountsText.setVisibility(View.VISIBLE);
                pictureCounts.setText("" + index);
            }
        }
    }

    /**
     * Hides the keyboard, then shows the popup at the bottom of the root view. The popup is
     * created on the first tap and reused afterwards.
     */
    private void onUploadUserTileClick(View v) {
        // 弹出对话框
        Util.collapseSoftInputMethod(this);
        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(this, this);
        }
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns a new list with only the real picture paths, leaving out any entry that contains
     * ADD_PICTURE. The given list is not changed.
     */
    private ArrayList<String> getArrayList(ArrayList<String> arrayList) {
        ArrayList<String> lists = new ArrayList<String>();
        for (String str : arrayList) {
            if (!str.contains(ADD_PICTURE)) {
                lists.add(str);
            }
        }
        return lists;
    }

    /**
     * @description 弹出相机界面
     */
    @Override
    public void onCamaraClick() {
        // The photo path is the timestamp name under IMG_UPLOAD_SAVE_PATH, and the folder is
        // created if it is missing. The camera app writes the full image to that Uri. Any
        // exception, such as no app handling the capture action, shows a toast instead.
        try {
            mPhotoName = getFileName();
            mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
            File saveFile = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            mPhotoSaveUri = android.net.Uri.fromFile(new File(mPhotoSavePath));
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
            startActivityForResult(intent, REQID_CAMARA);
        } catch (Exception ex) {
            ToastManger.showToastOfDefault(this, "打开相机失败");
        }
    }

    /**
     * @description 弹出相册搜索界面
     */
    @Override
    public void onAlbumClick() {
        // Passes the current pictures without the placeholder; the returned selection replaces the
        // list in onActivityResult.
        Intent intent = new Intent(this,MultiImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_list", getArrayList(mImageUrlList));
        bundle.putInt("from_where", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQID_ALBUM);
    }

    /**
     * A cancel leaves the picture list as it is.
     */
    @Override
    public void onCancelClick() {

    }

    /**
     * @description 初始化有关图片的信息
     */
    private void initImageOptions() {
    // @formatter:off
      options = new DisplayImageOptions.Builder()
             .showImageOnLoading(R.drawable.rank_list_item_icon)
             .showImageForEmptyUri(R.drawable.rank_list_item_icon)
             .showImageOnFail(R.drawable.rank_list_item_icon)
             .cacheInMemory(true)
             .cacheOnDisk(true)
             .imageScaleType(ImageScaleType.EXACTLY)
             .considerExifParams(true)
             .build();
    // @formatter:on

    }

    /**
     * Builds the name as image followed by the current time to the second, in the pattern
     * yyyy-MM-dd-HH-mm-ss.
     */
    private String getFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String strname = dateFormat.format(new Date());
        return "image" + strname;
    }
    /**
     * The back key is consumed and asks before leaving; other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
           case KeyEvent.KEYCODE_BACK:
              showBackDialog();
              return true;
       }
            return super.onKeyDown(keyCode, event);
    }


    /**
     * Both publish views run the same checkData. Any other view reaching here is a thumbnail,
     * whose Integer tag is its position, or 10 for the add button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn: // 返回
                showBackDialog();
                break;
            case R.id.leftback_rightbtn_tv:
                checkData();
                break;
            case R.id.title_right_tv:
                checkData();
                break;
            default:
                int imageIndex = (Integer) v.getTag();
                if (imageIndex == 10) {
                    // 加号
                    onUploadUserTileClick(v);
                } else {
                    // Opens the big-picture view at the tapped position with the whole list,
                    // placeholder included; its edited list comes back under REQID_DELETE.
                    Intent intent = new Intent(LinliEditNewsActivity.this,PublishBigPicActivity.class);
                    intent.putExtra("image_index", imageIndex);
                    intent.putStringArrayListExtra("image_urls", mImageUrlList);
                    intent.putExtra("image_full", false);
                    startActivityForResult(intent, REQID_DELETE);
                }
                break;
        }
    }
}
