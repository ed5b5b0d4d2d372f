/*
 * Lists praises of the property management with a running total, and lets the user add one praise
 * per day. The list pages through PullViewHelper ten items at a time, using the last item's
 * property id as the offset. A tap on the bottom bar first checks the day stored in
 * InfoSharedPreferences, then asks the server whether a praise is allowed, and only then opens the
 * input dialog. A successful praise puts the new entry on top, plays the praise animation with an
 * incremented count, stores today's day, and reloads the list from the first page.
 */
package com.talberix.xkfriendclient;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.PraiseEstateInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.HasPraiseEstateRequestJson;
import com.talberix.http.request.json.PraiseEstateListRequestJson;
import com.talberix.http.request.json.PraiseEstateRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.GetPraiseEstateListResponseJson;
import com.talberix.http.response.PraiseEstateResponseJson;
import com.talberix.http.response.SimpleResultResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.PullViewHelper;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.PraiseEstateListAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PraiseEstateActivity extends BaseTabItemActivity implements
		com.talberix.widget.PullToRefreshView.OnFooterRefreshListener,
		com.talberix.widget.PullToRefreshView.OnHeaderRefreshListener {
	private EditText etContent;
	private TextView tvPraise;
	private TextView tvPraiseNum;
	/**
	 * Mirrors praiseCount from the last non-empty list response, and praise() bumps it locally.
	 */
	private int praiseNum = 0;
	private View bottomView;
	private ListView mListView;
	private PraiseEstateListAdapter adapter;
	private PullViewHelper<PraiseEstateInfo> mPullViewHelper;
	/**
	 * The adapter's backing list. Each non-empty page replaces its contents with everything
	 * PullViewHelper has gathered so far.
	 */
	private List<PraiseEstateInfo> mList;
	private PullToRefreshView mPullToRefreshView;

	private View.OnClickListener praiseViewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String mRequectDateString = InfoSharedPreferences
					.getSharedPreferences(PraiseEstateActivity.this)
					.getPraiseEstate();
			// When the stored day equals today's DateUtil.getDay value, only a toast is shown. An
			// empty or different value goes on to the server check.
			if (!StringUtil.isNullOrEmpty(mRequectDateString)
					&& mRequectDateString.equals(DateUtil
							.getDay(System.currentTimeMillis()))) {
				ToastManger.showToastInUiThread(PraiseEstateActivity.this,
						"今天已经表扬过啦");
			} else {
				isCouldPraise();
			}

		}
	};

	/**
	 * 判断今天是否已经表扬过了
	 */
	public void isCouldPraise() {
		HttpRequestHelper.startRequest(new HasPraiseEstateRequestJson(
				App.mUsrInfo.mUserID), URLManger.GetHasPraiseEstateUrl(),
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String msgId) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						MusicLog.printLog("baos-----", baos.toString());
						BaseJsonResult bResult = new SimpleResultResponseJson(
								baos.toString());
						// Any code other than 200 shows the server's mDesc; only 200 opens the
						// dialog. Errors and cancels do nothing at all.
						if (bResult.mReturnCode != 200) {
							ToastManger.showToastInUiThread(
									PraiseEstateActivity.this, bResult.mDesc);
						} else {
							createDialog();
						}

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}
				});
	}

	/**
	 * 请求点赞列表
	 */
	public void requestPraiseList(final int pageavail) {
		// pageavail is 0 for the first load, pull-down refresh and the reload after a praise, and
		// 1 for a footer pull.
		mPullViewHelper.fetchDataStart(pageavail, true);
		HttpRequestHelper.startRequest(new PraiseEstateListRequestJson(
				App.mUsrInfo.mUserID, mPullViewHelper.getOffset(),
				mPullViewHelper.getEachCount()),
				URLManger.GetPraiseEstateListUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String msgId) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
						// Each finishing path calls fetchDataStop so the refresh indicator always
						// ends.
						mPullViewHelper.fetchDataStop();
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						mPullViewHelper.fetchDataStop();
						Log.d("baos---", baos.toString());
						GetPraiseEstateListResponseJson json = new GetPraiseEstateListResponseJson(
								baos.toString());
						if (json.mReturnCode == 200) {
							final List<PraiseEstateInfo> newsList = json.mList;
							// An empty or missing page leaves the list, the offset and the
							// displayed count as they were.
							if (newsList != null && newsList.size() > 0) {
								mPullViewHelper.inputNewData(json.mList);
								// The last item's property id becomes the offset sent with the
								// next page request.
								mPullViewHelper.setOffset(json.mList.get(
										json.mList.size() - 1).getPropertyId());
								mList.clear();
								mList.addAll(mPullViewHelper.getDataList());
								adapter.notifyDataSetChanged();
								tvPraiseNum.setText(String
										.valueOf(json.praiseCount));
								praiseNum = json.praiseCount;
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						mPullViewHelper.fetchDataStop();
					}
				});
	}

	/**
	 * Filled from the dialog's text field when the praise button is pressed, just before
	 * requestPraise reads it.
	 */
	private String content;

	/**
	 * 发送点赞
	 */
	public void requestPraise() {
		HttpRequestHelper.startRequest(new PraiseEstateRequestJson(content,
				App.mUsrInfo.mUserID), URLManger.GetPraiseEstateUrl(),
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String msgId) {
					}

					@Override
					public void requestError(BaseHttpRequest request,
							String error) {
					}

					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						Log.d("baos---", baos.toString());
						PraiseEstateResponseJson json = new PraiseEstateResponseJson(
								baos.toString());
						if (json.mReturnCode != 200) {
							ToastManger.showToastInUiThread(
									PraiseEstateActivity.this, json.mDesc);
						} else {
							// 点赞成功后将信息插入数据第一条，刷新界面从新开始
							if (json.praiseEstateInfo != null) {
								mList.add(0, json.praiseEstateInfo);
								adapter.notifyDataSetChanged();
								praise();
								InfoSharedPreferences.getSharedPreferences(
										PraiseEstateActivity.this)
										.setPraiseEstate(
												DateUtil.getDay(System
														.currentTimeMillis()));
								// The reload from page 0 replaces the locally inserted row with
								// the server's list and resets praiseNum to the server's count.
								requestPraiseList(0);
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}
				});
	}

	private View cancleView;
	private View praiseView;
	private Dialog dialog;
	private View.OnClickListener dialogClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both dialog buttons close the dialog, but only the praise button sends. The text is
			// read before the dialog is dismissed.
			if (v == praiseView) {
				content = etContent.getText().toString();
				requestPraise();
			}
			dialog.dismiss();
		}
	};

	/**
	 * 初始化view
	 */
	public void initView() {
		setTitleLabel("表扬物业");
		bottomView = findViewById(R.id.rel_bottom);
		bottomView.setOnClickListener(praiseViewClick);
		tvPraise = (TextView) findViewById(R.id.tv_praise);
		tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.list_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Ten items are requested per page.
		mPullViewHelper = new PullViewHelper<PraiseEstateInfo>(
				mPullToRefreshView, 10);
		mListView = (ListView) findViewById(R.id.praise_listview);
		mList = new ArrayList<PraiseEstateInfo>();
		adapter = new PraiseEstateListAdapter(mList, this);
		mListView.setAdapter(adapter);
		requestPraiseList(0);
	}

	/**
	 * 创建dialog界面
	 */
	public void createDialog() {
		// The dialog is built once and then reused, so etContent keeps any text from an earlier
		// opening.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(R.layout.praise_estate_dialog);
			Window win = dialog.getWindow();
			win.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = win.getAttributes();
			// The dialog width is 80% of the screen width, e.g. 1080 px gives 864 px.
			lp.width = (int) (FriendApplication.mScreenWidth * 0.8);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			cancleView = dialog.findViewById(R.id.rel_cancle);
			praiseView = dialog.findViewById(R.id.rel_praise);
			etContent = (EditText) dialog.findViewById(R.id.et_content);
			cancleView.setOnClickListener(dialogClick);
			praiseView.setOnClickListener(dialogClick);
		}
		dialog.show();
	}

	/**
	 * 表扬动画
	 */
	public void praise() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.praise_animation);
		// tvPraise is visible only while the animation runs and is hidden again when it ends.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				tvPraise.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tvPraise.setVisibility(View.INVISIBLE);
			}
		});
		tvPraise.startAnimation(animation);
		// The count rises at once on screen, before the reload brings the server's figure.
		praiseNum++;
		tvPraiseNum.setText(String.valueOf(praiseNum));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_estate_activity);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed if showing and the field is cleared, so a later createDialog
		// would build a fresh one.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestPraiseList(0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull asks for the next page, while a header pull (above) restarts from page 0.
		requestPraiseList(1);
	}
}
