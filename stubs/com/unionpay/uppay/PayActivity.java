/* Stand-in for the UnionPay (UPPay) SDK's payment activity, not served on Maven Central. There is no
   UnionPay cashier here, so the payment ends unpaid: the result is pay_result = "cancel". */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
