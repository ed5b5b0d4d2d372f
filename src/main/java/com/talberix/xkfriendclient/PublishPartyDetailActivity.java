/*
 * Alternative form for creating an activity from a title, location, optional description and a
 * single date, with a clear button for the title. The date text starts at today and is updated by
 * a DatePickerDialog opened through the activity's managed dialog with id 0. Submit checks title
 * and location, turns the shown date text back into a timestamp, and sends the create request
 * through HttpRequestHelper. Its inline listener closes the screen on return code 200 and
 * otherwise shows a toast.
 */
package com.talberix.xkfriendclient;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreateActivityRequestJson;
import com.talberix.http.response.CreateActivityResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class PublishPartyDetailActivity extends BaseTabItemActivity implements View.OnClickListener{

	/**
	 * Calendar fields. mMonth is zero-based, so the text adds one while the picker receives it
	 * unchanged.
	 */
	private int mYear;  
    private int mMonth;  
    private int mDay;
	private EditText mPartyTitleEt;
	private EditText mPartyLocationEt;
	private EditText mPartyDesEt;
	private TextView mDateTv;
	private TextView mTitleTv;
	private ImageView mTitleBackIv;
	private ImageView mCancelIv;
	private Button mCommitBtn;
	/**
	 * One instance reused across submits; each submit overwrites its fields before sending.
	 */
	private ActivityDetailInfo mActInfo = new ActivityDetailInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publishactivity_detail_activity);
		initView();
	}
	
	private void handleSubmitActivity()
	{
		// Text made only of whitespace counts as empty, and the first failing field stops the
		// submit with a toast.
		if (StringUtil.isNullOrWhiteSpace(mPartyTitleEt.getText().toString()))
		{
			ToastManger.showToastOfDefault(this, "请输入活动主题");
			return;
		}
		else
			mActInfo.mActName = mPartyTitleEt.getText().toString();
		
		if (StringUtil.isNullOrWhiteSpace(mPartyLocationEt.getText().toString()))
		{
			ToastManger.showToastOfDefault(this, "请输入活动地址");
			return;
		}
		else
			mActInfo.mActAddr = mPartyLocationEt.getText().toString();
		
		mActInfo.mUserId = App.mUsrInfo.mUserID;
		// The timestamp comes from the text shown in mDateTv, not from the mYear, mMonth and mDay
		// fields.
		mActInfo.mActStartTime = StringUtil.StringToTimestamp(mDateTv.getText().toString());
		// The description is sent as typed, even when empty.
		mActInfo.mActDes = mPartyDesEt.getText().toString();
		requestCreateActivity(mActInfo);
	}
	
	
	private void initView() {
		mTitleTv = (TextView) findViewById(R.id.leftback_title_tv);
		mTitleTv.setText(this.getIntent().getStringExtra("tag_publishactivity_title"));
		mTitleBackIv = (ImageView) findViewById(R.id.leftback_title_btn);
		mCancelIv  = (ImageView) findViewById(R.id.activitydetail_cancel_iv);
		mCommitBtn = (Button) findViewById(R.id.activitydetail_submit_btn);
		mPartyLocationEt = (EditText) findViewById(R.id.activitydetail_location_ex);
		mPartyTitleEt=(EditText) findViewById(R.id.activitydetail_title_ex);
		mPartyDesEt=(EditText)findViewById(R.id.activitydetail_datail_ex);
		mPartyTitleEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the title has text.
				if (s.length() == 0)
				{
					mCancelIv.setVisibility(View.INVISIBLE);
				}
				else
				{
					mCancelIv.setVisibility(View.VISIBLE);
				}
			}
		});
		mDateTv = (TextView) this.findViewById(R.id.activitydetail_date_tv);
		final Calendar c = Calendar.getInstance();  
        mYear = c.get(Calendar.YEAR);  
        mMonth = c.get(Calendar.MONTH);  
        mDay = c.get(Calendar.DAY_OF_MONTH);  
        // Example: in March, Calendar.MONTH gives 2, so the text shows 3月.
        mDateTv.setText(new StringBuilder().append(mYear).append("年").append(mMonth + 1) .append("月").append(mDay).append("日"));
		mCommitBtn.setOnClickListener(this);
		mDateTv.setOnClickListener(this);
		mTitleBackIv.setOnClickListener(this);
		mCancelIv.setOnClickListener(this);
	}
	
	private void requestCreateActivity(ActivityDetailInfo actInfo) {
		HttpRequestHelper.startRequest( new CreateActivityRequestJson(actInfo), URLManger.getCreateActivityUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest task, String requestURL) {
			}

			@Override
			public void requestError(BaseHttpRequest task, String requestURL) {
				// A network failure leaves the form filled so the user can submit again.
				ToastManger.showToastOfDefault(PublishPartyDetailActivity.this, "网络请求失败，活动未创建");
			}

			@Override
			public void completeRequest(BaseHttpRequest task, ByteArrayOutputStream result) {
				// Logs the raw reply body before parsing it.
				MusicLog.printLog("testuser",result.toString());
				CreateActivityResponseJson response = new CreateActivityResponseJson( result.toString() );
				if (response.mReturnCode != 200) {
					ToastManger.showToastOfDefault(PublishPartyDetailActivity.this, response.mDesc);
				} else {
					finish();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest task) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.activitydetail_submit_btn:
			handleSubmitActivity();
			break;
		case R.id.leftback_title_btn:
			this.finish();
			break;
		case R.id.activitydetail_cancel_iv:
			this.mPartyTitleEt.setText("");
			break;
		case R.id.activitydetail_date_tv:
			// 弹出日期选择对话框
			showDialog(0);
			break;
		default:
			break;
		}
		
	}
	
	@Override  
    protected Dialog onCreateDialog(int id) {  
        switch (id) {  
        case 0:  
            // The year, month and day seed the picker, with the month kept zero-based as
            // DatePickerDialog expects.
            return new DatePickerDialog(this, mDateSetListener, mYear,  
                    mMonth, mDay);  
        }  
        return super.onCreateDialog(id);  
    }  
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {  
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,  
                int dayOfMonth) {  
        	// Stores the pick and redraws the text, which submit later parses into the start
        	// timestamp.
        	mYear = year;  
        	mMonth = monthOfYear;  
        	mDay = dayOfMonth;  
            mDateTv.setText(new StringBuilder() .append(mYear).append("年").append(mMonth + 1) .append("月").append(mDay).append("日"));
        }  
    }; 
}
