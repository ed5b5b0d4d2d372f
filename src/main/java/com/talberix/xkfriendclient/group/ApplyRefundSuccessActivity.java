/*
 * Shows the refund-success screen and leads back to a fresh order list. Both the button and goBack
 * first finish any open GroupOrderDetailsActivity, DispatchingOrderDetailActivity and
 * MyOrderListActivity found through their static mInstance fields. They then start
 * MyOrderListActivity with index 1 and close this screen.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.dispatch.DispatchingOrderDetailActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;

/**
 * 申请退款 成功
 */
public class ApplyRefundSuccessActivity extends BaseActivity implements View.OnClickListener{

	private Button button;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.apply_refund_success_activity);
		
		 initView();
	}
	
	private void initView() {
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_mid_tv);
		tvTitle.setText("取消成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			// Closing the earlier screens first keeps the new order list from being stacked on top
			// of old order and detail screens.
			if(GroupOrderDetailsActivity.mInstance != null){
				GroupOrderDetailsActivity.mInstance.finish();
	        }
			if(DispatchingOrderDetailActivity.mInstance != null){
				DispatchingOrderDetailActivity.mInstance.finish();
	        }
			if(MyOrderListActivity.mInstance != null){
				MyOrderListActivity.mInstance.finish();
	        }
			// The button passes a fixed from value of 4, while goBack forwards the launching
			// intent's from and service_type extras.
			Intent iMyOrder = new Intent(ApplyRefundSuccessActivity.this, MyOrderListActivity.class);
			iMyOrder.putExtra("from", 4);
			iMyOrder.putExtra("index", 1);
			startActivity(iMyOrder);
			finish();
			break;

		default:
			break;
		}
		
	}
	
    @Override
    public void goBack(View v) {
        if(GroupOrderDetailsActivity.mInstance != null){
			GroupOrderDetailsActivity.mInstance.finish();
        }
        if(DispatchingOrderDetailActivity.mInstance != null){
			DispatchingOrderDetailActivity.mInstance.finish();
        }
        if(MyOrderListActivity.mInstance != null){
			MyOrderListActivity.mInstance.finish();
        }
        
        Intent itent_serviceorder = new Intent(this, MyOrderListActivity.class);
		itent_serviceorder.putExtra("index", 1);
		// Falls back to 5 when the launching intent has no from extra, as with the launch from
		// ApplyRefundActivity, which adds no extras; service_type is then null.
		itent_serviceorder.putExtra("from",
				getIntent().getIntExtra("from", 5));
		itent_serviceorder.putExtra("service_type",
				getIntent().getStringExtra("service_type"));
		startActivity(itent_serviceorder);
		finish(1);
    }

}
