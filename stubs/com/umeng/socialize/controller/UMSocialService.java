/* Stand-in for the old Umeng social SDK, not served on Maven Central: the social service controller. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public interface UMSocialService {
    SocializeConfig getConfig();
}
