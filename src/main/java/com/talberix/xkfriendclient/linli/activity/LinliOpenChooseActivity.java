/*
 * Lets the user start opening a neighbourhood profile: tapping the open button launches
 * LinliOpenActivity in create mode (openType 0), forwarding this screen's "type" extra, then
 * closes itself with finish(1).
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

/**
 * 开通邻里通
 */
public class LinliOpenChooseActivity extends BaseTabItemActivity implements View.OnClickListener {
	private TextView open;
	private int type;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_dredge_select);
		// Passed through unchanged; LinliOpenActivity uses 1 or 4 to choose where to go after a
		// successful submit.
		type = getIntent().getExtras().getInt("type", -1);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		setTitleLabel("开通邻里通");
		
		open = (TextView) findViewById(R.id.linli_dredge_select_kaitong);
		open.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch(id) {
		case R.id.linli_dredge_select_kaitong:
			Intent intent = new Intent(this,LinliOpenActivity.class);
			intent.putExtra("openType", 0);
			intent.putExtra("type", type);
			startActivity(intent);
			finish(1);
			break;
		}
	}
	

}
