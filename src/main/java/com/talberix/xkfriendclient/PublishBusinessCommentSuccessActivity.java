/*
 * Shows the confirmation after a business comment is published. Pressing back or the title's back
 * button finishes any live order-detail and order-list screens held in their static mInstance
 * fields. It then opens a fresh MyOrderListActivity with index 1 and a "from" taken from tag, and
 * closes itself.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talberix.R;
import com.talberix.xkfriendclient.dispatch.DispatchingOrderDetailActivity;
import com.talberix.xkfriendclient.group.GroupOrderDetailsActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingOrderDetailActivity;

public class PublishBusinessCommentSuccessActivity extends BaseActivity {
	/**
	 * Read from the "from" extra. Values 0 and 5 are passed on as they are, and 4 also carries
	 * service_type; any other value leaves "from" unset on the new list screen.
	 */
	private int tag = 0; // 0 为团购订单列表 ，1 为团购订单详情 4为调度订单列表，5为调度订单详情

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.publish_business_comment_success);
		tag = getIntent().getIntExtra("from", 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (null != GroupOrderDetailsActivity.mInstance) {
				GroupOrderDetailsActivity.mInstance.finish();
			}

			if (null != DispatchingOrderDetailActivity.mInstance) {
				DispatchingOrderDetailActivity.mInstance.finish();
			}
			
			if (null != ShoppingOrderDetailActivity.mInstance) {
				ShoppingOrderDetailActivity.mInstance.finish();
			}
			// The old list is finished before the new one starts, so only one list screen remains.
			if (null != MyOrderListActivity.mInstance) {
				MyOrderListActivity.mInstance.finish();
			}

			Intent intent = new Intent(this, MyOrderListActivity.class);

			if (tag == 0)
				intent.putExtra("from", 0);
			else if (tag == 4) {
				intent.putExtra("service_type", getIntent().getStringExtra("service_type"));
				intent.putExtra("from", 4);
			}
			else if (tag == 5)
				intent.putExtra("from", 5);
			intent.putExtra("index", 1);

			startActivity(intent);
			finish();

		}
		// False is returned even after back has been handled here.
		return false;
	}

	@Override
	public void goBack(View v) {
		if (null != GroupOrderDetailsActivity.mInstance) {
			GroupOrderDetailsActivity.mInstance.finish();
		}
		if (null != DispatchingOrderDetailActivity.mInstance) {
			DispatchingOrderDetailActivity.mInstance.finish();
		}
		if (null != ShoppingOrderDetailActivity.mInstance) {
			ShoppingOrderDetailActivity.mInstance.finish();
		}
		
		if (null != MyOrderListActivity.mInstance) {
			MyOrderListActivity.mInstance.finish();
		}

		Intent intent = new Intent(this, MyOrderListActivity.class);
		if (tag == 0)
			intent.putExtra("from", 0);
		else if (tag == 4) {
			// service_type is copied from this screen's own launching intent.
			intent.putExtra("service_type", getIntent().getStringExtra("service_type"));
			intent.putExtra("from", 4);
		}
		else if (tag == 5)
			intent.putExtra("from", 5);
		intent.putExtra("index", 1);
		startActivity(intent);
		finish();
	}

}
