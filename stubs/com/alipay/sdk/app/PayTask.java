/* Stand-in for the Alipay SDK (old one-argument pay), not served on Maven Central. There is no Alipay
   client or cashier here, so every payment ends unpaid: the result says the user cancelled (6001). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
