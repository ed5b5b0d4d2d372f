/*
 * Lets the user edit a list of chosen skills by picking from the full skill list, then saves the
 * choice to the server. The chosen list comes from the intent. The full list is first read from a
 * JSON copy in preferences and then fetched again from the server on every onResume.
 * setSkillSelected then marks each entry whose id is already chosen. Tapping a chosen skill
 * removes it, and tapping an unmarked skill in the full list adds that same object, up to six
 * skills. The finish button posts the chosen ids; on code 200 it caches the reply, flags the
 * homepage for refresh and returns result 200.
 */
package com.talberix.xkfriendclient;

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
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.EmptyRequestJson;
import com.talberix.http.request.json.ModifyMySkillRequestJson;
import com.talberix.http.response.SkillListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.adapter.SkillListAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MySkillActivity extends BaseTabItemActivity implements View.OnClickListener, OnSkillItemClickListener {
	private SkillListView mMySkillListView;
	private SkillListAdapter mMySkillAdapter;
	/**
	 * Skills the user has chosen, taken from the intent's "tag_my_skill" extra or empty. Entries
	 * added from the full list are the same objects as in that list.
	 */
	private List<SkillData> mMySkillDataList;

	private SkillListView mChooseSkillListView;
	private SkillListAdapter mChooseSkillAdapter;
	/**
	 * The full list. After a server reply, its last entry is the type-1 add-skill item appended in
	 * getSkillList.
	 */
	private List<SkillData> mChooseSkillDataList;

	private TextView mFinishBtn;
	/**
	 * This cover and mEmptyTip are toggled together: the tip shows when the chosen list is empty,
	 * and the cover shows otherwise.
	 */
	private View mMySkillCover;
	private View mEmptyTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_skill_activity);
		mMySkillDataList = (List<SkillData>) this.getIntent().getSerializableExtra("tag_my_skill");
		if (mMySkillDataList == null) {
			mMySkillDataList = new ArrayList<SkillData>();
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from AddSkillActivity, so the full list is
		// fetched again each time.
		getSkillList();
	}

	private void getSkillList() {
		HttpRequestHelper.startRequest(new EmptyRequestJson(), URLManger.getSkillListUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest, String httpmessage) {
			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String httpmessage) {
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream arrayStream) {
				MusicLog.printLog("sstang", arrayStream.toString());
				SkillListResponseJson json = new SkillListResponseJson(arrayStream.toString());
				if (json.mReturnCode == 200) {
					// The cache is written before the add-skill entry is appended, so the stored
					// JSON holds only real skills.
					InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setAllSkill(JSON.toJSONString(json.mSkillList));
				

					mChooseSkillDataList = json.mSkillList;                              // 这里最后添加的一个添加技能
					SkillData lastData = new SkillData();
					lastData.mType = 1;
					mChooseSkillDataList.add(lastData);
					// This must follow the replacement of mChooseSkillDataList, because the new
					// objects from the server carry no marks yet.
					setSkillSelected(); 
					// Shows the loading dialog. A background thread then waits 500 ms and posts
					// message 1992, so the refresh and the dismiss run on the main thread.
					onCreateDialog();
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handdler.sendMessage(handdler.obtainMessage(1992));
						}
					}.start();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
			}
		});
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there. Only what 1992 is acted
	 * on.
	 */
	private Handler handdler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1992:
					mChooseSkillAdapter.notifyDataSetChanged();
					mChooseSkillListView.requestLayout();
					loadingDismiss();
					break;
			}
		}
	};

	private void initView() {
		setTitleLabel("我的技能");
		mFinishBtn = (TextView) findViewById(R.id.title_right_tv);
		mFinishBtn.setText("完成");
		mFinishBtn.setVisibility(View.VISIBLE);
		mMySkillListView = (SkillListView) findViewById(R.id.my_skill_lv);
		mMySkillListView.setDividerHeight(Util.dip2px(this, 4));
		mMySkillListView.setDividerWidth(Util.dip2px(this, 10));
		mMySkillAdapter = new SkillListAdapter(this);
		mMySkillAdapter.setData(mMySkillDataList);
		mMySkillAdapter.setDeleteMode(true);
		mMySkillListView.setAdapter(mMySkillAdapter);
		mMySkillListView.setOnItemClickListener(this);
		mMySkillCover = findViewById(R.id.my_skill_lv_cover);
		mEmptyTip = findViewById(R.id.empty_tip);
		if (mMySkillDataList.size() == 0) {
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
		String mySkillInfo = InfoSharedPreferences.getSharedPreferences(this.getApplicationContext()).getAllSkill();
		if (!TextUtils.isEmpty(mySkillInfo)) {
			// This cached copy has no add-skill entry, so that entry appears only after the server
			// reply in getSkillList.
			mChooseSkillDataList = JSON.parseArray(mySkillInfo, SkillData.class);
			mChooseSkillAdapter.setData(mChooseSkillDataList);
			mChooseSkillAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks each full-list entry whose mId matches any chosen skill. Matching by id lets fresh
	 * server objects show as selected. Marks are only set here, never cleared. Example: chosen ids
	 * {3, 7} and full ids {1, 3, 5, 7} mark the entries with ids 3 and 7.
	 */
	private void setSkillSelected() {
		if (mMySkillDataList != null) {
			if (mChooseSkillDataList != null) {
				for (SkillData skd : mChooseSkillDataList) {
					for (SkillData msd : mMySkillDataList) {
						if (skd.mId == msd.mId) {
							skd.mIsSelected = true;
							break;
						}
					}
				}
			}
		}
		mChooseSkillListView.setFocusable(true);
		mChooseSkillListView.setFocusableInTouchMode(true);
		mChooseSkillAdapter.setData(mChooseSkillDataList);
		mChooseSkillAdapter.notifyDataSetChanged();
		mChooseSkillListView.requestFocus();
		mChooseSkillAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right_tv:
				modifyMySkill();
				break;
			default:
				break;
		}

	}

	/**
	 * Sends the mIds of the chosen list in its current order. An empty list is sent as well.
	 */
	private void modifyMySkill() {
		onCreateDialog();
		List<Integer> selectedSkillId = new ArrayList<Integer>();
		for (SkillData skd : mMySkillDataList) {
			selectedSkillId.add(skd.mId);
		}
		HttpRequestHelper.startRequest(new ModifyMySkillRequestJson(App.getUserLoginInfo().mUserID, selectedSkillId), URLManger.modifyMySkillUrl(), 
				new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest, String httpmessage) {
			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String httpmessage) {
				lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream arrayStream) {
				MusicLog.printLog("sstang", arrayStream.toString());
				lodingDialog.dismiss();
				SkillListResponseJson json = new SkillListResponseJson(arrayStream.toString());
				if (json.mReturnCode == 200) {
					InfoSharedPreferences.getSharedPreferences(getApplicationContext()).setMySkill(JSON.toJSONString(json.mSkillList));
					// Raises the homepage's static NEED_REFRESH flag before returning result 200.
					MyUserHomepageActivity.NEED_REFRESH = true;
					MySkillActivity.this.setResult(200);
					finish();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
				lodingDialog.dismiss();
			}
		});

	}

	/**
	 * A click in the chosen list removes that skill. A click in the full list is checked against
	 * the six-skill cap before the entry type is looked at, so at six skills even the add-skill
	 * entry is refused.
	 */
	@Override
	public void onItemClick(SkillListView parent, View v, int position) {
		if (parent.getId() == R.id.my_skill_lv) {
			deleteSelectedSkill(mMySkillDataList.get(position));
		} else {
			if(mMySkillDataList.size()>=6){
				Toast.makeText(this, "最多只能选择6个技能哦", Toast.LENGTH_SHORT).show();
				return ;
			}
			SkillData data = mChooseSkillDataList.get(position);
			switch (data.mType) {
				// Type 0 is an ordinary skill. An entry that is already marked is ignored, so the
				// same skill cannot be added twice.
				case 0:
					if (!data.mIsSelected) {
						data.mIsSelected = true;
						mMySkillDataList.add(data);
						mEmptyTip.setVisibility(View.GONE);
						mMySkillCover.setVisibility(View.VISIBLE);
						mMySkillAdapter.notifyDataSetChanged();
						mChooseSkillAdapter.notifyDataSetChanged();
					}
					break;
				case 1:
					Intent i = new Intent(this, AddSkillActivity.class);
					startActivity(i);
					break;
			}

		}

	}

	/**
	 * Clears the mark on the full-list entry with the same mId, then removes the item from the
	 * chosen list. If the full list is null, nothing happens at all. Example: tapping A in chosen
	 * [A, B] unmarks A and leaves [B]; then tapping B empties the list and shows the tip.
	 */
	private void deleteSelectedSkill(SkillData item) {
		if (mChooseSkillDataList != null) {
			for (SkillData skd : mChooseSkillDataList) {
				if (skd.mId == item.mId) {
					skd.mIsSelected = false;
					break;
				}
			}
			mMySkillDataList.remove(item);
			mMySkillAdapter.notifyDataSetChanged();
			mChooseSkillAdapter.notifyDataSetChanged();
			if (mMySkillDataList.size() == 0) {
				mEmptyTip.setVisibility(View.VISIBLE);
				mMySkillCover.setVisibility(View.GONE);
			}
		}
	}
}
