/* Stand-in for the Umeng feedback SDK's log helper, not served on Maven Central: writes to the platform log. */
package com.umeng.fb.util;

public class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
