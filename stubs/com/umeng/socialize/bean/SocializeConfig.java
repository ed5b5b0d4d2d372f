/* Stand-in for the old Umeng social SDK, not served on Maven Central: the configuration of the social
   service; no SSO handler is ever registered, so none is found for a request code. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
