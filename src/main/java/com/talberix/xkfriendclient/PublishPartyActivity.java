/*
 * Lets the user fill in an activity's title, begin and end times, address and description, then
 * publishes it to the server. The text watchers and both date-time dialog callbacks feed
 * judgeCompleteInfo, which recolours the title-bar publish label as the fields fill in. Tapping
 * publish checks each field in order and copies the fields and stored timestamps into an
 * ActivityDetailInfo. Spans under half an hour are rejected; otherwise the create request is sent,
 * and completeRequest handles the reply. On success it sets the static publish flag, starts the
 * score service and closes the screen, while the back key and back button both ask for
 * confirmation first.
 */
package com.talberix.xkfriendclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateActivityRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.CreateActivityResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;
import com.talberix.widget.DateTimeDialog;
import com.talberix.widget.PartyGuidePopWindow;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;

/**
 * 发布活动
 */
public class PublishPartyActivity extends BaseTabItemActivity implements View.OnClickListener,
        DateTimeDialog.DateTimeSelectListener,OkHttpListener {

    /** 活动数据 */
    public static final String INTENT_ACTIVITY_INFO = "intent_activity_info";
    /** 开始-结束 时长 半小时 */
    private static final long TIME_END = 1000*60*30;

    //引导遮盖页面
    private PartyGuidePopWindow mPopWindow;
	/** 标题字数 */
	private int  mNameCharacterNum = 0;

    /**
     * Millisecond timestamps reported by the date-time dialogs; these, not the shortened label
     * text, are what get sent. They stay zero until a time is picked, which the end-time click
     * checks.
     */
    private long mBeginTime;
    private long mEndTime;

    /** true：活动发布成功 */
    public static boolean mIsPublish = false;

	private TextView mBeginTimeTv;
    private TextView mEndTimeTv;

    private EditText mPartyName;
	private EditText mPartyAddress;
	private EditText mPartyDes;

	private View mCover;
    /**
     * Each dialog is created on its first tap and reused for later taps.
     */
    private DateTimeDialog mEndDialog;
    private DateTimeDialog mBeginDialog;
    /**
     * Rebuilt from the form on every publish tap that passes all five checks.
     */
    private ActivityDetailInfo mActivityDetailInfo;

    private View mBackView;
    private TextView mTitleRightTv;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishparty_activity);

        initView();
    }

    private void initView() {
        setTitleLabel( "创建活动" );
        mBackView = findViewById(R.id.leftback_title_btn);
        mBackView.setOnClickListener(this);

        mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        mTitleRightTv.setText("发布");
        mTitleRightTv.setTextColor(getResources().getColor(R.color.green));
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setOnClickListener( this );

        mBeginTimeTv = (TextView)findViewById(R.id.party_begin_time);
        mEndTimeTv = (TextView)findViewById(R.id.party_end_time);
        findViewById(R.id.party_starttime_layout).setOnClickListener(this);
        findViewById(R.id.party_endtime_layout).setOnClickListener(this);

        mPartyName = (EditText)findViewById(R.id.party_name);
        mPartyName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Counts characters of the whole title. At 26 characters the text is cut back to
				// 25 and the cursor put at the end; setText fires this watcher again with 25,
				// which passes the check, so it does not loop.
				mNameCharacterNum = s.toString().length();
				if(mNameCharacterNum > 25){
					Toast.makeText(PublishPartyActivity.this, "标题最多只能输入25个字", Toast.LENGTH_SHORT).show();
					mPartyName.setText(s.toString().substring(0, 25));
					mPartyName.setSelection(25);
				}

                // Runs after any truncation so the label reflects the final text.
                judgeCompleteInfo();
			}
		});
        mPartyAddress = (EditText)findViewById(R.id.party_address);
        mPartyAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
                judgeCompleteInfo();
			}
		});
        mPartyDes = (EditText)findViewById(R.id.party_des);
        mPartyDes.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
                judgeCompleteInfo();
			}
		});

        mCover = (findViewById(R.id.cover));
    }

    /**
     * Only tests for emptiness, not whether the end comes after the begin. While any of the five
     * fields is empty the label is green; once all have text it is set enabled and gray. The click
     * handler checks the fields again on its own.
     */
    private void judgeCompleteInfo(){
        if (TextUtils.isEmpty(mPartyName.getText()) ||
                TextUtils.isEmpty(mBeginTimeTv.getText()) ||
                TextUtils.isEmpty(mEndTimeTv.getText()) ||
                TextUtils.isEmpty(mPartyAddress.getText()) ||
                TextUtils.isEmpty(mPartyDes.getText())) {
            mTitleRightTv.setTextColor(getResources().getColor(R.color.green));
        } else {
            mTitleRightTv.setEnabled(true);
            mTitleRightTv.setTextColor(getResources().getColor(R.color.solid_gray));
        }
    }

    private void requestCreateActivity(ActivityDetailInfo actInfo) {
        // TIME_END is 1000*60*30 = 1,800,000 ms. Example: start 10:00 and end 10:20 give
        // 1,200,000, below the limit, so the user is warned and no request goes out.
        // loadingDismiss is called here because no reply will reach completeRequest to call it.
        if ((actInfo.mActEndTime - actInfo.mActStartTime) < TIME_END) { // 活动时间小于半小时，提示用户并取消网络请求
            ToastManger.showLongToastOfDefault(PublishPartyActivity.this, "对不起！活动时间太短，请合理调整活动时间");
            loadingDismiss();
        } else {
            // This activity is the listener, so the reply arrives in completeRequest.
            OkHttpUtils.request(new CreateActivityRequestJson(actInfo),
                    URLManger.getCreateActivityUrl(), this);
        }
    }

    /**
     * 回退提醒对话框
     */
    public void showBackDialog() {
        // Confirm closes the activity; cancel does nothing, leaving the user on the form with the
        // input kept.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定放弃编辑吗？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		PublishPartyActivity.this.finish();
        	}

        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

        builder.create().show();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the activity is not closed straight away; it closes only
		// through the dialog's confirm button.
		if (keyCode ==  KeyEvent.KEYCODE_BACK){
			showBackDialog();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onBeginSelect( String dateString, long timeStamp) {
        // Shows the dialog's string without its first five characters; the raw timestamp is kept
        // in mBeginTime.
        mBeginTimeTv.setText(dateString.substring(5));
        mBeginTimeTv.setTextColor(getResources().getColor(R.color.light_black));
        mBeginTime = timeStamp;

        judgeCompleteInfo();
    }

    @Override
    public void onEndSelect(String dateString, long timeStamp) {
        mEndTimeTv.setText(dateString.substring(5));
        mEndTimeTv.setTextColor(getResources().getColor(R.color.light_black));
        // No comparison with the begin time happens here; the half-hour rule is applied only at
        // publish.
        mEndTime = timeStamp;
        judgeCompleteInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_title_btn: {
            	showBackDialog();
				break;
            }
            case R.id.leftback_rightbtn_tv:
                // Checks run in screen order and stop at the first empty field, showing one toast
                // for it.
                if(TextUtils.isEmpty(mPartyName.getText()) ) {
                    Toast.makeText(PublishPartyActivity.this,"请输入活动主题",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mBeginTimeTv.getText())) {
                    Toast.makeText(PublishPartyActivity.this,"请输入开始时间",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mEndTimeTv.getText())) {
                    Toast.makeText(PublishPartyActivity.this,"请输入结束时间",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mPartyAddress.getText())) {
                    Toast.makeText(PublishPartyActivity.this,"请输入活动地址",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(mPartyDes.getText())) {
                    Toast.makeText(PublishPartyActivity.this,"请输入活动简介",Toast.LENGTH_SHORT).show();
                }else {
                    mActivityDetailInfo = new ActivityDetailInfo();
                    mActivityDetailInfo.mActAddr = mPartyAddress.getText().toString();
                    mActivityDetailInfo.mActStartTime = mBeginTime;
                    mActivityDetailInfo.mActEndTime = mEndTime;
                    mActivityDetailInfo.mActDes = mPartyDes.getText().toString();
                    mActivityDetailInfo.mActName = mPartyName.getText().toString();
                    // Reads the user id from the login info held by App.
                    mActivityDetailInfo.mUserId = App.getUserLoginInfo().mUserID;
                    // Called before the request; requestCreateActivity and completeRequest each
                    // call loadingDismiss on their own paths.
                    onCreateDialog();
                    requestCreateActivity(mActivityDetailInfo);
                }

                break;
            case R.id.party_starttime_layout:
                if (mBeginDialog == null) {
                    // Mode 0 marks the begin dialog, whose picks arrive in onBeginSelect.
                    mBeginDialog = new DateTimeDialog(this,0,this);
                }
                mBeginDialog.show();
                break;
            case R.id.party_endtime_layout:

                if (mBeginTime > 0 ) {
                    if (mEndDialog == null) {
                        mEndDialog = new DateTimeDialog( this,1,this);
                    }
                    // Passes begin plus half an hour (e.g. 9:00 gives 9:30) on every open, so a
                    // changed begin time is picked up.
                    mEndDialog.setCal(mBeginTime + TIME_END);
                    mEndDialog.show();
                } else {
                    ToastManger.showLongToastOfDefault( this, "请先设置活动开始时间" );
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void completeRequest(ResponseResult result) {
        // Acts only on replies for the create-activity URL.
        if (result.isUrlRequest( URLManger.getCreateActivityUrl() )) {
            loadingDismiss();
            if ( result.isComplete()) {
                BaseJsonResult response = new CreateActivityResponseJson(result.getResult());

                // Any return code other than 200 shows the server's description and keeps the form
                // open for another try.
                if (response.mReturnCode != 200) {
                    ToastManger.showToastInUiThread(PublishPartyActivity.this, response.mDesc);
                } else {
                    mIsPublish = true;
                    //创建活动，产生积分，调用积分接口
                    CreateUserScoreData data = new CreateUserScoreData();
                    data.setmUserID(App.getUserLoginInfo().mUserID);
                    // Operation id 4 and this label are handed to the score service through the
                    // intent; the activity finishes right after starting it.
                    data.setmOpId(4);
                    data.setOpName("发布小区活动赠送成长值");
                    Intent intent = new Intent(PublishPartyActivity.this, CreateUserScoreService.class);
                    intent.putExtra("SCOREDATA",data);
                    startService(intent);
                    this.finish();
                }
            } else if (result.isError()) {
                // A reply that is neither complete nor an error only gets the loading dismissed.
                ToastManger.showLongToastOfDefault(PublishPartyActivity.this,getString(R.string.request_error));
            }
        }
    }
}
