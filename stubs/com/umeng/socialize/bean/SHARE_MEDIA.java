/* Stand-in for the Umeng social SDK, not served on Maven Central: the sign-in/share platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
