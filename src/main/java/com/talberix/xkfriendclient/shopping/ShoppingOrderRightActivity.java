/*
 * Shows the refund contact page: on creation it binds the two phone views, reads the business id
 * from the launching intent and posts it to the refund-details endpoint. The response is parsed
 * into ShoppingOrderRightInfo, stored in OrderRightInfo and written into both views by
 * setViewData. Tapping either number reads that same field, shows a confirmation dialog and places
 * a call through ACTION_CALL. Until a successful response has set the field, taps do nothing.
 */
package com.talberix.xkfriendclient.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * 退款电话页面
 *
 */
public class ShoppingOrderRightActivity extends BaseTabItemActivity {
	/**
	 * Business id taken from the intent extra "bussinessId"; it is 0 when the extra is missing and
	 * is sent as-is in the request.
	 */
	private int businessId;
	@Bind(R.id.our_phone)
	TextView our_phone;
	@Bind(R.id.shop_phone)
	TextView shop_phone;
	/**
	 * Set only by a successful response that carries a data object and stays null otherwise, which
	 * turns both click handlers and setViewData into no-ops.
	 */
	private ShoppingOrderRightInfo OrderRightInfo=null;

	/**
	 * 初始化 View
	 */
	private void initView() {
		setTitleLabel("退款");
		our_phone.setOnClickListener(this);
		shop_phone.setOnClickListener(this);
		initDetailsInfo();
	}
	/**
	 * Shows the loading dialog and sends the details request; requestError and completeRequest
	 * both dismiss the dialog held in BaseActivity.lodingDialog before doing anything else.
	 */
	public void initDetailsInfo(){
		String url = URLManger.ShoppingRightDetails();
		BusinessOrderRihgtRequestJson request = new BusinessOrderRihgtRequestJson(businessId);
		onCreateDialog(null,5);
		HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest request, String encrypString) {
				
			}
			
			@Override
			public void requestError(BaseHttpRequest request, String error) {
				BaseActivity.lodingDialog.dismiss();
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				
			}
			
			@Override
			public void completeRequest(BaseHttpRequest request,
					ByteArrayOutputStream byteArrayOutputStream) {
				BaseActivity.lodingDialog.dismiss();
				ShoppingOrderRihgtResponse mResponse = new ShoppingOrderRihgtResponse(byteArrayOutputStream.toString());
				// Needs return code 200 and a non-null info object; a 200 reply without a data
				// object parses fine but leaves the page unchanged.
				if(mResponse.mReturnCode == 200){
					ShoppingOrderRightInfo mShoppingOrderRightInfo = mResponse.mShoppingOrderRightInfo;
					if(mShoppingOrderRightInfo!=null){
						OrderRightInfo=mShoppingOrderRightInfo;
						setViewData();
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.our_phone:{
			if(OrderRightInfo!=null){
				// A null or empty number shows the "暂无电话" toast instead of a dialog.
				if(TextUtils.isEmpty(OrderRightInfo.ourPhone)){
					Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("确定拨打电话"+this.OrderRightInfo.ourPhone+"吗？");
					builder.setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									// Reads OrderRightInfo again when the user confirms, then
									// dials "tel:" followed by the number.
									if(!TextUtils.isEmpty(OrderRightInfo.ourPhone)){
										Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+OrderRightInfo.ourPhone));
										ShoppingOrderRightActivity.this.startActivity(intent);
									}
								}
							});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					AlertDialog ad = builder.create();
					ad.show();
				}
			}
		}
			break;
		// Same flow as the our_phone case, using the business contact number.
		case R.id.shop_phone:{
			if(OrderRightInfo!=null){
				if(TextUtils.isEmpty(OrderRightInfo.shopPhone)){
					Toast.makeText(this, "暂无电话", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("确定拨打电话"+this.OrderRightInfo.shopPhone+"吗？");
					builder.setPositiveButton(R.string.ok
							, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									if(!TextUtils.isEmpty(OrderRightInfo.shopPhone)){
										Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+OrderRightInfo.shopPhone));
										ShoppingOrderRightActivity.this.startActivity(intent);
									}
								}
							});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					AlertDialog ad = builder.create();
					ad.show();
				}
			}
		}
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which attaches listeners to the bound views; without binding
		// those fields would still be null.
		ButterKnife.bind(this);
		businessId=this.getIntent().getIntExtra("bussinessId", 0);
		initView();
	}
	/**
	 * Request body that adds only businessId to the data object built by BaseRequestJson.
	 */
	public class BusinessOrderRihgtRequestJson extends BaseRequestJson{
		
		private int mBussinessId;
		
		public BusinessOrderRihgtRequestJson(int businessId) {
			this.mBussinessId=businessId;
		}

		@Override
		protected void buildChildJsonContent() {
			this.mDataJsonObj.put("businessId", mBussinessId);
		}
	}
	public class ShoppingOrderRihgtResponse extends BaseJsonResult{
		public ShoppingOrderRightInfo mShoppingOrderRightInfo;
		
		public ShoppingOrderRihgtResponse(String json){
			this.parseFromString(json);
		}

		@Override
		protected boolean parseFromString(String json) {
			JSONObject mObject = JSON.parseObject(json);
			if (super.parseFromJsonObject(mObject)) {
				if (mDataObj != null) {
					mShoppingOrderRightInfo=new ShoppingOrderRightInfo();
					mShoppingOrderRightInfo.ourPhone=mDataObj.getString("ourContact");
					mShoppingOrderRightInfo.shopPhone=mDataObj.getString("businessContact");
				}
				return true;	
			}
			return false;
		}
		
	}
	public class ShoppingOrderRightInfo{
		public String ourPhone;
		public String shopPhone;
	}
	/**
	 * Makes both views visible and copies the two numbers into them; a null number is passed to
	 * setText unchanged.
	 */
	public void setViewData(){
		if(OrderRightInfo!=null){
			our_phone.setVisibility(View.VISIBLE);
			shop_phone.setVisibility(View.VISIBLE);
			our_phone.setText(OrderRightInfo.ourPhone);
			shop_phone.setText(OrderRightInfo.shopPhone);
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.shopping_right_activity;
	}
}
