/*
 * Screen for reporting a problem with one number entry. onCreate reads the entry's numberId from
 * the intent and turns the header text into a submit button, then loads the list of error reasons
 * into the adapter. Submitting checks that the adapter holds a chosen reason and posts the user
 * id, numberId, reason id and the adapter's content, closing the screen on result code 200. Each
 * request callback dismisses the loading dialog opened before its request.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaoMaReportErrorAdapter;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaEmptyRequestJson;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaReportErrorRequestJson;
import com.talberix.xkfriendclient.haoma.model.ReportError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** 
 * 报错
 */
public class HaomaReportErrorActivity extends BaseActivity{
	
	@Bind(R.id.titleTv)
	TextView titleTv;
	@Bind(R.id.rightTv)
	TextView rightTv;
	
	private HaomaReportErrorActivity mActivity;
	
	private ListView reportErrorLv;
	
	private HaoMaReportErrorAdapter adapter;
	
	private ArrayList<ReportError> errorList;
	
	private int[] checkStatus;		//保存勾选状态,长度和返回的数据长度一致
	private int reasonId = -1;		//保存选择的问题id,用以初始化
	
	/**
	 * Id of the entry being reported, taken from the intent extras in initView.
	 */
	private long numberId = 0;
	private long userId;
	private void initData(){
		onCreateDialog();

		String url = URLManger.getHaomaErrorTypeUrl();
		
		HttpRequestHelper.startRequest(new HaomaEmptyRequestJson(), url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest httpRequestInfo, String url) {}
			
			@Override
			public void requestError(BaseHttpRequest httpRequestInfo, String url) {
				lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest requestHttpClientInfo, ByteArrayOutputStream arrayOutputStream) {
				lodingDialog.dismiss();
				CommonBase requestData = JSON.parseObject(arrayOutputStream.toString(), CommonBase.class);
				// An unparsable body leaves the list empty and shows no message.
				if(requestData == null){
					return;
				}
				if(requestData.getMessage().getResultCode() == 200){
					
					errorList = (ArrayList<ReportError>) JSON.parseArray(requestData.getMessage().getData(), ReportError.class);
					
					// One flag per reason, all zero (unchecked); the adapter receives this array
					// and the initial reasonId of -1, meaning none chosen.
					checkStatus = new int[errorList.size()];
					for(int index = 0; index < checkStatus.length; index ++){	//将检查状态数组的所有数据都设置为0(false)
						checkStatus[index] = 0;
					}
					adapter = new HaoMaReportErrorAdapter(mActivity, errorList);
					adapter.setCheckStatus(checkStatus);
					adapter.setReasonId(reasonId);
					reportErrorLv.setAdapter(adapter);
					
				}else{
					// On a non-200 code no adapter is created, so a later submit fails its adapter
					// check.
					Toast.makeText(mActivity, requestData.getMessage().getResultMessage(), Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequestInfo) {
				lodingDialog.dismiss();
			}
		});
	}
	
	private void initView(){
		titleTv.setText("报错");
		reportErrorLv = (ListView) findViewById(R.id.reportErrorLv);
		
		// Bundle.getLong gives 0 when the key is absent, matching the field's initial value.
		numberId = getIntent().getExtras().getLong("numberId");
		
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText("提交");
		// The activity handles clicks on the submit text in onClick.
		rightTv.setOnClickListener(mActivity);
	}
	
	/**
	 * 提交报错
	 */
	private void reportError(){
		// A null adapter means the reason list never loaded; -1 is the no-reason value given to
		// the adapter in initData.
		if(adapter == null || adapter.getReasonId() == -1){
			Toast.makeText(mActivity, "请选择报错原因!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		onCreateDialog();

		String url = URLManger.getHaomaErrorUrl();
		
		HttpRequestHelper.startRequest(new HaomaReportErrorRequestJson(App.mUsrInfo.mUserID, numberId
				, adapter.getReasonId(), adapter.getContent()), url, new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest httpRequestInfo, String url) {}
					
					@Override
					public void requestError(BaseHttpRequest httpRequestInfo, String url) {
						lodingDialog.dismiss();
					}
					
					@Override
					public void completeRequest(BaseHttpRequest requestHttpClientInfo, ByteArrayOutputStream arrayOutputStream) {
						lodingDialog.dismiss();
						CommonBase requestData = JSON.parseObject(arrayOutputStream.toString(), CommonBase.class);
						// A null parse shows no message; the dialog is already gone and the screen
						// stays open for another try.
						if(requestData != null && requestData.getMessage().getResultCode() == 200){
							Toast.makeText(mActivity, "报错成功,我们会尽快处理!", Toast.LENGTH_LONG).show();
							finish();
						}else if(requestData != null){
							Toast.makeText(mActivity, requestData.getMessage().getResultMessage(), Toast.LENGTH_LONG).show();
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequestInfo) {
						lodingDialog.dismiss();
					}
		});
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTv:
			reportError();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// initView must run before initData, since the reply's adapter is placed in the ListView
		// that initView finds.
		initView();
		initData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_haoma_report_error;
	}
	
}
