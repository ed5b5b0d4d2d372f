/*
 * Lets the user pick which ticket codes to refund and why, then submits the refund. The tickets
 * come from the static ticketList and are shown through ApplyRefundAdapter, which holds
 * selectedCode and the unitPprice shown as the amount. The six reason check boxes feed their tags
 * into the reasons string through onCheckedChanged. Pressing the button runs requestRefund, which
 * checks both selections, strips their trailing separators and sends the request; on a successful
 * reply it opens ApplyRefundSuccessActivity and closes this screen.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BusinessTicketInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.RefundRequestJson;
import com.talberix.http.response.RefundResponseJson;
import com.talberix.util.MusicLog;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.ApplyRefundAdapter;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener,  CompoundButton.OnCheckedChangeListener{

	private MyListView listview;  //申请退款listview
	private ApplyRefundAdapter applyRefundAdapter; //申请退款适配器
	private TextView tvTitle;
	/**
	 * Read once when the view is built, and nothing here loads it, so it must already hold the
	 * tickets before this activity is created.
	 */
	public static List<BusinessTicketInfo> ticketList; //所有密码
	private CheckBox reason1,reason2,reason3,reason4,reason5,reason6; //退款的六种原因
	/**
	 * Tags of the checked reason boxes, each followed by ';', in the order they were checked, e.g.
	 * "2;5;"; an empty string means no reason is chosen.
	 */
	private String reasons = "";
	private Button button; //下一步 按钮
	private TextView money; //总钱数
	/**
	 * The pattern "0.00" always prints two decimals, so 12.5 is shown as 12.50.
	 */
	private DecimalFormat mDecimalFormat;//钱的格式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.apply_refund_activity);

		mDecimalFormat = new DecimalFormat("0.00");
		initView();
		getIntent();
	}

	private void initListView() {
		// Appends rather than replaces, so calling it more than once would repeat rows; it is
		// called only from initView.
		applyRefundAdapter.appendToList(ticketList);
	}

	private void initView() {
		button = (Button) findViewById(R.id.button);
		money = (TextView) findViewById(R.id.money);
		button.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_mid_tv);
		tvTitle.setText("申请退款");
		
		//6种退款类型
		reason1 = (CheckBox)findViewById(R.id.reason1);
		reason2 = (CheckBox)findViewById(R.id.reason2);
		reason3 = (CheckBox)findViewById(R.id.reason3);
		reason4 = (CheckBox)findViewById(R.id.reason4);
		reason5 = (CheckBox)findViewById(R.id.reason5);
		reason6 = (CheckBox)findViewById(R.id.reason6);
		
		reason1.setOnCheckedChangeListener(this);
		reason2.setOnCheckedChangeListener(this);
		reason3.setOnCheckedChangeListener(this);
		reason4.setOnCheckedChangeListener(this);
		reason5.setOnCheckedChangeListener(this);
		reason6.setOnCheckedChangeListener(this);

		listview = (MyListView) findViewById(R.id.listview);
		applyRefundAdapter = new ApplyRefundAdapter(this);
		listview.setAdapter(applyRefundAdapter);
		initListView();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position goes to the adapter first, then the amount is read back from
				// its unitPprice, e.g. 25 is shown as "￥ 25.00".
				applyRefundAdapter.changCode(position);
				money.setText("￥ "+mDecimalFormat.format(applyRefundAdapter.unitPprice));
			}
			
		});
	}
	
	//请求数据
	private void requestRefund(){
		//判断是否选了退款密码
		if(StringUtil.isNullOrEmpty(applyRefundAdapter.selectedCode)) {
			ToastManger.showToastOfDefault(this, "请至少选择一个密码");
			return;
		}
		
		if(StringUtil.isNullOrEmpty(reasons)) {
			ToastManger.showToastOfDefault(this, "请至少选择一种原因");
			return;
		}
		
		// The two checks above keep selectedCode and reasons non-empty, which the substring calls
		// below need: on an empty string length()-1 is -1 and substring would throw.
		onCreateDialog();
		//去掉密码和原因末尾的分隔符
		String selectedCode = applyRefundAdapter.selectedCode;
		// Each string loses its last character, the trailing separator, e.g. reasons "1;4;" is
		// sent as "1;4"; the last character of selectedCode is dropped the same way.
		HttpRequestHelper.startRequest(new RefundRequestJson(selectedCode.substring(0,selectedCode.length()-1),reasons.substring(0,reasons.length()-1)), URLManger.getAlipayBackBill(), new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String error) {
				// The loading dialog opened before the request is closed on error as well as on
				// completion.
				BaseActivity.lodingDialog.dismiss();
				ToastManger.showToastInUiThread(ApplyRefundActivity.this, error);
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseData) {
				BaseActivity.lodingDialog.dismiss();
				MusicLog.printLog("wanggang_log", responseData.toString());
				RefundResponseJson mRefundResponseJson = new RefundResponseJson(responseData.toString());
				if(InterfaceInvokerRequest.isRequestSuccess(mRefundResponseJson)){
					// A paySuccess of 2 shows the reply's description and keeps the form open; any
					// other value opens the success screen and finishes this one, so Back does not
					// return to the form.
					if(mRefundResponseJson.paySuccess != 2){
						Intent iCommentSuccess = new Intent(ApplyRefundActivity.this,ApplyRefundSuccessActivity.class);
						startActivity(iCommentSuccess);
						finish();
					}else{
						ToastManger.showToastInUiThread(ApplyRefundActivity.this, mRefundResponseJson.mDesc);
					}
				}else{
					ToastManger.showToastInUiThread(ApplyRefundActivity.this, mRefundResponseJson.mDesc);
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each reason box must carry its reason as a String tag for this cast.
		String tag = (String)buttonView.getTag();
		if(isChecked){
			reasons += tag + ";";
		}else{
			// Unchecking removes that tag and its ';' wherever it appears, and checking again
			// appends it at the end, e.g. "1;3;" minus 1 gives "3;", then checking 1 gives "3;1;".
			reasons = reasons.replaceAll(tag+";", "");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			requestRefund();
			break;

		default:
			break;
		}
	}

}
