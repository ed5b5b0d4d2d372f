/*
 * Dialog for reporting a resource, identified by an id and a type, with one of four reasons.
 * onCreate picks the layout by type, then wires the views. Tapping a reason row stores that row's
 * label as the report text and shows only that row's check icon. OK sends the report through
 * HttpRequestHelper and dismisses the dialog; cancel only dismisses.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ReportRequestJson;
import com.talberix.util.Util;

import java.io.ByteArrayOutputStream;

public class ReportDialog extends AlertDialog implements View.OnClickListener {

	private Context mContext;
	private View mRootView;

	private View mReason1;
	private View mReason2;
	private View mReason3;
	private View mReason4;

	private View mReason1Icon;
	private View mReason2Icon;
	private View mReason3Icon;
	private View mReason4Icon;

	private TextView mReason1Tv;
	private TextView mReason2Tv;
	private TextView mReason3Tv;
	private TextView mReason4Tv;

	private View mCancelBtn;
	private View mOkBtn;

	/**
	 * Passed unchanged into the request together with mResourceType; the type also selects the
	 * layout in onCreate.
	 */
	private long mResourceId;
	/**
	 * Reason text sent with the report; it starts as a default set in initView and is replaced by
	 * the label of the last tapped row.
	 */
	private String mReportContent;
	private int mResourceType;

	public ReportDialog(Context context, long id, int type) {
		super(context);
		mContext = context;
		mResourceId = id;
		mResourceType = type;
	}

	private void initView() {

		mRootView = findViewById(R.id.root);
		// Width is the screen width less Util.dip2px(mContext, 60) pixels.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth
				- Util.dip2px(mContext, 60.0F);

		mReason1 = findViewById(R.id.reason1);
		mReason1Icon = findViewById(R.id.reason1_icon);

		mReason2 = findViewById(R.id.reason2);
		mReason2Icon = findViewById(R.id.reason2_icon);

		mReason3 = findViewById(R.id.reason3);
		mReason3Icon = findViewById(R.id.reason3_icon);

		mReason4 = findViewById(R.id.reason4);
		mReason4Icon = findViewById(R.id.reason4_icon);

		// initView runs for either layout, so both must hold every id looked up here, or the calls
		// that use these views fail on a null view.
		mReason1Tv = (TextView) findViewById(R.id.reson1_tv);
		mReason2Tv = (TextView) findViewById(R.id.reson2_tv);
		mReason3Tv = (TextView) findViewById(R.id.reson3_tv);
		mReason4Tv = (TextView) findViewById(R.id.reson4_tv);

		mCancelBtn = findViewById(R.id.cancel);
		mOkBtn = findViewById(R.id.ok);

		mReason1.setOnClickListener(this);
		mReason2.setOnClickListener(this);
		mReason3.setOnClickListener(this);
		mReason4.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mOkBtn.setOnClickListener(this);

		// Default reason, so pressing OK without tapping a row still sends a non-empty text.
		mReportContent = "涉及色情内容";
	}

	private void report() {

		// The request carries the resource id, the logged-in user's id, the reason text and the
		// type, and is sent to the report url.
		HttpRequestHelper.startRequest(new ReportRequestJson(mResourceId,
				App.getUserLoginInfo().mUserID, mReportContent, mResourceType),
				URLManger.getReportUrl(), new IHttpInvokeListener() {

					@Override
					public void completeRequest(BaseHttpRequest c,
							ByteArrayOutputStream os) {

						// Shown with mContext, which stays usable after onClick has dismissed the
						// dialog.
						Toast.makeText(mContext, "已收到您的投诉，我们会尽快处理",
								Toast.LENGTH_SHORT).show();
					}

					// The other callbacks do nothing, so a cancelled or failed request shows no
					// message.
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {

					}

					@Override
					public void requestError(BaseHttpRequest request,
							String errorMessage) {

					}

					@Override
					public void startHttpRequest(BaseHttpRequest request,
							String hint) {

					}

				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reason1:
			// Each reason case copies its row's label into mReportContent and hides the other
			// icons, so after a tap only that row is marked.
			mReportContent = mReason1Tv.getText().toString();
			mReason1Icon.setVisibility(View.VISIBLE);
			mReason2Icon.setVisibility(View.GONE);
			mReason3Icon.setVisibility(View.GONE);
			mReason4Icon.setVisibility(View.GONE);
			break;
		case R.id.reason2:
			mReportContent = mReason2Tv.getText().toString();
			mReason1Icon.setVisibility(View.GONE);
			mReason2Icon.setVisibility(View.VISIBLE);
			mReason3Icon.setVisibility(View.GONE);
			mReason4Icon.setVisibility(View.GONE);
			break;
		case R.id.reason3:
			mReportContent = mReason3Tv.getText().toString();
			mReason1Icon.setVisibility(View.GONE);
			mReason2Icon.setVisibility(View.GONE);
			mReason3Icon.setVisibility(View.VISIBLE);
			mReason4Icon.setVisibility(View.GONE);
			break;
		case R.id.reason4:
			mReportContent = mReason4Tv.getText().toString();
			mReason1Icon.setVisibility(View.GONE);
			mReason2Icon.setVisibility(View.GONE);
			mReason3Icon.setVisibility(View.GONE);
			mReason4Icon.setVisibility(View.VISIBLE);
			break;
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			// Sends and dismisses at once; the result arrives only through the listener built in
			// report().
			report();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 举报用户时使用单独的布局
		if(mResourceType == 4) {
			setContentView(R.layout.user_report_dialog);
		} else {
			setContentView(R.layout.report_dialog);
		}
		// Runs after setContentView so findViewById can see the chosen layout's views.
		initView();
	}

}
