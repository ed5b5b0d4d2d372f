/*
 * Lets the user choose up to six tags for a neighbourhood listing from the full tag list. The
 * current selection arrives as a serializable extra (an empty list if absent). The choosable list
 * is first filled from a cached JSON string and later replaced by the network reply, which gets a
 * type-1 "add" entry appended. Selection is kept in two places: the mIsSelected mark on choosable
 * items and membership in mMySkillDataList, matched by mId. Tapping a type-0 choosable tag adds
 * it, and tapping a tag in the selected list removes it. Finish clears the marks, saves the
 * selection to preferences, flags the homepage for refresh and returns the list as the result.
 */
package com.talberix.xkfriendclient.linli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.EmptyRequestJson;
import com.talberix.http.response.SkillListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.AddSkillActivity;
import com.talberix.xkfriendclient.adapter.SkillListAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 邻里技能页
 */
public class LinliSkillActivity extends BaseTabItemActivity 
        implements View.OnClickListener, OnSkillItemClickListener {
	
	private TextView mFinishBtn;
	/* 可选择的全部技能标签列表 */
	private List<SkillData> mChooseSkillDataList;
	/* 邻里通标签列表(最多6个) */
	private List<SkillData> mMySkillDataList;
	
	/* 选择我的技能列表标签 */
	private SkillListView mChooseSkillListView;
	/* 我的技能列表标签(最多添加6个) */
	private SkillListView mMySkillListView;
	
	/* 选择我的技能列表标签适配器 */
	private SkillListAdapter mChooseSkillAdapter;
	/* 我的技能列表标签适配器(最多添加6个) */
	private SkillListAdapter mMySkillAdapter;
	
	/* 我的技能列表标签遮盖控件 */
	private View mMySkillCover;
	/**
	 * Toggled together with mMySkillCover: the tip shows only when the selected list is empty, and
	 * the cover shows otherwise.
	 */
	private View mEmptyTip;
	private TextView textView01;
	private TextView textView02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_skill_activity);
		// Unchecked cast; the same key is used when the list is returned in onClick.
		mMySkillDataList = (List<SkillData>) getIntent().getSerializableExtra(
		        "tag_my_skill");
		if(mMySkillDataList == null) {
			mMySkillDataList = new ArrayList<SkillData>();
		}
		initView();
		// Runs after initView so both adapters exist before the reply arrives.
		getSkillList();
	}
	
	/**
	 * @Description: 初始化UI控制
	 * 
	 */
	private void initView(){
		setTitleLabel("邻里通标签");
		mFinishBtn = (TextView) findViewById(R.id.title_right_tv);
		mFinishBtn.setText("完成");
		mFinishBtn.setVisibility(View.VISIBLE);
		
		mMySkillListView = (SkillListView) findViewById(R.id.my_skill_lv);
		mMySkillListView.setDividerHeight(Util.dip2px(this, 4));
		mMySkillListView.setDividerWidth(Util.dip2px(this, 10));
		mMySkillAdapter = new SkillListAdapter(this);
		mMySkillAdapter.setData(mMySkillDataList);
		// The selected list is in delete mode, so a tap there removes the tag instead of adding
		// it.
		mMySkillAdapter.setDeleteMode(true);
		mMySkillListView.setAdapter(mMySkillAdapter);
		mMySkillListView.setOnItemClickListener(this);
		mMySkillCover = findViewById(R.id.my_skill_lv_cover);
		mEmptyTip = findViewById(R.id.empty_tip);
		
		textView01 = (TextView) findViewById(R.id.my_skill_text01);
		textView02 = (TextView)  findViewById(R.id.my_skill_text02);
		textView01.setText("点击选择标签");
		textView02.setText("添加自己的邻里通标签，让更多友邻找到你【最多添加6个】");
		if(mMySkillDataList.size() == 0) {
			mEmptyTip.setVisibility(View.VISIBLE);
			mMySkillCover.setVisibility(View.GONE);
		} else {
			mEmptyTip.setVisibility(View.GONE);
			mMySkillCover.setVisibility(View.VISIBLE);
		}
		mChooseSkillListView = (SkillListView) findViewById(R.id.choose_skill_lv);
		mChooseSkillListView.setDividerHeight(Util.dip2px(this, 4));
		mChooseSkillListView.setDividerWidth(Util.dip2px(this, 10));
		mChooseSkillAdapter = new SkillListAdapter(this);
		mChooseSkillListView.setAdapter(mChooseSkillAdapter);
		mChooseSkillListView.setOnItemClickListener(this);
		
		mFinishBtn.setOnClickListener(this);
		
		// Shows the cached full list before the network reply arrives. The cache is saved without
		// the trailing "add" item, and selection marks are applied to it right away.
		final String skill = InfoSharedPreferences.getSharedPreferences(
	    	        getApplicationContext()).getAllSkill();
		if(!TextUtils.isEmpty(skill)) {
			mChooseSkillDataList = JSON.parseArray(skill, 
			        SkillData.class);
			setSkillSelected();
			mChooseSkillAdapter.setData(mChooseSkillDataList);
			mChooseSkillAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * @Description: 按钮控制点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right_tv:
			//我的技能标签改变
			for(int i = 0; i < mMySkillDataList.size(); i++) {
				mMySkillDataList.get(i).mIsSelected = false;
			}
			InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setMySkill(
		        		JSON.toJSONString(mMySkillDataList));
			// Static flag set so the homepage knows to reload.
			MyUserHomepageActivity.NEED_REFRESH = true;
			Intent intent = new Intent(this, LinliOpenActivity.class);
			/* 将我的技能数据返回 */
			intent.putExtra("tag_my_skill", (Serializable)mMySkillDataList);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description: 点击侦听
	 * 
	 */
	@Override
	public void onItemClick(SkillListView view, View v, int position) {
		// Both lists share this listener, so the view id decides whether a tap removes or adds.
		if(view.getId() == R.id.my_skill_lv) {
			deleteSelectedSkill(mMySkillDataList.get(position));
		} else {
			SkillData data = mChooseSkillDataList.get(position);
			// Type 0 is a normal tag and type 1 is the appended "add" entry.
			if(data.mType == 0) {
				// Tapping an already marked tag does nothing; removal happens only from the
				// selected list.
				if(!data.mIsSelected) {
					// Caps the selection at six; with six tags chosen, a seventh tap only shows
					// the toast.
					if(mMySkillDataList.size() == 6) {
						Toast.makeText(this, "最多只能选择6个技能哦", Toast.LENGTH_SHORT).show();
					} else {
						data.mIsSelected = true;
						mMySkillDataList.add(data);
						mEmptyTip.setVisibility(View.GONE);
						mMySkillCover.setVisibility(View.VISIBLE);
						mMySkillAdapter.notifyDataSetChanged();
						mChooseSkillAdapter.notifyDataSetChanged();
					}
				}
			} else if(data.mType == 1) {
				Intent intent = new Intent(this, AddSkillActivity.class);
				// Not started for a result, so nothing here reads what that screen produces.
				startActivity(intent);
			}
		}
	}
	
	/**
	 * @Description: 处理消息
	 * 
	 */
	public Handler myHandler = new Handler() {
		// Case 0 is posted after the network list loads and refreshes the choosable list once
		// more.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mChooseSkillAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	/**
	 * @Description: 删除已选择的技能
	 * 
	 */
	private void deleteSelectedSkill(SkillData data) {
		// If neither the cache nor the network has filled the choosable list yet, a tap on a
		// selected tag removes nothing.
		if(mChooseSkillDataList != null) {
			/* 取消该标签的选中状态并移除我的标签 */
			for(SkillData d : mChooseSkillDataList) {
				// Matching uses mId rather than identity, because tags passed in through the
				// intent are different objects from the cached or downloaded ones; only the first
				// match is cleared.
				if(d.mId == data.mId) {
					d.mIsSelected = false;
					break;
				}
			}
			// data came from this list itself, so remove finds that same entry.
			mMySkillDataList.remove(data);
			mMySkillAdapter.notifyDataSetChanged();
			mChooseSkillAdapter.notifyDataSetChanged();
			if(mMySkillDataList.size() == 0) {
				mEmptyTip.setVisibility(View.VISIBLE);
				mMySkillCover.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @Description: 设置已选择的技能
	 * 
	 */
	private void setSkillSelected() {
		if(mMySkillDataList != null && mChooseSkillDataList != null) {
			/* 设置已选择的标签 */
			for(SkillData cData :mChooseSkillDataList) {
				// Only sets marks and never clears them; each choosable item is marked if any
				// selected tag shares its mId.
				for(SkillData mData : mMySkillDataList) {
					if(cData.mId == mData.mId) {
						cData.mIsSelected = true;
						break;
					}
				}
			}
		}
	}
	
	/**
	 * @Description: 获取全部技能列表接口
	 * 
	 */
	private void getSkillList() {
		// Error and cancel callbacks are empty, so a failed request leaves the cached list shown.
		HttpRequestHelper.startRequest(new EmptyRequestJson(), URLManger.getSkillListUrl(), new IHttpInvokeListener() {
			public void startHttpRequest(BaseHttpRequest request, String msg) {}
			@Override
			public void requestError(BaseHttpRequest request, String msg) {
			}
			@Override
			public void completeRequest(BaseHttpRequest request,
					ByteArrayOutputStream out) {
				MusicLog.printLog("jdoe", out.toString());
				SkillListResponseJson responseJson = new SkillListResponseJson(out.toString());
				if(responseJson.mReturnCode == 200) {
					/*缓存技能列表 */
					InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setAllSkill(
					        JSON.toJSONString(responseJson.mSkillList));
					// The reply brings new objects with no marks, so setSkillSelected reapplies
					// them by mId after the "add" entry is appended.
					mChooseSkillDataList = responseJson.mSkillList;
					SkillData data = new SkillData();
					/* 列表末尾的“添加技能”项 */
					data.mType = 1;
					mChooseSkillDataList.add(data);
					setSkillSelected();
					mChooseSkillAdapter.setData(mChooseSkillDataList);
					mChooseSkillAdapter.notifyDataSetChanged();
					// Sends message 0 so myHandler runs notifyDataSetChanged for the choosable
					// list once more.
					Message msg = new Message();
					msg.what = 0;
					myHandler.sendMessage(msg);
				}
			}
			public void cancelHttpRequest(BaseHttpRequest request) {}
		});
	}
}
