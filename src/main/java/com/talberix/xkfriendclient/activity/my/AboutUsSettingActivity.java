/*
 * Shows a screen whose two rows each open WebViewActivity with a title, a page URL and sharing
 * turned off. The company profile URL comes from the stored "aboutus.url" setting, and the user
 * agreement URL comes from URLManger.
 */
package com.talberix.xkfriendclient.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WebViewActivity;

public class AboutUsSettingActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutus_new_activity);
		initView();
	}

	public void initView() {
		// The activity itself is the click listener, so both rows are handled by onClick below.
		findViewById(R.id.about_company_view).setOnClickListener(this);
		findViewById(R.id.user_agreement_view).setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.leftback_title_tv);
		titleTv.setText("关于我们");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.about_company_view:			//公司简介
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "公司简介");
			// The setting is read on each click, so a changed value takes effect without reopening
			// this screen.
			intent.putExtra("tag_webviewurl", App.readSetting("aboutus.url", ""));
			intent.putExtra("isshare", false);
			startActivity(intent);
			break;
		case R.id.user_agreement_view:		//用户协议
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "用户协议");
			intent.putExtra("tag_webviewurl", URLManger.getRegistRulePageUrl());
			intent.putExtra("isshare", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
