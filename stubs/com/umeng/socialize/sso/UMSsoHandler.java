/* Stand-in for the old Umeng social SDK, not served on Maven Central: the single-sign-on handler of a
   platform; no platform client runs, so there is no sign-in result to take back. */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
