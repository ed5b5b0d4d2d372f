/*
 * Collects the owner's details and one visitor's name, sex, visit date and a checkbox flag, checks
 * them, and posts them to the create-passport URL. initView prefills the phone and the address
 * line from the stored login info and shows today's date. Taps then update the shared fields mSex,
 * mIsChecked and mYear/mMonth/mDay through onClick and onDateSet. The submit button reads the
 * views back, runs the checks in order, and calls createPassport. On return code 200 that opens
 * MyPassPortActivity with the result and closes this screen.
 */
package com.talberix.xkfriendclient;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PassportData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CreatePassportRequestJson;
import com.talberix.http.response.GetPassportResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

/**
 * 功能：访客通行主页面
 */
public class PassPortActivity extends BaseTabItemActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener{

	/**
	 * Title-bar button labelled with the history text; tapping it opens PassportRecordActivity.
	 */
	private TextView mRightTv;
	
	private EditText mMyNameEt,mMyPhoneNumEt;
	
	private TextView mMyVagTv;
	
	private EditText mVisitorNameEt;
	
	private TextView mMaleTv,mFemaleTv;
	
	/**
	 * Only shows the checked or unchecked image; the tap itself lands on mDiverView, which flips
	 * mIsChecked.
	 */
	private ImageView mDiverBtn;
	
	private View mDiverView;
	
	private TextView mVisitTimeTv;
	
	private TextView mPassPortBtn;
	
	/**
	 * Flipped by each tap on mDiverView; the submit path sends it as vip 1 when true and 0 when
	 * false.
	 */
	private boolean mIsChecked = false;
	
	/**
	 * Sex codes sent to the server as they are; mSex stays MALE until the female button is tapped.
	 */
	private final int MALE = 0;
	
	private final int FEMALE = 1;
	
	private int mSex = MALE;
	
	private UserLoginInfo mUserInfo;
	
	/**
	 * Last chosen date, with mMonth zero-based as Calendar and DatePickerDialog use it; these seed
	 * the picker so it reopens on the previous choice.
	 */
	private int mYear,mMonth,mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passport_activity);
		initView();
		
	}	
	
	private void initView(){
		setTitleLabel("访客通行");
		mRightTv = (TextView)findViewById(R.id.leftback_rightbtn_tv);
		mRightTv.setText("历史");
		mRightTv.setVisibility(View.VISIBLE);
		mMyNameEt = (EditText)findViewById(R.id.my_name);
		mMyPhoneNumEt = (EditText)findViewById(R.id.my_phone);
		mMyVagTv = (TextView)findViewById(R.id.my_vag);
		
		mVisitorNameEt = (EditText)findViewById(R.id.visitor_name);
		mMaleTv = (TextView)findViewById(R.id.male);
		mFemaleTv = (TextView)findViewById(R.id.female);
		mDiverBtn= (ImageView)findViewById(R.id.check_btn);
		mDiverView = findViewById(R.id.diver_cover);
		
		mVisitTimeTv = (TextView)findViewById(R.id.visit_time);
		mPassPortBtn = (TextView)findViewById(R.id.passport_btn);
		
		// The login info must already be filled when this screen opens. Its login name prefills
		// the editable phone field, and mVagName, mBuildNum and mHouseNum go through String.format
		// with the passport_address string to build the address sent with the request.
		mUserInfo =App.getUserLoginInfo();
		mMyPhoneNumEt.setText(mUserInfo.mLoginName);
		mMyVagTv.setText(String.format(getString(R.string.passport_address), mUserInfo.mVagName, mUserInfo.mBuildNum, mUserInfo.mHouseNum));
		
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		// Calendar months run 0 to 11, so one is added before padding to two digits; e.g. mMonth 8
		// and mDay 7 give "09" and "07", and the field reads year-09-07. This text is later sent
		// as the visit date.
		String month = ((mMonth+1) < 10) ? "0"+(mMonth+1) : (mMonth+1) + "";
		String day = ((mDay) < 10) ? "0"+(mDay) : (mDay) + "";
		mVisitTimeTv.setText(mYear + "-" + month + "-" + day);
		
		mRightTv.setOnClickListener(this);
		mMaleTv.setOnClickListener(this);
		mFemaleTv.setOnClickListener(this);
		mDiverView.setOnClickListener(this);
		mVisitTimeTv.setOnClickListener(this);
		mPassPortBtn.setOnClickListener(this);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftback_rightbtn_tv:
			Intent intent = new Intent(PassPortActivity.this,PassportRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.male:
			// The two sex buttons act as a pair: the tapped one gets the pressed background and
			// white text, the other the plain background and grey text, so only one looks
			// selected.
			mMaleTv.setBackgroundResource(R.drawable.icon_sex_l_pressed);
			mMaleTv.setTextColor(this.getResources().getColor(R.color.white));
	
			mFemaleTv.setBackgroundResource(R.drawable.icon_sex_r);
			mFemaleTv.setTextColor(this.getResources().getColor(R.color.text_999999));
			mSex = MALE;
			
			break;
		case R.id.female:
			mMaleTv.setBackgroundResource(R.drawable.icon_sex_l);
			mMaleTv.setTextColor(this.getResources().getColor(R.color.text_999999));
	
			mFemaleTv.setBackgroundResource(R.drawable.icon_sex_r_pressed);
			mFemaleTv.setTextColor(this.getResources().getColor(R.color.white));
			mSex = FEMALE;
			break;
		case R.id.diver_cover:
			// Each tap flips the flag and swaps the image to match it.
			mIsChecked = !mIsChecked;
			if(mIsChecked){
				mDiverBtn.setBackgroundResource(R.drawable.icon_checked);
			}else{
				mDiverBtn.setBackgroundResource(R.drawable.icon_check);
			}
			break;
			
		case R.id.visit_time:
			// This activity is passed as the listener, so the chosen date comes back through
			// onDateSet.
			DatePickerDialog pickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
			pickerDialog.show();
			break;
		case R.id.passport_btn:
			// Every value is trimmed; the address comes from the text built in initView and the
			// date from mVisitTimeTv, not from the stored year, month and day fields.
			String ownerName = mMyNameEt.getText().toString().trim();
			String ownerPhone = mMyPhoneNumEt.getText().toString().trim();
			String address = mMyVagTv.getText().toString().trim();
			String visitorName = mVisitorNameEt.getText().toString().trim();
			String visitDate = mVisitTimeTv.getText().toString().trim();
			

			// Checks run in order and stop at the first failure with a short toast: empty owner
			// name, empty phone, phone rejected by StringUtil.isPhoneNumber, empty visitor name.
			// Address and date are not checked.
			if(TextUtils.isEmpty(ownerName)){
				Toast.makeText(this, "业主名称不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(ownerPhone)){
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}else if(!StringUtil.isPhoneNumber(ownerPhone)){
				Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(visitorName)){
				Toast.makeText(this, "访客姓氏不能为空", Toast.LENGTH_SHORT).show();
			}else {
				// The checkbox state becomes the vip argument, 1 when checked and 0 otherwise;
				// everything else is passed unchanged.
				if (mIsChecked) {
					createPassport(ownerName, ownerPhone, address, visitorName,mSex, 1, visitDate);
				}else {
					createPassport(ownerName, ownerPhone, address, visitorName,mSex, 0, visitDate);
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	
	
	
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Same padding as initView: monthOfYear 0 becomes "01", dayOfMonth 12 stays "12". The
		// values are then stored so the next picker starts from this date.
		String month = (monthOfYear+1)<10 ? "0"+(monthOfYear+1) : (monthOfYear+1) + "";
		String day = ((dayOfMonth) < 10) ? "0"+(dayOfMonth) : (dayOfMonth) + "";
		mVisitTimeTv.setText(year + "-" + month + "-" + day);
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
	}
	
	/**
	 * 生成通行证
	 */
	private void createPassport(final String ownerName, final String ownerPhone, final String address, final String visitorName,
			final int sex, final int vip, final String date){
		// onCreateDialog runs before the request, and every callback except startHttpRequest
		// dismisses lodingDialog.
		onCreateDialog();
		HttpRequestHelper.startRequest(new CreatePassportRequestJson(
				mUserInfo.mUserID, ownerName,ownerPhone,address,visitorName,sex,vip,date),
				URLManger.getCreatePassportUrl(), new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String requestData) {
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String error) {
						lodingDialog.dismiss();
						// Request errors show the error text in a long toast; the form stays
						// filled so the user can resubmit.
						ToastManger.showLongToastOfDefault(PassPortActivity.this, error);
					}
					
					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream arrayOutputStream) {
						MusicLog.printLog("zzwang", arrayOutputStream.toString());
						
						lodingDialog.dismiss();
						GetPassportResponseJson responseJson = new 
								GetPassportResponseJson(arrayOutputStream.toString());
						// The reply text is parsed by GetPassportResponseJson, and only return
						// code 200 counts as success.
						if(responseJson.mReturnCode == 200){
							Intent intent = new Intent(PassPortActivity.this,MyPassPortActivity.class);
						
							// The passport is built from the local form values plus the URL
							// returned by the server. It is sent under the key "passport", the
							// same key PassportRecordActivity uses. finish() then closes the form.
							PassportData passportData = new PassportData();
							passportData.mVisitorName = visitorName;
							passportData.mVisitorDate = date;
							passportData.mVisitorSex = sex;
							passportData.mPassportUrl = responseJson.mPassportUrl;
							
							intent.putExtra("passport", passportData);
							startActivity(intent);
							finish();
						}else {
							// Any other code shows the server's mDesc in a long toast.
							ToastManger.showLongToastOfDefault(PassPortActivity.this, responseJson.mDesc);
						}
						
						
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});
	}
}
