/*
 * Shows the customer-service success layout and closes it on either the check-order button or the
 * back key. Both paths set RESULT_OK with no data intent, so the result alone does not tell the
 * caller which path closed the screen.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

public class ShoppingCustomerServiceSuccessActivity extends BaseTabItemActivity implements View.OnClickListener {

    private void initView() {
        findViewById(R.id.distribution_check_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.distribution_check_order:// 返回到上一页面
                setResult(RESULT_OK, (Intent) null);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopping_customer_service_success_activity);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here. Returning true consumes it, so the base class
        // does not also run its own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK, (Intent) null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes the shared static App.WeChatType on every resume, including a return from another
        // screen. The value stays until other code writes that field again.
        App.WeChatType = 9999999;
    }
}
