/*
 * Lets the user write a post with text and up to nine pictures, then queues it for upload.
 * mPicList holds the chosen paths, and setImageLayout redraws one tile per entry, adding a
 * placeholder entry that becomes the add tile while fewer than nine are chosen. Picture tiles open
 * a preview screen and the add tile opens a camera-or-album popup; their results come back through
 * onActivityResult, which redraws the tiles. A layout listener measures the soft keyboard so the
 * emotion panel can take its height when the user switches from typing to emoticons. Sending goes
 * through checkData, which drops the placeholder, puts the post at the front of a per-user cache,
 * starts the upload service and closes the screen.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.PublishBigPicActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.services.UploadQzonePicsService;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QzoneReleasePicActivity extends BaseActivity implements SelectPhotoPopWindow.SelectPhotoBtnClickListener, View.OnTouchListener, EmotionLayout.OnEmotionClickListener {
    public static final String INTENT_EXTRA_SHARE_IMAGE = "intent_extra_image";
    public static final String TAG = "QzoneReleasePicActivity";
    @Bind(R.id.leftback_title_btn)
    ImageView leftBackIv;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView commitTv;
    @Bind(R.id.qzoneContent)
    ChatEditText qzoneContent;
    @Bind(R.id.imageLayout)
    LinearLayout imageLayout;
    @Bind(R.id.scopeLayout)
    LinearLayout scopeLayout;
    @Bind(R.id.scopeIv)
    ImageView scopeIv;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.icon_text_switch_cover)
    LinearLayout iconTextSwitchCover;
    @Bind(R.id.iconTextSwitch)
    ImageView iconTextSwitch;
    @Bind(R.id.emotion_layout)
    LinearLayout emotionLayout;
    /**
     * Local paths or http URLs of the chosen pictures. After setImageLayout it may also end with
     * the ADD_PICTURE placeholder, so every reader must strip or skip that entry.
     */
    private ArrayList<String> mPicList = new ArrayList<String>();
    private QzoneReleasePicActivity mActivity;
    private boolean mIsImageFull;
    /**
     * Placeholder entry that setImageLayout appends so the add tile can be drawn from the same
     * loop as the pictures. Entries are matched on whether they contain it.
     */
    private final String ADD_PICTURE = "add_picture";
    private SelectPhotoPopWindow mPopWindow;
    private String mPhotoSavePath;
    private EmotionLayout mEmotionCover;
    /**
     * Toggled between 1 and 2 by the scope row and sent as mDisplayScope. It starts at 1.
     */
    private int displayScope = 1;
    /**
     * Request codes used to tell the camera, album and preview results apart in onActivityResult.
     */
    private final int REQID_CAMARA = 9527;
    private final int REQID_ALBUM = 9528;
    private final int REQID_DELETE = 9529;
    /**
     * True while the emotion panel is open. It also keeps the bottom bar visible when the keyboard
     * is hidden.
     */
    private boolean isExtendState = false;
    /**
     * Last measured keyboard height in pixels, used as the emotion panel's height. It stays 0
     * until the keyboard has been seen at least once.
     */
    private int keyboardHeight;
    private LinearLayout.LayoutParams mParms;

    /**
     * Builds the post from the text and pictures, stores it locally and hands it to the upload
     * service. The placeholder is removed first so it is neither counted nor uploaded.
     */
    private void checkData() {

        int index = mPicList.indexOf(ADD_PICTURE);
        if (index>-1){
            mPicList.remove(index);
        }
        // A post needs either non-blank text or at least one picture; otherwise a toast is shown
        // and nothing is saved.
        if (StringUtil.isNullOrWhiteSpace(qzoneContent.getText().toString())
                && mPicList.size() == 0) {
            ToastManger.showLongToastOfDefault(mActivity, "亲,这条友邻圈还没有任何内容哦!");
            return;
        }

        closeSoftInput(qzoneContent);
        PublishQzoneInfo qzoneInfo = new PublishQzoneInfo();
        qzoneInfo.mImageOriginalUrlList = mPicList;
        qzoneInfo.mUserId = App.mUsrInfo.mUserID;
        qzoneInfo.mAreaName = App.mUsrInfo.mAreaName;
        qzoneInfo.mSendPicStatus = 1;
        // Narrowed to short. With at most nine pictures plus the removed placeholder, the count
        // fits easily.
        qzoneInfo.mImageCount = (short) mPicList.size();
        qzoneInfo.mIsPraise = 1;
        qzoneInfo.mQzoneContent = qzoneContent.getText().toString();
        qzoneInfo.mTime = System.currentTimeMillis();
        qzoneInfo.mUserIcon = App.mUsrInfo.mPicPath;
        qzoneInfo.mUserName = App.mUsrInfo.mUserName;
        qzoneInfo.mVagName = App.mUsrInfo.mVagName;
        qzoneInfo.mAreaName = App.mUsrInfo.mAreaName;
        // Each image entry uses the local path as both the full and the small URL, because nothing
        // has been uploaded yet; mIsLocal marks the post as such.
        qzoneInfo.mImageUrlList = getPicUrlList(mPicList);
        qzoneInfo.mIsLocal = true;
        qzoneInfo.mDisplayScope = (short) displayScope;
        List<PublishQzoneInfo> infoList = new ArrayList<PublishQzoneInfo>();
        // A missing or unreadable cache is only logged. infoList then stays empty, or null if
        // parsing yields nothing, and both cases are handled below.
        try {
            infoList = JSON.parseArray(FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID), PublishQzoneInfo.class);
        } catch (Exception e) {
            MusicLog.printLog(TAG,"获取发布友邻圈缓存异常");
        }
        // The new post goes first and older cached posts follow. For example, a cache of [A, B]
        // becomes [new, A, B] under the key "Qzone" plus the user id.
        List<PublishQzoneInfo> newList = new ArrayList<>();
        newList.add(qzoneInfo);
        if (infoList != null && infoList.size() > 0) {
            newList.addAll(infoList);
        }
        FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(newList));
        // The service receives the same post object that was cached, and the list screen is
        // flagged to refresh before this screen closes.
        Intent intent = new Intent(mActivity, UploadQzonePicsService.class);
        intent.putExtra("UPLOAD_DATA", qzoneInfo);
        startService(intent);


        QzoneListActivity.mIsNeedRefresh = true;
        ToastManger.showLongToastOfDefault(this, "友邻圈发布成功");
        this.finish();
    }

    /**
     * Returns a new list with every entry containing the placeholder left out. The source list is
     * not changed.
     */
    private ArrayList<String> getArrayList(ArrayList<String> sourList) {
        ArrayList<String> list = new ArrayList<String>();
        for (String s : sourList) {
            if (!s.contains(ADD_PICTURE)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Local name for a camera shot: "image" plus a timestamp down to the second, with the hour in
     * 24-hour form ("HH").
     */
    private String getFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String timeString = simpleDateFormat.format(new Date());
        return "image" + timeString;
    }

    /**
     * Registers a listener that runs on every layout pass of the window. It compares the visible
     * frame with the root height to detect the keyboard and to show or hide the bottom bar.
     */
    private void getKeyboardHeight() {
        final View rootview = getWindow().getDecorView();
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r 就是当前的可视区域。
                rootview.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootview.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);
                // A gap of more than 100 px is taken as the keyboard being open. For example, a
                // root height of 1920 with a visible bottom of 1200 gives 720, so keyboardHeight
                // becomes 720 and the bar is shown.
                if (heightDifference > 100) {
                    keyboardHeight = screenHeight - (r.bottom);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // With the keyboard closed, the bar hides only when the emotion panel is not
                    // open, so the panel stays on screen in place of the keyboard.
                    if (!isExtendState)
                        bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Wraps each path in a PicUrlInfo; a null source gives null rather than an empty list.
     */
    private List<PicUrlInfo> getPicUrlList(ArrayList<String> sourList) {
        if (sourList != null) {
            List<PicUrlInfo> list = new ArrayList<PicUrlInfo>();
            for (String pic : sourList) {
                PicUrlInfo info = new PicUrlInfo();
                info.mPicUrl = pic;
                info.mSmallPicUrl = pic;
                list.add(info);
            }
            return list;
        }
        return null;
    }

    /**
     * Opens or closes the emotion panel. The panel is created and attached once, on first use, and
     * its layout params are then reused for every toggle.
     */
    private void handleBottomExtendClicked() {
        if (mEmotionCover == null) {
            mEmotionCover = new EmotionLayout(mActivity);
            mEmotionCover.setEmotionListner(mActivity);
            emotionLayout.addView(mEmotionCover);
            mParms = (LinearLayout.LayoutParams) emotionLayout.getLayoutParams();
        }

        isExtendState = !isExtendState;
        if (isExtendState) {
            // Opening gives the panel the keyboard's measured height so the layout does not jump.
            // Panning is used while it is open, and resizing is restored on close when the height
            // goes back to 0.
            mParms.height = keyboardHeight;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            emotionLayout.setLayoutParams(mParms);
        } else {
            mParms.height = 0;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            emotionLayout.setLayoutParams(mParms);
        }
    }

    private void initView() {
        setHeaderTitle("发布照片");
        leftBackIv.setOnClickListener(mActivity);
        commitTv.setVisibility(View.VISIBLE);
        commitTv.setText("发送");
        commitTv.setOnClickListener(mActivity);
        scopeLayout.setOnClickListener(mActivity);
        qzoneContent.setOnTouchListener(mActivity);
        // Only warns once the text reaches 1000 characters; it does not cut the text. The check
        // runs in both callbacks below.
        qzoneContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (qzoneContent.getText().toString().length() >= 1000) {
                    ToastManger.showToastOfDefault(QzoneReleasePicActivity.this, "发表内容不能超过1000个哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (qzoneContent.getText().toString().length() >= 1000) {
                    ToastManger.showToastOfDefault(QzoneReleasePicActivity.this, "发表内容不能超过1000个哦");
                }
            }
        });
        iconTextSwitchCover.setOnClickListener(mActivity);
    }

    /**
     * Rebuilds every tile from mPicList. It appends the placeholder when fewer than nine pictures
     * are present, so, for example, three pictures give four tiles and nine give nine tiles with
     * mIsImageFull set.
     */
    private void setImageLayout() {
        if (mPicList != null) {
            imageLayout.removeAllViews();
            // Callers remove any existing placeholder before calling this, otherwise a second one
            // would be added here.
            if (mPicList.size() < 9) {
                mPicList.add(ADD_PICTURE);
                mIsImageFull = false;
            } else {
                mIsImageFull = true;
            }
            int index = 0;
            for (String s : mPicList) {
                SimpleDraweeView draweView = (SimpleDraweeView) LayoutInflater.from(mActivity).inflate(R.layout.choose_simpledraweeview, imageLayout, false);
                // A tile's tag is its position in mPicList, which the click handler sends to the
                // preview screen as the picture index.
                draweView.setTag(index);
                draweView.setOnClickListener(mActivity);
                imageLayout.addView(draweView);
                Uri uri ;
                if (s.contains(ADD_PICTURE)) {
                    draweView.setImageResource(R.drawable.add_pic_selector);
                    // The add tile's tag is replaced with 10. With nine or fewer pictures, picture
                    // indexes run 0 to 8, so 10 sets it apart.
                    draweView.setTag(10);
                } else {
                    // Entries starting with "http" are loaded as they are; anything else is
                    // treated as a local file path.
                    if (s.startsWith("http")) {
                        uri = Uri.parse(s);
                    } else {
                        uri = Uri.parse("file://" + s);
                    }
                    MusicLog.printLog("path:"+s);
                    draweView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build());
                }
                index++;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Cancelled or failed results leave the list and tiles unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQID_CAMARA:
                // The placeholder is taken out so the new photo is added before it and
                // setImageLayout appends it again at the end.
                if (mPicList.contains(ADD_PICTURE)) {
                    mPicList.remove(ADD_PICTURE);
                }
                String cameraPath = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);
                mPicList.add(cameraPath);
                setImageLayout();
                break;
            case REQID_ALBUM:
                if (resultCode == RESULT_OK) {
                    // The album returns the whole selection, which replaces the current list. It
                    // was sent without the placeholder, and setImageLayout adds it back.
                    mPicList = (ArrayList<String>) data.getExtras().getSerializable("image_list");
                    setImageLayout();
                }
                break;
            case REQID_DELETE:
                // The preview screen was given the list with its placeholder, so the returned list
                // may contain it and it is removed before the rebuild.
                mPicList = data.getStringArrayListExtra("image_urls");
                if (mPicList.contains(ADD_PICTURE)) {
                    mPicList.remove(ADD_PICTURE);
                }
                setImageLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAlbumClick() {
        Intent intent = new Intent(mActivity, MultiImageActivity.class);
        Bundle bundle = new Bundle();
        // The album receives the pictures without the placeholder, both as the current selection
        // and under "TEMP".
        bundle.putStringArrayList("image_list", getArrayList(mPicList));
        bundle.putStringArrayList("TEMP", getArrayList(mPicList));
        bundle.putInt("from_where", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQID_ALBUM);
    }

    @Override
    public void onCamaraClick() {
        try {
            // The camera writes straight to this path, which is remembered in mPhotoSavePath so
            // the result handler can process the shot. The folder is created first if it is
            // missing.
            mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + getFileName() + ".jpg";
            File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(mPhotoSavePath);
            Uri origUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
            startActivityForResult(intent, REQID_CAMARA);
        } catch (Exception e) {
            ToastManger.showToastOfDefault(mActivity, "打开相机失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn:
                showBackDialog();
                break;
            case R.id.leftback_rightbtn_tv:
                checkData();
                break;
            case R.id.scopeLayout:
                // Each tap flips the scope between 1 and 2 and swaps the check icon to match.
                if (displayScope == 1) {
                    displayScope = 2;
                    scopeIv.setBackgroundResource(R.drawable.icon_check);
                } else {
                    displayScope = 1;
                    scopeIv.setBackgroundResource(R.drawable.icon_checked);
                }
                break;
            case R.id.icon_text_switch_cover:
                // With the panel open, the keyboard is shown first, and the panel closes 250 ms
                // later only if it is still open. With the panel closed, it opens at the
                // keyboard's height before the keyboard is hidden.
                if (isExtendState) {
                    iconTextSwitch.setBackgroundResource(R.drawable.icon_smiles_pressed);
                    Util.showSoftInputMethod(mActivity, qzoneContent);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isExtendState) {
                                handleBottomExtendClicked();
                            }
                        }
                    }, 250);
                } else {
                    iconTextSwitch.setBackgroundResource(R.drawable.icon_keys_pressed);
                    handleBottomExtendClicked();
                    Util.collapseSoftInputMethod(this);
                }
                break;
            default:
                // Any other id reaching here is an image tile, whose Integer tag was set in
                // setImageLayout.
                int index = (int) v.getTag();
                if (index == 10) {
                    Util.collapseSoftInputMethod(this);
                    if (mPopWindow == null) {
                        mPopWindow = new SelectPhotoPopWindow(this,
                                this);
                    }
                    mPopWindow.showAtLocation((View) findViewById(R.id.main),
                            Gravity.BOTTOM, 0, 0);
                } else {
                    Intent intent = new Intent(mActivity, PublishBigPicActivity.class);
                    intent.putExtra("image_index", index);
                    // The preview receives the list including any placeholder, together with the
                    // tapped index and whether nine pictures are already chosen.
                    intent.putStringArrayListExtra("image_urls", mPicList);
                    intent.putExtra("image_full", mIsImageFull);
                    startActivityForResult(intent, REQID_DELETE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Pictures may arrive preselected in the intent, and a shared image path is appended to
        // them. setImageLayout runs after mActivity is set because it inflates and registers
        // clicks with it.
        mPicList = getIntent().getStringArrayListExtra("image_list");
        if (mPicList == null) {
            mPicList = new ArrayList<String>();
        }
        String sharePath = getIntent().getStringExtra(INTENT_EXTRA_SHARE_IMAGE);
        if (!TextUtils.isEmpty(sharePath)) {
            mPicList.add(sharePath);
        }
        setImageLayout();
        // The keyboard listener and click wiring are set up after the first tile pass.
        getKeyboardHeight();
        initView();
    }

    @Override
    public void onEmotionClick(EmotionInfo info) {
        // Inserts the emoticon's text together with its drawable into the editor.
        qzoneContent.insertDrawable(info.mText, info.mResourceId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so leaving always goes through the discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        iconTextSwitch.setBackgroundResource(R.drawable.icon_smiles_pressed);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isExtendState) {
                    handleBottomExtendClicked();
                }
            }
        }, 250);
        // Returning false lets the text field still handle the touch itself, so focus and cursor
        // placement keep working.
        return false;
    }

    public void showBackDialog() {
        closeSoftInput(qzoneContent);
        myDialog.dialogshow(this, "", "确定放弃编辑吗？", true, false,
                new MyDialog.DialogOnClick() {

                    @Override
                    public void onClick(View v,
                                        int whichBtn) {
                        // Button 1 confirms the discard and closes the screen with RESULT_OK; any
                        // other button only hides the dialog.
                        if (whichBtn == 1) {
                            Bundle bundle = new Bundle();
                            setResult(RESULT_OK, bundle);
                            QzoneReleasePicActivity.this.finish();
                        } else {
                            myDialog.hideDialog();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qzone_release_layout;
    }

    @Override
    public void onCancelClick() {

    }
}
