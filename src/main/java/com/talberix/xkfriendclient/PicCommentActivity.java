/*
 * Lets the user write a new comment, or a reply to a named user, with emoticons and attached
 * photos, then post it. The comment text is posted first, and the photos are uploaded against the
 * new comment id. The area below the editor is a panel that is inflated on first use and sized to
 * the measured soft-keyboard height. It shows either a photo strip or an emoticon grid, and it
 * swaps places with the keyboard through delayed posts. Selected photos are tracked by path in
 * mImageUrlList and mPicHashMap, with the add_img placeholder tile kept as the last entry. After a
 * successful post, the screen finishes with RESULT_OK.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateChannelCommentRequestJson;
import com.talberix.http.response.CreateBaseCommentResponseJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.widget.EmotionLayout.OnEmotionClickListener;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.PicSelectView;
import com.talberix.widget.PicSelectView.OnViewClickListenner;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.widget.SelectPhotoPopWindow.SelectPhotoBtnClickListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PicCommentActivity extends BaseTabItemActivity implements
        OnClickListener, OnTouchListener, OnViewClickListenner,
        SelectPhotoBtnClickListener, TextWatcher, OnEmotionClickListener {
    /**
     * Panel requests passed to handleBottomExtendClicked: show the photo strip, show the emoticon
     * grid, or collapse the panel. mExtendsType holds the last open one.
     */
    private final int OPEN_EXTENDS = 0;
    private final int OPEN_EMOTION = 1;
    private final int CLOSE_EXTENS = 2;

    private TextView mTitleRightTv;
    private View mPicBtn;
    private View mEmotionBtn;

    private LinearLayout mPhotoesLayout;
    private View mExtendBottomView;
    private View mExtendLayout;
    private HorizontalScrollView mHorizontalScrollView;
    private EmotionLayout mEmotionCover;
    private TextView mPicNumTv;

    /**
     * Picked photo paths in display order, followed by the "add_img" placeholder for the add tile.
     * Counts shown to the user and sent to the server are therefore size() - 1.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<String>();
    /**
     * Maps each path, including "add_img", to the tile showing it, so removePath can find the view
     * to take out of the strip.
     */
    private HashMap<String, PicSelectView> mPicHashMap = new HashMap<String, PicSelectView>();

    /**
     * isExtendState is true while the bottom panel is open. mIsBoradExpand is true while either
     * the keyboard or the panel takes the bottom area; the layout listener only clears it when the
     * panel is closed.
     */
    private boolean isExtendState = false;
    private boolean mIsBoradExpand = false;
    /** 键盘所占的高度 */
    private int mKeyboardHeight;
    private Handler mHandler = new Handler();

    private QzoneUploadTask mUploadTask;

    private LinearLayout mExtendBottomLayout;
    private ChatEditText mCommentEditText;
    private String mCmtContent;
    private SelectPhotoPopWindow mPopWindow;
    private static final int REQID_CAMARA = 9527;
    private static final int REQID_ALBUM = 9528;
    private static final String STATE_PHOTO_PATH = "state_photo_save_path";
    private static final String STATE_EXTENDS_TYPE = "state_extends_type";
    private String mPhotoName;
    private String mPhotoSavePath;
    private Uri mPhotoSaveUri;

    private long mResourceId;

    private long mToUserId;
    /**
     * Length of the coloured reply prefix in reply mode. Text before this offset is never sent and
     * is restored if deleted.
     */
    private int mReplyNameNum = 0;
    private PicSelectView mAddView;
    private String mUserName;

    /**
     * 0 opens the screen as a new comment and 1 as a reply to mUserName. It comes from the
     * "from_where" extra.
     */
    private int mFrom = 0;

    /**
     * Only meaningful while isExtendState is true; onSaveInstanceState saves CLOSE_EXTENS
     * otherwise.
     */
    private int mExtendsType = CLOSE_EXTENS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_comment_activity);
        Intent intent = getIntent();
        // All four values come from the launching intent. Without the extras, the resource id is
        // 0, the target user is -1, and the name is null.
        mFrom = intent.getIntExtra("from_where", 0);
        mResourceId = intent.getLongExtra("resource_id", 0L);
        mToUserId = intent.getLongExtra("user_id", -1);
        mUserName = intent.getStringExtra("user_name");

        // Reuses the keyboard height saved in onPause, so the panel can be sized before the
        // keyboard has appeared on this screen.
        mKeyboardHeight = InfoSharedPreferences.getSharedPreferences(this)
                .getKeyboardHeight();
        // Must run before the state restore below, because handleBottomExtendClicked adds
        // mAddView, which initView creates, into the newly inflated strip.
        initView();
        // A screen re-created while the camera or the picker is open gets its photo path and its
        // open panel back, so the result lands in the panel it was taken from.
        if (savedInstanceState != null) {
            mPhotoSavePath = savedInstanceState.getString(STATE_PHOTO_PATH);
            int extendsType = savedInstanceState.getInt(STATE_EXTENDS_TYPE, CLOSE_EXTENS);
            if (extendsType != CLOSE_EXTENS) {
                handleBottomExtendClicked(extendsType);
            }
        }
        // Registered last. From then on, every layout pass can update mKeyboardHeight and
        // mIsBoradExpand.
        getKeyboardHeight();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, mPhotoSavePath);
        // Saves the panel type only while the panel is open, so a re-created screen does not
        // reopen a panel that was closed.
        outState.putInt(STATE_EXTENDS_TYPE, isExtendState ? mExtendsType : CLOSE_EXTENS);
    }

    /**
     * Builds the camera photo name from the current time to the second, for example
     * "image2015-03-07-14-05-09". onCamaraClick then adds the directory and ".jpg".
     */
    private String getFileName() {
        return "image"
                + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }

    /**
     * Copies the paths without the placeholder entry, so the album picker receives only real
     * photos as its preselection.
     */
    private ArrayList<String> getIntentArrayList(ArrayList<String> list) {
        ArrayList<String> res = new ArrayList<String>();
        for (String string : list) {
            if (!string.contains("add_img")) {
                res.add(string);
            }
        }
        return res;
    }

    /**
     * Measures the keyboard on every global layout. It takes the gap between the root view height
     * and the bottom of the visible frame. For example, 1920 - 1100 = 820 px counts as a keyboard,
     * while a gap of 100 px or less counts as none.
     */
    private void getKeyboardHeight() {
        final View rootview = getWindow().getDecorView();
        rootview.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        // r will be populated with the coordinates of your
                        // view that area still visible.
                        rootview.getWindowVisibleDisplayFrame(r);
                        final int screenHeight = rootview.getRootView()
                                .getHeight();
                        final int heightDifference = screenHeight - r.bottom;
                        if (heightDifference > 100) { // if more than 100
                            // pixels, its
                            // probably a
                            // keyboard...
                            mKeyboardHeight = heightDifference;
                            mIsBoradExpand = true;
                        } else {
                            // While the panel is open the keyboard is hidden but the bottom area
                            // is still taken, so the flag is kept set.
                            if (!isExtendState) {
                                mIsBoradExpand = false;
                            }
                        }

                    }
                });
    }

    /**
     * Runs the panel state machine. When closed, any type opens the panel at keyboard height and
     * hides the keyboard. When open, the same type again brings back the keyboard and closes the
     * panel 250 ms later. CLOSE_EXTENS collapses the panel to zero height, and the other type only
     * swaps the visible child.
     */
    private void handleBottomExtendClicked(int type) {
        // Inflates the panel once and reuses it afterwards. The add tile is put into the strip
        // here, so mPhotoesLayout and mPicNumTv stay null until the panel is first opened.
        if (mExtendBottomView == null) {
            mExtendBottomView = View.inflate(this, R.layout.pic_comment_bottom,
                    null);
            mExtendLayout = mExtendBottomView
                    .findViewById(R.id.comment_extend_bottom_layout);
            mHorizontalScrollView = (HorizontalScrollView) mExtendBottomView
                    .findViewById(R.id.scrollview);
            mPhotoesLayout = (LinearLayout) mExtendBottomView
                    .findViewById(R.id.selected_image_layout);

            mPhotoesLayout.addView(mAddView);
            mPicNumTv = (TextView) mExtendBottomView.findViewById(R.id.pic_num);
            mEmotionCover = (EmotionLayout) mExtendBottomView
                    .findViewById(R.id.emotion_cover);
            mEmotionCover.setEmotionListner(this);

            mExtendBottomLayout.addView(mExtendBottomView, -1,
                    LayoutParams.MATCH_PARENT);
        }

        LayoutParams params = (LayoutParams) mExtendBottomLayout
                .getLayoutParams();
        if (isExtendState) {
            if (type == mExtendsType) {
                // The keyboard is shown first, and the panel is closed after a delay. During the
                // switch the bottom area keeps its height instead of collapsing and then jumping
                // up again.
                Util.showSoftInputMethod(this, mCommentEditText);
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (isExtendState) {
                            handleBottomExtendClicked(CLOSE_EXTENS);
                            mIsBoradExpand = true;
                        }
                    }
                }, 250);
            } else if (type == CLOSE_EXTENS) {

                mIsBoradExpand = false;
                isExtendState = false;
                params.height = 0;
                // ADJUST_RESIZE is restored once the panel is gone, so the layout shrinks above
                // the keyboard again.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mExtendBottomLayout.setLayoutParams(params);
            } else {
                mExtendsType = type;
                if (type == OPEN_EXTENDS) {

                    mExtendLayout.setVisibility(View.VISIBLE);
                    mEmotionCover.setVisibility(View.GONE);
                } else if (type == OPEN_EMOTION) {
                    mExtendLayout.setVisibility(View.GONE);
                    mEmotionCover.setVisibility(View.VISIBLE);
                }
                mIsBoradExpand = true;
            }
        } else {
            isExtendState = true;
            mExtendsType = type;
            if (type == OPEN_EXTENDS) {

                mExtendLayout.setVisibility(View.VISIBLE);
                mEmotionCover.setVisibility(View.GONE);
            } else if (type == OPEN_EMOTION) {
                mExtendLayout.setVisibility(View.GONE);
                mEmotionCover.setVisibility(View.VISIBLE);
            }
            mIsBoradExpand = true;
            // Sizes the panel to the last measured keyboard height, so it takes the keyboard's
            // place without the editor moving.
            params.height = mKeyboardHeight;
            // ADJUST_PAN is set while the panel is open, so a keyboard showing over it pans the
            // window instead of resizing the layout again.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mExtendBottomLayout.setLayoutParams(params);

            if (mIsBoradExpand) {
                Util.collapseSoftInputMethod(this);
            }
        }
    }

    private void initView() {

        mCommentEditText = (ChatEditText) findViewById(R.id.comment_content);
        // Any other mFrom value keeps the layout's own title and hint, and it leaves mReplyNameNum
        // at 0.
        if (mFrom == 0) {
            setTitleLabel("写评论");
            mCommentEditText.setHint("写新评论...");
        } else if (1 == mFrom) {
            setTitleLabel("回复评论");
            // The prefix is "回复", then the name in blue, then a colon. Its length after HTML
            // parsing becomes the protected offset, and the cursor is put just after it.
            mCommentEditText.setText(Html.fromHtml("回复"
                    + "<font color='#016cd9'>" + mUserName + "</font>" + "："));
            mReplyNameNum = mCommentEditText.getText().length();
            mCommentEditText.setSelection(mReplyNameNum);
            mCommentEditText.setOnClickListener(this);
            mCommentEditText.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 删除到回复前缀时，恢复前缀并将光标移至其后
                    if ((keyCode == KeyEvent.KEYCODE_DEL)
                            && mCommentEditText.getText().length() == mReplyNameNum) {
                        // Returning false lets the delete key act first. The posted task then
                        // rewrites the prefix and moves the cursor back behind it.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mCommentEditText.setText(Html.fromHtml("回复" + "<font color='#016cd9'>"
                                        + mUserName + "</font>" + "："));
                                mCommentEditText.setSelection(mReplyNameNum);
                            }
                        }, 1);
                    }

                    return false;
                }
            });
        }

        mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        mTitleRightTv.setText("发送");
        mTitleRightTv.setTextColor(getResources().getColor(
                R.color.wight_grey));
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setOnClickListener(this);
        mEmotionBtn = findViewById(R.id.icon_text_switch);
        mEmotionBtn.setOnClickListener(this);
        mPicBtn = findViewById(R.id.pic_text_switch);
        mPicBtn.setOnClickListener(this);
        mCommentEditText.setOnTouchListener(this);
        mCommentEditText.addTextChangedListener(this);
        mExtendBottomLayout = (LinearLayout) findViewById(R.id.extends_layout);
        // The add tile is created here but only placed into the strip when the panel is first
        // inflated. The placeholder entry is added to both collections so that indexes and counts
        // allow for it.
        mAddView = new PicSelectView(this);
        mAddView.setDefaultBg();
        mAddView.setViewClickListener(this);
        mImageUrlList.add("add_img");
        mPicHashMap.put("add_img", mAddView);
    }

    /**
     * Takes the tile out of the strip and drops the path from both collections. The counter shows
     * real photos only, for example 3 entries including the placeholder show "2". An unknown path
     * changes nothing.
     */
    private void removePath(String path) {
        if (mPicHashMap.containsKey(path)) {
            mPhotoesLayout.removeView(mPicHashMap.get(path));
            mPicHashMap.remove(path);
            mImageUrlList.remove(path);
            mPicNumTv.setText((mImageUrlList.size() - 1) + "");
        }
    }

    /**
     * Used after the comment text has already been created. The caller therefore still receives
     * RESULT_OK even though the photos did not upload.
     */
    private void onUploadFailed() {
        lodingDialog.dismiss();
        ToastManger.showToastInUiThread(PicCommentActivity.this, "图片上传失败");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Posts the comment text and picture count, with the signed-in user as author and mToUserId as
     * target. Failure and cancellation only dismiss the dialog and leave the screen open.
     */
    private void requestCreateChannelComment(final String content, final int picCount) {
        onCreateDialog();
        CreateChannelCommentRequestJson createChannelCommentRequestJson = new CreateChannelCommentRequestJson(
                mResourceId, 2, App.mUsrInfo.mUserID, mToUserId, content, picCount);

        HttpRequestHelper.startRequest(createChannelCommentRequestJson,
                URLManger.getCreateChannelCommentUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest baseRequest,
                                         String encodingUrl) {
            }

            @Override
            public void requestError(BaseHttpRequest baseRequest,
                                     String errorMsg) {
                lodingDialog.dismiss();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseRequest) {
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest baseRequest,
                                        ByteArrayOutputStream result) {
                MusicLog.printLog("zzwang", result.toString());
                lodingDialog.dismiss();
                CreateBaseCommentResponseJson createChannelCommentResponseJson=
                        new CreateBaseCommentResponseJson(result.toString());
                if (createChannelCommentResponseJson.mReturnCode == 200) {
                    // Works on a copy, so dropping the placeholder does not change the list shown
                    // in the strip.
                    ArrayList<String> list = new ArrayList<>(
                            mImageUrlList);
                    MusicLog.printLog("wanggang_log", list.toString());
                    // 去掉末尾的添加按钮占位项
                    list.remove(list.size() - 1);
                    if (list.size() > 0) {
                        // The photos are attached to the id of the comment that was just created,
                        // which is why they are uploaded only after this request succeeds.
                        uploadActivityImage(list, createChannelCommentResponseJson.mCommentInfo.mCommentInfo.mCmtId);
                    } else {

                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Wraps the paths and the comment id in one upload item and shows a progress dialog. The task
     * then reports each chunk and file back through the listener below, and the screen finishes
     * when the task reports completion.
     */
    private void uploadActivityImage(List<String> pathList, long cId) {
        final int num = pathList.size();
        QzoneUploadItem item = new QzoneUploadItem(cId, pathList,
                UploadTaskType.CHANNELCOMMENT);
        mUploadTask = new QzoneUploadTask(item);

        onCreateDialog(null, 3);
        mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {

            @Override
            public void onUploadProgress(double progress) {
                Log.v("sstang", "onUploadProgress");
                // Overall percent counts finished files plus the current file's progress. For
                // example, with 3 files at index 1 and 50% of the current file, (1*100 + 50)/3
                // gives 50.
                LoadingDialog
                        .setProgress((int) ((mUploadTask.getUploadFileListIndex() * 100 + progress) / num));
            }

            @Override
            public void onUploadFinish() {
                Log.v("sstang", "onUploadFinish");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onUploadError(String errorMsg) {
                onUploadFailed();
            }

            @Override
            public void onTempComplete(ByteArrayOutputStream result) {
                Log.v("sstang", "onUploadProgress");
                MusicLog.printLog("onTempComplete", result.toString());
                UploadQzonePhotoResult uploadResult = new UploadQzonePhotoResult(
                        result.toString());
                switch (uploadResult.mReturnCode) {
                    case 200:// 上传成功，继续上传
                        // 上传下一个
                        if (!mUploadTask.continueUploadFileList()) {
                            // 全部上传完成
                            mUploadTask.stop();
                            mUploadTask = null;
                        }
                        break;
                    case 201:// 需要继续上传
                        // 自己计算下一个上传的索引位置
                        mUploadTask
                                .setUploadAlreadySize(uploadResult.mPicInfo.mPicUploadTempSize);
                        break;
                    case 4011:// 续传时，说明长度不对
                        // 自己计算下一个上传的索引位置
                        mUploadTask
                                .setUploadAlreadySize(uploadResult.mPicInfo.mPicUploadTempSize);
                        break;
                    // Any other return code ends the whole upload, stopping the task and reporting
                    // failure.
                    default:
                        mUploadTask.stop();
                        onUploadFailed();
                        break;
                }
            }

            @Override
            public void onStopUpload() {
            }
        });

        // Starts the upload only after the listener is set, so no callback is missed.
        mUploadTask.upload();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFrom == 0) {
            if (TextUtils.isEmpty(s.toString())) {
                mTitleRightTv.setTextColor(getResources().getColor(
                        R.color.wight_grey));
            } else {
                mTitleRightTv.setTextColor(getResources().getColor(
                        R.color.wight_grey));
            }
        } else if (1 == mFrom) {
            try {
                // substring throws if the text is shorter than the prefix. The catch leaves the
                // button colour unchanged in that case.
                if (TextUtils.isEmpty(s.toString().substring(mReplyNameNum))) {
                    mTitleRightTv.setTextColor(getResources().getColor(
                            R.color.wight_grey));
                } else {
                    mTitleRightTv.setTextColor(getResources().getColor(
                            R.color.wight_grey));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // Album results replace the whole selection with the picker's list. Camera results insert
        // one photo before the add tile.
        if (requestCode == REQID_ALBUM) {
            switch (resultCode) {
                case RESULT_OK:
                    mImageUrlList = (ArrayList<String>) data.getExtras()
                            .getSerializable("image_list");
                    if (mImageUrlList != null) {
                        // The count is set before the placeholder is appended, so it shows only
                        // the picked photos.
                        mPicNumTv.setText(mImageUrlList.size() + "");
                        // Every tile is rebuilt, including a new add tile at the end. Each one
                        // gets this screen as click listener so that delete and add still work.
                        mPhotoesLayout.removeAllViews();
                        mImageUrlList.add("add_img");
                        for (String path : mImageUrlList) {
                            PicSelectView mPicSelectView = new PicSelectView(
                                    PicCommentActivity.this);
                            mPicHashMap.put(path, mPicSelectView);
                            mPicSelectView.setViewClickListener(PicCommentActivity.this);
                            mPhotoesLayout.addView(mPicSelectView);
                            if (path.contains("add_img")) {
                                mPicSelectView.setDefaultBg();
                            } else {
                                mPicSelectView.setImage(path);
                            }
                        }
                        // Scrolls after layout so the newly added tiles and the add tile at the
                        // end come into view.
                        mHorizontalScrollView.post(new Runnable() {

                            @Override
                            public void run() {
                                mHorizontalScrollView.smoothScrollTo(
                                        FriendApplication.mScreenWidth, 0);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQID_CAMARA) {
            switch (resultCode) {
                case RESULT_OK:

                    PicSelectView mPicSelectView = new PicSelectView(this);

                    mPicSelectView.setViewClickListener(PicCommentActivity.this);
                    // Uses mPhotoSavePath, which was set before the camera started or restored
                    // from saved state if the screen was re-created.
                    mPicSelectView.setImage(mPhotoSavePath);
                    // 插在末尾的添加按钮之前
                    int lastIndex = mImageUrlList.size() - 1;
                    mPhotoesLayout.addView(mPicSelectView, lastIndex);
                    mImageUrlList.add(lastIndex, mPhotoSavePath);
                    mPicHashMap.put(mPhotoSavePath, mPicSelectView);
                    mPicNumTv.setText((lastIndex + 1) + "");

                    mHorizontalScrollView.post(new Runnable() {

                        @Override
                        public void run() {

                            mHorizontalScrollView.smoothScrollTo(
                                    FriendApplication.mScreenWidth, 0);
                        }
                    });

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onAlbumClick() {
        Intent intent = new Intent(this, MultiImageActivity.class);
        Bundle bundle = new Bundle();

        // The current photos without the placeholder are passed, so the picker can start with them
        // already selected.
        bundle.putStringArrayList("image_list",
                getIntentArrayList(mImageUrlList));
        intent.putExtras(bundle);

        startActivityForResult(intent, REQID_ALBUM);
    }

    @Override
    public void onCamaraClick() {

        // Makes sure the upload directory exists and then asks the camera app to write the full
        // image to that file. Any exception, including no camera app being found, only shows a
        // toast.
        try {
            mPhotoName = getFileName();
            mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
            File pictureDir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
            if (!pictureDir.exists()) {
                pictureDir.mkdirs();
            }
            File photoFile = new File(mPhotoSavePath);
            mPhotoSaveUri = Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
            startActivityForResult(intent, REQID_CAMARA);
        } catch (Exception e) {
            ToastManger.showToastOfDefault(PicCommentActivity.this, "打开相机失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_text_switch:
                handleBottomExtendClicked(OPEN_EXTENDS);
                break;
            case R.id.icon_text_switch:
                handleBottomExtendClicked(OPEN_EMOTION);
                break;
            // The send button takes the text after the reply prefix in reply mode, and the full
            // text otherwise. Empty content is refused with a toast, and nothing is posted.
            case R.id.leftback_rightbtn_tv:
                if (mFrom == 0) {
                    mCmtContent = mCommentEditText.getText().toString();
                } else if (1 == mFrom) {
                    String text = mCommentEditText.getText().toString();
                    // Guards against text shorter than the prefix, which would make substring
                    // throw.
                    mCmtContent = text.length() < mReplyNameNum ? ""
                            : text.substring(mReplyNameNum);
                }
                if (TextUtils.isEmpty(mCmtContent)) {
                    Toast.makeText(this, "发表内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    int picCount = 0;

                    // Leaves out the placeholder entry, so the server gets the real number of
                    // photos.
                    picCount = mImageUrlList.size() - 1;

                    requestCreateChannelComment(mCmtContent, picCount);
                }
                break;
            // A tap on a reply with no own text yet puts the cursor back behind the prefix.
            case R.id.comment_content: {
                int length = mCommentEditText.getText().length();
                if (length == mReplyNameNum)
                    mCommentEditText.setSelection(mReplyNameNum);
            }
        }

    }

    @Override
    public void onDeleteClick(String path) {
        removePath(path);
    }

    @Override
    public void onPicClick(String path) {
        // The add tile reports an empty path, so only it opens the camera or album chooser. Taps
        // on photo tiles do nothing here.
        if (TextUtils.isEmpty(path)) {// 添加图片

            if (mPopWindow == null) {
                mPopWindow = new SelectPhotoPopWindow(this, this);
            }
            mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
                    0, 0);

        }
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * A touch on the editor closes an open panel after 250 ms, leaving the keyboard to take its
     * place. Returning false lets the editor still handle the touch itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isExtendState) {
                    handleBottomExtendClicked(CLOSE_EXTENS);
                    mIsBoradExpand = true;
                }
            }
        }, 250);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the latest measured keyboard height for the next onCreate and hides the keyboard
        // while the screen is in the background.
        InfoSharedPreferences.getSharedPreferences(this).setKeyboardHeight(
                mKeyboardHeight);
        Util.collapseSoftInputMethod(this);
    }

    @Override
    public void onEmotionClick(EmotionInfo info) {
        // Inserts the emoticon as an image span for its text at the cursor through ChatEditText.
        mCommentEditText.insertDrawable(info.mText, info.mResourceId);
    }

}
