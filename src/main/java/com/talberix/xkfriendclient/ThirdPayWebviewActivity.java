/*
 * Shows an external payment page in the SDK's WebView and reacts to the outcome through a
 * JavaScript object registered as "chinaPay". onCreate reads the order details from the Intent
 * extras, and initView builds the page URL from them and loads it. The page later calls
 * chinaPaySuccess or chinaPayFailed. Success closes this screen and any order confirmation or
 * submission screens still open through their static instance fields, then opens a
 * purchase-success screen. Back navigation steps through the WebView's history before it closes
 * the screen.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.talberix.R;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.dispatch.DistributionBuySuccessActivity;
import com.talberix.xkfriendclient.dispatch.DistributionSubmitOrdersActivity;
import com.talberix.xkfriendclient.group.GroupBuySubmitOrdersActivity;
import com.talberix.xkfriendclient.shopping.ShoppingBuySuccessActivity;
import com.talberix.xkfriendclient.shopping.ShoppingSubmitOrderActivity;

public class ThirdPayWebviewActivity extends BaseActivity  {
	private ImageView backIv;
	private WebView payWebView;
	private WebSettings payWebSettings;
	private ThirdPayWebviewActivity mActivity;
	
	private String mOrderId;
	private String mPayType;
	private long mProductId;

	private int mFromDistribution;
	private String mProductName;
	private String mBusinessName;
	
	/**
	 * Passed unchanged to the success screen.
	 */
	private boolean isOrderList = false;
	
	private String fromType = "default";
	

	private void initView(){
		// mPayType only selects one of two header titles; the URL is built the same way for either
		// value.
		if(mPayType.equalsIgnoreCase("bankofspd")){
			setHeaderTitle("上海浦东发展银行支付");
		}else{
			setHeaderTitle("中国银行支付页面");
		}
		backIv = ((ImageView) findViewById(R.id.leftback_title_btn));
		backIv.setOnClickListener(mActivity);
		
		payWebView = (WebView) findViewById(R.id.thirdPayWebView);
		payWebSettings = payWebView.getSettings();
		payWebSettings.setJavaScriptEnabled(true); 
		payWebSettings.setDomStorageEnabled(true);  
        payWebSettings.setSupportZoom(true);
        payWebSettings.setBuiltInZoomControls(true);
		payWebSettings.setUseWideViewPort(true);
		payWebSettings.setLoadWithOverviewMode(true);
		payWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Replaces the whole user-agent string with this fixed value, so loaded pages see it
		// instead of the default agent.
		payWebSettings.setUserAgentString("XKAPP");
		
		payWebView.setWebViewClient(new PayWebViewClient());
		StringBuffer sb = new StringBuffer();
		// The product and business names are URL-encoded because they can contain spaces,
		// non-ASCII text or '&'; the other values are appended as they are.
		sb.append(URLManger.getBocPay() +
				"orderId=" + mOrderId + 
				"&payType=" + mPayType + 
				"&productId=" + mProductId + 
				"&type=" + mFromDistribution);
		if(!TextUtils.isEmpty(mProductName)){
			sb.append("&productName=" + Uri.encode(mProductName));
		}
		if(!TextUtils.isEmpty(mBusinessName)){
			sb.append("&businessName=" + Uri.encode(mBusinessName));
		}
		
		String thirdPart =	sb.toString();
		URLManger.filterDebug(thirdPart);
		payWebView.loadUrl(thirdPart);
		
		// Registered under the name "chinaPay", so page scripts report the result by calling
		// chinaPay.chinaPaySuccess() or chinaPay.chinaPayFailed().
		payWebView.addJavascriptInterface(new Object(){
			@JavascriptInterface
			public void chinaPaySuccess(){
				ThirdPayWebviewActivity.this.finish();
				
				// Each static instance field may be null when its screen is not open, which is why
				// each one is checked before finishing.
				BaseActivity confirmActivity = GroupBuyConfirmOrdersActivity.mActivity;
				if(confirmActivity!=null){
					confirmActivity.finish();
				}
				
				BaseActivity groupSubmitActivity = GroupBuySubmitOrdersActivity.mInstance;
				if(groupSubmitActivity!=null){
					groupSubmitActivity.finish();
				}
				
				// 直接关闭购物车界面
				ShoppingSubmitOrderActivity mSubmitActivity = ShoppingSubmitOrderActivity.mInstance;
				if(mSubmitActivity!=null)
				{
					mSubmitActivity.finish();
				}
				
				BaseActivity distributionSubmitActivity = DistributionSubmitOrdersActivity.mInstance;
				if(distributionSubmitActivity!=null){
					distributionSubmitActivity.finish();
				}
				
				// The "type" extra defaults to 5 when it is absent. A value of 5 leads to the
				// shopping success screen; any other value leads to the distribution success
				// screen, which also gets this Intent's "service_type" extra.
				int type= getIntent().getIntExtra("type",5);
				Intent intent=new Intent();
				if(type==5){
					intent.setClass(mActivity, ShoppingBuySuccessActivity.class);
				}else{
					intent.setClass(mActivity, DistributionBuySuccessActivity.class);
					intent.putExtra("service_type",getIntent().getStringExtra("service_type"));
				}
				intent.putExtra("isOrderList", isOrderList);
				startActivity(intent);
				
			}
			
			
			@JavascriptInterface
			public void chinaPayFailed(){
				finish();
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			
		}, "chinaPay");
		
		
	}
	
	private class PayWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every navigation loads in this same WebView and is reported as handled, so links
			// never leave for an outside browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// A loading dialog is shown at each page start and dismissed at each page finish, so
			// each redirected page shows it once.
			onCreateDialog();
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{	
			super.onPageFinished(view, url);
			loadingDismiss();
		}
		
	}
	
	

	private class PayWebChromeViewClient extends WebChromeClient
	{

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
		}
		
		

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮事件    
		case R.id.leftback_title_btn:
			// Follows the same rule as the hardware back key in onKeyDown: go back in the web
			// history first, and close the screen only when there is none.
			if (payWebView.canGoBack())
				payWebView.goBack();
			else
				finish();
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_pay_webview);
		mActivity = this;
		
		
		
		Bundle bundle = getIntent().getExtras();
		// The order fields are read only when FromType equals "BOC"; otherwise they keep their
		// default values.
		fromType = bundle.getString("FromType");
	
		if(fromType.equals("BOC")){
			mOrderId = getIntent().getStringExtra("orderId");
			mPayType = getIntent().getStringExtra("payType");
			mProductId = getIntent().getLongExtra("productId", 0);
			mFromDistribution = getIntent().getIntExtra("type", -1);
			mProductName = getIntent().getStringExtra("productName");
			mBusinessName = getIntent().getStringExtra("businessName");
			isOrderList=getIntent().getBooleanExtra("isOrderList", false);
		}
        
		initView();
	}
	
	@Override
	protected void onDestroy() {
		try {
			if (payWebView != null) {
				// Clearing runs before super.onDestroy, and any exception it throws is ignored so
				// that teardown still completes.
				payWebView.clearCache(true);
				payWebView.clearMatches();
				payWebView.clearFormData();
				payWebView.clearHistory();
			}
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if(keyCode==KeyEvent.KEYCODE_BACK&&payWebView.canGoBack()){  
        	payWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }  
        return super.onKeyDown(keyCode, event);
		
	}
}
