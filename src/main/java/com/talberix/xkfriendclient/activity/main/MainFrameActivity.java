/*
 * Main screen that swaps one fragment per bottom tab inside main_content. Checking a radio button
 * runs onCheckedChanged, which finds the tab's index in TAB_IDS and calls showTab; mFragments
 * holds each tab's fragment, which createTab makes lazily and which is tagged "tab" plus its
 * index. onCreate opens the tab named by the intent's "index" extra and starts both push services.
 * Each onResume, when a user is logged in, fetches the reminder counts into the static
 * messageRemindData for other pages to read.
 */
package com.talberix.xkfriendclient.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.MessageNumDate;
import com.talberix.datastructure.MessageRemindData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.kotlinAct.shoppingMall.ShoppingMallFragment;
import com.talberix.kotlinAct.trends.TrendsFragment;
import com.talberix.kotlinAct.zuoLing.ZuoLingFragment;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.serveice.getuiService.GeTuiIntentService;

/**
 * 主界面：底部标签切换各个页面<br>
 * Tabs 0-5 are the home, mall, services, neighbours, articles and "my" pages; 6-8 are the Kotlin
 * home, mall and trends pages.
 */
public class MainFrameActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/** 各模块的新消息提醒 */
	public static MessageRemindData messageRemindData;
	/** 各模块的新消息数 */
	public static MessageNumDate mMessageNumData;

	/**
	 * The position in this array is the tab index used by the intent extra, by mFragments and by
	 * the fragment tags, and it must match createTab.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_home, R.id.main_tab_shopping, R.id.main_tab_service,
			R.id.main_tab_neighbor, R.id.main_tab_new, R.id.main_tab_my, R.id.main_tab_zuoling,
			R.id.main_tab_shopping_mall, R.id.main_tab_trends };

	private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
	private RadioGroup mTabGroup;
	/**
	 * -1 means no tab is shown yet, so the first showTab never returns early.
	 */
	private int mCurrentTab = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.main_frame_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		mTabGroup.setOnCheckedChangeListener(this);
		// Checking the button fires onCheckedChanged, which shows the tab; an index outside 0 to 8
		// throws.
		swithcTab(getIntent().getIntExtra("index", 0));
		// 启动推送：百度推送绑定后由MyPushMessageReceiver.onBind上报，个推透传消息交给GeTuiIntentService
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, App.readSetting("push.apikey", ""));
		com.igexin.sdk.PushManager.getInstance().initialize(getApplicationContext());
		com.igexin.sdk.PushManager.getInstance().registerPushIntentService(getApplicationContext(), GeTuiIntentService.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMessageRemindInfo();
	}

	/** 邻里各模块的新消息提醒(圈子、活动、兴趣、实景)，标签页显示时读取messageRemindData */
	private void getMessageRemindInfo() {
		// Nothing is requested without a logged-in user.
		if (App.getUserLoginInfo() == null) {
			return;
		}
		BaseRequest request = new BaseRequest();
		request.put("userId", App.getUserLoginInfo().mUserID);
		OkHttpUtils.requestCache(request, URLManger.getMessageRemindInfo(), new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {
				if (result.isComplete() && result.getCode() == 200) {
					JSONObject data = JSON.parseObject(result.getResult()).getJSONObject("message").getJSONObject("data");
					// The static field is replaced only when the reply carries remindNum;
					// otherwise the earlier value stays.
					if (data != null && data.getJSONObject("remindNum") != null) {
						messageRemindData = JSON.toJavaObject(data, MessageRemindData.class);
					}
				}
			}
		});
	}

	/** 切换到第index个标签 */
	public void swithcTab(int index) {
		((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that is not in TAB_IDS is ignored.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				showTab(i);
				return;
			}
		}
	}

	private void showTab(int index) {
		// Checking the current tab again does nothing.
		if (index == mCurrentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (mFragments[i] == null) {
				// After the activity is recreated, the fragment manager restores fragments under
				// their tags, so they are found here instead of being added a second time.
				mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
			}
			if (i != index && mFragments[i] != null) {
				transaction.hide(mFragments[i]);
			}
		}
		if (mFragments[index] == null) {
			mFragments[index] = createTab(index);
			transaction.add(R.id.main_content, mFragments[index], "tab" + index);
		} else {
			transaction.show(mFragments[index]);
		}
		// commitAllowingStateLoss lets the switch go through even after the state was saved, but
		// the change is lost if the activity is then restored.
		transaction.commitAllowingStateLoss();
		mCurrentTab = index;
	}

	private Fragment createTab(int index) {
		switch (index) {
			case 1:
				return new ShoppingFragment();
			case 2:
				return new ServiceFragment();
			case 3:
				return new NeighborFragment();
			case 4:
				return new NewFragment();
			case 5:
				return new MyFragment();
			case 6:
				return new ZuoLingFragment();
			case 7:
				return new ShoppingMallFragment();
			case 8:
				return new TrendsFragment();
			// Index 0 and any unmatched index give the home page.
			default:
				return new HomeFragment();
		}
	}

	/** 当前显示的标签 */
	public int getCurrentTab() {
		return mCurrentTab;
	}
}
