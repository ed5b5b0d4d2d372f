/*
 * Loads the treasure box entries once on create and shows them in a list. initView has to run
 * before getTreasureBox, because the completion callback uses the adapter it builds. The response
 * is parsed with fastjson into a CommonBase envelope. On result code 200 its data string is parsed
 * again as an array of TreasureBoxTypelist, and a non-empty array replaces the adapter's list.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetBannerIndexRequestJson;
import com.talberix.http.request.json.TreasureBoxTypelist;
import com.talberix.xkfriendclient.adapter.TreasureBoxListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 百宝箱接入
 */
public class ChannelActivity extends BaseActivity{

	
	/**
	 * Starts empty so the adapter built in initView has a list before any data arrives.
	 */
	private List<TreasureBoxTypelist> treasureBoxTypelist = new ArrayList<TreasureBoxTypelist>();
	private TreasureBoxListAdapter treasureboxadapter=null;
	private ListView channel_listview=null;
	private void getTreasureBox(){
		onCreateDialog();
		// The request carries the area name from App plus two empty strings.
		HttpRequestHelper.startRequest(new GetBannerIndexRequestJson(App.getAreaName(),"",""), URLManger.getTreasureBoxUrl(),
				new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest requst, String error) {
					}
					
					@Override
					public void requestError(BaseHttpRequest requst, String error) {
						lodingDialog.dismiss();
					}
					
					@Override
					public void completeRequest(BaseHttpRequest requst, ByteArrayOutputStream baos) {
						lodingDialog.dismiss();
						CommonBase commonBase = JSON.parseObject(baos.toString(),CommonBase.class);
						if(commonBase.getMessage().getResultCode() == 200){
							// The data field is a JSON string of its own, parsed separately from
							// the envelope.
							List<TreasureBoxTypelist> list = JSON.parseArray(commonBase.getMessage().getData(),TreasureBoxTypelist.class);
							// A null or empty array keeps the current list, which on the first
							// load is still empty.
							if(list != null && list.size()>0){
								treasureBoxTypelist = list;
								// The new list is handed to the adapter through setListDate
								// instead of filling the list the adapter was built with.
								treasureboxadapter.setListDate(treasureBoxTypelist);
								treasureboxadapter.notifyDataSetChanged();
							}
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest requst) {
						lodingDialog.dismiss();
					}
				});
	}
	
	private void initView(){
		channel_listview = (ListView)findViewById(R.id.channel_listview);
		treasureboxadapter = new TreasureBoxListAdapter(ChannelActivity.this,treasureBoxTypelist);
		channel_listview.setAdapter(treasureboxadapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("百宝箱");
		// Views are set up before the request starts, so the callback finds the adapter.
		initView();
		getTreasureBox();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.treasurebox;
	}

	
}
