/*
 * Shows one dispatch order and lets the user submit a cancellation and refund request for it.
 * onCreate binds the views, reads the "orderId" extra and, only when it is positive, fetches the
 * order details. A 200 return code stores the order and freshUi fills the views and product list.
 * cancelOrder posts the order id with the typed message; success opens ApplyRefundSuccessActivity
 * and finishes, anything else shows a toast. Both requests open a loading dialog through
 * onCreateDialog and close the shared BaseActivity.lodingDialog on error, completion or cancel.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.fb.util.Log;
import com.talberix.R;
import com.talberix.datastructure.OrderDetailData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.request.json.DispatchingOrderCancelRequestJson;
import com.talberix.http.response.GetOrderDetailResponseJson;
import com.talberix.http.response.RefundResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.DispatchingOrderCancelAdapter;
import com.talberix.xkfriendclient.group.ApplyRefundSuccessActivity;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

public class DispatchingOrderCancelActivity extends BaseTabItemActivity{
	
	/**
	 * Read from the "orderId" extra with -1 as default; any value of zero or less skips both
	 * network requests.
	 */
	private int mOrderId;
	/**
	 * Set only by a successful details response, and freshUi reads it without a null check, so
	 * freshUi must only run after that assignment.
	 */
	private OrderDetailData mOrderData;

	private TextView mAddressTv;
	private TextView mPhoneTv;
	private TextView mMessageTv;
	private TextView mProDuctPriceTv;
	private TextView mDispatchPriceTv;
	private TextView mTotalPriceTv;
	private MyListView listview;
	private DispatchingOrderCancelAdapter disPatchOrderAdapter;
	private TextView tvTitle;
	private Button button;
	private TextView tvPoint;
	
	// cancellation message entered by the user
	private EditText tvMsg;
	
	/**
	 * Pattern "0.00" always gives two decimals, e.g. 12.5 is shown as "12.50".
	 */
	private DecimalFormat mDecimalFormat;
	
	private void freshUi() {
		mAddressTv.setText(mOrderData.mAddress);
		mPhoneTv.setText(mOrderData.mPhone);
		// The order comment is set as a hint, so it shows only while the field is empty; this is
		// the same R.id.tvMsg view that tvMsg reads as the cancellation message.
		mMessageTv.setHint(mOrderData.mComment);
		tvPoint.setText(mOrderData.consumePoint + "\u4e2a");
		mProDuctPriceTv.setText("\uffe5" + mDecimalFormat.format(mOrderData.mActualProductPrice));
		mDispatchPriceTv.setText("\uffe5" + mDecimalFormat.format(mOrderData.mActualDispatchPrice));
		mTotalPriceTv.setText("\uffe5" + mDecimalFormat.format(mOrderData.mActualPrice));
		
		// notifyDataSetChanged is needed so the list redraws with the new product data.
		disPatchOrderAdapter.setData(mOrderData.mProductList);
		disPatchOrderAdapter.notifyDataSetChanged();
	}
	
	
	// initialize views
	private void initView(){
		button = (Button)findViewById(R.id.button);
		tvTitle = (TextView)findViewById(R.id.title_mid_tv);
		tvTitle.setText("\u53d6\u6d88\u8ba2\u5355");
		mAddressTv = (TextView) this.findViewById(R.id.tvAddress);
		tvPoint = (TextView) this.findViewById(R.id.tvPoint);
		mPhoneTv = (TextView) this.findViewById(R.id.tvPhone);
		mMessageTv = (TextView) this.findViewById(R.id.tvMsg);
		mProDuctPriceTv = (TextView) this.findViewById(R.id.tvAmount);
		mDispatchPriceTv = (TextView) this.findViewById(R.id.tvDispatch);
		mTotalPriceTv = (TextView) this.findViewById(R.id.tvPay);
		tvMsg = (EditText)this.findViewById(R.id.tvMsg);
		listview = (MyListView)findViewById(R.id.listview);
		// The adapter starts empty; freshUi gives it the products once details arrive.
		disPatchOrderAdapter = new DispatchingOrderCancelAdapter(this);
		listview.setAdapter(disPatchOrderAdapter);
	}
	
	/**
	 * Takes the clicked View and does nothing when no valid order id was passed in.
	 */
	public void cancelOrder(View v){
		if(mOrderId > 0){
			refundDispatchOrder();
		}
	}
	
	/**
	 * The loading dialog opened here is dismissed in every callback except startHttpRequest.
	 */
	public void initOrderDetailsInfo() {
		onCreateDialog();
		String url = URLManger.dispatchOrderDetails();
		BaseRequestJson request = new BusinessOrderDetailsRequestJson(
				mOrderId);
		HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest req, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest req, String errorDesc) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest req,
					ByteArrayOutputStream data) {
				BaseActivity.lodingDialog.dismiss();
				Log.v("dev", data.toString());
				GetOrderDetailResponseJson response = new GetOrderDetailResponseJson(
						data.toString());
				// Any other return code leaves the views as initView bound them.
				if (response.mReturnCode == 200) {
					mOrderData = response.mOrderData;
					freshUi();
				}

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest req) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_dispatch_order_cancel);
		initView();
		// Created before the details request starts, so freshUi can rely on it when the response
		// arrives.
		mDecimalFormat = new DecimalFormat("0.00");
		mOrderId = getIntent().getIntExtra("orderId", -1);
		if (mOrderId > 0) {
			initOrderDetailsInfo();
		}
	}
	
	public void refundDispatchOrder() {
		onCreateDialog();
		
		String url = URLManger.refundDispatchOrder();
		//id,mes
		BaseRequestJson request = new DispatchingOrderCancelRequestJson(mOrderId, tvMsg.getText().toString());
		HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest req, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest req, String errorDesc) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest req, ByteArrayOutputStream data) {
				BaseActivity.lodingDialog.dismiss();
				RefundResponseJson response = new RefundResponseJson(data.toString());
				
				// Success needs both the shared success check and paySuccess other than 2; a
				// successful response with paySuccess 2 still shows the failure toast.
				if (InterfaceInvokerRequest.isRequestSuccess(response) && response.paySuccess != 2) {
					Intent intent = new Intent(DispatchingOrderCancelActivity.this, ApplyRefundSuccessActivity.class);
					intent.putExtra("service_type", getIntent().getStringExtra("service_type"));
					// Forwards the caller's "from" extra, defaulting to 4 when absent.
					intent.putExtra("from", getIntent().getIntExtra("from", 4));
					startActivity(intent);
					// Runs after the success screen is started, so this screen leaves the back
					// stack.
					finish(1);
				} else {
					ToastManger.showToastInUiThread(DispatchingOrderCancelActivity.this, "\u9000\u6b3e\u7533\u8bf7\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u7533\u8bf7");
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest req) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}
}
