/*
 * Shows the about screen: the app version and two service phone numbers, each formatted into its
 * label string and made clickable. Tapping either number starts a call intent for that number,
 * with the national number's "转" separator replaced by a full-width comma before dialing.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

public class AboutUsActivity extends BaseTabItemActivity implements View.OnClickListener{
	private TextView mVersionCode;
	private TextView mChinaServicePhontTv;
	private TextView mShanghaiServicePhontTv;
	
  private String mChinaServicePhontNum = "400-555-0000 转 0000";		
  private String mShanghaiServicePhontNum = "021-55500000";	
	private void initView(){
		setTitleLabel("关于我们");
		mVersionCode=(TextView)findViewById(R.id.version);
		mVersionCode.setText("V"+FriendApplication.mVersionName);
		mChinaServicePhontTv = (TextView) findViewById(R.id.china_service_phone);
		mChinaServicePhontTv.setOnClickListener(this);
		mChinaServicePhontTv.setText(String.format(getString(R.string.china_service_phone), mChinaServicePhontNum));
		mShanghaiServicePhontTv = (TextView) findViewById(R.id.shanghai_service_phone);
		mShanghaiServicePhontTv.setOnClickListener(this);
		mShanghaiServicePhontTv.setText(String.format(getString(R.string.shanghai_service_phone), mShanghaiServicePhontNum));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_activity);
		initView();
	}

	@Override
	public void onClick(View v) {
		// Stays empty for any other view id, so the intent then carries only "tel:".
		String phone = ""; 
		switch (v.getId()) {
		case R.id.china_service_phone:
			// For example "400-555-0000 转 0000" becomes "400-555-0000 ， 0000" in the dialed
			// string.
			phone = mChinaServicePhontNum.replace("转", "，");
			break;
		case R.id.shanghai_service_phone:
			phone = mShanghaiServicePhontNum;
			break;
		default:
			break;
		}
		// ACTION_CALL dials at once rather than opening the dialer, so the app needs the
		// CALL_PHONE permission.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}
}
