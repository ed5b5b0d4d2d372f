/* Stand-in for the Baidu Push SDK, not served on Maven Central: there is no push service to start or stop. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void stopWork(Context context) {
    }
}
